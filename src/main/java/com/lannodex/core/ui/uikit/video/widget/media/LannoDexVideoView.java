/*
 * VideoView that can serve as the controller's LannoDexMediaPlayerControl by tracking a
 * full-screen flag and switching the host window's flags when toggled. The controller reads
 * isFullScreen to pick its icon and calls toggleFullScreen from its fullscreen button.
 */
package com.lannodex.core.ui.uikit.video.widget.media;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.VideoView;

public class LannoDexVideoView extends VideoView implements LannoDexVideoController.LannoDexMediaPlayerControl {
    private boolean fullScreen;
    private Context context;

    public LannoDexVideoView(Context context) {
        super(context);
        setContext(context);
    }

    public LannoDexVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public LannoDexVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContext(context);
    }

    private void setContext(Context context){
        this.context = context;
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Casts the stored context to Activity, so the view must be created with an Activity context.
     * Leaving full screen sets FLAG_FORCE_NOT_FULLSCREEN; entering sets FLAG_FULLSCREEN and,
     * through the mask, clears FLAG_FORCE_NOT_FULLSCREEN.
     */
    @Override
    public void toggleFullScreen() {
        if (fullScreen) {
            ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            fullScreen = false;
        } else {
            ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            fullScreen = true;
        }
    }

    public void setMediaController(LannoDexVideoController controller) {
        super.setMediaController(controller);
    }

}
