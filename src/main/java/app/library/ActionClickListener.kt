/*
 * Routes one click callback to one of several behaviours, chosen by the integer kind given at
 * construction, and casts the untyped target to whatever that behaviour expects. Kind 0 focuses
 * the library search box and forces the soft keyboard open. Kinds 1 to 4 and the fallback act on
 * player control objects. A kind paired with a target of another type throws ClassCastException
 * only when the click happens, not at construction.
 */
package app.library

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.example.testapp.LibraryActivity
import com.example.testapp.R

class ActionClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val activity = target as LibraryActivity
                // The cursor is switched on explicitly here, while SearchFocusListener turns it on
                // and off on later focus changes.
                activity.searchBox.isCursorVisible = true
                activity.searchBox.requestFocus()
                val service = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // SHOW_FORCED keeps the keyboard up even though the request comes from code rather
                // than from the user touching the field.
                service.showSoftInput(activity.searchBox, InputMethodManager.SHOW_FORCED)
            }
            1 -> {
                val controlView = target as f1.q_2
                // The negation of w0 is passed, so each click flips that flag.
                controlView.o(!controlView.w0)
            }
            2 -> {
                val controlView = (target as f1.g_2).f
                // Nothing happens when u0 is null or e(29) returns false, and in that case the
                // popup also stays open.
                controlView.u0?.let { controller ->
                    if ((controller as B0.e_2).e(29)) {
                        // The builder is seeded from the current J() value, and the built result
                        // goes back through Y on the same u0 object.
                        val parameters = (controlView.u0 as e0.D_2).J()
                        val player = controlView.u0
                        val builder = r0.j_2(parameters as r0.k_2)
                        builder.b(1)
                        builder.l(1, false)
                        val updated = builder.a()
                        (player as e0.D_2).Y(updated)
                        val resources = controlView.resources
                        val default = resources.getString(R.string.reads_default)
                        (controlView.q.e as Array<String>)[1] = default
                        controlView.v.dismiss()
                    }
                }
            }
            3 -> {
                val holder = (target as f1.m_2)
                // The adapter position comes from b(), so it reflects the row the holder is bound
                // to at click time.
                val position = holder.b()
                val anchor = holder.x.K
                // Positions 0 and 1 open the speed (r) or audio track (t) list with
                // displaySettingsWindow (x.e) at the settings button (K); any other position
                // dismisses the popup.
                when (position) {
                    0 -> holder.x.e(holder.x.r, anchor)
                    1 -> holder.x.e(holder.x.t, anchor)
                    else -> holder.x.v.dismiss()
                }
            }
            4 -> {
                val controlView = (target as f1.g_2).f
                // This uses the same null and e(29) guard as kind 2, but applies a different set
                // of builder calls and does not touch the label array.
                controlView.u0?.let { controller ->
                    if ((controller as B0.e_2).e(29)) {
                        val parameters = (controlView.u0 as e0.D_2).J()
                        val player = controlView.u0
                        val builder = r0.j_2(parameters as r0.k_2)
                        builder.b(3)
                        builder.e()
                        builder.i()
                        builder.k()
                        val updated = builder.a()
                        (player as e0.D_2).Y(updated)
                        controlView.v.dismiss()
                    }
                }
            }
            else -> {
                val layoutManager = target as f1.v_2
                // g() (resetHideCallbacks) runs for every view; only the overflow show and hide
                // buttons also start their animator (q shows, r hides).
                layoutManager.g()
                if (v.id == R.id.exo_overflow_show) {
                    layoutManager.q.start()
                } else if (v.id == R.id.exo_overflow_hide) {
                    layoutManager.r.start()
                }
            }
        }
    }
}
