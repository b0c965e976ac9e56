/*
 * Runs a deferred job on whatever thread executes it. The ApiClient job fetches a value for a URL
 * and posts it back through the same client: one media playlist of a warmed stream is loaded and
 * registered as a named, active or inactive rendition.
 */
package app.library;

import kotlin.jvm.internal.Intrinsics;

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

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ApiClient apiClient = (ApiClient) this.owner;
                String url = (String) this.first;
                String name = (String) this.second;
                boolean active = this.flag;
                Intrinsics.checkNotNullParameter(apiClient, "this$0");
                Intrinsics.checkNotNullParameter(url, "$url");
                Intrinsics.checkNotNullParameter(name, "$name");
                // A null result stops the job; active is read after the fetch, so a client that
                // went inactive meanwhile posts nothing.
                String playlistBody = apiClient.fetchBody(url);
                if (playlistBody != null && apiClient.running) {
                    apiClient.parseMediaPlaylist(name, url, playlistBody, active);
                    return;
                }
                return;
        }
    }
}
