/*
 * Static wrappers for two platform calls: reading the nested Intent stored under EXTRA_INTENT with
 * the class-typed getParcelableExtra, and registering a back callback at PRIORITY_OVERLAY.
 */
package app.library;

import android.content.Intent;
import android.window.OnBackInvokedDispatcher;

public abstract class IntentBackUtil {
    public static Object getIntentExtra(Intent intent) {
        return intent.getParcelableExtra("android.intent.extra.INTENT", Intent.class);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, a.k_2 callback) {
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
    }
}
