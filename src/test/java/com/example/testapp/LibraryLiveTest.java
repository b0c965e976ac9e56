/*
 * Robolectric tests that drive LibraryActivity's live TV section on a landscape TV configuration,
 * against the HTTP server held by the api rule. Each test puts a token in shared preferences and
 * may mark the user paid on the server. It then opens the activity through an intent extra, blocks
 * with waitUntil for work done off the main thread, and drains the main looper before reading
 * visible items, row views, toasts, dialogs and started intents. Name-based helpers find rows by
 * their label and click them. serverFavorites reads what the server stored, so favourite tests
 * check the saved state as well as the screen.
 */
package com.example.testapp;

import static com.example.testapp.ApiServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.library.ArchiveItem;
import app.library.LiveChannelItem;
import app.library.LiveGroupItem;
import app.library.LivePackageItem;
import app.session.AccessGate;
import app.session.SessionGate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The live section of the library (issue 6, jobs B1-B9), opened as Home's Live TV button opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LibraryLiveTest {
    @Rule
    public ApiServerRule api = new ApiServerRule();

    /**
     * JUnit runs this before every test. A zero savedAt lies far outside the six-hour restore
     * window, so each test opens on the packages. A zero AccessGate.until is the locked value that
     * wrongOrShortPinKeepsAdultChannelsLocked asserts.
     */
    @Before
    public void lockedAndNothingSaved() {
        // Both live in objects that outlast one screen (and one test).
        AccessGate.until = 0L;
        SessionGate.savedAt = 0L;
    }

    /**
     * The api_token key in this file is what the tests seed, and what
     * unknownOrMissingTokenSendsTheUserToLogin expects the activity to remove after a rejected
     * token.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("milasha_prefs", 0);
    }

    /**
     * Formats a string resource with optional arguments, so expected texts come from the app's own
     * resources rather than copied literals.
     */
    private static String text(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** Opens the library as Home's Live TV button does. */
    private static LibraryActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LibraryActivity.class)
                .putExtra("extra_start_section", "live");
        // setup() takes the activity through create, start and resume, so it is on screen when
        // returned; its network loads may still be in flight.
        return Robolectric.buildActivity(LibraryActivity.class, intent).setup().get();
    }

    /** ann, made paid by the test, with the channel list loaded. */
    private LibraryActivity openPaid() {
        // commit() writes synchronously, so the token is already stored when open() builds the
        // activity.
        prefs().edit().putString("api_token", "tok-ann-0001").commit();
        // Without this the activity refuses the user and finishes;
        // unpaidUserIsTurnedAwayWithTheNoAccessText relies on exactly that.
        api.server.setPaid("ann", true);
        LibraryActivity activity = open();
        // The channel list arrives from a background request; waitUntil blocks until it is filled,
        // and the looper pass that follows applies the UI updates posted with it.
        waitUntil(() -> !activity.channelItems.isEmpty());
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static List<String> shown(LibraryActivity activity) {
        List<String> names = new ArrayList<>();
        for (Object item : activity.getVisibleItems()) names.add(name(item));
        return names;
    }

    /**
     * Guide hits get an "epg:" prefix so they can never equal a channel name in the search
     * assertions. Any other type falls back to String.valueOf, so a null item shows as "null".
     */
    private static String name(Object item) {
        if (item instanceof LivePackageItem) return ((LivePackageItem) item).name;
        if (item instanceof LiveGroupItem) return ((LiveGroupItem) item).name;
        if (item instanceof LiveChannelItem) return ((LiveChannelItem) item).name;
        if (item instanceof ArchiveItem) return "epg:" + ((ArchiveItem) item).title;
        return String.valueOf(item);
    }

    /** The row view of the first shown entry with this name. */
    private static View row(LibraryActivity activity, String name) {
        // Draining first lets pending adapter changes land before the index is looked up;
        // otherwise the index could point at the previous list.
        ShadowLooper.idleMainLooper();
        int index = shown(activity).indexOf(name);
        assertTrue(name + " not in " + shown(activity), index >= 0);
        RecyclerView recycler = activity.recycler;
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so
        // the row is scrolled into view and the looper drained before the lookup.
        recycler.scrollToPosition(index);
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(index);
        assertNotNull("row of " + name, holder);
        return holder.itemView;
    }

    private static void click(LibraryActivity activity, String name) {
        // performClick returns true only when a click listener handled it, so a row without one
        // fails here rather than silently doing nothing.
        assertTrue(row(activity, name).performClick());
        ShadowLooper.idleMainLooper();
    }

    private static Intent nextStarted(LibraryActivity activity) {
        // getNextStartedActivity removes the intent it returns from Robolectric's queue, so each
        // call sees the next activity started after the previous check.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started", next);
        return next;
    }

    /** The stand-in's favourite channel ids of ann, as GET /api/android/favorites answers them. */
    private List<Integer> serverFavorites() throws Exception {
        // Asks the server directly over OkHttp with ann's bearer token, independent of the
        // activity; the reply is expected to be a JSON object whose "channels" array holds integer
        // ids.
        Request request = new Request.Builder().url(api.server.baseUrl() + "/api/android/favorites")
                .header("Authorization", "Bearer tok-ann-0001").build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JSONArray ids = new JSONObject(response.body().string()).getJSONArray("channels");
            List<Integer> out = new ArrayList<>();
            for (int i = 0; i < ids.length(); i++) out.add(ids.getInt(i));
            return out;
        }
    }

    /**
     * Depth-first, pre-order search: the view itself is tested before its children, and the first
     * match found is returned. Returns null when nothing in the tree matches.
     */
    private static <T extends View> T find(View view, Class<T> type, Predicate<T> test) {
        if (type.isInstance(view) && test.test(type.cast(view))) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, test);
                if (found != null) return found;
            }
        }
        return null;
    }

    // ---- B1: account gate ----

    @Test
    public void unpaidUserIsTurnedAwayWithTheNoAccessText() {
        // No setPaid call here, so ann counts as unpaid. The last assertion checks that being
        // refused for no access does not log the user out.
        prefs().edit().putString("api_token", "tok-ann-0001").commit();
        LibraryActivity activity = open();
        waitUntil(activity::isFinishing);
        assertEquals(text(R.string.no_access_message), ShadowToast.getTextOfLatestToast());
        assertEquals("tok-ann-0001", prefs().getString("api_token", null));
    }

    @Test
    public void unknownOrMissingTokenSendsTheUserToLogin() {
        // A token the server does not know: the activity must finish, open LoginActivity, toast
        // that the session expired and delete the stored token.
        prefs().edit().putString("api_token", "tok-nobody").commit();
        LibraryActivity rejected = open();
        waitUntil(rejected::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStarted(rejected).getComponent().getClassName());
        assertEquals(text(R.string.auth_session_expired), ShadowToast.getTextOfLatestToast());
        assertNull(prefs().getString("api_token", null));

        ShadowToast.reset();
        // No token is stored at this point, because the first half's rejection removed it; this is
        // the missing-token case.
        LibraryActivity anonymous = open();
        // A single looper pass is enough here: the test expects the activity to be finishing
        // without waiting on any server reply.
        ShadowLooper.idleMainLooper();
        assertTrue(anonymous.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted(anonymous).getComponent().getClassName());
        // The first screen's second 401 (channels) may still toast after the reset.
        assertTrue(ShadowToast.showedToast(text(R.string.auth_login_required)));
    }

    // ---- B2: packages, groups, channels ----

    @Test
    public void channelsFillPackagesThenGroupsThenChannelsAndBackStepsUp() {
        LibraryActivity activity = openPaid();
        assertFalse(activity.isFinishing());
        // At the root, the "my channels" entry comes first, followed by the packages in name
        // order.
        assertEquals(List.of(text(R.string.live_my_channels), "Adult 18+", "Basic", "Russia"), shown(activity));
        // Off Air has no playback URL.
        for (LiveChannelItem c : activity.channelItems) assertTrue(c.name, c.id != 7);

        click(activity, "Basic");
        assertEquals(List.of("Kids Fun", "News 24", "Sport Arena"), shown(activity));
        // Back from inside a package returns to the four root entries instead of closing the
        // screen.
        activity.onBackPressed();
        assertEquals(4, shown(activity).size());

        // A regional package is split into its groups.
        click(activity, "Russia");
        assertEquals(List.of("Federal", "Music"), shown(activity));
        click(activity, "Federal");
        assertEquals(List.of("Perviy"), shown(activity));
        activity.onBackPressed();
        assertEquals(List.of("Federal", "Music"), shown(activity));
        activity.onBackPressed();
        assertEquals(List.of(text(R.string.live_my_channels), "Adult 18+", "Basic", "Russia"), shown(activity));
        // Three back presses have each stepped up one level; none of them closed the activity.
        assertFalse(activity.isFinishing());
    }
    // ---- B3: preview with now/next ----

    /** Title of the programme on air on a tvg id of the stand-in's data, and of the one after it. */
    private static String[] nowAndNext(String[] titles, int[] minutes) {
        // cycle is the schedule's total length in seconds, and at is the current position inside
        // it. This matches a schedule that repeats these durations from the Unix epoch. Example
        // with {30, 30, 45, 15}: cycle is 7200 s. If at is 4000, the loop passes 1800 and 3600 and
        // stops at 6300 > 4000, so k is 2. The result is "World Report" now and "Weather" next,
        // and (k + 1) wraps to 0 after the last title.
        long cycle = 0;
        for (int m : minutes) cycle += m * 60L;
        long at = Math.floorMod(System.currentTimeMillis() / 1000, cycle);
        int k = 0;
        for (long t = 0; t + minutes[k] * 60L <= at; k++) t += minutes[k] * 60L;
        return new String[] {titles[k], titles[(k + 1) % titles.length]};
    }

    @Test
    public void focusingAChannelStartsItsPreviewAfter700msWithNowAndNext() {
        LibraryActivity activity = openPaid();
        click(activity, "Basic");
        // Moving on within 700 ms cancels the start of the channel left.
        assertTrue(row(activity, "Kids Fun").requestFocus());
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertTrue(row(activity, "News 24").requestFocus());
        // The preview's name follows the focus immediately; only starting the player is delayed.
        assertEquals("News 24", activity.livePreviewName.getText().toString());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertNull(activity.previewPlayer);
        // 600 + 100 ms brings the clock exactly to 700 ms after News 24 was focused, which is when
        // the player must exist.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertNotNull(activity.previewPlayer);
        assertEquals(Integer.valueOf(1), activity.getPlayingChannelId());
        assertEquals(api.server.baseUrl() + "/live/1/index.m3u8",
                activity.previewPlayer.getCurrentMediaItem().localConfiguration.uri.toString());

        // The now and next texts arrive after a guide request, so the test waits for the now line
        // to become visible.
        waitUntil(() -> activity.livePreviewNow.getVisibility() == View.VISIBLE);
        String[] expected = nowAndNext(new String[] {"Morning News", "Business Today", "World Report", "Weather"},
                new int[] {30, 30, 45, 15});
        assertEquals(expected[0], activity.livePreviewNow.getText().toString());
        // Only the part after three spaces is compared, so whatever comes before it in the row is
        // not checked.
        assertTrue(activity.livePreviewNext.get(0).getText().toString(),
                activity.livePreviewNext.get(0).getText().toString().endsWith("   " + expected[1]));
        assertEquals(View.VISIBLE, activity.livePreviewUpNextTitle.getVisibility());
    }

    @Test
    public void channelWithoutGuideIdShowsNoGuide() {
        LibraryActivity activity = openPaid();
        click(activity, "Russia");
        click(activity, "Music");
        assertTrue(row(activity, "Muz Hits").requestFocus());
        // No 700 ms wait is needed: the unavailable-guide text is expected as soon as the row
        // takes focus.
        assertEquals(text(R.string.epg_unavailable), activity.livePreviewMeta.getText().toString());
        assertEquals(View.GONE, activity.livePreviewNow.getVisibility());
    }

    // ---- B4: full-screen play ----

    @Test
    public void clickingAChannelOpensThePlayerWithItsExtras() {
        LibraryActivity activity = openPaid();
        click(activity, "Basic");
        click(activity, "News 24");
        Intent intent = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("News 24", intent.getStringExtra("extra_title"));
        assertEquals(api.server.baseUrl() + "/live/1/index.m3u8", intent.getStringExtra("extra_url"));
        assertEquals("LIVE", intent.getStringExtra("extra_badge"));
        assertEquals("News 24", intent.getStringExtra("extra_channel_name"));
        assertEquals("news24", intent.getStringExtra("extra_tvg_id"));
        // The adapter's selectedId records the clicked channel's id, 1 for News 24.
        assertEquals(Integer.valueOf(1), activity.adapter.selectedId);

        // Without a guide id the extra is left out.
        activity.onBackPressed();
        click(activity, "Russia");
        click(activity, "Music");
        click(activity, "Muz Hits");
        assertFalse(nextStarted(activity).hasExtra("extra_tvg_id"));
    }

    // ---- B5: last channel restored ----

    @Test
    public void theLastChannelIsRestoredWithinSixHoursOnly() {
        LibraryActivity first = openPaid();
        click(first, "Basic");
        click(first, "Sport Arena");
        // Consumes the player intent so it does not linger in the started-activity queue for the
        // screens opened later in this test.
        nextStarted(first);

        LibraryActivity back = openPaid();
        // The second open comes back inside Basic with Sport Arena (position 2) focused, because
        // the last channel was saved less than six hours ago.
        assertEquals(List.of("Kids Fun", "News 24", "Sport Arena"), shown(back));
        // (Robolectric's activity keeps no current focus: the list's focused row is read instead.)
        waitUntil(() -> back.recycler.getFocusedChild() != null
                && back.recycler.getChildAdapterPosition(back.recycler.getFocusedChild()) == 2);

        // Saved more than six hours ago: the screen opens on the packages.
        SessionGate.savedAt = System.currentTimeMillis() - 6 * 3600_000L - 60_000L;
        LibraryActivity late = openPaid();
        assertEquals(List.of(text(R.string.live_my_channels), "Adult 18+", "Basic", "Russia"), shown(late));
    }

    // ---- B6: favourite channels ----

    @Test
    public void favouriteChannelsAreSavedAndListedUnderMyChannels() throws Exception {
        LibraryActivity activity = openPaid();
        click(activity, "Basic");
        View sport = row(activity, "Sport Arena");
        assertTrue(sport.performLongClick());
        assertEquals(text(R.string.favorite_added, "Sport Arena"), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, sport.findViewById(R.id.badge_checked).getVisibility());
        // The save runs off the main thread, so the test polls the server until ann's favourites
        // are exactly [2].
        waitUntil(() -> favoritesAre(List.of(2)));

        // The next visit lists it under the favourites package, which comes first.
        LibraryActivity again = openPaid();
        // The favourite ids load in the background, so the test waits until id 2 is among them
        // before opening the favourites package.
        waitUntil(() -> again.getFavoriteChannelIds().contains(2));
        click(again, text(R.string.live_my_channels));
        assertEquals(List.of("Sport Arena"), shown(again));
        assertEquals(View.VISIBLE, row(again, "Sport Arena").findViewById(R.id.badge_checked).getVisibility());

        // The preview's button takes it off again.
        assertTrue(row(again, "Sport Arena").requestFocus());
        assertEquals(text(R.string.preview_fav_remove), again.btnPreviewFav.getText().toString());
        assertTrue(again.btnPreviewFav.performClick());
        assertEquals(text(R.string.favorite_removed, "Sport Arena"), ShadowToast.getTextOfLatestToast());
        assertEquals(text(R.string.preview_fav_add), again.btnPreviewFav.getText().toString());
        waitUntil(() -> favoritesAre(List.of()));
    }

    /**
     * Turns any request or parse failure into an AssertionError that carries the cause. Callers
     * need no throws clause, and a server error fails the test instead of reading as a mismatch.
     */
    private boolean favoritesAre(List<Integer> ids) {
        try {
            return serverFavorites().equals(ids);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void emptyFavouritesAreRefusedAndAFailedSaveIsUndone() {
        LibraryActivity activity = openPaid();
        click(activity, text(R.string.live_my_channels));
        // With no favourites, opening "my channels" only toasts, and the list stays on the four
        // root entries.
        assertEquals(text(R.string.favorites_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(4, shown(activity).size());

        click(activity, "Basic");
        // Points the API base at port 1 on localhost, where the test expects no server, so the
        // next favourite save fails. The view is fetched afterwards and checked again after the
        // failure toast, to see that its badge was turned back off.
        System.setProperty("testapp.api.base", "http://127.0.0.1:1");
        View news = row(activity, "News 24");
        assertTrue(news.performLongClick());
        waitUntil(() -> text(R.string.status_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.getFavoriteChannelIds().contains(1));
        assertEquals(View.GONE, news.findViewById(R.id.badge_checked).getVisibility());
    }

    // ---- B7: parental PIN ----

    private static EditText pinInput(Dialog dialog) {
        // The PIN dialog is expected to hold a single text field; the predicate accepts the first
        // EditText found.
        EditText input = find(dialog.getWindow().getDecorView(), EditText.class, v -> true);
        assertNotNull(input);
        return input;
    }

    /**
     * Relies on the error text being the second child of the field's parent; a change to that
     * layout breaks this cast.
     */
    private static TextView pinError(EditText input) {
        return (TextView) ((ViewGroup) input.getParent()).getChildAt(1);
    }

    @Test
    public void adultPackageOpensOnTheRightPin() {
        LibraryActivity activity = openPaid();
        click(activity, "Adult 18+");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(ApiServerRule.findText(dialog.getWindow().getDecorView(), text(R.string.pin_title)));
        // While the PIN is pending, the list has not moved into the adult package.
        assertEquals(4, shown(activity).size());

        // Typing four digits is enough to submit; no button is pressed in this test.
        pinInput(dialog).setText("1234");
        waitUntil(() -> !dialog.isShowing());
        // A correct PIN sets AccessGate.until to a time in the future.
        assertTrue(AccessGate.until > System.currentTimeMillis());
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("Night Club"), shown(activity));
    }

    @Test
    public void wrongOrShortPinKeepsAdultChannelsLocked() {
        LibraryActivity activity = openPaid();
        click(activity, "Adult 18+");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = pinInput(dialog);
        TextView error = pinError(input);

        // Fewer than 4 digits: refused here, nothing is sent.
        input.setText("12");
        // The positive button checks the length first: two digits show pin_invalid and keep the
        // field's text.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(text(R.string.pin_invalid), error.getText().toString());
        assertEquals("12", input.getText().toString());

        // A wrong PIN: the server answers 422, the field is cleared.
        error.setVisibility(View.GONE);
        input.setText("0000");
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(text(R.string.pin_wrong), error.getText().toString());
        assertEquals("", input.getText().toString());
        assertTrue(dialog.isShowing());
        // After a wrong PIN the gate stays at zero and the list stays at the root.
        assertEquals(0L, AccessGate.until);
        assertEquals(4, shown(activity).size());
    }

    // ---- B8: archive ----

    @Test
    public void archiveButtonOpensTheChannelsArchive() {
        LibraryActivity activity = openPaid();
        click(activity, "Basic");
        // RIGHT on a channel row moves to the preview's buttons, the archive one when there is one.
        View kids = row(activity, "Kids Fun");
        assertTrue(kids.requestFocus());
        // Kids Fun has no archive, so the archive button stays gone and RIGHT lands on the
        // favourite button.
        kids.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(View.GONE, activity.btnPreviewArchive.getVisibility());
        assertTrue(activity.btnPreviewFav.isFocused());

        View news = row(activity, "News 24");
        assertTrue(news.requestFocus());
        news.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(activity.btnPreviewArchive.isFocused());
        // The button's label carries the channel's number of archive days, 3 for News 24, the same
        // value sent as archive_days.
        assertEquals(text(R.string.preview_archive_days, 3), activity.btnPreviewArchive.getText().toString());
        assertTrue(activity.btnPreviewArchive.performClick());

        Intent intent = nextStarted(activity);
        assertEquals(ArchiveActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("News 24", intent.getStringExtra("archive_channel_name"));
        assertEquals(api.server.baseUrl() + "/img/logo/1.png", intent.getStringExtra("archive_channel_logo"));
        assertEquals("news24", intent.getStringExtra("archive_tvg_id"));
        assertEquals(api.server.baseUrl() + "/live/1/index.m3u8", intent.getStringExtra("archive_playback_url"));
        // An offset of 0 minutes is sent when the archive is opened from the preview button.
        assertEquals(0, intent.getIntExtra("archive_offset_min", -1));
        assertEquals(3, intent.getIntExtra("archive_days", -1));
    }

    // ---- B9: search ----

    @Test
    public void searchFiltersChannelsAndAddsGuideHitsFromTwoCharacters() {
        LibraryActivity activity = openPaid();
        assertTrue(activity.searchBar.performClick());
        assertTrue(activity.searchBox.isFocused());
        activity.searchBox.setText("sp");
        // Channels are filtered locally and at once; the guide search is only marked pending.
        assertEquals(List.of("Sport Arena"), shown(activity));
        assertTrue(activity.searchPending);

        // Moving the clock 350 ms lets the delayed guide search fire; waitUntil then covers its
        // network reply.
        ShadowLooper.idleMainLooper(350, TimeUnit.MILLISECONDS);
        waitUntil(() -> !activity.searchPending);
        List<String> names = shown(activity);
        assertEquals("Sport Arena", names.get(names.size() - 1));
        assertTrue(names.toString(), names.size() > 1);
        // Every entry before the last must be a guide hit whose title contains the query,
        // case-insensitively, and that belongs to Sport Arena (id 2).
        for (Object item : activity.getVisibleItems().subList(0, names.size() - 1)) {
            ArchiveItem hit = (ArchiveItem) item;
            assertTrue(hit.title, hit.title.toLowerCase().contains("sp"));
            assertEquals(2, hit.channel.id);
        }
    }

    @Test
    public void shortOrUnmatchedQueriesStayLocal() {
        LibraryActivity activity = openPaid();
        activity.searchBar.performClick();
        // One character: local matches only, no guide search.
        activity.searchBox.setText("k");
        // One character never starts a guide search, and a second of looper time does not start
        // one late either.
        assertFalse(activity.searchPending);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(List.of("Kids Fun"), shown(activity));
        // lastQuery remains empty because no guide query was sent.
        assertEquals("", activity.lastQuery);

        // Nothing matches: searching, then no results.
        activity.searchBox.setText("zzz");
        // While the guide search is pending, the empty state shows the searching text with the
        // query; after the reply it shows the no-results text instead.
        assertEquals(text(R.string.search_pending, "zzz"), activity.txtEmptyState.getText().toString());
        ShadowLooper.idleMainLooper(350, TimeUnit.MILLISECONDS);
        waitUntil(() -> !activity.searchPending);
        assertEquals(List.of(), shown(activity));
        assertEquals(View.VISIBLE, activity.txtEmptyState.getVisibility());
        assertEquals(text(R.string.search_no_results_live, "zzz"), activity.txtEmptyState.getText().toString());
    }
}
