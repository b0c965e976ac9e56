/*
 * Click handler for a language button. It turns the useEnglish flag into Language.EN or
 * Language.RU, closes the dialog, then hands the language to the spec's callback.
 */
package app.library;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AlertDialog;

public final class ChoiceClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final ChoiceSpec spec;
    public final boolean useEnglish;

    public ChoiceClickListener(AlertDialog dialog, ChoiceSpec choiceSpec, boolean useEnglish) {
        this.dialog = dialog;
        this.spec = choiceSpec;
        this.useEnglish = useEnglish;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog dlg = this.dialog;
        Intrinsics.checkNotNullParameter(dlg, "$dlg");
        ChoiceSpec choiceSpec = this.spec;
        Intrinsics.checkNotNullParameter(choiceSpec, "$spec");
        Language language = this.useEnglish ? Language.EN : Language.RU;
        // The dismiss comes first, so the callback always runs with this dialog already closed.
        dlg.dismiss();
        choiceSpec.callback.invoke(language);
    }
}
