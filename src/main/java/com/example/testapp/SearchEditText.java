/*
 * A text field that lets a handler take over Back and Escape before the input method sees them.
 * When onLeave is set and the field is focused, both the down and the up event are consumed, and
 * the callback runs only on key up. In every other case the keys go to the default handling. Back
 * and Escape presses are always logged.
 */
package com.example.testapp;

import kotlin.jvm.functions.Function0;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public final class SearchEditText extends AppCompatEditText {
    public Function0 onLeave;

    public SearchEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.editTextStyle);
    }

    public final Function0 getOnLeave() {
        return this.onLeave;
    }

    @Override // android.widget.TextView, android.view.View
    public final boolean onKeyPreIme(int keyCode, KeyEvent keyEvent) {
        Function0 callback = this.onLeave;
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            StringBuilder sb = new StringBuilder("preIme key=");
            sb.append(keyCode);
            sb.append(" action=");
            sb.append(keyEvent.getAction());
            sb.append(" focused=");
            sb.append(isFocused());
            sb.append(" hook=");
            sb.append(callback != null);
            Log.d("MilashaSearch", sb.toString());
        }
        if (callback != null && isFocused() && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE)) {
            // Only the key up calls the callback, so one press calls it once.
            if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                callback.invoke();
            }
            return true;
        }
        return super.onKeyPreIme(keyCode, keyEvent);
    }

    public final void setOnLeave(Function0 callback) {
        this.onLeave = callback;
    }
}
