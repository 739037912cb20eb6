/*
 * Provides two named Converter callbacks tied to the activity host given at construction. Approve
 * sets the status of the message identified by callbackId to 1; reject opens RejectActivity for a
 * result. Both do nothing while the request tag registry holds any tag from
 * MessageCallbacksModule.deleteBlockedTypes, and both return null.
 */
package com.lorrezo.android.ui.di;

import android.content.Context;
import android.content.Intent;

import com.lorrezo.android.ui.ActivityHost;
import com.lorrezo.android.ui.RejectActivity;

import dagger.Provides;

import app.api.Converter;
import app.api.MessageApi;
import errors.ErrorListener;
import app.network.RequestTagRegistry;

import javax.inject.Named;

@dagger.Module(includes = {MessageCallbacksModule.class})
public class CallbackModule {
  private ActivityHost activity;
  // Defaults to 0; the approve callback reads it when convert runs rather than when it is built,
  // so setCallbackId must be called first.
  private long callbackId;

  public CallbackModule(ActivityHost activity){
    this.activity = activity;
  }

  @Provides
  @Named("approve_callback")
  Converter<Void, Void> provideApproveCallback(final MessageApi messageApi, final ErrorListener errorListener, final RequestTagRegistry requestTagRegistry) {
    return new Converter<Void, Void>() {
      @Override
      public Void convert(Void value) {
        if (requestTagRegistry.hasAnyOf(MessageCallbacksModule.deleteBlockedTypes)) {
          return null;
        }
        messageApi.setMessageStatus(callbackId, (short) 1, errorListener);
        return null;
      }
    };
  }

  @Provides
  @Named("reject_callback")
  Converter<Void, Void> provideRejectCallback(final RequestTagRegistry requestTagRegistry) {
    return new Converter<Void, Void>() {
      @Override
      public Void convert(Void value) {
        if (requestTagRegistry.hasAnyOf(MessageCallbacksModule.deleteBlockedTypes)) {
          return null;
        }
        // The cast throws ClassCastException unless the host object is also a Context; the result
        // comes back under request code 1.
        Intent intent = new Intent((Context) activity, RejectActivity.class);
        activity.startActivityForResult(intent, 1);
        return null;
      }
    };
  }

  public void setCallbackId(long callbackId){
    this.callbackId = callbackId;
  }
}
