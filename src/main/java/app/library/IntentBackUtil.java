/*
 * Static wrappers for two platform calls: reading the nested Intent stored under EXTRA_INTENT with
 * the class-typed getParcelableExtra, and registering a back callback at PRIORITY_OVERLAY.
 */
package app.library;

import android.content.Intent;
import android.window.OnBackInvokedDispatcher;
import android.window.OnBackInvokedCallback;

public abstract class IntentBackUtil {
    public static Object getIntentExtra(Intent intent) {
        return intent.getParcelableExtra("android.intent.extra.INTENT", Intent.class);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
    }
}
