/*
 * Moves focus in LibraryActivity's lists, with mode choosing the target. Mode 0 uses the continue
 * list's LinearLayoutManager. Mode 1 uses the main grid's GridLayoutManager and falls back to the
 * recycler itself. Modes 2 and default focus the main recycler's holder at the position. Mode 3
 * treats position as an attempt count. A null recycler field ends in a thrown exception, while a
 * missing item view leaves focus unchanged except in mode 1.
 */
package app.library;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.testapp.LibraryActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FocusTask implements Runnable {
    /**
     * Picks one of five branches in run; mode 2 and the default branch are identical.
     */
    public final int mode;
    public final LibraryActivity activity;
    public final int position;

    public FocusTask(LibraryActivity libraryActivity, int position, int mode) {
        this.mode = mode;
        this.activity = libraryActivity;
        this.position = position;
    }

    @Override
    public final void run() {
        int position = this.position;
        LibraryActivity libraryActivity = this.activity;
        switch (this.mode) {
            case 0: {
                int i2 = LibraryActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(libraryActivity, "this$0");
                RecyclerView recyclerView = libraryActivity.continueRecycler;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("continueRecycler");
                    throw null;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Any other layout manager type makes this mode do nothing rather than fail on the
                // cast.
                LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                if (linearLayoutManager != null) {
                    View itemView = linearLayoutManager.findViewByPosition(position);
                    if (itemView != null) {
                        itemView.requestFocus();
                        return;
                    }
                    return;
                }
                return;
            }
            case 1: {
                int i3 = LibraryActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(libraryActivity, "this$0");
                RecyclerView recyclerView2 = libraryActivity.recycler;
                if (recyclerView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recycler");
                    throw null;
                }
                RecyclerView.LayoutManager layoutManager2 = recyclerView2.getLayoutManager();
                GridLayoutManager gridLayoutManager = layoutManager2 instanceof GridLayoutManager ? (GridLayoutManager) layoutManager2 : null;
                View itemView = gridLayoutManager != null ? gridLayoutManager.findViewByPosition(position) : null;
                if (itemView != null) {
                    itemView.requestFocus();
                    return;
                }
                // When findViewByPosition gives no view for this position, focus still lands on the grid as a whole
                // instead of staying where it was.
                View view = libraryActivity.recycler;
                if (view != null) {
                    view.requestFocus();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("recycler");
                    throw null;
                }
            }
            case 2: {
                int i4 = LibraryActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(libraryActivity, "this$0");
                RecyclerView recyclerView3 = libraryActivity.recycler;
                if (recyclerView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recycler");
                    throw null;
                }
                // The holder comes from E on the recycler rather than from the layout manager; a
                // null holder or view leaves focus unchanged.
                RecyclerView.ViewHolder holder = recyclerView3.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    View view2 = holder.itemView;
                    if (view2 != null) {
                        view2.requestFocus();
                        return;
                    }
                    return;
                }
                return;
            }
            case 3: {
                int i5 = LibraryActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(libraryActivity, "this$0");
                // Here position is an attempt number, not an index: a task built with 2 calls
                // showKeyboardAttempt(3).
                libraryActivity.showKeyboardAttempt(position + 1);
                return;
            }
            default: {
                int i6 = LibraryActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(libraryActivity, "this$0");
                RecyclerView recyclerView4 = libraryActivity.recycler;
                if (recyclerView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recycler");
                    throw null;
                }
                RecyclerView.ViewHolder holder2 = recyclerView4.findViewHolderForAdapterPosition(position);
                if (holder2 != null) {
                    View view3 = holder2.itemView;
                    if (view3 != null) {
                        view3.requestFocus();
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
