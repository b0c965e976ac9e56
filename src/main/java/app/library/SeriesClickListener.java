/*
 * Dialog click listener bound to one LibraryActivity and one SeriesItem. onClick checks that both
 * are non-null and then always throws IndexOutOfBoundsException, with the clicked index which in
 * its message.
 */
package app.library;

import android.content.DialogInterface;

import com.example.testapp.LibraryActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SeriesClickListener implements DialogInterface.OnClickListener {
    public final LibraryActivity libraryActivity;
    public final SeriesItem series;

    public SeriesClickListener(LibraryActivity libraryActivity, SeriesItem seriesItem) {
        this.libraryActivity = libraryActivity;
        this.series = seriesItem;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        int i = LibraryActivity.defaultFlag;
        Intrinsics.checkNotNullParameter(this.libraryActivity, "this$0");
        Intrinsics.checkNotNullParameter(this.series, "$series");
        // For which = 3 the message reads "Empty list doesn't contain element at index 3."
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + which + ".");
    }
}
