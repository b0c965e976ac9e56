/*
 * Drives a TV-oriented browsing screen with two sections: a live channel list beside a preview
 * panel, and a video library split into films, 4K films and series, with filter chips, search and
 * a continue-watching row. onCreate binds the views, picks the starting section from the intent
 * and starts network loads whose callbacks fill libraryItems, channelItems and continueItems.
 * Every view mode rebuilds visibleItems in place from those sources and then notifies the shared
 * FeedAdapter: refreshList does this for live, and showMovies, showMoviesHd and showSeries do it
 * through filterResults. Remote-control keys are routed by hand in onKeyDown between header tabs,
 * filter chips, continue row and grid. The live preview, the loading overlay counter and the
 * favourite sets are shared state that the helper methods keep consistent.
 */
package com.example.testapp

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Dialog
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import core.AppHolder
import app.library.ApiClient
import app.library.ArchiveAccessAction
import app.library.ArchiveItem
import app.library.ChannelFavoriteSaver
import app.library.LabeledOption
import app.library.ComingSoonItem
import app.library.ContentType
import app.library.ContinueItem
import app.library.CountryNames
import app.library.LibraryItemAction
import app.library.EditorActionListener
import app.library.updateLivePreview
import app.library.PickerEpisode
import app.library.EpisodeLabel
import app.library.FavoritesLoadCoroutine
import app.library.FeedAdapter
import app.library.LibraryQueryAction
import app.library.BrowseFilter
import app.library.GenreCatalog
import app.library.LibraryDeferredJob
import app.library.HttpResponseCallback
import app.library.LibFilter
import app.library.LibraryActionLambda
import app.library.LibraryClickListener
import app.library.LibraryControlClickListener
import app.library.LibraryComparator
import app.library.LibraryDialogs
import app.library.Item
import app.library.LibraryFocusListener
import app.library.LibraryItemHandler
import app.library.LibraryKeyListener
import app.library.loadAndShowLibrary
import app.library.LibraryActionTask
import app.library.SortComparator
import app.library.LibraryTabLambda
import app.library.ActionClickListener
import app.library.OpenContinueItemAction
import app.library.LiveGroupItem
import app.library.LivePackageItem
import app.library.LiveChannelItem
import app.library.LoadContinueAction
import app.library.LongProvider
import app.library.MediaAdapter
import app.library.MediaMeta
import app.library.MediaEntry
import app.library.LibraryChoiceLambda
import app.library.MovieItem
import app.library.OpenMovieCoroutine
import app.library.OpenSeriesAction
import app.library.ParentalControlCheck
import app.library.PinCheckTask
import app.library.PlanDialogAction
import app.library.PlanDialogDismissListener
import app.library.PlayMovieAction
import app.library.loadPopular
import app.library.KeyHandler
import app.library.PreviewTarget
import app.library.MovieApi
import app.library.ScoreFilterAction
import app.library.FocusTask
import app.library.SearchTextWatcher
import app.library.SeriesItem
import app.library.SeriesClickListener
import app.library.AudioChoice
import app.library.WatchProgress
import app.library.LibraryYearAction
import app.session.AccessGate
import app.session.SessionGate
import app.ui.InsetsHandler
import java.util.Calendar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request

class LibraryActivity : AppCompatActivity() {

    /**
     * Chip to refocus on returning to the filter row; focusFilterRow uses it only while it is
     * still visible, otherwise it falls back to the genre chip.
     */
    @JvmField
    var lastFilterFocus: View? = null
    lateinit var recycler: RecyclerView
    lateinit var continueRecycler: RecyclerView
    lateinit var continueRowContainer: View
    lateinit var chipPopular: TextView
    lateinit var continueAdapter: MediaAdapter
    lateinit var livePreviewPanel: View
    lateinit var livePlayerView: PlayerView
    lateinit var livePreviewPlaceholder: View
    lateinit var livePreviewMessage: TextView
    /**
     * Uptime of the most recent key event, stamped in dispatchKeyEvent and hideKeyboard on the
     * SystemClock.uptimeMillis clock, so it may only be compared with values from that same clock.
     */
    @JvmField
    var lastFocusMoveTime = 0L
    var lastInputTime: Long
        get() = lastFocusMoveTime
        set(value) {
            lastFocusMoveTime = value
        }
    lateinit var livePreviewLoading: View
    lateinit var loadingOverlay: View
    lateinit var livePreviewInfo: View
    lateinit var livePreviewName: TextView
    lateinit var livePreviewMeta: TextView
    lateinit var livePreviewNow: TextView
    lateinit var livePreviewHint: TextView
    lateinit var livePreviewOverlay: View
    @JvmField
    var searchJob: Job? = null
    lateinit var livePreviewUpNextTitle: TextView
    /**
     * Read by updateEmptyState: while true and a live query has no results, the searching message
     * is shown instead of the no-results message; clearSearch resets it.
     */
    @JvmField
    var searchPending = false
    lateinit var livePreviewNext: List<TextView>
    /**
     * True only during the programmatic setText in clearSearch, so the text watcher can skip that
     * change.
     */
    @JvmField
    var suppressSearchWatcher = false
    lateinit var btnPreviewFav: TextView
    lateinit var txtEmptyState: TextView
    lateinit var btnPreviewArchive: TextView
    /**
     * Channel whose details the preview panel currently shows; hideLivePreview nulls it, which
     * turns updatePreview and focusPreviewChannel into no-ops.
     */
    @JvmField
    var previewChannel: LiveChannelItem? = null
    @JvmField
    var lastPreviewChannelId: Int? = null
    var previewChannelId: Int?
        get() = lastPreviewChannelId
        set(value) {
            lastPreviewChannelId = value
        }
    @JvmField
    var previewPlayer: ExoPlayer? = null
    @JvmField
    var selectedCategory: String? = null
    /**
     * Channel currently playing in previewPlayer; showLivePreview schedules no new start when the
     * requested channel matches it and the player still exists, and stopPreview clears it.
     */
    var playingChannelId: Int? = null
    @JvmField
    var selectedSubCategory: String? = null
    /**
     * Delayed preview start posted on mainHandler, kept so that a newer showLivePreview or
     * stopPreview can remove it before it runs.
     */
    var pendingPreviewRunnable: LibraryDeferredJob? = null
    lateinit var btnFilms: View
    lateinit var btnFilmsHd: View
    @JvmField
    var popupWindow: PopupWindow? = null
    lateinit var btnSeries: View
    lateinit var txtFilmsTitle: TextView
    /**
     * Cleared by dismissPopup, which also removes lastPreviewRunnable from popupAnchor's message
     * queue before closing the window.
     */
    @JvmField
    var popupTarget: PreviewTarget? = null
    lateinit var txtFilmsSubtitle: TextView
    @JvmField
    var searchBarOverlay: View? = null
    var popupAnchor: View?
        get() = searchBarOverlay
        set(value) {
            searchBarOverlay = value
        }
    lateinit var txtFilmsHdTitle: TextView
    /**
     * Playlist request started by startMoviePlayback; stopMoviePreview stops it with false and
     * drops the reference, so at most one is held at a time.
     */
    var moviePlaybackRequest: ApiClient? = null
    lateinit var txtFilmsHdSubtitle: TextView
    lateinit var txtSeriesTitle: TextView
    var focusRestored = false
    lateinit var txtSeriesSubtitle: TextView
    /**
     * Nesting count for the loading overlay. Each showLoading adds one and each decrementLoading
     * removes one, and the overlay is hidden only when the count returns to zero, so every
     * showLoading call needs exactly one matching decrement.
     */
    var loadingDepth = 0
    lateinit var underlineFilms: View

    @Volatile
    var lastRequestTime = 0L
    lateinit var underlineFilmsHd: View
    var modeTabsController: LibraryTabLambda? = null
    lateinit var underlineSeries: View
    lateinit var adapter: FeedAdapter
    lateinit var searchBox: EditText
    lateinit var searchBar: View
    lateinit var filterRow: View
    lateinit var chipGenre: TextView
    lateinit var chipYear: TextView
    lateinit var chipCountry: TextView
    lateinit var chipScore: TextView
    lateinit var chipRecent: TextView
    lateinit var chipReset: TextView
    lateinit var txtFilterCount: TextView
    lateinit var chipFav: TextView

    /**
     * Handler on the main looper; preview starts and the stop task are posted and removed through
     * it, and removeCallbacks finds them only because they were posted to this same handler.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Milliseconds between focusing a channel and starting its preview, so moving quickly along
     * the list cancels each start before it happens.
     */
    val previewDelayMs = 700L

    // Watch-later marks
    val watchlistMovieIds = HashSet<Int>()
    /**
     * Series are keyed by title rather than by id, so two series with the same title share one
     * mark; isMarked and setWatchlisted use the same title string.
     */
    val watchlistSeriesNames = HashSet<String>()

    // Favourite channels (keyed by channel id)
    val favoriteChannelIds = HashSet<Int>()
    /**
     * Read by the popular filter in filterResults and by chipPopular's visibility; movies are
     * keyed by server id and series again by title.
     */
    val popularMovieIds = HashSet<Int>()
    val popularSeriesNames = HashSet<String>()

    /**
     * Current attribute filter. applyFilters replaces it as a whole, and filterResults,
     * showFilterMenu, updateFilterChips and updateContinueRow read it.
     */
    @JvmField
    var filterState = LibFilter()
    /**
     * Snapshot taken in filterResults after search, favourites and popular filtering but before
     * attribute filters; showFilterMenu counts its options from it, so the counts follow the
     * section and query last shown.
     */
    var allItems: List<Item> = emptyList()
    /**
     * Full video catalogue for all three video sections; each show method filters it by type and
     * quality and never modifies it.
     */
    val libraryItems = ArrayList<Item>()
    @JvmField
    val channelItems = ArrayList<LiveChannelItem>()
    /**
     * Backing list handed to FeedAdapter in onCreate. It is cleared and refilled in place, then
     * followed by notifyDataSetChanged, so it must never be replaced with a new list object.
     */
    val visibleItems = ArrayList<Item>()
    /**
     * Server search results for live mode, valid only for lastQuery; refreshList prepends them
     * only when lastQuery equals the current trimmed query and that query has at least two
     * characters.
     */
    @JvmField
    var defaultItems: List<Item> = emptyList()
    var remoteSearchResults: List<Item>
        get() = defaultItems
        set(value) {
            defaultItems = value
        }
    @JvmField
    var lastQuery = ""
    val continueItems = ArrayList<WatchProgress>()
    /**
     * Active section, set by updateModeTabs and by each show method; nearly every focus and
     * refresh decision reads it.
     */
    @JvmField
    var currentMode = ContentType.MOVIES
    @JvmField
    var searchQuery = ""
    /**
     * Matches a whole-word episode tag such as "S01E03" or "s1e120" regardless of case;
     * filterProgress strips it to build a series key.
     */
    val episodeRegex = Regex("\\bS\\d{1,2}E\\d{1,4}\\b", RegexOption.IGNORE_CASE)
    val whitespaceRegex = Regex("\\s+")
    val baseUrl = AppHolder.apiBase()
    val httpClient = OkHttpClient()
    /**
     * Both runnables are created once, so the same instance can later be passed to
     * removeCallbacks; a fresh instance would not match the one that was posted.
     */
    val lastPreviewRunnable = LibraryActionTask(this, 4)
    val stopPreviewTask = LibraryActionTask(this, 7)

    // The same objects under the names the Java and Kotlin helpers of this screen use.
    @JvmField
    val dismissPopupRunnable = lastPreviewRunnable
    @JvmField
    val movieItems = libraryItems
    /** The preview's player view, set in onCreate together with livePlayerView. */
    @JvmField
    var livePreviewPlayerView: PlayerView? = null
    val txtFilmsSub: TextView
        get() = txtFilmsSubtitle
    val txtFilmsHdSub: TextView
        get() = txtFilmsHdSubtitle
    val txtSeriesSub: TextView
        get() = txtSeriesSubtitle
    val currentSection: ContentType
        get() = currentMode
    val isFilterRowVisible: Boolean
        @JvmName("filterRowVisible") get() = isFilterRowVisible()

