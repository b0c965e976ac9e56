package app.library

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.example.testapp.LibraryActivity
import com.example.testapp.R

/**
 * kind picks the branch and fixes the type target must have; a mismatched pair throws
 * ClassCastException on click.
 */
class ActionClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val activity = target as LibraryActivity
                // Focus is requested before the keyboard is shown, so typed input goes to the
                // search box.
                activity.searchBox.isCursorVisible = true
                activity.searchBox.requestFocus()
                val service = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                service.showSoftInput(activity.searchBox, InputMethodManager.SHOW_FORCED)
            }
            1 -> {
                val popup = target as f1.q_2
                popup.o(!popup.w0)
            }
            2 -> {
                val popup = (target as f1.g_2).f
                popup.u0?.let { controller ->
                    if ((controller as B0.e_2).e(29)) {
                        val parameters = (popup.u0 as e0.D_2).J()
                        val player = popup.u0
                        val builder = r0.j_2(parameters as r0.k_2)
                        builder.b(1)
                        builder.l(1, false)
                        val updated = builder.a()
                        (player as e0.D_2).Y(updated)
                        val resources = popup.resources
                        val default = resources.getString(R.string.reads_default)
                        (popup.q.e as Array<String>)[1] = default
                        popup.v.dismiss()
                    }
                }
            }
            3 -> {
                val popup = (target as f1.m_2)
                val action = popup.b()
                val anchor = popup.x.K
                // Results 0 and 1 open the speed (r) or audio track (t) list with
                // displaySettingsWindow (x.e) at the settings button (K); any other result
                // dismisses the popup.
                when (action) {
                    0 -> popup.x.e(popup.x.r, anchor)
                    1 -> popup.x.e(popup.x.t, anchor)
                    else -> popup.x.v.dismiss()
                }
            }
            4 -> {
                val popup = (target as f1.g_2).f
                popup.u0?.let { controller ->
                    if ((controller as B0.e_2).e(29)) {
                        val parameters = (popup.u0 as e0.D_2).J()
                        val player = popup.u0
                        val builder = r0.j_2(parameters as r0.k_2)
                        builder.b(3)
                        builder.e()
                        builder.i()
                        builder.k()
                        val updated = builder.a()
                        (player as e0.D_2).Y(updated)
                        popup.v.dismiss()
                    }
                }
            }
            else -> {
                val popup = target as f1.v_2
                // g() (resetHideCallbacks) runs for every view; only the overflow show and hide
                // buttons also start their animator (q shows, r hides).
                popup.g()
                if (v.id == R.id.exo_overflow_show) {
                    popup.q.start()
                } else if (v.id == R.id.exo_overflow_hide) {
                    popup.r.start()
                }
            }
        }
    }
}
