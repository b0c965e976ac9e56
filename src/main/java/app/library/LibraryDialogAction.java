/*
 * One-argument callback shared by several library dialogs, where kind picks the job and target,
 * value and extra are recast for each kind. Kind 0 starts a title from the beginning, and kind 1
 * applies a favorite toggle. Kind 2 builds and shows the issue-report dialog. Kinds 3 and above
 * copy a picked selection into a SelectionStepper and refresh a pair of buttons or text views.
 */
package app.library;

import android.app.Activity;
import android.graphics.Color;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import com.example.testapp.LibraryActivity;
import com.example.testapp.R;

import java.util.ArrayList;
import java.util.List;

import core.AppHolder;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class LibraryDialogAction extends Lambda implements Function1 {
    /**
     * kind selects the branch in invoke, and the three Object fields carry arguments specific to
     * that kind. For example, for kind 1, target is the LibraryActivity, value an Integer and
     * extra the SeriesItem.
     */
    public final int kind;
    public final Object target;
    public final Object value;
    public final Object extra;

    public LibraryDialogAction(Object target, Object value, Object extra, int kind) {
        super(1);
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Passes a start offset of 0L, so playback begins at the start, unlike
                // LibraryChoiceAction, which passes a stored resume position.
                AudioChoice choice = (AudioChoice) obj;
                ((LibraryActivity) this.target).playVod((MediaEntry) this.value, choice, 0L, (Function1) this.extra);
                return Unit.INSTANCE;
            case 1:
                boolean newFavorite = ((Boolean) obj).booleanValue();
                int movieId = ((Integer) this.value).intValue();
                String title = ((SeriesItem) this.extra).title;
                LibraryActivity libraryActivity = (LibraryActivity) this.target;
                // The change is applied locally first, so the screen reflects the toggle at once.
                // SaveFavorite is handed off only when a token exists, so without a token the
                // change stays local.
                LibraryActivity.applyFavoriteLocally(title, libraryActivity, movieId, newFavorite);
                String token = libraryActivity.getApiToken();
                if (token != null) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(libraryActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> SaveFavoriteKt.SaveFavorite(newFavorite, libraryActivity, token, movieId, title, cont));
                }
                return Unit.INSTANCE;
            // extra is invoked as soon as this case runs, so the context string reflects the state
            // when the dialog opens, not when Send is pressed.
            case 2:
                // Builds the feedback dialog: one selectable row per issue type plus a note field.
                String extraContext = (String) ((Function0) this.extra).invoke();
                Activity activity = (Activity) this.target;
                Section section = (Section) this.value;
                // selectedIssue is shared by every row listener and by SendFeedbackAction, so
                // sending sees the last row clicked. It starts as the first component of the pair
                // that CollectionsKt.first returns.
                Ref.ObjectRef selectedIssue = new Ref.ObjectRef();
                List issueOptions = LibraryDialogs.issueOptions;
                selectedIssue.element = ((Pair) CollectionsKt.first(issueOptions)).getFirst();
                LinearLayout linearLayout = new LinearLayout(activity);
                linearLayout.setOrientation(1);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                layoutParams.topMargin = LibraryDialogs.dpToPx(activity, 8);
                linearLayout.setLayoutParams(layoutParams);
                // issueButtons is handed to each listener while it is still being filled, and by
                // the time any click happens it holds every row.
                ArrayList issueButtons = new ArrayList();
                for (Pair labelPair : (List<Pair>) issueOptions) {
                    String issueKey = (String) labelPair.getFirst();
                    int labelRes = ((Number) labelPair.getSecond()).intValue();
                    TextView textView = new TextView(activity);
                    textView.setText(AppHolder.getString(labelRes));
                    textView.setTextColor(-1);
                    textView.setTextSize(2, 15.0f);
                    textView.setGravity(16);
                    textView.setBackgroundResource(R.drawable.shape_rounded_dark);
                    textView.setPadding(LibraryDialogs.dpToPx(activity, 16), 0, LibraryDialogs.dpToPx(activity, 16), 0);
                    textView.setFocusable(true);
                    textView.setClickable(true);
                    // Only the row whose key equals the current selection starts in the selected
                    // state.
                    textView.setSelected(Intrinsics.areEqual(issueKey, selectedIssue.element));
                    textView.setOnClickListener(new DialogClickListener(selectedIssue, issueKey, issueButtons, textView, 0));
                    issueButtons.add(textView);
                    // Each row spans the full width, is 36 dp tall and has 4 dp below it.
                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, LibraryDialogs.dpToPx(activity, 36));
                    rowParams.bottomMargin = LibraryDialogs.dpToPx(activity, 4);
                    linearLayout.addView(textView, rowParams);
                }
                EditText editText = new EditText(activity);
                editText.setHint(AppHolder.getString(R.string.feedback_note_hint));
                editText.setHintTextColor(Color.parseColor("#80FFFFFF"));
                editText.setTextColor(-1);
                editText.setTextSize(2, 15.0f);
                editText.setBackgroundResource(R.drawable.shape_edit_dark);
                editText.setPadding(LibraryDialogs.dpToPx(activity, 16), LibraryDialogs.dpToPx(activity, 7), LibraryDialogs.dpToPx(activity, 16), LibraryDialogs.dpToPx(activity, 7));
                editText.setSingleLine(true);
                LinearLayout.LayoutParams noteParams = new LinearLayout.LayoutParams(-1, -2);
                noteParams.topMargin = LibraryDialogs.dpToPx(activity, 6);
                linearLayout.addView(editText, noteParams);
                // Send receives the EditText itself together with the shared selection holder.
                // Cancel has no action.
                LibraryDialogs.showDialog(activity, AppHolder.getString(R.string.feedback_issue_title), AppHolder.getString(2131755276), CollectionsKt.listOf(new DialogButton[]{new DialogButton(AppHolder.getString(R.string.cancel), false, null, 14), new DialogButton(AppHolder.getString(R.string.feedback_send), true, new SendFeedbackAction(activity, section, extraContext, editText, selectedIssue), 4)}), linearLayout, AppHolder.getString(R.string.back));
                return Unit.INSTANCE;
            case 3:
                SelectionResult result = (SelectionResult) obj;
                // A null result leaves the target and the views untouched.
                if (result != null) {
                    SelectionStepper dpadTarget = (SelectionStepper) this.target;
                    // start, end and value are copied into the stepper before the views are
                    // refreshed from it.
                    dpadTarget.start = result.start;
                    dpadTarget.end = result.end;
                    dpadTarget.value = result.value;
                    SelectionStepper.applyButtonSelection((Button) this.value, dpadTarget, (Button) this.extra);
                }
                return Unit.INSTANCE;
            default:
                SelectionResult result2 = (SelectionResult) obj;
                if (result2 != null) {
                    SelectionStepper dpadTarget2 = (SelectionStepper) this.target;
                    dpadTarget2.start = result2.start;
                    dpadTarget2.end = result2.end;
                    dpadTarget2.value = result2.value;
                    // Same as kind 3, but for TextViews through SelectionStepper.applyTextSelection.
                    SelectionStepper.applyTextSelection((TextView) this.value, dpadTarget2, (TextView) this.extra);
                }
                return Unit.INSTANCE;
        }
    }
}
