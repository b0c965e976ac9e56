/*
 * Bundles a target object, an integer kind and a payload into one Runnable, so that many unrelated
 * deferred actions can be posted to handlers and executors through a single class. When run()
 * executes, it switches on kind, casts target and payload to the types that case expects, and
 * performs the action. The actions include screen updates for the library and login activities,
 * channel preview playback, network type detection, player state and analytics delivery, media
 * metrics reporting, serial executor chaining, DRM session preacquisition and HLS playlist
 * reloads. Whoever creates an instance must pair each kind with matching target and payload types,
 * because nothing is checked until run().
 */
package app.library;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.ui.PlayerView;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsCollector;
import analytics.EventTime;
import analytics.LabelEvent;
import analytics.MediaMetricsListener;
import analytics.StringEvent;
import appcompat.ContextRunnable;
import appcompat.SerialExecutor;
import audio.AudioConfig;
import audio.AudioEventSender;
import audio.AudioOutput;
import base.ValueHolder;
import collections.ListHelpers;
import collections.MapHelpers;
import compat.HandlerCompat;
import datasource.HttpSourceFactory;
import drm.DrmManager;
import drm.DrmSessionReference;
import events.ExceptionEvent;
import factory.CompositeFactory;
import function.StateFunction;
import helpers.Ranges;
import hls.HlsSource;
import hls.MediaChunk;
import hls.SampleStreamWrapper;
import http.HttpResponse;
import immutable.FixedList;
import media.ClippingBuilder;
import media.ClippingProperties;
import media.DrmBuilder;
import media.DrmConfiguration;
import media.LiveBuilder;
import media.LiveConfiguration;
import media.LocalConfiguration;
import media.MediaItem;
import media.MediaMetadata;
import media.Period;
import media.RequestMetadata;
import media.Timeline;
import media.TrackFormat;
import media.VideoSize;
import player.BuilderSupplier;
import player.ComponentListener;
import player.MediaSourceHolderSnapshot;
import player.PlaybackInfo;
import player.PlayerBuilder;
import player.PlayerException;
import player.PlayerImpl;
import player.PlayerMessage;
import player.PlaylistTimeline;
import player.ValueSupplier;
import player.VideoSizeEvent;
import playlist.PlaylistBundle;
import recycler.ViewHolder;
import resources.ResourceHelper;
import runtime.Intrinsics;
import source.MediaLoadData;
import source.MediaPeriodId;
import source.MediaSourceFactory;
import state.PlaybackInfoUpdate;
import text.Texts;
import tuples.Pair;
import util.Checks;
import util.Condition;
import util.DisplayInfoCallback;
import util.EventCallback;
import util.HandlerWrapper;
import util.NetworkReceiver;
import util.NetworkTypeObserver;
import util.StateHolder;
import util.StateUpdateRunnable;

