/*
 * Refreshes the home screen's expiry banner, promo bar and greeting from a snapshot built on the
 * IO dispatcher from the two passed strings. The snapshot's bannerStatus picks one of three
 * layouts. The static HomeActivity.sLastBannerStatus is shared across calls, so the promo bar
 * animates only when that status changes. The greeting is then faded out, replaced and faded back
 * in, whichever banner branch ran.
 */
package app.library

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.example.testapp.HomeActivity
import com.example.testapp.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Starts showHomeBanner in the activity's lifecycle scope (HomeActivity.onResume). */
fun launchHomeBanner(b: HomeActivity, urlSnapshot: String, msgSnapshot: String): Job =
    b.lifecycleScope.launch { showHomeBanner(b, urlSnapshot, msgSnapshot) }

suspend fun showHomeBanner(b: HomeActivity, urlSnapshot: String, msgSnapshot: String) {
    // If building the snapshot throws, the function returns before touching any view, leaving the
    // previous banner and greeting on screen.
    val snap = try {
        withContext(Dispatchers.IO) { buildHomeDataSnapshot(urlSnapshot, msgSnapshot) }
    } catch (_: Exception) { return }

    val banner     = b.findViewById<View>(R.id.home_expiry_banner)

    when (snap.bannerStatus) {
        "ended" -> {
            val tvUrgTitle = b.findViewById<TextView>(R.id.home_banner_urgent_title)
            val tvUrgSub   = b.findViewById<TextView>(R.id.home_banner_urgent_sub)
            val btnRenew   = b.findViewById<View>(R.id.home_banner_btn_renew)
            tvUrgTitle.text = snap.bannerTitle
            tvUrgSub.text   = snap.bannerSubtitle
            btnRenew.setOnClickListener { b.showRenewPage() }
            // Fading in only from a hidden state keeps repeated refreshes with status "ended" from
            // flashing a banner that is already showing.
            val wasVisible = banner.visibility == View.VISIBLE
            if (!wasVisible) {
                banner.alpha = 0f; banner.visibility = View.VISIBLE
                banner.animate().alpha(1f).setDuration(350).start()
            }
            btnRenew.requestFocus()
        }
        "ending", "trial_ending" -> {
            banner.visibility = View.GONE
            // Comparing with the static last status means a second refresh with the same "ending"
            // or "trial_ending" status leaves the bar and its timer untouched.
            if (snap.bannerStatus != HomeActivity.sLastBannerStatus) {
                HomeActivity.sLastBannerStatus = snap.bannerStatus
                val bar        = b.findViewById<View>(R.id.home_promo_bar)
                val tvPromoT   = b.findViewById<TextView>(R.id.home_promo_bar_title)
                val tvPromoSub = b.findViewById<TextView>(R.id.home_promo_bar_sub)
                tvPromoT.text  = snap.bannerTitle
                tvPromoSub.text = snap.bannerSubtitle
                bar.animate().cancel(); bar.visibility = View.VISIBLE; bar.alpha = 0f
                // Posting waits until the bar has been laid out, so bar.height is real; the bar
                // then slides up from one full height below its place to zero while fading in.
                bar.post {
                    bar.translationY = bar.height.toFloat()
                    bar.animate().alpha(1f).translationY(0f).setDuration(480)
                        .setInterpolator(DecelerateInterpolator()).start()
                }
                // Removing any pending runnable first keeps only one auto-hide scheduled, now 8000
                // + 120 = 8120 ms from this call.
                bar.removeCallbacks(b.autoHideRunnable)
                bar.postDelayed(b.autoHideRunnable, (8000 + 120L))
            }
        }
        else -> {
            banner.visibility = View.GONE
        }
    }

    if (!snap.greetingText.isBlank()) {
        val emoji = when (snap.greetTimeSlot) {
            "morning"      -> "☀️";  "afternoon" -> "🌤️"
            "evening"      -> "🌙";  "night"     -> "🌙"
            "christmas"    -> "🎄";  "newyear"   -> "🥂"
            "orthodox"     -> "✨";  "welcome_back" -> "💛"
            else           -> "👋"
        }
        val displayText = "$emoji  ${snap.greetingText}"

        val greetEl   = b.findViewById<TextView>(R.id.home_greet_text)
        val shadowEl  = b.findViewById<TextView>(R.id.home_greet_text_shadow)
        val capturedPoolIndex = snap.greetPoolIndex

        // Cancelling running animations on both views stops an earlier call's end action from
        // writing its text over this one.
        listOf(greetEl, shadowEl).forEach { it.animate().cancel() }
        // The text changes only once greetEl is fully transparent, 180 ms in, and both views get
        // the same string before the 420 ms fade-in.
        greetEl.animate().alpha(0f).setDuration(180).withEndAction {
            shadowEl.text = displayText; greetEl.text = displayText
            android.util.Log.d("HomeActivity",
                "[GREET_ANIM] ✅ pool#${capturedPoolIndex} → $displayText")
            greetEl.animate().alpha(1f).setDuration(420)
                .setInterpolator(DecelerateInterpolator()).start()
        }.start()
    }
}
