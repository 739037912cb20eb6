/*
 * Binds the compose screen's view and presenter for one activity host. provideComposeView builds
 * the adapter from the injected Context and the host's layout inflater. provideComposeController
 * wraps a view and eight collaborators into a ComposeMessagePresenter2, and both methods create
 * new objects on every call.
 */
package com.lorrezo.android.ui.di;

import android.content.Context;

import analytics.Analytics;

import com.lorrezo.android.ui.ActivityHost;
import com.lorrezo.android.ui.compose.ConfirmationAccountAdapter;
import com.lorrezo.android.ui.compose.ConfirmationAccountView;
import com.lorrezo.android.ui.util.Navigator;
import com.lorrezo.android.ui.util.ViewBinder;

import dagger.Provides;

import app.api.AccountApi;
import app.api.StreamRepository;
import errors.ErrorListener;
import mapper.ComposeMessageContextMapper;
import app.ui.presenter.ComposeMessageContract;
import app.ui.presenter.ComposeMessagePresenter2;

/**
 * Including AnimationModule and StreamItemModule makes their bindings available wherever this module is
 * installed.
 */
@dagger.Module(includes = {AnimationModule.class, StreamItemModule.class})
public class ComposeModule2 {
  // Set once in the constructor; of the two provider methods, only provideComposeView reads it, to
  // get the layout inflater.
  private ActivityHost activity;

  public ComposeModule2(ActivityHost activity){
    this.activity = activity;
  }

  @Provides
  ConfirmationAccountView provideComposeView(Context context) {
    return new ConfirmationAccountAdapter(context, activity.getLayoutInflater());
  }

  @Provides
  ComposeMessageContract provideComposeController(ConfirmationAccountView composeView,
      ComposeMessageContextMapper contextMapper,
      ViewBinder viewBinder, AccountApi accountApi, ErrorListener errorListener, StreamRepository streamRepository, ComposeHelper streamItemProcessor,
      Navigator navigator, Analytics analytics) {
    // The presenter's constructor takes streamRepository before errorListener, so this call swaps
    // those two relative to the method's parameter list. The ComposeHelper is passed as
    // streamItemProcessor.
    return new ComposeMessagePresenter2(composeView, contextMapper, viewBinder, accountApi, streamRepository, errorListener, streamItemProcessor, navigator, analytics);
  }
}
