/*
 * One page of the movies catalogue as MovieApi.fetchPage reads it: the page's tiles, the total the
 * server reports (null when it sends none or a value of 0 or below) and the page size (at least 1).
 */
package app.library;

import java.util.List;

public final class PageResult {
    public final List items;
    public final Integer total;
    public final int perPage;

    public PageResult(List items, Integer total, int perPage) {
        this.items = items;
        this.total = total;
        this.perPage = perPage;
    }

    @Override
    public String toString() {
        return "PageResult(items=" + this.items + ", total=" + this.total + ", perPage=" + this.perPage + ")";
    }
}
