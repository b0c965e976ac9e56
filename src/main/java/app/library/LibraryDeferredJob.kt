/*
 * Deferred jobs of the library screen, picked by kind. Kind 0 starts the live preview of a channel
 * (payload LiveChannelItem) once the focus has rested on it; kind 1 shows a message and replaces
 * the screen with the login screen after the stored token was dropped (payload String); kind 2
 * focuses the row of a channel id in the live list after the list was rebuilt (payload Int).
 */
package app.library

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.example.testapp.LibraryActivity
import com.example.testapp.LoginActivity
import com.example.testapp.R
import core.AppHolder

class LibraryDeferredJob(val activity: LibraryActivity, val kind: Int, val payload: Any?) : Runnable {

    override fun run() {
        when (kind) {
            0 -> startPreview(payload as LiveChannelItem)
            1 -> {
                Toast.makeText(activity, payload as String, Toast.LENGTH_LONG).show()
                val intent = Intent(activity, LoginActivity::class.java)
                // A new task without the library behind it, so Back cannot return to a screen
                // that has no token any more.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                activity.startActivity(intent)
                activity.finish()
            }
            else -> focusChannel(payload as Int)
        }
    }

    /**
     * Runs previewDelayMs after showLivePreview. Nothing starts when the section changed meanwhile,
     * the screen is closing, or another channel is on the panel now. The player is built once and
     * reused; each start only replaces its media item.
     */
    private fun startPreview(channel: LiveChannelItem) {
        if (activity.pendingPreviewRunnable === this) activity.pendingPreviewRunnable = null
        if (activity.currentMode != ContentType.LIVE || activity.isFinishing) return
        val shown = activity.previewChannel
        if (shown != null && shown.id != channel.id) return
        val url = channel.playbackUrl
        if (url.isNullOrBlank()) return

        var player = activity.previewPlayer
        if (player == null) {
            val http = DefaultHttpDataSource.Factory()
                .setUserAgent("DemoPlayer/1.0")
                .setConnectTimeoutMs(15000)
                .setReadTimeoutMs(30000)
                .setAllowCrossProtocolRedirects(true)
            // The Authorization header is sent only when a token is stored.
            val token = activity.getApiToken()
            if (!token.isNullOrEmpty()) {
                http.setDefaultRequestProperties(mapOf("Authorization" to "Bearer $token"))
            }
            player = ExoPlayer.Builder(activity)
                .setMediaSourceFactory(DefaultMediaSourceFactory(DefaultDataSource.Factory(activity, http)))
                .build()
            player.addListener(PlayerErrorListener(activity))
            activity.previewPlayer = player
            activity.livePlayerView.player = player
        }

        activity.playingChannelId = channel.id
        activity.previewChannelId = channel.id
        activity.livePlayerView.visibility = View.VISIBLE
        activity.livePreviewLoading.visibility = View.VISIBLE
        activity.livePreviewMessage.text = AppHolder.getString(R.string.preview_loading_channel, channel.name)

        val item = MediaItem.Builder().setUri(url)
        // HLS streams play 18 s behind the live edge, within a 12 s to 45 s window.
        if (url.contains(".m3u8", ignoreCase = true) || url.contains("/stream.php", ignoreCase = true)) {
            item.setMimeType(MimeTypes.APPLICATION_M3U8)
            item.setLiveConfiguration(
                MediaItem.LiveConfiguration.Builder()
                    .setTargetOffsetMs(18000L)
                    .setMinOffsetMs(12000L)
                    .setMaxOffsetMs(45000L)
                    .build()
            )
        }
        player.setMediaItem(item.build())
        player.prepare()
        player.playWhenReady = true
    }

    /**
     * Focuses the row of the channel when the rebuilt live list holds it; a row that is not laid
     * out yet is scrolled to and focused by FocusTask once it is bound.
     */
    private fun focusChannel(channelId: Int) {
        val index = activity.visibleItems.indexOfFirst { it is LiveChannelItem && it.id == channelId }
        if (index < 0) return
        val holder = activity.recycler.findViewHolderForAdapterPosition(index)
        if (holder != null) {
            holder.itemView.requestFocus()
        } else {
            activity.recycler.scrollToPosition(index)
            activity.recycler.post(FocusTask(activity, index, 4))
        }
    }
}
