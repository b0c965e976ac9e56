/*
 * Performs a two-stage handoff to the next episode. Action 0 calls fetchPlaybackUrl for the next
 * movie and posts action 1 to the UI thread, which restarts MainActivity for that URL with the
 * episode queue shifted by one. If the fetch throws, action 0 posts PlayerUiRunnable action 2
 * instead. The two constructors fix the action: (token, id, activity) gives the fetch step, and
 * (activity, url, id) gives the launch step.
 */
package app.library;

import android.content.Intent;
import android.util.Log;

import com.example.testapp.MainActivity;

import kotlin.collections.ArraysKt;
import core.AppHolder;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class NextEpisodeTask implements Runnable {
    public final int action;
    public final MainActivity activity;
    /**
     * Holds the token for action 0 and the fetched playback URL for action 1.
     */
    public final String value;
    public final int movieId;

    public NextEpisodeTask(String token, int movieId, MainActivity mainActivity) {
        this.action = 0;
        this.value = token;
        this.movieId = movieId;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        int movieId = this.movieId;
        String value = this.value;
        MainActivity mainActivity = this.activity;
        switch (this.action) {
            case 0: {
                Intrinsics.checkNotNullParameter(value, "$token");
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                try {
                    String url = MovieApi.fetchPlaybackUrl(movieId, value);
                    mainActivity.runOnUiThread(new NextEpisodeTask(mainActivity, url, movieId));
                    return;
                } catch (Exception e) {
                    Log.e("MainActivity", "Next episode failed id=" + movieId, e);
                    mainActivity.runOnUiThread(new PlayerUiRunnable(mainActivity, 2));
                    return;
                }
            }
            default: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(value, "$url");
                // The launch is skipped if the activity is finishing or destroyed, and the fetched
                // URL is then dropped with no other effect.
                if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                    Intent intent = new Intent(mainActivity, MainActivity.class);
                    // Index 0 of each next array describes the episode being started now.
                    intent.putExtra("extra_title", mainActivity.nextTitles[0]);
                    intent.putExtra("extra_url", value);
                    intent.putExtra("extra_movie_id", movieId);
                    intent.putExtra("extra_is_4k", mainActivity.nextIs4k[0]);
                    intent.putExtra("extra_4k_audio_choice", mainActivity.currentAudioLang);
                    String subtitle = mainActivity.getIntent().getStringExtra("extra_subtitle");
                    if (subtitle != null) {
                        intent.putExtra("extra_subtitle", subtitle);
                    }
                    int[] resumeSec = mainActivity.nextResumeSec;
                    if (resumeSec[0] > 0) {
                        // The saved resume point in seconds becomes a start offset in
                        // milliseconds. For example, 90 gives 90000, and 0 adds no start offset.
                        intent.putExtra("extra_start_at_ms", ((long) resumeSec[0]) * 1000);
                    }
                    // The queue moves on by one: every "next" array loses its first entry
                    if (mainActivity.nextIds.length > 1) {
                        // With only one entry, none of the queue extras are added, so the new
                        // screen starts with nothing queued.
                        int[] ids = mainActivity.nextIds;
                        int length = ids.length;
                        AppHolder.checkRangeEnd(length, ids.length);
                        intent.putExtra("extra_next_ids", Arrays.copyOfRange(ids, 1, length));
                        String[] titles = mainActivity.nextTitles;
                        // Every array is cut at the same index 1, so entry i still describes the
                        // same episode in each one.
                        intent.putExtra("extra_next_titles", ArraysKt.copyOfRange(titles, 1, titles.length));
                        String[] labels = mainActivity.nextLabels;
                        intent.putExtra("extra_next_labels", ArraysKt.copyOfRange(labels, 1, labels.length));
                        int[] nextResume = mainActivity.nextResumeSec;
                        int resumeLength = nextResume.length;
                        AppHolder.checkRangeEnd(resumeLength, nextResume.length);
                        intent.putExtra("extra_next_resume_sec", Arrays.copyOfRange(nextResume, 1, resumeLength));
                        boolean[] is4k = mainActivity.nextIs4k;
                        int is4kLength = is4k.length;
                        AppHolder.checkRangeEnd(is4kLength, is4k.length);
                        intent.putExtra("extra_next_4k", Arrays.copyOfRange(is4k, 1, is4kLength));
                        // The poster is forwarded only together with a non-empty remainder of the
                        // queue.
                        String poster = mainActivity.nextPoster;
                        if (poster != null) {
                            intent.putExtra("extra_next_poster", poster);
                        }
                    }
                    // The order is fixed: clear movieId, save progress, start the new screen,
                    // finish this one, then pass 0, 0 to overridePendingTransition so the swap
                    // shows no animation.
                    mainActivity.movieId = -1;
                    mainActivity.saveAllProgress();
                    mainActivity.startActivity(intent);
                    mainActivity.finish();
                    mainActivity.overridePendingTransition(0, 0);
                    return;
                }
                return;
            }
        }
    }

    public NextEpisodeTask(MainActivity mainActivity, String url, int movieId) {
        this.action = 1;
        this.activity = mainActivity;
        this.value = url;
        this.movieId = movieId;
    }
}
