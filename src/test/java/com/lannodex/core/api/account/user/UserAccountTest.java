/*
 * Tests account tasks against the local chat server: checking for open conversations,
 * pre-registering users, logging out and logging in anonymously. Each task runs through
 * KBMTask.execute and reports into a LocalChat.Result. openCases turns either outcome into a
 * single value, so a Boolean answer and an error can be compared the same way.
 */
package com.lannodex.core.api.account.user;

import static com.lannodex.core.LocalChat.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lannodex.commons.task.KBMTask;
import com.lannodex.core.LocalChat;
import com.lannodex.core.LocalChatTest;
import com.lannodex.core.listeners.KBMLogoutHandler;

import org.junit.Test;

/** Open cases, pre-registration, anonymous login and logout. */
public class UserAccountTest extends LocalChatTest {
    /**
     * Returns the error object when the callback failed and the success value otherwise, so
     * callers cast to Exception only where they expect a failure.
     */
    private static Object openCases() throws Exception {
        LocalChat.Result<Object> result = new LocalChat.Result<>();
        KBMTask.execute(new CheckOpenConversationsAsyncTask(context(), result.callback()));
        Object error = result.await();
        return error != null ? error : result.get();
    }

    @Test
    public void openCasesAreAskedOnceUntilTheServersTimeAndAForeignTokenFails() throws Exception {
        // bob is logged in first so he exists on the server; alice, logged in last, stays the
        // current user.
        LocalChat.login("bob");
        LocalChat.login("alice");
        assertEquals(false, openCases());
        LocalChat.send("bob", null, "help");
        // Still false after a message is sent, because the earlier call stored a check-after time
        // and the task does not ask again before it.
        assertEquals(false, openCases());

        LannoDexUserPreference preference = LannoDexUserPreference.getInstance(context());
        // Resetting the stored timestamp to 0 lets the next call reach the server, which now
        // reports the open case.
        preference.setCheckAfterTimestamp(0);
        assertEquals(true, openCases());

        preference.setCheckAfterTimestamp(0);
        // With the wait cleared again the request goes out, and the foreign token comes back as
        // this error.
        preference.setToken("someone else's");
        assertEquals("Invalid user or token", ((Exception) openCases()).getMessage());
    }

    @Test
    public void usersArePreRegisteredAndLogoutLeadsToAnAnonymousLogin() throws Exception {
        LocalChat.Result<Object> pre = new LocalChat.Result<>(), refused = new LocalChat.Result<>();
        KBMTask.execute(new PreRegistrationAsyncTask(pre.callback(), context(), null, "jwt-dora", "dora", null));
        assertTrue(((String) pre.get()).contains("\"userId\":\"dora\""));
        // With userId, jwt and token all null, the task fails with this message instead of
        // returning a user.
        KBMTask.execute(new PreRegistrationAsyncTask(refused.callback(), context(), null, null, null, null));
        assertEquals("userId, jwt or token required", ((Exception) refused.await()).getMessage());

        LocalChat.login("dora");
        LocalChat.Result<Context> loggedOut = new LocalChat.Result<>();
        KBMTask.execute(new UserLogoutTask(new KBMLogoutHandler() {
            @Override
            public void onSuccess(Context context) {
                loggedOut.onSuccess(context);
            }

            @Override
            public void onFailure(Exception exception) {
                loggedOut.onError(exception);
            }
        }, context()));
        loggedOut.get();
        assertFalse(LannoDexUserPreference.getInstance(context()).isLoggedIn());

        LocalChat.login("dora");
        LocalChat.Result<Object> anonymous = new LocalChat.Result<>();
        // Runs while dora is logged in. The anonymous registration answers with a generated id
        // starting with anonymous-, and the client is left logged out.
        KBMTask.execute(new PreRegistrationAnonymousUserLoginTask(anonymous.callback(), context(), null));
        assertTrue(((String) anonymous.get()).contains("\"userId\":\"anonymous-"));
        assertFalse(LannoDexUserPreference.getInstance(context()).isLoggedIn());
    }
}
