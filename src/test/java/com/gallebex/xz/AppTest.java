package com.gallebex.xz;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Base of the app's tests: each test starts against the stand-in server in its seed state, and
 * the screens it opened through Screens are closed after it, so none hears later bus events.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;

    @Before
    public void startServer() {
        server = Stub.server();
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }
}
