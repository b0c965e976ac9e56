/*
 * Button action of the plan dialog shown after the catalogue answered 403 (the Video Room is not
 * in the plan or the plan has run out): it closes the dialog, and the dialog's
 * PlanDialogDismissListener then leaves the library screen.
 */
package app.library

import android.app.Dialog

object PlanDialogAction : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        if (dialog.isShowing) dialog.dismiss()
    }
}
