/*
 * Robolectric tests that drive LoginActivity through password sign-in, activation-code sign-in
 * with polling, error paths and language switching, all against the local API server that
 * ApiServerRule supplies. Each test builds a fresh activity, acts on its views or fields, and then
 * checks the token saved in shared preferences, the HomeActivity launch, toasts, polling state or
 * localized text. Results arrive asynchronously, so tests wait with waitUntil instead of asserting
 * right after a click. Some tests point the app elsewhere through the "testapp.api.base" system
 * property, and resetLocales clears any app locale a test set.
 */
package com.example.testapp;

import static com.example.testapp.ApiServerRule.findText;
import static com.example.testapp.ApiServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import app.library.LanguageRegistry;
import app.library.LocaleHelper;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Each test gets the rule's server, whose baseUrl, approve and token methods stand in for the
     * backend the activity calls.
     */
    @Rule
    public ApiServerRule api = new ApiServerRule();

    /**
     * Mode 0 is MODE_PRIVATE; the tests read and write the app's token under the "api_token" key
     * in this file.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("milasha_prefs", 0);
    }

    /**
     * Resolves strings through the application's current configuration, so expected text follows
     * whatever locale or qualifiers are active.
     */
    private static String text(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /**
     * Waits for a start intent to be queued, then consumes it with getNextStartedActivity; the
     * login screen must also be finishing so Back cannot return to it.
     */
    private static void assertStartsHome(LoginActivity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Both conditions are needed: activationCode must be set, and the on-screen code must already
     * show that same value.
     */
    private static LoginActivity requestCode(LoginActivity activity) {
        activity.findViewById(R.id.btnUseCode).performClick();
        waitUntil(() -> activity.activationCode != null
                && activity.activationCode.contentEquals(activity.activationCodeText.getText()));
        return activity;
    }

    /**
     * Without this reset, a locale chosen by the picker test could leak into later tests and
     * change the strings they compare.
     */
    @After
    public void resetLocales() {
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList());
    }

    @Test
    public void launcherShowsTheLoginScreen() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.passwordBox).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.activationBox).getVisibility());
    }

    @Test
    public void storedTokenSkipsTheLoginScreen() {
        // commit writes synchronously, so the token is stored before setup runs the activity's
        // startup check.
        prefs().edit().putString("api_token", "tok-ann-0001").commit();
        assertStartsHome(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }

    @Test
    public void approvedActivationCodeSavesTheTokenAndOpensHome() {
        LoginActivity activity = requestCode(Robolectric.buildActivity(LoginActivity.class).setup().get());
        assertEquals(View.VISIBLE, activity.activationBox.getVisibility());
        assertEquals(activity.activationCode, activity.activationCodeText.getText().toString());
        assertEquals(text(R.string.login_waiting_for_approval), activity.activationStatusText.getText().toString());
        assertTrue(activity.polling);

        assertTrue(api.server.approve(activity.activationCode, "ann"));
        // Advancing the main looper by three seconds runs any scheduled poll without waiting in
        // real time.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        waitUntil(() -> prefs().getString("api_token", null) != null);
        assertEquals(api.server.token("ann"), prefs().getString("api_token", null));
        assertStartsHome(activity);
    }

    @Test
    public void newCodeAsksAgainAndBackStopsPolling() {
        LoginActivity activity = requestCode(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // Kept so the wait below accepts only a different, freshly displayed code.
        String first = activity.activationCode;
        activity.findViewById(R.id.btnNewCode).performClick();
        waitUntil(() -> activity.activationCode != null && !activity.activationCode.equals(first)
                && activity.activationCode.contentEquals(activity.activationCodeText.getText()));

        activity.findViewById(R.id.btnBackToPassword).performClick();
        assertFalse(activity.polling);
        // Checks that the pending poll Runnable was removed from the handler, not only that the
        // flag was cleared.
        assertFalse(activity.handler.hasCallbacks(activity.pollRun));
        assertEquals(View.VISIBLE, activity.passwordBox.getVisibility());
        assertEquals(View.GONE, activity.activationBox.getVisibility());
    }

    @Test
    public void expiredCodeStopsPollingWithItsText() {
        LoginActivity activity = requestCode(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // Swapping in a code the server never issued makes the next poll get the expired answer.
        activity.activationCode = "NOSUCH";
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        waitUntil(() -> text(R.string.login_status_expired).contentEquals(activity.activationStatusText.getText()));
        assertFalse(activity.polling);
    }

    @Test
    public void passwordLoginWithDoneSavesTheToken() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.loginInput.setText("ann-pass-1");
        // The keyboard Done action is expected to start the same login as the button; "ann-pass-1"
        // maps to the token "tok-ann-0001".
        activity.loginInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil(() -> prefs().getString("api_token", null) != null);
        assertEquals("tok-ann-0001", prefs().getString("api_token", null));
        assertStartsHome(activity);
    }

    @Test
    public void wrongOrEmptyPasswordShowsNotActivated() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (String entered : new String[] {"wrong", ""}) {
            // Clearing toasts each round makes sure the toast checked came from this attempt and
            // not the previous one.
            ShadowToast.reset();
            activity.loginInput.setText(entered);
            activity.findViewById(R.id.btnLogin).performClick();
            waitUntil(() -> ShadowToast.getLatestToast() != null);
            assertEquals(text(R.string.login_device_not_activated), ShadowToast.getTextOfLatestToast());
        }
        // Neither attempt may store a token or start another screen.
        assertEquals(null, prefs().getString("api_token", null));
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void networkFailureShowsTheNetworkErrorText() {
        // Port 1 on loopback is expected to refuse the connection, which exercises the
        // network-failure branch.
        System.setProperty("testapp.api.base", "http://127.0.0.1:1");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.loginInput.setText("ann-pass-1");
        activity.findViewById(R.id.btnLogin).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        // Formatting with an empty argument gives the fixed text before the failure detail, and
        // startsWith lets that detail vary; this works only while the placeholder ends the string.
        String prefix = text(R.string.error_network, "");
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(prefix));
    }

    @Test
    public void httpErrorOnTheCodeRequestShowsTheStatus() {
        // Appending "/missing" sends the code request to a path the server does not serve, so a
        // 404 should appear in the status text.
        System.setProperty("testapp.api.base", api.server.baseUrl() + "/missing");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.btnUseCode).performClick();
        waitUntil(() -> activity.activationStatusText.getText().toString().contains("404"));
        // After the failure the code field shows the failure text and no polling starts.
        assertEquals(text(R.string.login_failed), activity.activationCodeText.getText().toString());
        assertFalse(activity.polling);
    }

    @Test
    public void languagePickerSetsTheAppLocale() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.btnLanguage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The option is found by its visible label in the dialog's view tree.
        TextView russian = findText(dialog.getWindow().getDecorView(), "Русский");
        assertNotNull(russian);
        russian.performClick();
        // AppCompat, LanguageRegistry and LocaleHelper each report the language, and all three
        // must agree on "ru".
        assertEquals("ru", AppCompatDelegate.getApplicationLocales().toLanguageTags());
        assertEquals("ru", LanguageRegistry.currentLanguageCode());
        assertEquals("ru", LocaleHelper.currentLanguageCode());
    }

    @Test
    public void russianAndArmenianLocalesShowLoginAndHomeInThatLanguage() {
        // Columns are: resource qualifier, screen title, input hint, login button, code button,
        // home TV button, video-room label.
        String[][] languages = {
            {"ru", "Вход", "Код или пароль", "Войти", "Войти по коду на другом устройстве", "ТВ ОНЛАЙН", "Видеозал"},
            {"hy", "Մուտք", "Կոդ կամ գաղտնաբառ", "Մուտք գործել", "Մուտք գործել կոդով՝ այլ սարքից", "ՈՒՂԻՂ ԵԹԵՐ", "Վիդեոսրահ"},
        };
        for (String[] language : languages) {
            // New qualifiers take effect only for activities built afterwards, so each language
            // builds its own screens.
            RuntimeEnvironment.setQualifiers(language[0]);
            // The token is removed so that this activity stays on the login screen instead of
            // redirecting.
            prefs().edit().remove("api_token").commit();
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            assertNotNull(findText(login.findViewById(R.id.passwordBox), language[1]));
            assertEquals(language[2], ((TextView) login.findViewById(R.id.loginInput)).getHint().toString());
            assertEquals(language[3], ((TextView) login.findViewById(R.id.btnLogin)).getText().toString());
            assertEquals(language[4], ((TextView) login.findViewById(R.id.btnUseCode)).getText().toString());

            prefs().edit().putString("api_token", "tok-ann-0001").commit();
            LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // With a stored token, the start intent is read at once without waiting and is passed
            // on to build HomeActivity.
            Intent home = shadowOf(again).getNextStartedActivity();
            HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
            assertEquals(language[5], ((TextView) activity.findViewById(R.id.btnTv)).getText().toString());
            assertNotNull(findText(activity.findViewById(R.id.btnVideoRoom), language[6]));
        }
    }

    @Test
    public void pollingStopsWhenTheScreenGoesAway() {
        // The controller is kept so that the lifecycle can be driven to destroy later.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = requestCode(controller.get());
        assertTrue(activity.handler.hasCallbacks(activity.pollRun));
        // Tearing the screen down must both clear the polling flag and remove the queued poll, or
        // polling would continue after the screen is gone.
        controller.pause().stop().destroy();
        assertFalse(activity.polling);
        assertFalse(activity.handler.hasCallbacks(activity.pollRun));
    }
}
