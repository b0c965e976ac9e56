/*
 * Drives one Android screen that browses a media library in three video sections (movies, 4K
 * movies and series) and a live-channel section, all shown through one RecyclerView. Data flows
 * from allItems or liveItems, through a section filter and the optional search filter, into
 * visibleItems, which is the list the ContentAdapter was built over; each show method rebuilds
 * that list in place. currentSection is shared state: it decides the grid or list layout, the live
 * preview panel, which tab is highlighted, and how back and D-pad keys move focus. A loading
 * overlay is reference-counted by showLoading and hideLoading. Requests carry a bearer token from
 * shared preferences. onCreate must bind the views before any other method runs, since most fields
 * are read through uninitialized-property checks.
 */
package com.example.testapp;

import app.library.ActionClickListener;
import library.AudioChoice;
import app.library.ContentAdapter;
import app.library.ContentType;
import app.library.ContinueItem;
import app.library.ContinueWatchingItem;
import app.library.DeferredFocusRunnable;
import app.library.EditorActionListener;
import app.library.EventRunnable;
import app.library.FocusChangeListener;
import app.library.LibraryItem;
import app.library.LibraryItemAction;
import library.LibraryRunnable;
import app.library.LiveChannelItem;
import app.library.LiveGroupItem;
import app.library.LivePackageItem;
import app.library.LivePreviewCoroutine;
import app.library.LoadLibrarySuspend;
import app.library.MediaEntry;
import app.library.MovieApi;
import app.library.MovieItem;
import app.library.PlayMovieTask;
import app.library.RefreshContinueListTask;
import app.library.ResponseCallback;
import app.library.ResumeAdapter;
import library.ResumeItemTask;
import app.library.SearchFocusListener;
import app.library.SearchTextWatcher;
import app.library.SeriesItem;
import library.SortComparator;
import app.library.StreamPrefetcher;
import library.StreamReadyCallback;
import library.TabClickListener;
import library.ViewClickListener;

import G1.Y_2;

import L1.d;

import kotlin.jvm.internal.Intrinsics;

import Y.c_2;

import a0.A_2;
import a0.B_2;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.UiModeManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.F_2;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c2.e_2;
import c2.h;
import c2.o_2;

import d2.x_2;

import e0.D_2;
import e0.K_2;
import e0.g0_2;

import g.j_2;

import i1.U_2;
import i1.y_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import l2.u_2;

import o0.f0_2;

import util.Strings;

public final class LibraryActivity extends j_2 {
    /**
     * Assigned 0 in the static initializer below.
     */
    public static final int DEFAULT_VALUE;
    public volatile long lastRequestTime;
    public RecyclerView recycler;
    public RecyclerView continueRecycler;
    public View continueRowContainer;
    public ResumeAdapter continueAdapter;
    public View livePreviewPanel;
    public PlayerView livePreviewPlayer;
    public View livePreviewPlaceholder;
    public TextView livePreviewMessage;
    public View livePreviewLoading;
    public View livePreviewInfo;
    public TextView livePreviewName;
    public TextView livePreviewMeta;
    public TextView livePreviewNow;
    public TextView livePreviewHint;
    /**
     * Set by showLivePreview to the id of every channel it is asked to show, whether or not
     * playback is then scheduled.
     */
    public Integer lastPreviewChannelId;
    public D_2 player;
    /**
     * Read by showLivePreview: when it equals the requested channel and player is non-null, no new
     * delayed playback is posted. releasePlayer resets it to null.
     */
    public Integer pendingPreviewChannelId;
    /**
     * The delayed preview task currently posted on handler. showLivePreview and releasePlayer both
     * remove it before anything else, so at most one delayed preview is pending at a time.
     */
    public EventRunnable pendingPreviewTask;
    public View btnFilms;
    public View btnFilmsHd;
    public View btnSeries;
    public TextView txtFilmsTitle;
    public TextView txtFilmsSubtitle;
    public TextView txtFilmsHdTitle;
    public TextView txtFilmsHdSubtitle;
    public TextView txtSeriesTitle;
    public TextView txtSeriesSubtitle;
    public View underlineFilms;
    public View underlineFilmsHd;
    public View underlineSeries;
    public ContentAdapter adapter;
    public EditText searchBox;
    public View loadingOverlay;
    public String selectedGroup;
    public String selectedSubgroup;
    public StreamPrefetcher streamPrefetcher;
    /**
     * Count of outstanding loads behind the overlay. showLoading adds one, hideLoading subtracts
     * one with a floor of zero, and the overlay hides only when the count is back at zero.
     * Example: two showLoading calls then one hideLoading leave 1 and the overlay stays up.
     */
    public int loadingCount;
    /**
     * Bound to the main looper, so the preview and stream-timeout runnables posted here run on the
     * UI thread and may touch views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final long previewDelayMs;
    /**
     * Movie and series entries that showMovies, showMoviesHd and showSeries filter. onResume
     * refreshes the continue list only when this is non-empty.
     */
    public final ArrayList allItems;
    /**
     * Channel entries that refreshLiveList groups and filters. Each element is cast to
     * LiveChannelItem there, so only that type may be stored here.
     */
    public final ArrayList liveItems;
    /**
     * Backing list of the main ContentAdapter, passed in once in onCreate. Every section method
     * clears and refills this same instance and then calls adapter.c(). Assigning a new list would
     * leave the adapter on the old one, which is why the field is final.
     */
    public final ArrayList visibleItems;
    /**
     * Backing list of the ResumeAdapter built in onCreate. updateContinueRowVisibility and
     * hasContinueItems read its size to decide whether the continue row shows or can take focus.
     */
    public final ArrayList continueItems;
    /**
     * Starts as MOVIES, but onCreate overwrites it through selectTopSection before any list is
     * built.
     */
    public ContentType currentSection;
    public String searchQuery;
    /**
     * The pattern text matches a season and episode tag such as S01E05 or S3E120 as a whole word.
     * filterAndDedupe uses it to drop that tag when it builds a series key.
     */
    public final e_2 episodePattern;
    public final e_2 whitespacePattern;
    public final String baseUrl;
    public final u_2 httpClient;
    /**
     * Posted 45 seconds after startStream starts a prefetcher. stopStreamPrefetch removes it, so a
     * new stream or a pause cancels the old timeout.
     */
    public final LibraryRunnable streamTimeoutRunnable;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Sets the defaults that onCreate and the section methods rely on: a 700 ms preview delay,
     * empty item lists, a blank search query and the two text patterns.
     */
    public LibraryActivity() {
        previewDelayMs = 700L;
        allItems = new ArrayList<>();
        liveItems = new ArrayList<>();
        visibleItems = new ArrayList<>();
        continueItems = new ArrayList<>();
        currentSection = ContentType.MOVIES;
        searchQuery = "";
        episodePattern = new e_2(0, "\\bS\\d{1,2}E\\d{1,4}\\b");
        whitespacePattern = new e_2("\\s+");
        baseUrl = "https://media.example";
        httpClient = new u_2();
        streamTimeoutRunnable = new LibraryRunnable(this, 2);
    }

    /**
     * Sets width to -2, which is ViewGroup.LayoutParams.WRAP_CONTENT, and height from dp to
     * pixels. The cast truncates: 42 dp at density 2.0 is 84 px, and at density 1.33 it is 55 px.
     * The view must already have layout params, or getLayoutParams returns null and the
     * assignments throw.
     */
    public static final void applyDpHeight(LibraryActivity activity, View view, int dp) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = -2;
        layoutParams.height = (int) (dp * activity.getResources().getDisplayMetrics().density);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Walks from view up through its parents and returns true when it meets ancestor; a view
     * counts as its own descendant. A null view returns false at once. The walk stops at the first
     * parent that is not a View, such as the view root.
     */
    public static boolean isDescendantOf(View view, View ancestor) {
        while (view != null) {
            if (view.equals(ancestor)) {
                return true;
            }
            ViewParent parent = view.getParent();
            if (parent instanceof View) {
                view = (View) parent;
                continue;
            }
            view = null;
        }
        return false;
    }

