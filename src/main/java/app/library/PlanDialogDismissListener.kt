/*
 * Closes the library screen when the plan dialog shown after a 403 goes away, since there is no
 * catalogue to browse without the Video Room in the plan.
 */
package app.library

import android.content.DialogInterface
import com.example.testapp.LibraryActivity

class PlanDialogDismissListener(private val activity: LibraryActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (!activity.isFinishing) activity.finish()
    }
}
