/*
 * A two-argument callback bound to a LibraryActivity and a page number. It takes an integer and a
 * result callback and starts a TokenLoader in the activity's lifecycle scope. When no API token is
 * stored, it reports null at once and starts nothing.
 */
package app.library;

import androidx.lifecycle.LifecycleOwnerKt;

import com.example.testapp.LibraryActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoadTokenLambda extends Lambda implements Function2 {
    public final LibraryActivity activity;
    public final int page;

    public LoadTokenLambda(LibraryActivity activity, int page) {
        super(2);
        this.activity = activity;
        this.page = page;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Number and is passed to TokenLoader with the page; the
        // second must be the result callback.
        int intValue = ((Number) obj).intValue();
        final Function1 onResult = (Function1) obj2;
        Intrinsics.checkNotNullParameter(onResult, "onResult");
        int i = LibraryActivity.initMarker;
        final LibraryActivity libraryActivity = this.activity;
        String apiToken = libraryActivity.getApiToken();
        if (apiToken == null) {
            // Called synchronously on the caller's thread, so callers must accept the result
            // before invoke returns.
            onResult.invoke(null);
        } else {
            // Started in the activity's lifecycle scope, so the load is tied to that activity's
            // lifecycle; the callback is handed to TokenLoader for delivery.
            TokenLoaderKt.launchTokenLoader(this.activity, onResult, apiToken, this.page, intValue);
        }
        return Unit.INSTANCE;
    }
}
