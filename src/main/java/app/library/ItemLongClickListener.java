/*
 * Routes a long press on a feed row to the adapter: kind 0 hands the item to onItemClick, and any
 * other kind hands it to onItemFavorite.
 */
package app.library;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final FeedAdapter owner;
    public final Item item;
    public ItemLongClickListener(FeedAdapter feedAdapter, Item item, int kind) {
        this.kind = kind;
        this.owner = feedAdapter;
        this.item = item;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:
                FeedAdapter feedAdapter = this.owner;
                Intrinsics.checkNotNullParameter(feedAdapter, "this$0");
                Item item = this.item;
                Intrinsics.checkNotNullParameter(item, "$item");
                feedAdapter.onItemClick.invoke(item);
                // Returning true marks the long press as consumed, so Android does not also
                // deliver a normal click for it.
                return true;
            default:
                FeedAdapter feedAdapter2 = this.owner;
                Intrinsics.checkNotNullParameter(feedAdapter2, "this$0");
                Item item2 = this.item;
                Intrinsics.checkNotNullParameter(item2, "$item");
                feedAdapter2.onItemFavorite.invoke(item2);
                return true;
        }
    }
}
