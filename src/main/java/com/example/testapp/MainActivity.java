/*
 * A full-screen video player screen. onCreate reads the launch intent (URL, title, badge, archive
 * window, 4K flag and next-episode lists) and passes it to startPlayback. startPlayback may wait
 * for an HEVC parameter prefetch; startPlayer then builds a fresh player whose buffer, HTTP,
 * source and track settings depend on whether the URL counts as 4K. Remote keys go through
 * dispatchKeyEvent, onKeyDown and onKeyUp to scrubBy/commitScrub, togglePlayPause and the
 * audio-track dialog, and showOverlay keeps the controls up for 3.5 s after each interaction.
 * Seeks take one of two paths: an archive window in archiveInfo, seeked by reloading the stream
 * with a utc parameter, or ordinary seeks on the player's own timeline. Progress is saved as
 * server reports and per-URL resume positions in shared preferences on pause, stop and destroy.
 */
package com.example.testapp;

import app.library.ViewTouchListener;
import app.library.TitleFormatter;
import app.library.ExtensionAwareExtractorFactory;
import androidx.media3.datasource.DefaultDataSource;
import app.library.HevcParamPrefetcher;
import app.library.ApiClient;
import app.library.TaskRunnable;
import app.library.AudioTrackPickListener;
import app.library.MainClickListener;
import app.library.MainPlaybackAction;
import app.library.LibraryYearAction;
import app.library.PlayerUiRunnable;
import app.library.NextEpisodeTask;
import app.library.StallWatchdog;
import app.library.StreamSource;
import app.library.KeyHandler;
import core.DelayedRunnable;
import app.library.PlayerRestoreListener;
import app.library.SeekListener;
import app.library.JobRunnable;
import core.WatchProgressRequest;
import app.library.DispatchRunnable;
import app.library.CaseDispatcher;

import audio.AudioTrackEntry;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Tracks;
import androidx.media3.common.Format;

import core.AppHolder;
import kotlin.ranges.RangesKt;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.ui.PlayerView;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.SeekParameters;
import androidx.media3.common.C;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import androidx.media3.exoplayer.upstream.DefaultAllocator;

import format.TimeFormat;

import androidx.core.content.res.ResourcesCompat;

import coil.ImageLoader;
import coil.Coil;

import coil.request.ImageRequest;

import androidx.media3.common.TrackSelectionParameters;

import androidx.media3.datasource.DefaultHttpDataSource;

import kotlin.Pair;

import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

import androidx.core.view.WindowCompat;

import androidx.media3.common.Player;

/**
 * View fields are assigned in onCreate. Any method that reads one before that throws through
 * Intrinsics.throwUninitializedPropertyAccessException instead of returning quietly. The player
 * field is null before startPlayer succeeds and again after releasePlayer, so every player method
 * here checks it first.
 */
public final class MainActivity extends AppCompatActivity {
    public static final int DEFAULT_MODE = 0;
    public ExoPlayer player;
    public PlayerView videoLayout;
    public View playerOverlay;
    public String nextPoster;
    public TextView playerTitle;
    public LinearLayout upNextCard;
    public TextView playerMeta;
    public TextView upNextSubtitle;
    public View playerLoading;
    public TextView upNextPlayButton;
    public boolean upNextDismissed;
    public TextView playerBadge;
    public boolean upNextHandled;
    public DelayedRunnable epgRefreshTask;
    public boolean nextQueued;
    public View playerTimelineBar;
    public ImageButton backButton;
    public ImageButton btnPlayPause;
    public ImageButton btnRewind10;
    public ImageButton btnForward10;
    public ImageButton btnAudioTrack;
    public ImageButton btnStartOver;
    public SeekBar volumeSeek;
    public SeekBar seekTimeline;
    public TextView txtElapsedTime;
    public TextView txtTotalTime;
    public TextView txtSeekPreview;
    /**
     * While true, updateTimeline leaves the non-archive labels and seek bar alone, so its
     * refreshes do not overwrite a drag in progress.
     */
    public boolean isUserSeeking;
    /**
     * Set from the extra_is_4k intent extra only when that extra is present. A non-null value
     * decides is4kUrl outright, and null falls back to the URL substring test.
     */
    public Boolean is4kOverride;
    /**
     * isScrubbing through lastScrubTime hold one remote-key scrub session. scrubBy opens it by
     * recording the start position and duration, and each accepted press moves scrubTargetPos.
     * commitScrub then makes the single real seek and resets the step counter and the press
     * timestamp.
     */
    public boolean isScrubbing;
    public long scrubStartPos;
    public long scrubTargetPos;
    public long scrubDuration;
    public int scrubStep;
    public long lastScrubTime;
    public ApiClient keepAliveTask;
    /**
     * Volatile, so a thread other than the main one that reads it sees the latest value written by
     * startPlayer. It holds the start offset (never below 0) for the keep-alive client used with
     * /api/android/movie/ URLs.
     */
    public volatile long resumePositionMs;
    /**
     * Non-null only when the intent carried a complete archive window. Whenever it is set, seekBy,
     * scrubBy, commitScrub and updateTimeline use the archive path instead of the player timeline.
     */
    public StreamSource archiveInfo;
    public long lastPositionUpdateMs;
    /**
     * Running total of seekBy deltas on the archive path, collected while the 600 ms debounce is
     * pending.
     */
    public long pendingSeekDelta;
    public DelayedRunnable archiveSeekTask;
    public boolean firstFrameShown;
    public Long pendingResumeMs;
    /**
     * The single pending StallWatchdog from scheduleStallCheck. A newer seek removes it before
     * posting its own, so only the latest seek is checked.
     */
    public StallWatchdog stallCheckTask;
    /**
     * Running total of seekBy deltas on the player path, collected while the 500 ms debounce is
     * pending. It is logged with the preview target on every press.
     */
    public long accumulatedSeekDelta;
    public PlayerUiRunnable debouncedSeekTask;
    /**
     * Elapsed-realtime stamp, taken just before a watch-progress or finished-title report thread
     * is started.
     */
    public long lastRequestTime;
    /**
     * Posted 300 ms after setLoadingVisible(true) and removed at the start of every
     * setLoadingVisible call, so a quick true-then-false pair leaves no stale post behind.
     */
    public final PlayerUiRunnable hideLoadingTask = new PlayerUiRunnable(this, 3);
    /**
     * Both handlers run on the main looper. In this class, onDestroy removes epgRefreshTask from
     * mainHandler, and every delayed UI task is posted to uiHandler.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public String currentTitle = "";
    public String currentUrl = "";
    /**
     * The audio choice string. Besides picking the preferred 4K audio language in startPlayer, it
     * is part of the 4K resume key, so RU and EN viewings of the same URL keep separate positions.
     */
    public String currentAudioLang = "RU";
    /**
     * Server id of the current title. Values of 0 or below turn off both the watch-progress report
     * and the finished-title report.
     */
    public int movieId = -1;
    /**
     * Removed and then posted again at the end of each successful startPlayer, so at most one copy
     * is queued.
     */
    public final TaskRunnable playbackStartTask = new TaskRunnable(1, this);
    public final PlayerUiRunnable hideOverlayTask = new PlayerUiRunnable(this, 4);
    /**
     * Parallel arrays that share one index. onCreate installs ids, titles and labels only when all
     * three have the same non-zero length, and fills resume seconds and 4K flags with zeros or
     * false when those extras are missing or the wrong length.
     */
    public int[] nextIds = new int[0];
    public String[] nextTitles = new String[0];
    public String[] nextLabels = new String[0];
    public int[] nextResumeSec = new int[0];
    public boolean[] nextIs4k = new boolean[0];
    /**
     * The number shown on the up-next subtitle. Values above 0 use the formatted string, anything
     * else uses the other string. Back on the card resets it to -1.
     */
    public int upNextCount = -1;
    /**
     * Set while a throttled 4K seek is in flight (PlayerUiRunnable kind 0). Seeks asked for
     * meanwhile wait in queuedSeekTarget, which PlayerRestoreListener applies on the next READY;
     * a READY with nothing queued clears this flag.
     */
    public boolean seekInProgress;
    public Long queuedSeekTarget;
    /** Cleared by StallWatchdog when a 4K stall check chain ends (healthy playback or give-up). */
    public boolean stallWatchdogActive;
    /** Elapsed-realtime stamp of the last archive-progress save made by the player tick. */
    public long lastArchiveSaveMs;
    /**
     * Set by the player tick once it has handled the end of playback (progress sent, up-next
     * countdown started); cleared again when the player leaves the ended state.
     */
    public boolean seekAborted;

    /**
     * Bit value 2 in the mask forces the first int to 0. commitScrub passes 14 (binary 1110), so
     * its call becomes scheduleStallCheck(0, 0, target, -1L).
     */
    public static void scheduleStallCheckDefault(MainActivity activity, long targetMs, int attempt, int defaultsMask) {
        activity.scheduleStallCheck((defaultsMask & 2) != 0 ? 0 : attempt, 0, targetMs, -1L);
    }

