/*
 * Passes a AudioChoice choice from a one-argument callback on to LibraryActivity.playMovie, together
 * with the activity and movie fixed at construction, and returns Unit. Both action codes do
 * exactly the same thing, so the code distinguishes creators but not behaviour.
 */
package app.library;

import com.example.testapp.LibraryActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LibraryChoiceLambda extends Lambda implements Function1 {
    public final int action;
    public final LibraryActivity activity;
    public final MediaEntry movie;

    public LibraryChoiceLambda(LibraryActivity libraryActivity, MediaEntry movieDetails, int action) {
        super(1);
        this.action = action;
        this.activity = libraryActivity;
        this.movie = movieDetails;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.action) {
            case 0: {
                AudioChoice choice = (AudioChoice) obj;
                Intrinsics.checkNotNullParameter(choice, "choice");
                LibraryActivity.playMovie(this.activity, this.movie, choice);
                return Unit.INSTANCE;
            }
            default: {
                AudioChoice choice2 = (AudioChoice) obj;
                Intrinsics.checkNotNullParameter(choice2, "choice");
                LibraryActivity.playMovie(this.activity, this.movie, choice2);
                return Unit.INSTANCE;
            }
        }
    }
}
