/*
 * Focus listener for a season row. When the row gains focus it hands the adapter, the X1.l_2
 * holder, the row TextView, the season RecyclerView, the selected index and the season rows list
 * to Ranges.onSeasonFocused; losing focus does nothing further. All the values it passes are fixed
 * at construction.
 */
package app.library;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import ui.Ranges;

public final class SeasonFocusListener implements View.OnFocusChangeListener {
    /**
     * selectedIndex may be null, as it is never checked below; the list must stay an ArrayList
     * because onFocusChange casts it back to one.
     */
    public SeasonFocusListener(EpisodeAdapter episodeAdapter, X1.l_2 holder, TextView textView, RecyclerView recyclerView, Integer selectedIndex, ArrayList list) {
        this.$current = holder;
        this.$selectedIndex = selectedIndex;
        this.$seasonRows = list;
        this.$row = textView;
        this.$adapter = episodeAdapter;
        this.$seasonList = recyclerView;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        // Every captured object except selectedIndex is checked for null on each focus change
        // before z is looked at, so a null one throws even when focus is lost.
        X1.l_2 current = this.$current;
        Intrinsics.checkNotNullParameter(current, "$current");
        List seasonRows = this.$seasonRows;
        Intrinsics.checkNotNullParameter(seasonRows, "$seasonRows");
        TextView row = this.$row;
        Intrinsics.checkNotNullParameter(row, "$row");
        EpisodeAdapter adapter = this.$adapter;
        Intrinsics.checkNotNullParameter(adapter, "$adapter");
        RecyclerView seasonList = this.$seasonList;
        Intrinsics.checkNotNullParameter(seasonList, "$list");
        // The view argument is ignored; the captured row is passed in its place.
        if (z) {
            Ranges.onSeasonFocused(
                    adapter,
                    current,
                    row,
                    seasonList,
                    this.$selectedIndex,
                    (ArrayList) seasonRows);
        }
    }

    public final X1.l_2 $current;
    public final Integer $selectedIndex;
    public final List $seasonRows;
    public final TextView $row;
    public final EpisodeAdapter $adapter;
    public final RecyclerView $seasonList;
}
