/*
 * Coroutine body that fetches the server's version record. It returns an UpdateInfo when the
 * record names a newer build on an https URL, and otherwise clears the cached update folder and
 * returns null. create copies the context into a fresh instance for each run, and invoke starts
 * invokeSuspend with Unit. The HTTP call is synchronous, so it must run on a background
 * dispatcher. Any exception from the network, the body read or JSON parsing is logged and becomes
 * null.
 */
package app.library;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.Iterator;

import core.AppHolder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.io.FileTreeWalk;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

// Asks the server for a newer build; when there is none, clears the cached update files.
public final class AppUpdateCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    public AppUpdateCheck(Context context, Continuation completion) {
        super(2, completion);
        this.context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new AppUpdateCheck(context, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AppUpdateCheck) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object updateInfo;
        ResultKt.throwOnFailure(obj);
        try {
            Request request = new Request.Builder().url(AppHolder.apiBase() + "/api/android/app-version").header("Accept", "application/json").build();
            // execute blocks until the reply arrives. closeFinally closes the response on every
            // exit from the inner try, including an exception.
            Response response = AppUpdater.httpClient.newCall(request).execute();
            Throwable thrown = null;
            try {
                ResponseBody body = response.body();
                String bodyText = body != null ? body.string() : null;
                updateInfo = null;
                // A failed status or an empty body returns null without touching the cache.
                if (response.isSuccessful() && bodyText != null) {
                    if (bodyText.length() != 0) {
                        JSONObject json = new JSONObject(bodyText);
                        int remoteVer = json.optInt("version_code", 0);
                        String url = json.optString("url");
                        // Example: version_code 30 with an https url yields UpdateInfo.
                        // version_code 28, a missing version_code (read as 0) or an http url
                        // clears the cache and returns null.
                        if (remoteVer <= 28 || !StringsKt.startsWith(url, "https://", false)) {
                            File file = new File(this.context.getCacheDir(), "update");
                            FileTreeWalk fileTree = FilesKt.walkBottomUp(file);
                            boolean allDeleted = true;
                            Iterator fileIterator = fileTree.iterator();
                            // Every entry is tried, even after one could not be removed.
                            while (fileIterator.hasNext()) {
                                File f = (File) fileIterator.next();
                                // delete is placed before the && so an earlier failure never
                                // short-circuits it. An entry that is already gone counts as
                                // removed.
                                allDeleted = (f.delete() || !f.exists()) && allDeleted;
                            }
                        } else {
                            String version = json.optString("version");
                            String sha256 = json.optString("sha256");
                            StringsKt.isBlank(sha256);
                            updateInfo = new UpdateInfo(version, url);
                        }
                    }
                }
                return updateInfo;
            } catch (Throwable t) {
                thrown = t;
                throw t;
            } finally {
                CloseableKt.closeFinally(response, thrown);
            }
        } catch (Exception e) {
            Log.w("AppUpdater", "Update check failed: " + e.getMessage());
            return null;
        }
    }
}
