package com.tortetra.betting.tips.vip;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import backend.TipsBackend;

/** Shared by the tests: the tips backend behind the proxy setting, and waiting on the main looper. */
final class TestSupport {

    static final Path TIPS = Path.of("stubs/backend/tips.txt");

    private TestSupport() {
    }

    /** Points the app's HTTP at a free local port: nothing answers there until a backend starts. */
    static int pointAtFreePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
            return socket.getLocalPort();
        }
    }

    static TipsBackend startBackend(Path data) throws IOException {
        TipsBackend backend = new TipsBackend(data);
        backend.start(pointAtFreePort());
        return backend;
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Runs the main looper for a while, for what must not happen. */
    static void idleFor(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
