package com.gallebex.xz;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gallebex.xz.app.AMTApplication;
import com.gallebex.xz.bean.UserInfo;
import com.gallebex.xz.data.cache.UserInfoCache;
import com.gallebex.xz.util.SpUtil;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Test support: the stand-in server (started once, reset per call), signing a seed user in, and
 * waiting for results that arrive on the main looper.
 */
public final class Stub {

    private static StubServer server;

    private Stub() {
    }

    /** The running stand-in server in its seed state; the app's "api.url" points at it. */
    public static synchronized StubServer server() {
        try {
            if (server == null) {
                server = new StubServer();
                server.start();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.reset();
        System.setProperty("api.url", server.apiUrl());
        return server;
    }

    /** Signs in the seed user with this id, as a finished sign-in leaves the app. */
    public static UserInfo signIn(String userId) {
        UserInfo user = StubServer.JSON.convertValue(server.find("users", "user_id", userId), UserInfo.class);
        UserInfoCache.getInstance().saveUserInfo(user);
        AMTApplication.setUserInfo(user);
        SpUtil.put("KEY_IS_LOGIN", Boolean.TRUE);
        return user;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
