/*
 * Keeps the LibraryActivity live preview views in step with player callbacks. h toggles the
 * loading indicator and placeholder by playback state. g handles a player error by logging a
 * readable code name and swapping the preview for a placeholder message. Both write directly to
 * views and to the pending channel id held on the activity, so they must run on the thread that
 * owns those views.
 */
package app.library;

import android.util.Log;
import android.view.View;

import com.example.testapp.LibraryActivity;

import localization.ResourceHelper;

/**
 * Player listener for the LibraryActivity live channel preview.
 */
public final class LivePreviewListener implements X.P_2 {

    /**
     * The owner whose preview views and pendingChannelId both callbacks update.
     */
    public final LibraryActivity activity;

    public LivePreviewListener(LibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void h(int playbackState) {
        // Only states 2 and 3 change anything; any other value leaves the views as they are.
        switch (playbackState) {
            case 2 -> {
                // State 2 shows the spinner without hiding the placeholder.
                activity.livePreviewLoading.setVisibility(View.VISIBLE);
            }
            case 3 -> {
                // State 3 hides both the spinner and the placeholder; the player view's own
                // visibility is not touched here.
                activity.livePreviewLoading.setVisibility(View.GONE);
                activity.livePreviewPlaceholder.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void g(X.L_2 error) {
        // The code is used only to pick the name logged below.
        int code = error.f;
        // Readable name of the player error code for the log.
        String codeName = switch (code) {
            case -100 -> "ERROR_CODE_DISCONNECTED";
            case -6 -> "ERROR_CODE_NOT_SUPPORTED";
            case -4 -> "ERROR_CODE_PERMISSION_DENIED";
            case -3 -> "ERROR_CODE_BAD_VALUE";
            case -2 -> "ERROR_CODE_INVALID_STATE";
            case 7000 -> "ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED";
            case 7001 -> "ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED";
            case -110 -> "ERROR_CODE_CONTENT_ALREADY_PLAYING";
            case -109 -> "ERROR_CODE_END_OF_PLAYLIST";
            case -108 -> "ERROR_CODE_SETUP_REQUIRED";
            case -107 -> "ERROR_CODE_SKIP_LIMIT_REACHED";
            case -106 -> "ERROR_CODE_NOT_AVAILABLE_IN_REGION";
            case -105 -> "ERROR_CODE_PARENTAL_CONTROL_RESTRICTED";
            case -104 -> "ERROR_CODE_CONCURRENT_STREAM_LIMIT";
            case -103 -> "ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED";
            case -102 -> "ERROR_CODE_AUTHENTICATION_EXPIRED";
            case 1000 -> "ERROR_CODE_UNSPECIFIED";
            case 1001 -> "ERROR_CODE_REMOTE_ERROR";
            case 1002 -> "ERROR_CODE_BEHIND_LIVE_WINDOW";
            case 1003 -> "ERROR_CODE_TIMEOUT";
            case 1004 -> "ERROR_CODE_FAILED_RUNTIME_CHECK";
            case 2000 -> "ERROR_CODE_IO_UNSPECIFIED";
            case 2001 -> "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED";
            case 2002 -> "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT";
            case 2003 -> "ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE";
            case 2004 -> "ERROR_CODE_IO_BAD_HTTP_STATUS";
            case 2005 -> "ERROR_CODE_IO_FILE_NOT_FOUND";
            case 2006 -> "ERROR_CODE_IO_NO_PERMISSION";
            case 2007 -> "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED";
            case 2008 -> "ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE";
            case 3001 -> "ERROR_CODE_PARSING_CONTAINER_MALFORMED";
            case 3002 -> "ERROR_CODE_PARSING_MANIFEST_MALFORMED";
            case 3003 -> "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED";
            case 3004 -> "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED";
            case 4001 -> "ERROR_CODE_DECODER_INIT_FAILED";
            case 4002 -> "ERROR_CODE_DECODER_QUERY_FAILED";
            case 4003 -> "ERROR_CODE_DECODING_FAILED";
            case 4004 -> "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES";
            case 4005 -> "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED";
            case 4006 -> "ERROR_CODE_DECODING_RESOURCES_RECLAIMED";
            case 5001 -> "ERROR_CODE_AUDIO_TRACK_INIT_FAILED";
            case 5002 -> "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED";
            case 5003 -> "ERROR_CODE_AUDIO_TRACK_OFFLOAD_WRITE_FAILED";
            case 5004 -> "ERROR_CODE_AUDIO_TRACK_OFFLOAD_INIT_FAILED";
            case 6000 -> "ERROR_CODE_DRM_UNSPECIFIED";
            case 6001 -> "ERROR_CODE_DRM_SCHEME_UNSUPPORTED";
            case 6002 -> "ERROR_CODE_DRM_PROVISIONING_FAILED";
            case 6003 -> "ERROR_CODE_DRM_CONTENT_ERROR";
            case 6004 -> "ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED";
            case 6005 -> "ERROR_CODE_DRM_DISALLOWED_OPERATION";
            case 6006 -> "ERROR_CODE_DRM_SYSTEM_ERROR";
            case 6007 -> "ERROR_CODE_DRM_DEVICE_REVOKED";
            case 6008 -> "ERROR_CODE_DRM_LICENSE_EXPIRED";
            default -> code >= 1000000 ? "custom error code" : "invalid error code";
        };
        // The error object is passed as the throwable, so the log also carries its stack trace.
        Log.w("LibraryActivity", "Preview error: " + codeName, error);
        activity.livePreviewLoading.setVisibility(View.GONE);
        // INVISIBLE, unlike GONE, keeps the player view's space in the layout.
        activity.livePreviewPlayerView.setVisibility(View.INVISIBLE);
        // The message text is replaced before the placeholder is made visible.
        activity.livePreviewMessage.setText(ResourceHelper.getString(2131755211));
        activity.livePreviewPlaceholder.setVisibility(View.VISIBLE);
        // The pending channel id is reset to null on every error, whatever the code.
        activity.pendingChannelId = null;
    }
}
