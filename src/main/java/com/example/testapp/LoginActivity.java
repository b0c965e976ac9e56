/*
 * The launcher: with a stored api_token it opens HomeActivity, otherwise it shows the password
 * pane and the device-activation pane of activity_login.
 */
package com.example.testapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

public final class LoginActivity extends AppCompatActivity {
    public static int DEFAULT_VALUE;

    public View passwordBox;
    public View activationBox;
    public TextView activationCodeText;
    public TextView activationStatusText;
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String token = getSharedPreferences("milasha_prefs", MODE_PRIVATE).getString("api_token", null);
        if (token != null && !token.isEmpty()) {
            startActivity(new Intent().setClassName(this, "com.example.testapp.HomeActivity"));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        passwordBox = findViewById(R.id.passwordBox);
        activationBox = findViewById(R.id.activationBox);
        activationCodeText = findViewById(R.id.activationCodeText);
        activationStatusText = findViewById(R.id.activationStatusText);
    }
}
