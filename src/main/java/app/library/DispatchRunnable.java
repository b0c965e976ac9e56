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

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One Runnable type for many posted tasks. type selects the action and target is cast to match it,
 * so a wrong pairing throws ClassCastException.
 */
public final class DispatchRunnable implements Runnable {
	
	// Fields
	
	public final int type;
	public final Object target;
	
	// Constructors
	
	public DispatchRunnable(int type, Object target) {
		this.type = type;
		this.target = target;
	}
	
	// Functions
	
	// Fetches the emoji font, builds the metadata repo and reports the result to the pending callback.
	private void loadEmojiFont() {
		P.t_2 loader = (P.t_2) target;
		synchronized (loader.i) {
			// With no callback registered there is nobody to report to, so the load is skipped.
			// The check runs under the loader lock.
			if (loader.m == null) {
				return;
			}
		}
		try {
			E.k_2 font = loader.d();
			int status = font.e;
			if (status == 2) {
				synchronized (loader.i) {}
			}
			// Any non-zero status becomes an exception and takes the failure path below.
			if (status != 0) {
				throw new RuntimeException("fetchFonts result is not OK. (" + status + ")");
			}
			P.w_2 repo;
			try {
				Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
				E.k_2[] fonts = {font};
				Typeface typeface = A.h.a.q(loader.f, fonts, 0);
				MappedByteBuffer buffer = t2.d.I(loader.f, font.a);
				// Both the typeface and the mapped file are required. Either one missing counts as
				// a failure.
				if (buffer == null || typeface == null) {
					throw new RuntimeException("Unable to open file.");
				}
				try {
					Trace.beginSection("EmojiCompat.MetadataRepo.create");
					repo = new P.w_2(typeface, Y.c_2.J(buffer));
				} finally {
					Trace.endSection();
				}
			} finally {
				Trace.endSection();
			}
			// The callback is read under the lock, and loader.b() runs after both success and
			// failure.
			synchronized (loader.i) {
				t2.d callback = loader.m;
				if (callback != null) {
					callback.K(repo);
				}
			}
			loader.b();
		} catch (Throwable e) {
			synchronized (loader.i) {
				t2.d callback = loader.m;
				if (callback != null) {
					callback.J(e);
				}
			}
			loader.b();
		}
	}
	
