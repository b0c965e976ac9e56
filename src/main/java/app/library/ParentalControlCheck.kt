/*
 * Launched by LibraryActivity.guardedAction when an adult package, channel or archive is opened
 * while the parental unlock has run out. It asks for the 4-digit PIN in a dialog: four typed
 * digits (PinInputWatcher), the keyboard's Done key (SearchEditorListener) or the OK button
 * (PinDialogLambda) submit it through LibraryActivity.submitParentalPin, which verifies it on the
 * server, opens the gate and closes the dialog; the guarded action then runs. Cancel drops it.
 * The completion argument is the parent-continuation slot of the compiled coroutine form and is
 * always null here.
 */
package app.library

import android.app.Dialog
import android.graphics.Color
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.session.AccessGate
import com.example.testapp.LibraryActivity
import com.example.testapp.R
import core.AppHolder
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class ParentalControlCheck(
    private val action: () -> Any?,
    private val activity: LibraryActivity,
    private val token: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Another PIN entry may have opened the gate while this one was queued.
        if (System.currentTimeMillis() < AccessGate.until) {
            action()
            return
        }
        if (activity.isFinishing) return

        val checking = Ref.BooleanRef()
        val dialogRef = Ref.ObjectRef<Dialog?>()
        val onVerified: () -> Unit = { action() }

        val padding = LibraryDialogs.dpToPx(activity, 20)
        val layout = LinearLayout(activity)
        layout.orientation = LinearLayout.VERTICAL
        layout.setPadding(padding, padding / 2, padding, 0)
        val input = EditText(activity)
        input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        input.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
        input.imeOptions = EditorInfo.IME_ACTION_DONE
        input.hint = "\u2022\u2022\u2022\u2022"
        val error = TextView(activity)
        error.setTextColor(Color.parseColor("#FF6B6B"))
        error.visibility = View.GONE
        layout.addView(input)
        layout.addView(error)

        input.addTextChangedListener(PinInputWatcher(checking, input, error, activity, dialogRef, onVerified, token))
        input.setOnEditorActionListener(SearchEditorListener(checking, input, error, activity, dialogRef, onVerified, token))

        val dialog = AlertDialog.Builder(activity)
            .setTitle(AppHolder.getString(R.string.pin_title))
            .setView(layout)
            .setPositiveButton(AppHolder.getString(R.string.dialog_ok), null)
            .setNegativeButton(AppHolder.getString(R.string.btn_cancel), null)
            .create()
        dialogRef.element = dialog
        // OK submits without closing; the dialog closes only once the PIN is accepted.
        val submit = PinDialogLambda(checking, input, error, activity, dialogRef, onVerified, token)
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { submit.invoke(dialog) }
            input.requestFocus()
        }
        dialog.show()
    }
}