    companion object {

        // Marks one video tab as selected through its title colour and a visible underline.
        // Unselected underlines become INVISIBLE rather than GONE, so every tab keeps its height,
        // and tabs are always re-enabled and made focusable whatever their previous state.
        @JvmStatic
        fun setTabState(
            activeColor: Int,
            inactiveColor: Int,
            tab: View,
            title: TextView,
            underline: View,
            selected: Boolean
        ) {
            tab.isEnabled = true
            tab.isFocusable = true
            title.setTextColor(if (selected) activeColor else inactiveColor)
            underline.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        }

        // A channel counts as archivable only with the archive flag set, a positive number of
        // archive days and a non-blank tvg id; openArchive, updatePreview and archive clicks all
        // rely on this check.
        @JvmStatic
        fun isArchivable(channel: LiveChannelItem): Boolean =
            channel.hasArchive && channel.archiveDays > 0 && !channel.tvgId.isNullOrBlank()

        // Sets currentMode and styles the two header tabs: the active one is 42 dp tall, the other
        // 38 dp, and the two gradient backgrounds swap between them. Both titles share one colour
        // and both tabs keep full alpha, so height and background are the only cues.
        @JvmStatic
        fun updateModeTabs(
            activity: LibraryActivity,
            liveTitle: TextView,
            videoTitle: TextView,
            liveTab: View,
            videoTab: View,
            mode: ContentType
        ) {
            activity.currentMode = mode
            val titleColor = Color.parseColor("#241900")
            liveTitle.setTextColor(titleColor)
            videoTitle.setTextColor(titleColor)
            if (mode == ContentType.LIVE) {
                setHeightDp(42, liveTab, activity)
                setHeightDp(38, videoTab, activity)
                liveTab.alpha = 1f
                videoTab.alpha = 1f
                liveTab.setBackgroundResource(R.drawable.gradient_live_header)
                videoTab.setBackgroundResource(R.drawable.gradient_movies_header)
            } else {
                setHeightDp(38, liveTab, activity)
                setHeightDp(42, videoTab, activity)
                liveTab.alpha = 1f
                videoTab.alpha = 1f
                liveTab.setBackgroundResource(R.drawable.gradient_movies_header)
                videoTab.setBackgroundResource(R.drawable.gradient_live_header)
            }
        }

        @JvmStatic
        fun setHeightDp(dp: Int, view: View, activity: LibraryActivity) {
            val params = view.layoutParams
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            // Converts dp to pixels by display density and truncates; 42 dp at density 2.625 gives
            // 110.25, stored as 110 px. Width is forced to WRAP_CONTENT on every call.
            params.height = (dp * activity.resources.displayMetrics.density).toInt()
            view.layoutParams = params
        }

        // Walks the parent chain starting with the view itself, so a view counts as its own
        // descendant; a null view, or a chain that ends without meeting possibleParent, gives
        // false.
        @JvmStatic
        fun isDescendantOf(view: View?, possibleParent: View?): Boolean {
            var current = view
            while (current != null) {
                if (current == possibleParent) return true
                current = current.parent as? View
            }
            return false
        }

        // Titles from the server rely on the isUhd flag alone. Other titles fall back to text
        // checks, so a title containing "2160p" or a url with "/4k/" counts as 4K even when
        // quality is absent.
        @JvmStatic
        fun is4k(movie: MediaEntry): Boolean {
            if (movie.serverId != null) return movie.isUhd
            val quality = movie.quality ?: ""
            val title = movie.title
            return title.contains("4K", ignoreCase = true) ||
                    title.contains("UHD", ignoreCase = true) ||
                    title.contains("2160", ignoreCase = true) ||
                    movie.url.contains("/4k/", ignoreCase = true) ||
                    movie.url.contains("2160", ignoreCase = true) ||
                    quality.contains("Ultra HD", ignoreCase = true) ||
                    quality.contains("4K", ignoreCase = true)
        }

        @JvmStatic
        fun matchesQuery(item: Item, query: String): Boolean {
            val q = query.trim()
            if (q.isEmpty()) return true
            // A purely numeric query also matches movies by release year, so "2019" finds a 2019
            // film whose title and genres do not contain that text.
            val number = q.toIntOrNull()

            // The when is exhaustive over the Item types. Archive items always match, so a
            // query never hides them, and a blank query matches everything.
            return when (item) {
                is MovieItem -> {
                    val movie = item.movie
                    movie.title.contains(q, true) ||
                            movie.genres.any { it.contains(q, true) } ||
                            movie.originalTitle.let { !it.isNullOrBlank() && it.contains(q, true) } ||
                            movie.alternateTitle.let { !it.isNullOrBlank() && it.contains(q, true) } ||
                            (number != null && movie.year == number)
                }
                is SeriesItem -> item.title.contains(q, true)
                is LivePackageItem -> item.name.contains(q, true)
                is LiveGroupItem -> item.groupName.contains(q, true) || item.packageName.contains(q, true)
                is LiveChannelItem ->
                    item.name.contains(q, true) ||
                            item.group.let { it != null && it.contains(q, true) } ||
                            item.packageName.let { it != null && it.contains(q, true) }
                is ComingSoonItem -> item.title.contains(q, true)
                is ContinueItem -> item.title.contains(q, true)
                is ArchiveItem -> true
                else -> false
            }
        }

        @JvmStatic
        fun metaOf(item: Item): MediaMeta? = when (item) {
            is MovieItem -> item.movie.meta
            is SeriesItem -> item.meta
            else -> null
        }

        @JvmStatic
        fun buildSubtitle(movie: MediaEntry): String? {
            val year = movie.year?.toString()
            // The rating appears only when above zero and is truncated, not rounded, to one
            // decimal: 7.86 becomes 78.6, then 78, then 7.8.
            val rating = movie.rating
                ?.takeIf { it.toDouble() > 0.0 }
                ?.let { "\u2605 " + (it.toDouble() * 10).toInt() / 10.0 }
            val genres = movie.genres.take(2).joinToString(", ")
            val line = listOfNotNull(
                year,
                rating,
                if (genres.isBlank()) null else genres,
                if (movie.isUhd) "4K" else null
            ).joinToString("  \u2022  ")
            // Parts are joined with bullet separators, for example "2019  •  ★ 7.8  •  Drama,
            // Crime  •  4K". At most two genres are used, and when no part exists the result is
            // null rather than an empty string.
            return if (line.isBlank()) null else line
        }

        @JvmStatic
        fun addYearOption(
            years: List<Int>,
            activity: LibraryActivity,
            options: ArrayList<LabeledOption>,
            from: Int?,
            to: Int,
            label: String
        ) {
            // A null from means no lower bound. A bucket with no matching year is not offered, so
            // years 2001 and 2005 with bounds 1990 to 1999 add nothing.
            val count = years.count { (from == null || it >= from) && it <= to }
            if (count == 0) return
            val filter = activity.filterState
            // An option is selected only when both of its bounds equal the active filter's bounds,
            // so a filter on 2010 to 2018 does not select the single-year 2015 option.
            val selected = filter.hasYear() && filter.yearFrom == from && filter.yearTo == to
            options.add(LabeledOption(withCount(count, label), selected, LibraryYearAction(activity, from, to)))
        }

        // Produces labels such as "Drama   ·   12", with a middle dot between label and count.
        @JvmStatic
        fun withCount(count: Int, label: String): String = label + "   \u00b7   " + count

        // A non-null seriesName selects the series set and movieId is then ignored; otherwise the
        // movie id is used. Badges on the attached rows are refreshed afterwards.
        @JvmStatic
        fun setWatchlisted(seriesName: String?, activity: LibraryActivity, movieId: Int, marked: Boolean) {
            if (seriesName != null) {
                if (marked) activity.watchlistSeriesNames.add(seriesName)
                else activity.watchlistSeriesNames.remove(seriesName)
            } else {
                if (marked) activity.watchlistMovieIds.add(movieId)
                else activity.watchlistMovieIds.remove(movieId)
            }
            activity.refreshFavoriteBadges()
        }

        @JvmStatic
        fun decrementLoading(activity: LibraryActivity) {
            // Clamped at zero so that an extra decrement cannot drive the counter negative. With
            // two loads running the depth is 2; the first to finish leaves 1 and the overlay
            // stays, and the second hides it along with the trailer overlays.
            val depth = (activity.loadingDepth - 1).coerceAtLeast(0)
            activity.loadingDepth = depth
            if (depth == 0) {
                activity.loadingOverlay.visibility = View.GONE
                activity.findViewById<View>(R.id.trailerLoadingOverlay)?.visibility = View.GONE
                activity.findViewById<View>(R.id.trailerLoading)?.visibility = View.GONE
            }
        }

        @JvmStatic
        fun submitPin(
            submitting: Ref.BooleanRef,
            input: EditText,
            error: TextView,
            activity: LibraryActivity,
            onResult: (Boolean) -> Unit,
            onVerified: () -> Unit,
            token: String
        ) {
            // The BooleanRef blocks repeated submissions while a check runs. It is set before the
            // coroutine starts and never cleared here, so resetting it is left to the launched
            // task.
            if (submitting.element) return
            val pin = input.text?.toString() ?: ""
            // Only exactly four digits pass; anything else, including an empty field, shows the
            // error text and sends nothing.
            if (!Regex("\\d{4}").matches(pin)) {
                error.text = AppHolder.getString(2131755255)
                error.visibility = View.VISIBLE
                return
            }
            submitting.element = true
            activity.lifecycleScope.launch(
                block = PinCheckTask(submitting, onResult, onVerified, error, input, token, pin, null)
            )
        }

        // Finished: watched at least 90 % or less than five minutes left.
        @JvmStatic
        fun isFinished(entry: WatchProgress): Boolean {
            // With percent 80, duration 3600 and position 3400, 200 seconds are left, which is
            // within 300, so the entry is finished. Without a duration only the percentage
            // decides, and a zero duration never counts as finished.
            if (entry.percent >= 90) return true
            val duration = entry.durationSec ?: return false
            return duration > 0 && duration - entry.positionSec <= 300
        }

        // Updates the local set, refreshes the visible badges, then calls updatePreview, which
        // changes the preview buttons only when this channel is the one previewed. No server call
        // happens here; toggleFavorite makes one.
        @JvmStatic
        fun setFavoriteChannel(activity: LibraryActivity, channel: LiveChannelItem, favorite: Boolean) {
            if (favorite) activity.favoriteChannelIds.add(channel.id)
            else activity.favoriteChannelIds.remove(channel.id)
            activity.refreshFavoriteBadges()
            activity.updatePreview(channel)
        }

        @JvmStatic
        fun setChipLabel(chip: TextView, prefix: String, value: String?) {
            // A null value shows only the prefix and arrow, as in "Genre  ▾"; a value gives
            // "Genre: Drama  ▾" and marks the chip selected.
            chip.text = if (value == null) "$prefix  \u25be" else "$prefix: $value  \u25be"
            chip.isSelected = value != null
        }

        // Markers that some helpers read and never use.
        @JvmField
        val defaultFlag = 0
        @JvmField
        val initMarker = 0
        @JvmField
        val DEFAULT_MODE = 0

        // The companion members below carry the names the helpers of this screen call.
        @JvmStatic
        fun hideLoading(activity: LibraryActivity) = decrementLoading(activity)

        // The live channel list could not be read: its loading step ends.
        @JvmStatic
        fun onLoadFailed(activity: LibraryActivity) = decrementLoading(activity)

        @JvmStatic
        fun buildMetaLine(movie: MediaEntry): String? = buildSubtitle(movie)

        @JvmStatic
        fun playMovie(activity: LibraryActivity, movie: MediaEntry, choice: AudioChoice) = activity.playVod(movie, choice)

        @JvmStatic
        fun putNextEpisodeExtras(
            activity: LibraryActivity,
            intent: Intent,
            seriesTitle: String,
            episodes: List<PickerEpisode>,
            poster: String?
        ) = activity.putNextEpisodes(intent, seriesTitle, episodes, poster)

        // The PIN dialog's submit: an accepted PIN opens the parental gate and closes the dialog
        // held in dialogRef before onVerified runs the guarded action.
        @JvmStatic
        fun submitParentalPin(
            submitting: Ref.BooleanRef,
            input: EditText,
            error: TextView,
            activity: LibraryActivity,
            dialogRef: Ref.ObjectRef<*>,
            onVerified: () -> Unit,
            token: String
        ) = submitPin(submitting, input, error, activity, { accepted ->
            if (accepted) {
                AccessGate.unlock()
                (dialogRef.element as? Dialog)?.dismiss()
            }
        }, onVerified, token)

        @JvmStatic
        fun applyFavoriteLocally(seriesName: String?, activity: LibraryActivity, movieId: Int, marked: Boolean) =
            setWatchlisted(seriesName, activity, movieId, marked)

        @JvmStatic
        fun filterContinueEntries(activity: LibraryActivity, token: String, items: List<WatchProgress>): ArrayList<WatchProgress> =
            ArrayList(activity.filterProgress(token, items))
    }

