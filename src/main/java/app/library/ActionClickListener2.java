/*
 * Routes a click to one of several actions picked by an integer kind fixed at construction,
 * casting the untyped host and payload to the classes that kind expects. Kinds 0 and 1 act on the
 * archive screen, either selecting a day or starting playback of a program in MainActivity. Kinds
 * 2 and 3 open section popup menus, kind 4 forwards a resume item, kind 5 runs a popup action, and
 * any other kind handles a dialog button.
 */
package app.library;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.example.testapp.ArchiveActivity;
import com.example.testapp.HomeActivity;
import com.example.testapp.LibraryActivity;
import com.example.testapp.MainActivity;

import java.util.Date;
import java.util.List;

import localization.ResourceHelper;

/**
 * Click listener whose behaviour is selected by {@link #kind}.
 */
public final class ActionClickListener2 implements View.OnClickListener {

    /**
     * Set once at construction; if host or payload is not of the class this kind expects, onClick
     * throws ClassCastException.
     */
    public final int kind;
    public final Object host;    // activity, adapter, popup or dialog button depending on kind
    public final Object payload; // holder, program, view, item, action or dialog depending on kind

    public ActionClickListener2(Object host, int kind, Object payload) {
        this.kind = kind;
        this.host = host;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 -> {
                ArchiveActivity a = (ArchiveActivity) host;
                // Selects the day at the holder's current position with the flag true, while the
                // focus path in FocusHighlightListener passes false.
                DayViewHolder h = (DayViewHolder) payload;
                ArchiveActivity.selectItem(a, h.b(), true);
            }
            case 1 -> {
                // Plays an archived program from its UTC start time.
                ArchiveActivity a = (ArchiveActivity) host;
                Program p = (Program) payload;
                int src = ArchiveActivity.DEFAULT_VALUE;
                // The cast to long before multiplying keeps the product out of int overflow; for
                // example, rawStartSec 1000 with a 180-minute offset gives 1000 + 10800 = 11800.
                long realSec = p.rawStartSec + (long) a.timeOffsetMinutes * 60;
                // Uses & when the URL already has a query, so stream?id=5 becomes
                // stream?id=5&utc=11800.
                String sep = a.playbackUrl.contains("?") ? "&" : "?";
                String playUrl = a.playbackUrl + sep + "utc=" + realSec;

                String realTitle = p.title;
                android.util.Log.d("ArchiveActivity", "Archive play: " + realTitle + " utc=" + realSec);
                java.text.DateFormat dayFmt = new java.text.SimpleDateFormat("EEE, d MMM", new java.util.Locale(LanguageSettings.currentLanguageCode()));
                // Whole minutes of the program; for example, 5,400,000 ms between start and end
                // gives 90.
                long durMin = Y.c_2.i((p.endMs - p.startMs) / 60_000L, 0L);
                // The duration slot is null when durMin is not positive, and the day name follows
                // the app's current language.
                List<String> parts = M1.g_2.m0(new String[]{a.channelName, dayFmt.format(new Date(p.startMs)), a.timeFormat.format(new Date(p.startMs)) + "–" + a.timeFormat.format(new Date(p.endMs)), durMin > 0 ? ResourceHelper.getString(2131755196, (int) durMin) : null});
                String subtitleText = M1.h.l0(parts, "  •  ", null, null, null, 62);
                Intent it = new Intent(a, MainActivity.class);
                it.putExtra("extra_title", realTitle);
                it.putExtra("extra_subtitle", subtitleText);
                it.putExtra("extra_badge", "ARCHIVE");
                it.putExtra("extra_url", playUrl);
                a.startActivity(it);
            }
            case 2 -> {
                int src = HomeActivity.DEFAULT_VALUE;
                HomeActivity a = (HomeActivity) host;
                MenuDialogs.instance.showPopupMenu(a, (View) payload, Section.HOME, EmptyStringSupplier.EMPTY);
            }
            case 3 -> {
                int src = LibraryActivity.DEFAULT_VALUE;
                LibraryActivity a = (LibraryActivity) host;
                // Any section other than LIVE, not just VIDEO, opens the VIDEO menu.
                Section sec = a.currentSection == ContentType.LIVE ? Section.LIVE : Section.VIDEO;
                MenuDialogs.instance.showPopupMenu(a, (View) payload, sec, new LibraryMenuAction(0, a));
            }
            case 4 -> {
                ResumeAdapter a = (ResumeAdapter) host;
                ContinueItem item = (ContinueItem) payload;
                a.onItemClick.c(item);
            }
            case 5 -> {
                PopupWindow popup = (PopupWindow) host;
                W1.a_2 action = (W1.a_2) payload;
                // The popup closes before the action runs.
                popup.dismiss();
                action.a();
            }
            default -> {
                DialogButton b = (DialogButton) host;
                Dialog dialog = (Dialog) payload;
                // The button callback gets the dialog first, and the dialog is closed afterwards
                // only when the button's dismiss flag is set.
                b.onClick.c(dialog);
                if (b.dismiss) dialog.dismiss();
            }
        }
    }
}
