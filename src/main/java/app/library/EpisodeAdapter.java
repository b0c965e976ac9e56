/*
 * Shows the episodes of one season as rows built in code instead of inflated. Which episodes
 * appear depends on the season-to-episodes map and on the shared selectedSeason holder: a() counts
 * and d() binds from the list stored under selectedSeason.f, and e() builds an empty row and its
 * holder. Each bound row gets two listeners. A click listener carries the dialog, the episode
 * callback and the row's episode. A key listener is handed the same rows, seasonKeys and
 * selectedSeason objects this adapter holds.
 */
package app.library;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.testapp.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EpisodeAdapter extends i1.y_2 {
    /**
     * Looked up with selectedSeason.f on every count and bind. The constructor takes a
     * LinkedHashMap, so iterating it follows insertion order.
     */
    public final Map episodesBySeason;
    /**
     * The same object is also handed to each row's SeasonKeyListener, so the adapter and those
     * listeners share one selected-season value.
     */
    public final X1.l_2 selectedSeason;

    public final Activity activity;
    public final Typeface boldTypeface;
    public final Typeface regularTypeface;
    public final MovieDetail header;

    public final Dialog dialog;
    public final W1.l_2 onEpisodeClick;
    public final List rows;
    public final List seasonKeys;

    public EpisodeAdapter(LinkedHashMap linkedHashMap, X1.l_2 selectedSeason, Activity activity, Typeface typeface, Typeface typeface2, MovieDetail movieDetail, Dialog dialog, LibraryActionLambda libraryActionLambda, ArrayList arrayList, List list) {
        this.episodesBySeason = linkedHashMap;
        this.selectedSeason = selectedSeason;
        this.activity = activity;
        this.boldTypeface = typeface;
        this.regularTypeface = typeface2;
        this.header = movieDetail;
        this.dialog = dialog;
        this.onEpisodeClick = libraryActionLambda;
        this.rows = arrayList;
        this.seasonKeys = list;
    }

    @Override
    public final int a() {
        // a() and d() both read selectedSeason.f at call time. After changing it, notify the
        // adapter, or the counts and bound rows disagree. A season missing from the map falls back
        // to emptyList().
        List list = (List) this.episodesBySeason.get(this.selectedSeason.f);
        return (list == null ? M1.q_2.f : list).size();
    }

    @Override
    public final void d(i1.U_2 viewHolder, int i) {
        EpisodeViewHolder episodeViewHolder = (EpisodeViewHolder) viewHolder;
        List episodes = (List) this.episodesBySeason.get(this.selectedSeason.f);
        if (episodes == null) {
            episodes = M1.q_2.f;
        }
        EpisodeItem episodeItem = (EpisodeItem) episodes.get(i);
        Integer num = episodeItem.episode;
        // A null episode number falls back to the row position plus one, so row i=2 shows "3". The
        // title and the subtitle below use the same fallback.
        String episodeNumberText = String.valueOf(num != null ? num.intValue() : i + 1);
        TextView textView = episodeViewHolder.numberView;
        textView.setText(episodeNumberText);
        c2.e_2 pattern = EpisodeTitleParser.episodePattern;
        MovieDetail movieDetail = this.header;
        // The episode title is passed to EpisodeTitleParser.cleanTitle together with the series
        // title from header.
        String cleanTitle = EpisodeTitleParser.cleanTitle(episodeItem.title, movieDetail.title);
        Integer num2 = episodeItem.episode;
        // When c2.h.o0 holds for the cleaned title, the title is replaced by the
        // episode_number_format string filled with the episode number. For example, a null number
        // in row i=4 gives 5.
        if (c2.h.o0(cleanTitle)) {
            Object[] formatArgs = new Object[1];
            formatArgs[0] = Integer.valueOf(num2 != null ? num2.intValue() : i + 1);
            cleanTitle = t2.d.N(R.string.episode_number_format, formatArgs);
        }
        TextView textView2 = episodeViewHolder.titleView;
        textView2.setText(cleanTitle);
        TextView textView3 = episodeViewHolder.subtitleView;
        // The subtitle gets the episode's season and the same number, so a missing episode number
        // still yields a value here.
        String seasonEpisode = EpisodeTitleParser.formatSeasonEpisode(episodeItem.season, num2 != null ? num2.intValue() : i + 1);
        textView3.setText(seasonEpisode);
        TextView textView4 = episodeViewHolder.badgeView;
        // Visibility is written in both branches, where 0 is View.VISIBLE and 8 is View.GONE. The
        // badge therefore never keeps what an earlier bind on this holder left.
        if (episodeItem.is4k) {
            textView4.setVisibility(0);
        } else {
            textView4.setVisibility(8);
        }
        View view = episodeViewHolder.rowView;
        // New listeners are built on each bind, so they capture this position's episode rather
        // than one from an earlier bind.
        view.setOnClickListener(new DialogClickListener(this.dialog, this.onEpisodeClick, episodeItem, 1));
        view.setOnKeyListener(new SeasonKeyListener(this.rows, this.seasonKeys, this.selectedSeason));
    }

    @Override
    public final i1.U_2 e(ViewGroup parent, int i) {
        X1.g_2.e(parent, "parent");
        Activity context = this.activity;
        LinearLayout rowView = new LinearLayout(context);
        // Horizontal row (orientation 0) with its children centred vertically (gravity 16 is
        // Gravity.CENTER_VERTICAL).
        rowView.setOrientation(0);
        rowView.setGravity(16);
        rowView.setBackgroundResource(R.drawable.focus_row);
        rowView.setFocusable(true);
        rowView.setClickable(true);
        int horizontalPadding = Y.c_2.P(context, 16);
        int verticalPadding = Y.c_2.P(context, 8);
        rowView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        i1.G_2 rowParams = new i1.G_2(-1, -2);
        rowParams.bottomMargin = Y.c_2.P(context, 6);
        rowView.setLayoutParams(rowParams);
        rowView.setMinimumHeight(Y.c_2.P(context, 56));
        TextView numberView = Y.c_2.Q(context, "", 22.0f, "#F4D35E");
        numberView.setTypeface(this.boldTypeface);
        numberView.setMinWidth(Y.c_2.P(context, 46));
        LinearLayout textColumn = new LinearLayout(context);
        textColumn.setOrientation(1);
        TextView titleView = Y.c_2.Q(context, "", 17.0f, "#FFFFFF");
        titleView.setTypeface(this.regularTypeface);
        // Titles and subtitles stay on one line and end in an ellipsis when they are too long.
        titleView.setMaxLines(1);
        TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.END;
        titleView.setEllipsize(truncateAt);
        TextView subtitleView = Y.c_2.Q(context, "", 12.0f, "#B8B8C0");
        subtitleView.setMaxLines(1);
        subtitleView.setEllipsize(truncateAt);
        textColumn.addView(titleView);
        textColumn.addView(subtitleView);
        // The badge text is always "4K"; d() only toggles whether it is shown.
        TextView badgeView = Y.c_2.Q(context, "4K", 11.0f, "#15151B");
        badgeView.setTypeface(this.boldTypeface);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#F4D35E"));
        gradientDrawable.setCornerRadius(Y.c_2.P(context, 6));
        badgeView.setBackground(gradientDrawable);
        int badgeHorizontalPadding = Y.c_2.P(context, 8);
        int badgeVerticalPadding = Y.c_2.P(context, 2);
        badgeView.setPadding(badgeHorizontalPadding, badgeVerticalPadding, badgeHorizontalPadding, badgeVerticalPadding);
        rowView.addView(numberView, new LinearLayout.LayoutParams(-2, -2));
        // Zero width with weight 1 gives the text column all the space left between the number and
        // the badge. This keeps the badge inside the row and makes long titles ellipsize.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
        layoutParams.setMarginStart(Y.c_2.P(context, 8));
        rowView.addView(textColumn, layoutParams);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams2.setMarginStart(Y.c_2.P(context, 10));
        rowView.addView(badgeView, layoutParams2);
        return new EpisodeViewHolder(rowView, numberView, titleView, subtitleView, badgeView);
    }
}
