/*
 * Lists the app's three top-level sections, each with a string resource id and a fixed English
 * title.
 */
package app.library;

public enum Section {
    HOME(2131755300, "Home"),
    LIVE(2131755317, "TV LIVE"),
    VIDEO(2131755342, "Video Room");

    public final int labelRes;
    public final String title;

    Section(int labelRes, String title) {
        this.labelRes = labelRes;
        this.title = title;
    }
}
