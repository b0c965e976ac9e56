/*
 * Routes clicks for several screens through one listener. The action code chosen at construction
 * decides how the untyped target and argument are cast and what they mean. Codes 0 and 1 serve the
 * archive screen: picking a day, or starting playback of a past programme in MainActivity. Codes 2
 * and 3 open the home and library popup menus, and 4 forwards a continue-watching item to the
 * adapter callback. Code 5 runs a dialog button, while 6 and the default dismiss a popup before
 * running its action. Creators must pair each code with matching target and argument types,
 * because a mismatch only appears as a ClassCastException on click.
 */
package app.library;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import com.example.testapp.ArchiveActivity;
import com.example.testapp.HomeActivity;
import com.example.testapp.LibraryActivity;
import com.example.testapp.MainActivity;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import core.AppHolder;
import kotlin.ranges.RangesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import kotlin.text.StringsKt;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Its type depends on action: an activity, an adapter, a dialog button or a popup window.
     */
    public final Object target;
    public final Object argument;

    public ActionClickListener(Object target, int action, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        Object argument = this.argument;
        Object target = this.target;
        switch (this.action) {
            case 0: {
                ArchiveActivity archiveActivity = (ArchiveActivity) target;
                Intrinsics.checkNotNullParameter(archiveActivity, "this$0");
                ViewHolder holder = (DayHolder) argument;
                Intrinsics.checkNotNullParameter(holder, "$h");
                // Selects the clicked day, passing true just as the DPAD-right handler in
                // ArchiveKeyListener does.
                ArchiveActivity.selectDay(archiveActivity, holder.getBindingAdapterPosition(), true);
                return;
            }
            case 1: {
                ArchiveActivity archiveActivity = (ArchiveActivity) target;
                Intrinsics.checkNotNullParameter(archiveActivity, "this$0");
                Program program = (Program) argument;
                Intrinsics.checkNotNullParameter(program, "$p");
                int dayIndex = ArchiveActivity.DEFAULT_DAY_INDEX;
                // The channel offset in minutes is turned into seconds and added to the programme
                // start. For example, offset 60 and start 1000 give utc 4600.
                long offsetSec = archiveActivity.offsetMinutes * 60L;
                long startSec = program.rawStartSec;
                long utc = offsetSec + startSec;
                String playbackUrl = archiveActivity.playbackUrl;
                if (playbackUrl == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playbackUrl");
                    throw null;
                }
                // The utc parameter joins with ? unless the URL already holds one, in which case
                // it joins with &. For example, base?a=1 becomes base?a=1&utc=4600.
                String separator = "?";
                if (StringsKt.contains(playbackUrl, "?", false)) {
                    separator = "&";
                }
                StringBuilder builder = new StringBuilder();
                String baseUrl = archiveActivity.playbackUrl;
                if (baseUrl == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playbackUrl");
                    throw null;
                }
                String url = builder.append(baseUrl).append(separator).append("utc=").append(utc).toString();
                String title = program.title;
                Log.d("ArchiveActivity", "Archive play: " + title + " utc=" + utc);
                // The day label uses the app's chosen language rather than the device default.
                DateFormat dayFormat = new SimpleDateFormat("EEE, d MMM", new Locale(LocaleHelper.currentLanguageCode()));
                long endMs = program.endMs;
                long startMs = program.startMs;
                long durationMs = endMs - startMs;
                // Length in whole minutes, floored and kept non-negative. For example, 5400000 ms
                // gives 90, and an end before the start gives 0.
                long minutes = RangesKt.coerceAtLeast(durationMs / 60000L, 0L);
                String channelName = archiveActivity.channelName;
                if (channelName == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("channelName");
                    throw null;
                }
                String day = dayFormat.format(new Date(startMs));
                DateFormat timeFormat = archiveActivity.timeFormat;
                // The subtitle parts are channel, day, the start and end times, and the length.
                // Null parts are dropped before joining with a bullet separator, and the length
                // part is null whenever minutes is 0.
                String subtitle = CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{channelName, day,
                        timeFormat.format(new Date(startMs)) + "\u2013" + timeFormat.format(new Date(endMs)),
                        minutes > 0L ? AppHolder.getString(2131755244, Integer.valueOf((int) minutes)) : null}),
                        "  \u2022  ", "", "", -1, "...", null);
                Intent intent = new Intent(archiveActivity, MainActivity.class);
                intent.putExtra("extra_title", title);
                intent.putExtra("extra_subtitle", subtitle);
                intent.putExtra("extra_badge", "ARCHIVE");
                intent.putExtra("extra_url", url);
                String archiveBaseUrl = archiveActivity.playbackUrl;
                if (archiveBaseUrl == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playbackUrl");
                    throw null;
                }
                intent.putExtra("extra_archive_base_url", archiveBaseUrl);
                intent.putExtra("extra_archive_start_sec", startSec);
                // The end second is the start plus the span in seconds, but never less than start
                // + 60. For example, a 30 s or negative span still yields start + 60.
                intent.putExtra("extra_archive_end_sec", RangesKt.coerceAtLeast(durationMs / 1000L, 60L) + startSec);
                // The offset travels separately: the start and end seconds are sent unshifted, and
                // only the utc inside extra_url includes it.
                intent.putExtra("extra_archive_offset_min", archiveActivity.offsetMinutes);
                // The archive key is added only when tvgId holds non-blank text. It pairs the
                // channel id with the start second, so each programme on a channel gets a distinct
                // key.
                if (!StringsKt.isBlank(archiveActivity.tvgId)) {
                    String tvgId = archiveActivity.tvgId;
                    Intrinsics.checkNotNullParameter(tvgId, "tvgId");
                    intent.putExtra("extra_archive_key", tvgId + "|" + startSec);
                }
                archiveActivity.startActivity(intent);
                return;
            }
            case 2: {
                String lastTitle = HomeActivity.lastTitle;
                HomeActivity homeActivity = (HomeActivity) target;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                // Home always uses the HOME action set and passes CountryMapProvider.BLANK where
                // the library case passes a LibraryMenuAction.
                LibraryDialogs.showPopupMenu(homeActivity, (View) argument, Section.HOME, CountryMapProvider.BLANK);
                return;
            }
            case 3: {
                int flag = LibraryActivity.defaultFlag;
                LibraryActivity libraryActivity = (LibraryActivity) target;
                Intrinsics.checkNotNullParameter(libraryActivity, "this$0");
                // The menu entries depend on mode: LIVE gets the live action set, and every other
                // mode gets the video set.
                LibraryDialogs.showPopupMenu(libraryActivity, (View) argument, libraryActivity.currentMode == ContentType.LIVE ? Section.LIVE : Section.VIDEO, new LibraryMenuAction(libraryActivity, 1));
                return;
            }
            case 4: {
                MediaAdapter mediaAdapter = (MediaAdapter) target;
                Intrinsics.checkNotNullParameter(mediaAdapter, "this$0");
                ContinueItem continueItem = (ContinueItem) argument;
                Intrinsics.checkNotNullParameter(continueItem, "$item");
                mediaAdapter.onItemSelected.invoke(continueItem);
                return;
            }
            case 5: {
                DialogButton button = (DialogButton) target;
                Intrinsics.checkNotNullParameter(button, "$b");
                Dialog dialog = (Dialog) argument;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                button.onClick.invoke(dialog);
                // The button handler runs first, and the dialog closes only when dismiss is set. A
                // button without it leaves the dialog open after its handler.
                if (button.dismiss) {
                    dialog.dismiss();
                    return;
                }
                return;
            }
            case 6: {
                PopupWindow popupWindow = (PopupWindow) target;
                Intrinsics.checkNotNullParameter(popupWindow, "$popup");
                Function0 callback = (Function0) argument;
                Intrinsics.checkNotNullParameter(callback, "$action");
                // The popup closes before the callback runs, so anything the callback opens
                // appears after this popup is gone.
                popupWindow.dismiss();
                callback.invoke();
                return;
            }
            default: {
                PopupWindow popupWindow = (PopupWindow) target;
                Intrinsics.checkNotNullParameter(popupWindow, "$popup");
                LabeledOption option = (LabeledOption) argument;
                Intrinsics.checkNotNullParameter(option, "$opt");
                popupWindow.dismiss();
                option.action.invoke();
                return;
            }
        }
    }
}
