/*
 * One-argument callback whose kind chooses between resuming a continue-watching title and filling
 * an Intent with next-episode extras. The three Object slots change meaning with kind, so each
 * branch casts them to its own types.
 */
package app.library;

import android.content.Intent;

import com.example.testapp.LibraryActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LibraryChoiceAction extends Lambda implements Function1 {
    public final int kind;
    public final LibraryActivity activity;
    public final Object item;
    public final Object details;
    public final Object extra;

    public LibraryChoiceAction(LibraryActivity libraryActivity, Object item, Object details, Object extra, int kind) {
        super(1);
        this.kind = kind;
        this.activity = libraryActivity;
        this.item = item;
        this.details = details;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                AudioChoice choice = (AudioChoice) value;
                // Converts the resume point from seconds to milliseconds in long arithmetic. For
                // example, resumeSec 95 gives 95000 ms, and the L suffix keeps large values from
                // overflowing int.
                long resumeMs = ((ContinueItem) this.details).resumeSec * 1000L;
                this.activity.playVod((MediaEntry) this.item, choice, resumeMs, (Function1) this.extra);
                return Unit.INSTANCE;
            default:
                Intent intent = (Intent) value;
                TitleDetail movieInfo = (TitleDetail) this.item;
                String title = movieInfo.title;
                String poster = movieInfo.poster;
                // When the detail has no poster, the SeriesItem's poster is used in its place.
                if (poster == null) {
                    poster = ((SeriesItem) this.extra).posterUrl;
                }
                LibraryActivity.putNextEpisodeExtras(this.activity, intent, title, (List) this.details, poster);
                return Unit.INSTANCE;
        }
    }
}
