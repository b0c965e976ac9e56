/*
 * Duration labels for the player's timeline: a millisecond count becomes "H:MM:SS" from one hour
 * up and "MM:SS" below it. Negative values count as zero. (Wall-clock times such as programme
 * starts use TimeFormatter instead.)
 */
package format;

import java.util.Locale;

public final class TimeFormat {
    private TimeFormat() {
    }

    public static String formatTime(long ms) {
        long totalSeconds = Math.max(ms, 0L) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
