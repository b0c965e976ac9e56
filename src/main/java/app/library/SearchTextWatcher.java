/*
 * Reacts to every edit of the search box. It saves the text as the activity's query and reloads
 * the current mode; in LIVE mode it also restarts a remote program search for that query. Only
 * afterTextChanged does any work, and the other two callbacks are empty.
 */
package app.library;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.lifecycle.LifecycleOwnerKt;

import com.example.testapp.LibraryActivity;

import java.util.concurrent.CancellationException;

import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class SearchTextWatcher implements TextWatcher {
    public final LibraryActivity activity;

    public SearchTextWatcher(LibraryActivity libraryActivity) {
        this.activity = libraryActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        LibraryActivity libraryActivity = this.activity;
        // While suppressSearchWatcher is set, an edit leaves the query, the list and any running
        // search unchanged.
        if (libraryActivity.suppressSearchWatcher) {
            return;
        }
        String text = editable != null ? editable.toString() : null;
        if (text == null) {
            text = "";
        }
        libraryActivity.searchQuery = text;
        this.activity.reloadForMode();
        if (this.activity.currentMode == ContentType.LIVE) {
            Job job = this.activity.searchJob;
            if (job != null) {
                // The previous job is cancelled before a new one is started, and searchJob is
                // then replaced, so it refers to the latest search started here.
                job.cancel((CancellationException) null);
            }
            String query = StringsKt.trim((CharSequence) this.activity.searchQuery).toString();
            // The minimum is 2 characters after trimming. For example, "a" clears the results,
            // lastQuery and the pending flag, while "ab" goes on to start a search.
            if (query.length() < 2) {
                this.activity.defaultItems = EmptyList.INSTANCE;
                this.activity.lastQuery = "";
                this.activity.searchPending = false;
                this.activity.updateEmptyState();
                return;
            }
            String apiToken = this.activity.getApiToken();
            // Without a token no search starts, and defaultItems, lastQuery and searchPending keep
            // their earlier values.
            if (apiToken != null) {
                LibraryActivity libraryActivity2 = this.activity;
                libraryActivity2.searchPending = true;
                libraryActivity2.updateEmptyState();
                this.activity.searchJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) (scope, continuation) -> LoadProgramListKt.loadProgramList(libraryActivity2, query, apiToken, (Continuation) continuation));
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
