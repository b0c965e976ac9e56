/*
 * Adds next-episode extras to an Intent for LibraryActivity: the current title's name, the episode
 * list passed with index + 1, and a poster taken from the current detail or, if that is missing,
 * from the ContinueItem.
 */
package app.library;

import android.content.Intent;

import com.example.testapp.LibraryActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class NextEpisodeIntentAction extends Lambda implements Function1 {
    public final int index;
    public final LibraryActivity activity;
    public final Ref.ObjectRef current;
    public final List episodes;
    public final ContinueItem fallbackTitle;

    public NextEpisodeIntentAction(int index, LibraryActivity activity, Ref.ObjectRef current, List episodes, ContinueItem fallbackTitle) {
        super(1);
        this.index = index;
        this.activity = activity;
        this.current = current;
        this.episodes = episodes;
        this.fallbackTitle = fallbackTitle;
    }

    @Override
    public final Object invoke(Object obj) {
        Intent intent = (Intent) obj;
        Intrinsics.checkNotNullParameter(intent, "$this$null");
        int index = this.index;
        // A negative index leaves the intent untouched.
        if (index >= 0) {
            Ref.ObjectRef current = this.current;
            Object value = current.element;
            Intrinsics.checkNotNull(value);
            TitleDetail detail = (TitleDetail) value;
            // index is raised by one before use; e.g. index 2 gives 3 to drop together with
            // episodes.
            index++;
            List list = CollectionsKt.drop(this.episodes, index);
            TitleDetail currentDetail = (TitleDetail) current.element;
            String poster;
            // The current detail's poster wins; when the detail or its poster is null,
            // fallbackTitle.posterUrl is used instead.
            if (currentDetail == null || (poster = currentDetail.poster) == null) {
                poster = this.fallbackTitle.posterUrl;
            }
            LibraryActivity.putNextEpisodeExtras(this.activity, intent, detail.title, list, poster);
        }
        return Unit.INSTANCE;
    }
}
