/*
 * Runs a debounced program search: it waits, loads programs on IO, and stores them only if the
 * activity's trimmed query still equals this one.
 */
package app.library

import android.util.Log
import com.example.testapp.LibraryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

suspend fun loadProgramList(activity: LibraryActivity, query: String, token: String) {
    // Debounce input before searching
    delay(350L)
    val programItems = try {
        withContext(Dispatchers.IO) {
            searchProgrammes(activity, token, query)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.w("LibraryActivity", "Program search failed: " + e.message)
        // A failed load stores an empty list, which clears the old results.
        listOf<ArchiveItem>()
    }

    // Drop results when the query changed meanwhile
    if (activity.searchQuery.trim().toString() != query) {
        // Returning here leaves searchPending, defaultItems and lastQuery as they were.
        return
    }

    activity.searchPending = false
    activity.defaultItems = programItems
    activity.lastQuery = query
    // Results are always stored, but the list is redrawn only in LIVE mode.
    if (activity.currentMode == ContentType.LIVE) {
        activity.refreshList()
    }
}

/**
 * The IO step of loadProgramList: the EPG search of SearchEpgCoroutine for the query, each hit
 * linked to the loaded channel it belongs to.
 */
@Suppress("UNCHECKED_CAST")
private fun searchProgrammes(activity: LibraryActivity, token: String, query: String): List<ArchiveItem> =
    SearchEpgCoroutine(null, activity, token, query).invokeSuspend(Unit) as List<ArchiveItem>
