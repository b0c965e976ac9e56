/*
 * Checks for an app update off the main thread and records the result. While the activity is alive
 * it hands a found update to resultSink and shows the update dialog at most once.
 */
package app.library

import androidx.appcompat.app.AppCompatActivity as BaseActivity
import androidx.lifecycle.lifecycleScope
import app.library.UpdateInfo as AppUpdateInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Starts the update check (planResult) in the activity's lifecycle scope (HomeActivity.onCreate). */
fun launchUpdateCheck(activity: BaseActivity, resultSink: AppUpdateInfo.() -> Unit): Job =
    activity.lifecycleScope.launch { planResult(activity, resultSink) }

suspend fun planResult(activity: BaseActivity, resultSink: AppUpdateInfo.() -> Unit) {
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
