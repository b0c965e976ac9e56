/*
 * Forwards a click on a feed row to the adapter's onItemClick callback with the row's item. The
 * kind given at construction selects a branch, but every branch, including the default for values
 * above 7, runs the same steps and calls onItemClick.invoke with the stored item, so the kind does not
 * change what happens.
 */
package app.library;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final FeedAdapter owner;
    public final Item item;
    /**
     * The item passed here is the one delivered on every click for the listener's lifetime;
     * nothing is looked up at click time.
     */
    public ItemClickListener(FeedAdapter feedAdapter, Item item, int kind) {
        this.kind = kind;
        this.owner = feedAdapter;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FeedAdapter feedAdapter = this.owner;
                Intrinsics.checkNotNullParameter(feedAdapter, "this$0");
                Item item = this.item;
                Intrinsics.checkNotNullParameter(item, "$item");
                // Delivers the item captured at construction; no branch reads the clicked view
                // argument.
                feedAdapter.onItemClick.invoke(item);
                return;
            case 1:
                FeedAdapter feedAdapter2 = this.owner;
                Intrinsics.checkNotNullParameter(feedAdapter2, "this$0");
                Item item2 = this.item;
                Intrinsics.checkNotNullParameter(item2, "$item");
                feedAdapter2.onItemClick.invoke(item2);
                return;
            case 2:
                FeedAdapter feedAdapter3 = this.owner;
                Intrinsics.checkNotNullParameter(feedAdapter3, "this$0");
                Item item3 = this.item;
                Intrinsics.checkNotNullParameter(item3, "$item");
                feedAdapter3.onItemClick.invoke(item3);
                return;
            case 3:
                FeedAdapter feedAdapter4 = this.owner;
                Intrinsics.checkNotNullParameter(feedAdapter4, "this$0");
                Item item4 = this.item;
                Intrinsics.checkNotNullParameter(item4, "$item");
                feedAdapter4.onItemClick.invoke(item4);
                return;
            case 4:
                FeedAdapter feedAdapter5 = this.owner;
                Intrinsics.checkNotNullParameter(feedAdapter5, "this$0");
                Item item5 = this.item;
                Intrinsics.checkNotNullParameter(item5, "$item");
                feedAdapter5.onItemClick.invoke(item5);
                return;
            case 5:
                FeedAdapter feedAdapter6 = this.owner;
                Intrinsics.checkNotNullParameter(feedAdapter6, "this$0");
                Item item6 = this.item;
                Intrinsics.checkNotNullParameter(item6, "$item");
                feedAdapter6.onItemClick.invoke(item6);
                return;
            case 6:
                FeedAdapter feedAdapter7 = this.owner;
                Intrinsics.checkNotNullParameter(feedAdapter7, "this$0");
                Item item7 = this.item;
                Intrinsics.checkNotNullParameter(item7, "$item");
                feedAdapter7.onItemClick.invoke(item7);
                return;
            case 7:
                FeedAdapter feedAdapter8 = this.owner;
                Intrinsics.checkNotNullParameter(feedAdapter8, "this$0");
                Item item8 = this.item;
                Intrinsics.checkNotNullParameter(item8, "$item");
                feedAdapter8.onItemClick.invoke(item8);
                return;
            default:
                FeedAdapter feedAdapter9 = this.owner;
                Intrinsics.checkNotNullParameter(feedAdapter9, "this$0");
                Item item9 = this.item;
                Intrinsics.checkNotNullParameter(item9, "$item");
                feedAdapter9.onItemClick.invoke(item9);
                return;
        }
    }
}
