/*
 * One-argument callback into LibraryActivity whose behavior is set by kind: item clicks, loading a
 * category from a ContinueItem, live previews, favorite toggling and a mark query. The argument is
 * cast to the type its kind expects, so passing any other type throws ClassCastException. Every
 * case returns Unit.INSTANCE except case 4, which returns isMarked's result.
 */
package app.library;

import android.view.View;

import com.example.testapp.LibraryActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LibraryItemHandler extends Lambda implements Function1 {
    public final int kind;
    public final LibraryActivity activity;

    public LibraryItemHandler(LibraryActivity libraryActivity, int kind) {
        super(1);
        this.kind = kind;
        this.activity = libraryActivity;
    }

    @Override
    public final Object invoke(Object value) {
        LiveChannelItem liveChannelItem = null;
        LibraryActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                Item item = (Item) value;
                Intrinsics.checkNotNullParameter(item, "item");
                int flag = LibraryActivity.defaultFlag;
                activity.onItemClick(item);
                return Unit.INSTANCE;
            }
            case 1: {
                ContinueItem item = (ContinueItem) value;
                Intrinsics.checkNotNullParameter(item, "item");
                int flag = LibraryActivity.defaultFlag;
                activity.openContinueItem(item);
                return Unit.INSTANCE;
            }
            case 2: {
                Item item = (Item) value;
                Intrinsics.checkNotNullParameter(item, "item");
                // Items that are not live channels are ignored here and no preview opens.
                if (item instanceof LiveChannelItem) {
                    liveChannelItem = (LiveChannelItem) item;
                }
                if (liveChannelItem != null) {
                    int flag = LibraryActivity.defaultFlag;
                    activity.showLivePreview(liveChannelItem);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                LiveChannelItem channel = (LiveChannelItem) value;
                Intrinsics.checkNotNullParameter(channel, "item");
                LiveChannelItem current = activity.previewChannel;
                // The preview is reopened only when none is shown or a channel with a different id
                // is shown; updatePreview runs either way.
                if (current == null || current.id != channel.id) {
                    activity.showLivePreview(channel);
                }
                activity.updatePreview(channel);
                View btnArchive = activity.btnPreviewArchive;
                // If btnPreviewArchive or btnPreviewFav is null, Intrinsics.throwUninitializedPropertyAccessException is called and then null
                // is thrown, so both fields must be set before this case runs.
                if (btnArchive == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnPreviewArchive");
                    throw null;
                }
                // 0 is View.VISIBLE: focus goes to the archive button when it is shown and to the
                // favorite button otherwise.
                if (btnArchive.getVisibility() == 0) {
                    View btnArchive2 = activity.btnPreviewArchive;
                    if (btnArchive2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnPreviewArchive");
                        throw null;
                    }
                    btnArchive2.requestFocus();
                } else {
                    View btnFav = activity.btnPreviewFav;
                    if (btnFav == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnPreviewFav");
                        throw null;
                    }
                    btnFav.requestFocus();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Item item = (Item) value;
                Intrinsics.checkNotNullParameter(item, "item");
                int flag = LibraryActivity.defaultFlag;
                return activity.isMarked(item);
            }
            default: {
                // Covers kind 5 and every other value not matched above.
                LiveChannelItem item = (LiveChannelItem) value;
                Intrinsics.checkNotNullParameter(item, "item");
                int flag = LibraryActivity.defaultFlag;
                activity.toggleFavorite(item);
                return Unit.INSTANCE;
            }
        }
    }
}
