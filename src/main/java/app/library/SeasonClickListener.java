/*
 * Handles a click on a season row. It hands the season change to EpisodePicker with the captured
 * adapter, selection reference, row, list, index and season rows, then posts a ListFocusRunnable
 * to the list.
 */
package app.library;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import helpers.EpisodePicker;
import runtime.Intrinsics;
import runtime.ValueRef;

import java.util.ArrayList;
import java.util.List;

public final class SeasonClickListener implements View.OnClickListener {
   public final RecyclerView list;
   public final ValueRef current;
   public final Integer index;
   public final List seasonRows;
   public final TextView row;
   public final EpisodeAdapter adapter;

   public SeasonClickListener(EpisodeAdapter adapter, ValueRef current, TextView row, RecyclerView list, Integer index,
         ArrayList seasonRows) {
      this.list = list;
      this.current = current;
      this.index = index;
      this.seasonRows = seasonRows;
      this.row = row;
      this.adapter = adapter;
   }

   @Override
   public final void onClick(View view) {
      // Each captured reference except index is null-checked, so a null throws before any
      // selection change; index may be null.
      Intrinsics.checkNotNullParameter(this.list, "$list");
      Intrinsics.checkNotNullParameter(this.current, "$current");
      Intrinsics.checkNotNullParameter(this.seasonRows, "$seasonRows");
      Intrinsics.checkNotNullParameter(this.row, "$row");
      Intrinsics.checkNotNullParameter(this.adapter, "$adapter");
      EpisodePicker.selectSeason(this.adapter, this.current, this.row, this.list, this.index, (ArrayList) this.seasonRows);
      // The focus runnable is posted to run later, on the list's queue, after selectSeason has
      // returned.
      this.list.post(new ListFocusRunnable(this.list, 0));
   }
}
