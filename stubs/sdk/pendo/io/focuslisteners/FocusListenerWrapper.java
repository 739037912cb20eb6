/*
 * Stand-in for a Pendo SDK internal (not served): when focus moves, the newly focused view's back-key events
 * go to the back capture view.
 */
package sdk.pendo.io.focuslisteners;

import android.view.View;
import android.view.ViewTreeObserver;

import sdk.pendo.io.keyevents.FocusRequester;
import sdk.pendo.io.views.custom.PendoBackCapture;

public class FocusListenerWrapper implements ViewTreeObserver.OnGlobalFocusChangeListener {
    private final PendoBackCapture backCapture;

    public FocusListenerWrapper(PendoBackCapture backCapture) {
        this.backCapture = backCapture;
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        if (newFocus != null && newFocus != backCapture) {
            FocusRequester.addKeyListener(newFocus, backCapture);
        }
    }
}
