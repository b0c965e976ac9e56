/*
 * Loads an archive's day schedule on the IO dispatcher, then fills and shows it on the calling
 * context.
 */
package app.library

import android.view.View
import com.example.testapp.ArchiveActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import localization.Localization

suspend fun loadArchiveSuspend(archiveId: Int, activity: ArchiveActivity, query: String) {
        val schedule =
            withContext(Dispatchers.IO) { loadSchedule(archiveId, activity, query) }

        activity.loading.visibility = View.GONE

        // A null schedule only shows an error and leaves the old days untouched; otherwise the
        // days list is replaced and the first day is selected.
        if (schedule == null) {
            activity.showError(Localization.getString(2131755145))
            return
        } else {
            activity.days.clear()
            activity.days.addAll(schedule)
        }

        ArchiveActivity.selectDay(activity, 0, false)
        activity.daysRecycler.post(PostRunnable(0, activity))
    }
