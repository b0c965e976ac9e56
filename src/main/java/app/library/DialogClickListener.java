/*
 * Handles clicks for two kinds of dialog row, chosen by kind and read back from four untyped
 * slots. Kind 0 records a chosen string and highlights only the clicked row among its siblings.
 * Kind 1 closes a dialog and passes an episode, plus a value derived from the ordered list, to a
 * callback.
 * Each branch casts the slots back to the types its caller stored, so the slot contents must match
 * the kind.
 */
package app.library;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object callback;
    public final Object item;
    public final Object list;
    public DialogClickListener(Dialog dialog, Function2 onPlay, PickerEpisode episode, List list) {
        this.kind = 1;
        this.owner = dialog;
        this.callback = onPlay;
        this.item = episode;
        this.list = list;
    }
    /**
     * Stores the third argument in list and the fourth in item, the reverse of the typed
     * constructor's argument order. The kind comes from the caller; any kind but 0 and 1 does
     * nothing.
     */
    public DialogClickListener(Object owner, Object callback, Object list, Object item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
        this.list = list;
        this.item = item;
    }
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Ref.ObjectRef chosen = (Ref.ObjectRef) this.owner;
                Intrinsics.checkNotNullParameter(chosen, "$chosen");
                String issueKey = (String) this.callback;
                Intrinsics.checkNotNullParameter(issueKey, "$r");
                List list = (List) this.list;
                Intrinsics.checkNotNullParameter(list, "$rows");
                TextView clickedRow = (TextView) this.item;
                Intrinsics.checkNotNullParameter(clickedRow, "$row");
                chosen.element = issueKey;
                for (TextView row : (Iterable<TextView>) list) {
                    // Compares by identity, so exactly one row ends up selected when the clicked
                    // TextView is in the list, and none is selected when it is not.
                    row.setSelected(row == clickedRow);
                }
                return;
            case 1:
                Dialog dialog = (Dialog) this.owner;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Function2 onPlay = (Function2) this.callback;
                Intrinsics.checkNotNullParameter(onPlay, "$onPlay");
                PickerEpisode episode = (PickerEpisode) this.item;
                Intrinsics.checkNotNullParameter(episode, "$e");
                List list2 = (List) this.list;
                Intrinsics.checkNotNullParameter(list2, "$ordered");
                dialog.dismiss();
                onPlay.invoke(episode, list2.subList(list2.indexOf(episode) + 1, list2.size()));
                return;
        }
    }
}
