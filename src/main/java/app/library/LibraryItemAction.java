/*
 * Callback whose invoke() passes its item to LibraryActivity.onItemClick and returns Unit.INSTANCE; kind 0
 * and every other kind take the same path.
 */
package app.library;

import com.example.testapp.LibraryActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LibraryItemAction extends Lambda implements Function0 {
    public final int kind;
    public final LibraryActivity activity;
    public final Item item;

    public LibraryItemAction(LibraryActivity libraryActivity, Item item, int kind) {
        super(0);
        this.kind = kind;
        this.activity = libraryActivity;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Item item = this.item;
        LibraryActivity activity = this.activity;
        switch (kind) {
            case 0: {
                int flag = LibraryActivity.defaultFlag;
                activity.onItemClick(item);
                return Unit.INSTANCE;
            }
            default: {
                int flag = LibraryActivity.defaultFlag;
                activity.onItemClick(item);
                return Unit.INSTANCE;
            }
        }
    }
}
