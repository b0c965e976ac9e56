/*
 * Shows the catch-up archive of one channel. It reads channel data from intent extras, removes
 * stale saved progress, builds day entries counting back from today, and starts an asynchronous
 * day load only when a tvg id and a playback URL are both present. Loaded data lands in programs,
 * and selectDay filters it to one day's already-started programs, refreshes the program list,
 * highlights the chosen day and scrolls. showMessage replaces the spinner with a line of text
 * whenever there is nothing to list.
 */
package com.example.testapp

import app.library.ArchiveAdapter
import app.library.Day
import app.library.ProgramRowFocusRunnable
import app.library.EpgLoader
import app.library.LocaleHelper
import app.library.Program

import core.AppHolder

import androidx.appcompat.app.AppCompatActivity

import coil.Coil

import okhttp3.OkHttpClient

import coil.request.ImageRequest

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * ArchiveActivity shows the catch-up archive of a channel:
 * a list of days and the programs of the selected day.
 */
class ArchiveActivity : AppCompatActivity() {

    lateinit var daysRecycler: RecyclerView
    lateinit var programsRecycler: RecyclerView
    lateinit var emptyText: TextView
    lateinit var loading: View

    lateinit var channelName: String
    @JvmField
    var tvgId = ""
    lateinit var playbackUrl: String
    @JvmField
    var offsetMinutes = 0
    /**
     * One client per activity instance, with a 15-second connect timeout and a 30-second read
     * timeout.
     */
    @JvmField val httpClient: OkHttpClient = OkHttpClient.Builder().apply {
        connectTimeout(15, TimeUnit.SECONDS)
        readTimeout(30, TimeUnit.SECONDS)
    }.build()

    /**
     * Display order: index 0 is today, and each later index is one day earlier.
     */
    @JvmField
    val days = ArrayList<Day>()
    /**
     * programs holds everything loaded for the channel, while filteredPrograms is the slice shown
     * for selectedDay.
     */
    @JvmField
    val programs = ArrayList<Program>()
    @JvmField
    val filteredPrograms = ArrayList<Program>()
    @JvmField
    var selectedDay = DEFAULT_DAY_INDEX

