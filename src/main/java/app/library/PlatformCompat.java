/*
 * Static one-line wrappers around Android platform calls: building an AudioFocusRequest.Builder,
 * turning off pause when ducked, writing Configuration.colorMode and
 * BitmapFactory.Options.inPreferredColorSpace, and turning off a view's default focus highlight.
 * None of them checks its arguments.
 */
package app.library;

import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.media.AudioFocusRequest;
import android.view.View;

public abstract class PlatformCompat {
    public static AudioFocusRequest.Builder createAudioFocusRequestBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

    public static AudioFocusRequest.Builder withoutPauseWhenDucked(AudioFocusRequest.Builder builder) {
        return builder.setWillPauseWhenDucked(false);
    }

    public static void setColorMode(Configuration destination, int wideColorGamut) {
        // The whole colorMode field is overwritten with the given value, not merged with its
        // existing bits.
        destination.colorMode = wideColorGamut;
    }

    public static void setPreferredColorSpace(BitmapFactory.Options opt, ColorSpace value) {
        opt.inPreferredColorSpace = value;
    }

    public static void disableDefaultFocusHighlight(View v) {
        v.setDefaultFocusHighlightEnabled(false);
    }
}
