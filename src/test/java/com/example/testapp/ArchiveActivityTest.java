/*
 * Drives ArchiveActivity under Robolectric against the StubServer that ApiServerRule starts,
 * opening it with the extras built by archiveIntent and, through loaded, waiting until the
 * schedule is in. Before each test the default time zone is replaced so that the local clock reads
 * noon. The tests then check the day list, the programmes of a chosen day, the player intent a
 * programme click starts, the watched progress read back from the archive_progress preferences,
 * and the D-pad moves between the two lists. Progress is written straight into those preferences,
 * and the activity is paused and resumed so that it reads them again.
 */
package com.example.testapp;

import static com.example.testapp.ApiServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.library.Day;
import app.library.Program;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The catch-up archive (issue 8, jobs A1-A4): ArchiveActivity opened with the extras the live
 * section's archive button puts, against the stand-in server's schedules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class ArchiveActivityTest {
    /**
     * The rule starts a new server before each test and sets testapp.api.base, the property
     * AppHolder.apiBase reads, so every request of the activity goes to that server; the property
     * is cleared after the test.
     */
    @Rule
    public ApiServerRule api = new ApiServerRule();

    /**
     * The zone in force before the test, put back by restoreZone so that later tests in the same
     * JVM see the real default again.
     */
    private TimeZone savedZone;

    /**
     * Local noon now, so that today and yesterday each hold several started programmes whatever
     * the hour the test runs at.
     */
    @Before
    public void noonZone() {
        savedZone = TimeZone.getDefault();
        // Minute of the current UTC day, 0 to 1439.
        long utcMinute = (System.currentTimeMillis() / 60_000L) % 1440;
        // An offset of 720 minus that minute puts local time at noon: at 09:30 UTC (minute 570)
        // the offset is +150 minutes, and at 23:00 UTC (minute 1380) it is −660 minutes, both
        // giving 12:00. SimpleTimeZone built this way has no daylight saving, so every local day
        // is exactly 24 hours long.
        TimeZone.setDefault(new SimpleTimeZone((int) (720 - utcMinute) * 60_000, "Noon"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    private static String text(int id, Object... args) {
        // Formats with the app's own resources, so expected texts follow whatever strings and
        // locale the build has.
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    private static SharedPreferences progress() {
        // Saved entries are keyed "tvgId|startSec" and hold "positionSec/durationSec", as the
        // tests below write them.
        return RuntimeEnvironment.getApplication().getSharedPreferences("archive_progress", 0);
    }

    /** The extras LibraryActivity.openArchive puts for a channel of the stand-in's data. */
    private Intent archiveIntent(String name, String tvgId, String playbackUrl, int offsetMin, int days) {
        // Only the extras the activity reads are set; the logo URL points at the test server's
        // image route.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArchiveActivity.class);
        intent.putExtra("archive_channel_name", name);
        intent.putExtra("archive_channel_logo", api.server.baseUrl() + "/img/logo/1.png");
        intent.putExtra("archive_tvg_id", tvgId);
        intent.putExtra("archive_playback_url", playbackUrl);
        intent.putExtra("archive_offset_min", offsetMin);
        intent.putExtra("archive_days", days);
        return intent;
    }

    /** News 24: tvg id news24, archive 3 days, no offset. */
    private Intent news24() {
        return archiveIntent("News 24", "news24", api.server.baseUrl() + "/live/1/index.m3u8", 0, 3);
    }

    private static ArchiveActivity loaded(ActivityController<ArchiveActivity> controller) {
        // setup takes the activity through create, start and resume. Replies arrive on other
        // threads, so waitUntil keeps idling the main looper until the spinner is gone and
        // programmes exist; the last idle runs the layout and focus work those replies posted.
        ArchiveActivity activity = controller.setup().get();
        waitUntil(() -> activity.loading.getVisibility() == View.GONE && !activity.programs.isEmpty());
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static ArchiveActivity open(Intent intent) {
        return loaded(Robolectric.buildActivity(ArchiveActivity.class, intent));
    }

    private static String rowText(RecyclerView list, int position, int viewId) {
        // Returns null for a row that is not laid out, so the assert makes a too-short screen fail
        // clearly instead of with a NullPointerException; the 960×540 dp qualifiers decide how
        // many rows fit.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is laid out", holder);
        return ((TextView) holder.itemView.findViewById(viewId)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is laid out", holder);
        return holder.itemView;
    }

    private static long startOfToday() {
        // Midnight today in the default zone, which noonZone set, so it lies twelve hours before
        // now.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    private static void press(ArchiveActivity activity, int keyCode) {
        // Both halves of the key are sent and the looper idled, so focus changes posted by the key
        // handler have run before the next assertion.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        ShadowLooper.idleMainLooper();
    }

    // ---- A1: the day list ----

    @Test
    public void dayListRunsFromTodayBackAndDropsStaleProgress() {
        long nowSec = System.currentTimeMillis() / 1000;
        // Ten days back lies outside a three-day archive; eight days back is kept, so the pruning
        // cutoff this test pins lies between the two.
        String stale = "news24|" + (nowSec - 10 * 86400);
        String recent = "news24|" + (nowSec - 8 * 86400);
        // commit rather than apply, so the entries are on disk before the activity reads them.
        progress().edit().putString(stale, "100/3600").putString(recent, "100/3600").commit();

        ArchiveActivity activity = open(news24());

        assertNull(progress().getString(stale, null));
        assertEquals("100/3600", progress().getString(recent, null));
        assertEquals("News 24", ((TextView) activity.findViewById(R.id.tv_archive_channel_name)).getText().toString());
        assertEquals(text(R.string.catchup_days_available, 3),
                ((TextView) activity.findViewById(R.id.tv_archive_info)).getText().toString());
        // Today plus three days back.
        assertEquals(4, activity.daysRecycler.getAdapter().getItemCount());
        assertEquals(text(R.string.catchup_today), rowText(activity.daysRecycler, 0, R.id.day_title));
        assertEquals(text(R.string.catchup_yesterday), rowText(activity.daysRecycler, 1, R.id.day_title));
        Calendar twoDaysAgo = Calendar.getInstance();
        twoDaysAgo.add(Calendar.DAY_OF_YEAR, -2);
        String weekday = twoDaysAgo.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, java.util.Locale.ENGLISH);
        assertEquals(weekday, rowText(activity.daysRecycler, 2, R.id.day_title));
        // With no daylight saving in the test zone, day three starts exactly 3 × 86,400,000 ms
        // before today's midnight.
        assertEquals(startOfToday() - 3 * 86_400_000L, activity.days.get(3).startMs);
        // Today is selected and focused once the schedule is in.
        assertEquals(0, activity.selectedDay);
        assertTrue(row(activity.daysRecycler, 0).isSelected());
        assertTrue(row(activity.daysRecycler, 0).isFocused());
        // Days are values: a set finds one again, with or without its date line.
        Day today = activity.days.get(0);
        // Same start and title with no date line; the probe in the next line equals this copy, so
        // the set lookup succeeds only if equality and hashing go by value, not by identity.
        Day undated = new Day(today.startMs, today.title, null);
        assertTrue(new HashSet<>(Arrays.asList(today, undated)).contains(new Day(today.startMs, today.title, null)));
    }

    // ---- A2: programmes of a day ----

    @Test
    public void pickingADayListsItsStartedProgrammes() {
        ArchiveActivity activity = open(news24());
        long now = System.currentTimeMillis();
        long today = startOfToday();
        LinearLayoutManager layout = (LinearLayoutManager) activity.programsRecycler.getLayoutManager();
        // Today: the programmes started so far, scrolled to the latest, which is airing now.
        assertFalse(activity.filteredPrograms.isEmpty());
        for (Program p : activity.filteredPrograms) {
            // Today lists only programmes that began between midnight and now, none still in the
            // future.
            assertTrue(p.startMs >= today && p.startMs < now);
        }
        int last = activity.filteredPrograms.size() - 1;
        Program latest = activity.filteredPrograms.get(last);
        // The last entry is the one airing now: it began before now and ends after it.
        assertTrue(latest.endMs > now);
        assertEquals(last, layout.findLastVisibleItemPosition());
        assertEquals(latest.title, rowText(activity.programsRecycler, last, R.id.subtitle_text));
        // Only the programme airing now shows the status line; the first programme of a past day
        // hides it below.
        assertEquals(View.VISIBLE, row(activity.programsRecycler, last).findViewById(R.id.status_text).getVisibility());
        assertEquals(View.GONE, activity.emptyText.getVisibility());

        // Two days ago: that whole day's programmes, from the top.
        row(activity.daysRecycler, 2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, activity.selectedDay);
        assertTrue(row(activity.daysRecycler, 2).isSelected());
        assertFalse(row(activity.daysRecycler, 0).isSelected());
        long dayStart = activity.days.get(2).startMs;
        Program first = activity.filteredPrograms.get(0);
        // A past day starts at its first programme, which begins within the day's first hour.
        assertTrue(first.startMs >= dayStart && first.startMs < dayStart + 3600_000L);
        for (Program p : activity.filteredPrograms) {
            assertTrue(p.startMs >= dayStart && p.startMs < dayStart + 86_400_000L);
        }
        assertEquals(0, layout.findFirstVisibleItemPosition());
        assertEquals(first.title, rowText(activity.programsRecycler, 0, R.id.subtitle_text));
        assertEquals(View.GONE, row(activity.programsRecycler, 0).findViewById(R.id.status_text).getVisibility());
    }

    @Test
    public void aDayWithoutProgrammesOrAFailedLoadShowsTheMessageLine() {
        ArchiveActivity empty = Robolectric.buildActivity(ArchiveActivity.class,
                archiveIntent("Quiet", "no-epg", api.server.baseUrl() + "/live/9/index.m3u8", 0, 2)).setup().get();
        // The message names the day in lower case, here the lowercased "today" string.
        String noToday = text(R.string.catchup_msg_no_day_programs, text(R.string.catchup_today).toLowerCase());
        // Only the message text marks the end of this load, since no programmes ever arrive to
        // wait for.
        waitUntil(() -> noToday.contentEquals(empty.emptyText.getText()));
        assertEquals(View.VISIBLE, empty.emptyText.getVisibility());
        assertEquals(View.GONE, empty.loading.getVisibility());
        assertEquals(0, empty.programsRecycler.getAdapter().getItemCount());

        // A tvg id the server has no route for (the slash stays inside one path segment): 404.
        ArchiveActivity failed = Robolectric.buildActivity(ArchiveActivity.class,
                archiveIntent("Broken", "a/b", api.server.baseUrl() + "/live/9/index.m3u8", 0, 2)).setup().get();
        waitUntil(() -> text(R.string.catchup_msg_load_error).contentEquals(failed.emptyText.getText()));
        assertEquals(View.VISIBLE, failed.emptyText.getVisibility());
        assertEquals(View.GONE, failed.loading.getVisibility());
    }

    // ---- A3: play a programme ----

    @Test
    public void programmeOpensThePlayerAtItsArchiveTime() {
        String base = api.server.baseUrl() + "/live/1/index.m3u8";
        ArchiveActivity activity = open(news24());
        row(activity.daysRecycler, 1).performClick();
        ShadowLooper.idleMainLooper();
        Program first = activity.filteredPrograms.get(0);

        row(activity.programsRecycler, 0).performClick();

        // Robolectric records the intent instead of starting MainActivity; this takes the most
        // recent one.
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertNotNull(player);
        assertEquals(MainActivity.class.getName(), player.getComponent().getClassName());
        long startSec = first.startMs / 1000;
        // The base URL has no query, so the archive time is joined with "?utc=", in whole seconds
        // with offset 0.
        assertEquals(base + "?utc=" + startSec, player.getStringExtra("extra_url"));
        assertEquals(first.title, player.getStringExtra("extra_title"));
        assertEquals("ARCHIVE", player.getStringExtra("extra_badge"));
        assertTrue(player.getStringExtra("extra_subtitle").startsWith("News 24"));
        assertEquals(base, player.getStringExtra("extra_archive_base_url"));
        assertEquals(startSec, player.getLongExtra("extra_archive_start_sec", -1));
        assertEquals(first.endMs / 1000, player.getLongExtra("extra_archive_end_sec", -1));
        assertEquals(0, player.getIntExtra("extra_archive_offset_min", -1));
        // The same "tvgId|startSec" key the progress preferences use, so the player can save the
        // position that this screen reads back.
        assertEquals("news24|" + startSec, player.getStringExtra("extra_archive_key"));
    }

    // ---- A4: watched progress ----

    @Test
    public void savedProgressShowsOnTheProgrammeWhenTheScreenComesBack() {
        ActivityController<ArchiveActivity> controller = Robolectric.buildActivity(ArchiveActivity.class, news24());
        ArchiveActivity activity = loaded(controller);
        row(activity.daysRecycler, 1).performClick();
        ShadowLooper.idleMainLooper();
        Program p = activity.filteredPrograms.get(0);
        row(activity.programsRecycler, 0).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        // Programme length in seconds, from the millisecond bounds.
        long duration = (p.endMs - p.startMs) / 1000;
        // What the player saves: a third of the programme watched.
        progress().edit().putString("news24|" + p.rawStartSec, (duration / 3) + "/" + duration).commit();

        // The lifecycle of coming back from the player; the activity is expected to reread saved
        // progress and restore the chosen day and focus.
        controller.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();

        assertEquals(1, activity.selectedDay);
        assertTrue(row(activity.programsRecycler, 0).isFocused());
        // Minutes left, rounded up: for 3600 s, 1200 s are watched, 2400 s remain, and (2400 + 59)
        // / 60 = 40.
        long minutesLeft = (duration - duration / 3 + 59) / 60;
        String details = rowText(activity.programsRecycler, 0, R.id.duration_text);
        // 33 is the watched share in whole percent, one third rounded down.
        assertTrue(details, details.startsWith(text(R.string.archive_status_fmt, 33, (int) minutesLeft) + " • "));
        ProgressBar bar = row(activity.programsRecycler, 0).findViewById(R.id.item_progress_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The bar holds thousandths of the watched share: one third gives 333, and 1750/1800 below
        // gives 972.
        assertEquals(333, bar.getProgress());
    }

    // ---- A2 keys ----

    @Test
    public void keysMoveBetweenDaysAndProgrammesAndLeftOnADayCloses() {
        ArchiveActivity activity = open(news24());
        assertTrue(row(activity.daysRecycler, 0).isFocused());

        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Today's list is scrolled to its end, so RIGHT lands on the programme airing now, not on
        // the first row.
        int latest = activity.filteredPrograms.size() - 1;
        assertTrue("RIGHT on today focuses its latest programme", row(activity.programsRecycler, latest).isFocused());

        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue("LEFT on a programme returns to its day", row(activity.daysRecycler, 0).isFocused());
        assertFalse(activity.isFinishing());

        // Focus alone, without a click, selects the day and loads its programmes.
        row(activity.daysRecycler, 1).requestFocus();
        ShadowLooper.idleMainLooper();
        assertEquals("focusing a day lists it", 1, activity.selectedDay);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue("RIGHT on yesterday focuses its first programme", row(activity.programsRecycler, 0).isFocused());
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(row(activity.daysRecycler, 1).isFocused());

        // LEFT from the day list has no further target, so the activity finishes.
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue("LEFT on a day closes the screen", activity.isFinishing());
    }

    // ---- rules ----

    @Test
    public void withoutTvgIdOrPlaybackUrlNothingLoads() throws InterruptedException {
        ArchiveActivity noUrl = Robolectric.buildActivity(ArchiveActivity.class,
                archiveIntent("News 24", "news24", "", 0, 3)).setup().get();
        ArchiveActivity noTvg = Robolectric.buildActivity(ArchiveActivity.class,
                archiveIntent("News 24", " ", api.server.baseUrl() + "/live/1/index.m3u8", 0, 3)).setup().get();
        // Nothing signals that no load happened, so the test waits in real time long enough for
        // any request to come back before checking.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        for (ArchiveActivity activity : new ArchiveActivity[] {noUrl, noTvg}) {
            assertEquals(text(R.string.catchup_msg_no_data), activity.emptyText.getText().toString());
            assertEquals(View.VISIBLE, activity.emptyText.getVisibility());
            assertEquals(View.GONE, activity.loading.getVisibility());
            assertTrue(activity.programs.isEmpty());
        }
    }

    @Test
    public void archiveDaysAreClampedToOneToSeven() {
        ArchiveActivity many = Robolectric.buildActivity(ArchiveActivity.class,
                archiveIntent("Sport Arena", "sport1", api.server.baseUrl() + "/live/2/index.m3u8", 0, 30)).setup().get();
        // 30 days is clamped to 7, giving today plus seven earlier days.
        assertEquals(8, many.days.size());
        assertEquals(text(R.string.catchup_days_available, 7),
                ((TextView) many.findViewById(R.id.tv_archive_info)).getText().toString());
        ArchiveActivity none = Robolectric.buildActivity(ArchiveActivity.class,
                archiveIntent("Sport Arena", "sport1", api.server.baseUrl() + "/live/2/index.m3u8", 0, 0)).setup().get();
        // 0 days is raised to 1, giving today and yesterday.
        assertEquals(2, none.days.size());
        assertEquals(text(R.string.catchup_days_available, 1),
                ((TextView) none.findViewById(R.id.tv_archive_info)).getText().toString());
    }

    @Test
    public void utcJoinsWithAmpersandAfterAQueryAndAddsTheOffset() {
        // The URL already carries a query, so the archive time must be joined with "&".
        String base = api.server.baseUrl() + "/live/2/index.m3u8?token=abc";
        ArchiveActivity activity = open(archiveIntent("Sport Arena", "sport1", base, 90, 7));
        int latest = activity.filteredPrograms.size() - 1;
        Program p = activity.filteredPrograms.get(latest);
        row(activity.programsRecycler, latest).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        // The 90-minute offset adds 5400 s to the programme start in the URL only; the
        // start-second extra stays the schedule's own value.
        assertEquals(base + "&utc=" + (p.rawStartSec + 90 * 60), player.getStringExtra("extra_url"));
        assertEquals(p.rawStartSec, player.getLongExtra("extra_archive_start_sec", -1));
        assertEquals(90, player.getIntExtra("extra_archive_offset_min", -1));
    }

    @Test
    public void progressTextFollowsTheWatchedShare() {
        ActivityController<ArchiveActivity> controller = Robolectric.buildActivity(ArchiveActivity.class, news24());
        ArchiveActivity activity = loaded(controller);
        row(activity.daysRecycler, 1).performClick();
        ShadowLooper.idleMainLooper();
        // 1750/1800 is 97.2 %, 20/1800 is 1.1 %, and 600/0 has no duration to divide by.
        String[] saved = {"1750/1800", "20/1800", "600/0"};
        for (int i = 0; i < saved.length; i++) {
            progress().edit().putString("news24|" + activity.filteredPrograms.get(i).rawStartSec, saved[i]).commit();
        }
        // Pausing and resuming is enough for the saved progress to be read again and the rows
        // redrawn.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();

        // 97 % or more counts as watched, with the bar nearly full.
        assertTrue(rowText(activity.programsRecycler, 0, R.id.duration_text).startsWith(text(R.string.archive_watched) + " • "));
        ProgressBar watched = row(activity.programsRecycler, 0).findViewById(R.id.item_progress_bar);
        assertEquals(View.VISIBLE, watched.getVisibility());
        assertEquals(972, watched.getProgress());
        // Below 2 %, and a zero duration: no status and no bar.
        for (int i = 1; i < 3; i++) {
            Program p = activity.filteredPrograms.get(i);
            String details = rowText(activity.programsRecycler, i, R.id.duration_text);
            // Rows without a status begin with the programme's start time in the activity's own
            // five-character time format.
            assertEquals(activity.timeFormat.format(new java.util.Date(p.startMs)), details.substring(0, 5));
            assertEquals(View.GONE, row(activity.programsRecycler, i).findViewById(R.id.item_progress_bar).getVisibility());
        }
    }
}
