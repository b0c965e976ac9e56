/*
 * Action of a row of the overflow popup menu (LibraryDialogs.showPopupMenu), chosen by kind: 0
 * opens the account dialog (TvDialogAction kind 0), 1 the language picker, and 2 the report-a-problem
 * dialog for the menu's section (LibraryDialogAction kind 2, which reads the context line when it
 * opens). The popup is already dismissed when a row action runs.
 */
package app.library;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MenuItemAction extends Lambda implements Function0 {
    public final int kind;
    public final Activity activity;
    public final Section section;
    public final Function0 contextLine;

    public MenuItemAction(Activity activity, int kind) {
        this(activity, Section.HOME, null, kind);
    }

    public MenuItemAction(Activity activity, Section section, Function0 contextLine, int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
        this.section = section;
        this.contextLine = contextLine;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new TvDialogAction(this.activity, 0).invoke();
            case 1:
                LibraryDialogs.INSTANCE.showLanguagePicker(this.activity);
                return Unit.INSTANCE;
            default:
                // Without a context line (a row built with the two-argument constructor) the
                // report carries no extra context.
                Function0 line = this.contextLine != null ? this.contextLine : CountryMapProvider.BLANK;
                return new LibraryDialogAction(this.activity, this.section, line, 2).invoke(null);
        }
    }
}
