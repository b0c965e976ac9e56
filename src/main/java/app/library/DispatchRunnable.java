package app.library;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.testapp.ArchiveActivity;
import com.example.testapp.MainActivity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One Runnable type for many posted tasks. type selects the action and target is cast to match it,
 * so a wrong pairing throws ClassCastException. Type 0 focuses the archive's first day row, 1 is
 * an ApiClient's segment-warming loop, 2 logs a 4K HDR player's state after its real seek, 3
 * focuses a remembered row. The four-argument form carries three values instead: mode 1 loads the
 * player's now/next EPG line off the UI thread (tvg id, MainActivity, channel name) and hands it to
 * DialogTextLoader on the UI thread; mode 2 puts a finished text into a dialog's TextView (dialog, view,
 * text) on the UI thread.
 */
public final class DispatchRunnable implements Runnable {
	
	// Fields
	
	public final int type;
	public final Object target;
	/** The second and third values of the four-argument form; null for the two-argument form. */
	public final Object[] values;
	
	// Constructors
	
	public DispatchRunnable(int type, Object target) {
		this.type = type;
		this.target = target;
		this.values = null;
	}
	
	public DispatchRunnable(Object first, Object second, Object third, int mode) {
		this.type = mode;
		this.target = first;
		this.values = new Object[]{second, third};
	}
	
	// Functions
	
	/** The four-argument form's jobs. */
	private void runWithValues() {
		switch (type) {
			case 1: {
				String tvgId = (String) target;
				MainActivity activity = (MainActivity) values[0];
				String channelName = (String) values[1];
				NowNextResult result;
				try {
					result = TimeFormatter.formatProgrammes(tvgId);
				} catch (Exception e) {
					Log.w("MainActivity", "EPG load failed for tvg=" + tvgId + ": " + e.getMessage());
					return;
				}
				activity.runOnUiThread(new DialogTextLoader(activity, result, tvgId, channelName, 0));
				break;
			}
			default: {
				android.app.Dialog dialog = (android.app.Dialog) target;
				android.widget.TextView info = (android.widget.TextView) values[0];
				// A dialog closed while the text was loading is left alone.
				if (dialog.isShowing()) {
					info.setText((String) values[1]);
				}
				break;
			}
		}
	}
	
	@Override
	public void run() {
		if (values != null) {
			runWithValues();
			return;
		}
		switch (type) {
			case 0: {
				RecyclerView daysRecycler = ((ArchiveActivity) target).daysRecycler;
				// The first day row may not exist yet. Then nothing gains focus.
				RecyclerView.ViewHolder holder = daysRecycler.findViewHolderForAdapterPosition(0);
				if (holder != null) {
					View itemView = holder.itemView;
					if (itemView != null) {
						itemView.requestFocus();
					}
				}
				break;
			}
			case 1: {
				// Warms every registered entry every 1.5 s until stopped or interrupted.
				ApiClient prefetcher = (ApiClient) target;
				try {
					if (!prefetcher.loadVariants()) {
						return;
					}
					while (prefetcher.running) {
						// If the position supplier throws, warming continues from position 0.
						long position = 0L;
						try {
							position = ((Number) prefetcher.listener.invoke()).longValue();
						} catch (Exception ignored) {}
						List<DownloadState> snapshot;
						// A copy is taken under the lock so warming runs unlocked while entries
						// change.
						synchronized (prefetcher.segments) {
							snapshot = CollectionsKt.toList(prefetcher.segments);
						}
						for (DownloadState entry : snapshot) {
							prefetcher.prefetchSegments(entry, position);
						}
						Thread.sleep(1500L);
					}
				} catch (InterruptedException e) {
					return;
				} catch (Exception e) {
					Log.w("MilashaWarm", "warmer stopped: " + e.getMessage());
				}
				break;
			}
			case 2: {
				ExoPlayer player = (ExoPlayer) target;
				int state = player.getPlaybackState();
				boolean isPlaying = player.isPlaying();
				long time = player.getCurrentPosition();
				String videoSize = player.getVideoSize().width + "x" + player.getVideoSize().height;
				Log.d("MainActivity",
						"4K HDR post-seek check: state=" + state + " isPlaying=" + isPlaying + " time=" + time + " videoSize="
						+ videoSize + " playerError=" + player.getPlayerError());
				break;
			}
			case 3: {
				View currentRow = (View) ((Ref.ObjectRef) target).element;
				if (currentRow != null) {
					currentRow.requestFocus();
				}
				break;
			}
		}
	}
	
}
