/*
 * Robolectric tests drive the home screen through clicks, pause/resume cycles and main-looper
 * idling. Each test starts HomeActivity either with the Intent the login screen forwards to or
 * with no token at all. A stub API server from ApiServerRule answers the app's requests, and tests
 * flip the account's paid state on it to watch the plan, the banners and the Video Room lock
 * follow. A second stub server is started on demand when a test needs a different app-version
 * record. State that outlives one activity sits in SharedPreferences and in static fields of
 * AppUpdater and HomeActivity, and those statics are reset before every test.
 */
package com.example.testapp;

import static com.example.testapp.ApiServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import app.library.AppUpdater;
import app.library.UpcomingTitle;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Tests call api.server.setPaid and setPaidUntil to change what the next GET of the plan
     * returns, then pause and resume Home to make it fetch again.
     */
    @Rule
    public ApiServerRule api = new ApiServerRule();

    /**
     * Holds the rewritten data files written by serveAppVersion; JUnit deletes them after each
     * test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A second stand-in with another app_version record, for the update check. */
    private StubServer versionServer;

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Login, Home and the plan sync all read and write this file; mode 0 is Context.MODE_PRIVATE.
     */
    private static SharedPreferences prefs() {
        return app().getSharedPreferences("milasha_prefs", 0);
    }

    /**
     * Formats the resource with the same arguments the activity uses, so assertions compare the
     * full rendered text.
     */
    private static String text(int id, Object... args) {
        return app().getString(id, args);
    }

    /**
     * Throws ClassCastException if the id is not a TextView, which fails the test.
     */
    private static CharSequence textOf(HomeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }

    /** The update check's state lives in statics for the process; each test is a fresh start. */
    @Before
    public void freshProcess() {
        AppUpdater.pendingInfo = null;
        AppUpdater.shown = false;
        // Cleared because Home leaves a banner alone when the status repeats (see the promo bar
        // test), so a value left by an earlier test could hide the bar.
        HomeActivity.sLastBannerStatus = null;
    }

    @After
    public void stopVersionServer() {
        // Only tests that call serveAppVersion set this field.
        if (versionServer != null) {
            versionServer.stop();
        }
    }

    /** Logs the user in (token in prefs) and starts Home with the Intent LoginActivity starts it with. */
    private static ActivityController<HomeActivity> startHome(String token) {
        // commit writes synchronously, so the token is stored before LoginActivity reads it in
        // setup.
        prefs().edit().putString("api_token", token).commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A stored token makes LoginActivity forward straight to Home; the assertion below fails
        // if it stayed on login instead.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, intent).setup();
    }

    /** Home without a stored token, with the same Intent (no extras). */
    private static ActivityController<HomeActivity> startHomeWithoutToken() {
        // No token is stored unless the test wrote one, because Robolectric gives each test empty
        // preferences.
        return Robolectric.buildActivity(HomeActivity.class, new Intent(app(), HomeActivity.class)).setup();
    }

    /** Waits until GET /api/android/me has been applied (it writes video_room to prefs). */
    private static void waitForPlan(boolean videoRoom) {
        // The default is the opposite of the wanted value, so a missing key never matches;
        // contains() states that explicitly.
        waitUntil(() -> prefs().contains("video_room") && prefs().getBoolean("video_room", !videoRoom) == videoRoom);
    }

    /** Runs the main looper for a while of real time, for replies that must not change anything. */
    private static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // waitUntil keeps running the main looper while it polls, so replies that arrive in this
        // window are processed and can be checked as having changed nothing.
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    private static String dialogText(Dialog dialog, int id) {
        return dialog == null ? null : ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String latestDialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that has already been dismissed counts as none, so a null here means nothing is
        // on screen.
        return dialog != null && dialog.isShowing() ? dialogText(dialog, R.id.dlg_title) : null;
    }

    private static void clickDialogButton(Dialog dialog, String label) {
        ViewGroup buttons = dialog.findViewById(R.id.dlg_buttons);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            TextView button = (TextView) buttons.getChildAt(i);
            // Matches the full label exactly and clicks only the first button that matches.
            if (label.contentEquals(button.getText())) {
                button.performClick();
                return;
            }
        }
        // A missing label fails the test here instead of doing nothing.
        throw new AssertionError("no button " + label);
    }

    private static void pauseResume(ActivityController<HomeActivity> controller) {
        controller.pause().resume();
    }

    // ---- 1. Live TV and the Video Room ----

    @Test
    public void liveTvOpensTheLibraryAtLive() {
        HomeActivity activity = startHome("tok-ann-0001").get();
        activity.findViewById(R.id.btnTv).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LibraryActivity.class.getName(), next.getComponent().getClassName());
        // Live TV needs no plan check, so the click opens the library straight away at the "live"
        // section.
        assertEquals("live", next.getStringExtra("extra_start_section"));
    }

    @Test
    public void videoRoomOpensTheLibraryOrTheAccessDialogWhenThePlanLacksIt() {
        api.server.setPaid("ann", true);
        ActivityController<HomeActivity> controller = startHome("tok-ann-0001");
        HomeActivity activity = controller.get();
        // Waits for the plan sync to store video_room=true before clicking, since the lock is
        // decided from the stored value.
        waitForPlan(true);
        activity.findViewById(R.id.btnVideoRoom).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LibraryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("video", next.getStringExtra("extra_start_section"));

        // Switching the account to unpaid and then resuming triggers a new plan fetch, which
        // should lock the Video Room.
        api.server.setPaid("ann", false);
        pauseResume(controller);
        waitForPlan(false);
        activity.findViewById(R.id.btnVideoRoom).performClick();
        // A locked room starts no activity and shows the access dialog instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog access = ShadowDialog.getLatestDialog();
        assertEquals(text(R.string.access_title), dialogText(access, R.id.dlg_title));
        assertEquals(text(R.string.access_message, "Premium"), dialogText(access, R.id.dlg_message));
        // Renew replaces the access dialog with the renew dialog; both name the plan "Premium"
        // taken from the stored plan_name.
        clickDialogButton(access, text(R.string.access_renew));
        Dialog renew = ShadowDialog.getLatestDialog();
        assertEquals(text(R.string.renew_title), dialogText(renew, R.id.dlg_title));
        assertEquals(text(R.string.renew_message, "Premium"), dialogText(renew, R.id.dlg_message));
        assertFalse(access.isShowing());
    }

    // ---- 2. Plan sync on resume ----

    @Test
    public void resumeStoresAndAppliesThePlanFromMe() {
        ActivityController<HomeActivity> controller = startHome("tok-ann-0001");
        HomeActivity activity = controller.get();
        View button = activity.findViewById(R.id.btnVideoRoom);
        // The stub account starts unpaid, so the first sync stores video_room=false.
        waitForPlan(false);
        assertEquals("Premium", prefs().getString("plan_name", null));
        // Locked state: the card is dimmed to alpha 0.6, the lock icon is shown and the subtitle
        // reads as locked; all three revert once the plan allows the room.
        assertEquals(0.6f, button.getAlpha(), 0.001f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivVideoRoomLock).getVisibility());
        assertEquals(text(R.string.home_video_room_locked), textOf(activity, R.id.txtVideoRoomSub).toString());

        api.server.setPaid("ann", true);
        pauseResume(controller);
        waitForPlan(true);
        assertEquals(1.0f, button.getAlpha(), 0.001f);
        assertEquals(View.GONE, activity.findViewById(R.id.ivVideoRoomLock).getVisibility());
        assertEquals(text(R.string.home_video_room_sub), textOf(activity, R.id.txtVideoRoomSub).toString());
        assertFalse(activity.videoRoomDisabled);
    }

    @Test
    public void withoutATokenNoPlanBannerOrHomeDataIsLoaded() {
        HomeActivity activity = startHomeWithoutToken().get();
        // Gives any stray request time to land; with no token, none should have been sent and
        // nothing should be stored.
        settle(500);
        assertFalse(prefs().contains("video_room"));
        assertEquals(View.GONE, activity.findViewById(R.id.homeBanner).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.home_expiry_banner).getVisibility());
        assertEquals("", textOf(activity, R.id.home_greet_text).toString());
        // Without saved settings the Video Room is open.
        assertEquals(View.GONE, activity.findViewById(R.id.ivVideoRoomLock).getVisibility());
        activity.findViewById(R.id.btnVideoRoom).performClick();
        assertEquals("video", shadowOf(activity).getNextStartedActivity().getStringExtra("extra_start_section"));
    }

    // ---- 3. The coming-soon banner ----

    @Test
    public void comingSoonBannerShowsTheSoonestTitleWithCountdownAndRotates() {
        api.server.setPaid("ann", true);
        HomeActivity activity = startHome("tok-ann-0001").get();
        // The banner title is filled only after the upcoming titles load, so the test waits for
        // non-empty text.
        waitUntil(() -> textOf(activity, R.id.homeBannerTitle).length() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.homeBanner).getVisibility());
        assertEquals("The Return of Summer", textOf(activity, R.id.homeBannerTitle).toString());
        assertEquals(3, activity.items.size());
        ViewGroup dots = activity.findViewById(R.id.homeBannerDots);
        assertEquals(3, dots.getChildCount());
        // The selected dot is drawn at alpha 1.0 and the others at 0.3.
        assertEquals(1.0f, dots.getChildAt(0).getAlpha(), 0.001f);
        assertEquals(0.3f, dots.getChildAt(1).getAlpha(), 0.001f);

        // The first title unlocks 95 minutes after the minute the stand-in started in; the countdown
        // was drawn a moment before this reads the clock, so it may show one minute more.
        long unlocks = ((UpcomingTitle) activity.items.get(0)).timestamp;
        String at = "  ·  " + DateFormat.getTimeFormat(activity).format(new Date(unlocks));
        String countdown = textOf(activity, R.id.homeBannerCountdown).toString();
        long left = unlocks - System.currentTimeMillis();
        // Example: 95 minutes left is 5_700_000 ms, which gives 1 hour and 35 minutes; a few ms
        // less gives 94 minutes → 34, so the text drawn slightly earlier can be one minute above
        // the value computed here.
        assertTrue(countdown, countdown.equals(countdownText(left) + at) || countdown.equals(countdownText(left + 60_000) + at));
        waitUntil(() -> ((ImageView) activity.findViewById(R.id.homeBannerImage)).getDrawable() != null);

        // Eight seconds of looper time in total moves the banner one step, from index 0 to 1.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, activity.selectedIndex);
        assertEquals("Glass City", textOf(activity, R.id.homeBannerTitle).toString());
        assertEquals(1.0f, dots.getChildAt(1).getAlpha(), 0.001f);
        assertEquals(0.3f, dots.getChildAt(0).getAlpha(), 0.001f);

        // Fourteen more seconds is two further steps; with three items, index 2 wraps back to 0.
        ShadowLooper.idleMainLooper(14, TimeUnit.SECONDS);
        assertEquals(0, activity.selectedIndex);
        assertEquals("The Return of Summer", textOf(activity, R.id.homeBannerTitle).toString());
    }

    @Test
    public void comingSoonBannerWaitsForTheVideoRoomAndStopsWhenItGoes() {
        // An earlier session stored a plan without the Video Room; the server now includes it.
        prefs().edit().putBoolean("video_room", false).commit();
        api.server.setPaid("ann", true);
        ActivityController<HomeActivity> controller = startHome("tok-ann-0001");
        HomeActivity activity = controller.get();
        waitForPlan(true);
        settle(500);
        // The same launch already fetched a plan with the room, yet no titles load; the banner
        // only follows the plan on the next resume.
        assertTrue(activity.items.isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.homeBanner).getVisibility());

        // This resume reads the stored true and loads the banner.
        pauseResume(controller);
        waitUntil(() -> activity.findViewById(R.id.homeBanner).getVisibility() == View.VISIBLE);
        assertEquals(3, activity.items.size());

        api.server.setPaid("ann", false);
        pauseResume(controller);
        waitForPlan(false);
        waitUntil(() -> activity.findViewById(R.id.homeBanner).getVisibility() == View.GONE);
        // Losing the room hides the banner and cancels the rotation job.
        assertTrue(activity.job.isCancelled());
    }

    // ---- 4. Expiry banner, promo bar, greeting (GET /api/android/home) ----

    @Test
    public void endedPlanShowsTheExpiryBannerWithRenewAndTheGreeting() {
        ActivityController<HomeActivity> controller = startHome("tok-ann-0001");
        HomeActivity activity = controller.get();
        View banner = activity.findViewById(R.id.home_expiry_banner);
        // An unpaid account gets the expiry banner from the home data request, which is separate
        // from the plan sync.
        waitUntil(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals("Your subscription has ended", textOf(activity, R.id.home_banner_urgent_title).toString());
        assertEquals("Renew it on the web site to watch TV and the Video Room again",
                textOf(activity, R.id.home_banner_urgent_sub).toString());
        waitUntil(() -> textOf(activity, R.id.home_greet_text).toString().contains("Ann"));
        // The greeting and its shadow copy must carry the same text.
        assertEquals(textOf(activity, R.id.home_greet_text).toString(), textOf(activity, R.id.home_greet_text_shadow).toString());
        // Laid out below the section cards, it covers neither of them.
        ShadowLooper.idleMainLooper();
        int[] at = new int[2];
        banner.getLocationInWindow(at);
        for (int card : new int[] {R.id.btnTv, R.id.btnVideoRoom}) {
            int[] cardAt = new int[2];
            activity.findViewById(card).getLocationInWindow(cardAt);
            // The banner's top edge must sit at or below each card's bottom edge.
            assertTrue(at[1] >= cardAt[1] + activity.findViewById(card).getHeight());
        }

        // The renew dialog names the plan, so the test waits until plan_name is stored before
        // clicking Renew.
        waitForPlan(false);
        activity.findViewById(R.id.home_banner_btn_renew).performClick();
        Dialog renew = ShadowDialog.getLatestDialog();
        assertEquals(text(R.string.renew_title), dialogText(renew, R.id.dlg_title));
        assertEquals(text(R.string.renew_message, "Premium"), dialogText(renew, R.id.dlg_message));

        api.server.setPaid("ann", true);
        pauseResume(controller);
        // Once the account is paid, the next resume hides the expiry banner.
        waitUntil(() -> banner.getVisibility() == View.GONE);
    }

    @Test
    public void planEndingSoonShowsThePromoBarOnceAndHidesIt() {
        // Two days left counts as ending soon: the promo bar shows and the expiry banner stays
        // hidden.
        api.server.setPaidUntil("ann", Instant.now().plus(2, ChronoUnit.DAYS));
        ActivityController<HomeActivity> controller = startHome("tok-ann-0001");
        HomeActivity activity = controller.get();
        View bar = activity.findViewById(R.id.home_promo_bar);
        waitUntil(() -> bar.getVisibility() == View.VISIBLE);
        assertEquals("Your subscription ends soon", textOf(activity, R.id.home_promo_bar_title).toString());
        assertEquals("Renew it on the web site to keep watching without a break", textOf(activity, R.id.home_promo_bar_sub).toString());
        assertEquals(View.GONE, activity.findViewById(R.id.home_expiry_banner).getVisibility());

        // Advances 8.52 s of looper time in two steps; the bar must be hidden by the end of it.
        ShadowLooper.idleMainLooper(8120, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, bar.getVisibility());

        // The same status again leaves the bar alone.
        pauseResume(controller);
        // The status has not changed, so after the hide the resume must not bring the bar back.
        settle(700);
        assertEquals(View.GONE, bar.getVisibility());
    }

    // ---- 5. What's new after an update ----

    @Test
    public void whatsNewShowsOnceAfterAnUpdateAndNotOnAFreshInstall() {
        // Edits the install and update times that the package manager reports for the app itself.
        PackageInfo info = shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName());
        SharedPreferences seen = app().getSharedPreferences("milasha_app", 0);
        info.firstInstallTime = 1_000L;
        info.lastUpdateTime = 1_000L;
        // Equal first-install and last-update times count as a fresh install: the time is recorded
        // but no dialog is shown.
        startHomeWithoutToken();
        assertEquals(1_000L, seen.getLong("seen_update_time", 0L));
        assertNull(latestDialogTitle());

        // A last-update time above the recorded one counts as an update, so the dialog appears
        // once and the new time is stored.
        info.lastUpdateTime = 5_000L;
        startHomeWithoutToken();
        assertEquals(5_000L, seen.getLong("seen_update_time", 0L));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(text(R.string.app_updated_title), dialogText(dialog, R.id.dlg_title));
        // "1.5.8" is the installed versionName that the message shows.
        assertEquals(text(R.string.app_updated_message, "1.5.8"), dialogText(dialog, R.id.dlg_message));
        clickDialogButton(dialog, text(R.string.app_updated_ok));
        assertFalse(dialog.isShowing());

        // The recorded time now matches, so a further start shows nothing.
        startHomeWithoutToken();
        assertNull(latestDialogTitle());
    }

    // ---- 6. Update check ----

    /** Starts a stand-in whose app-version record names the given build, and points the app at it. */
    private void serveAppVersion(int versionCode, String url) throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data.json")), StandardCharsets.UTF_8));
        // Replaces only the app_version record and keeps the rest of the stub data as it is.
        data.put("app_version", new JSONObject().put("version_code", versionCode).put("version", "1.6.0").put("url", url).put("sha256", ""));
        // Gives the stream segment as an absolute path to the file in the project's stubs folder.
        data.getJSONObject("stream").put("segment", new File("stubs/stream/seg0.ts").getAbsolutePath());
        File file = tmp.newFile();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // At most one extra server runs at a time; the @After method stops the last one.
        if (versionServer != null) {
            versionServer.stop();
        }
        // The property is read only while the server starts and is cleared in finally, so it does
        // not carry over to later servers.
        System.setProperty("stubs.data", file.getPath());
        try {
            versionServer = StubServer.start(0);
        } finally {
            System.clearProperty("stubs.data");
        }
        System.setProperty("testapp.api.base", versionServer.baseUrl());
    }

    @Test
    public void newerVersionOffersTheUpdateThroughTheDownloaderOrItsStorePage() throws Exception {
        // Version 29 is newer than the installed build, and the URL uses https, so an update is
        // offered.
        serveAppVersion(29, "https://downloads.example/app-1.6.0.apk");
        HomeActivity activity = startHome("tok-ann-0001").get();
        waitUntil(() -> text(R.string.app_update_available_title).equals(latestDialogTitle()));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(text(R.string.app_update_message, "1.6.0", "1.5.8") + "\n\n" + text(R.string.app_update_hint),
                dialogText(offer, R.id.dlg_message));
        View updateButton = activity.findViewById(R.id.btnUpdate);
        // While an update is pending, Home also shows its own update button.
        assertEquals(View.VISIBLE, updateButton.getVisibility());

        // No Downloader on the device: its store page is offered.
        clickDialogButton(offer, text(R.string.app_update_now));
        Dialog missing = ShadowDialog.getLatestDialog();
        assertEquals(text(R.string.downloader_missing_body), dialogText(missing, R.id.dlg_message));
        clickDialogButton(missing, text(R.string.downloader_install));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The install prompt opens the downloader app's store page through a market: URI.
        assertEquals("market://details?id=com.esaba.downloader", store.getDataString());

        // With the Downloader installed (a TV launcher entry), the update button offers it again and opens it.
        ComponentName downloader = new ComponentName("com.esaba.downloader", "com.esaba.downloader.MainActivity");
        // Registering the downloader as an activity with a MAIN/LEANBACK_LAUNCHER filter makes it
        // look installed as a TV app.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(downloader);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(downloader, filter);
        updateButton.performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals(text(R.string.app_update_available_title), dialogText(again, R.id.dlg_title));
        clickDialogButton(again, text(R.string.app_update_now));
        Dialog open = ShadowDialog.getLatestDialog();
        assertEquals(text(R.string.downloader_open_body), dialogText(open, R.id.dlg_message));
        clickDialogButton(open, text(R.string.downloader_open));
        Intent launch = shadowOf(activity).getNextStartedActivity();
        assertEquals(downloader, launch.getComponent());
        // The downloader is launched as its own task, so the started Intent carries
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void noUpdateIsOfferedForAVersionNotNewerOrAUrlNotHttps() throws Exception {
        // The stand-in's own record is version 28, the installed one.
        for (int round = 0; round < 2; round++) {
            if (round == 1) {
                serveAppVersion(29, "http://downloads.example/app-1.6.0.apk");
            }
            File stale = new File(app().getCacheDir(), "update/old.apk");
            stale.getParentFile().mkdirs();
            // Asserting true also shows that the previous round deleted the file.
            assertTrue(stale.createNewFile());
            HomeActivity activity = startHome("tok-ann-0001").get();
            // Finding no update clears the downloaded files.
            waitUntil(() -> !stale.exists());
            settle(200);
            assertNull(AppUpdater.pendingInfo);
            assertNull(latestDialogTitle());
            assertEquals(View.GONE, activity.findViewById(R.id.btnUpdate).getVisibility());
            // The hidden update button must not open any dialog when clicked.
            activity.findViewById(R.id.btnUpdate).performClick();
            assertNull(latestDialogTitle());
        }
    }

    // ---- 7. Installer status receiver ----

    @Test
    public void updateStatusReceiverAnswersTheInstallerStatuses() {
        Application app = app();
        Intent confirm = new Intent("android.content.pm.action.CONFIRM_INSTALL");
        // A status of -1 with an EXTRA_INTENT makes the receiver start that Intent from the
        // application context, which requires FLAG_ACTIVITY_NEW_TASK.
        app.sendBroadcast(new Intent(app, UpdateStatusReceiver.class)
                .putExtra("android.content.pm.extra.STATUS", -1)
                .putExtra(Intent.EXTRA_INTENT, confirm));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("android.content.pm.action.CONFIRM_INSTALL", started.getAction());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Statuses 0 and 3 must produce neither a toast nor an activity.
        for (int quiet : new int[] {0, 3}) {
            app.sendBroadcast(new Intent(app, UpdateStatusReceiver.class).putExtra("android.content.pm.extra.STATUS", quiet));
            ShadowLooper.idleMainLooper();
        }
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        app.sendBroadcast(new Intent(app, UpdateStatusReceiver.class)
                .putExtra("android.content.pm.extra.STATUS", 4)
                .putExtra("android.content.pm.extra.STATUS_MESSAGE", "INSTALL_FAILED_INVALID_APK"));
        ShadowLooper.idleMainLooper();
        // Status 4 shows the generic failure toast, not the raw status message.
        assertEquals(text(R.string.app_update_install_failed), ShadowToast.getTextOfLatestToast());
    }

    // ---- 8. Snow and Back ----

    private static long localNoon(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() resets every field, including seconds and milliseconds, so only the date and
        // noon remain.
        calendar.clear();
        // Noon in local time keeps each day clear of midnight, whatever the time zone.
        calendar.set(year, month, day, 12, 0);
        return calendar.getTimeInMillis();
    }

    @Test
    public void snowFallsFromTenDecemberToFourteenJanuaryOnly() {
        // Both boundary days, the day before and the day after are checked: 9 Dec gone, 10 Dec
        // shown, 14 Jan shown, 15 Jan gone.
        int[][] days = {{2025, Calendar.DECEMBER, 9}, {2025, Calendar.DECEMBER, 10}, {2026, Calendar.JANUARY, 14}, {2026, Calendar.JANUARY, 15}};
        int[] expected = {View.GONE, View.VISIBLE, View.VISIBLE, View.GONE};
        for (int i = 0; i < days.length; i++) {
            // Robolectric's SystemClock returns true when the clock moves forward; the days are in
            // ascending order for that reason.
            assertTrue(SystemClock.setCurrentTimeMillis(localNoon(days[i][0], days[i][1], days[i][2])));
            HomeActivity activity = startHomeWithoutToken().get();
            assertEquals("day " + days[i][2], expected[i], activity.findViewById(R.id.snowView).getVisibility());
        }
    }

    @Test
    public void backAsksBeforeLeavingHome() {
        HomeActivity activity = startHome("tok-ann-0001").get();
        // Back does not finish Home right away; it first opens the exit dialog.
        activity.getOnBackPressedDispatcher().onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(text(R.string.exit_title), dialogText(exit, R.id.dlg_title));
        clickDialogButton(exit, text(R.string.cancel));
        // Cancel only dismisses the dialog, so Home stays open.
        assertFalse(activity.isFinishing());

        activity.getOnBackPressedDispatcher().onBackPressed();
        clickDialogButton(ShadowDialog.getLatestDialog(), text(R.string.exit_confirm));
        assertTrue(activity.isFinishing());
    }

    private static String countdownText(long left) {
        // Integer division gives whole hours and the leftover minutes; for example, 5_700_000 ms
        // gives 1 and 35.
        return text(R.string.home_banner_countdown, (int) (left / 3_600_000), (int) (left / 60_000 % 60));
    }

}
