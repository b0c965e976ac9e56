/*
 * Click handler shared by a pair of step buttons. Index 0 sends a step of +1 and any other index a
 * step of −1 to the function held in the stepper's step field, along with a LibraryDialogAction built
 * from the same stepper and both buttons.
 */
package app.library;

import android.view.View;
import android.widget.Button;

import kotlin.jvm.internal.Intrinsics;

public final class StepButtonListener implements View.OnClickListener {
    public final int index;
    public final SelectionStepper stepper;
    public final Button upButton;
    public final Button downButton;

    public StepButtonListener(SelectionStepper stepper, Button upButton, Button downButton, int index) {
        this.index = index;
        this.stepper = stepper;
        this.upButton = upButton;
        this.downButton = downButton;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0: {
                Button up = this.upButton;
                Intrinsics.checkNotNullParameter(up, "$up");
                Button down = this.downButton;
                Intrinsics.checkNotNullParameter(down, "$down");
                SelectionStepper stepper = this.stepper;
                stepper.step.invoke(1, new LibraryDialogAction(stepper, up, down, 3));
                break;
            }
            default: {
                Button up = this.upButton;
                Intrinsics.checkNotNullParameter(up, "$up");
                Button down = this.downButton;
                Intrinsics.checkNotNullParameter(down, "$down");
                SelectionStepper stepper = this.stepper;
                stepper.step.invoke(-1, new LibraryDialogAction(stepper, up, down, 3));
                break;
            }
        }
    }
}
