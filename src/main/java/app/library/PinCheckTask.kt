/*
 * The server check of the parental PIN, launched by LibraryActivity.submitPin once four digits were
 * entered. VerifyPinTask posts the PIN on the IO dispatcher; onResult gets the verdict, and an
 * accepted PIN hides the error text and runs onVerified, while a rejected one shows the error and
 * clears the field. A failed request shows its message. submitting, set by submitPin to block
 * repeated submissions, is released at the end. The completion argument is the parent-continuation
 * slot of the compiled coroutine form and is always null here.
 */
package app.library

import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.example.testapp.R
import core.AppHolder
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PinCheckTask(
    private val submitting: Ref.BooleanRef,
    private val onResult: (Boolean) -> Unit,
    private val onVerified: () -> Unit,
    private val error: TextView,
    private val input: EditText,
    private val token: String,
    private val pin: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val accepted = withContext(Dispatchers.IO) {
                VerifyPinTask(token, pin, null).invokeSuspend(Unit) as Boolean
            }
            onResult(accepted)
            if (accepted) {
                error.visibility = View.GONE
                onVerified()
            } else {
                error.text = AppHolder.getString(R.string.pin_wrong)
                error.visibility = View.VISIBLE
                input.setText("")
            }
        } catch (e: Exception) {
            Log.w("LibraryActivity", "PIN check failed", e)
            error.text = AppHolder.getString(R.string.library_toast_network_error, e.message ?: "")
            error.visibility = View.VISIBLE
        } finally {
            submitting.element = false
        }
    }
}
