/*
 * Robolectric tests that drive LibraryActivity's video section: film, 4K and series tabs, the plan
 * gate, filter chips, search, the continue-watching row, coming-soon items and the film and series
 * dialogs. Tests first seed the server (paid flag, favourites, progress through send) and open the
 * screen, then wait in loaded() for the catalogue. They act through clicks, key events and dialog
 * list items, then read grid titles, texts, toasts and the intent sent to MainActivity. What the
 * app wrote back is checked through api.server's progress, ratings and favoriteMovies. idle()
 * drains the main looper; settle() mixes draining with real sleeps for replies from background
 * threads.
 */
package com.example.testapp;

import static com.example.testapp.ApiServerRule.findText;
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
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.library.ComingSoonItem;
import app.library.ContinueItem;
import app.library.MediaViewHolder;
import app.library.MovieItem;
import app.library.SeriesItem;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The video section of the library (issue 7, jobs B10-B17): LibraryActivity opened as Home's Video
 * Room button opens it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryVideoTest {
    @Rule
    public ApiServerRule api = new ApiServerRule();

    /**
     * The ten ordinary films in the order the films tab lists them; on that tab two more titles
     * follow them (see filmsFourKAndSeriesTabsListTheCatalogue).
     */
    private static final List<String> FILMS = Arrays.asList("Skyline", "The Quiet Harbor", "Summer Camp", "Night Train",
            "Laughing Matter", "Silent Witness", "The Long Game", "Red Desert", "Winter Letters", "Paper Moon River");

    // ---- helpers ----

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("milasha_prefs", 0);
    }

    private static String text(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    private static void idle() {
        // Runs every main-looper task that is due now, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for half a second, for replies that come from other threads. */
    private static void settle() {
        // 25 passes with 20 ms sleeps give background threads about 500 ms of real time to post
        // their replies. An interrupt is restored rather than swallowed.
        for (int i = 0; i < 25; i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Starts the screen as Home's Video Room button does, with the user's token stored. */
    private LibraryActivity open(String user) {
        return start(user).get();
    }

    private ActivityController<LibraryActivity> start(String user) {
        // The server issues the user's token, so each user can be logged in without going through
        // the login screen.
        prefs().edit().putString("api_token", api.server.token(user)).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LibraryActivity.class)
                .putExtra("extra_start_section", "video");
        // The controller is returned so tests can pause, resume or destroy the screen later.
        return Robolectric.buildActivity(LibraryActivity.class, intent).setup();
    }

    /** A paid user's library, loaded. */
    private LibraryActivity openLoaded(String user) {
        // Without the paid flag the catalogue is refused, as
        // catalogueRefusedWithA403ShowsThePlanDialogAndSwitchesTheVideoRoomOff shows.
        api.server.setPaid(user, true);
        return loaded(open(user));
    }

    private static LibraryActivity loaded(LibraryActivity activity) {
        // Both conditions are awaited: items can appear while further loads are still counted in
        // the loading depth.
        waitUntil(() -> !activity.getLibraryItems().isEmpty() && activity.getLoadingDepth() == 0);
        idle();
        return activity;
    }

    /** Sends a request to the stand-in as the app's player would (progress) or as another device. */
    private void send(String user, String method, String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(api.server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Bearer " + api.server.token(user));
        // A body is sent only when json is given. Asserting 200 stops a test whose seeding failed
        // before any UI is touched.
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    private static String titleOf(Object item) {
        if (item instanceof MovieItem) return ((MovieItem) item).movie.title;
        if (item instanceof SeriesItem) return ((SeriesItem) item).title;
        if (item instanceof ComingSoonItem) return ((ComingSoonItem) item).title;
        if (item instanceof ContinueItem) return ((ContinueItem) item).title;
        return String.valueOf(item);
    }

    private static List<String> grid(LibraryActivity activity) {
        List<String> out = new ArrayList<>();
        for (Object item : activity.getVisibleItems()) out.add(titleOf(item));
        return out;
    }

    /** Clicks the grid row showing the title, as the remote's OK does. */
    private static void clickGrid(LibraryActivity activity, String title) {
        int index = grid(activity).indexOf(title);
        assertTrue(title + " not in " + grid(activity), index >= 0);
        clickRow(activity.recycler, index);
    }

    private static void clickRow(RecyclerView list, int index) {
        holder(list, index).itemView.performClick();
        idle();
    }

    /**
     * Scrolls to the row, then measures and lays out the list at 1280 × 2000 px itself, so the row
     * has a view holder even when the window has not laid it out.
     */
    private static RecyclerView.ViewHolder holder(RecyclerView list, int index) {
        list.scrollToPosition(index);
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 2000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(index);
        assertNotNull("row " + index + " not laid out", holder);
        return holder;
    }

    private static AlertDialog waitForDialog() {
        // Film and series dialogs open after a network reply, so the test waits for the latest
        // dialog to be an AlertDialog that is showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static List<String> rows(AlertDialog dialog) {
        ListView list = dialog.getListView();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(String.valueOf(list.getAdapter().getItem(i)));
        return out;
    }

    private static void choose(AlertDialog dialog, String label) {
        int index = rows(dialog).indexOf(label);
        assertTrue(label + " not in " + rows(dialog), index >= 0);
        ListView list = dialog.getListView();
        // With a null view, performItemClick still calls the list's item-click listener, which is
        // how the dialog receives the choice.
        list.performItemClick(null, index, list.getAdapter().getItemId(index));
        idle();
    }

    private static AlertDialog chooseAndWaitForNext(AlertDialog dialog, String label) {
        // The dialog being chosen from would otherwise still be the latest one, and waitForDialog
        // would return it at once instead of the next dialog.
        ShadowDialog.reset();
        choose(dialog, label);
        return waitForDialog();
    }

    private static Intent waitForPlayer(LibraryActivity activity) {
        // peek leaves the intent in the queue while waiting; getNextStartedActivity then takes it
        // out.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The rows of the filter popup that a chip opened. */
    private static List<TextView> popupRows(LibraryActivity activity) {
        PopupWindow popup = latestPopup();
        assertTrue("no filter popup", popup != null && popup.isShowing());
        // Expects the popup's content to hold, as its first child, a container with one TextView
        // per option.
        ViewGroup list = (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0);
        List<TextView> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add((TextView) list.getChildAt(i));
        return out;
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static List<String> popupLabels(LibraryActivity activity) {
        List<String> out = new ArrayList<>();
        for (TextView row : popupRows(activity)) out.add(row.getText().toString());
        return out;
    }

    /**
     * Opens the chip's popup and clicks the option whose text equals the label exactly, counts
     * included. If none matches, the error lists the labels on offer.
     */
    private static void pick(LibraryActivity activity, View chip, String label) {
        chip.performClick();
        idle();
        for (TextView row : popupRows(activity)) {
            if (row.getText().toString().equals(label)) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError(label + " not in " + popupLabels(activity));
    }

    private static void key(LibraryActivity activity, int code) {
        // Both the down and the up event are sent to the activity; the number keys 1, 2 and 3
        // switch between the films, 4K and series tabs.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        idle();
    }

    // ---- B10: films, 4K films and series ----

    @Test
    public void filmsFourKAndSeriesTabsListTheCatalogue() {
        LibraryActivity activity = openLoaded("ann");
        List<String> films = new ArrayList<>(FILMS);
        films.addAll(Arrays.asList("The Return of Summer", "Glass City"));
        assertEquals(films, grid(activity));
        // The films subtitle counts 10, which leaves out the two titles listed after FILMS on the
        // tab.
        assertEquals(text(R.string.library_movies_count, 10), activity.txtFilmsSubtitle.getText().toString());
        assertEquals(text(R.string.library_movies_count, 3), activity.txtFilmsHdSubtitle.getText().toString());
        assertEquals(text(R.string.library_series_shows_count, 3), activity.txtSeriesSubtitle.getText().toString());

        activity.btnFilmsHd.performClick();
        idle();
        assertEquals(Arrays.asList("Ocean Deep 4K", "Starfall 4K", "Mountain Run 4K"), grid(activity));
        assertEquals(View.VISIBLE, activity.underlineFilmsHd.getVisibility());
        assertEquals(View.INVISIBLE, activity.underlineFilms.getVisibility());

        // The series tab lists four entries while its subtitle counts 3.
        key(activity, KeyEvent.KEYCODE_3);
        assertEquals(Arrays.asList("Harbor Town", "Kitchen Wars", "Tayga", "Harbor Town Season 3"), grid(activity));
        assertEquals(View.VISIBLE, activity.underlineSeries.getVisibility());
        key(activity, KeyEvent.KEYCODE_2);
        assertEquals(Arrays.asList("Ocean Deep 4K", "Starfall 4K", "Mountain Run 4K"), grid(activity));
        key(activity, KeyEvent.KEYCODE_1);
        assertEquals(films, grid(activity));
        activity.btnSeries.performClick();
        idle();
        assertEquals("Harbor Town", grid(activity).get(0));
        activity.btnFilms.performClick();
        idle();
        assertEquals(films, grid(activity));
    }

    @Test
    public void everyPageOfTheCatalogueIsReadAndTheTotalsKept() {
        // 13 films (10 + 3 in 4K) come in pages of 6: pages 2 and 3 are read in parallel after the
        // first, and merged in page order; the 3 series fit on one short page.
        LibraryActivity activity = openLoaded("ann");
        // The totals are kept in shared preferences, 13 films and 3 series.
        assertEquals(13, prefs().getInt("lib_total_films", 0));
        assertEquals(3, prefs().getInt("lib_total_series", 0));
        long films = activity.getLibraryItems().stream().filter(i -> i instanceof MovieItem).count();
        long series = activity.getLibraryItems().stream().filter(i -> i instanceof SeriesItem).count();
        assertEquals(13, films);
        assertEquals(3, series);
        // The 13th and last film is checked by title, which depends on the pages being merged in
        // page order.
        assertEquals("Paper Moon River", titleOf(activity.getLibraryItems().get(12)));
        assertEquals(View.GONE, activity.loadingOverlay.getVisibility());
    }

    // ---- B10/B17: the plan gate ----

    @Test
    public void catalogueRefusedWithA403ShowsThePlanDialogAndSwitchesTheVideoRoomOff() {
        // ann is not marked paid here, so the server refuses the catalogue; the plan dialog names
        // the plan stored under plan_name.
        prefs().edit().putString("plan_name", "Basic").commit();
        LibraryActivity activity = open("ann");
        // The default of true means the wait ends only once the app has written false.
        waitUntil(() -> !prefs().getBoolean("video_room", true));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        assertNotNull(findText(root, text(R.string.plan_message, "Basic")));
        assertTrue(activity.getLibraryItems().isEmpty());
        assertTrue(activity.getVisibleItems().isEmpty());

        findText(root, text(R.string.common_close)).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Closing the plan dialog after a refused catalogue also closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoTabWithoutTheVideoRoomInThePlanShowsThePlanDialog() {
        prefs().edit().putBoolean("video_room", false).putString("plan_name", "Basic").commit();
        LibraryActivity activity = openLoaded("ann");
        // Clearing recorded dialogs makes the latest dialog the one opened by the button click.
        ShadowDialog.reset();
        activity.findViewById(R.id.btnVideo).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        View root = dialog.getWindow().getDecorView();
        assertNotNull(findText(root, text(R.string.plan_message, "Basic")));
        findText(root, text(R.string.common_close)).performClick();
        idle();
        // Here, unlike the refused catalogue, closing the dialog leaves the screen open.
        assertFalse(activity.isFinishing());
    }

    // ---- B11: filters ----

    @Test
    public void genreChipFiltersWithCountsAndResetBringsAllBack() {
        LibraryActivity activity = openLoaded("ann");
        activity.chipGenre.performClick();
        idle();
        List<String> labels = popupLabels(activity);
        // The first option is the "any" entry; each other option joins a value and its title count
        // with a separator.
        assertEquals(text(R.string.filter_any), labels.get(0));
        assertTrue(labels.toString(), labels.contains("Drama   \u00b7   4"));
        assertTrue(labels.toString(), labels.contains("Comedy   \u00b7   2"));
        latestPopup().dismiss();

        pick(activity, activity.chipGenre, "Drama   \u00b7   4");
        assertEquals(Arrays.asList("The Quiet Harbor", "The Long Game", "Red Desert", "Winter Letters"), grid(activity));
        assertEquals("Genre: Drama  \u25be", activity.chipGenre.getText().toString());
        assertEquals(text(R.string.filter_count, 4), activity.txtFilterCount.getText().toString());
        assertEquals(View.VISIBLE, activity.chipReset.getVisibility());

        activity.chipReset.performClick();
        idle();
        // The reset brings back all 12 entries of the films tab.
        assertEquals(12, grid(activity).size());
        assertEquals(View.GONE, activity.chipReset.getVisibility());
        assertEquals("", activity.txtFilterCount.getText().toString());
    }

    @Test
    public void yearCountryScoreAndRecentFiltersAndTheirOrder() {
        LibraryActivity activity = openLoaded("ann");
        activity.chipYear.performClick();
        idle();
        // Each year from 2024 down to 2019 is offered on its own; 2010–2018 is grouped into one
        // option. The counts, 6 × 1 + 4, add up to the ten films.
        assertEquals(Arrays.asList(text(R.string.filter_any), "2024   \u00b7   1", "2023   \u00b7   1", "2022   \u00b7   1",
                "2021   \u00b7   1", "2020   \u00b7   1", "2019   \u00b7   1", "2010\u20132018   \u00b7   4"), popupLabels(activity));
        latestPopup().dismiss();
        pick(activity, activity.chipYear, "2010\u20132018   \u00b7   4");
        assertEquals(Arrays.asList("Silent Witness", "Red Desert", "Winter Letters", "Paper Moon River"), grid(activity));
        activity.chipReset.performClick();
        idle();

        // Countries with fewer than three titles are not offered.
        activity.chipCountry.performClick();
        idle();
        assertEquals(2, popupLabels(activity).size());
        String usa = popupLabels(activity).get(1);
        assertTrue(usa, usa.endsWith("   \u00b7   3"));
        latestPopup().dismiss();
        pick(activity, activity.chipCountry, usa);
        assertEquals(Arrays.asList("Skyline", "The Quiet Harbor", "The Long Game"), grid(activity));
        activity.chipReset.performClick();
        idle();

        // A minimum score re-sorts by score, best first.
        activity.chipScore.performClick();
        idle();
        // Score options count every title at or above the threshold, so 7+ (5) includes the single
        // 8+ title.
        assertEquals(Arrays.asList(text(R.string.filter_any), "8+   \u00b7   1", "7+   \u00b7   5", "6+   \u00b7   8"), popupLabels(activity));
        latestPopup().dismiss();
        pick(activity, activity.chipScore, "7+   \u00b7   5");
        assertEquals(Arrays.asList("Winter Letters", "The Quiet Harbor", "The Long Game", "Red Desert", "Silent Witness"), grid(activity));
        assertEquals("Rating: 7+  \u25be", activity.chipScore.getText().toString());

        // Filters add up: recent (added in the last 30 days) with 7+ leaves titles of both, newest first.
        activity.chipRecent.performClick();
        idle();
        // The recent chip and the 7+ score apply together: three titles remain, newest first.
        assertEquals(Arrays.asList("The Quiet Harbor", "Silent Witness", "The Long Game"), grid(activity));
        activity.chipScore.performClick();
        idle();
        // Row 0 is the "any" option, which clears the score filter while the recent chip stays
        // selected.
        popupRows(activity).get(0).performClick();
        idle();
        assertEquals(Arrays.asList("Skyline", "The Quiet Harbor", "Summer Camp", "Night Train", "Laughing Matter",
                "Silent Witness", "The Long Game"), grid(activity));
        assertTrue(activity.chipRecent.isSelected());
    }

    @Test
    public void favouritesAndPopularChipsAndTheEmptyStateTexts() throws IOException {
        // Nothing marked yet: the favourites chip says so and the grid is empty.
        LibraryActivity activity = openLoaded("ann");
        // The popular chip is shown only once the like counts have loaded, so the test waits for
        // it.
        waitUntil(() -> activity.chipPopular.getVisibility() == View.VISIBLE);
        activity.chipFav.performClick();
        idle();
        assertTrue(grid(activity).isEmpty());
        assertEquals(text(R.string.filter_favorites_empty), activity.txtFilterCount.getText().toString());
        assertEquals(View.VISIBLE, activity.txtEmptyState.getVisibility());
        assertEquals(text(R.string.filter_no_results), activity.txtEmptyState.getText().toString());
        // Clicking the favourites chip again turns it off, and the empty state is hidden.
        activity.chipFav.performClick();
        idle();
        assertEquals(View.GONE, activity.txtEmptyState.getVisibility());

        // Popular: titles with at least 10 likes on the server.
        activity.chipPopular.performClick();
        idle();
        assertEquals(Arrays.asList("Skyline", "The Quiet Harbor", "Winter Letters"), grid(activity));
        // The popular filter stays on when the tab changes to series.
        key(activity, KeyEvent.KEYCODE_3);
        assertEquals(Arrays.asList("Harbor Town"), grid(activity));
    }

    @Test
    public void favouritesSavedOnTheServerAreTheFavouritesFilter() throws IOException {
        api.server.setPaid("ann", true);
        // One film and one series are marked as favourites on the server before the screen opens,
        // so they must arrive through the load.
        send("ann", "POST", "/api/android/movie/103/favorite", "{\"favorited\":true}");
        send("ann", "POST", "/api/android/movie/303/favorite", "{\"favorited\":true}");
        LibraryActivity activity = openLoaded("ann");
        // The favourites list loads separately from the catalogue; the test waits for it before
        // filtering.
        waitUntil(() -> !activity.getWatchlistMovieIds().isEmpty());
        activity.chipFav.performClick();
        idle();
        assertEquals(Arrays.asList("Laughing Matter"), grid(activity));
        assertEquals(text(R.string.filter_count, 1), activity.txtFilterCount.getText().toString());
        key(activity, KeyEvent.KEYCODE_3);
        assertEquals(Arrays.asList("Tayga"), grid(activity));
    }

    // ---- B9 (video): search ----

    @Test
    public void searchFiltersByTitleGenreAndYear() {
        LibraryActivity activity = openLoaded("ann");
        activity.searchBar.performClick();
        idle();
        activity.searchBox.setText("harbor");
        idle();
        assertEquals(Arrays.asList("The Quiet Harbor"), grid(activity));
        assertEquals(text(R.string.search_results_count, "harbor", 1), activity.txtFilterCount.getText().toString());
        // Matching ignores case and also covers genre and year: "THRILLER" finds two films and
        // "2019" finds one.
        activity.searchBox.setText("THRILLER");
        idle();
        assertEquals(Arrays.asList("Night Train", "Silent Witness"), grid(activity));
        activity.searchBox.setText("2019");
        idle();
        assertEquals(Arrays.asList("Night Train"), grid(activity));
        activity.searchBox.setText("nothing like this");
        idle();
        assertTrue(grid(activity).isEmpty());
        assertEquals(text(R.string.search_no_results, "nothing like this"), activity.txtEmptyState.getText().toString());
        assertEquals(text(R.string.search_results_none, "nothing like this"), activity.txtFilterCount.getText().toString());

        // The query stays when the section changes.
        activity.searchBox.setText("harbor");
        idle();
        key(activity, KeyEvent.KEYCODE_3);
        // The same query, applied on the series tab, finds both Harbor Town entries.
        assertEquals(Arrays.asList("Harbor Town", "Harbor Town Season 3"), grid(activity));
    }

    // ---- B12: continue watching ----

    private List<String> continueRow(LibraryActivity activity) {
        List<String> out = new ArrayList<>();
        for (Object item : activity.getContinueItems()) out.add(titleOf(item));
        return out;
    }

    @Test
    public void continueWatchingResumesEightSecondsBeforeTheSavedPosition() throws IOException {
        api.server.setPaid("ann", true);
        // 1200 of 4860 seconds is 24.69 %, shown as 24 in the remove option below.
        send("ann", "POST", "/api/android/movie/102/progress", "{\"position\":1200,\"duration\":4860}");
        LibraryActivity activity = openLoaded("ann");
        assertEquals(Arrays.asList("Night Train"), continueRow(activity));
        // The row shows on the films tab only, without a query or a filter.
        assertEquals(View.VISIBLE, activity.continueRowContainer.getVisibility());
        key(activity, KeyEvent.KEYCODE_2);
        assertEquals(View.GONE, activity.continueRowContainer.getVisibility());
        key(activity, KeyEvent.KEYCODE_1);
        assertEquals(View.VISIBLE, activity.continueRowContainer.getVisibility());
        activity.chipRecent.performClick();
        idle();
        assertEquals(View.GONE, activity.continueRowContainer.getVisibility());
        activity.chipRecent.performClick();
        idle();
        assertEquals(View.VISIBLE, activity.continueRowContainer.getVisibility());

        // A row bound again to an entry without a poster keeps none of the earlier one.
        MediaViewHolder row = (MediaViewHolder) holder(activity.continueRecycler, 0);
        waitUntil(() -> row.image.getDrawable() != null);
        ContinueItem entry = activity.getContinueItems().get(0);
        activity.getContinueItems().set(0, new ContinueItem(entry.movieId, entry.title, null, entry.percent, entry.positionSeconds, false, false));
        activity.continueAdapter.onBindViewHolder(row, 0);
        settle();
        assertNull(row.image.getDrawable());
        activity.getContinueItems().set(0, entry);

        clickRow(activity.continueRecycler, 0);
        AlertDialog dialog = waitForDialog();
        assertEquals(Arrays.asList(text(R.string.open), text(R.string.remove_from_continue_interactive_content_section, 24)), rows(dialog));
        choose(dialog, text(R.string.open));
        Intent player = waitForPlayer(activity);
        assertEquals("Night Train", player.getStringExtra("extra_title"));
        assertEquals(102, player.getIntExtra("extra_movie_id", -1));
        assertEquals(api.server.baseUrl() + "/api/android/movie/102/playlist.m3u8", player.getStringExtra("extra_url"));
        // The player starts 8 s before the saved position: (1200 − 8) × 1000 = 1,192,000 ms.
        assertEquals(1_192_000L, player.getLongExtra("extra_start_at_ms", 0));
    }

    @Test
    public void finishedEntriesAreDeletedOnTheServerAndOneEpisodePerSeriesShows() throws IOException {
        api.server.setPaid("ann", true);
        send("ann", "POST", "/api/android/movie/101/progress", "{\"position\":5000,\"duration\":5400}"); // 92 %
        send("ann", "POST", "/api/android/movie/108/progress", "{\"position\":2230,\"duration\":2520}"); // 88 %, 290 s left
        send("ann", "POST", "/api/android/movie/104/progress", "{\"position\":5000,\"duration\":5940}"); // 84 %, 940 s left
        send("ann", "POST", "/api/android/movie/3011/progress", "{\"position\":600}");
        send("ann", "POST", "/api/android/movie/3012/progress", "{\"position\":300}");
        LibraryActivity activity = openLoaded("ann");
        assertEquals(Arrays.asList("Harbor Town S01E02", "Red Desert"), continueRow(activity));
        // Only 104 (940 s left), 3011 and 3012 remain on the server: the app deleted 101 and 108.
        // Of the two episodes, the row shows only S01E02, which is 3012.
        assertEquals(Map.of(104, 5000, 3011, 600, 3012, 300), api.server.progress("ann"));
    }

    @Test
    public void continueRowIsReadAgainWhenTheScreenComesBack() throws IOException {
        api.server.setPaid("ann", true);
        prefs().edit().putString("api_token", api.server.token("ann")).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LibraryActivity.class)
                .putExtra("extra_start_section", "video");
        ActivityController<LibraryActivity> controller = Robolectric.buildActivity(LibraryActivity.class, intent).setup();
        LibraryActivity activity = controller.get();
        waitUntil(() -> !activity.getLibraryItems().isEmpty() && activity.getLoadingDepth() == 0);
        assertTrue(continueRow(activity).isEmpty());
        assertEquals(View.GONE, activity.continueRowContainer.getVisibility());

        // The progress is written while the screen is paused; resume() must read the row again for
        // it to appear.
        controller.pause();
        send("ann", "POST", "/api/android/movie/106/progress", "{\"position\":900}");
        controller.resume();
        waitUntil(() -> continueRow(activity).equals(Arrays.asList("Winter Letters")));
        assertEquals(View.VISIBLE, activity.continueRowContainer.getVisibility());
    }

    @Test
    public void removeFromContinueDeletesTheProgressAndTheEntry() throws IOException {
        api.server.setPaid("ann", true);
        send("ann", "POST", "/api/android/movie/102/progress", "{\"position\":1200}");
        send("ann", "POST", "/api/android/movie/104/progress", "{\"position\":600}");
        LibraryActivity activity = openLoaded("ann");
        // Red Desert (104), seeded last, comes first in the row.
        assertEquals(Arrays.asList("Red Desert", "Night Train"), continueRow(activity));
        clickRow(activity.continueRecycler, 0);
        choose(waitForDialog(), text(R.string.remove_from_continue_interactive_content_section, 10));
        waitUntil(() -> continueRow(activity).equals(Arrays.asList("Night Train")));
        // Only the removed entry's progress is deleted on the server, and choosing remove starts
        // no player.
        assertEquals(Map.of(102, 1200), api.server.progress("ann"));
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    // ---- B16: coming soon ----

    @Test
    public void comingSoonItemTellsTheTimeUntilItComes() {
        LibraryActivity activity = openLoaded("ann");
        ComingSoonItem item = (ComingSoonItem) activity.getVisibleItems().get(grid(activity).indexOf("The Return of Summer"));
        // It unlocks 95 minutes after the server's start: the toast gives the whole minutes left.
        long before = System.currentTimeMillis();
        clickGrid(activity, "The Return of Summer");
        long after = System.currentTimeMillis();
        String toast = ShadowToast.getTextOfLatestToast();
        List<String> expected = new ArrayList<>();
        // The clock moves during the click, so every whole-minute count between after and before
        // is accepted. Example: 94 minutes left gives the toast with 1 hour and 34 minutes.
        for (long min = (item.releaseAt - after) / 60000; min <= (item.releaseAt - before) / 60000; min++) {
            expected.add(text(R.string.coming_soon_toast, (int) (min / 60), (int) (min % 60)));
        }
        assertTrue(toast + " not in " + expected, expected.contains(toast));
        // The release lies between 90 and 95 minutes ahead, as measured before the click.
        assertTrue(item.releaseAt - before > 90 * 60000L && item.releaseAt - before <= 95 * 60000L);
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    // ---- B13/B14: a film ----

    @Test
    public void filmOpensItsDetailsThenPlays() {
        LibraryActivity activity = openLoaded("ann");
        clickGrid(activity, "The Quiet Harbor");
        AlertDialog dialog = waitForDialog();
        // The loading overlay is hidden once the details dialog shows.
        assertEquals(View.GONE, activity.loadingOverlay.getVisibility());
        assertEquals(text(R.string.open), rows(dialog).get(0));
        choose(dialog, text(R.string.open));
        Intent player = waitForPlayer(activity);
        assertEquals("The Quiet Harbor", player.getStringExtra("extra_title"));
        assertEquals(api.server.baseUrl() + "/api/android/movie/101/playlist.m3u8", player.getStringExtra("extra_url"));
        assertEquals("RU", player.getStringExtra("extra_4k_audio_choice"));
        assertEquals("2021  \u2022  \u2605 7.8  \u2022  Drama", player.getStringExtra("extra_subtitle"));
        assertEquals(101, player.getIntExtra("extra_movie_id", -1));
        assertFalse(player.getBooleanExtra("extra_is_4k", true));
        // A film with no saved progress is sent without a start position.
        assertFalse(player.hasExtra("extra_start_at_ms"));
    }

    @Test
    public void leavingWhileAFilmOpensOrItsFavouriteIsSavedShowsNothingMore() {
        api.server.setPaid("ann", true);
        ActivityController<LibraryActivity> first = start("ann");
        loaded(first.get());

        // The favourite is saved, but the screen it was chosen on is gone: no failure is shown.
        clickGrid(first.get(), "The Quiet Harbor");
        AlertDialog dialog = waitForDialog();
        int index = rows(dialog).indexOf(text(R.string.preview_fav_add));
        dialog.getListView().performItemClick(null, index, index);
        // The write reaches the server before the screen goes; its reply is left on the main looper.
        for (long end = System.currentTimeMillis() + 10_000; !api.server.favoriteMovies("ann").contains(101); ) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.yield();
        }
        first.pause().stop().destroy();
        int shown = ShadowToast.shownToastCount();
        settle();
        // Draining after destroy must add no toast for the reply that arrives late.
        assertEquals(shown, ShadowToast.shownToastCount());

        // Closed while the film's details load: no stream warms up and no dialog opens.
        ActivityController<LibraryActivity> second = start("ann");
        LibraryActivity activity = loaded(second.get());
        ShadowDialog.reset();
        // The click is not followed by idle(), so the screen is destroyed while the film's details
        // are still loading.
        holder(activity.recycler, grid(activity).indexOf("Night Train")).itemView.performClick();
        second.pause().stop().destroy();
        settle();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(activity.getMoviePlaybackRequest());
    }

    @Test
    public void fourKFilmAsksForTheAudioLanguage() {
        LibraryActivity activity = openLoaded("ann");
        key(activity, KeyEvent.KEYCODE_2);
        clickGrid(activity, "Ocean Deep 4K");
        AlertDialog dialog = waitForDialog();
        // The first two rows of a 4K film's dialog are the two audio choices, each with a play
        // prefix.
        assertEquals(Arrays.asList("\u25b6  \u0420\u0443\u0441\u0441\u043a\u0438\u0439", "\u25b6  English"), rows(dialog).subList(0, 2));
        choose(dialog, "\u25b6  English");
        Intent player = waitForPlayer(activity);
        assertEquals("EN", player.getStringExtra("extra_4k_audio_choice"));
        assertTrue(player.getBooleanExtra("extra_is_4k", false));
        assertEquals(201, player.getIntExtra("extra_movie_id", -1));
    }

    @Test
    public void filmDialogMarksAFavouriteAndRates() {
        LibraryActivity activity = openLoaded("ann");
        clickGrid(activity, "The Quiet Harbor");
        AlertDialog dialog = waitForDialog();
        String like = "\uD83D\uDC4D  ", dislike = "\uD83D\uDC4E  ";
        // The dialog lists open, add to favourites, and the like and dislike rows with the
        // server's counts, 14 and 2.
        assertEquals(Arrays.asList(text(R.string.open), text(R.string.preview_fav_add), like + 14, dislike + 2), rows(dialog));
        choose(dialog, text(R.string.preview_fav_add));
        waitUntil(() -> api.server.favoriteMovies("ann").contains(101));
        assertTrue(activity.getWatchlistMovieIds().contains(101));

        clickGrid(activity, "The Quiet Harbor");
        dialog = waitForDialog();
        assertEquals(text(R.string.preview_fav_remove), rows(dialog).get(1));
        choose(dialog, like + 14);
        waitUntil(() -> Map.of(101, 1).equals(api.server.ratings("ann")));
        // After the vote the toast shows the new counts, 15 likes and 2 dislikes.
        waitUntil(() -> (like + 15 + "     " + dislike + 2).equals(ShadowToast.getTextOfLatestToast()));

        // The vote given shows, and choosing it again takes it back.
        clickGrid(activity, "The Quiet Harbor");
        dialog = waitForDialog();
        // The user's own vote is shown with a mark before it; choosing that row sends a rating of
        // 0.
        assertEquals("\u2713  " + like + 15, rows(dialog).get(2));
        choose(dialog, "\u2713  " + like + 15);
        waitUntil(() -> Map.of(101, 0).equals(api.server.ratings("ann")));

        // The favourite is listed by the favourites chip; unmarking it saves that too.
        activity.chipFav.performClick();
        idle();
        assertEquals(Arrays.asList("The Quiet Harbor"), grid(activity));
        clickGrid(activity, "The Quiet Harbor");
        choose(waitForDialog(), text(R.string.preview_fav_remove));
        waitUntil(() -> api.server.favoriteMovies("ann").isEmpty());
        assertFalse(activity.getWatchlistMovieIds().contains(101));
    }

    // ---- B15: a series ----

    @Test
    public void seriesSeasonThenEpisodePlaysWithTheNextEpisodes() throws IOException {
        api.server.setPaid("ann", true);
        send("ann", "POST", "/api/android/movie/3012/progress", "{\"position\":300}");
        LibraryActivity activity = openLoaded("ann");
        key(activity, KeyEvent.KEYCODE_3);
        clickGrid(activity, "Harbor Town");
        AlertDialog seasons = waitForDialog();
        assertEquals(Arrays.asList(text(R.string.season_format, 1), text(R.string.season_format, 2)), rows(seasons));
        AlertDialog episodes = chooseAndWaitForNext(seasons, text(R.string.season_format, 1));
        List<String> labels = rows(episodes);
        assertEquals(3, labels.size());
        assertTrue(labels.get(0), labels.get(0).startsWith(text(R.string.episode_format, 1, 1)));
        // The episode with saved progress gets a percentage prefix before its label.
        assertTrue(labels.get(1), labels.get(1).startsWith("11%  " + text(R.string.episode_format, 1, 2)));
        choose(episodes, labels.get(1));
        Intent player = waitForPlayer(activity);
        assertEquals(3012, player.getIntExtra("extra_movie_id", -1));
        // The start position is the saved 300 s exactly, with no 8 s step back as in the continue
        // row.
        assertEquals(300_000L, player.getLongExtra("extra_start_at_ms", 0));
        assertEquals(api.server.baseUrl() + "/api/android/movie/3012/playlist.m3u8", player.getStringExtra("extra_url"));
        // The next episodes continue across the season boundary: S01E03, then S02E01 and S02E02,
        // with no resume positions.
        assertTrue(Arrays.equals(new int[] {3013, 3021, 3022}, player.getIntArrayExtra("extra_next_ids")));
        assertEquals(3, player.getStringArrayExtra("extra_next_titles").length);
        assertTrue(player.getStringArrayExtra("extra_next_titles")[0].contains("S01E03"));
        assertEquals(Arrays.asList(text(R.string.episode_format, 1, 3), text(R.string.episode_format, 2, 1),
                text(R.string.episode_format, 2, 2)), Arrays.asList(player.getStringArrayExtra("extra_next_labels")));
        assertTrue(Arrays.equals(new int[] {0, 0, 0}, player.getIntArrayExtra("extra_next_resume_sec")));
        assertEquals(api.server.baseUrl() + "/img/poster/301.png", player.getStringExtra("extra_next_poster"));
    }
}
