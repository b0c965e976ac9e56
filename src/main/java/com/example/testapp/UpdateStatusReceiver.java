/*
 * Handles package installer status broadcasts for an update. A pending-user-action status (-1)
 * launches the confirm screen carried in the nested intent. Success (0) and abort (3) end quietly.
 * Any other status, including a missing extra, which defaults to failure (1), logs the message and
 * shows a long toast.
 */
package com.example.testapp;

import app.library.IntentBackUtil;

import core.AppHolder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.util.Log;
import android.widget.Toast;

public final class UpdateStatusReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        Intent installIntent;
        int status = intent.getIntExtra("android.content.pm.extra.STATUS", 1);
        if (status == -1) {
            // From API 33 the nested intent is read through a helper. Older releases use the
            // untyped getParcelableExtra.
            if (Build.VERSION.SDK_INT >= 33) {
                installIntent = (Intent) IntentBackUtil.getIntentExtra(intent);
            } else {
                Parcelable extra = intent.getParcelableExtra("android.intent.extra.INTENT");
                installIntent = (Intent) extra;
            }
            if (installIntent != null) {
                // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context has no activity
                // task.
                installIntent.addFlags(268435456);
                try {
                    context.startActivity(installIntent);
                    return;
                } catch (Exception e) {
                    Log.e("AppUpdater", "No install screen", e);
                    return;
                }
            }
            return;
        }
        if (status == 0 || status == 3) {
            return;
        }
        Log.w("AppUpdater", "Update not installed: status=" + status + " " + intent.getStringExtra("android.content.pm.extra.STATUS_MESSAGE"));
        Toast.makeText(context, AppHolder.getString(2131755336), 1).show();
    }
}