    /**
     * Builds a focusable, clickable text button that is not yet attached: 16 sp text, 16 dp
     * horizontal padding, no vertical padding, and a colour parsed from the given string.
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    public static final TextView createTextButton(MainActivity activity, Typeface typeface, String text, String color) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTypeface(typeface);
        textView.setTextSize(16.0f);
        textView.setGravity(17);
        textView.setTextColor(Color.parseColor(color));
        textView.setBackgroundResource(2131230806);
        textView.setPadding(dpToPx(activity, 16), 0, dpToPx(activity, 16), 0);
        textView.setFocusable(true);
        textView.setClickable(true);
        return textView;
    }

    /**
     * Multiplies by display density and truncates toward zero. At density 2.0, 16 dp gives 32 px;
     * at density 1.5, 14 dp gives 21 px and 1 dp gives 1 px.
     */
    public static final int dpToPx(MainActivity activity, int dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density);
    }

    /**
     * Stores a resume position only for URLs that is4kUrl rejects; 4K URLs go through
     * save4kResume. The key is built from String.hashCode of the URL, so two URLs with the same
     * hash share one slot.
     */
    public final void saveRegularResume() {
        ExoPlayer playbackPlayer = this.player;
        if (playbackPlayer != null && !is4kUrl(this.currentUrl)) {
            long positionMs = RangesKt.coerceAtLeast(RangesKt.coerceAtLeast(playbackPlayer.getCurrentPosition(), 0L), 0L);
            long durationMs = playbackPlayer.getDuration();
            // Short viewings are not recorded: a position of 25000 ms returns here and writes
            // nothing.
            if (positionMs < 30000) {
                return;
            }
            // Near the end nothing new is written. For a 6000000 ms title, any position past
            // 5940000 ms returns, and an older stored value for the key is left as it is. When the
            // duration is unknown (0 or below) this check is skipped.
            if (durationMs > 0 && positionMs > durationMs - 60000) {
                return;
            }
            getSharedPreferences("milasha_resume", 0).edit().putLong("resume_regular_" + this.currentUrl.hashCode(), positionMs).apply();
            Log.d("MainActivity", "Regular movie resume saved title=" + this.currentTitle + " position=" + positionMs + " url=" + this.currentUrl);
        }
    }

    /**
     * Reports progress to the server on a new background thread. It sends nothing when movieId is
     * 0 or below, when there is no player, when under 5 whole seconds have played, or when no
     * api_token is stored.
     */
    public final void sendWatchProgress() {
        Integer durationSec;
        int currentMovieId = this.movieId;
        if (currentMovieId > 0) {
            ExoPlayer playbackPlayer = this.player;
            if (playbackPlayer == null) {
                return;
            }
            long positionMs = RangesKt.coerceAtLeast(RangesKt.coerceAtLeast(playbackPlayer.getCurrentPosition(), 0L), 0L);
            long durationMs = playbackPlayer.getDuration();
            // Integer division drops the milliseconds: 125400 ms becomes 125 s, and anything under
            // 5000 ms becomes fewer than 5 s and returns.
            int positionSec = (int) (positionMs / 1000);
            if (positionSec < 5) {
                return;
            }
            // The duration goes along in whole seconds when it is known (5400000 ms becomes 5400)
            // and as null when the player reports 0 or less.
            if (durationMs > 0) {
                durationSec = Integer.valueOf((int) (durationMs / 1000));
            } else {
                durationSec = null;
            }
            String apiToken = getSharedPreferences("milasha_prefs", 0).getString("api_token", null);
            if (apiToken == null) {
                return;
            }
            this.lastRequestTime = SystemClock.elapsedRealtime();
            final WatchProgressRequest watchProgressRequest = new WatchProgressRequest(apiToken, currentMovieId, positionSec, durationSec);
            (AppHolder.progressThread = new Thread(new JobRunnable(6, watchProgressRequest))).start();
        }
    }

    /**
     * Null becomes the empty string, so the text view never shows "null". Blank text hides the
     * view (GONE) and anything else shows it.
     */
    public final void setPlayerSubtitle(String text) {
        TextView metaForText = this.playerMeta;
        if (metaForText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerMeta");
            throw null;
        }
        if (text == null) {
            text = "";
        }
        metaForText.setText(text);
        TextView metaForVisibility = this.playerMeta;
        if (metaForVisibility != null) {
            metaForVisibility.setVisibility(StringsKt.isBlank(text) ? 8 : 0);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("playerMeta");
        throw null;
    }

    /**
     * Only 4K URLs get a stall check. Each call removes the previous StallWatchdog and posts a new
     * one 8 s later with this call's four values, so a burst of seeks leaves one check for the
     * last seek.
     */
    public final void scheduleStallCheck(int attempt, int streak, long targetMs, long lastPosition) {
        if (!is4kUrl(this.currentUrl)) {
            return;
        }
        StallWatchdog pendingStallCheck = this.stallCheckTask;
        Handler handler = this.uiHandler;
        if (pendingStallCheck != null) {
            handler.removeCallbacks(pendingStallCheck);
        }
        final StallWatchdog nextStallCheck = new StallWatchdog(this, lastPosition, targetMs, attempt, streak);
        this.stallCheckTask = nextStallCheck;
        handler.postDelayed(nextStallCheck, 8000);
    }

    /**
     * Relative seek used by the rewind and forward controls, with debounce. Presses are added up
     * and the preview time shown at once, and the real seek is left to a runnable posted after the
     * last press.
     */
    public final void seekBy(long deltaMs) {
        final StreamSource streamSource = this.archiveInfo;
        Handler handler = this.uiHandler;
        if (streamSource != null) {
            // On the archive path the deltas add up until the 600 ms debounce fires. From position
            // 100 s, two +30000 presses give pendingSeekDelta 60000 and a preview of 160 s,
            // bounded to 0 and the window length in ms.
            long archiveDeltaMs = deltaMs + this.pendingSeekDelta;
            this.pendingSeekDelta = archiveDeltaMs;
            long previewMs = RangesKt.coerceIn(((long) (streamSource.positionSec * 1000.0)) + archiveDeltaMs, 0L, streamSource.durationSec * 1000);
            TextView elapsedTime = this.txtElapsedTime;
            if (elapsedTime == null) {
                Intrinsics.throwUninitializedPropertyAccessException("txtElapsedTime");
                throw null;
            }
            elapsedTime.setText(TimeFormat.formatTime(previewMs));
            DelayedRunnable pendingArchiveSeek = this.archiveSeekTask;
            if (pendingArchiveSeek != null) {
                handler.removeCallbacks(pendingArchiveSeek);
            }
            // Each press removes the pending DelayedRunnable and posts a new one, so only the last
            // press inside a 600 ms gap runs the archive reload.
            final DelayedRunnable archiveSeek = new DelayedRunnable(this, 7, streamSource);
            this.archiveSeekTask = archiveSeek;
            handler.postDelayed(archiveSeek, 600);
            showOverlay();
            return;
        }
        ExoPlayer playbackPlayer = this.player;
        if (playbackPlayer != null) {
            long durationMs = playbackPlayer.getDuration();
            // When the duration is unknown or 0, no seek is queued. The toast explains this and
            // the overlay stays visible.
            if (durationMs <= 0) {
                Toast.makeText(this, AppHolder.getString(2131755301), 0).show();
                showOverlay();
                return;
            }
            // Example: at position 60000, three +10000 presses within 500 ms give
            // accumulatedSeekDelta 30000 and a logged preview target of 90000, bounded by the
            // duration.
            long totalDeltaMs = this.accumulatedSeekDelta + deltaMs;
            this.accumulatedSeekDelta = totalDeltaMs;
            long positionMs = playbackPlayer.getCurrentPosition();
            long previewTargetMs = RangesKt.coerceIn(totalDeltaMs + positionMs, 0L, durationMs);
            Log.d("MainActivity", "Seek accumulating: totalDelta=" + this.accumulatedSeekDelta + " previewTarget=" + previewTargetMs);
            PlayerUiRunnable pendingSeek = this.debouncedSeekTask;
            if (pendingSeek != null) {
                handler.removeCallbacks(pendingSeek);
            }
            // Same debounce idea as the archive path, with a 500 ms window and a PlayerUiRunnable
            // of kind 0 replacing any earlier one.
            final PlayerUiRunnable debouncedSeek = new PlayerUiRunnable(this, 0);
            this.debouncedSeekTask = debouncedSeek;
            handler.postDelayed(debouncedSeek, 500);
            showOverlay();
        }
    }

    /**
     * The hide task is always removed first. With true it is posted again after 300 ms. With false
     * the loading view is set to GONE at once and no post stays queued.
     */
    public final void setLoadingVisible(boolean visible) {
        Handler handler = this.uiHandler;
        PlayerUiRunnable playerUiRunnable = this.hideLoadingTask;
        handler.removeCallbacks(playerUiRunnable);
        if (visible) {
            handler.postDelayed(playerUiRunnable, 300);
            return;
        }
        View loadingView = this.playerLoading;
        if (loadingView != null) {
            loadingView.setVisibility(8);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("playerLoading");
            throw null;
        }
    }

    /**
     * Lists every track of every audio-type group in the current player tracks, builds a readable
     * name for each, and shows a single-choice list dialog. The AudioTrackPickListener gets the
     * entry list and the player, so a tapped row can be matched back to its group and track
     * indexes.
     */
    public final void showAudioTrackDialog() {
        ExoPlayer playbackPlayer = this.player;
        if (playbackPlayer == null) {
            return;
        }
        ArrayList<AudioTrackEntry> trackEntries = new ArrayList<>();
        Iterable groups = playbackPlayer.getCurrentTracks().getGroups();
        Intrinsics.checkNotNullExpressionValue(groups, "getGroups(...)");
        int groupIndex = 0;
        for (Object obj : groups) {
            int nextGroupIndex = groupIndex + 1;
            // groupIndex is the group index stored in each entry, so it must advance for every group, audio
            // or not. The negative check only catches int overflow of that counter.
            if (groupIndex < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Tracks.Group group = (Tracks.Group) obj;
            // Only audio groups are offered in the picker
            if (group.getMediaTrackGroup().type == 1) {
                // group.length bounds both formats[trackIndex] and the per-track selected and supported
                // lookups, so all three refer to the same track.
                for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
                    Format format = group.getTrackFormat(trackIndex);
                    Intrinsics.checkNotNullExpressionValue(format, "getTrackFormat(...)");
                    String language = format.language;
                    String languageLabel;
                    if (language != null) {
                        // Blank tags and the undetermined tag "und" carry no language, so they are
                        // dropped rather than shown in upper case.
                        if (StringsKt.isBlank(language) || language.equals("und")) {
                            language = null;
                        }
                        if (language != null) {
                            Locale locale = Locale.US;
                            Intrinsics.checkNotNullExpressionValue(locale, "US");
                            languageLabel = language.toUpperCase(locale);
                            Intrinsics.checkNotNullExpressionValue(languageLabel, "toUpperCase(...)");
                        } else {
                            languageLabel = null;
                        }
                    } else {
                        languageLabel = null;
                    }
                    String label = format.label;
                    if (label == null || StringsKt.isBlank(label)) {
                        label = null;
                    }
                    int channelCount = format.channelCount;
                    // The channel and rate parts appear only when positive, e.g. 6 channels give
                    // "6ch" and a sample rate of 0 gives nothing.
                    String channelLabel = channelCount > 0 ? channelCount + "ch" : null;
                    int sampleRate = format.sampleRate;
                    List parts = ArraysKt.filterNotNull(new String[]{languageLabel, label, channelLabel, sampleRate > 0 ? sampleRate + "Hz" : null});
                    // Parts are joined with " / " after a LinkedHashSet removes repeats while
                    // keeping order. Language "en", no label, 2 channels and 48000 Hz give "EN /
                    // 2ch / 48000Hz". A label that is also "EN" would appear once.
                    String trackName = CollectionsKt.joinToString(CollectionsKt.toList(new LinkedHashSet<>(parts)), " / ", "", "", -1, "...", null);
                    // When every part is missing, the name is "Audio N", where N is one more than
                    // the entries collected so far. The first unnamed track is "Audio 1".
                    if (StringsKt.isBlank(trackName)) {
                        trackName = "Audio " + (trackEntries.size() + 1);
                    }
                    trackEntries.add(new AudioTrackEntry(groupIndex, trackIndex, trackName, group.isTrackSelected(trackIndex), group.isTrackSupported(trackIndex)));
                }
            }
            groupIndex = nextGroupIndex;
        }
        // No audio tracks at all: a short toast, the controls stay up, and no dialog is built.
        if (trackEntries.isEmpty()) {
            Toast.makeText(this, AppHolder.getString(2131755248), 0).show();
            showOverlay();
            return;
        }
        ArrayList<String> rowLabels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(trackEntries, 10));
        for (AudioTrackEntry audioTrackEntry : trackEntries) {
            // A selected track gets a check mark even if it is also unsupported. Only unselected,
            // unsupported tracks get the resource-string prefix.
            rowLabels.add((audioTrackEntry.selected ? "\u2713 " : !audioTrackEntry.supported ? AppHolder.getString(2131755053) : "") + audioTrackEntry.label);
        }
        String[] rowLabelArray = rowLabels.toArray(new String[0]);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this).setTitle(AppHolder.getString(2131755052));
        CharSequence[] items = rowLabelArray;
        AudioTrackPickListener audioTrackPickListener = new AudioTrackPickListener(trackEntries, this, playbackPlayer);
        // The items and the listener go straight into the builder's params. A cancel button with a
        // null listener only closes the dialog.
        dialogBuilder.setItems(items, audioTrackPickListener);
        String cancelText = AppHolder.getString(2131755067);
        dialogBuilder.setNegativeButton(cancelText, null);
        dialogBuilder.create().show();
        showOverlay();
    }

    /**
     * Makes the control overlay visible and starts its hide timer again. Every key, button and
     * dialog path here calls this to keep the controls up while the user acts.
     */
    public final void showOverlay() {
        Handler handler = this.uiHandler;
        PlayerUiRunnable playerUiRunnable = this.hideOverlayTask;
        handler.removeCallbacks(playerUiRunnable);
        View overlay = this.playerOverlay;
        if (overlay == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerOverlay");
            throw null;
        }
        // Only a hidden overlay is reset to alpha 0 before the fade, so an overlay already on
        // screen does not flicker. The fade then always runs to full opacity over 150 ms.
        if (overlay.getVisibility() != 0) {
            View overlayToShow = this.playerOverlay;
            if (overlayToShow == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playerOverlay");
                throw null;
            }
            overlayToShow.setVisibility(0);
            View overlayToFade = this.playerOverlay;
            if (overlayToFade == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playerOverlay");
                throw null;
            }
            overlayToFade.setAlpha(0.0f);
        }
        View overlayToFront = this.playerOverlay;
        if (overlayToFront == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerOverlay");
            throw null;
        }
        overlayToFront.bringToFront();
        View overlayToAnimate = this.playerOverlay;
        if (overlayToAnimate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerOverlay");
            throw null;
        }
        overlayToAnimate.animate().alpha(1.0f).setDuration(150L).start();
        // Because the task is removed at the top and posted again here, each call restarts the
        // full 3.5 s timer.
        handler.postDelayed(playerUiRunnable, 3500);
    }

    /**
     * Draws the scrub session without moving the player: elapsed label at the target, total label
     * at the session duration, the seek bar in per-mille, and a preview line with the signed jump
     * and the target.
     */
    public final void updateScrubPreview() {
        long targetMs = this.scrubTargetPos;
        long delta = targetMs - this.scrubStartPos;
        // A delta of exactly zero shows "+".
        String sign = delta >= 0 ? "+" : "-";
        TextView elapsedTime = this.txtElapsedTime;
        if (elapsedTime == null) {
            Intrinsics.throwUninitializedPropertyAccessException("txtElapsedTime");
            throw null;
        }
        elapsedTime.setText(TimeFormat.formatTime(targetMs));
        TextView totalTime = this.txtTotalTime;
        if (totalTime == null) {
            Intrinsics.throwUninitializedPropertyAccessException("txtTotalTime");
            throw null;
        }
        totalTime.setText(TimeFormat.formatTime(this.scrubDuration));
        SeekBar seekBar = this.seekTimeline;
        if (seekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("seekTimeline");
            throw null;
        }
        long durationMs = this.scrubDuration;
        // Per-mille of the target: 1800000 ms of 3600000 ms gives 500. With a zero duration the
        // bar keeps its current progress instead of dividing by zero.
        seekBar.setProgress(durationMs > 0 ? RangesKt.coerceIn((int) ((this.scrubTargetPos * 1000) / durationMs), 0, 1000) : seekBar.getProgress());
        TextView seekPreviewForText = this.txtSeekPreview;
        if (seekPreviewForText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("txtSeekPreview");
            throw null;
        }
        // Shows the size of the jump from the scrub start and where it lands; for example start
        // 600000 and target 540000 show "-" followed by 60000 ms formatted, an arrow, then 540000
        // ms formatted.
        seekPreviewForText.setText(sign + TimeFormat.formatTime(Math.abs(delta)) + "  \u2192  " + TimeFormat.formatTime(this.scrubTargetPos));
        TextView seekPreviewForVisibility = this.txtSeekPreview;
        if (seekPreviewForVisibility != null) {
            seekPreviewForVisibility.setVisibility(0);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("txtSeekPreview");
            throw null;
        }
    }

    /**
     * Shows the up-next card, building it on first use. Poster, first next label, a subtitle for
     * updateUpNextCount, and play and dismiss buttons sit in a horizontal card.
     */
    public final void showUpNextCard() {
        // The card is built once and kept in upNextCard. Later calls only show it again, so the
        // poster and the first label stay as they were at the first build.
        View cardView = this.upNextCard;
        if (cardView == null) {
            Typeface mediumFont = ResourcesCompat.getFont(this, 2131296256);
            Typeface semiboldFont = ResourcesCompat.getFont(this, 2131296257);
            LinearLayout newCard = new LinearLayout(this);
            newCard.setOrientation(0);
            newCard.setGravity(16);
            newCard.setBackgroundResource(2131230804);
            newCard.setPadding(dpToPx(this, 14), dpToPx(this, 14), dpToPx(this, 18), dpToPx(this, 14));
            newCard.setElevation(dpToPx(this, 12));
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setClipToOutline(true);
            GradientDrawable posterBackground = new GradientDrawable();
            posterBackground.setColor(Color.parseColor("#22FFFFFF"));
            posterBackground.setCornerRadius(dpToPx(this, 10));
            imageView.setBackground(posterBackground);
            // The poster is requested only when nextPoster is set. Otherwise the rounded
            // translucent background stays as a placeholder.
            String posterUrl = this.nextPoster;
            if (posterUrl != null) {
                ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
                ImageRequest.Builder imageRequestBuilder = new ImageRequest.Builder(imageView.getContext());
                imageRequestBuilder.data(posterUrl);
                imageRequestBuilder.target(imageView);
                imageRequestBuilder.crossfade(true);
                imageLoader.enqueue(imageRequestBuilder.build());
            }
            newCard.addView(imageView, new LinearLayout.LayoutParams(dpToPx(this, 150), dpToPx(this, 86)));
            LinearLayout textColumn = new LinearLayout(this);
            textColumn.setOrientation(1);
            TextView eyebrowText = new TextView(this);
            eyebrowText.setText(AppHolder.getString(2131755318));
            eyebrowText.setTypeface(semiboldFont);
            eyebrowText.setLetterSpacing(0.14f);
            eyebrowText.setTextColor(Color.parseColor("#FCA5A5"));
            eyebrowText.setTextSize(13.0f);
            textColumn.addView(eyebrowText);
            TextView titleText = new TextView(this);
            String[] labels = this.nextLabels;
            // Only the first next label is shown; an empty label array gives an empty title
            // instead of an index error.
            String firstLabel = labels.length == 0 ? null : labels[0];
            titleText.setText(firstLabel == null ? "" : firstLabel);
            titleText.setTypeface(mediumFont);
            titleText.setTextColor(-1);
            titleText.setTextSize(22.0f);
            titleText.setMaxLines(1);
            textColumn.addView(titleText);
            TextView subtitleText = new TextView(this);
            subtitleText.setTextColor(Color.parseColor("#B8B8C0"));
            subtitleText.setTextSize(14.0f);
            // Kept in a field so updateUpNextCount can rewrite it later; before the card exists
            // that method does nothing.
            this.upNextSubtitle = subtitleText;
            textColumn.addView(subtitleText);
            LinearLayout buttonRow = new LinearLayout(this);
            buttonRow.setOrientation(0);
            // MainClickListener kinds 2 and 3 are attached to the play and dismiss buttons; their
            // actions are defined by that listener.
            TextView playButton = createTextButton(this, semiboldFont, "\u25b6  " + AppHolder.getString(2131755341), "#FFFFFF");
            playButton.setOnClickListener(new MainClickListener(this, 2));
            TextView dismissButton = createTextButton(this, semiboldFont, "\u2715", "#B8B8C0");
            dismissButton.setOnClickListener(new MainClickListener(this, 3));
            buttonRow.addView(playButton, new LinearLayout.LayoutParams(-2, dpToPx(this, 38)));
            LinearLayout.LayoutParams dismissParams = new LinearLayout.LayoutParams(dpToPx(this, 46), dpToPx(this, 38));
            dismissParams.setMarginStart(dpToPx(this, 8));
            buttonRow.addView(dismissButton, dismissParams);
            LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(-2, -2);
            buttonRowParams.topMargin = dpToPx(this, 8);
            textColumn.addView(buttonRow, buttonRowParams);
            LinearLayout.LayoutParams textColumnParams = new LinearLayout.LayoutParams(-2, -2);
            textColumnParams.setMarginStart(dpToPx(this, 16));
            newCard.addView(textColumn, textColumnParams);
            this.upNextPlayButton = playButton;
            // The card is added to the ConstraintLayout with this id and pinned to its bottom-end
            // corner, with a 48 dp end margin and a 130 dp bottom margin. onCreate attaches the
            // shared touch listener to this same container.
            ConstraintLayout constraintLayout = findViewById(2131362166);
            ConstraintLayout.LayoutParams constraintParams = new ConstraintLayout.LayoutParams(-2, -2);
            constraintParams.endToEnd = 0;
            constraintParams.bottomToBottom = 0;
            constraintParams.setMarginEnd(dpToPx(this, 48));
            constraintParams.bottomMargin = dpToPx(this, 130);
            constraintLayout.addView(newCard, constraintParams);
            this.upNextCard = newCard;
            cardView = newCard;
        }
        // Every call, first build or not, shows the card, brings it to the front, refreshes the
        // count text and moves focus to the play button so the remote lands on it.
        cardView.setVisibility(0);
        cardView.bringToFront();
        updateUpNextCount();
        View playButtonView = this.upNextPlayButton;
        if (playButtonView != null) {
            playButtonView.requestFocus();
        }
    }

    /**
     * Does nothing until showUpNextCard has created the subtitle view.
     */
    public final void updateUpNextCount() {
        TextView subtitle = this.upNextSubtitle;
        if (subtitle != null) {
            int count = this.upNextCount;
            subtitle.setText(count > 0 ? AppHolder.getString(2131755340, Integer.valueOf(count)) : AppHolder.getString(2131755339));
        }
    }

    /**
     * True only when the card exists and is VISIBLE. dispatchKeyEvent uses this to decide whether
     * Back closes the card.
     */
    public final boolean isUpNextShowing() {
        View card = this.upNextCard;
        return card != null && card.getVisibility() == 0;
    }

    /**
     * The order matters: the progress report and both resume writes read the live player position,
     * so releasePlayer must come last. Afterwards player is null and the three save calls return
     * early, so a second call only repeats the release steps.
     */
    public final void saveAllProgress() {
        sendWatchProgress();
        save4kResume();
        saveRegularResume();
        releasePlayer();
    }

    /**
     * Ends a scrub session with one real seek. It returns false when no session is open, which
     * lets callers fall back to play/pause or default key handling.
     */
    public final boolean commitScrub() {
        if (!this.isScrubbing) {
            return false;
        }
        // The target is read before the session fields are reset, because the reset does not touch
        // scrubTargetPos but later presses would start a new session from the current position.
        long targetMs = this.scrubTargetPos;
        this.isScrubbing = false;
        this.scrubStep = 0;
        this.lastScrubTime = 0L;
        // On the archive path the millisecond target becomes seconds: 1830000 becomes 1830.0,
        // which seekArchiveTo turns into a stream reload.
        if (this.archiveInfo != null) {
            TextView seekPreview = this.txtSeekPreview;
            if (seekPreview == null) {
                Intrinsics.throwUninitializedPropertyAccessException("txtSeekPreview");
                throw null;
            }
            seekPreview.setVisibility(8);
            seekArchiveTo(targetMs / 1000.0d);
            return true;
        }
        ExoPlayer playbackPlayer = this.player;
        // With no player or an unknown duration no seek happens, but the preview is still hidden
        // and true is returned, so the key counts as handled.
        if (playbackPlayer != null && playbackPlayer.getDuration() > 0) {
            long clampedTargetMs = RangesKt.coerceIn(targetMs, 0L, playbackPlayer.getDuration());
            Log.d("MainActivity", "EXO timeline scrub final seek: target=" + clampedTargetMs + " length=" + playbackPlayer.getDuration());
            // For 4K URLs the seek snaps forward to the next sync frame when moving forward, and
            // back to the previous one when moving backward, so the target stays on the side the
            // user scrubbed toward.
            if (is4kUrl(this.currentUrl)) {
                playbackPlayer.setSeekParameters(clampedTargetMs >= playbackPlayer.getCurrentPosition() ? SeekParameters.NEXT_SYNC : SeekParameters.PREVIOUS_SYNC);
            }
            playbackPlayer.seekTo(clampedTargetMs);
            playbackPlayer.setPlayWhenReady(true);
            playbackPlayer.play();
            // Starts the 8 s stall check for this target. scheduleStallCheck returns at once for
            // non-4K URLs.
            scheduleStallCheckDefault(this, clampedTargetMs, 0, 14);
        }
        TextView seekPreview = this.txtSeekPreview;
        if (seekPreview == null) {
            Intrinsics.throwUninitializedPropertyAccessException("txtSeekPreview");
            throw null;
        }
        seekPreview.setVisibility(8);
        updateTimeline();
        showOverlay();
        return true;
    }

    /**
     * Moves the scrub target one step without seeking. Duration and position come from the archive
     * window when there is one, otherwise from the player. Returns true when the key was handled,
     * and false only when there is no player.
     */
    public final boolean scrubBy(int direction) {
        ExoPlayer playbackPlayer = this.player;
        if (playbackPlayer == null) {
            return false;
        }
        StreamSource streamSource = this.archiveInfo;
        long durationMs = streamSource != null ? streamSource.durationSec * 1000 : playbackPlayer.getDuration();
        long positionMs = streamSource != null ? (long) (streamSource.positionSec * 1000.0) : RangesKt.coerceAtLeast(playbackPlayer.getCurrentPosition(), 0L);
        // An unknown duration cannot be scrubbed. The toast is shown and the key is still reported
        // as handled.
        if (durationMs <= 0) {
            Toast.makeText(this, AppHolder.getString(2131755301), 0).show();
            return true;
        }
        // A new session records the start position, target and duration once. Later presses keep
        // the original start, so the preview delta always counts from where scrubbing began.
        if (!this.isScrubbing) {
            this.isScrubbing = true;
            this.scrubStartPos = positionMs;
            this.scrubTargetPos = positionMs;
            this.scrubDuration = durationMs;
            this.scrubStep = 0;
            this.lastScrubTime = 0L;
        }
        long nowMs = System.currentTimeMillis();
        long lastPressMs = this.lastScrubTime;
        // Presses less than 300 ms after the last accepted one are swallowed but still return
        // true. Holding a key that repeats every 50 ms moves the target about three times per
        // second, not twenty.
        if (lastPressMs != 0 && nowMs - lastPressMs < 300) {
            return true;
        }
        this.lastScrubTime = nowMs;
        int step = this.scrubStep;
        // The scrub step grows the longer the key is held
        long stepMs = step < 8 ? 10000L : step < 16 ? 30000L : step < 24 ? 60000L : 120000L;
        this.scrubStep = step + 1;
        // Example: target 600000, ninth press backward (step 8 gives 30000) gives 570000. The
        // result is bounded to 0 and the session duration.
        this.scrubTargetPos = RangesKt.coerceIn((stepMs * direction) + this.scrubTargetPos, 0L, this.scrubDuration);
        updateScrubPreview();
        showOverlay();
        return true;
    }

    /**
     * Refreshes the elapsed and total labels and the per-mille seek bar. An open scrub session
     * wins, then the archive window, then the player. On the player path it does nothing while
     * isUserSeeking is set.
     */
    public final void updateTimeline() {
        if (this.isScrubbing) {
            updateScrubPreview();
            return;
        }
        StreamSource streamSource = this.archiveInfo;
        if (streamSource != null) {
            // Archive example: position 1234.5 s and duration 3600 s give 1234500 ms, a label
            // ending "· 34%", a remaining time of 2365500 ms shown with a minus sign, and a bar at
            // 342.
            long windowMs = streamSource.durationSec * 1000;
            long archivePositionMs = RangesKt.coerceIn((long) (streamSource.positionSec * 1000.0), 0L, windowMs);
            int percent = windowMs > 0 ? (int) ((archivePositionMs * 100) / windowMs) : 0;
            TextView elapsedTime = this.txtElapsedTime;
            if (elapsedTime == null) {
                Intrinsics.throwUninitializedPropertyAccessException("txtElapsedTime");
                throw null;
            }
            elapsedTime.setText(TimeFormat.formatTime(archivePositionMs) + "  \u00b7  " + percent + "%");
            TextView totalTime = this.txtTotalTime;
            if (totalTime == null) {
                Intrinsics.throwUninitializedPropertyAccessException("txtTotalTime");
                throw null;
            }
            totalTime.setText("\u2212" + TimeFormat.formatTime(RangesKt.coerceAtLeast(windowMs - archivePositionMs, 0L)));
            SeekBar timeline = this.seekTimeline;
            if (timeline == null) {
                Intrinsics.throwUninitializedPropertyAccessException("seekTimeline");
                throw null;
            }
            timeline.setProgress(windowMs > 0 ? RangesKt.coerceIn((int) ((archivePositionMs * 1000) / windowMs), 0, 1000) : 0);
            return;
        }
        ExoPlayer playbackPlayer = this.player;
        if (playbackPlayer == null || this.isUserSeeking) {
            return;
        }
        long durationMs = playbackPlayer.getDuration();
        // A negative or zero duration counts as unknown. The position is then only kept
        // non-negative instead of being bounded.
        if (durationMs <= 0) {
            durationMs = 0;
        }
        long positionMs = RangesKt.coerceAtLeast(playbackPlayer.getCurrentPosition(), 0L);
        if (durationMs > 0) {
            positionMs = RangesKt.coerceIn(positionMs, 0L, durationMs);
        } else {
            positionMs = RangesKt.coerceAtLeast(positionMs, 0L);
        }
        TextView elapsedTime = this.txtElapsedTime;
        if (elapsedTime == null) {
            Intrinsics.throwUninitializedPropertyAccessException("txtElapsedTime");
            throw null;
        }
        elapsedTime.setText(TimeFormat.formatTime(positionMs));
        TextView totalTime = this.txtTotalTime;
        if (totalTime == null) {
            Intrinsics.throwUninitializedPropertyAccessException("txtTotalTime");
            throw null;
        }
        // With an unknown duration the total shows "--:--" and the bar rests at 0.
        totalTime.setText(durationMs > 0 ? TimeFormat.formatTime(durationMs) : "--:--");
        SeekBar timeline = this.seekTimeline;
        if (timeline == null) {
            Intrinsics.throwUninitializedPropertyAccessException("seekTimeline");
            throw null;
        }
        timeline.setProgress(durationMs > 0 ? RangesKt.coerceIn((int) ((positionMs * 1000) / durationMs), 0, 1000) : 0);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Back closes the up-next card instead of leaving the player
        if (event.getKeyCode() == 4 && isUpNextShowing()) {
            // While the card is showing, every key-code-4 event is consumed. Only action 1 hides
            // it, marks upNextDismissed and resets upNextCount to -1, so the other half of the key
            // event pair does not reach the activity and close the screen.
            if (event.getAction() == 1) {
                this.upNextDismissed = true;
                this.upNextCount = -1;
                View card = this.upNextCard;
                if (card != null) {
                    card.setVisibility(8);
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Routes remote keys one of two ways, depending on whether the overlay is visible. Unhandled
     * keys bring up the overlay and fall through to default handling, which includes focus
     * movement between controls.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        View overlay = this.playerOverlay;
        if (overlay == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerOverlay");
            throw null;
        }
        // With the overlay showing, keys act on the focused control. Scrub and commit keys only
        // affect the timeline when playerTimelineBar has focus; otherwise they move focus as
        // usual.
        if (overlay.getVisibility() == 0) {
            switch (keyCode) {
                // Key code 29 opens the audio-track dialog in both overlay states, and the
                // play/pause group (62, 85, 126, 127) toggles playback in both.
                case 29:
                    showAudioTrackDialog();
                    return true;
                case 62:
                case 85:
                case 126:
                case 127:
                    togglePlayPause();
                    return true;
                case 82:
                case 165:
                    showOverlay();
                    return true;
                case 23:
                case 66:
                // With the timeline bar focused, these keys first try to commit an open scrub.
                // Only when there was no session do they toggle play/pause, so confirming a scrub
                // never also pauses playback.
                case 160: {
                    View timelineBar = this.playerTimelineBar;
                    if (timelineBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playerTimelineBar");
                        throw null;
                    }
                    if (timelineBar.hasFocus()) {
                        if (!commitScrub()) {
                            togglePlayPause();
                        }
                        return true;
                    }
                    showOverlay();
                    return super.onKeyDown(keyCode, keyEvent);
                }
                // Key codes 21 and 89 scrub backward and 22 and 90 scrub forward, but only while
                // the timeline bar has focus; elsewhere they navigate between controls.
                case 21:
                case 89: {
                    View timelineBar = this.playerTimelineBar;
                    if (timelineBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playerTimelineBar");
                        throw null;
                    }
                    if (timelineBar.hasFocus()) {
                        return scrubBy(-1);
                    }
                    showOverlay();
                    return super.onKeyDown(keyCode, keyEvent);
                }
                case 22:
                case 90: {
                    View timelineBar = this.playerTimelineBar;
                    if (timelineBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playerTimelineBar");
                        throw null;
                    }
                    if (timelineBar.hasFocus()) {
                        return scrubBy(1);
                    }
                    showOverlay();
                    return super.onKeyDown(keyCode, keyEvent);
                }
                default:
                    showOverlay();
                    return super.onKeyDown(keyCode, keyEvent);
            }
        }
        // With the overlay hidden, the direction keys scrub at once; scrubBy calls showOverlay, so
        // the preview appears with the first press.
        switch (keyCode) {
            case 29:
                showAudioTrackDialog();
                return true;
            case 62:
            case 85:
            case 126:
            case 127:
                togglePlayPause();
                return true;
            case 21:
            case 89:
                return scrubBy(-1);
            case 22:
            case 90:
                return scrubBy(1);
            case 23:
            case 66:
            case 82:
            case 160:
            // These keys only reveal the controls and put focus on the timeline bar, so a
            // following direction key scrubs and does not move focus.
            case 165: {
                showOverlay();
                View timelineBar = this.playerTimelineBar;
                if (timelineBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTimelineBar");
                    throw null;
                }
                timelineBar.requestFocus();
                return true;
            }
            default:
                showOverlay();
                return super.onKeyDown(keyCode, keyEvent);
        }
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // Releasing any of the four scrub keys ends the session with its single seek. With no open
        // session the release goes to default handling.
        if ((keyCode == 21 || keyCode == 22 || keyCode == 89 || keyCode == 90) && commitScrub()) {
            return true;
        }
        return super.onKeyUp(keyCode, keyEvent);
    }

    @Override
    public final void onPause() {
        // Sends a progress report on every pause. Resume positions are left to onStop and
        // onDestroy.
        sendWatchProgress();
        super.onPause();
    }

    @Override
    public final void onStop() {
        // The archive position is saved first, because saveAllProgress releases the player and
        // nothing after it can read a position. The resume writes run before and again inside
        // saveAllProgress. After onStop the player is null.
        saveArchiveProgress();
        save4kResume();
        saveRegularResume();
        saveAllProgress();
        super.onStop();
    }

    /**
     * Pausing only clears playWhenReady. Resuming sets it and also calls play(). The state is
     * logged before and after, and the icon is redrawn from isPlaying afterwards.
     */
    public final void togglePlayPause() {
        ExoPlayer playbackPlayer = this.player;
        if (playbackPlayer == null) {
            return;
        }
        Log.d("MainActivity", "EXO PlayPause requested: isPlaying=" + playbackPlayer.isPlaying() + " time=" + playbackPlayer.getCurrentPosition() + " length=" + playbackPlayer.getDuration());
        if (playbackPlayer.isPlaying()) {
            playbackPlayer.setPlayWhenReady(false);
        } else {
            playbackPlayer.setPlayWhenReady(true);
            playbackPlayer.play();
        }
        Log.d("MainActivity", "EXO PlayPause finished: isPlaying=" + playbackPlayer.isPlaying() + " time=" + playbackPlayer.getCurrentPosition() + " length=" + playbackPlayer.getDuration());
        updatePlayPauseIcon();
        showOverlay();
    }

    /**
     * Picks one of two drawables from isPlaying. With no player the icon is left unchanged.
     */
    public final void updatePlayPauseIcon() {
        Player playerBase = this.player;
        if (playerBase == null) {
            return;
        }
        ImageButton playPauseBtn = this.btnPlayPause;
        if (playPauseBtn == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnPlayPause");
            throw null;
        }
        playPauseBtn.setImageResource(playerBase.isPlaying() ? 2131230986 : 2131230987);
    }

    /**
     * Seeks inside an archive window by reloading the stream at a new absolute time. The position
     * is updated first, so updateTimeline right after the restart already shows the new place.
     */
    public final void seekArchiveTo(double targetSec) {
        StreamSource streamSource = this.archiveInfo;
        if (streamSource == null) {
            return;
        }
        // The target is capped 5 s before the window end, and the cap is never below 0. With a
        // 3600 s window a request for 3598 gives 3595; a 3 s window caps everything at 0.
        long maxPositionSec = RangesKt.coerceAtLeast(streamSource.durationSec - 5, 0L);
        streamSource.positionSec = RangesKt.coerceAtMost(targetSec, maxPositionSec);
        streamSource.lastTickMs = 0L;
        // The absolute time is start + offset + whole seconds of position: start 1000, offset 600
        // and position 300 give utc=1900.
        long utcSec = streamSource.startSec + streamSource.offsetSec + ((long) streamSource.positionSec);
        String baseUrl = streamSource.baseUrl;
        // The utc parameter is appended with "&" when the base URL already has a query and with
        // "?" otherwise.
        String separator = StringsKt.contains(baseUrl, "?", false) ? "&" : "?";
        String url = baseUrl + separator + "utc=" + utcSec;
        Log.d("MainActivity", "Archive seek to " + ((long) streamSource.positionSec) + "s (utc=" + utcSec + ")");
        // The reload keeps the current title, starts at 0 and passes "RU" as the audio choice, so
        // startPlayback treats it like a new stream.
        startPlayback(this.currentTitle, url, 0L, "RU");
        updateTimeline();
        showOverlay();
    }

    /**
     * The channel name comes from the extra_channel_name extra, or from the title view's current
     * text when that extra is missing. It goes with the tvg id to a DispatchRunnable on a new
     * thread.
     */
    public final void fetchEpg(String tvgId) {
        String channelName = getIntent().getStringExtra("extra_channel_name");
        if (channelName == null) {
            TextView titleView = this.playerTitle;
            if (titleView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playerTitle");
                throw null;
            }
            channelName = titleView.getText().toString();
        }
        new Thread(new DispatchRunnable(tvgId, this, channelName, 1)).start();
    }

    /**
     * Decides the 4K path for buffers, seek mode, audio button, resume key and stall checks. A
     * non-null is4kOverride always wins. Otherwise the lower-cased URL is tested for substrings.
     */
    public final boolean is4kUrl(String url) {
        boolean is4k;
        Boolean is4kOverride = this.is4kOverride;
        if (is4kOverride != null) {
            return is4kOverride.booleanValue();
        }
        String lowerUrl = url.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerUrl, "toLowerCase(...)");
        // A URL counts as 4K when it contains any of "/4k/", "4k", "2160", "uhd" or "hdr"
        // anywhere, including in a file name or query, e.g. ".../films/movie_hdr.mp4".
        if (!StringsKt.contains(lowerUrl, "/4k/", false) && !StringsKt.contains(lowerUrl, "4k", false) && !StringsKt.contains(lowerUrl, "2160", false) && !StringsKt.contains(lowerUrl, "uhd", false) && !StringsKt.contains(lowerUrl, "hdr", false)) {
            is4k = false;
        } else {
            is4k = true;
        }
        return is4k;
    }

    /**
     * Records the title and URL, sets up the audio-track button, and for 4K URLs coordinates with
     * the HEVC parameter prefetch before the player is built. startPlayer runs at the end on every
     * path except the one that hands control to the prefetch thread.
     */
    public final void startPlayback(String title, String url, long startAtMs, String audioChoice) {
        this.currentTitle = title;
        this.currentUrl = url;
        boolean is4k = is4kUrl(url);
        View audioTrackForEnabled = this.btnAudioTrack;
        if (audioTrackForEnabled == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnAudioTrack");
            throw null;
        }
        // The audio-track button is enabled, fully opaque and VISIBLE only for 4K URLs. Otherwise
        // it is disabled, faded to 0.35 and GONE.
        audioTrackForEnabled.setEnabled(is4k);
        View audioTrackForAlpha = this.btnAudioTrack;
        if (audioTrackForAlpha == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnAudioTrack");
            throw null;
        }
        audioTrackForAlpha.setAlpha(is4k ? 1.0f : 0.35f);
        View audioTrackForVisibility = this.btnAudioTrack;
        if (audioTrackForVisibility == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnAudioTrack");
            throw null;
        }
        audioTrackForVisibility.setVisibility(is4k ? 0 : 8);
        Log.d("MainActivity", "EXO RESTORED route: " + title + " -> " + url + " startAtMs=" + startAtMs);
        if (is4k) {
            Intrinsics.checkNotNullParameter(url, "playlistUrl");
            // The prefetch cache is keyed by the URL with its query removed, so URLs that differ
            // only after "?" share one cached entry.
            HevcParamPrefetcher.activeUrl = StringsKt.substringBefore(url, '?', url);
            if (!HevcParamPrefetcher.paramCache.containsKey(StringsKt.substringBefore(url, '?', url))) {
                // With a resume position and an uncached URL, the prefetch thread receives all
                // four arguments and this method returns without calling startPlayer.
                if (startAtMs > 0) {
                    // Playback is started by the prefetch task once it finishes
                    new Thread(new MainPlaybackAction(url, this, title, startAtMs, audioChoice)).start();
                    return;
                }
                // Without a resume position the prefetch runs alongside, and the player starts
                // right away below.
                new Thread(new JobRunnable(3, url)).start();
            }
        }
        startPlayer(title, url, startAtMs, audioChoice);
    }

    /**
     * Builds and starts a new player for the given URL. It shows the loading view, releases any
     * old player, picks buffer and source settings by the 4K and /stream.php tests, adds the
     * optional Bearer header, and attaches a restore listener that receives the start offset.
     */
    public final void startPlayer(String title, String url, long startAtMs, String audioChoice) {
        setLoadingVisible(true);
        try {
            // The old player and keep-alive client are released before anything else, so at most
            // one player is attached to the view.
            releasePlayer();
            this.currentTitle = title;
            this.currentUrl = url;
            this.currentAudioLang = audioChoice;
            PlayerView playerView = findViewById(2131362147);
            playerView.setVisibility(0);
            playerView.setAlpha(1.0f);
            playerView.setUseController(false);
            boolean isLiveStreamPhp = StringsKt.contains(url, "/stream.php", true);
            boolean is4k = is4kUrl(url);
            Log.d("MainActivity", "is4kMovie resolved=" + is4k + " (currentKnownIs4k=" + this.is4kOverride + ") for url=" + url);
            int minBufferMs;
            // 4K buffers are larger: 60000/180000 ms minimum/maximum, 6000 ms before start and
            // 12000 ms after a rebuffer, against 30000/120000/2500/5000 ms otherwise.
            if (is4k) {
                minBufferMs = 60000;
            } else {
                minBufferMs = 30000;
            }
            int maxBufferMs = is4k ? 180000 : 120000;
            int bufferForPlaybackMs = is4k ? 6000 : 2500;
            int bufferAfterRebufferMs = is4k ? 12000 : 5000;
            // The checks require both start thresholds to be non-negative and no larger than the
            // minimum buffer, and the minimum to be no larger than the maximum. Changing one value
            // without the others can make these checks fail; any such exception is caught at the
            // end of this method.
            DefaultAllocator bufferAllocator = new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE);
            DefaultLoadControl bufferPolicy = new DefaultLoadControl.Builder().setAllocator(bufferAllocator).setBufferDurationsMs(minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferAfterRebufferMs).build();
            Log.d("MainActivity", "EXO build player: isLiveStreamPhp=" + isLiveStreamPhp + " title=" + title + " url=" + url);
            String apiToken = getSharedPreferences("milasha_prefs", 0).getString("api_token", null);
            DefaultHttpDataSource.Factory httpOptions = new DefaultHttpDataSource.Factory();
            httpOptions.setUserAgent("SamplePlayer/1.5.8");
            httpOptions.setConnectTimeoutMs(30000);
            httpOptions.setReadTimeoutMs(60000);
            httpOptions.setAllowCrossProtocolRedirects(true);
            // The header "Authorization: Bearer <token>" is added only when a non-empty token is
            // stored. Without one, requests go out with no authorization header.
            if (apiToken != null && apiToken.length() != 0) {
                httpOptions.setDefaultRequestProperties(MapsKt.mapOf(new Pair("Authorization", "Bearer ".concat(apiToken))));
            }
            DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this, httpOptions);
            DefaultRenderersFactory renderersConfig = new DefaultRenderersFactory(this);
            renderersConfig.setExtensionRendererMode(1);
            renderersConfig.setEnableDecoderFallback(true);
            ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this, renderersConfig);
            MediaSource.Factory mediaSourceFactory;
            // The HLS factory, with an ExtensionAwareExtractorFactory as its extractor factory, is
            // used only for 4K .m3u8 URLs. Every other URL, including non-4K .m3u8 and /stream.php,
            // goes through DefaultMediaSourceFactory.
            if (is4k && StringsKt.contains(url, ".m3u8", true)) {
                HlsMediaSource.Factory hlsMediaSourceFactory = new HlsMediaSource.Factory(dataSourceFactory);
                mediaSourceFactory = hlsMediaSourceFactory;
                hlsMediaSourceFactory.setExtractorFactory(new ExtensionAwareExtractorFactory());
            } else {
                mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory);
            }
            // Each builder step checks buildCalled, which is set just before the player is
            // created, so this builder cannot configure or create a second player.
            playerBuilder.setMediaSourceFactory(mediaSourceFactory);
            playerBuilder.setLoadControl(bufferPolicy);
            ExoPlayer playbackPlayer = playerBuilder.build();
            this.player = playbackPlayer;
            playerView.setPlayer(playbackPlayer);
            if (is4k) {
                playbackPlayer.setSeekParameters(SeekParameters.NEXT_SYNC);
                Log.d("MainActivity", "4K seek parameters set to NEXT_SYNC");
            }
            boolean isLiveHlsStream = StringsKt.contains(url, "/stream.php", true);
            boolean forceHlsMime;
            // An .m3u8 or /stream.php URL (either case) gets the MIME type "application/x-mpegURL"
            // on its media item; other URLs get none.
            if (!StringsKt.contains(url, ".m3u8", true) && !isLiveHlsStream) {
                forceHlsMime = false;
            } else {
                forceHlsMime = true;
            }
            MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
            MediaItem.LiveConfiguration.Builder loadTiming = new MediaItem.LiveConfiguration.Builder();
            Uri uri = Uri.parse(url);
            String mimeType = forceHlsMime ? "application/x-mpegURL" : null;
            // /stream.php URLs get a live timing target of 18000 ms, with bounds of 12000 and
            // 45000 ms. It is rebuilt through buildUpon before it goes into the media item.
            if (isLiveHlsStream) {
                MediaItem.LiveConfiguration.Builder liveTiming = new MediaItem.LiveConfiguration.Builder();
                liveTiming.setTargetOffsetMs(18000L);
                liveTiming.setMinOffsetMs(12000L);
                liveTiming.setMaxOffsetMs(45000L);
                loadTiming = liveTiming.build().buildUpon();
            }
            if (is4k) {
                String audioLanguage;
                // Exactly "EN" gives "eng". Anything else, including null or lower-case "en",
                // gives "rus". The choice changes only the preferred language in the player's
                // current track-selection parameters.
                if (Intrinsics.areEqual(audioChoice, "EN")) {
                    audioLanguage = "eng";
                } else {
                    audioLanguage = "rus";
                }
                Log.d("MainActivity", "4K preferred audio language: ".concat(audioLanguage));
                TrackSelectionParameters trackParams = playbackPlayer.getTrackSelectionParameters();
                TrackSelectionParameters.Builder trackParamsBuilder = trackParams.buildUpon();
                trackParamsBuilder.setPreferredAudioLanguage(audioLanguage);
                playbackPlayer.setTrackSelectionParameters(trackParamsBuilder.build());
            }
            // The DRM config here is empty, so the media item gets no DRM configuration.
            if (uri != null) {
                mediaItemBuilder.setUri(uri).setMimeType(mimeType);
            }
            MediaItem mediaItem = mediaItemBuilder.setLiveConfiguration(loadTiming.build()).build();
            Log.d("MainActivity", "EXO restored playing: " + title + " -> " + url + " originalUrl=" + url + " forceHlsMime=" + forceHlsMime + " isLiveHlsStream=" + isLiveHlsStream + " startAtMs=" + startAtMs);
            playbackPlayer.setMediaItem(mediaItem);
            playbackPlayer.prepare();
            ApiClient apiClient = this.keepAliveTask;
            // Any running keep-alive client is stopped. Only URLs containing /api/android/movie/
            // start a new one, given the URL, token, 240000L, true and a CaseDispatcher of kind 2.
            if (apiClient != null) {
                apiClient.stop(true);
            }
            this.keepAliveTask = null;
            if (StringsKt.contains(url, "/api/android/movie/", true)) {
                this.resumePositionMs = RangesKt.coerceAtLeast(startAtMs, 0L);
                ApiClient keepAlive = new ApiClient(url, apiToken, 240000L, true, new CaseDispatcher(2, this));
                keepAlive.start();
                this.keepAliveTask = keepAlive;
            }
            BooleanRef restored = new BooleanRef();
            // The flag is true when there is no start offset (0 or below). The restore listener
            // receives both the flag and the offset.
            restored.element = startAtMs <= 0;
            playbackPlayer.setPlayWhenReady(true);
            playbackPlayer.play();
            PlayerRestoreListener playerRestoreListener = new PlayerRestoreListener(this, playbackPlayer, restored, startAtMs);
            playbackPlayer.addListener(playerRestoreListener);
            this.uiHandler.removeCallbacks(this.playbackStartTask);
            this.uiHandler.post(this.playbackStartTask);
        } catch (Exception e) {
            Log.e("MainActivity", "Error starting restored Exo player", e);
            String message = e.getMessage();
            Toast.makeText(this, AppHolder.getString(2131755265, message == null ? "" : message), 1).show();
        }
    }

    /**
     * Starts loading the first next episode. It does nothing when a load was already queued, when
     * there are no next ids, or when no api_token is stored.
     */
    public final void loadNextEpisode() {
        if (this.nextQueued || this.nextIds.length == 0) {
            return;
        }
        SharedPreferences sharedPreferences = getSharedPreferences("milasha_prefs", 0);
        Integer durationSec = null;
        String apiToken = sharedPreferences.getString("api_token", null);
        if (apiToken == null) {
            return;
        }
        // Set before any other work, so repeated calls from the card button or elsewhere return at
        // the first check.
        this.nextQueued = true;
        View card = this.upNextCard;
        if (card != null) {
            card.setVisibility(8);
        }
        int finishedMovieId = this.movieId;
        ExoPlayer playbackPlayer = this.player;
        if (playbackPlayer != null) {
            Long durationMs = Long.valueOf(playbackPlayer.getDuration());
            // A duration of 0 or below becomes null, which skips the finished report below. A
            // known duration goes out in whole seconds.
            if (durationMs.longValue() <= 0) {
                durationMs = null;
            }
            if (durationMs != null) {
                durationSec = Integer.valueOf((int) (durationMs.longValue() / 1000));
            }
        }
        // Report the finished title as fully watched before switching
        if (finishedMovieId > 0 && durationSec != null && durationSec.intValue() > 0) {
            this.lastRequestTime = SystemClock.elapsedRealtime();
            final LibraryYearAction libraryYearAction = new LibraryYearAction(apiToken, finishedMovieId, durationSec);
            (AppHolder.progressThread = new Thread(new JobRunnable(6, libraryYearAction))).start();
        }
        setLoadingVisible(true);
        // Always the first next id; the NextEpisodeTask thread receives the token, that id and
        // this activity.
        final int nextId = this.nextIds[0];
        new Thread(new NextEpisodeTask(apiToken, nextId, this)).start();
    }

    /**
     * Same 30 s and last-minute limits as saveRegularResume, but only for 4K URLs. The key also
     * holds the audio choice, e.g. "resume_4k_EN_" plus the URL hash, so each language keeps its
     * own position.
     */
    public final void save4kResume() {
        ExoPlayer playbackPlayer = this.player;
        if (playbackPlayer != null && is4kUrl(this.currentUrl)) {
            long positionMs = RangesKt.coerceAtLeast(RangesKt.coerceAtLeast(playbackPlayer.getCurrentPosition(), 0L), 0L);
            long durationMs = playbackPlayer.getDuration();
            if (positionMs < 30000) {
                return;
            }
            if (durationMs > 0 && positionMs > durationMs - 60000) {
                return;
            }
            SharedPreferences sharedPreferences = getSharedPreferences("milasha_resume", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            String key = "resume_4k_" + this.currentAudioLang + "_" + this.currentUrl.hashCode();
            editor.putLong(key, positionMs).apply();
            Log.d("MainActivity", "4K resume saved title=" + this.currentTitle + " position=" + positionMs + " url=" + this.currentUrl);
        }
    }

    /**
     * Stores "seconds/duration" under the archive key, e.g. 1234.7 s in a 3600 s window gives
     * "1234/3600". It writes nothing without a key or before 5 s.
     */
    public final void saveArchiveProgress() {
        StreamSource streamSource = this.archiveInfo;
        if (streamSource == null) {
            return;
        }
        String key = streamSource.archiveKey;
        if (key == null) {
            return;
        }
        if (streamSource.positionSec < 5.0d) {
            return;
        }
        long durationSec = streamSource.durationSec;
        getSharedPreferences("archive_progress", 0).edit().putString(key, ((long) streamSource.positionSec) + "/" + durationSec).apply();
    }

    /**
     * Tears down in a fixed order: keep-alive client, view binding, then the player. Errors while
     * unbinding the view are ignored, errors during release are logged, and player is null
     * afterwards in every case.
     */
    public final void releasePlayer() {
        ApiClient apiClient = this.keepAliveTask;
        if (apiClient != null) {
            apiClient.stop(true);
        }
        this.keepAliveTask = null;
        try {
            PlayerView playerView = findViewById(2131362147);
            if (playerView != null) {
                playerView.setPlayer(null);
            }
        } catch (Exception e) {
        }
        try {
            ExoPlayer playbackPlayer = this.player;
            if (playbackPlayer != null) {
                playbackPlayer.release();
            }
        } catch (Exception releaseError) {
            Log.e("MainActivity", "Error releasing ExoPlayer", releaseError);
        } finally {
            // Clearing the field in finally means a release that throws still leaves player null,
            // so later calls do not touch a half-released instance.
            this.player = null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVolumeControlStream(3);
        Window window = getWindow();
        // On SDK 30 and above the window draws edge-to-edge through
        // setDecorFitsSystemWindows(false). Older versions add system UI visibility flags to the
        // decor view.
        if (Build.VERSION.SDK_INT >= 30) {
            WindowCompat.setDecorFitsSystemWindows(window, false);
        } else {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 1792);
        }
        setContentView(2131558432);
        View videoLayoutView = findViewById(2131362147);
        Intrinsics.checkNotNullExpressionValue(videoLayoutView, "findViewById(...)");
        this.videoLayout = (PlayerView) videoLayoutView;
        View playerOverlayView = findViewById(2131362144);
        Intrinsics.checkNotNullExpressionValue(playerOverlayView, "findViewById(...)");
        this.playerOverlay = playerOverlayView;
        View playerTitleView = findViewById(2131362304);
        Intrinsics.checkNotNullExpressionValue(playerTitleView, "findViewById(...)");
        this.playerTitle = (TextView) playerTitleView;
        View playerMetaView = findViewById(2131362303);
        Intrinsics.checkNotNullExpressionValue(playerMetaView, "findViewById(...)");
        this.playerMeta = (TextView) playerMetaView;
        View playerLoadingView = findViewById(2131362143);
        Intrinsics.checkNotNullExpressionValue(playerLoadingView, "findViewById(...)");
        this.playerLoading = playerLoadingView;
        View playerBadgeView = findViewById(2131362302);
        Intrinsics.checkNotNullExpressionValue(playerBadgeView, "findViewById(...)");
        this.playerBadge = (TextView) playerBadgeView;
        View timelineBarView = findViewById(2131362145);
        Intrinsics.checkNotNullExpressionValue(timelineBarView, "findViewById(...)");
        this.playerTimelineBar = timelineBarView;
        View backButtonView = findViewById(2131361902);
        Intrinsics.checkNotNullExpressionValue(backButtonView, "findViewById(...)");
        this.backButton = (ImageButton) backButtonView;
        View playPauseView = findViewById(2131361904);
        Intrinsics.checkNotNullExpressionValue(playPauseView, "findViewById(...)");
        this.btnPlayPause = (ImageButton) playPauseView;
        View rewindView = findViewById(2131361905);
        Intrinsics.checkNotNullExpressionValue(rewindView, "findViewById(...)");
        this.btnRewind10 = (ImageButton) rewindView;
        View forwardView = findViewById(2131361903);
        Intrinsics.checkNotNullExpressionValue(forwardView, "findViewById(...)");
        this.btnForward10 = (ImageButton) forwardView;
        View audioTrackView = findViewById(2131361901);
        Intrinsics.checkNotNullExpressionValue(audioTrackView, "findViewById(...)");
        this.btnAudioTrack = (ImageButton) audioTrackView;
        View startOverView = findViewById(2131361906);
        Intrinsics.checkNotNullExpressionValue(startOverView, "findViewById(...)");
        this.btnStartOver = (ImageButton) startOverView;
        View volumeSeekView = findViewById(2131362184);
        Intrinsics.checkNotNullExpressionValue(volumeSeekView, "findViewById(...)");
        this.volumeSeek = (SeekBar) volumeSeekView;
        View seekTimelineView = findViewById(2131362183);
        Intrinsics.checkNotNullExpressionValue(seekTimelineView, "findViewById(...)");
        this.seekTimeline = (SeekBar) seekTimelineView;
        // The seek bar itself never takes focus. D-pad focus lands on playerTimelineBar instead,
        // and its KeyHandler together with onKeyDown drives scrubbing.
        this.seekTimeline.setFocusable(false);
        SeekBar timelineForTouchMode = this.seekTimeline;
        if (timelineForTouchMode == null) {
            Intrinsics.throwUninitializedPropertyAccessException("seekTimeline");
            throw null;
        }
        timelineForTouchMode.setFocusableInTouchMode(false);
        View elapsedTimeView = findViewById(2131362301);
        Intrinsics.checkNotNullExpressionValue(elapsedTimeView, "findViewById(...)");
        this.txtElapsedTime = (TextView) elapsedTimeView;
        View totalTimeView = findViewById(2131362306);
        Intrinsics.checkNotNullExpressionValue(totalTimeView, "findViewById(...)");
        this.txtTotalTime = (TextView) totalTimeView;
        View seekPreviewView = findViewById(2131362305);
        Intrinsics.checkNotNullExpressionValue(seekPreviewView, "findViewById(...)");
        this.txtSeekPreview = (TextView) seekPreviewView;
        View rewindToEnable = this.btnRewind10;
        if (rewindToEnable == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnRewind10");
            throw null;
        }
        rewindToEnable.setEnabled(true);
        View rewindToFocus = this.btnRewind10;
        if (rewindToFocus == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnRewind10");
            throw null;
        }
        rewindToFocus.setFocusable(true);
        View forwardToEnable = this.btnForward10;
        if (forwardToEnable == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnForward10");
            throw null;
        }
        forwardToEnable.setEnabled(true);
        View forwardToFocus = this.btnForward10;
        if (forwardToFocus == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnForward10");
            throw null;
        }
        forwardToFocus.setFocusable(true);
        SeekBar volumeForMax = this.volumeSeek;
        if (volumeForMax == null) {
            Intrinsics.throwUninitializedPropertyAccessException("volumeSeek");
            throw null;
        }
        // Volume slider runs from 0 to 100 and starts at 100.
        volumeForMax.setMax(100);
        SeekBar volumeForProgress = this.volumeSeek;
        if (volumeForProgress == null) {
            Intrinsics.throwUninitializedPropertyAccessException("volumeSeek");
            throw null;
        }
        volumeForProgress.setProgress(100);
        SeekBar volumeForListener = this.volumeSeek;
        if (volumeForListener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("volumeSeek");
            throw null;
        }
        volumeForListener.setOnSeekBarChangeListener(new SeekListener(this, 0));
        SeekBar timelineForMax = this.seekTimeline;
        if (timelineForMax == null) {
            Intrinsics.throwUninitializedPropertyAccessException("seekTimeline");
            throw null;
        }
        // The range 0 to 1000 matches the per-mille values that updateTimeline and
        // updateScrubPreview write.
        timelineForMax.setMax(1000);
        SeekBar timelineForProgress = this.seekTimeline;
        if (timelineForProgress == null) {
            Intrinsics.throwUninitializedPropertyAccessException("seekTimeline");
            throw null;
        }
        timelineForProgress.setProgress(0);
        SeekBar timelineForListener = this.seekTimeline;
        if (timelineForListener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("seekTimeline");
            throw null;
        }
        timelineForListener.setOnSeekBarChangeListener(new SeekListener(this, 1));
        View timelineBar = this.playerTimelineBar;
        if (timelineBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerTimelineBar");
            throw null;
        }
        timelineBar.setOnKeyListener(new KeyHandler(1, this));
        String titleExtra = getIntent().getStringExtra("extra_title");
        if (titleExtra == null) {
            // A missing title falls back to a resource string. TitleFormatter.cleanEpisodeTitle
            // formats it before it is shown.
            titleExtra = AppHolder.getString(2131755042);
        }
        String urlExtra = getIntent().getStringExtra("extra_url");
        TextView titleView = this.playerTitle;
        if (titleView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerTitle");
            throw null;
        }
        titleView.setText(TitleFormatter.cleanEpisodeTitle(titleExtra));
        setPlayerSubtitle(getIntent().getStringExtra("extra_subtitle"));
        String badgeExtra = getIntent().getStringExtra("extra_badge");
        if (badgeExtra != null) {
            // A switch on String.hashCode followed by equals: "LIVE" and "ARCHIVE" each get their
            // own text and background and are shown. Any other value, or no extra at all, hides
            // the badge.
            int badgeHash = badgeExtra.hashCode();
            if (badgeHash != -30118750) {
                if (badgeHash == 2337004 && badgeExtra.equals("LIVE")) {
                    TextView liveBadgeText = this.playerBadge;
                    if (liveBadgeText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playerBadge");
                        throw null;
                    }
                    liveBadgeText.setText(AppHolder.getString(2131755055));
                    TextView liveBadgeBackground = this.playerBadge;
                    if (liveBadgeBackground == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playerBadge");
                        throw null;
                    }
                    liveBadgeBackground.setBackgroundResource(2131230837);
                    TextView liveBadgeShown = this.playerBadge;
                    if (liveBadgeShown == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playerBadge");
                        throw null;
                    }
                    liveBadgeShown.setVisibility(0);
                } else {
                    TextView hiddenBadge = this.playerBadge;
                    if (hiddenBadge == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playerBadge");
                        throw null;
                    }
                    hiddenBadge.setVisibility(8);
                }
            } else if (badgeExtra.equals("ARCHIVE")) {
                TextView archiveBadgeText = this.playerBadge;
                if (archiveBadgeText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerBadge");
                    throw null;
                }
                archiveBadgeText.setText(AppHolder.getString(2131755054));
                TextView archiveBadgeBackground = this.playerBadge;
                if (archiveBadgeBackground == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerBadge");
                    throw null;
                }
                archiveBadgeBackground.setBackgroundResource(2131230836);
                TextView archiveBadgeShown = this.playerBadge;
                if (archiveBadgeShown == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerBadge");
                    throw null;
                }
                archiveBadgeShown.setVisibility(0);
            } else {
                TextView hiddenBadge = this.playerBadge;
                if (hiddenBadge == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerBadge");
                    throw null;
                }
                hiddenBadge.setVisibility(8);
            }
        } else {
            TextView hiddenBadge = this.playerBadge;
            if (hiddenBadge == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playerBadge");
                throw null;
            }
            hiddenBadge.setVisibility(8);
        }
        String tvgIdExtra = getIntent().getStringExtra("extra_tvg_id");
        // The EPG fetch starts before the URL check, so it runs even when the screen is about to
        // finish for a missing URL.
        if (tvgIdExtra != null && !StringsKt.isBlank(tvgIdExtra)) {
            fetchEpg(tvgIdExtra);
        }
        // Without a usable URL the screen shows a toast and finishes before any listener is
        // attached or any player is built.
        if (urlExtra == null || StringsKt.isBlank(urlExtra)) {
            Toast.makeText(this, AppHolder.getString(2131755264), 0).show();
            Log.e("MainActivity", "Missing EXTRA_URL in intent");
            finish();
            return;
        }
        // One touch listener instance is shared by the container, the video view and the overlay,
        // so touches anywhere on the screen reach the same handler.
        ViewTouchListener viewTouchListener = new ViewTouchListener(this, 1);
        findViewById(2131362166).setOnTouchListener(viewTouchListener);
        View videoView = this.videoLayout;
        if (videoView != null) {
            videoView.setOnTouchListener(viewTouchListener);
            View overlayView = this.playerOverlay;
            if (overlayView != null) {
                overlayView.setOnTouchListener(viewTouchListener);
                ImageButton backBtn = this.backButton;
                if (backBtn != null) {
                    backBtn.setOnClickListener(new MainClickListener(this, 4));
                    ImageButton playPauseBtn = this.btnPlayPause;
                    if (playPauseBtn != null) {
                        playPauseBtn.setOnClickListener(new MainClickListener(this, 5));
                        ImageButton rewindBtn = this.btnRewind10;
                        if (rewindBtn != null) {
                            rewindBtn.setOnClickListener(new MainClickListener(this, 6));
                            ImageButton forwardBtn = this.btnForward10;
                            if (forwardBtn != null) {
                                forwardBtn.setOnClickListener(new MainClickListener(this, 7));
                                ImageButton audioTrackBtn = this.btnAudioTrack;
                                if (audioTrackBtn != null) {
                                    audioTrackBtn.setOnClickListener(new MainClickListener(this, 0));
                                    ImageButton startOverBtn = this.btnStartOver;
                                    if (startOverBtn != null) {
                                        startOverBtn.setOnClickListener(new MainClickListener(this, 1));
                                        String archiveBaseUrl = getIntent().getStringExtra("extra_archive_base_url");
                                        long archiveStartSec = getIntent().getLongExtra("extra_archive_start_sec", 0L);
                                        long archiveEndSec = getIntent().getLongExtra("extra_archive_end_sec", 0L);
                                        // An archive window needs a non-blank base URL, a start
                                        // above 0 and an end after the start. Start 1000, end 4600
                                        // and an offset of 10 minutes give a 3600 s window with a
                                        // 600 s offset.
                                        if (archiveBaseUrl != null && !StringsKt.isBlank(archiveBaseUrl) && archiveStartSec > 0 && archiveEndSec > archiveStartSec) {
                                            this.archiveInfo = new StreamSource(archiveStartSec, archiveEndSec - archiveStartSec, getIntent().getIntExtra("extra_archive_offset_min", 0) * 60L, archiveBaseUrl, getIntent().getStringExtra("extra_archive_key"));
                                        }
                                        long startAtMs = getIntent().getLongExtra("extra_start_at_ms", 0L);
                                        String audioChoiceExtra = getIntent().getStringExtra("extra_4k_audio_choice");
                                        String audioChoice = audioChoiceExtra == null ? "RU" : audioChoiceExtra;
                                        this.movieId = getIntent().getIntExtra("extra_movie_id", -1);
                                        this.is4kOverride = getIntent().hasExtra("extra_is_4k") ? Boolean.valueOf(getIntent().getBooleanExtra("extra_is_4k", false)) : null;
                                        int[] idsExtra = getIntent().getIntArrayExtra("extra_next_ids");
                                        if (idsExtra != null) {
                                            String[] titlesExtra = getIntent().getStringArrayExtra("extra_next_titles");
                                            if (titlesExtra != null) {
                                                String[] labelsExtra = getIntent().getStringArrayExtra("extra_next_labels");
                                                // The next-episode lists are accepted only as a
                                                // complete set: ids, titles and labels must all be
                                                // present, non-empty and of equal length. Otherwise
                                                // the empty defaults stay, and loadNextEpisode does
                                                // nothing.
                                                if (labelsExtra != null && idsExtra.length != 0 && titlesExtra.length == idsExtra.length && labelsExtra.length == idsExtra.length) {
                                                    this.nextIds = idsExtra;
                                                    this.nextTitles = titlesExtra;
                                                    this.nextLabels = labelsExtra;
                                                    int[] resumeExtra = getIntent().getIntArrayExtra("extra_next_resume_sec");
                                                    if (resumeExtra == null || resumeExtra.length != idsExtra.length) {
                                                        resumeExtra = null;
                                                    }
                                                    if (resumeExtra == null) {
                                                        resumeExtra = new int[idsExtra.length];
                                                    }
                                                    this.nextResumeSec = resumeExtra;
                                                    boolean[] is4kExtra = getIntent().getBooleanArrayExtra("extra_next_4k");
                                                    if (is4kExtra == null || is4kExtra.length != idsExtra.length) {
                                                        is4kExtra = null;
                                                    }
                                                    if (is4kExtra == null) {
                                                        is4kExtra = new boolean[idsExtra.length];
                                                    }
                                                    this.nextIs4k = is4kExtra;
                                                    this.nextPoster = getIntent().getStringExtra("extra_next_poster");
                                                }
                                            }
                                        }
                                        // Playback starts with the intent's title, URL, start
                                        // offset and audio choice, and the controls are shown so
                                        // the first overlay timer starts.
                                        startPlayback(titleExtra, urlExtra, startAtMs, audioChoice);
                                        showOverlay();
                                        return;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("btnStartOver");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("btnAudioTrack");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("btnForward10");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("btnRewind10");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("btnPlayPause");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("backButton");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("playerOverlay");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("videoLayout");
        throw null;
    }

    @Override
    public final void onDestroy() {
        // Queued tasks are removed before the saves, so a delayed epgRefreshTask, archive seek or
        // hideOverlayTask does not run against a closing screen. saveAllProgress then releases the
        // player and the keep-alive client.
        DelayedRunnable delayedRunnable = this.epgRefreshTask;
        if (delayedRunnable != null) {
            this.mainHandler.removeCallbacks(delayedRunnable);
        }
        this.uiHandler.removeCallbacks(this.hideOverlayTask);
        if (this.archiveSeekTask != null) {
            this.uiHandler.removeCallbacks(this.archiveSeekTask);
        }
        save4kResume();
        saveRegularResume();
        saveAllProgress();
        super.onDestroy();
    }
}