    public static boolean is4K(MediaEntry entry) {
        // Entries from the server carry their own flag; otherwise guess from title, url and quality
        if (entry.movieId != null) {
            return entry.is4k;
        }
        String quality = entry.quality;
        if (quality == null) {
            quality = "";
        }
        String title = entry.title;
        // result starts true and becomes false only when none of the three title checks and none
        // of the four url and quality checks succeeds. A missing quality is replaced by an empty
        // string before it is checked.
        boolean result = true;
        if (!h.f0(title, "4K", true) && !h.f0(title, "UHD", true) && !h.f0(title, "2160", true)) {
            String url = entry.url;
            if (!h.f0(url, "/4k/", true) && !h.f0(url, "2160", true) && !h.f0(quality, "Ultra HD", true) && !h.f0(quality, "4K", true)) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Returns true for an empty normalized query, so callers apply the filter only when
     * searchQuery is not blank. Movies are tested on title, then genres, then original and
     * alternate titles, then year. Series, live packages, live groups, live channels and continue
     * items are tested on their own name fields. Any other item type throws.
     */
    public static boolean matchesQuery(LibraryItem item, String query) {
        String trimmed = h.H0(query).toString();
        int length = trimmed.length();
        boolean result = true;
        if (length == 0) {
            return true;
        }
        // year is whatever o_2.X returns for the normalized query. It takes part only for movies,
        // and only when it is non-null and equal to entry.year.
        Integer year = o_2.X(trimmed);
        boolean matches;
        if (item instanceof MovieItem) {
            MediaEntry entry = ((MovieItem) item).entry;
            String title = entry.title;
            matches = true;
            if (!h.f0(title, trimmed, true)) {
                List genres = entry.genres;
                // The labeled block lets the genre loop return true on the first genre that passes
                // the check, or fall out to the title tests when no genre passes. An empty genre
                // list skips the loop entirely.
                genreSearch: {
                    if (!(genres instanceof Collection) || !genres.isEmpty()) {
                        Iterator iterator = genres.iterator();
                        do {
                            if (!iterator.hasNext()) {
                                break genreSearch;
                            }
                        } while (!h.f0((String) iterator.next(), trimmed, true));
                        return matches;
                    }
                }
                String originalTitle = entry.originalTitle;
                // The original and alternate titles take part only when they are non-null and not
                // blank (StringsKt.isBlank).
                if (originalTitle == null || h.o0(originalTitle) || !h.f0(originalTitle, trimmed, true)) {
                    String altTitle = entry.altTitle;
                    if ((altTitle == null || h.o0(altTitle) || !h.f0(altTitle, trimmed, true)) && (year == null || !Intrinsics.areEqual(entry.year, year))) {
                        return false;
                    }
                }
            }
        } else {
            boolean isSeries = item instanceof SeriesItem;
            // For every non-movie type, matches stays false, so a branch that does not return
            // early ends in the false return at the bottom. result is still true here and serves
            // as the return value for the positive branches.
            matches = false;
            if (isSeries) {
                if (h.f0(((SeriesItem) item).title, trimmed, true)) {
                    return result;
                }
            } else {
                if (item instanceof LivePackageItem) {
                    return h.f0(((LivePackageItem) item).name, trimmed, true);
                }
                if (item instanceof LiveGroupItem) {
                    LiveGroupItem group = (LiveGroupItem) item;
                    if (h.f0(group.parentName, trimmed, true) || h.f0(group.name, trimmed, true)) {
                        return result;
                    }
                } else {
                    if (!(item instanceof LiveChannelItem)) {
                        if (!(item instanceof ContinueItem)) {
                            // Reached by any LibraryItem that is none of the six handled types. A
                            // new item type therefore needs its own branch above, or searching a
                            // list that contains it throws.
                            throw new d();
                        }
                        return h.f0(((ContinueItem) item).title, trimmed, true);
                    }
                    LiveChannelItem channel = (LiveChannelItem) item;
                    if (h.f0(channel.name, trimmed, true)) {
                        return result;
                    }
                    String categoryName = channel.categoryName;
                    // categoryName and groupName are optional on a channel. A null field is
                    // skipped rather than tested, so a channel with only a name matches on its
                    // name alone.
                    if (categoryName != null && h.f0(categoryName, trimmed, true)) {
                        return result;
                    }
                    String groupName = channel.groupName;
                    if (groupName != null && h.f0(groupName, trimmed, true)) {
                        return result;
                    }
                }
            }
        }
        result = matches;
        return result;
    }

    /**
     * Builds the subtitle line for the player from up to four pieces: year, rating, the genres
     * text, and a 4K marker. A piece that is null is passed as null, and the pieces are joined by
     * M1.h.l0 with a bullet separator.
     */
    public static String buildMetaLine(MediaEntry entry) {
        Integer year = entry.year;
        String empty = null;
        String yearText = year != null ? year.toString() : null;
        Number rating = entry.rating;
        String ratingText;
        if (rating != null) {
            // A rating of zero or below is treated as missing. A positive rating is cut, not
            // rounded, to one decimal: 7.86 becomes (int) 78.6 = 78, then 7.8.
            if (!(rating.doubleValue() > 0.0)) {
                rating = null;
            }
            if (rating != null) {
                ratingText = "\u2605 " + (int) (rating.doubleValue() * 10) / 10.0;
            } else {
                ratingText = null;
            }
        } else {
            ratingText = null;
        }
        String genresText = M1.h.l0(M1.h.q0(entry.genres, 2), ", ", null, null, null, 62);
        // The genres text is replaced by null when h.o0 reports it, so an empty genre list adds no
        // separator. The 4K marker comes from entry.is4k alone, not from the is4K heuristic.
        String line = M1.h.l0(M1.g_2.m0(new String[]{yearText, ratingText, h.o0(genresText) ? null : genresText, entry.is4k ? "4K" : null}), "  \u2022  ",
                null, null, null, 62);
        // When the joined line is blank (StringsKt.isBlank), this returns null instead of the line.
        // launchPlayer passes that null on as the subtitle extra.
        return !h.o0(line) ? line : empty;
    }

    /**
     * Starts playback from the beginning: launchPlayer leaves out the start-offset extra when the
     * offset is 0.
     */
    public static void openItem(LibraryActivity activity, MediaEntry entry, AudioChoice audioChoice) {
        activity.launchPlayer(entry, audioChoice, 0L);
    }

    public static final boolean isFinished(ContinueWatchingItem item) {
        // Finished when at least 90% watched or less than 5 minutes remain
        int progressPercent = item.progressPercent;
        boolean result = true;
        if (progressPercent >= 90) {
            return true;
        }
        Integer duration = item.durationSec;
        if (duration != null) {
            int durationValue = duration;
            // With at least 90 percent watched, the item is finished whatever its duration.
            // Otherwise it needs a positive duration and at most 300 seconds left. Example:
            // duration 3600 and position 3400 leave 200 s, so it is finished; position 3000 leaves
            // 600 s, so it is not. A null or non-positive duration means not finished.
            return durationValue <= 0 || durationValue - item.positionSec > 300 ? false : result;
        }
        return false;
    }

    /**
     * Re-enables and makes focusable every tab on each call. The underline uses 0 (VISIBLE) for
     * the active tab and 4 (INVISIBLE) for the others, so the row keeps its height when the
     * underline is hidden.
     */
    public static final void styleTab(int activeColor, int inactiveColor, View button, TextView title, View underline, boolean active) {
        button.setEnabled(true);
        button.setFocusable(true);
        title.setTextColor(!active ? inactiveColor : activeColor);
        underline.setVisibility(active ? 0 : 4);
    }

    /**
     * A call with no matching showLoading keeps the count at zero instead of going negative. The
     * overlay and the two optional views are hidden with 8 (GONE) only when the count reaches
     * zero.
     */
    public static final void hideLoading(LibraryActivity activity) {
        int count = activity.loadingCount - 1;
        if (count < 0) {
            count = 0;
        }
        activity.loadingCount = count;
        if (count == 0) {
            View overlay = activity.loadingOverlay;
            if (overlay == null) {
                // throwUninitializedPropertyAccessException always throws, so the throw null after
                // it is never reached. The same pair guards each late-bound view field in this
                // class and fails if the method runs before onCreate has set that field.
                Intrinsics.throwUninitializedPropertyAccessException("loadingOverlay");
                throw null;
            }
            overlay.setVisibility(8);
            View spinner = activity.findViewById(2131362080);
            if (spinner != null) {
                spinner.setVisibility(8);
            }
            View indicator = activity.findViewById(2131362081);
            if (indicator != null) {
                indicator.setVisibility(8);
            }
        }
    }

    /**
     * Same behavior as openItem; both start playback at offset 0.
     */
    public static final void openItemFromList(LibraryActivity activity, MediaEntry entry, AudioChoice audioChoice) {
        activity.launchPlayer(entry, audioChoice, 0L);
    }

    /**
     * Sends a removeProgress request for every finished item, then returns only the unfinished
     * ones, keeping the first entry seen for each series key. Each removal is wrapped in its own
     * try, so one failed request neither stops the others nor prevents the result. The list is
     * read twice and isFinished is evaluated again in the second pass, so the two passes agree
     * only while the items are not changed in between.
     */
    public static final ArrayList filterAndDedupe(LibraryActivity activity, String token, List list) {
        // Throws NullPointerException for a null activity before any request is sent.
        activity.getClass();
        ArrayList finished = new ArrayList<>();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (isFinished((ContinueWatchingItem) item)) {
                finished.add(item);
            }
        }
        for (ContinueWatchingItem item : (ArrayList<ContinueWatchingItem>) finished) {
            try {
                u_2 client = MovieApi.httpClient;
                MovieApi.removeProgress(item.id, token);
            } catch (Exception ignored) {}
        }
        HashSet seenSeries = new HashSet<>();
        ArrayList unfinished = new ArrayList<>();
        Iterator iterator1 = list.iterator();
        while (iterator1.hasNext()) {
            Object item = iterator1.next();
            if (!isFinished((ContinueWatchingItem) item)) {
                unfinished.add(item);
            }
        }
        ArrayList result = new ArrayList<>();
        for (Object o : unfinished) {
            ContinueWatchingItem item = (ContinueWatchingItem) o;
            boolean keep;
            // Non-series items are always kept, even when several share a title.
            if (!item.isSeries) {
                keep = true;
            } else {
                // Keep only one entry per series, keyed by the title without episode tag
                String title = item.title;
                // Titles that h.f0 reports as containing a comma are first reduced through h.D0
                // and h.H0 before the episode tag is removed.
                if (h.f0(title, ",", false)) {
                    title = h.H0(h.D0(title)).toString();
                }
                String withoutEpisode = activity.episodePattern.b(title, "");
                // The key is built from the episode-stripped title with the whitespace pattern
                // applied, passed through h.I0 with the characters '-', ':', '.' and ' ', and
                // lower-cased with Locale.ROOT so the result does not depend on the device locale.
                String key = h.I0(h.H0(activity.whitespacePattern.b(withoutEpisode, " ")).toString(), '-', ':', '.', ' ').toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(key, "toLowerCase(...)");
                // HashSet.add returns false for a key that is already present, so the first series
                // entry in list order wins and later entries with the same key are dropped.
                keep = seenSeries.add(key);
            }
            if (keep) {
                result.add(o);
            }
        }
        return result;
    }

    /**
     * Records the chosen top section but does not rebuild any list; callers must refresh the
     * content themselves. The selected button gets 42 dp height and one background, the other gets
     * 38 dp and the other background. Both labels get the same color.
     */
    public static final void selectTopSection(LibraryActivity activity, TextView firstLabel, TextView secondLabel, View liveButton, View videoButton, ContentType section) {
        activity.currentSection = section;
        int parseColor = Color.parseColor("#241900");
        firstLabel.setTextColor(parseColor);
        secondLabel.setTextColor(parseColor);
        if (section == ContentType.LIVE) {
            Intrinsics.checkNotNull(liveButton);
            applyDpHeight(activity, liveButton, 42);
            Intrinsics.checkNotNull(videoButton);
            applyDpHeight(activity, videoButton, 38);
            liveButton.setAlpha(1.0F);
            videoButton.setAlpha(1.0F);
            liveButton.setBackgroundResource(2131230829);
            videoButton.setBackgroundResource(2131230830);
        } else {
            Intrinsics.checkNotNull(liveButton);
            applyDpHeight(activity, liveButton, 38);
            Intrinsics.checkNotNull(videoButton);
            applyDpHeight(activity, videoButton, 42);
            liveButton.setAlpha(1.0F);
            videoButton.setAlpha(1.0F);
            liveButton.setBackgroundResource(2131230830);
            videoButton.setBackgroundResource(2131230829);
        }
    }

    /**
     * Raises loadingCount through showLoading. The overlay stays visible until a matching
     * hideLoading brings the count back to zero. The start time is passed to LoadLibrarySuspend
     * together with the activity.
     */
    public final void loadLibrary() {
        showLoading(Strings.get(2131755172), Strings.get(2131755173));
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Log.d("LibraryActivity", "loadLibrary(): start");
        x_2.m(F_2.b(this), null, new LoadLibrarySuspend(elapsedRealtime, this, null), 3);
    }

    /**
     * Climbs from the focused view through its parents until it reaches continueRecycler itself or
     * finds a view that has an adapter position. With no position found, focus goes to item 0.
     * Otherwise the position plus delta is passed with the bounds 0 and items.size() - 1 to c_2.j,
     * and the result goes to focusContinueItem.
     */
    public final void moveContinueFocus(int delta) {
        View currentFocus = getCurrentFocus();
        int position;
        findPosition: {
            if (currentFocus != null) {
                while (currentFocus != null) {
                    RecyclerView view = continueRecycler;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("continueRecycler");
                        throw null;
                    }
                    if (currentFocus.equals(view)) {
                        break;
                    }
                    if (continueRecycler == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("continueRecycler");
                        throw null;
                    }
                    U_2 holder = RecyclerView.H(currentFocus);
                    RecyclerView owner;
                    if (holder != null && (owner = holder.r) != null) {
                        position = owner.F(holder);
                    } else {
                        position = -1;
                    }
                    if (position != -1) {
                        break findPosition;
                    }
                    ViewParent parent = currentFocus.getParent();
                    if (parent instanceof View) {
                        currentFocus = (View) parent;
                        continue;
                    }
                    currentFocus = null;
                }
            }
            // Reached when the climb stopped at continueRecycler or ran out of parents without
            // finding a holder position.
            position = -1;
        }
        if (position == -1) {
            focusContinueItem(0);
            return;
        }
        int target = position + delta;
        ResumeAdapter resumeAdapter = continueAdapter;
        if (resumeAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("continueAdapter");
            throw null;
        }
        focusContinueItem(c_2.j(target, 0, resumeAdapter.items.size() - 1));
    }

