/*
 * Runs one of five actions on a LibraryActivity, chosen by the variant fixed at construction.
 * Variant 0 calls a0 with 0 on the activity's recycler, then posts a variant 1 instance on that
 * same RecyclerView to run 120 ms later. Variant 1 asks a GridLayoutManager for the view p returns
 * for index 0 and focuses it, or focuses the RecyclerView itself when none comes back. Variant 2
 * calls refreshContent, 3 shows a short toast from a string resource, and any other value calls
 * hideLoading before that same toast.
 */
package app.library;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.testapp.LibraryActivity;

import kotlin.jvm.internal.Intrinsics;
import util.ResourceHelper;

public final class DeferredFocusRunnable implements Runnable {
    /**
     * variant picks the branch in run; every value other than 0 to 3 takes the default branch.
     */
    public DeferredFocusRunnable(LibraryActivity libraryActivity, int variant) {
        this.variant = variant;
        this.this$0 = libraryActivity;
    }

    @Override
    public final void run() {
        switch (variant) {
            case 0: {
                int i = LibraryActivity.DEFAULT_VALUE;

                Intrinsics.checkNotNullParameter(this.this$0, "this$0");
                RecyclerView recyclerView = this.this$0.recycler;
                // An unset recycler throws the Kotlin uninitialized-property exception, so the
                // throw null after it is never reached.
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recycler");
                    throw null;
                }
                recyclerView.a0(0);
                // The field is read and checked again rather than reusing the local from above.
                RecyclerView recycler = this.this$0.recycler;
                if (recycler == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recycler");
                    throw null;
                }
                // Focus the first item after the list has had time to lay out.
                recycler.postDelayed(new DeferredFocusRunnable(this.this$0, 1), 120L);
                return;
            }
            case 1: {
                int i = LibraryActivity.DEFAULT_VALUE;

                Intrinsics.checkNotNullParameter(this.this$0, "this$0");
                RecyclerView recyclerView = this.this$0.recycler;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recycler");
                    throw null;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // A layout manager that is not a GridLayoutManager, or none at all, gives null
                // here and leads to the fallback below.
                GridLayoutManager gridLayoutManager = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
                View viewByPosition = gridLayoutManager != null ? gridLayoutManager.p(0) : null;
                if (viewByPosition != null) {
                    viewByPosition.requestFocus();
                } else {
                    // With no view for index 0, focus goes to the RecyclerView as a whole.
                    RecyclerView recycler = this.this$0.recycler;
                    if (recycler == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recycler");
                        throw null;
                    }
                    recycler.requestFocus();
                }
                return;
            }
            case 2: {
                int i = LibraryActivity.DEFAULT_VALUE;

                Intrinsics.checkNotNullParameter(this.this$0, "this$0");
                this.this$0.refreshContent();
                return;
            }
            case 3:
                Intrinsics.checkNotNullParameter(this.this$0, "this$0");
                // The text comes from a string resource looked up through ResourceHelper; the
                // default branch shows the same resource.
                Toast.makeText(this.this$0, ResourceHelper.getString(2131755086), Toast.LENGTH_SHORT).show();
                return;
            default:
                Intrinsics.checkNotNullParameter(this.this$0, "this$0");
                // hideLoading is called on the activity before the same toast as in variant 3 is
                // shown.
                LibraryActivity.hideLoading(this.this$0);
                Toast.makeText(this.this$0, ResourceHelper.getString(2131755086), Toast.LENGTH_SHORT).show();
                return;
        }
    }

    /**
     * Branch selector for run: 0 to 3, anything else means the default.
     */
    public final int variant;
    /**
     * The activity every branch acts on.
     */
    public final LibraryActivity this$0;
}
