package app.library;

import android.view.KeyEvent;
import android.view.View;

import com.example.testapp.ArchiveActivity;

/**
 * Обработчики клавиш пульта:
 *  - kind==0: строка дня архива — «влево» закрывает экран, «вправо» (если есть передачи)
 *    вызывает [ArchiveActivity.selectDay] для этой строки;
 *  - иначе: элемент канала — «вправо» для канала с архивом и непустым tvg-id
 *    передаёт элемент в обработчик адаптера.
 */
public final class RemoteKeyListener implements View.OnKeyListener {

    public RemoteKeyListener(Object host, int kind, Object holder) {
        this.host = host;
        this.kind = kind;
        this.holder = holder;
    }

    public final int kind;
    public final Object host;
    public final Object holder;

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (this.kind) {
            case 0: {
                ArchiveActivity host = (ArchiveActivity) this.host;
                X1.g_2.e(host, "this$0");
                DayViewHolder h = (DayViewHolder) this.holder;
                X1.g_2.e(h, "$h");
                // 21 is DPAD_LEFT. The key is consumed on both down and up, but finish() runs only
                // on key up (action 1).
                if (keyCode == 21) {
                    if (event.getAction() == 1) {
                        host.finish();
                    }
                    return true;
                }
                // 22 is DPAD_RIGHT. With no programs loaded it is not consumed, so the default
                // focus search handles it.
                if (keyCode != 22 || host.programs.isEmpty()) {
                    return false;
                }
                // The day is selected on key down (action 0), unlike left, which acts on key up.
                if (event.getAction() == 0) {
                    ArchiveActivity.selectDay(host, h.b(), true);
                }
                return true;
            }
            default: {
                LibraryItem item = (LibraryItem) this.host;
                X1.g_2.e(item, "$item");
                ContentAdapter this$0 = (ContentAdapter) this.holder;
                X1.g_2.e(this$0, "this$0");
                if (keyCode == 22) {
                    LiveChannelItem channel = (LiveChannelItem) item;
                    if (channel.hasArchive && channel.archiveDays > 0) {
                        String str = channel.tvgId;
                        // Right is consumed only for a channel with archive, archiveDays above 0,
                        // and a tvgId that is neither null nor blank. The handler fires on key up.
                        if (str != null && !c2.h.o0(str)) {
                            if (event.getAction() == 1) {
                                ((W1.l_2) this$0.icons).c(item);
                            }
                            return true;
                        }
                    }
                }
            }
        }
        // Every other key falls through unconsumed, including right on a channel without archive.
        return false;
    }
}
