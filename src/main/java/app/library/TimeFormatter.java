/*
 * The EPG time helper under the name the player, the live preview and FetchProgrammesCoroutine use
 * (TimeFormatter.formatTime, format, formatProgrammes, formatter): all of it lives in TimeLabels.
 */
package app.library;

public abstract class TimeFormatter extends TimeLabels {
    private TimeFormatter() {
    }
}