import com.example.testapp.LibraryActivity;
import com.example.testapp.LoginActivity;
import com.example.testapp.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public final class EventRunnable implements Runnable {
   /**
    * Selects the branch in run(). Values 0 through 28 each have their own case, and every other
    * value reaches the default media load callback.
    */
   public final int kind;
   /**
    * The object the action works on. Its required type depends on kind: for example,
    * LibraryActivity for kinds 0 to 2, MediaMetricsListener for 16 to 20, and PlayerImpl for 14.
    */
   public final Object target;
   /**
    * The data for the action, cast per case. For kind 15 it is the PlayerMessage itself, and
    * target is not read.
    */
   public final Object payload;

   /**
    * The arguments arrive as target, kind, payload, which is not the order in which the fields are
    * declared.
    */
   public EventRunnable(Object target, int kind, Object payload) {
      this.kind = kind;
      this.target = target;
      this.payload = payload;
   }

   @Override
   public final void run() {
      // No case checks types first, so pairing a kind with the wrong target or payload fails with
      // ClassCastException on whichever thread runs this.
      switch (this.kind) {
         case 0: {
            LibraryActivity activity = (LibraryActivity) this.target;
            ChannelItem item = (ChannelItem) this.payload;
            // The pending reference is cleared before the tab check, so it is reset even when the
            // preview is then skipped.
            activity.pendingPreview = null;
            // The preview is built only while the live tab is current and the activity is not
            // finishing; otherwise this case does nothing more.
            if (activity.currentTab == LibraryTab.LIVE && !activity.isFinishing()) {
               PlayerImpl player = activity.previewPlayer;
               if (player == null) {
                  // Build the preview player lazily, sending the auth token with every request
                  String token = activity.getAuthToken();
                  HttpSourceFactory httpFactory = new HttpSourceFactory(1);
                  httpFactory.userAgent = "DemoPlayer/1.0";
                  httpFactory.connectTimeoutMs = 15000;
                  httpFactory.readTimeoutMs = 30000;
                  httpFactory.allowCrossProtocolRedirects = true;
                  // The Authorization header is added only for a non-null, non-empty token; for
                  // example, token abc becomes the value Bearer abc.
                  if (token != null && token.length() != 0) {
                     String header = "Bearer ".concat(token);
                     httpFactory.setDefaultRequestProperties(MapHelpers.mapOf(new Pair("Authorization", header)));
                  }
                  CompositeFactory dataSourceFactory = new CompositeFactory(activity, httpFactory);
                  PlayerBuilder builder = new PlayerBuilder(activity, new BuilderSupplier(activity, 1),
                        new BuilderSupplier(activity, 2));
                  MediaSourceFactory sourceFactory = new MediaSourceFactory(dataSourceFactory);
                  // The supplier may only be replaced before build: checkState throws if
                  // buildCalled is already true, and buildCalled is set before the PlayerImpl is
                  // constructed, so the builder cannot be used a second time.
                  Checks.checkState(!builder.buildCalled);
                  builder.mediaSourceFactorySupplier = new ValueSupplier(1, sourceFactory);
                  Checks.checkState(!builder.buildCalled);
                  builder.buildCalled = true;
                  player = new PlayerImpl(builder);
                  PreviewListener listener = new PreviewListener(activity);
                  // The listener is attached once, when the player is first created; later
                  // previews reuse the same player and listener.
                  player.listeners.add(listener);
                  activity.previewPlayer = player;
                  PlayerView view = activity.livePreviewPlayerView;
                  if (view == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("livePreviewPlayerView");
                     throw null;
                  }
                  view.setPlayer(player);
               }
               // The channel id is recorded on every run, whether the player was just created or
               // reused.
               activity.previewChannelId = item.id;
               PlayerView view = activity.livePreviewPlayerView;
               if (view == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("livePreviewPlayerView");
                  throw null;
               }
               // 0 is View.VISIBLE, so the player view and the loading indicator are both shown
               // while the new stream prepares.
               view.setVisibility(0);
               View loading = activity.livePreviewLoading;
               if (loading == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("livePreviewLoading");
                  throw null;
               }
               loading.setVisibility(0);
               TextView message = activity.livePreviewMessage;
               if (message == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("livePreviewMessage");
                  throw null;
               }
               message.setText(ResourceHelper.getString(2131755209, item.name));
               // A fresh builder and empty defaults mean the item has no clipping, stream keys,
               // subtitles or request metadata unless a branch below changes them.
               ClippingBuilder clipping = new ClippingBuilder();
               DrmBuilder drm = new DrmBuilder();
               List streamKeys = Collections.emptyList();
               FixedList subtitles = FixedList.EMPTY;
               LiveBuilder live = new LiveBuilder();
               RequestMetadata requestMetadata = RequestMetadata.EMPTY;
               String url = item.url;
               Uri uri = Uri.parse(url);
               String mimeType;
               // A URL matching neither pattern keeps a null MIME type and the default live
               // settings.
               if (!Texts.hasMatch(url, ".m3u8", true) && !Texts.hasMatch(url, "/stream.php", true)) {
                  mimeType = null;
               } else {
                  // HLS streams get explicit live offsets
                  LiveBuilder liveOffsets = new LiveBuilder();
                  // The offsets keep min 12 s ≤ target 18 s ≤ max 45 s.
                  liveOffsets.targetOffsetMs = 18000L;
                  liveOffsets.minOffsetMs = 12000L;
                  liveOffsets.maxOffsetMs = 45000L;
                  live = new LiveConfiguration(liveOffsets).buildUpon();
                  mimeType = "application/x-mpegURL";
               }
               // Rejects a license URI set without a scheme; a DrmConfiguration is attached only
               // when a scheme is set.
               Checks.checkState(drm.licenseUri == null || drm.scheme != null);
               LocalConfiguration local;
               if (uri != null) {
                  local = new LocalConfiguration(uri, mimeType, drm.scheme != null ? new DrmConfiguration(drm) : null,
                        streamKeys, null, subtitles, null, -9223372036854775807L);
               } else {
                  local = null;
               }
               // The item has an empty media id. setMediaItem replaces whatever the player held,
               // and it must come before prepare() so that prepare loads the new channel.
               player.setMediaItem(new MediaItem("", new ClippingProperties(clipping), local, new LiveConfiguration(live),
                     MediaMetadata.EMPTY, requestMetadata));
               player.prepare();
               player.setPlayWhenReady(true);
            }
            return;
         }
         case 1: {
            // Shows the message as a long toast, starts LoginActivity with the given flags
            // (setFlags replaces any flags already on the intent) and finishes this activity.
            LibraryActivity activity = (LibraryActivity) this.target;
            String message = (String) this.payload;
            Toast.makeText(activity, message, 1).show();
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.setFlags(268468224);
            activity.startActivity(intent);
            activity.finish();
            return;
         }
         case 2: {
            LibraryActivity activity = (LibraryActivity) this.target;
            List loaded = (List) this.payload;
            // The list is refilled in place rather than replaced, then redrawn. The preview is
            // refreshed only on the live tab, and an empty result still clears the list before the
            // toast appears.
            ArrayList items = activity.items;
            items.clear();
            items.addAll(loaded);
            LibraryActivity.refreshList(activity);
            if (activity.currentTab == LibraryTab.LIVE) {
               activity.updateLivePreview();
            }
            if (loaded.isEmpty()) {
               Toast.makeText(activity, ResourceHelper.getString(2131755160), 1).show();
            }
            return;
         }
         case 3: {
            // Shows an activation failure: the code text is reset and the HTTP status is appended
            // to the status text, so code 403 yields a message ending in (HTTP 403).
            LoginActivity activity = (LoginActivity) this.target;
            HttpResponse response = (HttpResponse) this.payload;
            TextView codeText = activity.activationCodeText;
            if (codeText == null) {
               Intrinsics.throwUninitializedPropertyAccessException("activationCodeText");
               throw null;
            }
            codeText.setText(ResourceHelper.getString(2131755088));
            TextView statusText = activity.activationStatusText;
            if (statusText == null) {
               Intrinsics.throwUninitializedPropertyAccessException("activationStatusText");
               throw null;
            }
            statusText.setText(ResourceHelper.getString(2131755086) + " (HTTP " + response.code + ")");
            return;
         }
         case 4: {
            MainActivity activity = (MainActivity) this.target;
            String tvgId = (String) this.payload;
            activity.openChannel(tvgId);
            return;
         }
         case 5: {
            RecyclerView list = (RecyclerView) this.target;
            List seasonRows = (List) this.payload;
            // If the call yields no holder, or a holder without an itemView, focus falls back to
            // the first season row; with no rows either, nothing gets focus.
            ViewHolder holder = list.E(0);
            View focusTarget;
            if (holder == null || (focusTarget = holder.itemView) == null) {
               focusTarget = (TextView) ListHelpers.firstOrNull(seasonRows);
               if (focusTarget == null) {
                  return;
               }
            }
            focusTarget.requestFocus();
            return;
         }
         case 6: {
            // The static field is assigned before the condition is opened, so anything that
            // proceeds once it is open finds the manager already set.
            Ranges.audioManager = (AudioManager) ((Context) this.target).getSystemService("audio");
            ((Condition) this.payload).open();
            return;
         }
         case 7: {
            StateHolder holder = (StateHolder) this.target;
            Object state = holder.state;
            // The holder's state is replaced even when the update below is not posted.
            Object updated = holder.state = ((StateFunction) this.payload).apply(state);
            StateUpdateRunnable update = new StateUpdateRunnable(holder, updated, 1);
            HandlerWrapper wrapper = (HandlerWrapper) holder.handler;
            // Only post while the handler's thread is still running
            if (wrapper.handler.getLooper().getThread().isAlive()) {
               wrapper.post(update);
            }
            return;
         }
         case 8: {
            // The receiver wraps the observer. When a connectivity broadcast arrives, case 9 runs
            // with that receiver as target and reads the observer back from it.
            NetworkTypeObserver observer = (NetworkTypeObserver) this.target;
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            NetworkReceiver receiver = new NetworkReceiver(0, observer);
            ((Context) this.payload).registerReceiver(receiver, filter);
            return;
         }
         case 9: {
            NetworkTypeObserver observer = (NetworkTypeObserver) ((NetworkReceiver) this.target).observer;
            Context context = (Context) this.payload;
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService("connectivity");
            // Map the active connection to a network type code; 0 when it cannot be determined
            int networkType = 2;
            // When the service is missing or a SecurityException is thrown, the code falls through
            // to 0. No active network, or one not connected, gives 1. Type 1 keeps 2, type 6 gives
            // 5, type 9 gives 7, and other types give 8. Types 0, 4 and 5 go on to the subtype
            // switch.
            resolved: {
               unknown: {
                  if (connectivity != null) {
                     NetworkInfo activeNetworkInfo;
                     try {
                        activeNetworkInfo = connectivity.getActiveNetworkInfo();
                     } catch (SecurityException e) {
                        break unknown;
                     }
                     if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                        networkType = 1;
                        break resolved;
                     }
                     int type = activeNetworkInfo.getType();
                     if (type != 0) {
                        if (type == 1) {
                           break resolved;
                        }
                        if (type != 4 && type != 5) {
                           if (type != 6) {
                              if (type != 9) {
                                 networkType = 8;
                                 break resolved;
                              }
                              networkType = 7;
                              break resolved;
                           }
                           networkType = 5;
                           break resolved;
                        }
                     }
                     // Subtypes 1 and 2 give 3, 13 gives 5, and 18 keeps 2. Subtype 20 gives 9 on
                     // API 29 and above; below that, the plain break leaves the switch and the
                     // result ends as 0. Unlisted subtypes give 6.
                     switch (activeNetworkInfo.getSubtype()) {
                        case 1:
                        case 2:
                           networkType = 3;
                           break resolved;
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 14:
                        case 15:
                        case 17:
                           networkType = 4;
                           break resolved;
                        case 13:
                           networkType = 5;
                           break resolved;
                        case 18:
                           break resolved;
                        case 20:
                           if (Build.VERSION.SDK_INT >= 29) {
                              networkType = 9;
                              break resolved;
                           }
                           break;
                        default:
                           networkType = 6;
                           break resolved;
                     }
                  }
               }
               networkType = 0;
            }
            // On API 31 and above, a result of 5 is not reported here. Instead a
            // DisplayInfoCallback built on the observer is registered and immediately
            // unregistered, and this method reports 5 itself only if that registration throws.
            if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
               try {
                  TelephonyManager telephony = (TelephonyManager) context.getSystemService("phone");
                  DisplayInfoCallback callback = new DisplayInfoCallback(observer);
                  telephony.registerTelephonyCallback(observer.executor, callback);
                  telephony.unregisterTelephonyCallback(callback);
               } catch (RuntimeException e) {
                  observer.updateNetworkType(5);
               }
            } else {
               observer.updateNetworkType(networkType);
            }
            return;
         }
         case 10:
            ((androidx.media3.exoplayer.video.e_2) ((CompositeFactory) this.target).delegate).g.a((VideoSize) this.payload);
            return;
         case 11: {
            androidx.media3.exoplayer.video.J_2 dispatcher = (androidx.media3.exoplayer.video.J_2) this.target;
            PlayerImpl player = ((ComponentListener) dispatcher.b).player;
            // The size is stored on the player before event 25 is sent to its listeners.
            VideoSize size = player.videoSize = (VideoSize) this.payload;
            VideoSizeEvent event = new VideoSizeEvent(size);
            player.listeners.sendEvent(25, event);
            return;
         }
         case 12: {
            androidx.media3.exoplayer.video.J_2 dispatcher = (androidx.media3.exoplayer.video.J_2) this.target;
            AnalyticsCollector collector = ((ComponentListener) dispatcher.b).player.analyticsCollector;
            // Each analytics case creates an event time and then sends an event with a fixed id
            // that carries that same time.
            EventTime eventTime = collector.createEventTime();
            collector.sendEvent(eventTime, 1030, new ExceptionEvent(eventTime, (Exception) this.payload));
            return;
         }
         case 13: {
            androidx.media3.exoplayer.video.J_2 dispatcher = (androidx.media3.exoplayer.video.J_2) this.target;
            AnalyticsCollector collector = ((ComponentListener) dispatcher.b).player.analyticsCollector;
            EventTime eventTime = collector.createEventTime();
            collector.sendEvent(eventTime, 1019, new StringEvent(eventTime, (String) this.payload, 5));
            return;
         }
         case 14: {
            PlayerImpl player = (PlayerImpl) this.target;
            PlaybackInfoUpdate update = (PlaybackInfoUpdate) this.payload;
            // The update's acks are subtracted from the pending count, and the playback info is
            // applied only once the count reaches 0. For example, with 2 pending and an update
            // acking 1, only the discontinuity flag and reason are recorded, and the info waits
            // for a later update.
            int pendingAcks = player.pendingOperationAcks -= update.operationAcks;
            if (update.positionDiscontinuity) {
               player.pendingDiscontinuityReason = update.discontinuityReason;
               player.pendingDiscontinuity = true;
            }
            if (pendingAcks == 0) {
               Timeline timeline = ((PlaybackInfo) update.playbackInfo).timeline;
               // When the timeline goes from non-empty to empty, the masking window index and
               // position are reset.
               if (!player.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                  player.maskingWindowIndex = -1;
                  player.maskingWindowPositionMs = 0L;
               }
               if (!timeline.isEmpty()) {
                  List timelines = Arrays.asList(((PlaylistTimeline) timeline).timelines);
                  // Each child timeline is copied onto its snapshot by index, so the two lists
                  // must be the same length or checkState throws.
                  Checks.checkState(timelines.size() == player.mediaSourceHolderSnapshots.size());
                  for (int i = 0; i < timelines.size(); i++) {
                     ((MediaSourceHolderSnapshot) player.mediaSourceHolderSnapshots.get(i)).timeline = (Timeline) timelines.get(i);
                  }
               }
               boolean positionChanged = true;
               long discontinuityPositionUs;
               if (player.pendingDiscontinuity) {
                  PlaybackInfo info = (PlaybackInfo) update.playbackInfo;
                  // A discontinuity counts as a position change unless the period and position
                  // match the current playback info.
                  if (info.periodId.equals(player.playbackInfo.periodId)
                        && info.discontinuityStartPositionUs == player.playbackInfo.positionUs) {
                     positionChanged = false;
                  }
                  if (positionChanged) {
                     if (!timeline.isEmpty() && !info.periodId.isAd()) {
                        MediaPeriodId periodId = info.periodId;
                        long startPositionUs = info.discontinuityStartPositionUs;
                        Object periodUid = periodId.periodUid;
                        Period period = player.period;
                        timeline.getPeriodByUid(periodUid, period);
                        // For a non-ad period, the period start is converted to a window position.
                        // For example, a start of 2,000,000 µs plus a positionInWindowUs of
                        // 500,000 gives 2,500,000 µs.
                        discontinuityPositionUs = startPositionUs + period.positionInWindowUs;
                     } else {
                        discontinuityPositionUs = info.discontinuityStartPositionUs;
                     }
                  } else {
                     discontinuityPositionUs = -9223372036854775807L;
                  }
               } else {
                  positionChanged = false;
                  discontinuityPositionUs = -9223372036854775807L;
               }
               // The flag is cleared here only once all acks are in, so a discontinuity seen on an
               // earlier partial update still reaches updatePlaybackInfo.
               player.pendingDiscontinuity = false;
               player.updatePlaybackInfo((PlaybackInfo) update.playbackInfo, 1, positionChanged,
                     player.pendingDiscontinuityReason, discontinuityPositionUs, -1, false);
            }
            return;
         }
         case 15: {
            PlayerMessage message = (PlayerMessage) this.payload;
            try {
               synchronized (message) {}
               // A message cancelled after it was posted is dropped, not delivered.
               if (message.isCanceled()) {
                  return;
               }
               try {
                  message.target.handleMessage(message.type, message.payload);
               } finally {
                  // The message is marked processed in finally, so this happens even when the
                  // handler throws.
                  message.markAsProcessed(true);
               }
               return;
            } catch (PlayerException e) {
               // A PlayerException from the handler is logged and rethrown as an unchecked
               // RuntimeException on this thread.
               Checks.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
               throw new RuntimeException(e);
            }
         }
         case 16: {
            TrackChangeEvent event = (TrackChangeEvent) this.payload;
            ((MediaMetricsListener) this.target).playbackSession.reportTrackChangeEvent(event);
            return;
         }
         case 17: {
            NetworkEvent event = (NetworkEvent) this.payload;
            ((MediaMetricsListener) this.target).playbackSession.reportNetworkEvent(event);
            return;
         }
         case 18: {
            PlaybackErrorEvent event = (PlaybackErrorEvent) this.payload;
            ((MediaMetricsListener) this.target).playbackSession.reportPlaybackErrorEvent(event);
            return;
         }
         case 19: {
            PlaybackMetrics metrics = (PlaybackMetrics) this.payload;
            ((MediaMetricsListener) this.target).playbackSession.reportPlaybackMetrics(metrics);
            return;
         }
         case 20: {
            PlaybackStateEvent event = (PlaybackStateEvent) this.payload;
            ((MediaMetricsListener) this.target).playbackSession.reportPlaybackStateEvent(event);
            return;
         }
         case 21:
            PlayerView.a((PlayerView) this.target, (Bitmap) this.payload);
            return;
         case 22: {
            Runnable task = (Runnable) this.payload;
            SerialExecutor executor = (SerialExecutor) this.target;
            try {
               // scheduleNext runs in finally, so the executor moves on to its next task even when
               // this one throws; the exception still propagates.
               task.run();
            } finally {
               executor.scheduleNext();
            }
            return;
         }
         case 23: {
            AudioEventSender sender = (AudioEventSender) this.target;
            AnalyticsCollector collector = ((ComponentListener) sender.listener).player.analyticsCollector;
            EventTime eventTime = collector.createEventTime();
            collector.sendEvent(eventTime, 1012, new LabelEvent(eventTime, (String) this.payload, 14));
            return;
         }
         case 24:
            ((AudioOutput) this.target).applyConfig((AudioConfig) this.payload);
            return;
         case 25: {
            ProfileInstallerInitializer initializer = (ProfileInstallerInitializer) this.target;
            // On API 28 and above, an async main-looper handler is used; otherwise a plain
            // main-looper handler.
            Handler handler = Build.VERSION.SDK_INT >= 28 ? HandlerCompat.createAsync(Looper.getMainLooper())
                  : new Handler(Looper.getMainLooper());
            // Math.max(1000, 1) is 1000, so the jitter is 0 to 999 ms and the delay is 5000 to
            // 5999 ms.
            int jitter = new Random().nextInt(Math.max(1000, 1));
            handler.postDelayed(new ContextRunnable((Context) this.payload, 2), jitter + 5000);
            return;
         }
         case 26: {
            DrmSessionReference reference = (DrmSessionReference) this.target;
            DrmManager manager = reference.manager;
            // A session is acquired only while the manager has a nonzero prepare count and the
            // reference has not been released. The reference is added to the preacquired list
            // after the session is stored on it.
            if (manager.prepareCallsCount != 0 && !reference.isReleased) {
               Looper looper = manager.playbackLooper;
               reference.session = manager.acquireSession(looper, reference.eventDispatcher, (TrackFormat) this.payload, false);
               manager.preacquiredSessionReferences.add(reference);
            }
            return;
         }
         case 27: {
            ValueHolder callback = ((SampleStreamWrapper) this.target).callback;
            Uri playlistUrl = ((MediaChunk) this.payload).playlistUrl;
            ((PlaylistBundle) ((HlsSource) callback.value).playlistTracker.playlistBundles.get(playlistUrl)).loadPlaylist(true);
            return;
         }
         case 28: {
            PlaylistBundle bundle = (PlaylistBundle) this.target;
            // loadPending is cleared before the immediate load of the payload URI.
            bundle.loadPending = false;
            bundle.loadPlaylistImmediately((Uri) this.payload);
            return;
         }
         default:
            ((EventCallback) this.target).accept((MediaLoadData) this.payload);
            return;
      }
   }
}
