/*
 * The Home screen's subscription banner and greeting (showHomeBanner), read from
 * GET /api/android/home?now=<ISO-8601 time with offset> with the user's token through MovieApi's
 * GET helper. bannerStatus is "ended", "ending", "trial_ending" or another value (no banner);
 * greetTimeSlot picks the greeting's emoji and greetPoolIndex says which greeting of its pool the
 * server chose. Missing keys read as empty text and index 0. Blocking: call it off the main thread.
 */
package app.library

import java.net.URLEncoder
import org.json.JSONObject

data class HomeDataSnapshot(
    val bannerStatus: String,
    val bannerTitle: String,
    val bannerSubtitle: String,
    val greetingText: String,
    val greetTimeSlot: String,
    val greetPoolIndex: Int,
)

fun buildHomeDataSnapshot(token: String, now: String): HomeDataSnapshot {
    val json = JSONObject(MovieApi.httpGet(token, "/api/android/home?now=" + URLEncoder.encode(now, "UTF-8")))
    return HomeDataSnapshot(
        bannerStatus = json.optString("banner_status"),
        bannerTitle = json.optString("banner_title"),
        bannerSubtitle = json.optString("banner_subtitle"),
        greetingText = json.optString("greeting_text"),
        greetTimeSlot = json.optString("greet_time_slot"),
        greetPoolIndex = json.optInt("greet_pool_index", 0),
    )
}
