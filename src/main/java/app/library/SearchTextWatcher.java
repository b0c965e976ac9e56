/*
 * Reacts to every edit of the search box. It saves the text as the activity's query and reloads
 * the current mode; in LIVE mode it also restarts a remote program search for that query. Only
 * afterTextChanged does any work, and the other two callbacks are empty.
 */
package app.library;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.testapp.LibraryActivity;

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
        if (this.activity.currentMode == ActivityMode.LIVE) {
            h2.m0_2 job = this.activity.searchJob;
            if (job != null) {
                // The previous job goes to h2.x_2.b before a new one is started, and searchJob is
                // then replaced, so it refers to the latest search started here.
                h2.x_2.b(job);
            }
            String query = g2.h.J0(this.activity.searchQuery).toString();
            // The minimum is 2 characters after g2.h.J0. For example, "a" clears the results,
            // lastQuery and the pending flag, while "ab" goes on to start a search.
            if (query.length() < 2) {
                this.activity.defaultItems = M1.q_2.f;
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
                this.activity.searchJob = h2.x_2.l(androidx.lifecycle.F_2.b(this.activity), null, new LoadProgramList(null, this.activity, query, apiToken), 3);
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
