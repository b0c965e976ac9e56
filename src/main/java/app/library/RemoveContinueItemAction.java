/*
 * Callback that removes one continue-watching item. When the activity's getApiToken returns a
 * token, it passes a RemoveItemCoroutine for the item's movieId, together with the activity's
 * lifecycle scope, to d2.x_2.m. Without a token it does nothing.
 */
package app.library;

import androidx.lifecycle.LifecycleOwnerKt;

import com.example.testapp.LibraryActivity;

import L1.Unit;
import W1.Function0;
import X1.Lambda;

public final class RemoveContinueItemAction extends Lambda implements Function0 {
    public final LibraryActivity activity;
    public final ContinueItem item;

    public RemoveContinueItemAction(LibraryActivity libraryActivity, ContinueItem continueItem) {
        super(0);
        this.activity = libraryActivity;
        this.item = continueItem;
    }

    @Override
    public final Object invoke() {
        int i = this.item.movieId;
        int companionState = LibraryActivity.companionState;
        LibraryActivity libraryActivity = this.activity;
        String token = libraryActivity.getApiToken();
        if (token != null) {
            d2.x_2.m(LifecycleOwnerKt.getLifecycleScope(libraryActivity), null, new RemoveItemCoroutine(libraryActivity, token, i, null), 3);
        }
        return Unit.INSTANCE;
    }
}
