/*
 * Fetches a profile for the token, saves its video room flag and plan name to preferences, then
 * passes both to the home activity. A failed fetch changes nothing.
 */
package app.library

import android.content.SharedPreferences
import androidx.lifecycle.lifecycleScope
import com.example.testapp.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** GET /api/android/me with the token (the FetchProfile body), run on the calling thread. */
fun fetchProfile(token: String): JSONObject = FetchProfile(token, null).invokeSuspend(Unit) as JSONObject

/** Starts planSettings in the activity's lifecycle scope (HomeActivity.onResume). */
fun launchPlanSettings(prefs: SharedPreferences, activity: HomeActivity, token: String): Job =
    activity.lifecycleScope.launch { planSettings(prefs, activity, token) }

suspend fun planSettings(prefs: SharedPreferences, activity: HomeActivity, token: String) {
    val json = try {
        withContext(Dispatchers.IO) { fetchProfile(token) }
    } catch (e: Exception) {
        return
    }
    try {
        val videoRoomEnabled = json.optBoolean("video_room", true)
        // A missing or blank name becomes null, and putString with null removes the plan_name key.
        val planName = json.optJSONObject("plan")?.optString("name")?.takeIf { it.isNotBlank() }
        prefs.edit().putBoolean("video_room", videoRoomEnabled).putString("plan_name", planName).apply()
        activity.applyPlan(planName, videoRoomEnabled)
    } catch (_: Exception) {
        // Failures while applying the profile are ignored.
    }
}
