/*
 * Checks for an app update off the main thread and records the result. While the activity is alive
 * it hands a found update to resultSink and shows the update dialog at most once.
 */
package app.library

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Starts the update check (checkForUpdate) in the activity's lifecycle scope (HomeActivity.onCreate). */
fun launchUpdateCheck(activity: AppCompatActivity, resultSink: UpdateInfo.() -> Unit): Job =
    activity.lifecycleScope.launch { checkForUpdate(activity, resultSink) }

suspend fun checkForUpdate(activity: AppCompatActivity, resultSink: UpdateInfo.() -> Unit) {
    val appUpdate = withContext(Dispatchers.IO) { AppUpdater.checkAppUpdate(activity) }
    // The result is stored even when null, so a check that finds nothing clears the earlier
    // pending info.
    AppUpdater.pendingInfo = appUpdate
    if (appUpdate != null && !activity.isFinishing() && !activity.isDestroyed()) {
        resultSink.invoke(appUpdate)
        // The update dialog is shown at most once.
        if (!AppUpdater.shown) {
            AppUpdater.shown = true
            AppUpdater.showUpdateDialog(activity, appUpdate)
        }
    }
}
