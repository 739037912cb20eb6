/*
 * Logs the user out off the calling thread and reports the outcome to up to two listeners. The
 * constructor builds the client service that doInBackground calls, and any exception there is kept
 * so that onPostExecute can pass it to the handler and to the optional task listener, each called
 * when set.
 */
package com.lannodex.core.api.account.user;

import android.content.Context;

import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.listeners.KBMLogoutHandler;

import java.lang.ref.WeakReference;

@Deprecated
public class UserLogoutTask extends KBMAsyncTask<Void, Boolean> {

    private KBMLogoutHandler logoutHandler;
    /**
     * Held weakly, so the success callbacks may receive null if the context has been collected by
     * then.
     */
    private final WeakReference<Context> context;

    @Deprecated
    private TaskListener taskListener;
    UserClientService userClientService;
    private Exception mException;

    public UserLogoutTask(KBMLogoutHandler logoutHandler, Context context) {
        this.logoutHandler = logoutHandler;
        this.context = new WeakReference<>(context);
        userClientService = new UserClientService(context);
    }

    @Deprecated
    public void setTaskListener(TaskListener taskListener) {
        this.taskListener = taskListener;
    }

    @Override
    protected Boolean doInBackground() {
        try {
            userClientService.logout();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Kept for onPostExecute, which receives only the boolean result.
            mException = e;
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (logoutHandler != null) {
            if (success)
                logoutHandler.onSuccess(context.get());
            else
                logoutHandler.onFailure(mException);
        }

        // Both listeners are notified independently, so setting a handler does not suppress the
        // task listener.
        if (taskListener != null) {
            if (success)
                taskListener.onLogoutSuccess(context.get());
            else
                taskListener.onFailure(mException);
        }
    }

    /**
     * Use {@link KBMLogoutHandler} for listening
     */
    @Deprecated
    public interface TaskListener {
        void onLogoutSuccess(Context context);
        void onFailure(Exception e);
    }
}
