package com.example.testapp;

import static com.example.testapp.ApiServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import app.library.Item;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryVideoTest {
    @Rule
    public ApiServerRule api = new ApiServerRule();

    private LibraryActivity open(String user) {
        RuntimeEnvironment.getApplication().getSharedPreferences("milasha_prefs", 0).edit()
                .putString("api_token", api.server.token(user)).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LibraryActivity.class)
                .putExtra("extra_start_section", "video");
        return Robolectric.buildActivity(LibraryActivity.class, intent).setup().get();
    }

    @Test
    public void probe() {
        api.server.setPaid("ann", true);
        LibraryActivity a = open("ann");
        waitUntil(() -> !a.getLibraryItems().isEmpty());
        for (Item i : a.getVisibleItems()) System.out.println("VIS " + i);
        System.out.println("SUB " + a.txtFilmsSubtitle.getText() + " / " + a.txtFilmsHdSubtitle.getText() + " / " + a.txtSeriesSubtitle.getText());
    }
}
