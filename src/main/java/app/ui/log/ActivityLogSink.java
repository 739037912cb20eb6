/*
 * Routes LogSink messages to a ToastMessenger as toasts, but shows nothing while
 * SFBaseActivity.isTest is set.
 */
package app.ui.log;

import errors.LogSink;

import com.lorrezo.android.ui.SFBaseActivity;
import com.lorrezo.android.ui.ToastMessenger;

public class ActivityLogSink implements LogSink {

    ToastMessenger logger;

    public ActivityLogSink(ToastMessenger messageDisplayActivity) {
        logger = messageDisplayActivity;
    }

    @Override
    public void showMessage(String resId) {
        // isTest is read on every call, so changing it takes effect at the next message.
        if (!SFBaseActivity.isTest) {
            logger.showToast(resId);
        }
    }
}
