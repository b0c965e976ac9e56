/*
 * A Runnable that holds a target and a boolean and switches on kind when it runs. The two-argument
 * constructor fixes kind 0 for the LibraryActivity access check, and the three-argument one lets
 * callers pick any kind. Each branch casts target to the type its kind expects, so a mismatched
 * target fails with ClassCastException at run time, not at construction.
 */
package app.library;

import android.app.Activity;
import android.widget.Toast;

import com.example.testapp.LibraryActivity;
import com.example.testapp.R;

import util.ResourceHelper;

/**
 * Задачи для выполнения в UI-потоке:
 *  - kind==0: если флаг не выставлен, показывает сообщение и закрывает [LibraryActivity];
 *  - kind==1: показывает одно из двух сообщений в зависимости от флага;
 *  - kind==2, kind==3: передают флаг компонентам плеера;
 *  - иначе: при изменении флага плеера сохраняет его и рассылает событие 23 слушателям.
 */
public final class UiTask2 implements Runnable {

    public UiTask2(Object target, boolean flag, int kind) {
        this.target = target;
        this.flag = flag;
        this.kind = kind;
    }

    public final int kind;
    public final Object target;
    public final boolean flag;

    @Override
    public final void run() {
        boolean applyHwAccel = this.flag;
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                Activity this$0 = (LibraryActivity) target;
                X1.g_2.e(this$0, "this$0");
                // A true flag does nothing. Only false shows the toast, with duration 1 (the long
                // length), and finishes the activity.
                if (!applyHwAccel) {
                    Toast.makeText(this$0, ResourceHelper.getString(R.string.no_access_message), 1).show();
                    this$0.finish();
                    return;
                }
                return;
            }
            case 1: {
                Activity activity = (Activity) target;
                X1.g_2.e(activity, "$activity");
                // True selects the first string resource and false the second, and both use the
                // long toast duration.
                Toast.makeText(activity, applyHwAccel ? ResourceHelper.getString(2131755224) : ResourceHelper.getString(2131755215), 1).show();
                return;
            }
            case 2: {
                ((E.b_2) ((e0.v0_2) target).e).M(true, applyHwAccel);
                return;
            }
            case 3: {
                ((E.b_2) ((e0.v0_2) target).e).N(true, applyHwAccel);
                return;
            }
            default: {
                g0.l_2 host = (g0.l_2) target;
                host.getClass();
                String str = a0.E_2.a;
                e0.D_2 player = ((e0.A_2) host.b).f;
                // When the flag already matches, both the write and event 23 are skipped, so
                // repeated posts of the same value notify listeners only once.
                if (player.c0 != applyHwAccel) {
                    player.c0 = applyHwAccel;
                    e0.x_2 event = new e0.x_2(1, applyHwAccel);
                    player.m.e(23, event);
                }
                return;
            }
        }
    }

    /**
     * ResponseCallback kind 0 uses this form and passes the parsed can_watch_tv value.
     */
    public UiTask2(boolean flag, LibraryActivity target) {
        this.kind = 0;
        this.flag = flag;
        this.target = target;
    }

}
