/*
 * Context line of the library's popup menu: the extra context that a problem report from the
 * library carries (LibraryDialogAction kind 2 reads it when its dialog opens). Kind 1 describes
 * what the library shows at that moment: its mode, the selected category and the last search.
 */
package app.library;

import com.example.testapp.LibraryActivity;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class LibraryMenuAction extends Lambda implements Function0 {
    public final LibraryActivity activity;
    public final int kind;

    public LibraryMenuAction(LibraryActivity activity, int kind) {
        super(0);
        this.activity = activity;
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        LibraryActivity activity = this.activity;
        ArrayList parts = new ArrayList();
        parts.add("Mode: " + activity.currentMode);
        String category = activity.selectedCategory;
        if (category != null && !StringsKt.isBlank(category)) {
            parts.add("Category: " + category);
        }
        String query = activity.lastQuery;
        if (query != null && !StringsKt.isBlank(query)) {
            parts.add("Search: " + query);
        }
        // Joined like the rest of the report context, for example "Mode: LIVE • Category: News".
        return CollectionsKt.joinToString(parts, " \u2022 ", "", "", -1, "...", null);
    }
}
