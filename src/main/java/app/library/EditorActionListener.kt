/*
 * Handles the keyboard action key for two screens, selected by kind: 0 runs a library search, and
 * any other value submits the login form. Each branch returns false for action IDs other than the
 * one it expects, which leaves the event to default handling.
 */
package app.library

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.example.testapp.LibraryActivity
import com.example.testapp.LoginActivity

class EditorActionListener(private val host: AppCompatActivity, private val kind: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        when (kind) {
            0 -> {
                val activity = host as LibraryActivity
                if (actionId != EditorInfo.IME_ACTION_SEARCH) return false
                // Null text becomes an empty query.
                activity.searchQuery = v.text?.toString().orEmpty()
                // Only the movies section moves focus to the recycler after refreshing.
                if (activity.currentSection == ContentType.MOVIES) {
                    activity.showMovies()
                    activity.focusRecycler()
                } else {
                    activity.showSeries()
                }
                return true
            }
            else -> {
                val activity = host as LoginActivity
                if (actionId != EditorInfo.IME_ACTION_DONE) return false
                val service = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The keyboard is hidden and focus cleared before submitLogin runs.
                service.hideSoftInputFromWindow(v.windowToken, 0)
                v.clearFocus()
                activity.submitLogin()
                return true
            }
        }
    }
}
