package com.lannodex.core.ui;

import static com.lannodex.core.LocalChat.context;
import static org.junit.Assert.assertEquals;

import com.lannodex.core.LannoDex;
import com.lannodex.core.LocalChat;
import com.lannodex.core.LocalChatTest;
import com.lannodex.core.widget.WidgetLocalRepository;

import org.junit.Test;

/** Register the app and its widget id. */
public class LannoDexManagerTest extends LocalChatTest {
    @Test
    public void aWidgetIdIsKeptAndTheWidgetValidated() throws Exception {
        LocalChat.Result<Object> registered = new LocalChat.Result<>();
        LannoDexManager.registerUser(context(), "local-co", null, "local-widget", registered.callback());
        registered.get();
        assertEquals("local-widget", WidgetLocalRepository.getInstance(context()).getWidgetId());
        assertEquals("local-co", LannoDex.getInstance(context()).getCompanyKey());
        assertEquals("local-app", LannoDex.getInstance(context()).getAppId());
    }
}
