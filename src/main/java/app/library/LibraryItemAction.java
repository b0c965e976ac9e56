/*
 * Callback whose a() passes its item to LibraryActivity.onItemClick and returns L1.j_2.c; kind 0
 * and every other kind take the same path.
 */
package app.library;

import com.example.testapp.LibraryActivity;

public final class LibraryItemAction extends Y1.h implements X1.a_2 {
    public final int kind;
    public final LibraryActivity activity;
    public final Item item;

    public LibraryItemAction(LibraryActivity libraryActivity, Item item, int i) {
        super(0);
        this.kind = i;
        this.activity = libraryActivity;
        this.item = item;
    }

    @Override
    public final Object a() {
        int i = this.kind;
        Item item = this.item;
        LibraryActivity activity = this.activity;
        switch (i) {
            case 0: {
                int flag = LibraryActivity.defaultFlag;
                activity.onItemClick(item);
                return L1.j_2.c;
            }
            default: {
                int flag = LibraryActivity.defaultFlag;
                activity.onItemClick(item);
                return L1.j_2.c;
            }
        }
    }
}
