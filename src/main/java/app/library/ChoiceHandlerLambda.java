/*
 * Takes an AudioChoice and acts on it in the way fixed by mode at construction. Modes 0 to 2 pass
 * the choice, with the stored MovieDetails, to a static method of the stored LibraryActivity. Any
 * other mode ignores the choice and passes item to the stored LibraryAdapter's onItemSelected
 * function.
 */
package app.library;

import com.example.testapp.LibraryActivity;

import L1.Unit;
import W1.Function1;
import X1.Lambda;

public final class ChoiceHandlerLambda extends Lambda implements Function1 {
    public final int mode;
    public final Object target;
    public final Object item;

    public ChoiceHandlerLambda(Object obj, int i, Object obj2) {
        super(1);
        this.mode = i;
        this.target = obj;
        this.item = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast runs before the switch, so every mode throws ClassCastException for a non-null
        // argument that is not an AudioChoice, even the default mode, which never uses it.
        AudioChoice choice = (AudioChoice) obj;
        switch (this.mode) {
            case 0:
                LibraryActivity.handleChoice((LibraryActivity) this.target, (MovieDetails) this.item, choice);
                return Unit.INSTANCE;
            case 1:
                LibraryActivity.startPlayback((LibraryActivity) this.target, (MovieDetails) this.item, choice);
                return Unit.INSTANCE;
            case 2:
                LibraryActivity.startPlayback((LibraryActivity) this.target, (MovieDetails) this.item, choice);
                return Unit.INSTANCE;
            default:
                Object obj2 = this.item;
                ((Function1) ((LibraryAdapter) this.target).onItemSelected).invoke((LibraryItem) obj2);
                return Unit.INSTANCE;
        }
    }
}
