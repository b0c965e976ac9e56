/*
 * Adds next-episode extras to an Intent for LibraryActivity: the current title's name, the episode
 * list passed with index + 1, and a poster taken from the current detail or, if that is missing,
 * from the ContinueItem.
 */
package app.library;

import android.content.Intent;

import com.example.testapp.LibraryActivity;

import java.util.List;

public final class NextEpisodeIntentAction extends Y1.h implements X1.l_2 {
    public final int index;
    public final LibraryActivity activity;
    public final Y1.l_2 current;
    public final List episodes;
    public final ContinueItem fallbackTitle;

    public NextEpisodeIntentAction(int i, LibraryActivity libraryActivity, Y1.l_2 currentRef, List list, ContinueItem continueItem) {
        super(1);
        this.index = i;
        this.activity = libraryActivity;
        this.current = currentRef;
        this.episodes = list;
        this.fallbackTitle = continueItem;
    }

    @Override
    public final Object c(Object obj) {
        Intent intent = (Intent) obj;
        Y1.g_2.e(intent, "$this$null");
        int index = this.index;
        // A negative index leaves the intent untouched.
        if (index >= 0) {
            Y1.l_2 current = this.current;
            Object value = current.f;
            Y1.g_2.b(value);
            TitleDetail detail = (TitleDetail) value;
            // index is raised by one before use; e.g. index 2 gives 3 to M1.h.n0 together with
            // episodes.
            index++;
            List list = M1.h.n0(this.episodes, index);
            TitleDetail currentDetail = (TitleDetail) current.f;
            String poster;
            // The current detail's poster wins; when the detail or its poster is null,
            // fallbackTitle.posterUrl is used instead.
            if (currentDetail == null || (poster = currentDetail.poster) == null) {
                poster = this.fallbackTitle.posterUrl;
            }
            LibraryActivity.putNextEpisodeExtras(this.activity, intent, detail.title, list, poster);
        }
        return L1.j_2.c;
    }
}
