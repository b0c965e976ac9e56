/*
 * Forwards a click on a feed row to the adapter's onItemRemove callback with the row's item. The
 * kind given at construction selects a branch, but every branch, including the default for values
 * above 7, runs the same steps and calls onItemRemove.c with the stored item, so the kind does not
 * change what happens.
 */
package app.library;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final FeedAdapter owner;
    public final Item item;
    /**
     * The item passed here is the one delivered on every click for the listener's lifetime;
     * nothing is looked up at click time.
     */
    public ItemClickListener(FeedAdapter feedAdapter, Item item, int i) {
        this.kind = i;
        this.owner = feedAdapter;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FeedAdapter feedAdapter = this.owner;
                Y1.g_2.e(feedAdapter, "this$0");
                Item item = this.item;
                Y1.g_2.e(item, "$item");
                // Delivers the item captured at construction; no branch reads the clicked view
                // argument.
                feedAdapter.onItemRemove.c(item);
                return;
            case 1:
                FeedAdapter feedAdapter2 = this.owner;
                Y1.g_2.e(feedAdapter2, "this$0");
                Item item2 = this.item;
                Y1.g_2.e(item2, "$item");
                feedAdapter2.onItemRemove.c(item2);
                return;
            case 2:
                FeedAdapter feedAdapter3 = this.owner;
                Y1.g_2.e(feedAdapter3, "this$0");
                Item item3 = this.item;
                Y1.g_2.e(item3, "$item");
                feedAdapter3.onItemRemove.c(item3);
                return;
            case 3:
                FeedAdapter feedAdapter4 = this.owner;
                Y1.g_2.e(feedAdapter4, "this$0");
                Item item4 = this.item;
                Y1.g_2.e(item4, "$item");
                feedAdapter4.onItemRemove.c(item4);
                return;
            case 4:
                FeedAdapter feedAdapter5 = this.owner;
                Y1.g_2.e(feedAdapter5, "this$0");
                Item item5 = this.item;
                Y1.g_2.e(item5, "$item");
                feedAdapter5.onItemRemove.c(item5);
                return;
            case 5:
                FeedAdapter feedAdapter6 = this.owner;
                Y1.g_2.e(feedAdapter6, "this$0");
                Item item6 = this.item;
                Y1.g_2.e(item6, "$item");
                feedAdapter6.onItemRemove.c(item6);
                return;
            case 6:
                FeedAdapter feedAdapter7 = this.owner;
                Y1.g_2.e(feedAdapter7, "this$0");
                Item item7 = this.item;
                Y1.g_2.e(item7, "$item");
                feedAdapter7.onItemRemove.c(item7);
                return;
            case 7:
                FeedAdapter feedAdapter8 = this.owner;
                Y1.g_2.e(feedAdapter8, "this$0");
                Item item8 = this.item;
                Y1.g_2.e(item8, "$item");
                feedAdapter8.onItemRemove.c(item8);
                return;
            default:
                FeedAdapter feedAdapter9 = this.owner;
                Y1.g_2.e(feedAdapter9, "this$0");
                Item item9 = this.item;
                Y1.g_2.e(item9, "$item");
                feedAdapter9.onItemRemove.c(item9);
                return;
        }
    }
}
