/*
 * Keeps one backend server for the current test in a static field and redirects every ApiRequests
 * address to it. start must come before repoint or any request, since repoint reads the server's
 * URL, and stop clears the field so the next start begins fresh. waitFor is the polling helper the
 * tests use to let main-thread callbacks run while they wait for a result.
 */
package com.jalnovia.CMCHN.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnovia.CMCHN.net.ApiRequests;
import com.jalnovia.stub.server.BackendServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Runs the backend stand-in for a test and points every ApiRequests address at it.
 */
public final class TestBackend {

    private static BackendServer server;

    private TestBackend() {
    }

    public static BackendServer start() throws IOException {
        server = BackendServer.start();
        repoint();
        return server;
    }

    /**
     * Points every address at the running stand-in again (ApiRequests.init resets them).
     */
    public static void repoint() {
        String url = server.baseUrl();
        // Drops one trailing slash so that paths appended with a leading slash don't double it;
        // the two image addresses get the slash back below.
        if (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        ApiRequests.baseUrl = url;
        ApiRequests.BASE_URL = url;
        ApiRequests.WAP_BASE_URL = url;
        ApiRequests.ECSMC_HOST = url;
        ApiRequests.WAP_HOST = url;
        ApiRequests.staticServerUrl = url;
        ApiRequests.wapServerUrl = url;
        ApiRequests.IMAGE_HOST = url + "/";
        ApiRequests.IMAGE_CACHE_PATH = url + "/";
    }

    public static void stop() {
        // The null check lets stop run twice, or after a failed start, without error.
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /**
     * Runs the main looper's due work and sleeps until condition holds or ms have passed;
     * returns whether it holds.
     */
    public static boolean waitFor(BooleanSupplier condition, long ms) {
        long deadline = System.currentTimeMillis() + ms;
        while (true) {
            // Running due main-looper work before each check lets callbacks posted from other
            // threads update what the condition reads.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // The condition is checked before the deadline, so one that holds at the last poll
            // still returns true; even with ms of 0 it is checked at least once.
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and answers with one last check instead of waiting
                // on.
                Thread.currentThread().interrupt();
                return condition.getAsBoolean();
            }
        }
    }
}
