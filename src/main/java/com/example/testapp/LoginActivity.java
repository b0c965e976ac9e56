/*
 * The launcher: with a stored api_token it opens HomeActivity, otherwise it shows the password
 * pane and the device-activation pane of activity_login. The activation pane asks the server for a
 * code (POST /api/tv/activation/code) and then polls /api/tv/activation/check every 3 s through
 * pollRun until another device approves it; the password pane sends the entered code to
 * /api/tv/login. The replies go to ActivationCallback, which saves the token and opens the home
 * screen through the Login* runnables.
 */
package com.example.testapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.library.ActivationCallback;
import app.library.EditorActionListener;
import app.library.LoginClickListener;
import app.library.TaskRunnable;
import core.AppHolder;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class LoginActivity extends AppCompatActivity {
    public static int DEFAULT_VALUE;

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public View passwordBox;
    public View activationBox;
    public TextView activationCodeText;
    public TextView activationStatusText;
    public EditText loginInput;
    /** The activation code the server issued last; polling stops while it is empty. */
    public String activationCode;
    /** True while the activation status is being polled (read by the poll runnable). */
    public boolean polling;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Polls the activation status every 3 s while polling is set. */
    public final Runnable pollRun = new TaskRunnable(0, this);
    public final String baseUrl = AppHolder.apiBase();
    public final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String token = getSharedPreferences("milasha_prefs", MODE_PRIVATE).getString("api_token", null);
        if (token != null && !token.isEmpty()) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        passwordBox = findViewById(R.id.passwordBox);
        activationBox = findViewById(R.id.activationBox);
        activationCodeText = findViewById(R.id.activationCodeText);
        activationStatusText = findViewById(R.id.activationStatusText);
        loginInput = findViewById(R.id.loginInput);
        loginInput.setOnEditorActionListener(new EditorActionListener(this, 1));
        findViewById(R.id.btnLanguage).setOnClickListener(new LoginClickListener(this, 0));
        findViewById(R.id.btnNewCode).setOnClickListener(new LoginClickListener(this, 1));
        findViewById(R.id.btnBackToPassword).setOnClickListener(new LoginClickListener(this, 2));
        findViewById(R.id.btnUseCode).setOnClickListener(new LoginClickListener(this, 3));
        findViewById(R.id.btnLogin).setOnClickListener(new LoginClickListener(this, 4));
        loginInput.requestFocus();
    }

    /**
     * The id sent as device_id with every activation and login request (Settings.Secure.ANDROID_ID).
     * It is not named getDeviceId: Context.getDeviceId() (API 34) already means the virtual device.
     */
    public String deviceId() {
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /** Asks the server for a new activation code; ActivationCallback(2) shows it and starts polling. */
    public void startActivation() {
        stopTimers();
        activationCode = null;
        activationCodeText.setText("…");
        activationStatusText.setText("");
        JSONObject body = new JSONObject();
        try {
            body.put("device_id", deviceId());
        } catch (Exception ignored) {
            // put fails only on a null key
        }
        post("/api/tv/activation/code", body, new ActivationCallback(this, 2));
    }

    /** Stops polling and forgets the shown code. */
    public void stopActivation() {
        stopTimers();
        activationCode = null;
    }

    /** Ends the status poll: clears the flag and removes the queued poll run. */
    public void stopTimers() {
        polling = false;
        handler.removeCallbacks(pollRun);
    }

    /** Sends the entered code or password to /api/tv/login; ActivationCallback(1) handles the reply. */
    public void submitLogin() {
        String code = loginInput != null ? loginInput.getText().toString().trim() : "";
        JSONObject body = new JSONObject();
        try {
            body.put("code", code);
            body.put("device_id", deviceId());
        } catch (Exception ignored) {
            // put fails only on a null key
        }
        post("/api/tv/login", body, new ActivationCallback(this, 1));
    }

    private void post(String path, JSONObject body, ActivationCallback callback) {
        Request request = new Request.Builder()
                .url(baseUrl + path)
                .post(RequestBody.create(body.toString(), JSON))
                .build();
        httpClient.newCall(request).enqueue(callback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A code still on screen after a pause is polled again.
        String code = activationCode;
        if (activationBox != null && activationBox.getVisibility() == View.VISIBLE && code != null && !code.isEmpty()) {
            stopTimers();
            polling = true;
            handler.postDelayed(pollRun, 3000L);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopTimers();
    }

    @Override
    protected void onDestroy() {
        stopTimers();
        super.onDestroy();
    }
}
