/*
 * Runs a home screen. onCreate wires focus, click and back handlers, may show a one-time dialog
 * after an app update, and restores plan settings from shared preferences. A banner shows the
 * selected item's title, image and a countdown to its timestamp. Banner, plan and update work run
 * as coroutines in the lifecycle scope. hideBanner and onPause cancel the job field when it is
 * set. Banner loading only runs when an API token is stored and the video room is enabled;
 * otherwise the banner is hidden.
 */
package com.example.testapp;

import app.library.AppUpdater;
import app.library.BackPressCallback;
import app.library.DialogButton;
import app.library.FocusHolder;
import app.library.FocusScaleListener;
import app.library.HomeBannerCoroutineKt;
import app.library.HomeBannerLoaderKt;
import app.library.HomeClickListener;
import app.library.HomeViewRunnable;
import app.library.LibraryDialogs;
import app.library.JobRunnable;
import app.library.RoundedOutlineProvider;
import app.library.PlanSettingsCoroutineKt;
import app.library.ActionClickListener;
import app.library.UpcomingTitle;
import app.library.UpdateCheckCoroutineKt;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import core.AppHolder;
import kotlin.ranges.RangesKt;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwnerKt;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.CancellationException;
import kotlinx.coroutines.Job;

import java.text.SimpleDateFormat;
import android.icu.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import coil.Coil;
import coil.ImageLoader;

import kotlin.coroutines.CoroutineContext;


import coil.request.ImageRequest;

public final class HomeActivity extends AppCompatActivity {
    public final JobRunnable countdownJob = new JobRunnable(2, this);

    /** A class-init static that the listeners read and never use. */
    public static String lastTitle = null;

    /**
     * The subscription status the promo bar last animated for; shared by every HomeActivity so the
     * bar animates only when the status changes (showHomeBanner).
     */
    public static String sLastBannerStatus = null;

    /** Hides the promo bar; showHomeBanner posts it 8.12 s after showing the bar. */
    public final Runnable autoHideRunnable = this::hidePromoBar;

