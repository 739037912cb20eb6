/*
 * Supplies the approvals screen's Dagger bindings: a list adapter, a presenter built on it, and
 * two named callbacks. Row clicks go through the "approvals_click_callback" converter to the
 * Navigator. The overscroll callback asks MessageApi for messages unless an APPROVALS request is
 * already pending. The ActivityHost passed to the constructor is kept for the click callback,
 * which casts it to Activity.
 */
package com.lorrezo.android.ui.di;

import android.app.Activity;

import app.api.Converter;
import app.di.ActivityScope;
import app.api.MessageApi;
import errors.ErrorListener;
import app.network.RequestTagRegistry;
import app.network.RequestType;
import app.ui.presenter.ApprovalsToolbarPresenter;
import app.ui.presenter.ApprovalsView;

import com.lorrezo.android.ui.ActivityHost;
import com.lorrezo.android.ui.util.DisplayResolver;
import com.lorrezo.android.ui.util.Navigator;
import com.lorrezo.android.ui.util.StringResources;

import dagger.Module;
import dagger.Provides;

import approvals.ApprovalItem;
import approvals.ApprovalsAdapter;

import javax.inject.Named;

@Module(includes = {InitiativesModule.class, ComposeModule3.class, EventModule.class, AnimationModule.class})
public class ApprovalsModule {
    // Read by the click callback, which casts it to Activity, so the host must be an Activity or a
    // click throws ClassCastException.
    private ActivityHost host;
    public ApprovalsModule(ActivityHost host){
        this.host = host;
    }

    // The click callback handed in is the "approvals_click_callback" binding defined below.
    // One adapter per screen: the list view shows the one the toolbar presenter fills.
    @Provides @ActivityScope
    ApprovalsAdapter provideApprovalController(final StringResources _strings, final DisplayResolver c, @Named("approvals_click_callback")Converter<ApprovalItem, Void> callback){
        return new ApprovalsAdapter(_strings, c, callback);
    }

    // ApprovalsToolbarPresenter receives the same ApprovalsAdapter it is injected with, plus the
    // same MessageApi and ErrorListener.
    @Provides
    ApprovalsView provideApprovalPresenter(final ApprovalsAdapter alp, final MessageApi mapi, final ErrorListener listener){
        // Unscoped, so each injection builds a new presenter, yet every one of them receives the
        // single activity-scoped adapter.
        return new ApprovalsToolbarPresenter(alp, mapi, listener);
    }

    @Provides
    @Named("approvals_overscroll_callback")
    Converter<Void, Void> provideApprovalsOverscrollCallback(final RequestTagRegistry r, final MessageApi mapi, final ErrorListener listener) {
        return new Converter<Void, Void>() {
            @Override
            public Void convert(Void dataPoint) {
                // While an APPROVALS request is pending, overscroll does nothing, so repeated
                // overscroll events during a load start no further fetch from here.
                if(r.hasPending(RequestType.APPROVALS))
                    return null;

                mapi.fetchCollapsedMessages(false, null, listener);
                return null;
            }
        };
    }

    @Provides
    @Named("approvals_click_callback")
    Converter<ApprovalItem, Void> provideApprovalsClickCallback(final Navigator n) {
        return new Converter<ApprovalItem, Void>() {

            @Override
            public Void convert(ApprovalItem item) {
                // on click, open the approval detail for this item.
                n.openApprovalDetail(item, (Activity) host);
                // The Void result carries nothing; null is the only value the signature allows.
                return null;
            }
        };
    }
}
