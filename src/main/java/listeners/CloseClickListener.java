/*
 * A click on any view holding this listener dismisses the given dialog fragment, so one instance
 * can serve any close button.
 */
package listeners;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * Closes the dialog it is given.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final DialogFragment dialog;

    public CloseClickListener(DialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
