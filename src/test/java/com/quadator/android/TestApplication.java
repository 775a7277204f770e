package com.quadator.android;

import com.mibezo.openhouse.OpenHouseSessionManager;
import com.quadator.android.core.ApplicationHelper;
import com.quadator.android.core.MyApplication;
import com.quadator.android.network.AuthHelper;

import stubserver.StubApiServer;

/**
 * The app's process as tests and the start command run it: the API-change setting points at the
 * stub server on this machine (as it does on a phone once saved and the app restarted), then
 * MyApplication starts as usual.
 */
public class TestApplication extends MyApplication {
    public static StubApiServer server;

    @Override
    public void onCreate() {
        // Android gives every app process an http.agent; the JVM does not.
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        try {
            if (server == null) {
                server = new StubApiServer();
                server.start();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // Each test is a fresh process: no singleton of an earlier one survives.
        AuthHelper.sInstance = null;
        ApplicationHelper.sInstance = null;
        setGlobalPreference("url_change_test", server.url());
        super.onCreate();
        // Work an earlier test left running may have made them again from its model graph.
        AuthHelper.sInstance = null;
        ApplicationHelper.sInstance = null;
        OpenHouseSessionManager.INSTANCE.onSessionEnd(this);
    }
}