    @JvmField
    val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_archive)

        channelName = intent.getStringExtra("archive_channel_name") ?: "Channel"
        playbackUrl = intent.getStringExtra("archive_playback_url").orEmpty()
        offsetMinutes = intent.getIntExtra("archive_offset_min", 0)
        val tvgIdExtra = intent.getStringExtra("archive_tvg_id")
        tvgId = tvgIdExtra.orEmpty()

        // Cleanup stale archive progress (older than 9 days)
        val prefs = getSharedPreferences("archive_progress", 0)
        // Cutoff in epoch seconds, nine days before now: at 1,000,000 s it is 1,000,000 − 777,600
        // = 222,400 s.
        val cutoff = (System.currentTimeMillis() / 1000) - (9 * 24 * 60 * 60)
        val stale = prefs.all.keys.filter { key ->
            val ts = key.substringAfterLast('|').toLongOrNull() ?: 0L
            ts < cutoff
        }
        if (stale.isNotEmpty()) {
            prefs.edit().apply {
                stale.forEach { remove(it) }
                apply()
            }
        }

        // Clamped to 1..7 whatever the extra says.
        val archiveDays = intent.getIntExtra("archive_days", 7).coerceIn(1, 7)

        // Setup channel info
        findViewById<TextView>(R.id.tv_archive_channel_name).text = channelName
        findViewById<TextView>(R.id.tv_archive_info).text = AppHolder.getString(R.string.catchup_days_available, archiveDays)

        getIntent().getStringExtra("archive_channel_logo")?.let { logoUrl ->
            val logoView = findViewById<ImageView>(R.id.iv_archive_channel_logo)
            Coil.imageLoader(logoView.context)
                .enqueue(
                    ImageRequest.Builder(logoView.context)
                        .apply {
                            data(logoUrl)
                            target(logoView)
                        }
                        .build()
                )
        }

        // UI refs
        daysRecycler = findViewById(R.id.rv_days)
        programsRecycler = findViewById(R.id.rv_programs)
        emptyText = findViewById(R.id.tv_empty)
        loading = findViewById(R.id.progress)

        // Build the list of days, starting with today
        val cal = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // Day and date labels use the app's language code, not the device default locale.
        val dayNames = SimpleDateFormat("EEEE", Locale(LocaleHelper.currentLanguageCode()))
        val dateFormat = SimpleDateFormat("d MMMM", Locale(LocaleHelper.currentLanguageCode()))

        // The range is inclusive, so archiveDays + 1 entries are built: with 7 days that is today
        // plus seven earlier days, 8 in all.
        for (i in 0..archiveDays) {
            val dayStart = cal.timeInMillis
            val dayLabel = dayNames.format(cal.time).replaceFirstChar { it.uppercase() }
            val dateLabel = dateFormat.format(cal.time)
            val title = when (i) {
                0 -> AppHolder.getString(R.string.catchup_today)
                1 -> AppHolder.getString(R.string.catchup_yesterday)
                else -> dayLabel
            }
            days.add(Day(dayStart, title, dateLabel))
            // Moving back one calendar day keeps the time fields at midnight for the next entry's
            // start.
            cal.add(Calendar.DAY_OF_YEAR, -1)
        }

        // Setup adapters
        daysRecycler.layoutManager = LinearLayoutManager(this)
        // The same adapter class serves both lists; only the second argument differs.
        daysRecycler.adapter = ArchiveAdapter(this, 0)

        programsRecycler.layoutManager = LinearLayoutManager(this)
        programsRecycler.adapter = ArchiveAdapter(this, 1)

        // Tests the raw extra, so a missing or blank tvg id, or a blank playback URL, shows the
        // no-data message and nothing is loaded.
        if (tvgIdExtra.isNullOrBlank() || playbackUrl.isBlank()) {
            showMessage(AppHolder.getString(R.string.catchup_msg_no_data))
        } else {
            loading.visibility = View.VISIBLE
            // EpgLoader runs as the coroutine body with the day count, this activity and the
            // tvg id, so the load stops with the activity's lifecycle.
            lifecycleScope.launch { loadDays(archiveDays, tvgIdExtra) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refresh the programs list when coming back to this screen; as item changes, so that the
        // focused programme row keeps the focus instead of it jumping to a day during the layout.
        if (::programsRecycler.isInitialized) {
            programsRecycler.adapter?.let { it.notifyItemRangeChanged(0, it.itemCount) }
        }
    }

    /**
     * Loads the channel's schedule off the main thread (EpgLoader), then
     * lists today's programmes and focuses today's row. A failed load shows the load-error message.
     */
    suspend fun loadDays(archiveDays: Int, tvgId: String) {
        val loaded = withContext(Dispatchers.IO) {
            EpgLoader(archiveDays, null, this@ArchiveActivity, tvgId).invoke(this, null)
        }
        loading.visibility = View.GONE
        if (loaded !is List<*>) {
            showMessage(AppHolder.getString(R.string.catchup_msg_load_error))
            return
        }
        programs.clear()
        programs.addAll(loaded.filterIsInstance<Program>())
        selectDay(DEFAULT_DAY_INDEX, false)
        // Posted so that the day rows exist when focus moves to today.
        daysRecycler.post { daysRecycler.getChildAt(DEFAULT_DAY_INDEX)?.requestFocus() }
    }

    fun selectDay(index: Int, scrollBottom: Boolean) {
        selectedDay = index
        val day = days[index]
        // A fixed 24-hour span from the day's start: a start of 0 ms gives an end of 86,400,000
        // ms.
        val dayEnd = day.startMs + 24 * 60 * 60 * 1000L
        val now = System.currentTimeMillis()

        filteredPrograms.clear()
        // Keeps programs that start within the day and before now, so today's list never shows
        // programs that have not started.
        filteredPrograms.addAll(programs.filter { it.startMs in day.startMs until dayEnd && it.startMs < now })

        programsRecycler.adapter?.notifyDataSetChanged()

        // Update day selection highlight
        for (i in 0 until daysRecycler.childCount) {
            val child = daysRecycler.getChildAt(i)
            child.isSelected = daysRecycler.getChildAdapterPosition(child) == index
        }

        if (filteredPrograms.isEmpty()) {
            showMessage(AppHolder.getString(R.string.catchup_msg_no_day_programs, day.title.lowercase()))
            return
        }

        emptyText.visibility = View.GONE
        // For today the list jumps to the latest started program, while other days start at the
        // top.
        val scrollPos = if (index == DEFAULT_DAY_INDEX) filteredPrograms.lastIndex else 0
        programsRecycler.scrollToPosition(scrollPos)

        if (scrollBottom) {
            // A second scroll, posted to the view's queue, runs after the refreshed list has been
            // laid out; then that programme row takes the focus (ProgramRowFocusRunnable kind 0, posted
            // behind the scroll's layout), so RIGHT or OK on a day moves into its programmes.
            programsRecycler.post {
                programsRecycler.scrollToPosition(scrollPos)
                programsRecycler.post(ProgramRowFocusRunnable(scrollPos, 0, this))
            }
        }
    }

    fun showMessage(text: String) {
        loading.visibility = View.GONE
        emptyText.text = text
        emptyText.visibility = View.VISIBLE
    }

    companion object {
        const val DEFAULT_DAY_INDEX = 0

        /** selectDay as the Java listeners call it, with the activity first. */
        @JvmStatic
        fun selectDay(activity: ArchiveActivity, index: Int, scrollBottom: Boolean) {
            activity.selectDay(index, scrollBottom)
        }

        @JvmStatic
        fun parseTime(activity: ArchiveActivity, dateStr: String?): Long? {
            if (dateStr.isNullOrBlank()) return null
            val formats = listOf(
                "yyyy-MM-dd'T'HH:mm:ssXXX",
                "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
                "yyyy-MM-dd HH:mm:ss"
            )
            for (fmt in formats) {
                try {
                    val sdf = SimpleDateFormat(fmt, Locale.US)
                    // Patterns without an X offset field are read as UTC; the others take the
                    // offset from the text itself.
                    if (!fmt.contains("X")) sdf.timeZone = TimeZone.getTimeZone("UTC")
                    // A failed parse throws, and the catch moves on to the next pattern, so text
                    // with fractional seconds falls through to the second pattern.
                    return sdf.parse(dateStr)?.time
                } catch (_: Exception) {
                    // try next format
                }
            }
            return null
        }
    }
}
