/*
 * Runs one delayed step on a button: step 0 clears its pressed look, and any other step fires its
 * click listener through callOnClick.
 */
package app.ui;

import android.widget.Button;

public final class ButtonRunnable implements Runnable {
    public final Button button;
    public final int step;

    public ButtonRunnable(Button button, int step) {
        this.step = step;
        this.button = button;
    }

    public final void run() {
        switch (this.step) {
            case 0:
                this.button.setPressed(false);
                return;
            default:
                this.button.callOnClick();
        }
    }
}
