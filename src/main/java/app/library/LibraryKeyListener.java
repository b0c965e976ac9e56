/*
 * Routes D-pad and back keys for the library screen. Action 0 serves the search text box, and any
 * other action serves the preview pane's favourite and archive buttons. In the search box, back or
 * escape leaves search on key up, and up is swallowed. Down hides the keyboard and moves focus to
 * the filter row, the continue row or the grid. Left and right leave the box only when the cursor
 * already sits at that end. In the preview pane, vertical keys are swallowed, back refocuses the
 * selected channel, and left or right step between the archive and favourite buttons and the
 * channel list.
 */
package app.library;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.example.testapp.LibraryActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LibraryKeyListener implements View.OnKeyListener {
    public final int action;
    public final LibraryActivity activity;

    public LibraryKeyListener(LibraryActivity libraryActivity, int action) {
        this.action = action;
        this.activity = libraryActivity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP, so each press reaches this listener twice
        // and each branch acts on only one half.
        boolean isDown;
        boolean isUp;
        // Starts true, so any branch that breaks without clearing it consumes the key. Only the
        // cursor-inside cases and unlisted keys set it to false.
        boolean handled = true;
        LibraryActivity libraryActivity = this.activity;
        switch (this.action) {
            case 0: {
                int flag = LibraryActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(libraryActivity, "this$0");
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    isDown = true;
                } else {
                    isDown = false;
                }
                if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    isUp = true;
                } else {
                    isUp = false;
                }
                // 4 is KEYCODE_BACK and 111 is KEYCODE_ESCAPE. Of the DPAD codes, 19 is up, 20
                // down, 21 left and 22 right. Up falls through with handled still true, so it is
                // consumed and does nothing.
                if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_ESCAPE) {
                    ContentType liveMode = ContentType.LIVE;
                    if (keyCode != KeyEvent.KEYCODE_DPAD_UP) {
                        if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN) {
                            switch (keyCode) {
                                case 21:
                                    TextView textView = libraryActivity.searchBox;
                                    if (textView == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("searchBox");
                                        throw null;
                                    } else if (textView.getSelectionStart() <= 0) {
                                        if (isDown) {
                                            libraryActivity.hideKeyboard();
                                            View view2 = libraryActivity.searchBar;
                                            if (view2 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("searchBar");
                                                throw null;
                                            }
                                            // The search bar is tried first. If it refuses focus
                                            // or does not end up focused, focus goes to one view
                                            // in LIVE mode and to another in every other mode.
                                            if (view2.requestFocus()) {
                                                View view3 = libraryActivity.searchBar;
                                                if (view3 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("searchBar");
                                                    throw null;
                                                }
                                                if (view3.isFocused()) {
                                                    break;
                                                }
                                            }
                                            if (libraryActivity.currentMode == liveMode) {
                                                libraryActivity.findViewById(2131362227).requestFocus();
                                                break;
                                            } else {
                                                libraryActivity.findViewById(2131362228).requestFocus();
                                                break;
                                            }
                                        }
                                    } else {
                                        // cursor not at the start: the text field moves it
                                        handled = false;
                                        break;
                                    }
                                    // The key-up half of a left press at the start is consumed
                                    // with no action.
                                    break;
                                case 22:
                                    TextView textView2 = libraryActivity.searchBox;
                                    if (textView2 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("searchBox");
                                        throw null;
                                    } else {
                                        int selectionEnd = textView2.getSelectionEnd();
                                        TextView textView3 = libraryActivity.searchBox;
                                        if (textView3 != null) {
                                            // Right leaves the box only when the cursor is at or
                                            // past the end. For example, with 5 characters this
                                            // means selectionEnd 5.
                                            if (selectionEnd >= textView3.length()) {
                                                if (isDown) {
                                                    libraryActivity.hideKeyboard();
                                                    libraryActivity.findViewById(2131361892).requestFocus();
                                                    break;
                                                }
                                            } else {
                                                // cursor not at the end: the text field moves it
                                                handled = false;
                                                break;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("searchBox");
                                            throw null;
                                        }
                                    }
                                    break;
                                default:
                                    handled = false;
                                    break;
                            }
                        } else {
                            if (isDown) {
                                libraryActivity.hideKeyboard();
                                // Outside LIVE mode the filter row is tried first and ends
                                // handling if it takes focus. Next comes the first continue item
                                // when one exists, and otherwise the first grid item. LIVE mode
                                // always goes to the grid.
                                if (libraryActivity.currentMode != liveMode && libraryActivity.focusFilterRow()) {
                                    return true;
                                }
                                if (libraryActivity.currentMode != liveMode && libraryActivity.hasContinueItems()) {
                                    libraryActivity.focusContinueItem(0);
                                } else {
                                    libraryActivity.focusGridItem(0);
                                }
                            }
                            // Down is consumed on both halves of the press.
                            return true;
                        }
                    }
                } else if (isUp) {
                    // Back and escape leave search only on key up, but both halves are consumed.
                    libraryActivity.exitSearch();
                }
                return handled;
            }
            default: {
                int flag = LibraryActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(libraryActivity, "this$0");
                boolean isKeyDown = keyEvent.getAction() == KeyEvent.ACTION_DOWN;
                // archiveHidden is true for any visibility other than VISIBLE (0), so INVISIBLE
                // and GONE both count.
                boolean archiveHidden = true;
                View view4 = libraryActivity.btnPreviewArchive;
                if (view4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnPreviewArchive");
                    throw null;
                } else if (view4.getVisibility() == 0) {
                    archiveHidden = false;
                }
                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                    // Back acts on every event except key down, and it is always consumed.
                    if (!isKeyDown) {
                        libraryActivity.focusSelectedChannel();
                    }
                    return true;
                }
                switch (keyCode) {
                    case 19:
                    case 20:
                        // Vertical keys are swallowed so focus cannot leave the preview buttons
                        // upward or downward.
                        return true;
                    case 21:
                        if (isKeyDown) {
                            TextView textView4 = libraryActivity.btnPreviewFav;
                            if (textView4 != null) {
                                // Focus order from left to right is channel list, archive button,
                                // then favourite button. Left from favourite goes to archive when
                                // archive is visible. From archive, or when archive is hidden,
                                // left goes straight back to the channel.
                                if (!Intrinsics.areEqual(view, textView4) || archiveHidden) {
                                    libraryActivity.focusSelectedChannel();
                                    return true;
                                }
                                View view5 = libraryActivity.btnPreviewArchive;
                                if (view5 != null) {
                                    view5.requestFocus();
                                    return true;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("btnPreviewArchive");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("btnPreviewFav");
                            throw null;
                        }
                        return true;
                    case 22:
                        if (isKeyDown) {
                            TextView textView5 = libraryActivity.btnPreviewArchive;
                            if (textView5 != null) {
                                // Right moves only from archive to favourite. From favourite it is
                                // consumed without moving, so focus stays in the pane.
                                if (Intrinsics.areEqual(view, textView5)) {
                                    TextView textView6 = libraryActivity.btnPreviewFav;
                                    if (textView6 != null) {
                                        textView6.requestFocus();
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("btnPreviewFav");
                                        throw null;
                                    }
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("btnPreviewArchive");
                                throw null;
                            }
                        }
                        return true;
                    default:
                        return false;
                }
            }
        }
    }
}
