/*
 * A new selection reported to a SelectionStepper's step callback: the allowed range (start, end)
 * and the selected value within it. LibraryDialogAction kinds 3 and 4 copy it into the stepper.
 */
package app.library;

public final class SelectionResult {
    public final int start;
    public final int end;
    public final int value;

    public SelectionResult(int start, int end, int value) {
        this.start = start;
        this.end = end;
        this.value = value;
    }
}