    /**
     * Writes parallel arrays for the following episodes. Ids, titles, labels, resume seconds and
     * 4K flags share one index, so a reader must index them together. An empty list adds no extras
     * at all, and the poster is added only when present.
     */
    fun putNextEpisodes(intent: Intent, seriesTitle: String, episodes: List<PickerEpisode>, poster: String?) {
        if (episodes.isEmpty()) return
        intent.putExtra("extra_next_ids", episodes.map { it.id }.toIntArray())
        intent.putExtra(
            "extra_next_titles",
            episodes.map { SessionGate.episodeTitle(seriesTitle, it) }.toTypedArray()
        )
        intent.putExtra(
            "extra_next_labels",
            episodes.map { EpisodeLabel.format(it.season, it.episode) }.toTypedArray()
        )
        intent.putExtra("extra_next_resume_sec", episodes.map { it.resumeSec }.toIntArray())
        intent.putExtra("extra_next_4k", episodes.map { it.is4k }.toBooleanArray())
        if (poster != null) intent.putExtra("extra_next_poster", poster)
    }

    // Drops finished entries (also on the server) and keeps one entry per series.
    fun filterProgress(token: String, items: List<WatchProgress>): List<WatchProgress> {
        // Finished entries are deleted on the server one at a time. A failing delete is caught and
        // ignored, so the remaining deletes are still tried and the entry is dropped locally
        // either way.
        for (entry in items.filter { isFinished(it) }) {
            try {
                MovieApi.deleteProgress(entry.id, token)
            } catch (e: Exception) {
            }
        }
        val seenSeries = HashSet<String>()
        // Non-episode entries are always kept. An episode is kept only for the first occurrence of
        // its series key, because HashSet.add returns false for a key already seen, so input order
        // decides which episode of a series survives.
        return items.filter { !isFinished(it) }.filter { entry ->
            if (!entry.isEpisode) {
                true
            } else {
                // Key example: "Dark S01E04" loses its tag and becomes "dark", and "Dark - S01E05"
                // becomes "Dark - " before the trim leaves "dark" too, so only the first of the
                // two is kept. A title such as "Dark, Part 2" is cut at the comma first.
                var title = entry.title
                if (title.contains(",")) title = title.substringBefore(",").trim()
                val withoutEpisode = episodeRegex.replace(title, "")
                val key = whitespaceRegex.replace(withoutEpisode, " ")
                    .trim()
                    .trim('-', ':', '.', ' ')
                    .lowercase()
                seenSeries.add(key)
            }
        }
    }

    /**
     * Records the time of every key event before normal dispatch, including keys that are later
     * consumed.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        lastInputTime = SystemClock.uptimeMillis()
        return super.dispatchKeyEvent(event)
    }

    /**
     * Back is resolved in a fixed order. Search is left first. In video modes focus moves from the
     * grid or filter row to the active sub-tab, from a sub-tab or the search bar to the video tab,
     * and the screen closes from the header tabs. In live mode back steps out of the group, then
     * the package, and otherwise falls to the default.
     */
    override fun onBackPressed() {
        if (::searchBox.isInitialized && currentFocus == searchBox) {
            exitSearch()
            return
        }

        if (currentMode != ContentType.LIVE) {
            if (isDescendantOf(currentFocus, recycler)) {
                focusActiveModeTab()
                return
            }

            if (isFilterRowVisible() && isDescendantOf(currentFocus, filterRow)) {
                focusActiveModeTab()
                return
            }

            // Focus on any other view in a video mode drops through to the live checks below,
            // which do nothing outside LIVE, and then to the default back handling.
            when (currentFocus) {
                btnFilms, btnFilmsHd, btnSeries, searchBar -> {
                    findViewById<View>(R.id.btnVideo).requestFocus()
                    return
                }

                findViewById<View>(R.id.btnVideo),
                findViewById<View>(R.id.btnLive) -> {
                    finish()
                    return
                }
            }
        }

        // On the LIVE tab go back one level: channels -> groups -> packages
        if (currentMode == ContentType.LIVE && selectedSubCategory != null) {
            selectedSubCategory = null
            refreshList()
            return
        }
        if (currentMode == ContentType.LIVE && selectedCategory != null) {
            selectedCategory = null
            refreshList()
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_library)

        Log.d("LibraryActivity", "ASSETS_ROOT=${assets.list("")?.joinToString(",")}")
        Log.d("LibraryActivity", "onCreate()")

        recycler = findViewById(R.id.recycler)
        livePreviewPanel = findViewById(R.id.livePreviewPanel)
        livePlayerView = findViewById(R.id.livePreviewPlayer)
        livePreviewPlayerView = livePlayerView
        livePreviewPlaceholder = findViewById(R.id.livePreviewPlaceholder)
        livePreviewMessage = findViewById(R.id.livePreviewMessage)
        livePreviewLoading = findViewById(R.id.livePreviewLoading)
        livePreviewInfo = findViewById(R.id.livePreviewInfo)
        livePreviewName = findViewById(R.id.livePreviewName)
        livePreviewMeta = findViewById(R.id.livePreviewMeta)
        livePreviewNow = findViewById(R.id.livePreviewNow)
        livePreviewHint = findViewById(R.id.livePreviewHint)
        livePreviewOverlay = findViewById(R.id.livePreviewOverlay)
        livePreviewUpNextTitle = findViewById(R.id.livePreviewUpNextTitle)
        livePreviewNext = listOf(
            findViewById(R.id.livePreviewNext0),
            findViewById(R.id.livePreviewNext1),
            findViewById(R.id.livePreviewNext2)
        )
        btnPreviewFav = findViewById(R.id.btnPreviewFav)
        btnPreviewArchive = findViewById(R.id.btnPreviewArchive)
        // Both preview buttons turn off the platform focus highlight on API 26 and newer, and they
        // share one key listener built with the same code.
        for (button in listOf(btnPreviewFav, btnPreviewArchive)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) button.defaultFocusHighlightEnabled = false
            button.setOnKeyListener(LibraryKeyListener(this, 1))
        }
        btnPreviewFav.setOnClickListener(LibraryControlClickListener(this, 10))
        btnPreviewArchive.setOnClickListener(LibraryControlClickListener(this, 11))

        // Six grid columns in television UI mode and three elsewhere; adjustLayoutForMode repeats
        // the same choice when returning to a video section.
        recycler.layoutManager = GridLayoutManager(
            this,
            if (getSystemService(UiModeManager::class.java).currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) 6 else 3
        )

