/*
 * Holds a Home view for the update check (UpdateCheckCoroutine.checkForUpdate's resultSink), kind 0:
 * when a newer build is found, the held update button is shown and made focusable so that the
 * update dialog can be opened again later (HomeClickListener index 2).
 */
package app.library;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FocusHolder extends Lambda implements Function1 {
    public final int kind;
    public final View view;

    public FocusHolder(int kind, View view) {
        super(1);
        this.kind = kind;
        this.view = view;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object info) {
        // The argument is the UpdateInfo that was found; the button itself carries no text of it.
        View view = this.view;
        view.setVisibility(View.VISIBLE);
        view.setFocusable(true);
        view.setAlpha(1.0f);
        return Unit.INSTANCE;
    }
}
