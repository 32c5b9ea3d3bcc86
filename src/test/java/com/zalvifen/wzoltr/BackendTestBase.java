package com.zalvifen.wzoltr;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import backend.BackendServer;

/**
 * Starts the backend replacement before the application, whose preInit reads the domain setting.
 * Each test class runs in a fresh JVM (surefire reuseForks=false), since the SDK keeps static state.
 */
public abstract class BackendTestBase {

    static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = AppRun.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }
}
