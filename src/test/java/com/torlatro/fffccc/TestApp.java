package com.torlatro.fffccc;

import java.io.IOException;

import stubs.server.StubServer;

/**
 * Robolectric runs every test under this application (the manifest's App with "Test" before its name), so the
 * shared backend replacement is up, and the API root points at it, before the app's own code first reads that
 * root, whichever test class runs first.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        try {
            StubServer.startShared();
        } catch (IOException e) {
            // onCreate cannot throw IOException; a server that fails to start stops the first test
            // at once.
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