    /**
     * Home's layout holds every view that the banner helpers look up, so the lookup is typed as
     * non-null for them (showHomeBanner, loadHomeBanner).
     */
    @Override
    @NonNull
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }

    /**
     * An empty list makes updateCountdown's getOrNull return null, so nothing is shown until items
     * are filled in.
     */
    public List items = EmptyList.INSTANCE;

    /**
     * This index picks the entry from items and also the indicator child that is drawn at full
     * opacity.
     */
    public int selectedIndex = 0;
    public Job job;
    public String planName;
    public boolean videoRoomDisabled;
    public View btnVideoRoom;

    /**
     * Sets the title, queues the image load into the same view, refreshes the countdown, then dims
     * the indicators. Example: with selectedIndex 1 and three children, the alphas are 0.3, 1.0
     * and 0.3.
     */
    public final void showItem(UpcomingTitle upcoming) {
        ((TextView) findViewById(2131362200)).setText(upcoming.title);
        ImageView imageView = (ImageView) findViewById(2131362199);
        ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
        ImageRequest.Builder imageRequestBuilder = new ImageRequest.Builder(imageView.getContext());
        imageRequestBuilder.data(upcoming.image);
        imageRequestBuilder.target(imageView);
        imageLoader.enqueue(imageRequestBuilder.build());
        // This reads items at selectedIndex, not the upcoming argument, and it may call
        // refreshBanner if that entry has already expired.
        updateCountdown();
        ViewGroup group = (LinearLayout) findViewById(2131362196);
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            group.getChildAt(i).setAlpha(i == this.selectedIndex ? 1.0f : 0.3f);
        }
    }

    /**
     * btnVideoRoom must already be assigned, which is why onCreate calls this only after setting
     * it. Otherwise the setAlpha call throws NullPointerException.
     */
    public final void applyPlan(String name, boolean videoRoomEnabled) {
        this.videoRoomDisabled = !videoRoomEnabled;
        this.planName = name;
        this.btnVideoRoom.setAlpha(videoRoomEnabled ? 1.0f : 0.6f);
        ((ImageView) findViewById(2131362064)).setVisibility(videoRoomEnabled ? 8 : 0);
        ((TextView) findViewById(2131362299)).setText(videoRoomEnabled ? AppHolder.getString(2131755202) : AppHolder.getString(2131755345));
        // Disabling cancels any banner job and hides the banner. Enabling does not reload it here;
        // refreshBanner does that.
        if (!videoRoomEnabled) {
            hideBanner();
        }
    }

    /**
     * The job field is not cleared after cancel, so later calls cancel the same job again.
     */
    public final void hideBanner() {
        Job job = this.job;
        if (job != null) {
            job.cancel((CancellationException) null);
        }
        findViewById(2131362195).setVisibility(8);
    }

    public final void refreshBanner() {
        // The token is read fresh on each call. A null or empty token both count as missing.
        String token = getSharedPreferences("milasha_prefs", 0).getString("api_token", null);
        if (token != null && token.length() != 0 && !this.videoRoomDisabled) {
            HomeBannerLoaderKt.launchHomeBannerLoader(this, token);
            return;
        }
        hideBanner();
    }

    /**
     * Example: remaining 5,430,000 ms gives 5,430,000 / 3,600,000 = 1 hour and (5,430,000 /
     * 60,000) % 60 = 90 % 60 = 30 minutes.
     */
    public final void updateCountdown() {
        UpcomingTitle upcoming = (UpcomingTitle) CollectionsKt.getOrNull(this.items, this.selectedIndex);
        if (upcoming == null) {
            return;
        }
        long now = System.currentTimeMillis();
        long endTime = upcoming.timestamp;
        long remaining = RangesKt.coerceAtLeast(endTime - now, 0L);
        // Remaining time is clamped at 0. Once expired, the banner is refreshed instead of showing
        // a zero countdown, and the old text stays until new data arrives.
        if (remaining == 0L) {
            refreshBanner();
            return;
        }
        int hours = (int) (remaining / 3600000);
        int minutes = (int) ((remaining / 60000) % 60);
        // The end time uses the device's 12- or 24-hour time format.
        String endClock = DateFormat.getTimeFormat(this).format(new Date(endTime));
        TextView textView = (TextView) findViewById(2131362201);
        StringBuilder sb = new StringBuilder();
        sb.append(AppHolder.getString(2131755080, Integer.valueOf(hours), Integer.valueOf(minutes)));
        sb.append("  ·  ");
        sb.append(endClock);
        textView.setText(sb.toString());
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558429);
        View tvButton = findViewById(2131361898);
        View videoRoomButton = findViewById(2131361900);
        // Assigned here, before applyPlan runs further down, because applyPlan reads it.
        this.btnVideoRoom = videoRoomButton;
        Iterator it = ArraysKt.toList(new View[]{tvButton, videoRoomButton}).iterator();
        while (it.hasNext()) {
            ((View) it.next()).setOnFocusChangeListener(new FocusScaleListener(0));
        }
        tvButton.setOnClickListener(new HomeClickListener(this, 0));
        this.btnVideoRoom.setOnClickListener(new HomeClickListener(this, 1));
        View actionView = findViewById(2131361892);
        actionView.setOnClickListener(new ActionClickListener(this, 2, actionView));
        // Any exception, including a failed package lookup, is swallowed, so the screen still
        // opens without the dialog.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            SharedPreferences sharedPreferences = getSharedPreferences("milasha_app", 0);
            // The update time is stored before the dialog is shown, so the dialog appears at most
            // once per update. On a fresh install the install time equals the update time, so the
            // time is only recorded and no dialog appears.
            if (sharedPreferences.getLong("seen_update_time", 0L) != packageInfo.lastUpdateTime) {
                sharedPreferences.edit().putLong("seen_update_time", packageInfo.lastUpdateTime).apply();
                if (packageInfo.lastUpdateTime > packageInfo.firstInstallTime) {
                    LibraryDialogs.showDialogDefaults(LibraryDialogs.INSTANCE, this, AppHolder.getString(2131755333), AppHolder.getString(2131755332, "1.5.8"), CollectionsKt.listOf(new DialogButton(AppHolder.getString(2131755327), true, null, 12)), null, null, 48);
                }
            }
        } catch (Exception unused) {
        }
        View updateButton = findViewById(2131361899);
        updateButton.setOnClickListener(new HomeClickListener(this, 2));
        CoroutineContext dispatcher = AppUpdater.dispatcher;
        FocusHolder focusHolder = new FocusHolder(0, updateButton);
        // The update check gets a holder around the third button.
        UpdateCheckCoroutineKt.launchUpdateCheck(this, focusHolder);
        SharedPreferences prefs = getSharedPreferences("milasha_prefs", 0);
        // Without saved settings, the video room defaults to enabled and the plan name to null.
        boolean videoRoom = prefs.getBoolean("video_room", true);
        applyPlan(prefs.getString("plan_name", null), videoRoom);
        BackPressRegistrar.register(this, new BackPressCallback(this));
        View snowView = findViewById(2131362194);
        int mode = SnowView.MODE;
        // android.icu's Calendar reads the device's wall clock and time zone like java.util's,
        // through the platform's clock, which tests can set (Robolectric's SystemClock).
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1. Field 5 is DAY_OF_MONTH.
        int month = calendar.get(2) + 1;
        int day = calendar.get(5);
        // Snow is shown from 10 December to 14 January.
        snowView.setVisibility(month == 12 && day >= 10 || month == 1 && day <= 14 ? 0 : 8);
        ImageView bannerImage = findViewById(2131362199);
        // Clipping to the outline makes the image follow the shape given by the outline provider.
        bannerImage.setClipToOutline(true);
        bannerImage.setOutlineProvider(new RoundedOutlineProvider(this, 0));
        // Initial focus goes to the first button.
        tvButton.requestFocus();
    }

    /**
     * Cancelling the banner job here stops it while paused; onResume starts new banner work.
     */
    @Override // androidx.appcompat.app.AppCompatActivity, android.app.Activity
    public final void onPause() {
        super.onPause();
        Job job = this.job;
        if (job != null) {
            job.cancel((CancellationException) null);
        }
    }

    @Override // androidx.appcompat.app.AppCompatActivity, android.app.Activity
    public final void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = getSharedPreferences("milasha_prefs", 0);
        String token = sharedPreferences.getString("api_token", null);
        // Plan settings are fetched only when a token exists. The result may change
        // videoRoomDisabled later through applyPlan.
        if (token != null && token.length() != 0) {
            PlanSettingsCoroutineKt.launchPlanSettings(sharedPreferences, this, token);
        }
        String bannerToken = getSharedPreferences("milasha_prefs", 0).getString("api_token", null);
        if (bannerToken != null && bannerToken.length() != 0) {
            // The current time is sent formatted in ISO-8601 with a zone offset, using the US
            // locale so digits never depend on the device locale.
            HomeBannerCoroutineKt.launchHomeBanner(this, bannerToken, new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).format(new Date()));
        }
        // This runs right away with the current videoRoomDisabled value, before the plan coroutine
        // above has finished.
        refreshBanner();
        CoroutineContext dispatcher = AppUpdater.dispatcher;
    }

    public final void fadeOutOverlay() {
        View view = findViewById(2131362138);
        // Fades the overlay to transparent over 250 ms, then runs the end action.
        view.animate().alpha(0.0f).setDuration(250L).withEndAction(new HomeViewRunnable(view, this, 1)).start();
    }

    /** Fades the promo bar out over 300 ms and then removes it from the layout. */
    public final void hidePromoBar() {
        View bar = findViewById(R.id.home_promo_bar);
        if (bar == null || bar.getVisibility() != View.VISIBLE) {
            return;
        }
        bar.animate().cancel();
        bar.animate().alpha(0.0f).setDuration(300L).withEndAction(() -> bar.setVisibility(View.GONE)).start();
    }

    /**
     * The Renew button of the expired-subscription banner and of the access dialog: tells the user
     * how to renew the plan, naming the current plan when it is known. Nothing is bought in the app.
     */
    public final void showRenewPage() {
        String plan = getSharedPreferences("milasha_prefs", 0).getString("plan_name", null);
        String name = plan == null || plan.trim().isEmpty() ? "\u2014" : plan;
        LibraryDialogs.showDialogDefaults(LibraryDialogs.INSTANCE, this, AppHolder.getString(R.string.renew_title), AppHolder.getString(R.string.renew_message, name), CollectionsKt.listOf(new DialogButton(AppHolder.getString(R.string.common_close), true, null, 12)), null, null, 48);
    }
}
