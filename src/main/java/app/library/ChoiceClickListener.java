/*
 * Click handler for a language button. It turns the useEnglish flag into Language.EN or
 * Language.RU, closes the dialog, then hands the language to the spec's callback.
 */
package app.library;

import android.view.View;

public final class ChoiceClickListener implements View.OnClickListener {
    public final g.g_2 dialog;
    public final ChoiceSpec spec;
    public final boolean useEnglish;

    public ChoiceClickListener(g.g_2 dialog, ChoiceSpec choiceSpec, boolean useEnglish) {
        this.dialog = dialog;
        this.spec = choiceSpec;
        this.useEnglish = useEnglish;
    }

    @Override
    public final void onClick(View view) {
        g.g_2 dlg = this.dialog;
        Y1.g_2.e(dlg, "$dlg");
        ChoiceSpec choiceSpec = this.spec;
        Y1.g_2.e(choiceSpec, "$spec");
        Language language = this.useEnglish ? Language.EN : Language.RU;
        // The dismiss comes first, so the callback always runs with this dialog already closed.
        dlg.dismiss();
        choiceSpec.callback.c(language);
    }
}
