/*
 * Shows import progress on the library screen. It is built with a snapshot of counts and times and
 * runs as a Runnable. With a known positive total, it fills a bar and shows a count text, adding a
 * remaining-time estimate once enough time has passed. Otherwise it hides the bar and shows only
 * the number of items processed.
 */
package app.library;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.testapp.LibraryActivity;
import com.example.testapp.R;

import java.text.NumberFormat;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import core.AppHolder;

/**
 * All values are captured at construction, so each instance redraws one fixed snapshot and many
 * can be posted in turn.
 */
public final class ProgressUpdater implements Runnable {
    public final LibraryActivity activity;
    public final int progress;
    public final long targetTime;
    public final Integer total;
    public final long startTime;

    public ProgressUpdater(LibraryActivity libraryActivity, int progress, Integer total, long targetTime, long startTime) {
        this.activity = libraryActivity;
        this.progress = progress;
        this.total = total;
        this.targetTime = targetTime;
        this.startTime = startTime;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int defaultFlag = LibraryActivity.defaultFlag;
        LibraryActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // targetTime minus startTime is the time spent so far, which the estimate treats as
        // milliseconds.
        long elapsed = this.targetTime - this.startTime;
        ProgressBar progressBar = (ProgressBar) activity.findViewById(R.id.library_progress_bar);
        // If either view is missing from the current layout, it returns without changes, so
        // running after the screen has switched layouts does nothing.
        if (progressBar == null) {
            return;
        }
        TextView textView = (TextView) activity.findViewById(R.id.library_status_text);
        if (textView == null) {
            return;
        }
        // Counts are grouped using the app's chosen language, not the device locale.
        NumberFormat integerInstance = NumberFormat.getIntegerInstance(new Locale(LocaleHelper.currentLanguageCode()));
        textView.setVisibility(View.VISIBLE);
        int count = this.progress;
        Integer totalCount = this.total;
        if (totalCount != null && totalCount.intValue() > 0) {
            // A progress count above the total is capped at the total, so the bar never goes past
            // full and the text never shows more done than the total.
            int done = count > totalCount.intValue() ? totalCount.intValue() : count;
            progressBar.setVisibility(View.VISIBLE);
            // Progress is written in thousandths. For example, 250 of 1000 gives 250, and 1 of 3
            // gives 333. The multiply is done in long, so large counts do not overflow.
            progressBar.setProgress((int) ((done * 1000L) / totalCount.intValue()));
            String text = AppHolder.getString(R.string.import_progress_percent, integerInstance.format(Integer.valueOf(done)), integerInstance.format(totalCount));
            // The estimate is shown only after 1.5 s, once at least one item is done and before
            // the last. This avoids dividing by zero and showing noisy early guesses.
            if (elapsed > 1500 && done >= 1 && done < totalCount.intValue()) {
                // The estimate projects the time per item so far onto the items left, rounded up.
                // For example, 3000 ms elapsed with 250 of 1000 done gives 3000×750/250/1000 = 9
                // s.
                int secondsLeft = (int) Math.ceil((double) elapsed * (totalCount.intValue() - done) / done / 1000.0d);
                if (secondsLeft >= 1) {
                    text = text + "   •   " + AppHolder.getString(R.string.import_eta_remaining, Integer.valueOf(secondsLeft));
                }
            }
            textView.setText(text);
            return;
        }
        // When the total is null or zero, the bar is set to GONE and only the running item count
        // is shown.
        progressBar.setVisibility(View.GONE);
        textView.setText(AppHolder.getString(R.string.import_items_count, integerInstance.format(Integer.valueOf(count))));
    }
}