	@Override
	public void run() {
		switch (type) {
			case 0: {
				RecyclerView daysRecycler = ((ArchiveActivity) target).daysRecycler;
				// The first day row may not exist yet. Then nothing gains focus.
				i1.U_2 holder = daysRecycler.E(0);
				if (holder != null) {
					View itemView = holder.a;
					if (itemView != null) {
						itemView.requestFocus();
					}
				}
				break;
			}
			case 1: {
				// Warms every registered entry every 1.5 s until stopped or interrupted.
				StreamPrefetcher prefetcher = (StreamPrefetcher) target;
				try {
					if (!prefetcher.canStart()) {
						return;
					}
					while (prefetcher.running) {
						// If the position supplier throws, warming continues from position 0.
						long position = 0L;
						try {
							position = ((Number) prefetcher.positionSupplier.a()).longValue();
						} catch (Exception ignored) {}
						List<PrefetchEntry> snapshot;
						// A copy is taken under the lock so warming runs unlocked while entries
						// change.
						synchronized (prefetcher.entries) {
							snapshot = M1.h.s0(prefetcher.entries);
						}
						for (PrefetchEntry entry : snapshot) {
							prefetcher.warm(entry, position);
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
				e0.D_2 playerImpl = (e0.D_2) player;
				int state = playerImpl.H();
				boolean isPlaying = ((B0.e_2) player).i();
				long time = playerImpl.A();
				playerImpl.f0();
				String videoSize = String.valueOf(playerImpl.h0);
				playerImpl.f0();
				Log.d("MainActivity",
						"4K HDR post-seek check: state=" + state + " isPlaying=" + isPlaying + " time=" + time + " videoSize="
						+ videoSize + " playerError=" + playerImpl.j0.f);
				break;
			}
			case 3: {
				View currentRow = (View) ((X1.l_2) target).f;
				if (currentRow != null) {
					currentRow.requestFocus();
				}
				break;
			}
			case 4:
				loadEmojiFont();
				break;
			case 5:
				((a.h) target).invalidateOptionsMenu();
				break;
			case 6: {
				a.g_2 owner = (a.g_2) target;
				Runnable pending = owner.g;
				if (pending != null) {
					pending.run();
					owner.g = null;
				}
				break;
			}
			case 7:
				g.g_2.b((g.g_2) target);
				break;
			case 8: {
				// Network type changed: reset the bandwidth estimate for the new network.
				a0.u_2 listener = (a0.u_2) target;
				s0.e_2 receiver = (s0.e_2) listener.a.get();
				if (receiver != null) {
					int networkType = listener.c.b();
					s0.f_2 meter = receiver.a;
					synchronized (meter) {
						int currentType = meter.n;
						// Acts only when the stored type is 0 or meter.e is set, and either the
						// type changed or the country is unknown.
						if ((currentType == 0 || meter.e) && (currentType != networkType || meter.o == null)) {
							meter.n = networkType;
							// For types 1, 0 and 8 only the new type is recorded. The estimate is
							// left as it was.
							if (networkType != 1 && networkType != 0 && networkType != 8) {
								if (meter.o == null) {
									Context context = meter.a;
									String country;
									TelephonyManager telephony;
									String networkCountryIso;
									// The country comes from the network ISO and falls back to the
									// default locale when that is unavailable.
									if (context != null
											&& (telephony = (TelephonyManager) context.getSystemService("phone")) != null
											&& !TextUtils.isEmpty(networkCountryIso = telephony.getNetworkCountryIso())) {
										country = Y.c_2.Z(networkCountryIso);
									} else {
										country = Y.c_2.Z(Locale.getDefault().getCountry());
									}
									meter.o = country;
								}
								meter.l = meter.a(networkType);
								long elapsedRealtime = SystemClock.elapsedRealtime();
								// Elapsed time is passed only when meter.g > 0. Counters and the
								// sample window are then reset for the new network.
								meter.b(meter.g > 0 ? (int) (elapsedRealtime - meter.h) : 0, meter.i, meter.l);
								meter.h = elapsedRealtime;
								meter.i = 0L;
								meter.k = 0L;
								meter.j = 0L;
								s0.p_2 samples = meter.f;
								samples.b.clear();
								samples.d = -1;
								samples.e = 0;
								samples.f = 0;
							}
						}
					}
				}
				break;
			}
			case 9: {
				androidx.lifecycle.B_2 owner = (androidx.lifecycle.B_2) target;
				androidx.lifecycle.v_2 registry = owner.k;
				// Pause is dispatched only when g is 0. Stop follows only after a pause and when f
				// is 0.
				if (owner.g == 0) {
					owner.h = true;
					registry.t(androidx.lifecycle.l_2.ON_PAUSE);
				}
				if (owner.f == 0 && owner.h) {
					registry.t(androidx.lifecycle.l_2.ON_STOP);
					owner.i = true;
				}
				break;
			}
			case 10:
				((androidx.media3.exoplayer.video.e_2) target).g.b();
				break;
			case 11:
				((androidx.media3.exoplayer.video.v_2) target).k--;
				break;
			case 12: {
				S0.n_2 pair = (S0.n_2) target;
				((Context) pair.g).unregisterReceiver((e0.a_2) pair.h);
				break;
			}
			case 13: {
				e0.a_2 receiver = (e0.a_2) target;
				if (receiver.c.f) {
					receiver.a.f.c0(3, false);
				}
				break;
			}
			case 14: {
				e0.D_2 playerImpl = (e0.D_2) target;
				Integer audioSessionId = Y.c_2.y(playerImpl.e).generateAudioSessionId();
				playerImpl.F.l(audioSessionId);
				break;
			}
			case 15: {
				f0.f_2 collector = (f0.f_2) target;
				f0.a_2 eventTime = collector.N();
				collector.S(eventTime, 1028, new f0.d(eventTime));
				collector.k.d();
				break;
			}
			case 16:
				((f1.e_2) target).d(false);
				break;
			case 17:
				((f1.q_2) target).s();
				break;
			case 18:
				((PlayerView) target).invalidate();
				break;
			case 19: {
				g0.H_2 sink = (g0.H_2) target;
				if (sink.l0 >= 300000L) {
					sink.u.s();
					sink.l0 = 0L;
				}
				break;
			}
			case 20: {
				h0.g_2 session = (h0.g_2) target;
				// The h flag makes this run at most once. Later runs do nothing.
				if (!session.h) {
					h0.j_2 callback = session.g;
					if (callback != null) {
						callback.b(session.f);
					}
					session.i.n.remove(session);
					session.h = true;
				}
				break;
			}
			case 21:
				((h0.d) target).b(null);
				break;
			case 22:
				((A.g_2) target).K();
				break;
			case 23: {
				l0.f_2 pending = (l0.f_2) target;
				synchronized (pending.a) {
					if (!pending.m) {
						// The decrement happens under the lock. Exactly zero completes the pending
						// item, and going below zero records an IllegalStateException instead.
						long remaining = pending.l -= 1L;
						if (remaining <= 0L) {
							if (remaining < 0L) {
								IllegalStateException e = new IllegalStateException();
								synchronized (pending.a) {
									pending.n = e;
								}
							} else {
								pending.a();
							}
						}
					}
				}
				break;
			}
			case 24: {
				u0.k_2 surfaceHolder = (u0.k_2) target;
				Surface surface = surfaceHolder.m;
				if (surface != null) {
					// Listeners drop the surface before it is released. The fields are cleared
					// afterwards so a second run releases nothing.
					for (e0.A_2 listener : (CopyOnWriteArrayList<e0.A_2>) surfaceHolder.f) {
						listener.f.Z(null);
					}
				}
				SurfaceTexture texture = surfaceHolder.l;
				if (texture != null) {
					texture.release();
				}
				if (surface != null) {
					surface.release();
				}
				surfaceHolder.l = null;
				surfaceHolder.m = null;
				break;
			}
			case 25: {
				// Recreates the activity; on API 26/27 the stop is performed through reflection when available.
				Activity activity = (Activity) target;
				if (!activity.isFinishing()) {
					int sdk = Build.VERSION.SDK_INT;
					// From API 28, recreate is called directly.
					if (sdk >= 28) {
						activity.recreate();
					} else {
						boolean performStopNeeded = sdk == 26 || sdk == 27;
						Method performStop = x.b_2.f;
						// Reflection is tried only when the needed members were found. Otherwise,
						// or on any error, the plain recreate below runs.
						if ((!performStopNeeded || performStop != null) && (x.b_2.e != null || x.b_2.d != null)) {
							try {
								Object token = x.b_2.c.get(activity);
								if (token != null) {
									Object activityThread = x.b_2.b.get(activity);
									if (activityThread != null) {
										Application application = activity.getApplication();
										x.a_2 callbacks = new x.a_2(activity);
										application.registerActivityLifecycleCallbacks(callbacks);
										Handler handler = x.b_2.g;
										handler.post(new E.a_2(callbacks, 3, token));
										try {
											if (!performStopNeeded) {
												activity.recreate();
											} else {
												performStop.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
											}
										} finally {
											// This post runs even if the reflective call throws.
											handler.post(new E.a_2(application, 4, callbacks));
										}
										return;
									}
								}
							} catch (Throwable ignored) {}
						}
						activity.recreate();
					}
				}
				break;
			}
			default:
				((TsSeeker) target).getClass();
				break;
		}
	}
	
}
