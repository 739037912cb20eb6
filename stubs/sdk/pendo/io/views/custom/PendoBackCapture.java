/*
 * Stand-in for a Pendo SDK internal (not served): an empty focusable view that notes back-key presses
 * (logged under "Pendo") and leaves their handling to the activity.
 */
package sdk.pendo.io.views.custom;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

public class PendoBackCapture extends View {
    public PendoBackCapture(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d("Pendo", "back pressed");
        }
        return false;
    }
}
