package com.example.testapp;

import static com.example.testapp.ApiServerRule.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import java.util.Calendar;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void probe() throws Exception {
        System.out.println("PROBE test now=" + System.currentTimeMillis() + " app now=" + SnowView.class.getName());
        System.out.println("PROBE cal=" + Calendar.getInstance().getTime() + " cl=" + SnowView.class.getClassLoader());
        RuntimeEnvironment.getApplication().getSharedPreferences("milasha_prefs", 0).edit().putString("api_token", "tok-ann-0001").commit();
        api.server.setPaid("ann", true);
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        System.out.println("PROBE snow=" + a.findViewById(R.id.snowView).getVisibility());
        waitUntil(() -> a.items.size() > 0);
        System.out.println("PROBE items=" + a.items + " banner=" + a.findViewById(R.id.homeBanner).getVisibility());
        System.out.println("PROBE countdown=" + ((android.widget.TextView) a.findViewById(R.id.homeBannerCountdown)).getText());
        System.out.println("PROBE greet=" + ((android.widget.TextView) a.findViewById(R.id.home_greet_text)).getText());
        org.robolectric.shadows.ShadowLooper.idleMainLooper(8, java.util.concurrent.TimeUnit.SECONDS);
        System.out.println("PROBE sel=" + a.selectedIndex + " title=" + ((android.widget.TextView) a.findViewById(R.id.homeBannerTitle)).getText());
        System.out.println("PROBE greet=" + ((android.widget.TextView) a.findViewById(R.id.home_greet_text)).getText());
    }
}
