/*
 * A Consumer whose action depends on kind. Kind 0 dismisses the given DialogFragment, and any
 * other kind makes the given View unclickable. An argument of the wrong type fails with
 * ClassCastException.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import java.util.function.Consumer;

public final class SimulationConsumer implements Consumer {
    public final int kind;

    public SimulationConsumer(int kind) {
        this.kind = kind;
    }

    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                DialogFragment dialog = (DialogFragment) obj;
                dialog.dismiss();
                return;
            default:
                View view = (View) obj;
                view.setClickable(false);
                return;
        }
    }
}
