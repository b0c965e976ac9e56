/*
 * Something the library screen shows after focus has rested on a view for a moment, such as the
 * one-line hint under a film tab. LibraryActivity keeps the current one in popupTarget, and the
 * delayed task posted on focus (LibraryActionTask code 4) calls onContextLine when it runs.
 */
package app.library;

public interface PreviewTarget {
    void onContextLine();
}
