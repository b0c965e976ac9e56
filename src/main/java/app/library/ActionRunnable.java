/*
 * Runs one of several unrelated jobs when run() is called, picked by the action code given at
 * construction and applied to the target object, which each branch casts to the type it expects.
 * Some branches post the same instance again and so form loops: activation polling every 3000 ms,
 * the timeline refresh every 1000 ms, and one auto-scroll step per animation frame. The
 * task-runner branch drains tasks until none are left. The other branches do one step and return.
 * Because instances are reposted as they are, the action and target fields are final and stay the
 * same on every run.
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

import i1.DefaultItemAnimator;
import i1.ItemAnimator;
import i1.ViewHolder;
import X1.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;
import java.util.regex.Pattern;

public final class ActionRunnable implements Runnable {

    /**
     * Selects the branch of run() to execute. Values 0 to 12 have their own cases, and any other
     * value falls to the default branch.
     */
    public final int action;

    /**
     * Must be an instance of the type the chosen branch casts to; a mismatched action and target
     * pair fails with ClassCastException when run() executes.
     */
    public final Object target;

    public ActionRunnable(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            case 0:
                LoginActivity loginActivity = (LoginActivity) obj;
                String str = loginActivity.activationCode;
                // Returning here without reposting is the only way this polling loop stops.
                // Clearing isPolling, or having no activation code, ends it on the next tick.
                if (!loginActivity.isPolling || str == null || str.length() == 0) {
                    return;
                }
                // The activation code and device id are spliced into the JSON text as they are, so
                // the request body carries them verbatim.
                String json = c2.i_2.V("\n            {\n              \"activation_code\": \"" + str + "\",\n              \"device_id\": \"" + loginActivity.deviceId() + "\"\n            }\n        ");
                // Read for its class initialization only
                Pattern pattern = l2.s_2.c;
                RequestBody body = l2.x_2.e(json, l2.r_2.h("application/json; charset=utf-8"));
                E.e_2 requestBuilder = new E.e_2();
                requestBuilder.w(loginActivity.baseUrl + "/api/tv/activation/check");
                requestBuilder.p("POST", body);
                // The POST goes to baseUrl plus the activation check path. Its response goes to an
                // ActivationCallback built with this activity and 0, which runs separately from
                // this runnable.
                loginActivity.httpClient.a(requestBuilder.d()).e(new ActivationCallback(loginActivity, 0));
                // Reposts regardless of the request's outcome, so one check is sent every 3000 ms
                // for as long as the guard above passes.
                loginActivity.handler.postDelayed(this, 3000L);
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) obj;
                e0.D_2 player = mainActivity.player;
                if (player != null) {
                    // When no player exists, lastPosition keeps its previous value but the
                    // timeline is still refreshed.
                    mainActivity.lastPosition = Y.c_2.i(player.A(), 0L);
                }
                ((MainActivity) this.target).updateTimelineUi();
                ((MainActivity) this.target).uiHandler.postDelayed(this, 1000L);
                return;
            case 2:
                obj = ((A.g_2) obj).g;
                return;
            case 3:
                M.g_2 scrollHelper = (M.g_2) obj;
                // The step runs only while t is true. Once t is cleared below, the runnable stops
                // posting itself and the loop ends.
                if (scrollHelper.t) {
                    boolean needsReset = scrollHelper.r;
                    M.a_2 scroller = scrollHelper.f;
                    // When r is set, the timing fields are restarted from the current animation
                    // clock. This also makes f nonzero, so the start() guard further down passes.
                    if (needsReset) {
                        scrollHelper.r = false;
                        scroller.getClass();
                        long startTime = AnimationUtils.currentAnimationTimeMillis();
                        scroller.e = startTime;
                        scroller.g = -1L;
                        scroller.f = startTime;
                        scroller.h = 0.5f;
                    }
                    // Stops when g has been set and more than i ms have passed since it, or when
                    // scrollHelper.e() reports false.
                    if ((scroller.g > 0 && AnimationUtils.currentAnimationTimeMillis() > scroller.g + scroller.i) || !scrollHelper.e()) {
                        scrollHelper.t = false;
                    } else {
                        // The cancel event is sent only on the first scrolling step after s is
                        // set, because s is cleared right away.
                        if (scrollHelper.s) {
                            scrollHelper.s = false;
                            long uptime = SystemClock.uptimeMillis();
                            // Action 3 is ACTION_CANCEL
                            MotionEvent cancelEvent = MotionEvent.obtain(uptime, uptime, 3, 0.0f, 0.0f, 0);
                            scrollHelper.h.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                        // f is zero only if the timing was never started, so scrolling cannot be
                        // computed and the branch fails loudly.
                        if (scroller.f == 0) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long now = AnimationUtils.currentAnimationTimeMillis();
                        float value = scroller.a(now);
                        long elapsed = now - scroller.f;
                        scroller.f = now;
                        // The factor 4v − 4v² is 0 at v = 0 and v = 1 and peaks at 1 when v = 0.5.
                        // For example, 16 ms elapsed, v = 0.5 and d = 2 scroll 32 pixels. The
                        // whole product is cast to int, so fractions are truncated toward zero.
                        scrollHelper.v.scrollListBy((int) (elapsed * ((((-4.0f) * value) * value) + (4.0f * value)) * scroller.d));
                        WeakHashMap animatorMap = H.P_2.a;
                        // Queues the next step for the next animation frame on view h, which keeps
                        // the scroll going frame by frame.
                        scrollHelper.h.postOnAnimation(this);
                    }
                }
                return;
            case 4:
                ((U.r_2) obj).f(true);
                return;
            case 5:
                try {
                    a.h.e((g.j_2) (a.h) obj);
                } catch (IllegalStateException ex) {
                    // Only the state-loss exception with this exact message is swallowed; any
                    // other IllegalStateException is rethrown.
                    if (!TextUtils.equals(ex.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw ex;
                    }
                }
                return;
            case 6:
                i1.l_2 animatorHolder = (i1.l_2) obj;
                int state = animatorHolder.A;
                ValueAnimator valueAnimator = animatorHolder.z;
                // From state 1 the running animation is cancelled first. State 2 skips the cancel,
                // and any other state leaves the animator alone.
                if (state == 1) {
                    valueAnimator.cancel();
                } else if (state != 2) {
                    return;
                }
                animatorHolder.A = 3;
                // Animates from the current animated value down to 0 over 500 ms. This needs the
                // animator to be producing Float values, or the cast throws.
                valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                valueAnimator.setDuration(500).start();
                return;
            case 7:
                RecyclerView recyclerView = (RecyclerView) obj;
                // Assumes any animator set on the RecyclerView is a DefaultItemAnimator; another
                // type fails the cast. With no animator, only the o0 flag below is cleared.
                ItemAnimator itemAnimator = recyclerView.O;
                if (itemAnimator != null) {
                    DefaultItemAnimator defaultItemAnimator = (DefaultItemAnimator) itemAnimator;
                    ArrayList removals = defaultItemAnimator.h;
                    boolean hasRemovals = !removals.isEmpty();
                    ArrayList moves = defaultItemAnimator.j;
                    boolean hasMoves = !moves.isEmpty();
                    ArrayList changes = defaultItemAnimator.k;
                    boolean hasChanges = !changes.isEmpty();
                    ArrayList additions = defaultItemAnimator.i;
                    boolean hasAdditions = !additions.isEmpty();
                    if (hasRemovals || hasMoves || hasAdditions || hasChanges) {
                        long removeDuration = defaultItemAnimator.d;
                        Iterator it = removals.iterator();
                        while (it.hasNext()) {
                            ViewHolder viewHolder = (ViewHolder) it.next();
                            View view = viewHolder.itemView;
                            ViewPropertyAnimator animator = view.animate();
                            // Each removal fades alpha to 0 over removeDuration right away, and
                            // its holder is recorded in q while the fade runs.
                            defaultItemAnimator.q.add(viewHolder);
                            animator.alpha(0.0f).setDuration(removeDuration).setListener(new i1.c_2(defaultItemAnimator, viewHolder, animator, view)).start();
                        }
                        removals.clear();
                        if (hasMoves) {
                            // Moves and changes are copied into a fresh batch before the shared
                            // list is cleared. This lets the posted runnable own its snapshot
                            // while new items collect in the cleared list.
                            ArrayList moveBatch = new ArrayList();
                            moveBatch.addAll(moves);
                            defaultItemAnimator.m.add(moveBatch);
                            moves.clear();
                            i1.b_2 moveRunnable = new i1.b_2(defaultItemAnimator, moveBatch, 0);
                            if (hasRemovals) {
                                View moveView = ((i1.g_2) moveBatch.get(0)).a.itemView;
                                WeakHashMap animatorMap2 = H.P_2.a;
                                // Moves wait removeDuration when removals are running, so they
                                // start after the fades end; otherwise they start at once.
                                moveView.postOnAnimationDelayed(moveRunnable, removeDuration);
                            } else {
                                moveRunnable.run();
                            }
                        }
                        if (hasChanges) {
                            ArrayList changeBatch = new ArrayList();
                            changeBatch.addAll(changes);
                            defaultItemAnimator.n.add(changeBatch);
                            changes.clear();
                            i1.b_2 changeRunnable = new i1.b_2(defaultItemAnimator, changeBatch, 1);
                            if (hasRemovals) {
                                View changeView = ((i1.f_2) changeBatch.get(0)).a.itemView;
                                WeakHashMap animatorMap3 = H.P_2.a;
                                changeView.postOnAnimationDelayed(changeRunnable, removeDuration);
                            } else {
                                changeRunnable.run();
                            }
                        }
                        if (hasAdditions) {
                            ArrayList additionBatch = new ArrayList();
                            additionBatch.addAll(additions);
                            defaultItemAnimator.l.add(additionBatch);
                            additions.clear();
                            i1.b_2 additionRunnable = new i1.b_2(defaultItemAnimator, additionBatch, 2);
                            if (hasRemovals || hasMoves || hasChanges) {
                                long moveDelay = 0;
                                long removalDelay = hasRemovals ? removeDuration : 0L;
                                if (hasMoves) {
                                    moveDelay = defaultItemAnimator.e;
                                }
                                long changeDelay;
                                if (!hasChanges) {
                                    changeDelay = 0;
                                } else {
                                    changeDelay = defaultItemAnimator.f;
                                }
                                View additionView = ((ViewHolder) additionBatch.get(0)).itemView;
                                WeakHashMap animatorMap4 = H.P_2.a;
                                // Additions wait for removals plus the longer of the move and
                                // change phases. For example, removeDuration 120, e 250 and no
                                // changes give 120 + max(250, 0) = 370 ms.
                                additionView.postOnAnimationDelayed(additionRunnable, removalDelay + Math.max(moveDelay, changeDelay));
                            } else {
                                additionRunnable.run();
                            }
                        }
                    }
                }
                // Cleared on every path, including when there is no animator or nothing was
                // pending.
                recyclerView.o0 = false;
                return;
            case 8:
                ((StaggeredGridLayoutManager) obj).u0();
                return;
            case 9:
                k.r0_2 textView = (k.r0_2) obj;
                textView.q = null;
                textView.drawableStateChanged();
                return;
            case 10:
                SearchView$SearchAutoComplete searchAutoComplete = (SearchView$SearchAutoComplete) obj;
                // Shows the soft keyboard only when k is set, then clears k so repeated runs do
                // not open it again.
                if (searchAutoComplete.k) {
                    ((InputMethodManager) searchAutoComplete.getContext().getSystemService("input_method")).showSoftInput(searchAutoComplete, 0);
                    searchAutoComplete.k = false;
                    return;
                }
                return;
            case 11:
                // Does nothing unless both the toolbar's f_3 menu view and that view's y presenter
                // are present.
                ActionMenuView actionMenuView = ((Toolbar) obj).f_3;
                if (actionMenuView != null) {
                    k.k_2 presenter = actionMenuView.y;
                    if (presenter != null) {
                        presenter.l();
                        return;
                    }
                    return;
                }
                return;
            case 12:
                while (true) {
                    o2.d runner = (o2.d) obj;
                    o2.a_2 task;
                    synchronized (runner) {
                        // The next task is taken while holding the runner's lock. The task itself
                        // then runs outside the lock, so other threads can use the runner
                        // meanwhile.
                        task = runner.c();
                    }
                    if (task == null) {
                        // The loop ends only when no task is available.
                        return;
                    }
                    o2.c_2 queue = task.c;
                    Intrinsics.checkNotNull(queue);
                    o2.d taskRunner = (o2.d) obj;
                    boolean loggable = o2.d.i.isLoggable(Level.FINE);
                    long startNanos;
                    // Timing is measured only when FINE logging is enabled. Otherwise startNanos
                    // is -1 and is never used, because every log call sits behind the same flag.
                    if (loggable) {
                        queue.a.a.getClass();
                        startNanos = System.nanoTime();
                        l2.r_2.b(task, queue, "starting");
                    } else {
                        startNanos = -1L;
                    }
                    try {
                        o2.d.a(taskRunner, task);
                    } catch (Throwable e) {
                        try {
                            // Hand the loop to a fresh thread before rethrowing
                            i1.u_2 backend = taskRunner.a;
                            backend.getClass();
                            ((ThreadPoolExecutor) backend.f).execute(this);
                            // The failure still reaches this thread's caller after the loop has
                            // been handed on, and the finally block logs the elapsed time first.
                            throw e;
                        } finally {
                            if (loggable) {
                                queue.a.a.getClass();
                                l2.r_2.b(task, queue, "failed a run in ".concat(l2.r_2.g(System.nanoTime() - startNanos)));
                            }
                        }
                    }
                    if (loggable) {
                        queue.a.a.getClass();
                        l2.r_2.b(task, queue, "finished run in ".concat(l2.r_2.g(System.nanoTime() - startNanos)));
                    }
                }
            default:
                ((s0.j_2) obj).i();
                return;
        }
    }

    public ActionRunnable(A.g_2 holder, int i) {
        this.action = 2;
        this.target = holder;
    }
}
