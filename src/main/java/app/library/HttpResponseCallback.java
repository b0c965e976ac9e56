/*
 * Receives HTTP callbacks for a LibraryActivity in one of two modes and hands each outcome to the
 * UI thread as a task. Mode 0 reads a can_watch_tv flag, and mode 1 builds the list of live
 * channels. In both modes a network failure becomes an ErrorToast, a body that cannot be parsed
 * becomes a LibraryActionTask, and an unsuccessful or empty response becomes a ResponseToastTask.
 * Body reading and JSON parsing happen on the callback's thread, so only finished results reach
 * the activity.
 */
package app.library;

import com.example.testapp.LibraryActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.ResponseBody;
import kotlin.text.StringsKt;

/**
 * The kind given at construction chooses the mode for both callbacks; every value other than 0
 * acts as mode 1.
 */
public final class HttpResponseCallback implements Callback {
    public final int kind;
    public final LibraryActivity activity;

    public HttpResponseCallback(LibraryActivity libraryActivity, int i) {
        this.kind = i;
        this.activity = libraryActivity;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(call, "call");
                // The mode number is passed on, so the toast task can tell which request failed.
                this.activity.runOnUiThread(new ErrorToast(this.activity, iOException, 0));
                return;
            default:
                Intrinsics.checkNotNullParameter(call, "call");
                this.activity.runOnUiThread(new ErrorToast(this.activity, iOException, 1));
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(call, "call");
                ResponseBody responseBody = response.body();
                // Read once here; a missing body counts like an empty one and goes to the error
                // toast path.
                String string = responseBody != null ? responseBody.string() : null;
                LibraryActivity libraryActivity = this.activity;
                if (response.isSuccessful() && string != null && string.length() != 0) {
                    try {
                        // A missing can_watch_tv field reads as false, which leads UiActionTask to
                        // show its message and close the activity.
                        libraryActivity.runOnUiThread(new UiActionTask(new JSONObject(string).optBoolean("can_watch_tv", false), libraryActivity));
                        return;
                    } catch (Exception e) {
                        // Malformed JSON is reported through action 8 instead of the response
                        // toast.
                        libraryActivity.runOnUiThread(new LibraryActionTask(libraryActivity, 8));
                        return;
                    }
                }
                // Response before activity builds ResponseToastTask's kind 0, which shows a fixed
                // message for codes other than 401.
                libraryActivity.runOnUiThread(new ResponseToastTask(response, libraryActivity));
                return;
            default:
                Intrinsics.checkNotNullParameter(call, "call");
                ResponseBody channelsBody = response.body();
                String channelsJson = channelsBody != null ? channelsBody.string() : null;
                LibraryActivity libraryActivity2 = this.activity;
                if (response.isSuccessful() && channelsJson != null && channelsJson.length() != 0) {
                    try {
                        // A missing channels array gives an empty list, not an error.
                        JSONArray channelArray = new JSONObject(channelsJson).optJSONArray("channels");
                        ArrayList channels = new ArrayList();
                        if (channelArray != null) {
                            int length = channelArray.length();
                            for (int i = 0; i < length; i++) {
                                // An element that is not an object throws here, which drops the
                                // whole list and reports action 9.
                                JSONObject channelObject = channelArray.getJSONObject(i);
                                String playbackUrl = channelObject.optString("playback_url", "");
                                Intrinsics.checkNotNull(playbackUrl);
                                // Channels with a blank playback_url are skipped; the rest keep
                                // the server's order.
                                if (!StringsKt.isBlank(playbackUrl)) {
                                    int id = channelObject.optInt("id");
                                    // A missing name falls back to "Channel".
                                    String name = channelObject.optString("name", "Channel");
                                    Intrinsics.checkNotNullExpressionValue(name, "optString(...)");
                                    String logo = channelObject.optString("logo", "");
                                    Intrinsics.checkNotNull(logo);
                                    if (StringsKt.isBlank(logo)) {
                                        logo = null;
                                    }
                                    String groupTitle = channelObject.optString("group_title", "");
                                    Intrinsics.checkNotNull(groupTitle);
                                    if (StringsKt.isBlank(groupTitle)) {
                                        groupTitle = null;
                                    }
                                    String packageName = channelObject.optString("package_name", "");
                                    Intrinsics.checkNotNull(packageName);
                                    if (StringsKt.isBlank(packageName)) {
                                        packageName = null;
                                    }
                                    // Only the integer 1 counts as having an archive; missing or
                                    // other values give false.
                                    boolean hasArchive = channelObject.optInt("has_archive", 0) == 1;
                                    int archiveDays = channelObject.optInt("archive_days", 0);
                                    String tvgId = channelObject.optString("tvg_id", "");
                                    Intrinsics.checkNotNull(tvgId);
                                    // A literal "null" string is treated like a blank tvg_id and
                                    // stored as null.
                                    if (StringsKt.isBlank(tvgId) || tvgId.equals("null")) {
                                        tvgId = null;
                                    }
                                    int archiveOffsetMinutes = channelObject.optInt("archive_playback_offset_minutes", 0);
                                    Object adultValue = channelObject.opt("is_adult");
                                    // Boolean true, numeric 1 and string "1" all mark a channel as
                                    // adult, since 1 prints as "1"; the string "true" does not.
                                    boolean isAdult = Intrinsics.areEqual(adultValue, Boolean.TRUE)
                                            || Intrinsics.areEqual(adultValue != null ? adultValue.toString() : null, "1");
                                    channels.add(new LiveChannelItem(id, name, logo, groupTitle, packageName, playbackUrl, hasArchive, archiveDays, tvgId, archiveOffsetMinutes, isAdult));
                                }
                            }
                        }
                        // The list may be empty here, for example when every channel lacked a
                        // playback URL.
                        libraryActivity2.runOnUiThread(new ChannelListTask(libraryActivity2, 5, channels));
                        return;
                    } catch (Exception e2) {
                        libraryActivity2.runOnUiThread(new LibraryActionTask(libraryActivity2, 9));
                        return;
                    }
                }
                // Activity before response builds ResponseToastTask's kind 1, which also clears a
                // loading step.
                libraryActivity2.runOnUiThread(new ResponseToastTask(libraryActivity2, response));
                return;
        }
    }
}
