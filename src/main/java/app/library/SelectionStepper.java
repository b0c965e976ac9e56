/*
 * State of a D-pad stepper (a value that the up and down buttons move within a range): step is
 * called with +1 or -1 and a callback that receives the new SelectionResult (StepButtonListener,
 * LibraryDialogAction kinds 3 and 4); start, end and value hold the current selection. The apply
 * helpers refresh the pair of controls from that state: a control that cannot move further is
 * disabled and dimmed.
 */
package app.library;

import android.widget.Button;
import android.widget.TextView;

import kotlin.jvm.functions.Function2;

public final class SelectionStepper {
    public final Function2 step;
    public int start;
    public int end;
    public int value;

    public SelectionStepper(Function2 step, int start, int end, int value) {
        this.step = step;
        this.start = start;
        this.end = end;
        this.value = value;
    }

    public static void applyButtonSelection(Button up, SelectionStepper stepper, Button down) {
        applyTextSelection(up, stepper, down);
    }

    public static void applyTextSelection(TextView up, SelectionStepper stepper, TextView down) {
        boolean canGoUp = stepper.value < stepper.end;
        boolean canGoDown = stepper.value > stepper.start;
        up.setEnabled(canGoUp);
        up.setAlpha(canGoUp ? 1.0f : 0.4f);
        down.setEnabled(canGoDown);
        down.setAlpha(canGoDown ? 1.0f : 0.4f);
    }
}
