/*
 * OkHttp callback for three activation requests, chosen by kind: 0 polls approval status, 1 logs
 * in with an entered code, and any other kind requests a new activation code. Replies arrive off
 * the main thread, so every screen change is wrapped in a runnable and posted with runOnUiThread.
 * Tokens are saved to shared preferences under api_token. The poll and code-request paths call
 * stopTimers on the activity.
 */
package app.library;

import com.example.testapp.LoginActivity;
import com.example.testapp.R;

import java.io.IOException;

import org.json.JSONObject;

import core.AppHolder;
import kotlin.text.StringsKt;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

// Handles the server replies for device activation: status polling, code login and code request.
public final class ActivationCallback implements Callback {
    public final int kind;
    public final LoginActivity activity;

    public ActivationCallback(LoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String bodyText = null;
        switch (this.kind) {
            case 0:
                ResponseBody body = response.body();
                // A null body returns at once and leaves the timers as they were.
                if (body != null) {
                    String pollText = body.string();
                    try {
                        JSONObject json = new JSONObject(pollText);
                        String status = json.optString("status");
                        // Checked before the switch because switching on a null String throws.
                        // optString returns an empty string for a missing status, which falls
                        // through to the failure path.
                        if (status != null) {
                            switch (status) {
                                case "approved":
                                    String approvedToken = json.getString("token");
                                    // apply writes the token asynchronously, and the home screen
                                    // is opened without waiting for the write.
                                    this.activity.getSharedPreferences("milasha_prefs", 0).edit().putString("api_token", approvedToken).apply();
                                    this.activity.stopTimers();
                                    this.activity.runOnUiThread(new LoginResultRunnable(this.activity, 0));
                                    return;
                                case "expired":
                                    this.activity.stopTimers();
                                    this.activity.runOnUiThread(new LoginResultRunnable(this.activity, 1));
                                    return;
                                case "blocked":
                                    this.activity.stopTimers();
                                    String message = json.optString("message", "");
                                    if (StringsKt.isBlank(message)) {
                                        message = AppHolder.getString(R.string.login_device_blocked);
                                    }
                                    this.activity.runOnUiThread(new LoginStatusRunnable(this.activity, message, 0));
                                    return;
                                // pending returns without calling stopTimers, leaving the timers
                                // running.
                                case "pending":
                                    return;
                            }
                        }
                        // Any other status, including an empty one, calls stopTimers and shows the
                        // server message or the default failure text.
                        this.activity.stopTimers();
                        String failureMessage = json.optString("message", "Activation failed.");
                        this.activity.runOnUiThread(new LoginStatusRunnable(this.activity, failureMessage, 1));
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                }
                return;
            case 1:
                ResponseBody tokenBody = response.body();
                if (tokenBody != null) {
                    bodyText = tokenBody.string();
                }
                // The body is read before the status check, so an error reply is consumed too. A
                // failed status or an empty body shows the not-activated toast (kind 2).
                if (response.isSuccessful() && bodyText != null && bodyText.length() != 0) {
                    try {
                        JSONObject tokenJson = new JSONObject(bodyText);
                        String receivedToken = tokenJson.getString("token");
                        this.activity.getSharedPreferences("milasha_prefs", 0).edit().putString("api_token", receivedToken).apply();
                        this.activity.runOnUiThread(new LoginResultRunnable(this.activity, 3));
                        return;
                    } catch (Exception unused2) {
                        // Kind 4 covers a body that is not JSON or that lacks a token.
                        this.activity.runOnUiThread(new LoginResultRunnable(this.activity, 4));
                        return;
                    }
                }
                this.activity.runOnUiThread(new LoginResultRunnable(this.activity, 2));
                return;
            default:
                ResponseBody codeBody = response.body();
                if (codeBody != null) {
                    bodyText = codeBody.string();
                }
                if (response.isSuccessful() && bodyText != null && bodyText.length() != 0) {
                    try {
                        JSONObject codeJson = new JSONObject(bodyText);
                        LoginActivity loginActivity = this.activity;
                        // The code is stored in the activity's code field before it is displayed.
                        String activationCode = loginActivity.activationCode = codeJson.getString("activation_code");
                        this.activity.runOnUiThread(new LoginStatusRunnable(this.activity, activationCode, 2));
                        // stopTimers runs before the new poll is scheduled, and the first status
                        // check comes 3000 ms after the code is shown.
                        this.activity.stopTimers();
                        this.activity.polling = true;
                        this.activity.handler.postDelayed(this.activity.pollRun, 3000L);
                        return;
                    } catch (Exception unused3) {
                        // Kind 5 lands in LoginResultRunnable's default branch, which sets both
                        // failure texts.
                        this.activity.runOnUiThread(new LoginResultRunnable(this.activity, 5));
                        return;
                    }
                }
                this.activity.runOnUiThread(new LoginResponseRunnable(this.activity, 6, response));
                return;
        }
    }

    @Override
    public final void onFailure(Call call, IOException error) {
        switch (this.kind) {
            case 0:
                // Network errors during polling cause no change to the screen.
                return;
            case 1:
                this.activity.runOnUiThread(new LoginErrorRunnable(this.activity, error, 0));
                return;
            default:
                this.activity.runOnUiThread(new LoginErrorRunnable(this.activity, error, 1));
                return;
        }
    }
}
