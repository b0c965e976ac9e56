/*
 * Fetches one page of movies on a worker thread with retries, stores it in its own slot of a
 * shared results array and reports the running item count. Several loaders can share one results
 * array and one AtomicInteger; each writes only results[page], and addAndGet keeps the count
 * consistent across threads.
 */
package app.library;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function2;
import app.common.HashUtils;

public final class PageLoader implements Runnable {
    public final String token;
    public final String type;
    public final int page;
    public final List[] results;
    public final Function2 onProgress;
    public final AtomicInteger loaded;
    public final Integer total;

    public PageLoader(String token, String type, int page, List[] results, Function2 onProgress, AtomicInteger loaded, Integer total) {
        this.token = token;
        this.type = type;
        this.page = page;
        this.results = results;
        this.onProgress = onProgress;
        this.loaded = loaded;
        this.total = total;
    }

    @Override
    public final void run() {
        try {
            String token = this.token;
            String type = this.type;
            List[] results = this.results;
            Function2 onProgress = this.onProgress;
            AtomicInteger loaded = this.loaded;
            Exception exc = null;
            List items = null;
            // up to three attempts, pausing longer after each failure
            for (int i = 1; i < 4; i++) {
                try {
                    items = MovieApi.fetchMoviePage(this.page, token, type);
                    break;
                } catch (Exception e) {
                    exc = e;
                    // The pauses are 400, 800 and then 1200 ms, and the last one comes after the
                    // third failure, before giving up. An InterruptedException from sleep escapes
                    // to the outer catch and is rethrown.
                    Thread.sleep(i * 400L);
                }
            }
            if (items == null) {
                // The last caught exception is rethrown. A new IOException, with a message built
                // by HashUtils.concat from the page number, is used only when no attempt threw and
                // none returned items.
                throw exc == null ? new IOException(HashUtils.concat(this.page, "page ", " failed")) : exc;
            }
            // The array must be longer than page, or this throws.
            results[this.page] = items;
            // Reports the count loaded so far across all loaders that share the counter, together
            // with total, which may be null.
            onProgress.invoke(Integer.valueOf(loaded.addAndGet(items.size())), this.total);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions from run() unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
