/*
 * Runs one of many small scheduled jobs, chosen by kind, on the object stored in target. Some jobs
 * reschedule themselves: activation polling every 3 s, the player tick every second, the
 * auto-scroll step on each animation frame, and the task-queue loop, which resubmits itself when a
 * task throws. The rest are one-shot UI actions such as starting pending list animations, fading a
 * fast-scroll bar, showing the keyboard or refreshing menus. Each job relies on target being the
 * type its case casts to; a wrong pairing fails with ClassCastException.
 */
package app.library;

import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView$SearchAutoComplete;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.testapp.LoginActivity;
import com.example.testapp.MainActivity;

import java.util.ArrayList;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;
import java.util.regex.Pattern;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * kind must match the type of obj, because run casts target per case.
     */
    public TaskRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                LoginActivity activity = (LoginActivity) this.target;
                String str = activity.activationCode;
                // Polling continues only while activity.polling is set and an activation code
                // exists; clearing either stops the loop at the next run, because no new post is
                // made.
                if (activity.polling && str != null && str.length() != 0) {
                    String str2 = g2.i_2.X("\n            {\n              \"activation_code\": \"" + str + "\",\n              \"device_id\": \"" + activity.getDeviceId() + "\"\n            }\n        ");
                    Pattern pattern = p2.r_2.c;
                    RequestPayload requestBody = l0.p_2.g(str2, l0.q_2.g("application/json; charset=utf-8"));
                    E.d builder = new E.d();
                    builder.w(activity.baseUrl + "/api/tv/activation/check");
                    builder.p("POST", requestBody);
                    f0.e_2 request = builder.d();
                    // The reply goes to ActivationCheckCallback, and the next check is queued 3000
                    // ms later without waiting for this reply.
                    activity.httpClient.a(request).e(new ActivationCheckCallback(activity, 0));
                    activity.handler.postDelayed(this, 3000L);
                }
                break;
            case 1:
                MainActivity activity2 = (MainActivity) this.target;
                StreamSource streamSource = activity2.archiveInfo;
                if (streamSource != null) {
                    long jElapsedRealtime = SystemClock.elapsedRealtime();
                    B0.e_2 playerControls = activity2.player;
                    // Position is advanced by the wall time since the last tick only when
                    // updatedMs is set, a player exists and its i() is true; e.g. bitrate 120.0
                    // with 2500 ms elapsed becomes 122.5, capped at endMs.
                    if (streamSource.updatedMs != 0 && playerControls != null && playerControls.i()) {
                        double position = streamSource.bitrate;
                        double newPosition = position + ((jElapsedRealtime - streamSource.updatedMs) / 1000.0d);
                        double limit = streamSource.endMs;
                        if (newPosition <= limit) {
                            limit = newPosition;
                        }
                        streamSource.bitrate = limit;
                    }
                    // updatedMs is stamped on every tick, so a stretch where i() was false is not
                    // counted on the next tick.
                    streamSource.updatedMs = jElapsedRealtime;
                    // Archive progress is saved at most once every 15 s, measured from
                    // pendingOffsetA.
                    if (jElapsedRealtime - activity2.pendingOffsetA > 15000) {
                        activity2.pendingOffsetA = jElapsedRealtime;
                        activity2.saveArchiveProgress();
                    }
                }
                MainActivity mainActivity = (MainActivity) this.target;
                e0.D_2 playbackPlayer = mainActivity.player;
                if (playbackPlayer != null) {
                    mainActivity.resumePositionMs = Y.c_2.k(playbackPlayer.A(), 0L);
                }
                MainActivity mainActivity2 = (MainActivity) this.target;
                // Watch progress is sent only for a positive movieId, when i() is true and more
                // than 60 s have passed since lastRequestTime.
                if (mainActivity2.movieId > 0) {
                    B0.e_2 playerControls2 = mainActivity2.player;
                    if (playerControls2 != null && playerControls2.i()) {
                        long jElapsedRealtime2 = SystemClock.elapsedRealtime();
                        if (jElapsedRealtime2 - ((MainActivity) this.target).lastRequestTime > 60000) {
                            ((MainActivity) this.target).sendWatchProgress();
                        }
                    }
                }
                MainActivity mainActivity3 = (MainActivity) this.target;
                // The up-next logic runs only when next ids exist, nothing is queued yet and no
                // archive stream is active; durationMs must also be positive.
                if (mainActivity3.nextIds.length != 0 && !mainActivity3.nextQueued && mainActivity3.archiveInfo == null) {
                    e0.D_2 nextPlayer = ((MainActivity) this.target).player;
                    if (nextPlayer != null) {
                        long durationMs = nextPlayer.F();
                        if (durationMs > 0) {
                            // When H() reports 4, the first tick sends progress and starts a
                            // 10-tick countdown with the card shown; later ticks count down while
                            // the card is visible and load the next episode when the count reaches
                            // 0, e.g. after 10 more one-second ticks.
                            if (nextPlayer.H() == 4) {
                                if (!((MainActivity) this.target).seekAborted) {
                                    ((MainActivity) this.target).seekAborted = true;
                                    ((MainActivity) this.target).sendWatchProgress();
                                    ((MainActivity) this.target).upNextDismissed = false;
                                    ((MainActivity) this.target).upNextCount = 10;
                                    ((MainActivity) this.target).showUpNextCard();
                                    ((MainActivity) this.target).updateUpNextCount();
                                } else if (((MainActivity) this.target).upNextCount > 0 && ((MainActivity) this.target).isUpNextShowing() && --((MainActivity) this.target).upNextCount == 0) {
                                    ((MainActivity) this.target).loadNextEpisode();
                                } else {
                                    ((MainActivity) this.target).updateUpNextCount();
                                }
                            } else {
                                ((MainActivity) this.target).seekAborted = false;
                                ((MainActivity) this.target).upNextCount = -1;
                                // remainingMs is durationMs minus the position; the window is a
                                // quarter of the duration but at most 90 s, e.g. 240000 ms gives
                                // 60000 and 1200000 ms gives 90000.
                                long remainingMs = durationMs - Y.c_2.k(nextPlayer.A(), 0L);
                                long windowMs = Math.min(90000L, durationMs / 4);
                                // The card appears inside the window unless it was dismissed or is
                                // already shown; it is hidden and the dismissal forgotten only
                                // once remainingMs exceeds the window by 3000 ms, so a small seek
                                // back does not make it flicker.
                                if (501 <= remainingMs && remainingMs <= windowMs) {
                                    MainActivity mainActivity5 = (MainActivity) this.target;
                                    if (!mainActivity5.upNextDismissed && !mainActivity5.isUpNextShowing()) {
                                        ((MainActivity) this.target).showUpNextCard();
                                    }
                                } else if (remainingMs > windowMs + 3000) {
                                    ((MainActivity) this.target).upNextDismissed = false;
                                    if (((MainActivity) this.target).isUpNextShowing()) {
                                        View view = ((MainActivity) this.target).upNextCard;
                                        if (view != null) {
                                            view.setVisibility(8);
                                        }
                                    }
                                }
                                ((MainActivity) this.target).updateUpNextCount();
                            }
                        }
                    }
                }
                ((MainActivity) this.target).updateTimeline();
                ((MainActivity) this.target).uiHandler.postDelayed(this, 1000L);
                break;
            case 2:
                Object obj = ((A.h) this.target).g;
                break;
            case 3:
                M.g_2 helper = (M.g_2) this.target;
                // Each frame runs only while helper.t is set; on the first frame (helper.r), the
                // scroller's start and last-step times are set to now, g to -1 and h to 0.5.
                if (helper.t) {
                    M.a_2 scroller = helper.f;
                    if (helper.r) {
                        helper.r = false;
                        scroller.getClass();
                        long jA = AnimationUtils.currentAnimationTimeMillis();
                        scroller.e = jA;
                        scroller.g = -1L;
                        scroller.f = jA;
                        scroller.h = 0.5f;
                    }
                    // Scrolling stops once g is set and i ms have passed beyond it, or when
                    // helper.e() returns false; stopping just clears t and posts nothing further.
                    if ((scroller.g > 0 && AnimationUtils.currentAnimationTimeMillis() > scroller.g + scroller.i) || !helper.e()) {
                        helper.t = false;
                    } else {
                        View view2 = helper.h;
                        // Once per scroll, a cancel event (action 3) is sent to the view so its
                        // own touch handling drops the gesture before the list moves.
                        if (helper.s) {
                            helper.s = false;
                            long jUptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent motionEventObtain = MotionEvent.obtain(jUptimeMillis, jUptimeMillis, 3, 0.0f, 0.0f, 0);
                            view2.onTouchEvent(motionEventObtain);
                            motionEventObtain.recycle();
                        }
                        if (scroller.f == 0) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long jA2 = AnimationUtils.currentAnimationTimeMillis();
                        float fA = scroller.a(jA2);
                        long elapsed = jA2 - scroller.f;
                        scroller.f = jA2;
                        // The step is elapsed ms times (4f − 4f²) times d, where f is the scroller
                        // value; e.g. f = 0.5, 16 ms and d = 2 give 16 × 1.0 × 2 = 32 pixels.
                        int delta = (int) (elapsed * (fA * 4.0f + -4.0f * fA * fA) * scroller.d);
                        helper.v.scrollListBy(delta);
                        WeakHashMap weakHashMap = H.Q_2.a;
                        // Reposting on the next animation frame keeps the scroll going until the
                        // stop check above fires.
                        view2.postOnAnimation(this);
                    }
                }
                break;
            case 4:
                U.q_2 stateHolder;
                stateHolder = (U.q_2) this.target;
                stateHolder.f(true);
                break;
            case 5:
                try {
                    // Only the IllegalStateException thrown after state has been saved is ignored;
                    // an exception with any other message is rethrown.
                    a.h.e((g.j_2) (a.h) this.target);
                } catch (IllegalStateException e) {
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                }
                break;
            case 6:
                i1.l_2 fastScroller = (i1.l_2) this.target;
                ValueAnimator valueAnimator = fastScroller.z;
                int state = fastScroller.A;
                // State 1 cancels the running animator first, state 2 starts the hide directly,
                // and any other state leaves the bar as it is.
                if (state == 1) {
                    valueAnimator.cancel();
                } else if (state != 2) {
                    return;
                }
                // State 3 marks the hide in progress; the fade runs from the current animated
                // value to 0 over 500 ms.
                fastScroller.A = 3;
                valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                valueAnimator.setDuration(500L);
                valueAnimator.start();
                break;
            case 7:
                RecyclerView recyclerView = (RecyclerView) this.target;
                i1.C_2 itemAnimator = recyclerView.O;
                if (itemAnimator != null) {
                    i1.h animator = (i1.h) itemAnimator;
                    ArrayList removals = animator.h;
                    boolean hasRemovals = !removals.isEmpty();
                    ArrayList moves = animator.j;
                    boolean hasMoves = !moves.isEmpty();
                    ArrayList changes = animator.k;
                    boolean hasChanges = !changes.isEmpty();
                    ArrayList additions = animator.i;
                    boolean hasAdditions = !additions.isEmpty();
                    // Nothing happens when all four pending lists are empty, but o0 is still
                    // cleared at the end.
                    if (hasRemovals || hasMoves || hasAdditions || hasChanges) {
                        // Pending removals start at once with a fade to alpha 0 over d ms and are
                        // tracked in animator.q.
                        for (Object item : removals) {
                            i1.U_2 holder = (i1.U_2) item;
                            View view3 = holder.a;
                            ViewPropertyAnimator viewPropertyAnimatorAnimate = view3.animate();
                            animator.q.add(holder);
                            viewPropertyAnimatorAnimate.setDuration(animator.d).alpha(0.0f).setListener(new i1.c_2(animator, holder, viewPropertyAnimatorAnimate, view3)).start();
                        }
                        removals.clear();
                        if (hasMoves) {
                            // Each batch is copied to its own list and registered before the
                            // pending list is cleared, so newly pending items do not join a
                            // running batch.
                            ArrayList moveBatch = new ArrayList();
                            moveBatch.addAll(moves);
                            animator.m.add(moveBatch);
                            moves.clear();
                            i1.b_2 moveRunner = new i1.b_2(animator, moveBatch, 0);
                            // Moves and changes wait d ms when removals exist, posted on the first
                            // batch item's view; otherwise they start now.
                            if (hasRemovals) {
                                View view4 = ((i1.g_2) moveBatch.get(0)).a.a;
                                WeakHashMap weakHashMap2 = H.Q_2.a;
                                view4.postOnAnimationDelayed(moveRunner, animator.d);
                            } else {
                                moveRunner.run();
                            }
                        }
                        if (hasChanges) {
                            ArrayList changeBatch = new ArrayList();
                            changeBatch.addAll(changes);
                            animator.n.add(changeBatch);
                            changes.clear();
                            i1.b_2 changeRunner = new i1.b_2(animator, changeBatch, 1);
                            if (hasRemovals) {
                                View view5 = ((i1.f_2) changeBatch.get(0)).a.a;
                                WeakHashMap weakHashMap3 = H.Q_2.a;
                                view5.postOnAnimationDelayed(changeRunner, animator.d);
                            } else {
                                changeRunner.run();
                            }
                        }
                        if (hasAdditions) {
                            ArrayList additionBatch = new ArrayList();
                            additionBatch.addAll(additions);
                            animator.l.add(additionBatch);
                            additions.clear();
                            i1.b_2 additionRunner = new i1.b_2(animator, additionBatch, 2);
                            if (hasRemovals || hasMoves || hasChanges) {
                                // Additions wait for the larger of e (if moves) and f (if changes)
                                // plus d (if removals); e.g. d = 120, e = 250, f = 250 with all
                                // kinds pending delays them 370 ms.
                                long jMax = Math.max(hasMoves ? animator.e : 0L, hasChanges ? animator.f : 0L) + (hasRemovals ? animator.d : 0L);
                                View view6 = ((i1.U_2) additionBatch.get(0)).a;
                                WeakHashMap weakHashMap4 = H.Q_2.a;
                                view6.postOnAnimationDelayed(additionRunner, jMax);
                            } else {
                                additionRunner.run();
                            }
                        }
                    }
                }
                ((RecyclerView) this.target).o0 = false;
                break;
            case 8:
                ((StaggeredGridLayoutManager) this.target).u0();
                break;
            case 9:
                k.s0_2 popupWindow = (k.s0_2) this.target;
                // q is cleared first so drawableStateChanged runs with it null.
                popupWindow.q = null;
                popupWindow.drawableStateChanged();
                break;
            case 10:
                SearchView$SearchAutoComplete searchView$SearchAutoComplete = (SearchView$SearchAutoComplete) this.target;
                if (searchView$SearchAutoComplete.k) {
                    ((InputMethodManager) searchView$SearchAutoComplete.getContext().getSystemService("input_method")).showSoftInput(searchView$SearchAutoComplete, 0);
                    searchView$SearchAutoComplete.k = false;
                }
                break;
            case 11:
                ActionMenuView actionMenuView = ((Toolbar) this.target).f_3;
                // Both the menu view and its presenter may be absent; l() is called only when both
                // exist.
                if (actionMenuView != null) {
                    k.k_2 menuPresenter = actionMenuView.y;
                    if (menuPresenter != null) {
                        menuPresenter.l();
                    }
                }
                break;
            case 12:
                ((s0.j_2) this.target).h();
                break;
            default:
                while (true) {
                    s2.d runner = (s2.d) this.target;
                    s2.a_2 task;
                    // Only fetching the next task holds the runner's lock; the task itself runs
                    // without it.
                    synchronized (runner) {
                        task = runner.c();
                    }
                    // The loop ends, and run returns, when c() yields null.
                    if (task == null) {
                        return;
                    }
                    s2.c_2 queue = task.c;
                    Y1.g_2.b(queue);
                    s2.d taskRunner = (s2.d) this.target;
                    boolean loggable = s2.d.i.isLoggable(Level.FINE);
                    long jNanoTime;
                    // Timing is taken only when the logger accepts FINE messages; otherwise
                    // jNanoTime stays -1 and is never read.
                    if (loggable) {
                        queue.a.a.getClass();
                        jNanoTime = System.nanoTime();
                        l0.q_2.a(task, queue, "starting");
                    } else {
                        jNanoTime = -1L;
                    }
                    try {
                        s2.d.a(taskRunner, task);
                    } catch (Throwable th) {
                        try {
                            i1.u_2 backend = taskRunner.a;
                            ((ThreadPoolExecutor) backend.f).execute(this);
                            throw th;
                        } finally {
                            if (loggable) {
                                queue.a.a.getClass();
                                l0.q_2.a(task, queue, "failed a run in ".concat(l0.q_2.f(System.nanoTime() - jNanoTime)));
                            }
                        }
                    }
                    if (loggable) {
                        queue.a.a.getClass();
                        l0.q_2.a(task, queue, "finished run in ".concat(l0.q_2.f(System.nanoTime() - jNanoTime)));
                    }
                }
        }
    }

    /**
     * i is ignored; this constructor always sets kind 2.
     */
    public TaskRunnable(A.h activity, int i) {
        this.kind = 2;
        this.target = activity;
    }
}
