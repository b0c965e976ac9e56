/*
 * Base of the app's RecyclerView holders that report their own row: position() and b() give the
 * holder's position in its adapter (NO_POSITION, -1, while it is not bound).
 */
package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewHolder extends RecyclerView.ViewHolder {
    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /** The holder's position in its adapter. */
    public final int position() {
        return getBindingAdapterPosition();
    }

    /** The same position under the name the focus listener uses. */
    public final int b() {
        return getBindingAdapterPosition();
    }
}
