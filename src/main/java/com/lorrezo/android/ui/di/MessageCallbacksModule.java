/*
 * Provides the named delete, image-click and multichannel-account callbacks. The module itself
 * holds state they share: the ActivityHost, used for dialogs and for starting activities, and a
 * message id that setMessageId updates. The delete callbacks keep a reference to this module and
 * read the id through getMessageId only at confirm time, so the id in effect when the user
 * confirms is the one deleted.
 */
package com.lorrezo.android.ui.di;

import android.content.Context;
import android.content.Intent;

import app.api.Converter;
import app.api.MessageApi;
import errors.ErrorListener;
import app.network.RequestTagRegistry;
import app.network.RequestType;

import com.android.volley.toolbox.ImageLoader;
import com.lorrezo.android.ui.ActivityHost;
import com.lorrezo.android.ui.MultichannelAccountsActivity;
import com.lorrezo.android.ui.util.DialogFactory2;

import dagger.Module;
import dagger.Provides;

import java.util.Arrays;
import java.util.List;

import javax.inject.Named;

@Module(includes = {AnimationModule.class, WebViewStarterModule.class})
public class MessageCallbacksModule {
    private ActivityHost host;
    // Stays 0 until setMessageId is called.
    private long messageId;

    // A pending request of any of these types blocks deletes. Arrays.asList returns a fixed-size
    // list, so adding a type means editing this declaration.
    public static final List<RequestType> deleteBlockedTypes = Arrays.asList(RequestType.EXPANDED_MESSAGE, RequestType.APPROVE, RequestType.REJECT, RequestType.MESSAGE_DELETE,
            RequestType.RECORD_EXTERNAL_PUBLISH, RequestType.RESOURCE_LOAD);

    public MessageCallbacksModule(ActivityHost host) {
        this.host = host;
    }

    // These static accessors let the callback classes in this package read the private fields.
    static ActivityHost getHost(MessageCallbacksModule module) {
        return module.host;
    }

    static long getMessageId(MessageCallbacksModule module) {
        return module.messageId;
    }

    public void setMessageId(long messageId){
        this.messageId = messageId;
    }

    @Provides
    @Named("delete_callback")
    Converter<Void, Void> provideDeleteCallback(final RequestTagRegistry r, final MessageApi api, final ErrorListener l, final DialogFactory2 dialogFactory){
        Converter<Void, Void> c = new DeleteMessageCallback(this, r, dialogFactory, api, l);
        return c;
    }

    @Provides
    @Named("image_clicked_callback")
    Converter<String, Void> provideImageClickedCallback(final DialogFactory2 dialogFactory, final ImageLoader imageLoader){
        return new Converter<String, Void>() {
            @Override
            public Void convert(String imageUrl) {

                dialogFactory.showImageDialog((android.app.Activity)host, imageLoader, imageUrl);

                return null;
            }
        };
    }

    @Provides
    @Named("multichannelAccountClickedCallback")
    Converter<Long, Void> provideMultichannelCallback(final RequestTagRegistry r){
        return new Converter<Long, Void>() {
            @Override
            public Void convert(Long dataPoint) {
                // Unlike delete, which checks only the listed types, this checks for any pending
                // request at all.
                if(r.hasAny())
                    return null;

                Intent i = new Intent((Context) host, MultichannelAccountsActivity.class);
                // A Long object selects the Serializable overload of putExtra, so the id is stored
                // boxed under "messageId".
                i.putExtra("messageId", dataPoint);
                host.startActivity(i);

                return null;
            }
        };
    }
}
