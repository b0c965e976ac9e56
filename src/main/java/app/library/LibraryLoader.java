/*
 * Loads the continue-watching list for a token as a coroutine body. It waits briefly for the app's
 * preload thread, fetches the watch state, filters it through
 * LibraryActivity.filterContinueEntries, and maps each one to a ContinueItem. create copies the
 * activity and token into a fresh instance for each continuation.
 */
package app.library;

import com.example.testapp.LibraryActivity;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import core.AppHolder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LibraryLoader extends ContinuationImpl implements Function2 {
    public final LibraryActivity activity;
    public final String token;

    public LibraryLoader(final LibraryActivity activity, final String token, final Continuation continuation) {
        super(continuation);
        this.activity = activity;
        this.token = token;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        return ((LibraryLoader) this.create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new LibraryLoader(this.activity, this.token, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        ResultKt.throwOnFailure(result);
        // Give the preload thread up to four seconds to finish first.
        try {
            final Thread preload = AppHolder.preloadThread;
            if (preload != null) {
                // join returns after the limit even if the thread is still running, so loading
                // goes on with whatever the preload has done.
                preload.join(4000L);
            }
        }
        catch (InterruptedException ex) {}
        // An interrupt during the wait is swallowed and loading continues without waiting further.
        final LibraryActivity activity = this.activity;
        final String token = this.token;
        final Object client = MovieApi.client;
        final ArrayList entries = LibraryActivity.filterContinueEntries(activity, token, MovieApi.fetchWatchState(token));
        final ArrayList<ContinueItem> list = new ArrayList<ContinueItem>(CollectionsKt.collectionSizeOrDefault(entries, 10));
        // Order is kept, and only url, title, poster, percent, position, duration and update time
        // carry over.
        for (final ContinueItem entry : (ArrayList<ContinueItem>) entries) {
            list.add(new ContinueItem(entry.movieId, entry.title, entry.posterUrl, entry.percent, entry.positionSeconds, entry.is4k, entry.isSeries, entry.durationSec));
        }
        return list;
    }
}
