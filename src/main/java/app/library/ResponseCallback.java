/*
 * Handles both outcomes of an HTTP call for a LibraryActivity and hands each result to the
 * activity's UI thread through runOnUiThread. On a response, each kind reads the body text once.
 * An unsuccessful response, a null body or empty text goes to ResponseErrorTask. An exception
 * while parsing goes to DeferredFocusRunnable with code 3 for kind 0 and 4 otherwise. Kind 0 posts
 * the can_watch_tv flag, and any other kind builds LiveChannelItem objects from the channels array
 * and posts them through EventRunnable.
 */
package app.library;

import com.example.testapp.LibraryActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import l2.e_2;
import l2.z_2;
import l2.B_2;
import p2.j_2;

/**
 * Обработчики ответов сервера для [LibraryActivity]:
 *  - kind==0: читает флаг "can_watch_tv" и передаёт его в UI-поток;
 *  - иначе: разбирает список каналов "channels" (каналы без адреса воспроизведения
 *    пропускаются) и передаёт его в UI-поток.
 * Ошибки сети, неуспешный ответ и ошибки разбора также передаются в UI-поток.
 */
public final class ResponseCallback implements e_2 {

    /**
     * Any kind other than 0 selects the channel-list handling in both callbacks.
     */
    public ResponseCallback(LibraryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public final int kind;
    public final LibraryActivity activity;

    /** Ответ сервера. */
    @Override
    public final void d(j_2 call, z_2 response) {
        switch (this.kind) {
            case 0: {
                X1.g_2.e(call, "call");
                String text = null;
                B_2 responseBody = response.l;
                if (responseBody != null) {
                    // A null body leaves text null, which the check below treats like an empty
                    // reply.
                    text = responseBody.q();
                }
                boolean successful = response.h();
                LibraryActivity libraryActivity = this.activity;
                if (!successful || text == null || text.length() == 0) {
                    libraryActivity.runOnUiThread(new ResponseErrorTask(response, libraryActivity));
                    return;
                }
                try {
                    // A body that is not a JSON object throws and reaches the catch. A missing or
                    // non-boolean can_watch_tv gives false, and UiTask2 kind 0 then shows the
                    // no-access message and finishes the activity.
                    libraryActivity.runOnUiThread(new UiTask2(new JSONObject(text).optBoolean("can_watch_tv", false), libraryActivity));
                    return;
                } catch (Exception e) {
                    // Any exception, not only a JSON error, posts code 3 instead of the flag.
                    libraryActivity.runOnUiThread(new DeferredFocusRunnable(libraryActivity, 3));
                    return;
                }
            }
            default: {
                X1.g_2.e(call, "call");
                String text2 = null;
                B_2 responseBody2 = response.l;
                if (responseBody2 != null) {
                    text2 = responseBody2.q();
                }
                boolean successful2 = response.h();
                LibraryActivity libraryActivity2 = this.activity;
                if (!successful2 || text2 == null || text2.length() == 0) {
                    libraryActivity2.runOnUiThread(new ResponseErrorTask(libraryActivity2, response));
                    return;
                }
                try {
                    // A missing or non-array channels field gives null, which produces an empty
                    // list rather than an error.
                    JSONArray channels = new JSONObject(text2).optJSONArray("channels");
                    ArrayList arrayList = new ArrayList();
                    if (channels != null) {
                        int length = channels.length();
                        for (int i = 0; i < length; i++) {
                            // A non-object element throws, which drops the whole list and posts
                            // code 4, so no partial list reaches the activity.
                            JSONObject channelJson = channels.getJSONObject(i);
                            String optString = channelJson.optString("playback_url", "");
                            X1.g_2.b(optString);
                            // A channel is skipped entirely when StringsKt.isBlank holds for its
                            // playback_url.
                            if (!c2.h.o0(optString)) {
                                // optInt returns 0 when id is absent or not numeric, so several
                                // channels can share id 0.
                                int id = channelJson.optInt("id");
                                // Defaults apply: id 0 and name "Channel". Logo, group and package
                                // become null when StringsKt.isBlank holds for them.
                                String name = channelJson.optString("name", "Channel");
                                X1.g_2.d(name, "optString(...)");
                                String logo = channelJson.optString("logo", "");
                                X1.g_2.b(logo);
                                if (c2.h.o0(logo)) {
                                    logo = null;
                                }
                                String groupTitle = channelJson.optString("group_title", "");
                                X1.g_2.b(groupTitle);
                                String group = !c2.h.o0(groupTitle) ? groupTitle : null;
                                String packageName = channelJson.optString("package_name", "");
                                X1.g_2.b(packageName);
                                String pkg = !c2.h.o0(packageName) ? packageName : null;
                                // Only the integer 1 marks an archive; a missing field, 0 or 2
                                // give false.
                                boolean hasArchive = channelJson.optInt("has_archive", 0) == 1;
                                int archiveDays = channelJson.optInt("archive_days", 0);
                                String tvgIdRaw = channelJson.optString("tvg_id", "");
                                X1.g_2.b(tvgIdRaw);
                                // optString turns a JSON null into the text "null", so that text
                                // is mapped to null as well. RemoteKeyListener handles right only
                                // when tvgId is neither null nor blank.
                                String tvgId = !c2.h.o0(tvgIdRaw) && !tvgIdRaw.equals("null") ? tvgIdRaw : null;
                                // An absent offset defaults to 0 minutes.
                                int offsetMinutes = channelJson.optInt("archive_playback_offset_minutes", 0);
                                arrayList.add(new LiveChannelItem(id, name, logo, group, pkg, optString, hasArchive, archiveDays, tvgId, offsetMinutes));
                            }
                        }
                    }
                    // The list is posted even when empty, for example when channels is missing or
                    // every entry has a blank playback_url.
                    libraryActivity2.runOnUiThread(new EventRunnable(libraryActivity2, 2, arrayList));
                    return;
                } catch (Exception e2) {
                    libraryActivity2.runOnUiThread(new DeferredFocusRunnable(libraryActivity2, 4));
                    return;
                }
            }
        }
    }

    /** Сетевая ошибка. */
    @Override
    public final void e(j_2 call, IOException iOException) {
        switch (this.kind) {
            case 0: {
                X1.g_2.e(call, "call");
                LibraryActivity libraryActivity = this.activity;
                // Kind 0 tags the network error with 0 and any other kind with 1, handing the
                // IOException to ErrorToastTask.
                libraryActivity.runOnUiThread(new ErrorToastTask(libraryActivity, iOException, 0));
                return;
            }
            default: {
                X1.g_2.e(call, "call");
                LibraryActivity libraryActivity2 = this.activity;
                libraryActivity2.runOnUiThread(new ErrorToastTask(libraryActivity2, iOException, 1));
                return;
            }
        }
    }
}
