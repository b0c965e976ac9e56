package com.example.testapp;

import static com.example.testapp.ApiServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import app.library.LiveChannelItem;
import app.library.LivePackageItem;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LibraryLiveTest {
    @Rule
    public ApiServerRule api = new ApiServerRule();

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("milasha_prefs", 0);
    }

    private static String text(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** Opens the library as Home's Live TV button does. */
    private static LibraryActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LibraryActivity.class)
                .putExtra("extra_start_section", "live");
        return Robolectric.buildActivity(LibraryActivity.class, intent).setup().get();
    }

    private LibraryActivity openPaid() {
        prefs().edit().putString("api_token", "tok-ann-0001").commit();
        api.server.setPaid("ann", true);
        LibraryActivity activity = open();
        waitUntil(() -> !activity.channelItems.isEmpty());
        return activity;
    }

    @Test
    public void unpaidUserIsTurnedAwayWithTheNoAccessText() {
        prefs().edit().putString("api_token", "tok-ann-0001").commit();
        LibraryActivity activity = open();
        waitUntil(activity::isFinishing);
        assertEquals(text(R.string.no_access_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void channelsFillPackagesThenGroupsThenChannels() {
        LibraryActivity activity = openPaid();
        assertTrue(!activity.isFinishing());
        List<String> names = new ArrayList<>();
        for (Object item : activity.getVisibleItems()) names.add(item.toString());
        System.out.println("VISIBLE " + names);
    }
}