        btnFilms = findViewById(R.id.btnFilms)
        btnFilmsHd = findViewById(R.id.btnFilmsHd)
        btnSeries = findViewById(R.id.btnSeries)
        txtFilmsTitle = findViewById(R.id.txtFilmsTitle)
        txtFilmsSubtitle = findViewById(R.id.txtFilmsSubtitle)
        txtFilmsHdTitle = findViewById(R.id.txtFilmsHdTitle)
        txtFilmsHdSubtitle = findViewById(R.id.txtFilmsHdSubtitle)
        txtSeriesTitle = findViewById(R.id.txtSeriesTitle)
        txtSeriesSubtitle = findViewById(R.id.txtSeriesSubtitle)
        underlineFilms = findViewById(R.id.underlineFilms)
        underlineFilmsHd = findViewById(R.id.underlineFilmsHd)
        underlineSeries = findViewById(R.id.underlineSeries)
        searchBox = findViewById(R.id.searchBox)
        txtEmptyState = findViewById(R.id.txtEmptyState)
        loadingOverlay = findViewById(R.id.loadingOverlay)
        // Pulses the loading logo between 65 % and full opacity and between 94 % and full scale,
        // reversing every 900 ms indefinitely; the animator is not stored anywhere.
        findViewById<View>(R.id.loadingLogo)?.let { logo ->
            ObjectAnimator.ofPropertyValuesHolder(
                logo,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0.65f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.94f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.94f, 1f)
            ).apply {
                duration = 900L
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
                start()
            }
        }

        val btnBack = findViewById<View>(R.id.btnBack)
        btnBack.setOnClickListener(ActionClickListener(this, 3, btnBack))

        val btnLive = findViewById<View>(R.id.btnLive)
        val btnVideo = findViewById<View>(R.id.btnVideo)
        val btnLiveTitle = findViewById<TextView>(R.id.btnLiveTitle)
        val btnVideoTitle = findViewById<TextView>(R.id.btnVideoTitle)
        // The tab controller and the header click listeners receive the same four header views;
        // each listener is the same class, distinguished only by its integer code.
        modeTabsController = LibraryTabLambda(this, btnLiveTitle, btnVideoTitle, btnLive, btnVideo)

        // Only the exact extra value "video" starts in the films section; any other value, or no
        // extra, starts on live. updateModeTabs sets currentMode, which the later steps read.
        val startInVideo = intent.getStringExtra("extra_start_section") == "video"
        if (startInVideo) {
            updateModeTabs(this, btnLiveTitle, btnVideoTitle, btnLive, btnVideo, ContentType.MOVIES)
        } else {
            updateModeTabs(this, btnLiveTitle, btnVideoTitle, btnLive, btnVideo, ContentType.LIVE)
        }

        btnLive.setOnClickListener(LibraryClickListener(this, btnLiveTitle, btnVideoTitle, btnLive, btnVideo, 4))
        btnVideo.setOnClickListener(LibraryClickListener(this, btnLiveTitle, btnVideoTitle, btnLive, btnVideo, 0))

        // The adapter holds visibleItems by reference, together with five handlers built from one
        // class with different codes; the continue row gets its own adapter over continueItems.
        adapter = FeedAdapter(
            visibleItems,
            LibraryItemHandler(this, 2),
            LibraryItemHandler(this, 3),
            LibraryItemHandler(this, 4),
            LibraryItemHandler(this, 5),
            LibraryItemHandler(this, 0)
        )
        recycler.adapter = adapter

        continueRowContainer = findViewById(R.id.continueRowContainer)
        continueRecycler = findViewById(R.id.continueRecycler)
        continueRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        continueAdapter = MediaAdapter(continueItems, LibraryItemHandler(this, 1))
        continueRecycler.adapter = continueAdapter

        filterRow = findViewById(R.id.filterRow)
        chipFav = findViewById(R.id.chipFav)
        chipPopular = findViewById(R.id.chipPopular)
        chipGenre = findViewById(R.id.chipGenre)
        chipYear = findViewById(R.id.chipYear)
        chipCountry = findViewById(R.id.chipCountry)
        chipScore = findViewById(R.id.chipScore)
        chipRecent = findViewById(R.id.chipRecent)
        chipReset = findViewById(R.id.chipReset)
        txtFilterCount = findViewById(R.id.txtFilterCount)

        for (chip in listOf(chipFav, chipPopular, chipGenre, chipYear, chipCountry, chipScore, chipRecent, chipReset)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) chip.defaultFocusHighlightEnabled = false
            chip.onFocusChangeListener = LibraryFocusListener(this, 3)
        }
        chipFav.setOnClickListener(LibraryControlClickListener(this, 2))
        chipPopular.setOnClickListener(LibraryControlClickListener(this, 3))
        chipGenre.setOnClickListener(LibraryControlClickListener(this, 4))
        chipYear.setOnClickListener(LibraryControlClickListener(this, 5))
        chipCountry.setOnClickListener(LibraryControlClickListener(this, 6))
        chipScore.setOnClickListener(LibraryControlClickListener(this, 7))
        chipRecent.setOnClickListener(LibraryControlClickListener(this, 8))
        chipReset.setOnClickListener(LibraryControlClickListener(this, 9))

        // Load favourites
        val favoritesToken = getApiToken()
        // Favourites and popular ids load in separate coroutines, and neither starts without a
        // stored token.
        if (favoritesToken != null) lifecycleScope.launch(block = FavoritesLoadCoroutine(this, favoritesToken, null))
        // Load popular ids
        val popularToken = getApiToken()
        if (popularToken != null) lifecycleScope.launch { loadPopular(popularToken) }

        ViewCompat.setOnApplyWindowInsetsListener(window.decorView, InsetsHandler(1, this))

        // The search box starts unfocused and without a cursor, so the initial focus lands on a
        // header tab; enterSearch later makes it focusable again.
        searchBox.clearFocus()
        searchBox.isCursorVisible = false

        if (currentMode == ContentType.LIVE) {
            btnLive.requestFocus()
        } else {
            btnVideo.requestFocus()
        }

        searchBar = findViewById(R.id.searchBar)

        // One focus listener instance is shared by all the header views.
        val tabFocusListener = LibraryFocusListener(this, 0)
        btnFilms.onFocusChangeListener = tabFocusListener
        btnFilmsHd.onFocusChangeListener = tabFocusListener
        btnSeries.onFocusChangeListener = tabFocusListener
        btnLive.onFocusChangeListener = tabFocusListener
        btnVideo.onFocusChangeListener = tabFocusListener
        btnBack.onFocusChangeListener = tabFocusListener

        searchBar.onFocusChangeListener = LibraryFocusListener(this, 1)
        searchBar.setOnClickListener(LibraryControlClickListener(this, 0))

        searchBox.onFocusChangeListener = LibraryFocusListener(this, 2)
        searchBox.setOnKeyListener(LibraryKeyListener(this, 0))
        searchBox.setOnClickListener(LibraryControlClickListener(this, 1))
        // Back from the on-screen keyboard leaves the search box
        (searchBox as? SearchEditText)?.setOnLeave(LibraryActionLambda(this, 0))
        // Every text change goes to the watcher; clearSearch sets suppressSearchWatcher around its
        // own setText.
        searchBox.addTextChangedListener(SearchTextWatcher(this))
        searchBox.setOnEditorActionListener(EditorActionListener(this, 0))

        btnFilms.setOnClickListener(LibraryClickListener(this, btnLiveTitle, btnVideoTitle, btnLive, btnVideo, 1))
        btnFilmsHd.setOnClickListener(LibraryClickListener(this, btnLiveTitle, btnVideoTitle, btnLive, btnVideo, 2))
        btnSeries.setOnClickListener(LibraryClickListener(this, btnLiveTitle, btnVideoTitle, btnLive, btnVideo, 3))

        // The video catalogue is loaded at start only when opening on a video section.
        if (currentMode != ContentType.LIVE) {
            loadLibrary()
        }

        // Checks the account with a bearer token, and the response goes to HttpResponseCallback
        // with code 0. Without a stored token the user is sent to login instead.
        val token = getApiToken()
        if (!token.isNullOrEmpty()) {
            val request = Request.Builder()
                .url("$baseUrl/api/android/me")
                .method("GET", null)
                .header("Authorization", "Bearer $token")
                .build()
            httpClient.newCall(request).enqueue(HttpResponseCallback(this, 0))
        } else {
            redirectToLogin(AppHolder.getString(2131755273))
        }

        val liveToken = getApiToken()
        if (!liveToken.isNullOrEmpty()) {
            // The live channel request always raises the loading counter, but sets overlay texts
            // only in live mode; null keeps the current texts. The overlay stays up until
            // decrementLoading brings the counter back to zero.
            showLoading(
                if (currentMode == ContentType.LIVE) AppHolder.getString(2131755213) else null,
                if (currentMode == ContentType.LIVE) AppHolder.getString(2131755214) else null
            )
            val liveRequest = Request.Builder()
                .url("$baseUrl/api/android/live/channels")
                .method("GET", null)
                .header("Authorization", "Bearer $liveToken")
                .build()
            httpClient.newCall(liveRequest).enqueue(HttpResponseCallback(this, 1))
        } else {
            redirectToLogin(AppHolder.getString(2131755273))
        }
    }

    /**
     * Releases the preview player before the activity is torn down.
     */
    override fun onDestroy() {
        stopPreview()
        super.onDestroy()
    }

    /**
     * Keys are checked region by region: continue row, visible filter chips, grid, then Menu,
     * number shortcuts and header navigation. A region that handles a key returns true, so later
     * checks never see it, and unhandled keys reach the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Continue row
        if (::continueRecycler.isInitialized && isDescendantOf(currentFocus, continueRecycler)) {
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    if (!focusFilterRow()) focusActiveModeTab()
                    return true
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    focusGridItem(0)
                    return true
                }
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    moveContinueFocus(-1)
                    return true
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    moveContinueFocus(1)
                    return true
                }
            }
        }

        // Filter chips row
        if (isFilterRowVisible() && isDescendantOf(currentFocus, filterRow)) {
            // Only visible chips take part, so a hidden popular or reset chip is skipped when
            // moving sideways. If focus is not on a listed chip the index is -1, and left and
            // right do nothing.
            val chips = listOf<View>(
                chipFav,
                chipPopular,
                chipGenre,
                chipYear,
                chipCountry,
                chipScore,
                chipRecent,
                chipReset
            ).filter { it.visibility == View.VISIBLE }
            val index = chips.indexOf(currentFocus)

            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    focusActiveModeTab()
                    return true
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    if (hasContinueItems()) focusContinueItem(0) else focusGridItem(0)
                    return true
                }
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    // Left and right are consumed even at the ends of the row, so focus never
                    // leaves the chip row sideways.
                    if (index > 0) chips[index - 1].requestFocus()
                    return true
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    if (index >= 0 && index < chips.size - 1) chips[index + 1].requestFocus()
                    return true
                }
            }
        }

        // Grid
        if (isDescendantOf(currentFocus, recycler)) {
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                focusActiveModeTab()
                return true
            }

            // Covers the four D-pad directions, whose key codes are consecutive in KeyEvent.
            if (keyCode in KeyEvent.KEYCODE_DPAD_UP..KeyEvent.KEYCODE_DPAD_RIGHT) {
                val layoutManager = recycler.layoutManager as? GridLayoutManager ?: return false
                val position = findFocusedPosition(currentFocus, recycler)
                if (position == RecyclerView.NO_POSITION) {
                    focusGridItem(0)
                } else {
                    // Up and down move by a whole row. With 6 columns and 20 items, up from
                    // position 8 goes to 2, up from position 3 has no row above and leaves the
                    // grid, and down from 17 clamps to 19.
                    val spanCount = layoutManager.spanCount.coerceAtLeast(1)
                    val count = adapter.items.size

                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            val target = position - spanCount
                            if (target >= 0) {
                                focusGridItem(target)
                            } else if (hasContinueItems()) {
                                focusContinueItem(0)
                            } else if (!focusFilterRow()) {
                                focusActiveModeTab()
                            }
                        }
                        KeyEvent.KEYCODE_DPAD_DOWN ->
                            focusGridItem((position + spanCount).coerceAtMost(count - 1))
                        // Left and right step by one position and stop at the first and last item
                        // instead of wrapping.
                        KeyEvent.KEYCODE_DPAD_LEFT ->
                            focusGridItem(if (position > 0) position - 1 else position)
                        KeyEvent.KEYCODE_DPAD_RIGHT ->
                            focusGridItem(if (position < count - 1) position + 1 else position)
                    }
                }
                return true
            }
        }

        // Menu outside the grid jumps to the live tab in live mode and to the active video sub-tab
        // otherwise.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (currentMode == ContentType.LIVE) {
                findViewById<View>(R.id.btnLive).requestFocus()
            } else {
                focusActiveModeTab()
            }
            return true
        }

        // Number keys 1, 2 and 3 switch straight to films, 4K films and series; only the films
        // shortcut also schedules focus into the grid.
        when (keyCode) {
            KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_NUMPAD_1 -> {
                currentMode = ContentType.MOVIES
                showMovies()
                scheduleGridFocus()
                btnFilms.requestFocus()
                return true
            }

            KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_NUMPAD_2 -> {
                currentMode = ContentType.MOVIES_HD
                showMoviesHd()
                btnFilmsHd.requestFocus()
                return true
            }

            KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_NUMPAD_3 -> {
                currentMode = ContentType.SERIES
                showSeries()
                btnSeries.requestFocus()
                return true
            }

            // Up from a video sub-tab is swallowed, so focus stays in the header.
            KeyEvent.KEYCODE_DPAD_UP -> {
                val focus = currentFocus
                if (focus == btnFilms || focus == btnFilmsHd || focus == btnSeries) return true
            }

            // Down from the header goes to the first target that exists: the filter row, then the
            // continue row in video sections, then the first grid item.
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                val focus = currentFocus
                if (focus == btnFilms || focus == btnFilmsHd || focus == btnSeries) {
                    if (focusFilterRow()) return true
                    if (hasContinueItems()) focusContinueItem(0) else focusGridItem(0)
                    return true
                }
                if (focus == findViewById(R.id.btnLive) ||
                    focus == findViewById(R.id.btnVideo) ||
                    focus == searchBar ||
                    focus == findViewById(R.id.btnBack)
                ) {
                    if (currentMode != ContentType.LIVE && focusFilterRow()) return true
                    if (currentMode != ContentType.LIVE && hasContinueItems()) focusContinueItem(0) else focusGridItem(0)
                    return true
                }
            }

            // Left and right follow a fixed chain across the header: live, video, films, 4K films,
            // series, search bar, back. Whether video leads to the active sub-tab or straight to
            // the search bar depends on the continue row's visibility.
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                val focus = currentFocus
                if (focus == findViewById(R.id.btnVideo)) {
                    findViewById<View>(R.id.btnLive).requestFocus()
                    return true
                }
                if (focus == btnSeries) {
                    btnFilmsHd.requestFocus()
                    return true
                }
                if (focus == btnFilmsHd) {
                    btnFilms.requestFocus()
                    return true
                }
                if (focus == btnFilms) {
                    findViewById<View>(R.id.btnVideo).requestFocus()
                    return true
                }
                if (focus == findViewById(R.id.btnBack)) {
                    searchBar.requestFocus()
                    return true
                }
                if (focus == searchBar) {
                    if (findViewById<View>(R.id.continueRow).visibility == View.VISIBLE) {
                        btnSeries.requestFocus()
                    } else {
                        findViewById<View>(R.id.btnVideo).requestFocus()
                    }
                    return true
                }
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                val focus = currentFocus
                if (focus == findViewById(R.id.btnLive)) {
                    findViewById<View>(R.id.btnVideo).requestFocus()
                    return true
                }
                if (focus == findViewById(R.id.btnVideo)) {
                    if (findViewById<View>(R.id.continueRow).visibility == View.VISIBLE) {
                        focusActiveModeTab()
                    } else {
                        searchBar.requestFocus()
                    }
                    return true
                }
                if (focus == btnSeries) {
                    searchBar.requestFocus()
                    return true
                }
                if (focus == searchBar) {
                    findViewById<View>(R.id.btnBack).requestFocus()
                    return true
                }
                if (focus == btnFilms) {
                    btnFilmsHd.requestFocus()
                    return true
                }
                if (focus == btnFilmsHd) {
                    btnSeries.requestFocus()
                    return true
                }
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Dismisses the popup, then stops the live preview and any movie playlist request, so nothing
     * keeps playing or loading while another screen is in front.
     */
    override fun onPause() {
        dismissPopup()
        super.onPause()
        stopPreview()
        stopMoviePreview()
    }

    override fun onResume() {
        super.onResume()
        // Once the library has loaded, the continue list is reloaded on every resume, so progress
        // made in the player shows on return.
        if (libraryItems.isNotEmpty()) {
            val token = getApiToken()
            if (token != null) lifecycleScope.launch(block = LoadContinueAction(this, token, null))
        }
        // Restore the last opened channel after returning from the player
        if (currentMode == ContentType.LIVE && ::recycler.isInitialized && channelItems.isNotEmpty()) {
            restoreLastChannel()
        }
        // Refresh the info panel for the focused channel
        if (currentMode == ContentType.LIVE && ::recycler.isInitialized) {
            // The focused row's adapter position is -1 when nothing in the list has focus;
            // getOrNull then yields null and no preview is shown.
            val focused = recycler.focusedChild
            val position = if (focused != null) recycler.getChildAdapterPosition(focused) else -1
            (visibleItems.getOrNull(position) as? LiveChannelItem)?.let { channel ->
                showLivePreview(channel)
            }
        }
    }

    /**
     * Climbs from the focused view until it reaches the list and returns the adapter position of
     * the first ancestor that is one of its items. The result is NO_POSITION when focus is outside
     * the list or on the list itself.
     */
    private fun findFocusedPosition(view: View?, list: RecyclerView): Int {
        var current = view
        while (current != null) {
            if (current == list) break
            val position = list.getChildAdapterPosition(current)
            if (position != RecyclerView.NO_POSITION) return position
            current = current.parent as? View
        }
        return RecyclerView.NO_POSITION
    }

    /**
     * LIVE has no sub-tab of its own and falls back to the films tab.
     */
    fun focusActiveModeTab() {
        when (currentMode) {
            ContentType.MOVIES_HD -> btnFilmsHd.requestFocus()
            ContentType.SERIES -> btnSeries.requestFocus()
            else -> btnFilms.requestFocus()
        }
    }

    /**
     * Updates the preview buttons only when the given channel is the one on the panel, so callers
     * may pass any channel. The archive button appears only for archivable channels, and its label
     * includes the number of archive days.
     */
    fun updatePreview(channel: LiveChannelItem) {
        val current = previewChannel ?: return
        if (current.id != channel.id) return
        val favorite = favoriteChannelIds.contains(channel.id)
        btnPreviewFav.text = AppHolder.getString(if (favorite) 2131755059 else 2131755058)
        btnPreviewFav.isSelected = favorite
        if (isArchivable(channel)) {
            btnPreviewArchive.text = AppHolder.getString(2131755057, channel.archiveDays)
            btnPreviewArchive.visibility = View.VISIBLE
        } else {
            btnPreviewArchive.visibility = View.GONE
        }
        livePreviewHint.text = AppHolder.getString(2131755195)
    }

    /**
     * Positions are clamped to the list, so 12 in a list of 5 becomes 4. A row that is laid out
     * takes focus at once; otherwise the list scrolls there and posts a FocusTask 70 ms later
     * to try again after layout. An empty list is ignored.
     */
    fun focusContinueItem(position: Int) {
        val count = continueAdapter.items.size
        if (count <= 0) return
        val target = position.coerceIn(0, count - 1)
        val view = (continueRecycler.layoutManager as? LinearLayoutManager)?.findViewByPosition(target)
        if (view != null) {
            view.requestFocus()
            return
        }
        continueRecycler.scrollToPosition(target)
        continueRecycler.postDelayed(FocusTask(this, target, 0), 70L)
    }

    /**
     * In LIVE mode none of the three video tabs matches, so all of them are drawn unselected.
     */
    fun applyTabState(mode: ContentType) {
        val activeColor = ContextCompat.getColor(this, 2131099761)
        val inactiveColor = ContextCompat.getColor(this, 2131099768)
        setTabState(activeColor, inactiveColor, btnFilms, txtFilmsTitle, underlineFilms, mode == ContentType.MOVIES)
        setTabState(activeColor, inactiveColor, btnFilmsHd, txtFilmsHdTitle, underlineFilmsHd, mode == ContentType.MOVIES_HD)
        setTabState(activeColor, inactiveColor, btnSeries, txtSeriesTitle, underlineSeries, mode == ContentType.SERIES)
    }

    /**
     * Returns false when the row is hidden so callers can fall back to another target. The
     * remembered chip is used only while it is visible; otherwise focus goes to the genre chip.
     */
    fun focusFilterRow(): Boolean {
        if (!isFilterRowVisible()) return false
        val last = lastFilterFocus
        if (last != null && last.visibility == View.VISIBLE) {
            last.requestFocus()
            return true
        }
        chipGenre.requestFocus()
        return true
    }

    /**
     * Focus is requested 120 ms later so the grid has time to lay out its rows after a mode
     * change.
     */
    fun scheduleGridFocus() {
        recycler.postDelayed(LibraryActionTask(this, 0), 120L)
    }

    // Runs the action right away while access is open, otherwise asks for access first.
    fun guardedAction(action: () -> Any?) {
        // AccessGate.until is a wall-clock deadline in milliseconds, and before it the action runs
        // at once. After it the action is handed to ParentalControlCheck, and without a token it
        // is dropped silently.
        if (System.currentTimeMillis() < AccessGate.until) {
            action()
            return
        }
        val token = getApiToken() ?: return
        lifecycleScope.launch(block = ParentalControlCheck(action, this, token, null))
    }

    /**
     * Uses the same clamp, focus-or-scroll and 70 ms retry scheme as focusContinueItem, applied to
     * the main grid.
     */
    fun focusGridItem(position: Int) {
        val count = adapter.items.size
        if (count <= 0) return
        val target = position.coerceIn(0, count - 1)
        val view = (recycler.layoutManager as? GridLayoutManager)?.findViewByPosition(target)
        if (view != null) {
            view.requestFocus()
            return
        }
        recycler.scrollToPosition(target)
        recycler.postDelayed(FocusTask(this, target, 1), 70L)
    }

    /**
     * Looks up the previewed channel in visibleItems by id. When it is not listed the list itself
     * takes focus; when its row is not bound the list scrolls to it and posts a retry.
     */
    fun focusPreviewChannel() {
        val channel = previewChannel ?: return
        val index = visibleItems.indexOfFirst { it is LiveChannelItem && it.id == channel.id }
        if (index < 0) {
            recycler.requestFocus()
            return
        }
        val holder = recycler.findViewHolderForAdapterPosition(index)
        if (holder != null) {
            holder.itemView.requestFocus()
        } else {
            recycler.scrollToPosition(index)
            recycler.post(FocusTask(this, index, 4))
        }
    }

    /**
     * Removes the stored token first, so later getApiToken calls return null, then shows the
     * message through runOnUiThread, which lets network callbacks call this from a background
     * thread.
     */
    fun redirectToLogin(message: String) {
        getSharedPreferences("milasha_prefs", MODE_PRIVATE).edit().remove("api_token").apply()
        runOnUiThread(LibraryDeferredJob(this, 1, message))
    }

    /**
     * The token is read from shared preferences on every call and never cached, so its removal in
     * redirectToLogin takes effect at once.
     */
    fun getApiToken(): String? =
        getSharedPreferences("milasha_prefs", MODE_PRIVATE).getString("api_token", null)

    /**
     * Dispatches a click by entry type. While access is closed, adult packages and adult channels
     * are wrapped in LibraryItemAction and passed to guardedAction instead of opening.
     */
    fun onItemClick(item: Item) {
        when (item) {
            is ArchiveItem -> {
                val channel = item.channel
                // An archive entry opens the archive only when its programme has ended and the
                // channel is archivable; otherwise its channel is handled as a normal live click
                // by calling this method again.
                if (channel == null) {
                    AppHolder.toast(this, AppHolder.getString(2131755271), true)
                } else if (item.endTime < System.currentTimeMillis() && isArchivable(channel)) {
                    openArchive(channel)
                } else {
                    onItemClick(channel)
                }
            }

            is LivePackageItem -> {
                if (item.isAdult && System.currentTimeMillis() >= AccessGate.until) {
                    guardedAction(LibraryItemAction(this, item, 0))
                    return
                }
                // The favourites package is refused with a message when it holds no channels, so
                // an empty list is never opened.
                if (item.isFavorites && getFavoriteChannels().isEmpty()) {
                    AppHolder.toast(this, AppHolder.getString(2131755153), true)
                    return
                }
                // The favourites package is stored as a fixed marker string that refreshList
                // recognises; any other package uses its name. The search is cleared whenever a
                // level is entered.
                selectedCategory = if (item.isFavorites) "\u2605my-channels" else item.name
                selectedSubCategory = null
                searchQuery = ""
                searchBox.setText("")
                refreshList()
            }

            is LiveGroupItem -> {
                // A group click sets both levels, so refreshList shows the channels of that group.
                selectedCategory = item.packageName
                selectedSubCategory = item.groupName
                searchQuery = ""
                searchBox.setText("")
                refreshList()
            }

            is MovieItem -> {
                val movie = item.movie
                val serverId = movie.serverId
                // A movie without a server id opens the options dialog directly; a server movie
                // first shows loading and then continues in OpenMovieCoroutine.
                if (serverId == null) {
                    AccessGate.showMovieOptions(this, movie, null, null, null, LibraryChoiceLambda(this, movie, 0))
                } else {
                    val token = getApiToken()
                    if (token == null) {
                        redirectToLogin(AppHolder.getString(2131755273))
                    } else {
                        showLoading(AppHolder.getString(2131755215), AppHolder.getString(2131755216))
                        lifecycleScope.launch(block = OpenMovieCoroutine(this, serverId, movie, token, null))
                    }
                }
            }

            is SeriesItem -> {
                // A series with a server id is opened through OpenSeriesAction behind the loading
                // overlay, and a missing token sends the user to login.
                val seriesId = item.id
                if (seriesId == null) {
                    val options = arrayOf<String>()
                    AlertDialog.Builder(this)
                        .setTitle(item.title)
                        .setItems(options, SeriesClickListener(this, item))
                        .setPositiveButton(AppHolder.getString(2131755067), null)
                        .create()
                        .show()
                } else {
                    val token = getApiToken()
                    if (token == null) {
                        redirectToLogin(AppHolder.getString(2131755273))
                    } else {
                        showLoading(AppHolder.getString(2131755215), AppHolder.getString(2131755216))
                        lifecycleScope.launch(block = OpenSeriesAction(this, item, seriesId, token, null))
                    }
                }
            }

            is ContinueItem -> openContinueItem(item)

            is LiveChannelItem -> {
                if (item.isAdult && System.currentTimeMillis() >= AccessGate.until) {
                    guardedAction(LibraryItemAction(this, item, 1))
                    return
                }
                // The channel is remembered for restoreLastChannel, and the preview player is
                // released before the full player opens.
                saveLastChannel(item)
                stopPreview()
                val channelId = item.id
                // The adapter's selected id covers rows bound later; the loop updates rows already
                // on screen, which would otherwise keep their old selected state until rebound.
                adapter.selectedId = channelId
                for (index in 0 until recycler.childCount) {
                    val child = recycler.getChildAt(index)
                    val channel = visibleItems.getOrNull(recycler.getChildAdapterPosition(child)) as? LiveChannelItem
                    if (channel != null) child.isSelected = channel.id == channelId
                }

                val intent = Intent(this, MainActivity::class.java)
                intent.putExtra("extra_title", item.name)
                intent.putExtra("extra_url", item.playbackUrl)
                intent.putExtra("extra_badge", "LIVE")
                intent.putExtra("extra_channel_name", item.name)
                val tvgId = item.tvgId
                if (tvgId != null) intent.putExtra("extra_tvg_id", tvgId)
                startActivity(intent)
            }

            is ComingSoonItem -> {
                // Remaining time is rounded down to whole minutes and never negative. With 125
                // minutes left the message shows 2 hours and 5 minutes, and a past release shows 0
                // and 0.
                val totalMin = ((item.releaseAt - System.currentTimeMillis()) / 60000).coerceAtLeast(0L)
                Toast.makeText(
                    this,
                    AppHolder.getString(2131755082, (totalMin / 60).toInt(), (totalMin % 60).toInt()),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    // Remembers category, sub-group and channel so they can be restored on return.
    private fun saveLastChannel(channel: LiveChannelItem) {
        // savedAt is the timestamp that restoreLastChannel checks against its six-hour window.
        SessionGate.category = selectedCategory
        SessionGate.subCategory = selectedSubCategory
        SessionGate.channelId = channel.id
        SessionGate.savedAt = System.currentTimeMillis()
    }

    /**
     * Removes the delayed popup runnable from the anchor before dismissing, so a pending run does
     * not fire after the popup is gone.
     */
    fun dismissPopup() {
        popupAnchor?.removeCallbacks(lastPreviewRunnable)
        popupTarget = null
        val popup = popupWindow
        if (popup != null && popup.isShowing) {
            popup.dismiss()
        }
        popupWindow = null
    }

    /**
     * Movies without a server id can never be marked and series use their titles. Live channels
     * reuse the favourite set, so on the live list the same badge shows favourites.
     */
    fun isMarked(item: Item): Boolean = when (item) {
        is MovieItem -> item.movie.serverId?.let { watchlistMovieIds.contains(it) } ?: false
        is SeriesItem -> watchlistSeriesNames.contains(item.title)
        is LiveChannelItem -> favoriteChannelIds.contains(item.id)
        else -> false
    }

    /**
     * After search is left, focus goes to the first result when a query produced results,
     * otherwise to the live tab or the active video sub-tab. The posted runnable runs after that
     * focus change.
     */
    fun exitSearch() {
        hideKeyboard()
        searchBar.setBackgroundResource(R.drawable.search_field_bg)
        val hasResults = !searchQuery.isBlank() && visibleItems.isNotEmpty()
        Log.d("LibrarySearch", "leave: mode=$currentMode query='$searchQuery' results=${visibleItems.size}")
        when {
            hasResults -> focusGridItem(0)
            currentMode == ContentType.LIVE -> findViewById<View>(R.id.btnLive).requestFocus()
            else -> focusActiveModeTab()
        }
        searchBar.post(LibraryActionTask(this, 1))
    }

    /**
     * Shows loading before starting the coroutine. The start time is passed along from
     * elapsedRealtime, a clock that wall-clock changes do not affect.
     */
    fun loadLibrary() {
        showLoading(AppHolder.getString(2131755219), AppHolder.getString(2131755220))
        val startedMs = SystemClock.elapsedRealtime()
        Log.d("LibraryActivity", "loadLibrary(): start")
        lifecycleScope.launch { loadAndShowLibrary(this@LibraryActivity, startedMs) }
    }

    /**
     * Moves one step within the continue row. A row without focus starts at its first item, and
     * the result is clamped to both ends.
     */
    fun moveContinueFocus(delta: Int) {
        val position = findFocusedPosition(currentFocus, continueRecycler)
        if (position == RecyclerView.NO_POSITION) {
            focusContinueItem(0)
            return
        }
        focusContinueItem((position + delta).coerceIn(0, continueAdapter.items.size - 1))
    }

    /**
     * Does nothing for channels without an archive, and adult channels are gated like live clicks.
     * The channel is remembered and the preview stopped before ArchiveActivity opens with the
     * channel's details as extras.
     */
    fun openArchive(channel: LiveChannelItem) {
        if (!isArchivable(channel)) return
        if (channel.isAdult && System.currentTimeMillis() >= AccessGate.until) {
            guardedAction(ArchiveAccessAction(this, channel, 0))
            return
        }
        saveLastChannel(channel)
        stopPreview()
        val intent = Intent(this, ArchiveActivity::class.java)
        intent.putExtra("archive_channel_name", channel.name)
        intent.putExtra("archive_channel_logo", channel.logo)
        intent.putExtra("archive_tvg_id", channel.tvgId)
        intent.putExtra("archive_playback_url", channel.playbackUrl)
        intent.putExtra("archive_offset_min", channel.archiveOffsetMinutes)
        intent.putExtra("archive_days", channel.archiveDays)
        startActivity(intent)
    }

    /**
     * A continue item reopens through OpenContinueItemAction with loading shown; a missing token sends the
     * user to login.
     */
    fun openContinueItem(item: ContinueItem) {
        val token = getApiToken()
        if (token == null) {
            redirectToLogin(AppHolder.getString(2131755273))
            return
        }
        showLoading(AppHolder.getString(2131755215), AppHolder.getString(2131755216))
        lifecycleScope.launch(block = OpenContinueItemAction(item, this, token, null))
    }

    /**
     * Builds a popup list of choices for one filter kind, each labelled with how many items it
     * would match, and shows it below the anchor. The first row of every handled kind clears that
     * filter, and other kinds return without a popup.
     */
    fun showFilterMenu(kind: BrowseFilter, anchor: View) {
        // Whole days since the Unix epoch in UTC, passed to filterState.matches.
        val today = System.currentTimeMillis() / 86400000L
        // Counts come from allItems, the snapshot of the last filterResults call, kept only where
        // filterState.matches accepts them with this menu's kind.
        val metas = allItems.mapNotNull { metaOf(it) }.filter { filterState.matches(it, today, kind) }
        val options = ArrayList<LabeledOption>()

        when (kind) {
            BrowseFilter.GENRE -> {
                val counts = HashMap<String, Int>()
                for (meta in metas) {
                    for (genre in meta.genres) {
                        counts[genre] = (counts[genre] ?: 0) + 1
                    }
                }
                // Known genres keep the catalogue order, the rest follow
                val known = GenreCatalog.ordered.filter { counts.containsKey(it) }
                // Genres outside the catalogue are sorted with LibraryComparator over their counts
                // and placed after the known genres, which keep catalogue order.
                val others = counts.keys
                    .filter { !GenreCatalog.ordered.contains(it) }
                    .sortedWith(LibraryComparator(2, counts))
                options.add(LabeledOption(AppHolder.getString(2131755159), filterState.genre == null, LibraryActionLambda(this, 2)))
                for (genre in known + others) {
                    val label = GenreCatalog.label(genre)
                    options.add(
                        LabeledOption(
                            withCount(counts[genre] ?: 0, label),
                            filterState.genre == genre,
                            LibraryQueryAction(this, genre, 0)
                        )
                    )
                }
            }

            BrowseFilter.YEAR -> {
                val currentYear = Calendar.getInstance().get(Calendar.YEAR)
                // Years outside 1900 to next year are ignored, so bad metadata creates no buckets.
                val years = metas.mapNotNull { it.year }.filter { it in 1900..currentYear + 1 }
                options.add(LabeledOption(AppHolder.getString(2131755159), !filterState.hasYear(), LibraryActionLambda(this, 3)))
                if (years.isNotEmpty()) {
                    // With 2024 as the newest year the menu offers single years 2024 down to 2019,
                    // then 2010–2018, 2000–2009, 1990–1999 and 1980–1989, and finally everything
                    // up to 1979. Each bucket is skipped when empty.
                    val newest = years.maxOrNull() ?: currentYear
                    // Single years for the newest six, then decades down to 1980
                    for (year in newest downTo newest - 5) {
                        addYearOption(years, this, options, year, year, year.toString())
                    }
                    var end = newest - 6
                    while (end >= 1980) {
                        // Rounds end down to its decade start, so 2018 gives 2010; when end is
                        // itself a decade start the label is a single year.
                        val start = end / 10 * 10
                        addYearOption(
                            years,
                            this,
                            options,
                            start,
                            end,
                            if (start == end) start.toString() else "$start\u2013$end"
                        )
                        end = start - 1
                    }
                    addYearOption(years, this, options, null, 1979, AppHolder.getString(2131755168, 1980))
                }
            }

            BrowseFilter.COUNTRY -> {
                val counts = HashMap<String, Int>()
                for (meta in metas) {
                    for (country in meta.countries) {
                        counts[country] = (counts[country] ?: 0) + 1
                    }
                }
                options.add(LabeledOption(AppHolder.getString(2131755159), filterState.country == null, LibraryActionLambda(this, 4)))
                // Countries with fewer than three items are hidden unless currently selected, so
                // the active choice stays visible; at most 40 are shown after sorting.
                val shown = counts.entries.filter { it.value >= 3 || it.key == filterState.country }
                for (entry in shown.sortedWith(SortComparator(5)).take(40)) {
                    val key = entry.key
                    val count = entry.value
                    options.add(
                        LabeledOption(
                            withCount(count, CountryNames.label(key)),
                            filterState.country == key,
                            LibraryQueryAction(this, key, 1)
                        )
                    )
                }
            }

            BrowseFilter.SCORE -> {
                options.add(LabeledOption(AppHolder.getString(2131755159), filterState.minScore == null, LibraryActionLambda(this, 5)))
                for (score in listOf(9, 8, 7, 6)) {
                    // Items without a score count as -1 and never reach a threshold, and
                    // thresholds with no items are left out.
                    val count = metas.count { (it.score ?: -1.0) >= score }
                    if (count != 0) {
                        options.add(
                            LabeledOption(
                                withCount(count, "$score+"),
                                filterState.minScore == score,
                                ScoreFilterAction(this, score)
                            )
                        )
                    }
                }
            }

            else -> return
        }

        if (options.isEmpty()) return

        val typeface = ResourcesCompat.getFont(this, 2131296257)
        val list = LinearLayout(this)
        list.orientation = LinearLayout.VERTICAL
        val scroll = ScrollView(this)
        scroll.setBackgroundResource(2131230804)
        scroll.setPadding(
            LibraryDialogs.dpToPx(this, 10),
            LibraryDialogs.dpToPx(this, 10),
            LibraryDialogs.dpToPx(this, 10),
            LibraryDialogs.dpToPx(this, 10)
        )
        scroll.isVerticalScrollBarEnabled = false
        scroll.addView(list, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val rowHeight = LibraryDialogs.dpToPx(this, 40)
        val gap = LibraryDialogs.dpToPx(this, 4)
        // The height fits every row. Five options give 4×4 dp of gaps plus 5×40 dp of rows plus 20
        // dp of padding, 236 dp in all, capped at 70 % of the screen height; beyond that the
        // ScrollView scrolls.
        val contentHeight = (options.size - 1) * gap + options.size * rowHeight + LibraryDialogs.dpToPx(this, 20)
        val maxHeight = (resources.displayMetrics.heightPixels * 0.7f).toInt()
        // The popup is created focusable, so D-pad keys go to its rows rather than to the screen
        // behind it.
        val popup = PopupWindow(scroll, LibraryDialogs.dpToPx(this, 270), minOf(contentHeight, maxHeight), true)
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popup.elevation = LibraryDialogs.dpToPx(this, 12).toFloat()
        popup.isOutsideTouchable = true

        var focusTarget: View? = null
        options.forEachIndexed { index, option ->
            val row = TextView(this)
            row.text = option.label
            row.typeface = typeface
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            val selected = option.selected
            row.setTextColor(if (selected) Color.parseColor("#F4D35E") else Color.WHITE)
            row.gravity = Gravity.CENTER_VERTICAL
            row.maxLines = 1
            row.ellipsize = TextUtils.TruncateAt.END
            row.setPadding(LibraryDialogs.dpToPx(this, 14), 0, LibraryDialogs.dpToPx(this, 14), 0)
            row.setBackgroundResource(2131230806)
            row.isSelected = selected
            row.isFocusable = true
            row.isClickable = true
            // Each row's click listener gets the popup and its own choice, and every row gets a
            // key listener bound to the same popup.
            row.setOnClickListener(ActionClickListener(popup, 7, option))
            row.setOnKeyListener(KeyHandler(2, popup))
            // Initial focus goes to the first selected row, or to the first row when none is
            // selected.
            if (selected && focusTarget == null) focusTarget = row
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight)
            if (index > 0) params.topMargin = gap
            list.addView(row, params)
        }
        // Kept in popupWindow, so dismissPopup closes it when the screen pauses.
        popupWindow = popup
        popup.showAsDropDown(anchor, 0, LibraryDialogs.dpToPx(this, 6))
        (focusTarget ?: list.getChildAt(0))?.requestFocus()
    }

    /**
     * A movie without a server id goes straight to MainActivity with its own url, and the start
     * offset is added only when positive. A server movie needs a token and continues in
     * PlayMovieAction behind the loading overlay, which also receives onResult.
     */
    fun playVod(movie: MediaEntry, choice: AudioChoice, startAtMs: Long = 0L, onResult: (Intent) -> Unit = {}) {
        val serverId = movie.serverId
        if (serverId == null) {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("extra_title", movie.title)
            intent.putExtra("extra_url", movie.url)
            intent.putExtra("extra_4k_audio_choice", choice.name)
            intent.putExtra("extra_subtitle", buildSubtitle(movie))
            if (startAtMs > 0L) intent.putExtra("extra_start_at_ms", startAtMs)
            startActivity(intent)
            return
        }
        val token = getApiToken()
        if (token == null) {
            redirectToLogin(AppHolder.getString(2131755273))
            return
        }
        showLoading(AppHolder.getString(2131755215), AppHolder.getString(2131755216))
        lifecycleScope.launch(
            block = PlayMovieAction(this, serverId, token, movie, choice, startAtMs, onResult, null)
        )
    }

    /**
     * Any earlier request is stopped first, and a missing token ends the call after that.
     * Otherwise stopPreviewTask is posted for 45 seconds later on mainHandler, and
     * stopMoviePreview removes that post again.
     */
    fun startMoviePlayback(id: Int, startAtMs: Long) {
        stopMoviePreview()
        val token = getApiToken() ?: return
        val request = ApiClient(
            "$baseUrl/api/android/movie/$id/playlist.m3u8",
            token,
            60000L,
            true,
            LongProvider(startAtMs)
        )
        request.start()
        moviePlaybackRequest = request
        mainHandler.postDelayed(stopPreviewTask, 45000L)
    }

    /**
     * Rebuilds the list for whichever section is active.
     */
    fun refreshCurrentMode() {
        when (currentMode) {
            ContentType.LIVE -> refreshList()
            ContentType.MOVIES -> showMovies()
            ContentType.MOVIES_HD -> showMoviesHd()
            ContentType.SERIES -> showSeries()
        }
    }

    /**
     * Touches only rows currently attached to the list; each row's badge_checked view is shown
     * exactly when isMarked holds.
     */
    fun refreshFavoriteBadges() {
        if (!::recycler.isInitialized) return
        for (index in 0 until recycler.childCount) {
            val child = recycler.getChildAt(index)
            val item = visibleItems.getOrNull(recycler.getChildAdapterPosition(child)) ?: continue
            child.findViewById<View>(R.id.badge_checked)?.visibility =
                if (isMarked(item)) View.VISIBLE else View.GONE
        }
    }

    /**
     * Restores only once. A save younger than six hours (21600000 ms) is consumed by resetting
     * savedAt, so a second call finds nothing. Returns true only when the category had to change
     * and the list was rebuilt.
     */
    fun restoreLastChannel(): Boolean {
        val saved = if (SessionGate.savedAt != 0L &&
            System.currentTimeMillis() - SessionGate.savedAt <= 21600000L
        ) {
            SessionGate.savedAt = 0L
            Triple(SessionGate.category, SessionGate.subCategory, SessionGate.channelId)
        } else {
            null
        }
        if (saved == null) return false
        val category = saved.first
        val subCategory = saved.second
        val channelId = saved.third
        // Without a saved category nothing is restored, even when a channel id was saved.
        if (category == null) return false
        val categoryChanged = selectedCategory != category || selectedSubCategory != subCategory
        if (categoryChanged) {
            selectedCategory = category
            selectedSubCategory = subCategory
            refreshList()
        }
        if (channelId != null) {
            // Focusing the channel is posted so that it runs after the notify in refreshList has
            // laid out the rows.
            recycler.post(LibraryDeferredJob(this, 2, channelId))
        }
        return categoryChanged
    }

    /**
     * Acts only in live mode. It cancels any pending delayed start and fills the panel with the
     * channel name and buttons. Old EPG lines stay hidden until updateLivePreview fills them, and a
     * channel without a tvg id gets a fixed message instead.
     */
    fun showLivePreview(channel: LiveChannelItem) {
        if (currentMode != ContentType.LIVE) return
        val pending = pendingPreviewRunnable
        if (pending != null) mainHandler.removeCallbacks(pending)
        previewChannel = channel

        livePreviewName.text = channel.name
        updatePreview(channel)
        livePreviewInfo.visibility = View.VISIBLE
        livePreviewOverlay.visibility = View.VISIBLE

        val channelId = channel.id
        previewChannelId = channelId
        livePreviewNow.visibility = View.GONE
        livePreviewMeta.text = ""
        livePreviewUpNextTitle.visibility = View.GONE
        for (line in livePreviewNext) {
            line.visibility = View.GONE
        }

        val tvgId = channel.tvgId
        if (tvgId != null && !tvgId.isBlank()) {
            lifecycleScope.launch { updateLivePreview(this@LibraryActivity, channel, tvgId) }
        } else {
            Log.d("LibraryActivity", "No tvg_id for channel $channelId ${channel.name}")
            livePreviewMeta.text = AppHolder.getString(2131755189)
        }

        // Start the player after a short delay unless this channel is already playing
        if (playingChannelId != channelId || previewPlayer == null) {
            // The preview start waits previewDelayMs, so scrolling on cancels it at the next call;
            // it is skipped only when this channel already plays in a live player.
            val request = LibraryDeferredJob(this, 0, channel)
            pendingPreviewRunnable = request
            mainHandler.postDelayed(request, previewDelayMs)
        }
    }

    /**
     * In live mode the filter is only stored; in video sections the current section is rebuilt and
     * scrolled to the top.
     */
    fun applyFilters(filter: LibFilter) {
        filterState = filter
        if (currentMode == ContentType.LIVE) return
        refreshCurrentMode()
        recycler.scrollToPosition(0)
    }

    fun refreshList() {
        // Always switches to live mode, even when called from a video section.
        currentMode = ContentType.LIVE
        adjustLayoutForMode()

        val category = selectedCategory
        val subCategory = selectedSubCategory
        val channels = channelItems

        // Three levels: with no category, packages with the favourites entry first; the favourites
        // marker lists the favourite channels; a package lists its groups or its channels; a group
        // lists its channels. A channel without a package uses its group, and one without either
        // uses "Other Channels".
        var shown: List<Item> = when {
            // Packages, with the favourites entry first
            category == null -> {
                // Each package entry carries its channel count, the number of archive-capable
                // channels and an adult flag set when any of its channels is adult.
                val packages = channels
                    .groupBy { it.packageName ?: it.group ?: "Other Channels" }
                    .map { (packageName, list) ->
                        LivePackageItem(
                            packageName,
                            list.size,
                            list.count { it.hasArchive && it.archiveDays > 0 },
                            false, list.any { it.isAdult }, 0
                        )
                    }
                    .sortedWith(SortComparator(6))
                val favorites = getFavoriteChannels()
                listOf(
                    LivePackageItem(
                        AppHolder.getString(2131755245),
                        favorites.size,
                        favorites.count { it.hasArchive && it.archiveDays > 0 },
                        true, false, 0
                    )
                ) + packages
            }

            category == "\u2605my-channels" -> getFavoriteChannels()

            // Groups inside a package (only regional packages are split into groups)
            subCategory == null -> {
                val packageChannels = channels.filter {
                    (it.packageName ?: it.group ?: "Other Channels") == category
                }
                val groups = packageChannels.groupBy { it.group ?: "Other Channels" }
                val lower = category.lowercase()
                // A package is split into groups only when its lower-cased name contains one of
                // two fixed substrings and it has more than one group; every other package lists
                // its channels directly.
                if ((lower.contains("russia") || lower.contains("\u0440\u043e\u0441\u0441\u0438")) && groups.size > 1) {
                    groups.map { (groupName, list) ->
                        LiveGroupItem(
                            list.size,
                            list.count { it.hasArchive && it.archiveDays > 0 },
                            category,
                            groupName
                        )
                    }.sortedWith(SortComparator(8))
                } else {
                    packageChannels.sortedWith(SortComparator(7))
                }
            }

            // Channels inside a group
            else -> {
                channels.filter { channel ->
                    (channel.packageName ?: channel.group ?: "Other Channels") == category &&
                            (channel.group ?: "Other Channels") == subCategory
                }.sortedWith(SortComparator(9))
            }
        }

        // A non-empty query replaces the hierarchy with matching channels from all packages, with
        // duplicates by id removed.
        val q = searchQuery.trim()
        if (q.isNotEmpty()) {
            shown = channels
                .filter { matchesQuery(it, q) }
                .distinctBy { it.id }
                .sortedWith(SortComparator(10))
        }

        if (::searchBox.isInitialized) {
            searchBox.hint = AppHolder.getString(2131755289)
        }

        // Remote results are used only in live mode, for a query of two or more characters, and
        // only if they were fetched for exactly this trimmed query; they are placed before the
        // local matches.
        val remoteResults =
            if (currentMode == ContentType.LIVE &&
                searchQuery.trim().length >= 2 &&
                lastQuery == searchQuery.trim()
            ) {
                remoteSearchResults
            } else {
                emptyList()
            }

        visibleItems.clear()
        visibleItems.addAll(remoteResults)
        visibleItems.addAll(shown)
        adapter.notifyDataSetChanged()
        updateEmptyState()

        // When no channel is listed, the preview player stops and the panel closes.
        if (shown.none { it is LiveChannelItem }) {
            stopPreview()
            hideLivePreview()
        }

        // Live mode never shows the continue row or the filter row.
        findViewById<View>(R.id.continueRow).visibility = View.GONE
        if (::filterRow.isInitialized) {
            filterRow.visibility = View.GONE
        }
        applyTabState(ContentType.LIVE)
    }

    fun showMovies() {
        currentMode = ContentType.MOVIES
        adjustLayoutForMode()

        // Coming-soon entries without seasons count as films; 4K films are left to the 4K section.
        val movies = libraryItems.filter {
            (it is ComingSoonItem && it.seasons == 0) || (it is MovieItem && !is4k(it.movie))
        }
        val shown = filterResults(movies)

        visibleItems.clear()
        visibleItems.addAll(shown)
        adapter.notifyDataSetChanged()
        updateEmptyState()
        // Only the films section refreshes the continue adapter and re-evaluates the row
        // container.
        continueAdapter.notifyDataSetChanged()
        updateContinueRow()
        findViewById<View>(R.id.continueRow).visibility = View.VISIBLE
        applyTabState(ContentType.MOVIES)
    }

    fun showMoviesHd() {
        currentMode = ContentType.MOVIES_HD
        adjustLayoutForMode()

        // The 4K section shows only movies that pass is4k; coming-soon entries are left out.
        val movies = libraryItems.filter { it is MovieItem && is4k(it.movie) }
        val shown = filterResults(movies)

        visibleItems.clear()
        visibleItems.addAll(shown)
        adapter.notifyDataSetChanged()
        updateEmptyState()
        findViewById<View>(R.id.continueRow).visibility = View.VISIBLE
        applyTabState(ContentType.MOVIES_HD)
    }

    /**
     * Retries up to four times, 150 ms apart, while the input method refuses, and stops as soon as
     * the search box loses focus.
     */
    fun showKeyboard(attempt: Int) {
        if (!searchBox.isFocused) return
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val accepted = manager.showSoftInput(searchBox, 0)
        Log.d("LibrarySearch", "show keyboard: attempt=$attempt accepted=$accepted")
        if (!accepted && attempt < 4) {
            searchBox.postDelayed(FocusTask(this, attempt, 3), 150L)
        }
    }

    fun showSeries() {
        currentMode = ContentType.SERIES
        adjustLayoutForMode()

        // Coming-soon entries that have seasons belong here together with the series.
        val series = libraryItems.filter {
            (it is ComingSoonItem && it.seasons > 0) || it is SeriesItem
        }
        val shown = filterResults(series)

        visibleItems.clear()
        visibleItems.addAll(shown)
        adapter.notifyDataSetChanged()
        updateEmptyState()
        findViewById<View>(R.id.continueRow).visibility = View.VISIBLE
        applyTabState(ContentType.SERIES)
    }

    /**
     * Returns early until the views exist. Live mode gives a fixed 420 dp single-column list
     * beside the preview panel. Video sections stop the preview, hide the panel and let the grid
     * fill the row by weight. A new layout manager is set on every call.
     */
    fun adjustLayoutForMode() {
        if (!::recycler.isInitialized || !::livePreviewPanel.isInitialized) return
        val params = recycler.layoutParams as? LinearLayout.LayoutParams ?: return
        val density = resources.displayMetrics.density
        if (currentMode == ContentType.LIVE) {
            // Compact channel list next to the preview panel
            recycler.setPadding((32 * density).toInt(), (10 * density).toInt(), (16 * density).toInt(), (24 * density).toInt())
            livePreviewPanel.visibility = View.VISIBLE
            params.width = (420 * resources.displayMetrics.density).toInt()
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            params.weight = 0f
            recycler.layoutManager = LinearLayoutManager(this)
        } else {
            // Films / series: wide grid, no preview panel
            stopPreview()
            hideLivePreview()
            recycler.setPadding(0, (6 * density).toInt(), (8 * density).toInt(), 0)
            livePreviewPanel.visibility = View.GONE
            params.width = 0
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            params.weight = 1f
            recycler.layoutManager = GridLayoutManager(
                this,
                if (getSystemService(UiModeManager::class.java).currentModeType != Configuration.UI_MODE_TYPE_TELEVISION) 3 else 6
            )
        }
        recycler.layoutParams = params
        updateContinueRow()
    }

    /**
     * With afterExpiry the dialog gets PlanDialogAction and a dismiss listener; otherwise it gets
     * neither.
     */
    fun showPlanDialog(afterExpiry: Boolean) {
        val planName = getSharedPreferences("milasha_prefs", MODE_PRIVATE).getString("plan_name", null)
        val dialog = LibraryDialogs.showPlanDialog(this, planName, if (afterExpiry) PlanDialogAction else null)
        if (afterExpiry) {
            dialog.setOnDismissListener(PlanDialogDismissListener(this))
        }
    }

    /**
     * Null texts leave the current overlay texts unchanged; the depth rises on every call.
     */
    fun showLoading(title: String?, subtitle: String?) {
        loadingDepth++
        if (title != null) {
            findViewById<TextView>(R.id.loadingTitle)?.text = title
        }
        if (subtitle != null) {
            findViewById<TextView>(R.id.loadingSubtitle)?.text = subtitle
        }
        loadingOverlay.visibility = View.VISIBLE
    }

    /**
     * Cancels the pending start, then stops, clears and releases the player and detaches it from
     * the view; the panel returns to its placeholder. It can run repeatedly and before the views
     * exist.
     */
    fun stopPreview() {
        val pending = pendingPreviewRunnable
        if (pending != null) mainHandler.removeCallbacks(pending)
        pendingPreviewRunnable = null
        playingChannelId = null
        val player = previewPlayer
        if (player != null) {
            player.stop()
            player.clearMediaItems()
            player.release()
            previewPlayer = null
            if (::livePlayerView.isInitialized) {
                livePlayerView.player = null
            }
        }
        if (::livePlayerView.isInitialized) {
            livePlayerView.visibility = View.INVISIBLE
            livePreviewLoading.visibility = View.GONE
            livePreviewMessage.text = AppHolder.getString(2131755269)
            livePreviewPlaceholder.visibility = View.VISIBLE
        }
    }

    /**
     * Makes the box focusable again, since hideKeyboard turns that off, then puts the cursor at
     * the end and posts a runnable that runs after the focus change.
     */
    fun enterSearch() {
        searchBox.isFocusable = true
        searchBox.isFocusableInTouchMode = true
        searchBox.isCursorVisible = true
        searchBox.requestFocus()
        searchBox.setSelection(searchBox.text?.length ?: 0)
        searchBar.setBackgroundResource(R.drawable.search_field_focused)
        searchBox.post(LibraryActionTask(this, 3))
    }

    fun stopMoviePreview() {
        mainHandler.removeCallbacks(stopPreviewTask)
        moviePlaybackRequest?.stop(false)
        moviePlaybackRequest = null
    }

    /**
     * Clearing previewChannel makes updatePreview and focusPreviewChannel no-ops until another
     * channel is previewed.
     */
    fun hideLivePreview() {
        if (::livePreviewInfo.isInitialized) {
            livePreviewInfo.visibility = View.GONE
        }
        if (::livePreviewOverlay.isInitialized) {
            livePreviewOverlay.visibility = View.GONE
        }
        previewChannel = null
    }

    /**
     * Cancels any running search job and forgets the remote results and their query before the
     * text itself is cleared.
     */
    fun clearSearch() {
        searchJob?.cancel()
        remoteSearchResults = emptyList()
        lastQuery = ""
        searchPending = false
        searchQuery = ""
        if (::searchBox.isInitialized) {
            val text = searchBox.text
            if (text != null && text.isNotEmpty()) {
                // Clearing the box must not start a new search
                suppressSearchWatcher = true
                searchBox.setText("")
                suppressSearchWatcher = false
            }
        }
    }

    /**
     * The local set and the toast change before the server save starts; without a token only the
     * local state changes.
     */
    fun toggleFavorite(channel: LiveChannelItem) {
        val adding = !favoriteChannelIds.contains(channel.id)
        setFavoriteChannel(this, channel, adding)
        AppHolder.toast(
            this,
            AppHolder.getString(if (adding) 2131755151 else 2131755152, channel.name),
            false
        )
        val token = getApiToken() ?: return
        lifecycleScope.launch(block = ChannelFavoriteSaver(adding, this, token, channel, null))
    }

    /**
     * True only when the row container is visible and holds entries; it decides whether down moves
     * into the continue row.
     */
    fun hasContinueItems(): Boolean =
        ::continueRowContainer.isInitialized &&
                continueRowContainer.visibility == View.VISIBLE &&
                continueItems.isNotEmpty()

    /**
     * Also turns off focusability, so D-pad focus skips the search box until enterSearch restores
     * it.
     */
    fun hideKeyboard() {
        lastInputTime = SystemClock.uptimeMillis()
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(searchBox.windowToken, 0)
        searchBox.isCursorVisible = false
        searchBox.isFocusable = false
        searchBox.isFocusableInTouchMode = false
        if (!searchBar.isFocused) {
            searchBar.setBackgroundResource(R.drawable.search_field_bg)
        }
    }

    /**
     * The row shows only in the films section with no query, no active filter and at least one
     * entry.
     */
    fun updateContinueRow() {
        if (!::continueRowContainer.isInitialized) return
        val show = currentMode == ContentType.MOVIES &&
                searchQuery.isBlank() &&
                !filterState.isActive() &&
                continueItems.isNotEmpty()
        continueRowContainer.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Duplicates by id are removed before sorting with SortComparator, so a channel listed twice in
     * channelItems appears once.
     */
    fun getFavoriteChannels(): List<LiveChannelItem> =
        channelItems
            .filter { favoriteChannelIds.contains(it.id) }
            .distinctBy { it.id }
            .sortedWith(SortComparator(4))

    /**
     * Nothing shows while there are results. Live mode with a query shows a searching message
     * while searchPending is set, otherwise a no-results message. Video sections show a query or
     * filter message only once the library has loaded, so an unloaded library shows no text.
     */
    fun updateEmptyState() {
        if (!::txtEmptyState.isInitialized) return
        val q = searchQuery.trim()
        val message = if (visibleItems.isNotEmpty()) {
            null
        } else {
            when {
                currentMode == ContentType.LIVE && q.isNotEmpty() && searchPending ->
                    AppHolder.getString(2131755291, q)
                currentMode == ContentType.LIVE && q.isNotEmpty() ->
                    AppHolder.getString(2131755293, q)
                currentMode != ContentType.LIVE && libraryItems.isNotEmpty() -> when {
                    q.isNotEmpty() -> AppHolder.getString(2131755294, q)
                    filterState.isActive() -> AppHolder.getString(2131755163)
                    else -> null
                }
                else -> null
            }
        }
        txtEmptyState.text = message ?: ""
        txtEmptyState.visibility = if (message == null) View.GONE else View.VISIBLE
    }

    fun isFilterRowVisible(): Boolean =
        ::filterRow.isInitialized && filterRow.visibility == View.VISIBLE

    /**
     * Also makes the filter row visible. count is the number of results after filtering and feeds
     * the summary text.
     */
    fun updateFilterChips(count: Int) {
        if (!::filterRow.isInitialized) return
        filterRow.visibility = View.VISIBLE

        setChipLabel(chipGenre, AppHolder.getString(2131755162), filterState.genre?.let { GenreCatalog.label(it) })

        val filter = filterState
        // A missing lower bound shows the open-ended label with to plus one, so to 1979 gives the
        // label for before 1980. A range shows as "2010–2018", and equal bounds show a single
        // year.
        val yearLabel = if (!filter.hasYear()) {
            null
        } else {
            val to = filter.yearTo
            val from = filter.yearFrom
            if (from == null) {
                AppHolder.getString(2131755168, (to ?: 0) + 1)
            } else if (to != null && from != to) {
                "$from\u2013$to"
            } else {
                from.toString()
            }
        }
        setChipLabel(chipYear, AppHolder.getString(2131755167), yearLabel)

        setChipLabel(chipCountry, AppHolder.getString(2131755161), filterState.country?.let { CountryNames.label(it) })
        setChipLabel(chipScore, AppHolder.getString(2131755166), filterState.minScore?.let { "$it+" })

        chipFav.text = "\u2605  " + AppHolder.getString(2131755246)
        chipFav.isSelected = filterState.favoritesOnly

        chipPopular.text = "\u2665  " + AppHolder.getString(2131755343)
        chipPopular.isSelected = filterState.popular
        // The popular chip is hidden when there are no popular ids and it is not active, so it is
        // never hidden while switched on.
        chipPopular.visibility =
            if (!filterState.popular && popularMovieIds.isEmpty() && popularSeriesNames.isEmpty()) View.GONE
            else View.VISIBLE

        chipRecent.text = AppHolder.getString(2131755164)
        chipRecent.isSelected = filterState.recent

        chipReset.text = AppHolder.getString(2131755165)
        val query = searchQuery.trim()
        chipReset.visibility =
            if (filterState.isActive() || query.isNotEmpty()) View.VISIBLE else View.GONE

        // Summary priority: query results first, then empty text without filters, then a message
        // for the favourites filter with no marks, then no results, otherwise the count.
        txtFilterCount.text = when {
            query.isNotEmpty() && count == 0 -> AppHolder.getString(2131755296, query)
            query.isNotEmpty() -> AppHolder.getString(2131755295, query, count)
            !filterState.isActive() -> ""
            filterState.favoritesOnly && watchlistMovieIds.isEmpty() && watchlistSeriesNames.isEmpty() ->
                AppHolder.getString(2131755154)
            count == 0 -> AppHolder.getString(2131755163)
            else -> AppHolder.getString(2131755160, count)
        }
    }

    /**
     * Applies the query, favourites and popular filters and stores that result in allItems for
     * showFilterMenu. Attribute filters and the requested sort follow. The chips and the search
     * hint are updated as side effects.
     */
    fun filterResults(items: List<Item>): List<Item> {
        var result = items
        if (::searchBox.isInitialized) {
            searchBox.hint = AppHolder.getString(2131755290)
        }

        if (!searchQuery.isBlank()) {
            result = result.filter { matchesQuery(it, searchQuery) }
        }

        if (filterState.favoritesOnly) {
            result = result.filter { isMarked(it) }
        }

        if (filterState.popular) {
            result = result.filter { item ->
                when (item) {
                    is MovieItem -> item.movie.serverId?.let { popularMovieIds.contains(it) } ?: false
                    is SeriesItem -> popularSeriesNames.contains(item.title)
                    else -> false
                }
            }
        }

        allItems = result

        if (filterState.isActive()) {
            val today = System.currentTimeMillis() / 86400000L
            val matching = result.filter { filterState.matches(metaOf(it), today, null) }
            result = when {
                // The recent filter sorts with comparator 0 and a minimum score with comparator 1;
                // otherwise the filtered order is kept.
                filterState.recent -> matching.sortedWith(LibraryComparator(0, this))
                filterState.minScore != null -> matching.sortedWith(LibraryComparator(1, this))
                else -> matching
            }
        }

        updateFilterChips(result.size)
        return result
    }

    // The members below carry the names the helpers of this screen call.
    fun focusSelectedChannel() = focusPreviewChannel()

    fun focusRecycler() = scheduleGridFocus()

    fun scheduleRecyclerFocus() = scheduleGridFocus()

    fun loadMovies() = loadLibrary()

    fun reloadForMode() = refreshCurrentMode()

    fun resetSearch() = clearSearch()

    fun showKeyboardAttempt(attempt: Int) = showKeyboard(attempt)

    fun startStream(id: Int, startAtMs: Long) = startMoviePlayback(id, startAtMs)
}
