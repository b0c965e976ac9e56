/*
 * Handles clicks for three kinds of dialog row, chosen by kind and read back from four untyped
 * slots. Kind 0 records a chosen string and highlights only the clicked row among its siblings.
 * Kind 1 closes a dialog and passes an episode, plus a value derived from the ordered list, to a
 * callback. Any other kind applies a track selection to a player and closes the host's dialog.
 * Each branch casts the slots back to the types its caller stored, so the slot contents must match
 * the kind.
 */
package app.library;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object callback;
    public final Object item;
    public final Object list;
    public DialogClickListener(Dialog dialog, X1.p_2 suspendFunction2, Episode2 episode2, List list) {
        this.kind = 1;
        this.owner = dialog;
        this.callback = suspendFunction2;
        this.item = episode2;
        this.list = list;
    }
    /**
     * Stores the third argument in list and the fourth in item, the reverse of the typed
     * constructor's argument order. The kind comes from the caller, so 0 or any value above 1
     * reaches its matching branch.
     */
    public DialogClickListener(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.owner = obj;
        this.callback = obj2;
        this.list = obj3;
        this.item = obj4;
    }
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Y1.l_2 chosen = (Y1.l_2) this.owner;
                Y1.g_2.e(chosen, "$chosen");
                String str = (String) this.callback;
                Y1.g_2.e(str, "$r");
                List list = (List) this.list;
                Y1.g_2.e(list, "$rows");
                TextView textView = (TextView) this.item;
                Y1.g_2.e(textView, "$row");
                chosen.f = str;
                for (TextView row : (Iterable<TextView>) list) {
                    // Compares by identity, so exactly one row ends up selected when the clicked
                    // TextView is in the list, and none is selected when it is not.
                    row.setSelected(row == textView);
                }
                return;
            case 1:
                Dialog dialog = (Dialog) this.owner;
                Y1.g_2.e(dialog, "$dialog");
                X1.p_2 suspendFunction2 = (X1.p_2) this.callback;
                Y1.g_2.e(suspendFunction2, "$onPlay");
                Episode2 episode2 = (Episode2) this.item;
                Y1.g_2.e(episode2, "$e");
                List list2 = (List) this.list;
                Y1.g_2.e(list2, "$ordered");
                dialog.dismiss();
                suspendFunction2.f(episode2, x2.d.V(list2, episode2));
                return;
            default:
                f1.h selectionHost = (f1.h) this.owner;
                selectionHost.getClass();
                B0.e_2 player = (B0.e_2) (X.Q_2) this.callback;
                // When player.e(29) is false the whole branch is skipped, so no parameters change
                // and the dialog stays open.
                if (player.e(29)) {
                    e0.D_2 playbackPlayer = (e0.D_2) player;
                    r0.k_2 parameters = (r0.k_2) playbackPlayer.J();
                    parameters.getClass();
                    // Builds from the player's current parameters, then adds the override for this
                    // group and its track indices before applying the result with Z.
                    r0.j_2 builder = new r0.j_2(parameters);
                    f1.q_2 trackInfo = (f1.q_2) this.item;
                    G1.Y_2 trackIndices = G1.G_2.o(trackInfo.b);
                    X.X_2 group = (X.X_2) this.list;
                    builder.f(new X.Y_2(group, trackIndices));
                    builder.l(trackInfo.a.b.c, false);
                    playbackPlayer.Z(builder.a());
                    // Reports trackInfo.c to the host only after the new parameters are applied,
                    // then closes the host's dialog.
                    selectionHost.l(trackInfo.c);
                    selectionHost.d.v.dismiss();
                }
                return;
        }
    }
}
