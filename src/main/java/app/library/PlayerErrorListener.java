/*
 * Reacts to the live preview player's events by updating the activity's preview views.
 * onPlayerError turns the numeric error code into a readable name for the log, then swaps the
 * player for a placeholder with a retry message. onPlaybackState shows the loading view in one
 * state and hides loading and placeholder in another. Every view is a lateinit field of the
 * activity, so a callback arriving before those views are assigned throws
 * UninitializedPropertyAccessException.
 */
package app.library;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import com.example.testapp.LibraryActivity;
import com.example.testapp.R;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import core.AppHolder;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerErrorListener implements Player.Listener {
    /**
     * The activity whose preview views and last previewed channel this listener changes. It is
     * held for the listener's lifetime.
     */
    public final LibraryActivity activity;

    /**
     * Takes the activity whose views the callbacks touch; nothing is read from it until a callback
     * fires.
     */
    public PlayerErrorListener(LibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        String codeName;
        // The code name is used only in the log line. The UI reaction below is the same for every
        // code.
        Intrinsics.checkNotNullParameter(error, "error");
        // The switches test this copy; the final default reads error.code directly.
        int code = error.errorCode;
        // Codes are matched in bands by nested switches. Each inner switch is reached only when
        // the outer one has no matching case, and the innermost default handles whatever no band
        // knows.
        switch (code) {
            // Negative codes from -110 to -100 cover session-level conditions. -101 has no case,
            // so it falls through every switch to "invalid error code".
            case -110:
                codeName = "ERROR_CODE_CONTENT_ALREADY_PLAYING";
                break;
            case -109:
                codeName = "ERROR_CODE_END_OF_PLAYLIST";
                break;
            case -108:
                codeName = "ERROR_CODE_SETUP_REQUIRED";
                break;
            case -107:
                codeName = "ERROR_CODE_SKIP_LIMIT_REACHED";
                break;
            case -106:
                codeName = "ERROR_CODE_NOT_AVAILABLE_IN_REGION";
                break;
            case -105:
                codeName = "ERROR_CODE_PARENTAL_CONTROL_RESTRICTED";
                break;
            case -104:
                codeName = "ERROR_CODE_CONCURRENT_STREAM_LIMIT";
                break;
            case -103:
                codeName = "ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED";
                break;
            case -102:
                codeName = "ERROR_CODE_AUTHENTICATION_EXPIRED";
                break;
            case -100:
                codeName = "ERROR_CODE_DISCONNECTED";
                break;
            // Small negative codes and the 7000 band of video frame processing errors share this
            // second switch.
            default:
                switch (code) {
                    // -1 and -5 have no case here and end as "invalid error code".
                    case -6:
                        codeName = "ERROR_CODE_NOT_SUPPORTED";
                        break;
                    case -4:
                        codeName = "ERROR_CODE_PERMISSION_DENIED";
                        break;
                    case -3:
                        codeName = "ERROR_CODE_BAD_VALUE";
                        break;
                    case -2:
                        codeName = "ERROR_CODE_INVALID_STATE";
                        break;
                    // 7000 and 7001 are matched here, far from the negative cases, because this
                    // switch is the one reached after the first band misses.
                    case 7000:
                        codeName = "ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED";
                        break;
                    case 7001:
                        codeName = "ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED";
                        break;
                    default:
                        // The 1000 band holds general errors such as unspecified, remote, timeout
                        // and behind the live window.
                        switch (code) {
                            case 1000:
                                codeName = "ERROR_CODE_UNSPECIFIED";
                                break;
                            case 1001:
                                codeName = "ERROR_CODE_REMOTE_ERROR";
                                break;
                            case 1002:
                                codeName = "ERROR_CODE_BEHIND_LIVE_WINDOW";
                                break;
                            case 1003:
                                codeName = "ERROR_CODE_TIMEOUT";
                                break;
                            case 1004:
                                codeName = "ERROR_CODE_FAILED_RUNTIME_CHECK";
                                break;
                            default:
                                // The 2000 band holds input and output failures, from network
                                // connection errors to HTTP status and file access.
                                switch (code) {
                                    // For example, code 2004 misses the first three switches and
                                    // is named ERROR_CODE_IO_BAD_HTTP_STATUS here.
                                    case 2000:
                                        codeName = "ERROR_CODE_IO_UNSPECIFIED";
                                        break;
                                    case 2001:
                                        codeName = "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED";
                                        break;
                                    case 2002:
                                        codeName = "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT";
                                        break;
                                    case 2003:
                                        codeName = "ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE";
                                        break;
                                    case 2004:
                                        codeName = "ERROR_CODE_IO_BAD_HTTP_STATUS";
                                        break;
                                    case 2005:
                                        codeName = "ERROR_CODE_IO_FILE_NOT_FOUND";
                                        break;
                                    case 2006:
                                        codeName = "ERROR_CODE_IO_NO_PERMISSION";
                                        break;
                                    case 2007:
                                        codeName = "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED";
                                        break;
                                    case 2008:
                                        codeName = "ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE";
                                        break;
                                    default:
                                        // The 3000 band holds container and manifest parsing
                                        // errors; 3000 itself has no case.
                                        switch (code) {
                                            case 3001:
                                                codeName = "ERROR_CODE_PARSING_CONTAINER_MALFORMED";
                                                break;
                                            case 3002:
                                                codeName = "ERROR_CODE_PARSING_MANIFEST_MALFORMED";
                                                break;
                                            case 3003:
                                                codeName = "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED";
                                                break;
                                            case 3004:
                                                codeName = "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED";
                                                break;
                                            default:
                                                // The 4000 band holds decoder setup and decoding
                                                // failures.
                                                switch (code) {
                                                    // For example, 4003 reaches this switch after five
                                                    // misses and becomes ERROR_CODE_DECODING_FAILED.
                                                    case 4001:
                                                        codeName = "ERROR_CODE_DECODER_INIT_FAILED";
                                                        break;
                                                    case 4002:
                                                        codeName = "ERROR_CODE_DECODER_QUERY_FAILED";
                                                        break;
                                                    case 4003:
                                                        codeName = "ERROR_CODE_DECODING_FAILED";
                                                        break;
                                                    case 4004:
                                                        codeName = "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES";
                                                        break;
                                                    case 4005:
                                                        codeName = "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED";
                                                        break;
                                                    case 4006:
                                                        codeName = "ERROR_CODE_DECODING_RESOURCES_RECLAIMED";
                                                        break;
                                                    default:
                                                        // The 5000 band holds audio track setup and write
                                                        // failures.
                                                        switch (code) {
                                                            case 5001:
                                                                codeName = "ERROR_CODE_AUDIO_TRACK_INIT_FAILED";
                                                                break;
                                                            case 5002:
                                                                codeName = "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED";
                                                                break;
                                                            case 5003:
                                                                codeName = "ERROR_CODE_AUDIO_TRACK_OFFLOAD_WRITE_FAILED";
                                                                break;
                                                            case 5004:
                                                                codeName = "ERROR_CODE_AUDIO_TRACK_OFFLOAD_INIT_FAILED";
                                                                break;
                                                            default:
                                                                // The 6000 band holds DRM failures, 6000 through
                                                                // 6008.
                                                                switch (code) {
                                                                    // 6000 is named here, unlike 3000, 4000 and 5000,
                                                                    // which have no case in their bands.
                                                                    case 6000:
                                                                        codeName = "ERROR_CODE_DRM_UNSPECIFIED";
                                                                        break;
                                                                    case 6001:
                                                                        codeName = "ERROR_CODE_DRM_SCHEME_UNSUPPORTED";
                                                                        break;
                                                                    case 6002:
                                                                        codeName = "ERROR_CODE_DRM_PROVISIONING_FAILED";
                                                                        break;
                                                                    case 6003:
                                                                        codeName = "ERROR_CODE_DRM_CONTENT_ERROR";
                                                                        break;
                                                                    case 6004:
                                                                        codeName = "ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED";
                                                                        break;
                                                                    case 6005:
                                                                        codeName = "ERROR_CODE_DRM_DISALLOWED_OPERATION";
                                                                        break;
                                                                    case 6006:
                                                                        codeName = "ERROR_CODE_DRM_SYSTEM_ERROR";
                                                                        break;
                                                                    case 6007:
                                                                        codeName = "ERROR_CODE_DRM_DEVICE_REVOKED";
                                                                        break;
                                                                    case 6008:
                                                                        codeName = "ERROR_CODE_DRM_LICENSE_EXPIRED";
                                                                        break;
                                                                    default:
                                                                        // Any unmatched code of one million or more is
                                                                        // reported as custom, e.g. 1000000. Any smaller
                                                                        // unmatched code, e.g. 9999 or -1, is reported as
                                                                        // invalid.
                                                                        if (error.errorCode >= 1000000) {
                                                                            codeName = "custom error code";
                                                                        } else {
                                                                            // Zero has no case anywhere and also ends here.
                                                                            codeName = "invalid error code";
                                                                        }
                                                                        break;
                                                                }
                                                        }
                                                }
                                        }
                                }
                        }
                }
        }
        // Logs at warning level under the LibraryActivity tag. Passing the error as the last
        // argument also logs its stack trace.
        Log.w("LibraryActivity", "Preview error: " + codeName, error);
        // All view updates go through the same activity, and the loading view is hidden before the
        // placeholder appears.
        LibraryActivity libraryActivity = this.activity;
        View loadingView = libraryActivity.livePreviewLoading;
        if (loadingView == null) {
            // Unreachable: the call above always throws, and throw null only satisfies the
            // compiler's flow analysis.
            Intrinsics.throwUninitializedPropertyAccessException("livePreviewLoading");
            throw null;
        }
        // 8 is View.GONE, so the spinner stops taking layout space.
        loadingView.setVisibility(View.GONE);

        PlayerView playerView = libraryActivity.livePreviewPlayerView;
        if (playerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("livePreviewPlayerView");
            throw null;
        }
        // 4 is View.INVISIBLE: the player view keeps its layout space while hidden, and this
        // listener never makes it visible again.
        playerView.setVisibility(View.INVISIBLE);

        TextView textView = libraryActivity.livePreviewMessage;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("livePreviewMessage");
            throw null;
        }
        // The retry message is the same text whatever the error code was.
        textView.setText(AppHolder.getString(R.string.preview_no_signal_retry));
        // The placeholder is the last view changed, so the message text is already set when it
        // becomes visible.
        View placeholder = libraryActivity.livePreviewPlaceholder;
        if (placeholder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("livePreviewPlaceholder");
            throw null;
        }
        // 0 is View.VISIBLE, which reveals the placeholder in the player's place.
        placeholder.setVisibility(View.VISIBLE);
        // Clears the record of which channel was previewed, so the activity no longer holds the
        // failed channel's id.
        libraryActivity.lastPreviewChannelId = null;

    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // The state value is compared as a plain int; no other listener state is kept between
        // calls.
        LibraryActivity libraryActivity = this.activity;
        // State 2 only shows the loading view and leaves the placeholder as it is.
        if (state == 2) {
            View loadingView = libraryActivity.livePreviewLoading;
            if (loadingView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("livePreviewLoading");
                throw null;
            }
            // Showing the spinner does not hide the placeholder or the player view.
            loadingView.setVisibility(View.VISIBLE);
            return;
        }
        // States other than 2 and 3 change nothing.
        if (state != 3) {
            return;
        }
        View playerView = libraryActivity.livePreviewLoading;
        if (playerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("livePreviewLoading");
            throw null;
        }
        // In state 3 both the loading view and the placeholder are hidden with GONE, leaving
        // livePreviewPlayerView's own visibility untouched.
        playerView.setVisibility(View.GONE);
        View placeholder = libraryActivity.livePreviewPlaceholder;
        if (placeholder != null) {
            placeholder.setVisibility(View.GONE);
        } else {
            // The same lateinit failure applies here if the placeholder was never assigned.
            Intrinsics.throwUninitializedPropertyAccessException("livePreviewPlaceholder");
            throw null;
        }
    }

}