    /**
     * A missing token goes to handleAuthError and shows no overlay. With a token, the overlay is
     * raised before ResumeItemTask is handed off.
     */
    public final void resumeWatch(ContinueItem item) {
        String token = getApiToken();
        if (token == null) {
            handleAuthError(Strings.get(2131755213));
            return;
        }
        showLoading(Strings.get(2131755168), Strings.get(2131755169));
        x_2.m(F_2.b(this), null, new ResumeItemTask(item, this, token, null), 3);
    }

    /**
     * Entries without a movieId are opened directly in MainActivity with title, url, audio choice
     * and meta line as extras. The start offset is added only when it is positive, and the
     * subtitle extra may be null. Entries with a movieId need a token and go through PlayMovieTask
     * behind the loading overlay.
     */
    public final void launchPlayer(MediaEntry entry, AudioChoice audioChoice, long startAtMs) {
        Integer movieId = entry.movieId;
        if (movieId == null) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("extra_title", entry.title);
            intent.putExtra("extra_url", entry.url);
            intent.putExtra("extra_4k_audio_choice", audioChoice.name());
            intent.putExtra("extra_subtitle", buildMetaLine(entry));
            if (startAtMs > 0L) {
                intent.putExtra("extra_start_at_ms", startAtMs);
            }
            startActivity(intent);
            return;
        }
        String token = getApiToken();
        if (token == null) {
            handleAuthError(Strings.get(2131755213));
            return;
        }
        showLoading(Strings.get(2131755168), Strings.get(2131755169));
        x_2.m(F_2.b(this), null, new PlayMovieTask(this, movieId, token, entry, audioChoice, startAtMs, null), 3);
    }

    /**
     * Any earlier prefetcher and its timeout are stopped first, so at most one prefetcher runs at
     * a time. A missing token returns quietly after that stop and posts no timeout. The playlist
     * url is baseUrl plus the movie id path, and the 45 s timeout is posted only after the
     * prefetcher has started and been stored.
     */
    public final void startStream(int movieId, long startAtMs) {
        stopStreamPrefetch();
        String token = getApiToken();
        if (token == null) {
            return;
        }
        StreamPrefetcher prefetcher = new StreamPrefetcher(baseUrl + "/api/android/movie/" + movieId + "/playlist.m3u8", token, 60000L, true, new StreamReadyCallback(startAtMs));
        prefetcher.start();
        streamPrefetcher = prefetcher;
        handler.postDelayed(streamTimeoutRunnable, 45000L);
    }

    /**
     * Ignored outside the LIVE section. Cancels any pending preview, then updates the name, hint
     * and meta texts at once, and starts playback after previewDelayMs. Example: moving focus over
     * three channels within 700 ms leaves only the last one scheduled, because each call removes
     * the task posted by the previous call.
     */
    public final void showLivePreview(LiveChannelItem channel) {
        if (currentSection != ContentType.LIVE) {
            return;
        }
        EventRunnable task = pendingPreviewTask;
        if (task != null) {
            handler.removeCallbacks(task);
        }
        TextView nameView = livePreviewName;
        if (nameView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("livePreviewName");
            throw null;
        }
        String name = channel.name;
        nameView.setText(name);
        TextView hintView = livePreviewHint;
        if (hintView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("livePreviewHint");
            throw null;
        }
        String tvgId = channel.tvgId;
        int archiveDays = channel.archiveDays;
        // The archive hint needs all three: hasArchive, a positive archiveDays, and a non-null
        // tvgId that is not blank (StringsKt.isBlank). Otherwise the plain hint is shown.
        hintView.setText(channel.hasArchive && archiveDays > 0 && tvgId != null && !h.o0(tvgId) ? Strings.get(2131755151, Integer.valueOf(archiveDays))
                : Strings.get(2131755150));
        View infoView = livePreviewInfo;
        if (infoView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("livePreviewInfo");
            throw null;
        }
        infoView.setVisibility(0);
        int channelId = channel.id;
        lastPreviewChannelId = channelId;
        View nowView = livePreviewNow;
        if (nowView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("livePreviewNow");
            throw null;
        }
        // The now-playing line is hidden here. Only the meta text gets a fallback message when the
        // channel has no usable tvgId.
        nowView.setVisibility(8);
        TextView metaView = livePreviewMeta;
        if (metaView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("livePreviewMeta");
            throw null;
        }
        metaView.setText("");
        // The same tvgId test as the hint decides between loading guide data through
        // LivePreviewCoroutine and showing a fixed message with a log line.
        if (tvgId != null && !h.o0(tvgId)) {
            x_2.m(F_2.b(this), null, new LivePreviewCoroutine(this, channel, tvgId, null), 3);
        } else {
            Log.d("LibraryActivity", "No tvg_id for channel " + channelId + " " + name);
            TextView metaView1 = livePreviewMeta;
            if (metaView1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("livePreviewMeta");
                throw null;
            }
            metaView1.setText(Strings.get(2131755146));
        }
        // Start playback after a short delay unless this channel is already playing
        Integer playingChannelId = pendingPreviewChannelId;
        if (playingChannelId == null || playingChannelId.intValue() != channelId || player == null) {
            // Scheduled unless pendingPreviewChannelId already equals this channel and a player
            // exists. The new task is stored in pendingPreviewTask before it is posted, so the
            // next call or releasePlayer can cancel it.
            handler.postDelayed(pendingPreviewTask = new EventRunnable(this, 0, channel), previewDelayMs);
            return;
        }
    }

    /**
     * Shows one of three levels chosen by selectedGroup and selectedSubgroup: groups when no group
     * is selected, then categories or channels inside a group, then channels inside a group and
     * category. A channel's group is groupName, falling back to categoryName, then to "Other
     * Channels". The same fallback is used at every level, so a channel lands in the bucket it was
     * counted in one level up.
     */
    public final void refreshLiveList() {
        ContentType section = currentSection = ContentType.LIVE;
        updateSectionLayout();
        String group = this.selectedGroup;
        String subgroup = this.selectedSubgroup;
        ArrayList channels = this.liveItems;
        List list;
        if (group == null) {
            // Top level: one entry per group
            LinkedHashMap byGroup = new LinkedHashMap<>();
            for (Object o : channels) {
                LiveChannelItem channel = (LiveChannelItem) o;
                String groupName = channel.groupName;
                if (groupName == null) {
                    groupName = channel.categoryName;
                    if (groupName == null) {
                        groupName = "Other Channels";
                    }
                }
                Object bucket = byGroup.get(groupName);
                if (bucket == null) {
                    bucket = new ArrayList<>();
                    byGroup.put(groupName, bucket);
                }
                ((List) bucket).add(o);
            }
            ArrayList groups = new ArrayList<>(byGroup.size());
            for (Map.Entry entry : (Set<Map.Entry>) byGroup.entrySet()) {
                String key = (String) entry.getKey();
                List value = (List) entry.getValue();
                int size = value.size();
                int archiveCount;
                if (value.isEmpty()) {
                    archiveCount = 0;
                } else {
                    Iterator iterator = value.iterator();
                    archiveCount = 0;
                    while (iterator.hasNext()) {
                        LiveChannelItem channel = (LiveChannelItem) iterator.next();
                        // Counts channels that have an archive with a positive number of days. The
                        // pre-increment is tested for wrapping below zero, so an overflow throws
                        // ArithmeticException instead of giving a negative count. Example: a group
                        // of 5 channels, 2 of them with archive, becomes LivePackageItem(5, 2,
                        // key).
                        if (channel.hasArchive && channel.archiveDays > 0 && ++archiveCount < 0) {
                            throw new ArithmeticException("Count overflow has happened.");
                        }
                    }
                }
                groups.add(new LivePackageItem(size, archiveCount, key));
            }
            list = M1.h.p0(groups, new SortComparator(2));
        } else if (subgroup == null) {
            // Inside a group: subgroups if there are several, else the channels
            ArrayList inGroup = new ArrayList<>();
            for (Object o : channels) {
                LiveChannelItem channel = (LiveChannelItem) o;
                String groupName = channel.groupName;
                if (groupName == null) {
                    groupName = channel.categoryName;
                    if (groupName == null) {
                        groupName = "Other Channels";
                    }
                }
                if (groupName.equals(group)) {
                    inGroup.add(o);
                }
            }
            LinkedHashMap byCategory = new LinkedHashMap<>();
            for (Object o : inGroup) {
                String categoryName = ((LiveChannelItem) o).categoryName;
                if (categoryName == null) {
                    categoryName = "Other Channels";
                }
                Object bucket = byCategory.get(categoryName);
                if (bucket == null) {
                    bucket = new ArrayList<>();
                    byCategory.put(categoryName, bucket);
                }
                ((List) bucket).add(o);
            }
            // With at most one category in the group, the channels are listed directly and the
            // subgroup level is skipped. With several categories, each becomes a LiveGroupItem
            // that carries the selected group as its parent.
            if (byCategory.size() <= 1) {
                list = M1.h.p0(inGroup, new SortComparator(3));
            } else {
                ArrayList subgroups = new ArrayList<>(byCategory.size());
                for (Map.Entry entry : (Set<Map.Entry>) byCategory.entrySet()) {
                    String key = (String) entry.getKey();
                    List value = (List) entry.getValue();
                    int size = value.size();
                    int archiveCount;
                    if (value.isEmpty()) {
                        archiveCount = 0;
                    } else {
                        Iterator iterator = value.iterator();
                        archiveCount = 0;
                        while (iterator.hasNext()) {
                            LiveChannelItem channel = (LiveChannelItem) iterator.next();
                            if (channel.hasArchive && channel.archiveDays > 0 && ++archiveCount < 0) {
                                throw new ArithmeticException("Count overflow has happened.");
                            }
                        }
                    }
                    subgroups.add(new LiveGroupItem(size, archiveCount, group, key));
                }
                list = M1.h.p0(subgroups, new SortComparator(4));
            }
        } else {
            // Both the group fallback and the category fallback are applied before comparing, so
            // channels with a null category match a selected subgroup named "Other Channels".
            ArrayList inSubgroup = new ArrayList<>();
            for (Object o : channels) {
                LiveChannelItem channel = (LiveChannelItem) o;
                String groupName = channel.groupName;
                String categoryName = channel.categoryName;
                if (groupName == null) {
                    if (categoryName == null) {
                        groupName = "Other Channels";
                    } else {
                        groupName = categoryName;
                    }
                }
                if (groupName.equals(group)) {
                    if (categoryName == null) {
                        categoryName = "Other Channels";
                    }
                    if (categoryName.equals(subgroup)) {
                        inSubgroup.add(o);
                    }
                }
            }
            list = M1.h.p0(inSubgroup, new SortComparator(5));
        }
        // The search filter runs on whichever level was built, so a query can hide whole groups or
        // categories, not only channels.
        if (!h.o0(searchQuery)) {
            ArrayList filtered = new ArrayList<>();
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                Object o = iterator.next();
                if (matchesQuery((LibraryItem) o, searchQuery)) {
                    filtered.add(o);
                }
            }
            list = filtered;
        }
        ArrayList visible = this.visibleItems;
        visible.clear();
        visible.addAll(list);
        y_2 contentAdapter = this.adapter;
        if (contentAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        contentAdapter.c();
        // With at least one channel in the list, the current preview is left alone. Otherwise the
        // player is released and the info panel hidden, because a list of groups has no channel to
        // preview. Both paths then call updateTabs(LIVE), which highlights none of the three video
        // tabs.
        hasChannel: {
            if (!list.isEmpty()) {
                Iterator iterator = list.iterator();
                do {
                    if (!iterator.hasNext()) {
                        break hasChannel;
                    }
                } while (!((LibraryItem) iterator.next() instanceof LiveChannelItem));
                findViewById(2131362020).setVisibility(8);
                updateTabs(section);
                return;
            }
        }
        releasePlayer();
        View infoView = livePreviewInfo;
        if (infoView != null) {
            infoView.setVisibility(8);
        }
        findViewById(2131362020).setVisibility(8);
        updateTabs(section);
    }

    /**
     * Lists MovieItems that is4K rejects. Only this section also notifies the continue adapter and
     * re-evaluates the continue row, because updateContinueRowVisibility shows the row only for
     * MOVIES.
     */
    public final void showMovies() {
        ContentType section = currentSection = ContentType.MOVIES;
        updateSectionLayout();
        ArrayList list = new ArrayList<>();
        for (Object o : allItems) {
            LibraryItem item = (LibraryItem) o;
            // The same is4K test splits movies between this section and showMoviesHd, so each
            // movie appears in exactly one of them.
            if (item instanceof MovieItem && !is4K(((MovieItem) item).entry)) {
                list.add(o);
            }
        }
        if (!h.o0(searchQuery)) {
            ArrayList filtered = new ArrayList<>();
            for (Object o : list) {
                if (matchesQuery((LibraryItem) o, searchQuery)) {
                    filtered.add(o);
                }
            }
            list = filtered;
        }
        ArrayList visible = this.visibleItems;
        visible.clear();
        visible.addAll(list);
        y_2 contentAdapter = this.adapter;
        if (contentAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        contentAdapter.c();
        y_2 resumeAdapter = continueAdapter;
        if (resumeAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("continueAdapter");
            throw null;
        }
        resumeAdapter.c();
        updateContinueRowVisibility();
        findViewById(2131362020).setVisibility(0);
        updateTabs(section);
    }

    /**
     * Lists only MovieItems accepted by is4K. The continue row was already hidden by
     * updateSectionLayout, since the section is not MOVIES.
     */
    public final void showMoviesHd() {
        ContentType section = currentSection = ContentType.MOVIES_HD;
        updateSectionLayout();
        ArrayList list = new ArrayList<>();
        for (Object o : allItems) {
            LibraryItem item = (LibraryItem) o;
            if (item instanceof MovieItem && is4K(((MovieItem) item).entry)) {
                list.add(o);
            }
        }
        if (!h.o0(searchQuery)) {
            ArrayList filtered = new ArrayList<>();
            for (Object o : list) {
                if (matchesQuery((LibraryItem) o, searchQuery)) {
                    filtered.add(o);
                }
            }
            list = filtered;
        }
        ArrayList visible = this.visibleItems;
        visible.clear();
        visible.addAll(list);
        y_2 contentAdapter = this.adapter;
        if (contentAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        contentAdapter.c();
        findViewById(2131362020).setVisibility(0);
        updateTabs(section);
    }

    /**
     * Lists SeriesItems only, in allItems order, with the search filter applied when searchQuery
     * is not blank.
     */
    public final void showSeries() {
        ContentType section = currentSection = ContentType.SERIES;
        updateSectionLayout();
        ArrayList list = new ArrayList<>();
        for (Object o : allItems) {
            if ((LibraryItem) o instanceof SeriesItem) {
                list.add(o);
            }
        }
        if (!h.o0(searchQuery)) {
            ArrayList filtered = new ArrayList<>();
            for (Object o : list) {
                if (matchesQuery((LibraryItem) o, searchQuery)) {
                    filtered.add(o);
                }
            }
            list = filtered;
        }
        ArrayList visible = this.visibleItems;
        visible.clear();
        visible.addAll(list);
        y_2 contentAdapter = this.adapter;
        if (contentAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        contentAdapter.c();
        findViewById(2131362020).setVisibility(0);
        updateTabs(section);
    }

    /**
     * Cancels the pending preview and clears both channel-id markers first, so a delayed task
     * cannot restart playback after release. When a player exists, its items are removed, it is
     * released through Q(), and it is detached from the PlayerView. The preview UI is reset to the
     * placeholder in every case.
     */
    public final void releasePlayer() {
        EventRunnable task = pendingPreviewTask;
        if (task != null) {
            handler.removeCallbacks(task);
        }
        pendingPreviewTask = null;
        pendingPreviewChannelId = null;
        D_2 exoPlayer = player;
        if (exoPlayer != null) {
            // Stop playback and clear all media items before releasing the player
            exoPlayer.f0();
            exoPlayer.a0(null);
            Object emptyCues = Z.c_2.b;
            Y_2 emptyList = Y_2.j;
            long positionUs = exoPlayer.j0.s;
            exoPlayer.d0 = new Z.c_2(emptyList);
            exoPlayer.f0();
            ArrayList holders = exoPlayer.p;
            int size = holders.size();
            // min with Integer.MAX_VALUE always equals size, so every holder is removed.
            int removeCount = Math.min(Integer.MAX_VALUE, size);
            // An empty playlist skips the removal block and goes straight to release.
            if (size > 0 && removeCount != 0) {
                g0_2 playbackInfo = exoPlayer.j0;
                int windowIndex = exoPlayer.E(playbackInfo);
                long positionMs = exoPlayer.v(playbackInfo);
                int holderCount = holders.size();
                exoPlayer.I++;
                exoPlayer.S(removeCount);
                ArrayList remaining = exoPlayer.p;
                f0_2 shuffleOrder = exoPlayer.P;
                e0.l0_2 newTimeline = new e0.l0_2(remaining, shuffleOrder);
                X.X_2 oldTimeline = playbackInfo.a;
                Pair pair;
                // The next position is chosen by whether oldTimeline.q() and newTimeline.q() hold.
                // Only when neither holds does the code look up the old period in the new
                // timeline, and it falls back to K_2.S when that lookup returns -1.
                if (!oldTimeline.q() && !newTimeline.q()) {
                    long periodPositionUs = a0.E_2.N(positionMs);
                    pair = oldTimeline.j((X.W_2) exoPlayer.a, exoPlayer.o, windowIndex, periodPositionUs);
                    Object first = pair.first;
                    if (newTimeline.b(first) == -1) {
                        int repeatMode = exoPlayer.G;
                        boolean shuffleEnabled = exoPlayer.H;
                        int newWindowIndex = K_2.S((X.W_2) exoPlayer.a, exoPlayer.o, repeatMode, shuffleEnabled, first, oldTimeline, newTimeline);
                        if (newWindowIndex != -1) {
                            X.W_2 timelineWindow = (X.W_2) exoPlayer.a;
                            newTimeline.n(newWindowIndex, timelineWindow, 0L);
                            pair = exoPlayer.N(newTimeline, newWindowIndex, a0.E_2.Z(timelineWindow.l));
                        } else {
                            pair = exoPlayer.N(newTimeline, -1, -9223372036854775807L);
                        }
                    }
                } else {
                    int becameEmpty;
                    if (!oldTimeline.q() && newTimeline.q()) {
                        becameEmpty = 1;
                    } else {
                        becameEmpty = 0;
                    }
                    pair = exoPlayer.N(newTimeline, becameEmpty != 0 ? -1 : windowIndex, becameEmpty != 0 ? -9223372036854775807L : positionMs);
                }
                g0_2 newInfo = exoPlayer.M(playbackInfo, newTimeline, pair);
                int state = newInfo.e;
                // When the new info is in a state other than 1 or 4, every holder was removed, and
                // the old window index is not below newInfo.a.p(), D_2.L(newInfo, 4) is used;
                // otherwise newInfo is kept.
                g0_2 finalInfo = state != 1 && state != 4 && removeCount > 0 && removeCount == holderCount && windowIndex >= newInfo.a.p() ? D_2.L(newInfo, 4) : newInfo;
                f0_2 shuffleOrder1 = exoPlayer.P;
                B_2 internalHandler = exoPlayer.l.m;
                internalHandler.getClass();
                A_2 message = B_2.b();
                message.a = internalHandler.a.obtainMessage(20, 0, removeCount, shuffleOrder1);
                message.b();
                exoPlayer.d0(finalInfo, 0, !finalInfo.b.a.equals(exoPlayer.j0.b.a), 4, exoPlayer.B(finalInfo), -1, false);
            }
            exoPlayer.Q();
            // Cleared only after Q(), so showLivePreview's player check sees no player and
            // schedules fresh playback next time.
            player = null;
            PlayerView playerView = livePreviewPlayer;
            if (playerView != null) {
                playerView.setPlayer(null);
            }
        }
        // Runs even when no player existed. The loading, message and placeholder fields it reads
        // are set in onCreate in the same pass as livePreviewPlayer, so a non-null player view
        // means they are set too.
        PlayerView playerView = livePreviewPlayer;
        if (playerView != null) {
            playerView.setVisibility(4);
            View loadingView = livePreviewLoading;
            if (loadingView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("livePreviewLoading");
                throw null;
            }
            loadingView.setVisibility(8);
            TextView messageView = livePreviewMessage;
            if (messageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("livePreviewMessage");
                throw null;
            }
            messageView.setText(Strings.get(2131755210));
            View placeholder = livePreviewPlaceholder;
            if (placeholder == null) {
                Intrinsics.throwUninitializedPropertyAccessException("livePreviewPlaceholder");
                throw null;
            }
            placeholder.setVisibility(0);
        }
    }

    /**
     * Callable when nothing is running: removing an absent callback does nothing, and a null
     * prefetcher is skipped. stop(false) is called before the field is cleared.
     */
    public final void stopStreamPrefetch() {
        handler.removeCallbacks(streamTimeoutRunnable);
        StreamPrefetcher prefetcher = this.streamPrefetcher;
        if (prefetcher != null) {
            prefetcher.stop(false);
        }
        this.streamPrefetcher = null;
    }

    /**
     * Returns early before onCreate has bound the row. The row is shown (0) only on the MOVIES tab
     * with a search query that h.o0 reports as blank and a non-empty continue list; otherwise it
     * is GONE (8) and takes no space.
     */
    public final void updateContinueRowVisibility() {
        if (continueRowContainer == null) {
            return;
        }
        ContentType section = this.currentSection;
        ContentType movies = ContentType.MOVIES;
        int visibleValue = 0;
        int visible;
        // The continue row shows only on the MOVIES tab, with searchQuery blank, and
        // when it has at least one item.
        if (section == movies && h.o0(searchQuery)) {
            boolean empty = continueItems.isEmpty();
            visible = 1;
            if (empty) {
                visible = 0;
            }
        } else {
            visible = 0;
        }
        View view = continueRowContainer;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("continueRowContainer");
            throw null;
        }
        view.setVisibility(visible == 0 ? 8 : visibleValue);
    }

    /**
     * The tab matching section gets the active color and a visible underline; the others get the
     * inactive color. LIVE matches none of the three, so all three appear inactive.
     */
    public final void updateTabs(ContentType section) {
        int activeColor = Color.parseColor("#F4D35E");
        int inactiveColor = Color.parseColor("#DDE6F2");
        View films = btnFilms;
        if (films == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnFilms");
            throw null;
        }
        TextView filmsTitle = txtFilmsTitle;
        if (filmsTitle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("txtFilmsTitle");
            throw null;
        }
        View filmsUnderline = underlineFilms;
        if (filmsUnderline == null) {
            Intrinsics.throwUninitializedPropertyAccessException("underlineFilms");
            throw null;
        }
        styleTab(activeColor, inactiveColor, films, filmsTitle, filmsUnderline, section == ContentType.MOVIES);
        View filmsHd = btnFilmsHd;
        if (filmsHd == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnFilmsHd");
            throw null;
        }
        TextView filmsHdTitle = this.txtFilmsHdTitle;
        if (filmsHdTitle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("txtFilmsHdTitle");
            throw null;
        }
        View filmsHdUnderline = underlineFilmsHd;
        if (filmsHdUnderline == null) {
            Intrinsics.throwUninitializedPropertyAccessException("underlineFilmsHd");
            throw null;
        }
        styleTab(activeColor, inactiveColor, filmsHd, filmsHdTitle, filmsHdUnderline, section == ContentType.MOVIES_HD);
        View series = btnSeries;
        if (series == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnSeries");
            throw null;
        }
        TextView seriesTitle = this.txtSeriesTitle;
        if (seriesTitle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("txtSeriesTitle");
            throw null;
        }
        View seriesUnderline = this.underlineSeries;
        if (seriesUnderline == null) {
            Intrinsics.throwUninitializedPropertyAccessException("underlineSeries");
            throw null;
        }
        styleTab(activeColor, inactiveColor, series, seriesTitle, seriesUnderline, section == ContentType.SERIES);
    }

    /**
     * In a video section, back first moves focus up a level: from the grid to the current tab, and
     * from a tab or the search box to the video top button (the id onCreate binds as videoButton).
     * From either top button it finishes the activity. In LIVE, back first clears the subgroup,
     * then the group, before the default behavior.
     */
    @Override
    public final void onBackPressed() {
        ContentType section = this.currentSection;
        ContentType live = ContentType.LIVE;
        if (section != live) {
            View currentFocus = getCurrentFocus();
            RecyclerView grid = recycler;
            if (grid == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recycler");
                throw null;
            }
            if (isDescendantOf(currentFocus, grid)) {
                focusMainPage();
                return;
            }
            View currentFocus1 = getCurrentFocus();
            View films = btnFilms;
            if (films == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnFilms");
                throw null;
            }
            if (Intrinsics.areEqual(currentFocus1, films)) {
                findViewById(2131362193).requestFocus();
                return;
            }
            View currentFocus2 = getCurrentFocus();
            View filmsHd = btnFilmsHd;
            if (filmsHd == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnFilmsHd");
                throw null;
            }
            if (Intrinsics.areEqual(currentFocus2, filmsHd)) {
                findViewById(2131362193).requestFocus();
                return;
            }
            View currentFocus3 = getCurrentFocus();
            View series = btnSeries;
            if (series == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnSeries");
                throw null;
            }
            if (Intrinsics.areEqual(currentFocus3, series)) {
                findViewById(2131362193).requestFocus();
                return;
            }
            View currentFocus4 = getCurrentFocus();
            EditText search = this.searchBox;
            if (search == null) {
                Intrinsics.throwUninitializedPropertyAccessException("searchBox");
                throw null;
            }
            if (Intrinsics.areEqual(currentFocus4, search)) {
                findViewById(2131362193).requestFocus();
                return;
            }
            // Focus elsewhere, such as the continue row, skips these returns and reaches the LIVE
            // checks, which do not apply, and then the default back behavior.
            if (Intrinsics.areEqual(getCurrentFocus(), findViewById(2131362193)) || Intrinsics.areEqual(getCurrentFocus(), findViewById(2131362192))) {
                finish();
                return;
            }
        }
        // Only a subgroup or group set in the LIVE section is cleared here, one level per press.
        ContentType section1 = this.currentSection;
        if (section1 == live && selectedSubgroup != null) {
            selectedSubgroup = null;
            refreshLiveList();
            return;
        }
        if (section1 == live && selectedGroup != null) {
            selectedGroup = null;
            refreshLiveList();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // getAssets().list can throw IOException; the whole body is wrapped so sneakyThrow can
        // rethrow it without declaring it on this override.
        try {
            super.onCreate(bundle);
            setContentView(2131558430);
            // Logs the names in the asset root joined by commas, or "null" when list returns null.
            StringBuilder builder = new StringBuilder("ASSETS_ROOT=");
            String[] assets = getAssets().list("");
            String assetList;
            if (assets != null) {
                StringBuilder builder1 = new StringBuilder();
                ((Appendable) builder1).append((CharSequence) "");
                int count = 0;
                for (String asset : assets) {
                    if (++count > 1) {
                        ((Appendable) builder1).append((CharSequence) ",");
                    }
                    t2.l_2.b(builder1, asset, null);
                }
                ((Appendable) builder1).append((CharSequence) "");
                assetList = builder1.toString();
                Intrinsics.checkNotNullExpressionValue(assetList, "toString(...)");
            } else {
                assetList = "null";
            }
            Log.d("LibraryActivity", builder.append(assetList).toString());
            Log.d("LibraryActivity", "onCreate()");
            View view = findViewById(2131362133);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
            recycler = (RecyclerView) view;
            View view1 = findViewById(2131362076);
            Intrinsics.checkNotNullExpressionValue(view1, "findViewById(...)");
            livePreviewPanel = view1;
            View view2 = findViewById(2131362078);
            Intrinsics.checkNotNullExpressionValue(view2, "findViewById(...)");
            livePreviewPlayer = (PlayerView) view2;
            View view3 = findViewById(2131362077);
            Intrinsics.checkNotNullExpressionValue(view3, "findViewById(...)");
            livePreviewPlaceholder = view3;
            View view4 = findViewById(2131362072);
            Intrinsics.checkNotNullExpressionValue(view4, "findViewById(...)");
            livePreviewMessage = (TextView) view4;
            View view5 = findViewById(2131362071);
            Intrinsics.checkNotNullExpressionValue(view5, "findViewById(...)");
            livePreviewLoading = view5;
            View view6 = findViewById(2131362070);
            Intrinsics.checkNotNullExpressionValue(view6, "findViewById(...)");
            livePreviewInfo = view6;
            View view7 = findViewById(2131362074);
            Intrinsics.checkNotNullExpressionValue(view7, "findViewById(...)");
            livePreviewName = (TextView) view7;
            View view8 = findViewById(2131362073);
            Intrinsics.checkNotNullExpressionValue(view8, "findViewById(...)");
            livePreviewMeta = (TextView) view8;
            View view9 = findViewById(2131362075);
            Intrinsics.checkNotNullExpressionValue(view9, "findViewById(...)");
            livePreviewNow = (TextView) view9;
            View view10 = findViewById(2131362069);
            Intrinsics.checkNotNullExpressionValue(view10, "findViewById(...)");
            livePreviewHint = (TextView) view10;
            RecyclerView view11 = recycler;
            if (view11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recycler");
                throw null;
            }
            // Mode type 4 is Configuration.UI_MODE_TYPE_TELEVISION, so a TV gets 6 columns and any
            // other device 3. updateSectionLayout repeats this rule when it leaves the LIVE
            // layout.
            view11.setLayoutManager(new GridLayoutManager(getSystemService(UiModeManager.class).getCurrentModeType()
                    == 4 ? 6 : 3));
            View view12 = findViewById(2131361888);
            Intrinsics.checkNotNullExpressionValue(view12, "findViewById(...)");
            btnFilms = view12;
            View view13 = findViewById(2131361889);
            Intrinsics.checkNotNullExpressionValue(view13, "findViewById(...)");
            btnFilmsHd = view13;
            View view14 = findViewById(2131361894);
            Intrinsics.checkNotNullExpressionValue(view14, "findViewById(...)");
            btnSeries = view14;
            View view15 = findViewById(2131362252);
            Intrinsics.checkNotNullExpressionValue(view15, "findViewById(...)");
            txtFilmsTitle = (TextView) view15;
            View view16 = findViewById(2131362251);
            Intrinsics.checkNotNullExpressionValue(view16, "findViewById(...)");
            txtFilmsSubtitle = (TextView) view16;
            View view17 = findViewById(2131362250);
            Intrinsics.checkNotNullExpressionValue(view17, "findViewById(...)");
            txtFilmsHdTitle = (TextView) view17;
            View view18 = findViewById(2131362249);
            Intrinsics.checkNotNullExpressionValue(view18, "findViewById(...)");
            txtFilmsHdSubtitle = (TextView) view18;
            View view19 = findViewById(2131362258);
            Intrinsics.checkNotNullExpressionValue(view19, "findViewById(...)");
            txtSeriesTitle = (TextView) view19;
            View view20 = findViewById(2131362257);
            Intrinsics.checkNotNullExpressionValue(view20, "findViewById(...)");
            txtSeriesSubtitle = (TextView) view20;
            View view21 = findViewById(2131362269);
            Intrinsics.checkNotNullExpressionValue(view21, "findViewById(...)");
            underlineFilms = view21;
            View view22 = findViewById(2131362270);
            Intrinsics.checkNotNullExpressionValue(view22, "findViewById(...)");
            underlineFilmsHd = view22;
            View view23 = findViewById(2131362271);
            Intrinsics.checkNotNullExpressionValue(view23, "findViewById(...)");
            underlineSeries = view23;
            View view24 = findViewById(2131361963);
            Intrinsics.checkNotNullExpressionValue(view24, "findViewById(...)");
            this.searchBox = (EditText) view24;
            View view25 = findViewById(2131362084);
            Intrinsics.checkNotNullExpressionValue(view25, "findViewById(...)");
            loadingOverlay = view25;
            View loadingLogo = findViewById(2131362079);
            if (loadingLogo != null) {
                // Pulse the loading logo
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(loadingLogo,
                        PropertyValuesHolder.ofFloat(View.ALPHA, 0.65F, 1.0F),
                        PropertyValuesHolder.ofFloat(View.SCALE_X, 0.94F, 1.0F),
                        PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.94F, 1.0F));
                animator.setDuration(900L);
                // Repeat mode 2 is REVERSE and count -1 is INFINITE, so the logo fades and scales
                // between the two values in 900 ms steps for as long as the animator runs.
                animator.setRepeatMode(2);
                animator.setRepeatCount(-1);
                animator.start();
            }
            View actionButton = findViewById(2131361892);
            actionButton.setOnClickListener(new ViewClickListener(this, 3, actionButton));
            View liveButton = findViewById(2131362192);
            View videoButton = findViewById(2131362193);
            TextView firstLabel = (TextView) findViewById(2131362259);
            TextView secondLabel = (TextView) findViewById(2131362260);
            // Only the extra value "video" starts in the movies section; a missing or different
            // value starts in LIVE. This runs after the views are bound, because selectTopSection
            // resizes the two top buttons.
            boolean startWithVideo = Intrinsics.areEqual(getIntent().getStringExtra("extra_start_section"), "video");
            ContentType live = ContentType.LIVE;
            if (startWithVideo) {
                selectTopSection(this, firstLabel, secondLabel, liveButton, videoButton, ContentType.MOVIES);
            } else {
                selectTopSection(this, firstLabel, secondLabel, liveButton, videoButton, live);
            }
            liveButton.setOnClickListener(new TabClickListener(this, firstLabel, secondLabel, liveButton, videoButton, 2));
            videoButton.setOnClickListener(new TabClickListener(this, firstLabel, secondLabel, liveButton, videoButton, 3));
            // The adapter is given visibleItems itself, which is why the section methods refill
            // that list in place. The three LibraryItemAction callbacks are built with modes 0, 1
            // and 2.
            ContentAdapter contentAdapter = adapter = new ContentAdapter(visibleItems, new LibraryItemAction(this, 0), new LibraryItemAction(this, 1), new LibraryItemAction(this, 2));
            RecyclerView view36 = recycler;
            if (view36 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recycler");
                throw null;
            }
            view36.setAdapter(contentAdapter);
            View view37 = findViewById(2131361925);
            Intrinsics.checkNotNullExpressionValue(view37, "findViewById(...)");
            continueRowContainer = view37;
            View view38 = findViewById(2131362132);
            Intrinsics.checkNotNullExpressionValue(view38, "findViewById(...)");
            (continueRecycler = (RecyclerView) view38).setLayoutManager(new LinearLayoutManager(0));
            // continueItems is passed in the same way, so the continue list must be updated in
            // place for the adapter to see the change.
            ResumeAdapter resumeAdapter = continueAdapter = new ResumeAdapter(continueItems, new LibraryItemAction(this, 3));
            RecyclerView view39 = continueRecycler;
            if (view39 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("continueRecycler");
                throw null;
            }
            view39.setAdapter(resumeAdapter);
            View search = this.searchBox;
            if (search == null) {
                Intrinsics.throwUninitializedPropertyAccessException("searchBox");
                throw null;
            }
            // Clearing focus and hiding the cursor leaves initial focus with the top button
            // requested below, not the search box.
            search.clearFocus();
            TextView search1 = this.searchBox;
            if (search1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("searchBox");
                throw null;
            }
            search1.setCursorVisible(false);
            if (currentSection == live) {
                liveButton.requestFocus();
            } else {
                videoButton.requestFocus();
            }
            View toolbarButton = findViewById(2131362145);
            // One FocusChangeListener instance is shared by the tabs, top buttons, action button
            // and toolbar button. The search box gets a SearchFocusListener that receives the
            // shared listener and the toolbar button.
            FocusChangeListener focusListener = new FocusChangeListener(1);
            View view41 = btnFilms;
            if (view41 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnFilms");
                throw null;
            }
            view41.setOnFocusChangeListener(focusListener);
            View view42 = btnFilmsHd;
            if (view42 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnFilmsHd");
                throw null;
            }
            view42.setOnFocusChangeListener(focusListener);
            View view43 = btnSeries;
            if (view43 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnSeries");
                throw null;
            }
            view43.setOnFocusChangeListener(focusListener);
            liveButton.setOnFocusChangeListener(focusListener);
            videoButton.setOnFocusChangeListener(focusListener);
            actionButton.setOnFocusChangeListener(focusListener);
            toolbarButton.setOnFocusChangeListener(focusListener);
            View search2 = this.searchBox;
            if (search2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("searchBox");
                throw null;
            }
            search2.setOnFocusChangeListener(new SearchFocusListener(this, toolbarButton, focusListener));
            View search3 = this.searchBox;
            if (search3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("searchBox");
                throw null;
            }
            search3.setOnClickListener(new ActionClickListener(0, this));
            TextView search4 = this.searchBox;
            if (search4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("searchBox");
                throw null;
            }
            search4.addTextChangedListener(new SearchTextWatcher(this));
            TextView search5 = this.searchBox;
            if (search5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("searchBox");
                throw null;
            }
            search5.setOnEditorActionListener(new EditorActionListener(this, 0));
            View view44 = btnFilms;
            if (view44 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnFilms");
                throw null;
            }
            view44.setOnClickListener(new TabClickListener(this, firstLabel, secondLabel, liveButton, videoButton, 4));
            View view45 = btnFilmsHd;
            if (view45 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnFilmsHd");
                throw null;
            }
            view45.setOnClickListener(new TabClickListener(this, firstLabel, secondLabel, liveButton, videoButton, 0));
            View view46 = btnSeries;
            if (view46 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnSeries");
                throw null;
            }
            view46.setOnClickListener(new TabClickListener(this, firstLabel, secondLabel, liveButton, videoButton, 1));
            // The library is loaded only when starting in a video section. Starting in LIVE leaves
            // allItems empty, so onResume will not refresh the continue list until items exist.
            if (currentSection != live) {
                loadLibrary();
            }
            // The profile request and the channel request each check the token on their own. With
            // no token, handleAuthError runs twice, once for each check.
            String token = getApiToken();
            u_2 client = this.httpClient;
            String url = this.baseUrl;
            if (token != null && token.length() != 0) {
                E.e_2 request = new E.e_2();
                request.w(url + "/api/android/me");
                request.p("GET", null);
                request.c("Authorization", "Bearer ".concat(token));
                client.a(request.d()).e(new ResponseCallback(this, 0));
            } else {
                handleAuthError(Strings.get(2131755213));
            }
            String token1 = getApiToken();
            if (token1 != null && token1.length() != 0) {
                // The titles are passed only in LIVE. In a video section the nulls leave the texts
                // from loadLibrary in place while loadingCount is raised a second time, so both
                // requests must finish before the overlay hides.
                showLoading(currentSection == live ? Strings.get(2131755166) : null, currentSection == live ? Strings.get(2131755167) : null);
                E.e_2 request = new E.e_2();
                request.w(url + "/api/android/live/channels");
                request.p("GET", null);
                request.c("Authorization", "Bearer ".concat(token1));
                client.a(request.d()).e(new ResponseCallback(this, 1));
            } else {
                handleAuthError(Strings.get(2131755213));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onDestroy() {
        // Releases the preview player before the activity is torn down. A running stream prefetch
        // is stopped in onPause, not here.
        releasePlayer();
        super.onDestroy();
    }

    /**
     * Key codes follow KeyEvent: 19 to 22 are the D-pad directions, 82 is MENU, 8 to 10 are the
     * digits 1 to 3, and 145 to 147 are numpad 1 to 3. The continue row is handled first, then the
     * main grid, then the tabs and top buttons, and anything left goes to super.onKeyDown.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        RecyclerView continueView = continueRecycler;
        boolean handled = false;
        if (continueView != null) {
            View currentFocus = getCurrentFocus();
            RecyclerView continueView1 = continueRecycler;
            if (continueView1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("continueRecycler");
                throw null;
            }
            // Inside the continue row, up goes to the current tab, down to the first grid item,
            // and left and right step within the row. Other keys fall through to the checks below.
            if (isDescendantOf(currentFocus, continueView1)) {
                switch (keyCode) {
                    case 19:
                        focusMainPage();
                        return true;
                    case 20:
                        focusGridItem(0);
                        return true;
                    case 21:
                        moveContinueFocus(-1);
                        return true;
                    case 22:
                        moveContinueFocus(1);
                        return true;
                    default:
                        break;
                }
            }
        }
        View currentFocus = getCurrentFocus();
        RecyclerView grid = recycler;
        if (grid == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recycler");
            throw null;
        }
        if (isDescendantOf(currentFocus, grid)) {
            if (keyCode == 82) {
                focusMainPage();
                return true;
            }
            switch (keyCode) {
                case 19:
                case 20:
                case 21:
                case 22:
                    {
                        RecyclerView grid1 = recycler;
                        if (grid1 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recycler");
                            throw null;
                        }
                        // In LIVE, updateSectionLayout installs a LinearLayoutManager, so this
                        // cast yields null. The arrow key then returns false without reaching the
                        // tab handling or super.onKeyDown.
                        i1.F_2 layoutManager = grid1.getLayoutManager();
                        GridLayoutManager manager;
                        if (layoutManager instanceof GridLayoutManager) {
                            manager = (GridLayoutManager) layoutManager;
                        } else {
                            manager = null;
                        }
                        if (manager != null) {
                            View currentFocus1 = getCurrentFocus();
                            int position;
                            findPosition: {
                                if (currentFocus1 != null) {
                                    while (currentFocus1 != null) {
                                        RecyclerView grid2 = recycler;
                                        if (grid2 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("recycler");
                                            throw null;
                                        }
                                        if (currentFocus1.equals(grid2)) {
                                            break;
                                        }
                                        if (recycler == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("recycler");
                                            throw null;
                                        }
                                        U_2 holder = RecyclerView.H(currentFocus1);
                                        RecyclerView owner;
                                        if (holder != null && (owner = holder.r) != null) {
                                            position = owner.F(holder);
                                        } else {
                                            position = -1;
                                        }
                                        if (position != -1) {
                                            break findPosition;
                                        }
                                        ViewParent parent = currentFocus1.getParent();
                                        if (parent instanceof View) {
                                            currentFocus1 = (View) parent;
                                            continue;
                                        }
                                        currentFocus1 = null;
                                    }
                                }
                                position = -1;
                            }
                            if (position == -1) {
                                focusGridItem(0);
                            } else {
                                // The span count is floored at 1 so that up and down move at least
                                // one item. Example with 6 columns and 17 items: down from
                                // position 14 gives 20, which is capped at 16; up from 14 gives 8;
                                // up from 3 gives -3 and leaves the grid.
                                int spanCount = manager.E_3;
                                if (spanCount < 1) {
                                    spanCount = 1;
                                }
                                ContentAdapter contentAdapter = this.adapter;
                                if (contentAdapter == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                    throw null;
                                }
                                int size = ((List) contentAdapter.items).size();
                                switch (keyCode) {
                                    case 19:
                                        position -= spanCount;
                                        if (position >= 0) {
                                            focusGridItem(position);
                                            break;
                                        }
                                        // Up from the first grid row goes to the continue row when
                                        // it is visible and non-empty, otherwise to the current
                                        // tab.
                                        if (hasContinueItems()) {
                                            focusContinueItem(0);
                                            break;
                                        }
                                        focusMainPage();
                                        break;
                                    case 20:
                                        {
                                            position += spanCount;
                                            int last = size - 1;
                                            if (position > last) {
                                                position = last;
                                            }
                                            focusGridItem(position);
                                            break;
                                        }
                                    case 21:
                                        // Left and right stop at the first and last item instead
                                        // of wrapping, and the current item is focused again at
                                        // either edge.
                                        if (position > 0) {
                                            position--;
                                        }
                                        focusGridItem(position);
                                        break;
                                    case 22:
                                        if (position < size - 1) {
                                            position++;
                                        }
                                        focusGridItem(position);
                                        break;
                                    default:
                                        focusGridItem(position);
                                        break;
                                }
                            }
                            handled = true;
                        }
                        return handled;
                    }
                default:
                    break;
            }
        }
        ContentType live = ContentType.LIVE;
        // The labeled blocks route the shortcuts: break toMovies continues after the outer block
        // (movies), break toMoviesHd after the middle one (4K movies), and break toSeries or a
        // plain break in case 10 after the switch (series). A plain break inside the arrow cases
        // exits only the inner switch and reaches super.onKeyDown.
        if (keyCode != 82) {
            toMovies: {
                toMoviesHd: {
                    toSeries: switch (keyCode) {
                        case 8:
                            break toMovies;
                        case 9:
                            break toMoviesHd;
                        case 10:
                            break;
                        default:
                            switch (keyCode) {
                                case 19:
                                    {
                                        View currentFocus1 = getCurrentFocus();
                                        View films = btnFilms;
                                        if (films == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("btnFilms");
                                            throw null;
                                        }
                                        if (!Intrinsics.areEqual(currentFocus1, films)) {
                                            View currentFocus2 = getCurrentFocus();
                                            View filmsHd = btnFilmsHd;
                                            if (filmsHd == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("btnFilmsHd");
                                                throw null;
                                            }
                                            if (!Intrinsics.areEqual(currentFocus2, filmsHd)) {
                                                View currentFocus3 = getCurrentFocus();
                                                View series = btnSeries;
                                                if (series == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("btnSeries");
                                                    throw null;
                                                }
                                                if (!Intrinsics.areEqual(currentFocus3, series)) {
                                                    break;
                                                }
                                            }
                                        }
                                        // Up on any of the three tabs is consumed without moving
                                        // focus. From any other view it falls through to the
                                        // default handling.
                                        return true;
                                    }
                                case 20:
                                    {
                                        View currentFocus1 = getCurrentFocus();
                                        View films = btnFilms;
                                        if (films == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("btnFilms");
                                            throw null;
                                        }
                                        if (!Intrinsics.areEqual(currentFocus1, films)) {
                                            View currentFocus2 = getCurrentFocus();
                                            View filmsHd = btnFilmsHd;
                                            if (filmsHd == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("btnFilmsHd");
                                                throw null;
                                            }
                                            if (!Intrinsics.areEqual(currentFocus2, filmsHd)) {
                                                View currentFocus3 = getCurrentFocus();
                                                View series = btnSeries;
                                                if (series == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("btnSeries");
                                                    throw null;
                                                }
                                                if (!Intrinsics.areEqual(currentFocus3, series)) {
                                                    // Down from the live top button, the video top
                                                    // button or the action button (the id onCreate binds
                                                    // as actionButton) goes to the continue row only
                                                    // outside LIVE, otherwise to the first grid item.
                                                    // Any other view falls through.
                                                    if (!Intrinsics.areEqual(getCurrentFocus(), findViewById(2131362192))
                                                            && !Intrinsics.areEqual(getCurrentFocus(), findViewById(2131362193))
                                                            && !Intrinsics.areEqual(getCurrentFocus(), findViewById(2131361892))) {
                                                        break;
                                                    }
                                                    if (currentSection != live && hasContinueItems()) {
                                                        focusContinueItem(0);
                                                    } else {
                                                        focusGridItem(0);
                                                    }
                                                    return true;
                                                }
                                            }
                                        }
                                        // Down from a tab prefers the continue row.
                                        // hasContinueItems already requires the row to be visible,
                                        // and updateContinueRowVisibility shows it only in MOVIES.
                                        if (hasContinueItems()) {
                                            focusContinueItem(0);
                                        } else {
                                            focusGridItem(0);
                                        }
                                        return true;
                                    }
                                case 21:
                                    {
                                        View currentFocus1 = getCurrentFocus();
                                        if (Intrinsics.areEqual(currentFocus1, findViewById(2131362193))) {
                                            findViewById(2131362192).requestFocus();
                                            return true;
                                        }
                                        View series = btnSeries;
                                        if (series == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("btnSeries");
                                            throw null;
                                        }
                                        if (Intrinsics.areEqual(currentFocus1, series)) {
                                            View filmsHd = btnFilmsHd;
                                            if (filmsHd == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("btnFilmsHd");
                                                throw null;
                                            }
                                            filmsHd.requestFocus();
                                            return true;
                                        }
                                        View filmsHd = btnFilmsHd;
                                        if (filmsHd == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("btnFilmsHd");
                                            throw null;
                                        }
                                        if (Intrinsics.areEqual(currentFocus1, filmsHd)) {
                                            View films = btnFilms;
                                            if (films == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("btnFilms");
                                                throw null;
                                            }
                                            films.requestFocus();
                                            return true;
                                        }
                                        View films = btnFilms;
                                        if (films == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("btnFilms");
                                            throw null;
                                        }
                                        if (Intrinsics.areEqual(currentFocus1, films)) {
                                            findViewById(2131362193).requestFocus();
                                            return true;
                                        }
                                        // From the action button, left goes to the series tab when
                                        // view 2131362020 is visible, which the video sections
                                        // set, and to the video top button when it is hidden,
                                        // which refreshLiveList sets.
                                        if (Intrinsics.areEqual(currentFocus1, findViewById(2131361892))) {
                                            if (findViewById(2131362020).getVisibility() == 0) {
                                                View series1 = btnSeries;
                                                if (series1 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("btnSeries");
                                                    throw null;
                                                }
                                                series1.requestFocus();
                                            } else {
                                                findViewById(2131362193).requestFocus();
                                            }
                                            return true;
                                        }
                                        break;
                                    }
                                case 22:
                                    {
                                        View currentFocus1 = getCurrentFocus();
                                        if (Intrinsics.areEqual(currentFocus1, findViewById(2131362192))) {
                                            findViewById(2131362193).requestFocus();
                                            return true;
                                        }
                                        if (Intrinsics.areEqual(currentFocus1, findViewById(2131362193))) {
                                            // Right from the video top button enters the tabs
                                            // through focusMainPage when view 2131362020 is
                                            // visible, otherwise it skips to the action button.
                                            if (findViewById(2131362020).getVisibility() == 0) {
                                                focusMainPage();
                                            } else {
                                                findViewById(2131361892).requestFocus();
                                            }
                                            return true;
                                        }
                                        View series = btnSeries;
                                        if (series == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("btnSeries");
                                            throw null;
                                        }
                                        if (Intrinsics.areEqual(currentFocus1, series)) {
                                            findViewById(2131361892).requestFocus();
                                            return true;
                                        }
                                        View films = btnFilms;
                                        if (films == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("btnFilms");
                                            throw null;
                                        }
                                        if (Intrinsics.areEqual(currentFocus1, films)) {
                                            View filmsHd = btnFilmsHd;
                                            if (filmsHd == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("btnFilmsHd");
                                                throw null;
                                            }
                                            filmsHd.requestFocus();
                                            return true;
                                        }
                                        View filmsHd = btnFilmsHd;
                                        if (filmsHd == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("btnFilmsHd");
                                            throw null;
                                        }
                                        if (Intrinsics.areEqual(currentFocus1, filmsHd)) {
                                            View series1 = btnSeries;
                                            if (series1 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("btnSeries");
                                                throw null;
                                            }
                                            series1.requestFocus();
                                            return true;
                                        }
                                        break;
                                    }
                                default:
                                    switch (keyCode) {
                                        case 145:
                                            break toMovies;
                                        case 146:
                                            break toMoviesHd;
                                        case 147:
                                            break toSeries;
                                        default:
                                            return super.onKeyDown(keyCode, event);
                                    }
                            }
                            return super.onKeyDown(keyCode, event);
                    }
                    // currentSection is set before showSeries, which sets it again and rebuilds
                    // the list and layout; focus then moves to the series tab.
                    currentSection = ContentType.SERIES;
                    showSeries();
                    View series = btnSeries;
                    if (series == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnSeries");
                        throw null;
                    }
                    series.requestFocus();
                    return true;
                }
                currentSection = ContentType.MOVIES_HD;
                showMoviesHd();
                View filmsHd = btnFilmsHd;
                if (filmsHd == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnFilmsHd");
                    throw null;
                }
                filmsHd.requestFocus();
                return true;
            }
            // focusRecycler posts its runnable with a 120 ms delay, so the films tab takes focus
            // first and the posted runnable runs after it.
            currentSection = ContentType.MOVIES;
            showMovies();
            focusRecycler();
            View films = btnFilms;
            if (films == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnFilms");
                throw null;
            }
            films.requestFocus();
            return true;
        }
        // MENU outside the grid moves focus to the live top button in LIVE, otherwise to the
        // current tab, and is always consumed.
        if (currentSection == live) {
            findViewById(2131362192).requestFocus();
        } else {
            focusMainPage();
        }
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops the preview player and any stream prefetch along with its timeout, so neither
        // keeps running while the screen is not in the foreground.
        releasePlayer();
        stopStreamPrefetch();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The continue list is refreshed only after the library has loaded and while a token
        // exists; otherwise nothing is requested.
        boolean hasItems = !allItems.isEmpty();
        LiveChannelItem channel = null;
        if (hasItems) {
            String token = getApiToken();
            if (token != null) {
                x_2.m(F_2.b(this), null, new RefreshContinueListTask(this, token, null), 3);
            }
        }
        if (currentSection == ContentType.LIVE) {
            ViewGroup group = recycler;
            if (group != null) {
                View focusedChild = group.getFocusedChild();
                int position = -1;
                if (focusedChild != null) {
                    if (recycler == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recycler");
                        throw null;
                    }
                    U_2 holder = RecyclerView.H(focusedChild);
                    if (holder != null) {
                        RecyclerView owner = holder.r;
                        if (owner != null) {
                            position = owner.F(holder);
                        }
                    }
                }
                // position stays -1 when no grid child has focus or the holder lookup fails. The
                // preview is shown again only when M1.h.i0 returns a LiveChannelItem.
                Object item = M1.h.i0(position, visibleItems);
                if (item instanceof LiveChannelItem) {
                    channel = (LiveChannelItem) item;
                }
                if (channel != null) {
                    showLivePreview(channel);
                }
            }
        }
    }

    /**
     * Does nothing until both the list and the preview panel are bound, or when the list's params
     * are not LinearLayout.LayoutParams. A new layout manager is installed on every call, so
     * switching sections resets the scroll position. The continue row is re-evaluated at the end
     * for the new section.
     */
    public final void updateSectionLayout() {
        View grid = recycler;
        if (grid != null && livePreviewPanel != null) {
            ViewGroup.LayoutParams layoutParams = grid.getLayoutParams();
            LinearLayout.LayoutParams params;
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                params = (LinearLayout.LayoutParams) layoutParams;
            } else {
                params = null;
            }
            if (params == null) {
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            if (currentSection == ContentType.LIVE) {
                // Live: narrow channel list next to the preview panel
                View grid1 = recycler;
                if (grid1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recycler");
                    throw null;
                }
                grid1.setPadding((int) (32 * density), (int) (10 * density), (int) (16 * density), (int) (24 * density));
                View panel = livePreviewPanel;
                if (panel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("livePreviewPanel");
                    throw null;
                }
                panel.setVisibility(0);
                // LIVE uses a fixed-width list with weight 0 next to the visible preview panel:
                // 420 dp at density 1.5 is 630 px. The height of -1 is MATCH_PARENT.
                params.width = (int) (420 * getResources().getDisplayMetrics().density);
                params.height = -1;
                params.weight = 0.0F;
                RecyclerView grid2 = recycler;
                if (grid2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recycler");
                    throw null;
                }
                grid2.setLayoutManager(new LinearLayoutManager(1));
            } else {
                // Leaving LIVE releases the preview player and hides its info panel before the
                // panel is removed with GONE.
                releasePlayer();
                View infoView = livePreviewInfo;
                if (infoView != null) {
                    infoView.setVisibility(8);
                }
                View grid1 = recycler;
                if (grid1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recycler");
                    throw null;
                }
                int tvSpanCount = 6;
                grid1.setPadding(0, (int) (6 * density), (int) (8 * density), 0);
                View panel = livePreviewPanel;
                if (panel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("livePreviewPanel");
                    throw null;
                }
                panel.setVisibility(8);
                // Width 0 with weight 1 lets the grid take all the remaining space of the
                // LinearLayout once the preview panel is GONE.
                params.width = 0;
                params.height = -1;
                params.weight = 1.0F;
                RecyclerView grid2 = recycler;
                if (grid2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recycler");
                    throw null;
                }
                grid2.setLayoutManager(new GridLayoutManager(getSystemService(UiModeManager.class).getCurrentModeType()
                        != 4 ? 3 : tvSpanCount));
            }
            View grid1 = recycler;
            if (grid1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recycler");
                throw null;
            }
            grid1.setLayoutParams(params);
            updateContinueRowVisibility();
            return;
        }
    }

    /**
     * Each call raises loadingCount, including calls with null texts. A null title or subtitle
     * leaves the text already on screen, and missing text views are skipped.
     */
    public final void showLoading(String title, String subtitle) {
        loadingCount++;
        if (title != null) {
            TextView titleView = (TextView) findViewById(2131362083);
            if (titleView != null) {
                titleView.setText(title);
            }
        }
        if (subtitle != null) {
            TextView subtitleView = (TextView) findViewById(2131362082);
            if (subtitleView != null) {
                subtitleView.setText(subtitle);
            }
        }
        View overlay = this.loadingOverlay;
        if (overlay == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingOverlay");
            throw null;
        }
        overlay.setVisibility(0);
    }

    /**
     * True only when the continue row is bound, visible (0) and has at least one item. The
     * arrow-key code checks this before sending focus to the row, so an empty or hidden row is
     * never targeted.
     */
    public final boolean hasContinueItems() {
        View view = continueRowContainer;
        if (view != null && view.getVisibility() == 0) {
            boolean empty = continueItems.isEmpty();
            boolean result = true;
            if (!empty) {
                return result;
            }
        }
        return false;
    }

    /**
     * ordinal 2 focuses btnFilmsHd, ordinal 3 focuses btnSeries, and any other ordinal focuses
     * btnFilms.
     */
    public final void focusMainPage() {
        int ordinal = currentSection.ordinal();
        if (ordinal != 2) {
            if (ordinal != 3) {
                View films = btnFilms;
                if (films == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnFilms");
                    throw null;
                }
                films.requestFocus();
            } else {
                View series = btnSeries;
                if (series == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnSeries");
                    throw null;
                }
                series.requestFocus();
            }
        } else {
            View filmsHd = btnFilmsHd;
            if (filmsHd == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnFilmsHd");
                throw null;
            }
            filmsHd.requestFocus();
        }
    }

    /**
     * An empty row does nothing. The index is passed with the bounds 0 and size - 1 to c_2.j. A
     * view already laid out at that position takes focus at once.
     */
    public final void focusContinueItem(int targetIndex) {
        ResumeAdapter resumeAdapter = continueAdapter;
        if (resumeAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("continueAdapter");
            throw null;
        }
        int size = resumeAdapter.items.size();
        if (size <= 0) {
            return;
        }
        size--;
        int position = c_2.j(targetIndex, 0, size);
        RecyclerView continueView = continueRecycler;
        if (continueView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("continueRecycler");
            throw null;
        }
        i1.F_2 layoutManager = continueView.getLayoutManager();
        LinearLayoutManager manager;
        if (layoutManager instanceof LinearLayoutManager) {
            manager = (LinearLayoutManager) layoutManager;
        } else {
            manager = null;
        }
        View itemView;
        if (manager != null) {
            itemView = manager.p(position);
        } else {
            itemView = null;
        }
        if (itemView != null) {
            itemView.requestFocus();
            return;
        }
        // Not laid out yet: scroll to it and focus after layout
        RecyclerView continueView1 = continueRecycler;
        if (continueView1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("continueRecycler");
            throw null;
        }
        // The row is scrolled with a0 first, and DeferredFocusRunnable is posted 70 ms later,
        // after the next layout pass, to focus the item.
        continueView1.a0(position);
        View continueView2 = continueRecycler;
        if (continueView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("continueRecycler");
            throw null;
        }
        continueView2.postDelayed(new DeferredFocusRunnable(this, position, 1), 70L);
    }

    /**
     * Defers focusing the grid by 120 ms through LibraryRunnable mode 0, so the section change
     * that came just before can lay out first.
     */
    public final void focusRecycler() {
        View grid = recycler;
        if (grid == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recycler");
            throw null;
        }
        grid.postDelayed(new LibraryRunnable(this, 0), 120L);
    }

    /**
     * Same flow as focusContinueItem, but the cast requires a GridLayoutManager. In LIVE the list
     * uses a LinearLayoutManager, so every call takes the scroll-and-post path even when the item
     * is already on screen.
     */
    public final void focusGridItem(int targetIndex) {
        ContentAdapter contentAdapter = this.adapter;
        if (contentAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        int size = ((List) contentAdapter.items).size();
        if (size <= 0) {
            return;
        }
        size--;
        int position = c_2.j(targetIndex, 0, size);
        RecyclerView grid = recycler;
        if (grid == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recycler");
            throw null;
        }
        i1.F_2 layoutManager = grid.getLayoutManager();
        LinearLayoutManager manager;
        if (layoutManager instanceof GridLayoutManager) {
            manager = (GridLayoutManager) layoutManager;
        } else {
            manager = null;
        }
        View itemView;
        if (manager != null) {
            itemView = manager.p(position);
        } else {
            itemView = null;
        }
        if (itemView != null) {
            itemView.requestFocus();
            return;
        }
        // Not laid out yet: scroll to it and focus after layout
        RecyclerView grid1 = recycler;
        if (grid1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recycler");
            throw null;
        }
        grid1.a0(position);
        View grid2 = recycler;
        if (grid2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recycler");
            throw null;
        }
        grid2.postDelayed(new DeferredFocusRunnable(this, position, 0), 70L);
    }

    public final void handleAuthError(String message) {
        // The stored token is removed with apply, which writes to disk asynchronously, so
        // getApiToken returns null from here on. The message is then passed to EventRunnable mode
        // 1 through runOnUiThread, which runs it at once on the UI thread or posts it from any
        // other thread.
        getSharedPreferences("milasha_prefs", 0).edit().remove("api_token").apply();
        runOnUiThread(new EventRunnable(this, 1, message));
    }

    public final String getApiToken() {
        // Returns null when no token is stored. onCreate also treats an empty token as missing,
        // but the other callers check only for null.
        return getSharedPreferences("milasha_prefs", 0).getString("api_token", null);
    }

    // Rethrows checked exceptions from onCreate without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked through erasure, so the original Throwable propagates
        // unchanged. The RuntimeException return type exists only so callers can write throw
        // sneakyThrow(thrown) and the compiler sees the path end.
        throw (T) thrown;
    }
}
