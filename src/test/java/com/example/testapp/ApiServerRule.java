package com.example.testapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.function.BooleanSupplier;
import org.junit.rules.ExternalResource;
import stubs.StubServer;

/**
 * Starts the stand-in API server for a test and points the app's API host setting at it; also the
 * helpers the screen tests share.
 */
public class ApiServerRule extends ExternalResource {
    public StubServer server;

    @Override
    protected void before() throws Throwable {
        server = StubServer.start(0);
        // The player takes a URL that contains 2160 for a 4K stream: no port may carry it.
        while (server.baseUrl().contains("2160")) {
            server.stop();
            server = StubServer.start(0);
        }
        System.setProperty("testapp.api.base", server.baseUrl());
    }

    @Override
    protected void after() {
        System.clearProperty("testapp.api.base");
        server.stop();
    }

    /** Runs the main looper until the condition holds (network replies come from other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The first TextView in the tree under view whose text is text, or null. */
    public static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
