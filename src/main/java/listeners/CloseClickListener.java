package listeners;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * Kind 2 closes the dialog it is given.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final int kind;
    public final DialogFragment dialog;

    public CloseClickListener(int kind, DialogFragment dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
