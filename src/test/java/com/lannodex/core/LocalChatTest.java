package com.lannodex.core;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import chatserver.LocalChatServer;

/** A fresh local chat server for each test, the SDK pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class LocalChatTest {
    protected LocalChatServer server;

    @Before
    public void start() throws Exception {
        server = LocalChat.start();
    }

    @After
    public void stop() {
        LocalChat.stop(server);
    }
}
