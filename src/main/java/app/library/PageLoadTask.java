/*
 * Loads one page of the movie catalogue for a token and a type, trying up to three times. The
 * page's list goes into the shared results array at the page's own index, so several tasks can
 * fill one array side by side. After storing, the task adds the page's item count to a shared
 * atomic counter. It then passes the new count and the expected total to onProgress. Any failure
 * is rethrown unchanged from run.
 */
package app.library;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class PageLoadTask implements Runnable {
    public final String token;
    public final String type;
    public final int page;
    public final List[] results;
    public final W1.p_2 onProgress;
    public final AtomicInteger loaded;
    public final Integer total;

    public PageLoadTask(String token, String type, int page, List[] results, W1.p_2 onProgress, AtomicInteger loaded, Integer total) {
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
            String str = this.token;
            X1.g_2.e(str, "$token");
            String str2 = this.type;
            X1.g_2.e(str2, "$type");
            List[] listArr = this.results;
            X1.g_2.e(listArr, "$results");
            W1.p_2 function2 = this.onProgress;
            X1.g_2.e(function2, "$onProgress");
            AtomicInteger atomicInteger = this.loaded;
            X1.g_2.e(atomicInteger, "$loaded");
            List fetchMoviePage = null;
            Exception exc = null;
            int attempt = 1;
            int pageIndex;
            // Up to three attempts, with a growing pause after each failure
            while (true) {
                pageIndex = this.page;
                if (attempt >= 4) {
                    break;
                }
                try {
                    // A page that comes back null without an exception ends the loop at once, with
                    // no further attempts.
                    fetchMoviePage = MovieApi.fetchMoviePage(pageIndex, str, str2);
                } catch (Exception e) {
                    exc = e;
                    // The pause grows with each failure: 400 ms after the first, 800 ms after the
                    // second and 1200 ms after the third, even though no fourth attempt follows.
                    Thread.sleep(attempt * 400L);
                    attempt++;
                    continue;
                }
                break;
            }
            if (fetchMoviePage == null) {
                // If any attempt threw, the last exception is rethrown. Only a page that came back
                // null with no exception becomes a new IOException.
                throw exc == null ? new IOException("page " + pageIndex + " failed") : exc;
            }
            // The page number is the array index, so it must be below results.length.
            listArr[pageIndex] = fetchMoviePage;
            // addAndGet gives each concurrent task a distinct running total. For example, two
            // 20-item pages finishing together report 20 and 40 in some order.
            function2.f(Integer.valueOf(atomicInteger.addAndGet(fetchMoviePage.size())), this.total);
        } catch (Throwable thrown) {
            // This catch also sees the exceptions thrown just above. It passes checked ones, such
            // as IOException or the InterruptedException from sleep, out of run, which cannot
            // declare them.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
