package app.library;

import android.view.View;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

/**
 * Обработчики нажатий на строки:
 *  - kind==0: запоминает значение нажатой строки и отмечает её выбранной среди строк списка;
 *  - иначе: если плеер позволяет менять параметры дорожек (команда 29), применяет выбранную
 *    дорожку, обновляет выбор в списке и закрывает окно выбора.
 */
public final class RowClickListener implements View.OnClickListener {

    /**
     * For kind 0 the arguments are a holder, the row value, the list of row TextViews and the
     * clicked TextView. Otherwise they are the player control's TrackSelectionAdapter, the
     * player, the track group and the track selection.
     */
    public RowClickListener(Object chosen, Object value, Object rows, Object row, int kind) {
        this.chosen = chosen;
        this.value = value;
        this.rows = rows;
        this.row = row;
        this.kind = kind;
    }

    public final int kind;
    public final Object chosen;
    public final Object value;
    public final Object rows;
    public final Object row;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                X1.l_2 chosen = (X1.l_2) this.chosen;
                String r = (String) this.value;
                List rows = (List) this.rows;
                TextView row = (TextView) this.row;
                X1.g_2.e(chosen, "$chosen");
                X1.g_2.e(r, "$r");
                X1.g_2.e(rows, "$rows");
                X1.g_2.e(row, "$row");
                // The value is recorded first. Afterwards exactly one row is selected, the clicked
                // one, matched by identity rather than equals.
                chosen.f = r;
                Iterator it = rows.iterator();
                while (it.hasNext()) {
                    TextView textView = (TextView) it.next();
                    textView.setSelected(textView == row);
                }
                return;
            }
            default: {
                f1.g_2 this$0 = (f1.g_2) this.chosen;
                this$0.getClass();
                B0.e_2 player = (B0.e_2) (X.S_2) this.value;
                // If COMMAND_SET_TRACK_SELECTION_PARAMETERS (29) is unavailable the click does
                // nothing and the picker stays open.
                if (player.e(29)) {
                    e0.D_2 mediaPlayer = (e0.D_2) player;
                    r0.k_2 trackParameters = (r0.k_2) mediaPlayer.J();
                    trackParameters.getClass();
                    // The builder is seeded with the current parameters, so only the override for
                    // this track group and the l() call change them.
                    r0.j_2 trackParametersBuilder = new r0.j_2(trackParameters);
                    f1.o_2 trackSelection = (f1.o_2) this.row;
                    G1.Y_2 build = G1.G_2.o(trackSelection.b);
                    X.Y_2 trackGroup = (X.Y_2) this.rows;
                    trackParametersBuilder.f(new X.Z_2(trackGroup, build));
                    trackParametersBuilder.l(trackSelection.a.b.c, false);
                    mediaPlayer.Y(trackParametersBuilder.a());
                    // The list selection is updated and the window closed only after the new
                    // parameters are set on the player.
                    this$0.l(trackSelection.c);
                    this$0.d.v.dismiss();
                }
                return;
            }
        }
    }

}
