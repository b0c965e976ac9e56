/*
 * Runs one of several deferred actions on the library screen, picked by the integer code given at
 * construction, so callers can post it to a view's queue. Each action reads or changes state held
 * by the activity: its grid, search box, search bar, popup target and preview. Code 0 posts a new
 * task with code 2 after a delay, so one task can chain another. Any code outside 0 to 8 runs the
 * load-failure path.
 */
package app.library

import android.content.Context
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.example.testapp.LibraryActivity
import core.AppHolder

class LibraryActionTask(
    val activity: LibraryActivity,
    val actionId: Int
) : Runnable {
    override fun run() {
        when (actionId) {
            0 -> {
                activity.recycler.scrollToPosition(0)
                // Focus the first card once the grid has settled
                activity.recycler.postDelayed(LibraryActionTask(activity, 2), 120L)
            }
            1 -> {
                val focused = activity.getCurrentFocus()
                // A view whose id has no resource entry logs as view, and no focused view logs as
                // none.
                val focusId = focused?.let { runCatching { activity.getResources().getResourceEntryName(it.getId()) }.getOrDefault("view") }
                Log.d("MilashaSearch", "after leave: focus=${focusId ?: "none"}")
            }
            2 -> {
                // The safe cast gives null for any other layout manager type, so focus then falls
                // back to the grid itself.
                val lm = activity.recycler.getLayoutManager() as? GridLayoutManager
                val firstCard = lm?.findViewByPosition(0)
                if (firstCard != null) {
                    firstCard.requestFocus()
                } else {
                    activity.recycler.requestFocus()
                }
            }
            3 -> activity.showKeyboardAttempt(0)
            4 -> {
                // Nothing runs when no popup target is set.
                activity.popupTarget?.onContextLine()
            }
            5 -> {
                // Focus is checked when the task runs, not when it is posted, so a box refocused
                // in between keeps its keyboard and focusability.
                if (!activity.searchBox.isFocused()) {
                    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(activity.searchBox.getWindowToken(), 0)
                    activity.searchBox.setCursorVisible(false)
                    activity.searchBox.setFocusable(false)
                    activity.searchBox.setFocusableInTouchMode(false)
                    if (!activity.searchBar.isFocused()) {
                        // drawable resource id
                        activity.searchBar.setBackgroundResource(2131230849)
                    }
                }
            }
            6 -> {
                // Only exits search if the box still holds focus when the keyboard closes.
                if (activity.searchBox.isFocused()) {
                    Log.d("MilashaSearch", "keyboard closed while typing -> leave the search box")
                    activity.exitSearch()
                }
            }
            7 -> {
                // Stop movie preview
                activity.stopMoviePreview()
            }
            8 -> {
                // string resource id
                val refId = 2131755094
                val msg = AppHolder.get(refId)
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
            }
            else -> {
                // Reached for every code other than 0 to 8, negatives included.
                LibraryActivity.onLoadFailed(activity)
                // string resource id
                val refreshFailedId = 2131755094
                val msg = AppHolder.get(refreshFailedId)
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
