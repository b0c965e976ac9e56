/*
 * Runs one of two deferred jobs on whatever thread executes it, chosen by which constructor built
 * it. The ApiClient job fetches a value for a URL and posts it back through the same client. The
 * Context job opens a media-metrics playback session and optionally subscribes it to the player's
 * statistics. It then records the session id in a shared holder, which accepts an id only once.
 */
package app.library;

import android.content.Context;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;

import analytics.MetricsSession;
import analytics.PlayerStats;
import analytics.SessionHolder;
import common.SessionRef;
import kotlin.jvm.internal.Intrinsics;
import media.MediaHelper;
import player.PlaybackPlayer;

public final class PlaybackSessionTask implements Runnable {
    /**
     * Set by the constructor: 0 for the ApiClient job, 1 for the Context job; run casts owner,
     * first and second to the types that constructor stored.
     */
    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object second;
    public final boolean flag;

    public PlaybackSessionTask(ApiClient apiClient, String str, String str2, boolean z) {
        this.kind = 0;
        this.owner = apiClient;
        this.first = str;
        this.second = str2;
        this.flag = z;
    }

    /**
     * Takes the flag before the player and holder, unlike the other constructor, so first is the
     * player and second the holder here.
     */
    public PlaybackSessionTask(Context context, boolean z, PlaybackPlayer playbackPlayer, SessionHolder sessionHolder) {
        this.kind = 1;
        this.owner = context;
        this.flag = z;
        this.first = playbackPlayer;
        this.second = sessionHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ApiClient apiClient = (ApiClient) this.owner;
                String str = (String) this.first;
                String str2 = (String) this.second;
                boolean z = this.flag;
                Intrinsics.checkNotNullParameter(apiClient, "this$0");
                Intrinsics.checkNotNullParameter(str, "$url");
                Intrinsics.checkNotNullParameter(str2, "$name");
                // A null result stops the job; active is read after the fetch, so a client that
                // went inactive meanwhile posts nothing.
                String str3 = apiClient.get(str);
                if (str3 != null && apiClient.active) {
                    apiClient.post(str2, str, str3, z);
                    return;
                }
                return;
            // Reached for kind 1, and for any value other than 0.
            default:
                Context context = (Context) this.owner;
                boolean z2 = this.flag;
                PlaybackPlayer playbackPlayer = (PlaybackPlayer) this.first;
                SessionHolder sessionHolder = (SessionHolder) this.second;
                // A null manager and a null session are handled the same way: a warning is logged
                // and nothing is registered.
                MediaMetricsManager mediaMetricsManager = (MediaMetricsManager) context.getSystemService("media_metrics");
                MetricsSession createMetricsSession;
                if (mediaMetricsManager == null) {
                    createMetricsSession = null;
                } else {
                    createMetricsSession = new MetricsSession(context, mediaMetricsManager.createPlaybackSession());
                }
                if (createMetricsSession == null) {
                    MediaHelper.warn("ExoPlayerImpl", "MediaMetricsService unavailable.");
                    return;
                }
                // When the flag is false, the session is still created and its id stored, but it
                // receives no player statistics.
                if (z2) {
                    playbackPlayer.getClass();
                    PlayerStats playerStats = playbackPlayer.stats;
                    playerStats.getClass();
                    playerStats.listeners.add(createMetricsSession);
                }
                LogSessionId sessionId = createMetricsSession.playbackSession.getSessionId();
                // The lock makes the check and the write of the shared reference one step for
                // other code locking the same holder.
                synchronized (sessionHolder) {
                    SessionRef sessionRef = sessionHolder.ref;
                    sessionRef.getClass();
                    // The check requires that no id has been stored yet, so a second run against
                    // the same holder fails here instead of replacing the first id.
                    MediaHelper.checkState(((LogSessionId) sessionRef.sessionId).equals(LogSessionId.LOG_SESSION_ID_NONE));
                    sessionRef.sessionId = sessionId;
                    return;
                }
        }
    }
}
