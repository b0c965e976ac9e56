/*
 * A newer build offered by GET /api/android/app-version: its version name (shown in the update
 * dialog) and the https URL of the package. AppUpdateCheck builds it; AppUpdater keeps the last one
 * found in pendingInfo for the Home update button.
 */
package app.library;

public final class UpdateInfo {
    public final String version;
    public final String url;

    public UpdateInfo(String version, String url) {
        this.version = version;
        this.url = url;
    }

    @Override
    public final String toString() {
        return "UpdateInfo(version=" + this.version + ", url=" + this.url + ")";
    }
}
