/*
 * Keeps the search tab in step with focus: the cursor, the tab background and the soft keyboard
 * all follow hasFocus.
 */
package app.library

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.example.testapp.LibraryActivity
import com.example.testapp.R

class SearchFocusListener(
    private val activity: LibraryActivity,
    private val tabView: View,
    private val tabFocusListener: View.OnFocusChangeListener
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        activity.searchBox.isCursorVisible = hasFocus
        val layout = if (hasFocus) R.drawable.pill_orange else R.drawable.live_category_button
        tabView.setBackgroundResource(layout)
        // The wrapped listener receives the tab view rather than v, so the tab's own focus
        // handling runs as if the tab had changed focus.
        tabFocusListener.onFocusChange(tabView, hasFocus)
        val margin = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (hasFocus) {
            margin.showSoftInput(activity.searchBox, InputMethodManager.SHOW_FORCED)
        } else {
            margin.hideSoftInputFromWindow(activity.searchBox.windowToken, 0)
        }
    }
}
