/*
 * Starts playback in two stages. Kind 0 prefetches parameter sets for the video URL, then queues a
 * kind-1 action through runOnUiThread. Kind 1 calls startPlayer with title, URL, start position
 * and audio choice, but only while the activity is still alive. The two constructors differ in
 * argument order and fix kind, so the constructor chosen decides which stage runs.
 */
package app.library;

import com.example.testapp.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MainPlaybackAction implements Runnable {
    public final long startMs;
    public final MainActivity activity;
    public final String title;
    public final String audioChoice;
    public final String url;
    public final int kind;

    // Constructor
    public MainPlaybackAction(String videoUrl, MainActivity activity, String videoTitle, long startMs, String audioChoice) {
        // In this kind-0 form the fields are stored crosswise: title holds the video URL that is
        // prefetched, and url holds the display title.
        this.kind = 0;
        this.title = videoUrl;
        this.activity = activity;
        this.url = videoTitle;
        this.startMs = startMs;
        this.audioChoice = audioChoice;
    }

    // Constructor
    public MainPlaybackAction(MainActivity activity, String title, String url, long startMs, String audioChoice) {
        this.kind = 1;
        this.activity = activity;
        this.title = title;
        this.url = url;
        this.startMs = startMs;
        this.audioChoice = audioChoice;
    }

    public final void run() {
        switch (this.kind) {
            case 0: {
                String videoUrl = this.title;
                Intrinsics.checkNotNullParameter(videoUrl, "$url");
                MainActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String videoTitle = this.url;
                Intrinsics.checkNotNullParameter(videoTitle, "$title");
                String audioChoice = this.audioChoice;
                Intrinsics.checkNotNullParameter(audioChoice, "$audioChoice");

                HevcParamPrefetcher.prefetchParamSets(videoUrl);
                // Passing videoTitle and then videoUrl into the kind-1 constructor swaps them back, so
                // startPlayer gets the title first and the URL second. The task is queued only
                // after prefetchParamSets returns.
                Runnable playTask = new MainPlaybackAction(activity, videoTitle, videoUrl, this.startMs, audioChoice);
                activity.runOnUiThread(playTask);
                break;
            }

            default: {
                MainActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String title = this.title;
                Intrinsics.checkNotNullParameter(title, "$title");
                String url = this.url;
                Intrinsics.checkNotNullParameter(url, "$url");
                String audioChoice = this.audioChoice;
                Intrinsics.checkNotNullParameter(audioChoice, "$audioChoice");

                // The activity can finish while prefetching runs, so a finishing or destroyed
                // activity gets no player.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.startPlayer(title, url, this.startMs, audioChoice);
                }
                break;
            }
        }
    }
}
