package com.example.testapp;

import static com.example.testapp.ApiServerRule.findText;
import static com.example.testapp.ApiServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The menu popup of Home and Library and the dialogs it opens (issue 5, jobs M1-M7). */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    @Rule
    public ApiServerRule api = new ApiServerRule();

    private static final String APP_VERSION = "App version 1.5.8";

    @After
    public void resetLocales() {
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList());
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("milasha_prefs", 0);
    }

    private static String text(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    private static HomeActivity home(String token) {
        if (token != null) {
            prefs().edit().putString("api_token", token).commit();
        }
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Library on live TV for ann, who must be paid to keep it open. */
    private LibraryActivity liveLibrary() {
        api.server.setPaid("ann", true);
        prefs().edit().putString("api_token", api.server.token("ann")).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LibraryActivity.class)
                .putExtra("extra_start_section", "live");
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class, intent).setup().get();
        waitUntil(() -> activity.recycler.getAdapter() != null && activity.recycler.getAdapter().getItemCount() > 0);
        return activity;
    }

    /** Presses the screen's menu button and then the popup row with this label. */
    private static void pressMenuRow(Activity activity, int menuButton, int rowLabel) {
        activity.findViewById(menuButton).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        TextView row = findText(popup.getContentView(), text(rowLabel));
        assertNotNull("row " + text(rowLabel), row);
        row.performClick();
        assertFalse(popup.isShowing());
    }

    private static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void press(Dialog dialog, int label) {
        TextView view = findText(dialog.getWindow().getDecorView(), text(label));
        assertNotNull("button " + text(label), view);
        view.performClick();
    }


    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the sent or failed toast of a problem report and returns its text. */
    private static String feedbackToast() {
        String sent = text(R.string.feedback_sent);
        String failed = text(R.string.feedback_failed);
        waitUntil(() -> ShadowToast.showedToast(sent) || ShadowToast.showedToast(failed));
        return ShadowToast.showedToast(sent) ? sent : failed;
    }

    /** The account dialog's body text (the only TextView of its body). */
    private static TextView accountText(Dialog dialog) {
        return find(dialog.findViewById(R.id.dlg_body), TextView.class);
    }

    @Test
    public void settingsShowsTheAccountFromMe() {
        HomeActivity activity = home("tok-ann-0001");
        pressMenuRow(activity, R.id.btnBack, R.string.menu_settings);
        Dialog dialog = latestDialog();
        assertEquals(text(R.string.account_title), dialogText(dialog, R.id.dlg_title));
        TextView info = accountText(dialog);
        waitUntil(() -> info.getText().toString().contains(APP_VERSION));
        assertEquals("Ann Smith\nann@example.com\n\nPackages: 3\n" + APP_VERSION, info.getText().toString());
    }

    @Test
    public void accountDialogWhenMeFailsOrNobodyIsSignedIn() {
        HomeActivity activity = home("tok-revoked");
        pressMenuRow(activity, R.id.btnBack, R.string.menu_settings);
        TextView info = accountText(latestDialog());
        waitUntil(() -> info.getText().toString().contains(APP_VERSION));
        assertEquals(text(R.string.account_error) + "\n" + APP_VERSION, info.getText().toString());

        prefs().edit().remove("api_token").commit();
        pressMenuRow(activity, R.id.btnBack, R.string.menu_settings);
        assertEquals(text(R.string.account_no_token), accountText(latestDialog()).getText().toString());
    }

    @Test
    public void audioLanguageRowSetsTheAppLanguage() {
        HomeActivity activity = home("tok-ann-0001");
        pressMenuRow(activity, R.id.btnBack, R.string.menu_audio_language);
        Dialog picker = latestDialog();
        assertEquals(text(R.string.menu_audio_language), dialogText(picker, R.id.dlg_title));
        TextView russian = findText(picker.getWindow().getDecorView(), "Русский");
        assertNotNull(russian);
        russian.performClick();
        assertFalse(picker.isShowing());
        assertEquals("ru", AppCompatDelegate.getApplicationLocales().toLanguageTags());
    }

    @Test
    public void reportAProblemSendsTheIssueNoteAndContext() {
        HomeActivity activity = home("tok-ann-0001");
        pressMenuRow(activity, R.id.btnBack, R.string.menu_report_problem);
        Dialog dialog = latestDialog();
        assertEquals(text(R.string.feedback_issue_title), dialogText(dialog, R.id.dlg_title));
        TextView sound = findText(dialog.getWindow().getDecorView(), text(R.string.problem_no_audio_wrong_language));
        TextView first = findText(dialog.getWindow().getDecorView(), text(R.string.problem_video_wont_play));
        assertTrue(first.isSelected());
        sound.performClick();
        assertTrue(sound.isSelected());
        assertFalse(first.isSelected());
        find(dialog.findViewById(R.id.dlg_body), EditText.class).setText("  no sound on channel 2 ");
        press(dialog, R.string.feedback_send);
        assertFalse(dialog.isShowing());

        assertEquals(text(R.string.feedback_sent), feedbackToast());
        List<Map<String, Object>> received = api.server.feedback();
        assertEquals(1, received.size());
        Map<String, Object> sent = received.get(0);
        assertEquals("ann", sent.get("username"));
        assertEquals("No sound / wrong audio language", sent.get("category"));
        assertEquals("no sound on channel 2", sent.get("message"));
        String context = (String) sent.get("context");
        assertTrue(context, context.startsWith("Section: Home • App 1.5.8 • TV: "));
        assertTrue(context, context.contains(", Android "));
    }

    @Test
    public void refusedReportShowsTheFailedToast() {
        HomeActivity activity = home("tok-ann-0001");
        pressMenuRow(activity, R.id.btnBack, R.string.menu_report_problem);
        Dialog dialog = latestDialog();
        // The session is revoked while the dialog is open: the server answers 401.
        prefs().edit().putString("api_token", "tok-revoked").commit();
        press(dialog, R.string.feedback_send);
        assertEquals(text(R.string.feedback_failed), feedbackToast());
        assertTrue(api.server.feedback().isEmpty());
    }

    @Test
    public void libraryMenuSectionInfoLeadsToAReportWithTheLibraryContext() {
        LibraryActivity activity = liveLibrary();
        pressMenuRow(activity, R.id.btnBack, R.string.menu_context);
        Dialog info = latestDialog();
        assertEquals(text(R.string.authorized_global_off_enter_pin), dialogText(info, R.id.dlg_title));
        assertEquals(text(R.string.global_off_message_series), dialogText(info, R.id.dlg_message));
        assertEquals("SAMPLE STREAM • TV LIVE", dialogText(info, R.id.dlg_eyebrow));

        press(info, R.string.authorized_global_off_button_off);
        Dialog report = latestDialog();
        assertFalse(info.isShowing());
        assertEquals(text(R.string.feedback_issue_title), dialogText(report, R.id.dlg_title));
        press(report, R.string.feedback_send);
        waitUntil(() -> !api.server.feedback().isEmpty());
        Map<String, Object> sent = api.server.feedback().get(0);
        assertEquals("Video won't play", sent.get("category"));
        assertEquals("", sent.get("message"));
        String context = (String) sent.get("context");
        assertTrue(context, context.startsWith("Section: TV LIVE • Mode: LIVE"));
    }

    @Test
    public void sectionDialogAsksFirstAndCloseSendsNothing() {
        HomeActivity activity = home("tok-ann-0001");
        pressMenuRow(activity, R.id.btnBack, R.string.menu_context);
        Dialog info = latestDialog();
        assertEquals(text(R.string.global_off_message_live), dialogText(info, R.id.dlg_message));
        assertEquals("SAMPLE STREAM • HOME", dialogText(info, R.id.dlg_eyebrow));
        press(info, R.string.global_cancel);
        assertFalse(info.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() == info);
        assertTrue(api.server.feedback().isEmpty());
    }

    @Test
    public void signOutFromHelpRemovesTheTokenAndOpensLogin() {
        HomeActivity activity = home("tok-ann-0001");
        pressMenuRow(activity, R.id.btnBack, R.string.menu_settings);
        press(latestDialog(), R.string.account_help);
        Dialog help = latestDialog();
        assertEquals(text(R.string.help_title), dialogText(help, R.id.dlg_title));
        assertEquals(text(R.string.help_message, "1.5.8"), dialogText(help, R.id.dlg_message));

        press(help, R.string.menu_logout);
        assertNull(prefs().getString("api_token", null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(activity.isFinishing());
        assertTrue(ShadowToast.showedToast(text(R.string.logout_done)));
    }

    @Test
    public void backOnHomeAsksBeforeExitAndExitEndsTheTask() {
        HomeActivity activity = home("tok-ann-0001");
        activity.getOnBackPressedDispatcher().onBackPressed();
        Dialog exit = latestDialog();
        assertEquals(text(R.string.exit_title), dialogText(exit, R.id.dlg_title));
        press(exit, R.string.cancel);
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        activity.getOnBackPressedDispatcher().onBackPressed();
        press(latestDialog(), R.string.exit_confirm);
        assertTrue(activity.isFinishing());
    }
}
