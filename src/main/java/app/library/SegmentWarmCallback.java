/*
 * Records the outcome of one segment-warming request of an ApiClient in its DownloadState: the
 * body is read (or drained) so the segment passes through the HTTP caches, the item's state byte
 * is set on failure, and the pending count drops once per request.
 */
package app.library;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import kotlin.io.CloseableKt;

public final class SegmentWarmCallback implements Callback {
    public final DownloadState download;
    public int index;
    public ApiClient client;
    public int previousState;

    /**
     * The pending count drops even when the client is inactive; only the status write depends on
     * active.
     */
    @Override
    public final void onFailure(Call call, IOException iOException) {
        Intrinsics.checkNotNullParameter(call, "call");
        this.download.pendingCount.decrementAndGet();
        if (this.client.running) {
            this.download.states[this.index] = (byte) (this.previousState == 0 ? 2 : this.previousState + 1);
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        DownloadState downloadState = this.download;
        int i = this.index;
        int i2 = this.previousState;
        try {
            try {
                if (!response.isSuccessful()) {
                    downloadState.states[i] = (byte) (i2 == 0 ? 2 : i2 + 1);
                } else {
                    ResponseBody responseBody = response.body();
                    BufferedSource source = responseBody != null ? responseBody.source() : null;
                    if (source != null) {
                        if (downloadState.isSeries) {
                            // Series items ask the source to buffer 32768 bytes; other items are
                            // read to the end, skipping whatever has been buffered each round.
                            source.request(32768L);
                        } else {
                            // Read through the whole body.
                            while (!source.exhausted()) {
                                source.skip(source.getBuffer().size());
                            }
                        }
                    }
                }
            } catch (Exception unused) {
                // Any exception during reading marks the item failed with the same code as an
                // unsuccessful status.
                downloadState.states[i] = (byte) (i2 == 0 ? 2 : i2 + 1);
            } finally {
                // Runs on success, failure and exception alike, so each response lowers the
                // pending count exactly once.
                downloadState.pendingCount.decrementAndGet();
            }
        } catch (Throwable th) {
            // On error the response is closed with the throwable passed along before it is
            // rethrown; otherwise the close below handles it.
            CloseableKt.closeFinally(response, th);
            throw th;
        }
        CloseableKt.closeFinally(response, null);
    }

    /**
     * Built per item: index is the item's slot in states and previousState sets the failure code; the
     * long argument is not stored.
     */
    public SegmentWarmCallback(DownloadState downloadState, ApiClient apiClient, int i, int i2, long j) {
        this.client = apiClient;
        this.index = i;
        this.previousState = i2;
        this.download = downloadState;
    }
}
