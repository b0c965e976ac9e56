/*
 * Window-insets listener of the TV screens: pads the view it is set on by the system bars, so the
 * content never lies under a status or navigation bar. Kind 1 consumes the insets after padding;
 * any other kind passes them on to the children unchanged.
 */
package app.ui

import android.app.Activity
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class InsetsHandler(private val kind: Int, private val activity: Activity) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        if (activity.isFinishing) return insets
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        return if (kind == 1) WindowInsetsCompat.CONSUMED else insets
    }
}
