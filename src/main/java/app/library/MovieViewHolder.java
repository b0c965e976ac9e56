/*
 * Holds the poster, title, progress text and progress bar of one item view. They are looked up by
 * id once in the constructor, so binding code can set them directly.
 */
package app.library;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.testapp.R;

public final class MovieViewHolder extends i1.U_2 {
    public final ImageView posterView;
    public final TextView titleView;
    public final TextView progressTextView;
    public final ProgressBar progressBar;

    public MovieViewHolder(View view) {
        super(view);
        // The view must contain these four ids with the matching widget types. A view of another
        // type under one of them makes its cast throw ClassCastException.
        View viewFindViewById = view.findViewById(R.id.posterView);
        X1.g_2.d(viewFindViewById, "findViewById(...)");
        this.posterView = (ImageView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.titleView);
        X1.g_2.d(viewFindViewById2, "findViewById(...)");
        this.titleView = (TextView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.progressText);
        X1.g_2.d(viewFindViewById3, "findViewById(...)");
        this.progressTextView = (TextView) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(R.id.progressBar);
        X1.g_2.d(viewFindViewById4, "findViewById(...)");
        this.progressBar = (ProgressBar) viewFindViewById4;
    }
}
