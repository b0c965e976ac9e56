/*
 * Shows resume entries as inflated item_movie cards. a() is the list size, and d() fills the
 * title, progress text, progress bar and poster from the MessageItem at that position. Clicks go
 * to an ActionClickListener2 built with this adapter, code 4 and the item.
 */
package app.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.testapp.R;

import java.util.ArrayList;
import java.util.List;

public final class ResumeAdapter extends i1.y_2 {
    public final List items;
    public final W1.l_2 onItemClick;

    public ResumeAdapter(ArrayList arrayList, LibraryItemAction action) {
        this.items = arrayList;
        this.onItemClick = action;
    }

    @Override
    public final int a() {
        return this.items.size();
    }

    @Override
    public final void d(i1.U_2 viewHolder, int i) {
        MovieViewHolder movieViewHolder = (MovieViewHolder) viewHolder;
        MessageItem item = (MessageItem) this.items.get(i);
        movieViewHolder.titleView.setText(EpisodeTitleParser.buildEpisodeLabel(item.title));
        // item.percent goes into the text as it is, while the bar gets Y.c_2.j(item.percent, 0,
        // 100).
        movieViewHolder.progressTextView.setText(t2.d.N(R.string.resume_progress_format, Integer.valueOf(item.percent)));
        movieViewHolder.progressBar.setProgress(Y.c_2.j(item.percent, 0, 100));
        String posterUrl = item.posterUrl;
        // A null or empty poster URL skips the image request, leaving the poster view with
        // whatever it already showed.
        if (posterUrl != null && posterUrl.length() != 0) {
            ImageView imageView = movieViewHolder.posterView;
            Context context = imageView.getContext();
            o1.j_2 imageLoader = o1.a_2.a(context);
            y1.h request = new y1.h(imageView.getContext());
            request.c = posterUrl;
            request.c(imageView);
            request.b();
            imageLoader.b(request.a());
        }
        movieViewHolder.a.setOnClickListener(new ActionClickListener2(this, 4, item));
    }

    @Override
    public final i1.U_2 e(ViewGroup parent, int i) {
        X1.g_2.e(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie, parent, false);
        // Each new view has the platform default focus highlight turned off and gets a
        // FocusChangeListener with code 2 before the holder looks up its children.
        PlatformCompat.disableDefaultFocusHighlight(view);
        view.setOnFocusChangeListener(new FocusChangeListener(2));
        return new MovieViewHolder(view);
    }
}
