/*
 * Registers an activity's Back handler with its OnBackPressedDispatcher, tied to the activity's
 * lifecycle, so the callback is removed when the activity is destroyed.
 */
package com.example.testapp;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

public final class BackPressRegistrar {
    private BackPressRegistrar() {
    }

    public static void register(ComponentActivity activity, OnBackPressedCallback callback) {
        activity.getOnBackPressedDispatcher().addCallback(activity, callback);
    }
}
