/*
 * Moves focus to a stored position in one of two lists of a LibraryActivity. Variant 0 works on
 * recycler: it asks a GridLayoutManager for the view p returns for $requestPos, focuses it when
 * present and otherwise focuses the RecyclerView itself. Any other variant works on
 * continueRecycler through a LinearLayoutManager and focuses the view at $requestPos only if one
 * comes back, doing nothing otherwise. Each branch throws the Kotlin uninitialized-property
 * exception when its list field is null.
 */
package app.library;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.testapp.LibraryActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FocusRunnable implements Runnable {
    /**
     * i is the list position to focus, stored as $requestPos; variant picks which list it applies
     * to.
     */
    public FocusRunnable(LibraryActivity libraryActivity, int i, int variant) {
        this.variant = variant;
        this.this$0 = libraryActivity;
        this.$requestPos = i;
    }

    @Override
    public final void run() {
        switch (variant) {
            case 0: {
                int i = LibraryActivity.DEFAULT_VALUE;

                Intrinsics.checkNotNullParameter(this.this$0, "this$0");
                RecyclerView recyclerView = this.this$0.recycler;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recycler");
                    throw null;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                GridLayoutManager gridLayoutManager = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
                View viewByPosition = gridLayoutManager != null ? gridLayoutManager.p(this.$requestPos) : null;

                if (viewByPosition != null) {
                    viewByPosition.requestFocus();
                } else {
                    // Fall back to the list itself when the item is not laid out.
                    RecyclerView recycler = this.this$0.recycler;
                    if (recycler == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recycler");
                        throw null;
                    }
                    recycler.requestFocus();
                }
                return;
            }
            default: {
                int i = LibraryActivity.DEFAULT_VALUE;

                Intrinsics.checkNotNullParameter(this.this$0, "this$0");
                RecyclerView recyclerView = this.this$0.continueRecycler;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("continueRecycler");
                    throw null;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // GridLayoutManager extends LinearLayoutManager, so a grid also passes this check;
                // any other layout manager, or none, skips focusing.
                LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                if (linearLayoutManager != null) {

                    View viewByPosition = linearLayoutManager.p(this.$requestPos);

                    // Unlike variant 0, a missing view gets no fallback, so focus stays where it
                    // was.
                    if (viewByPosition != null) {
                        viewByPosition.requestFocus();
                    }
                }
                return;
            }
        }
    }

    public final int variant;
    public final LibraryActivity this$0;
    /**
     * Position looked up in whichever list the variant chooses.
     */
    public final int $requestPos;
}
