package app.dialogs;

import android.view.View;

public final class ConfirmExitClickListener implements View.OnClickListener {

    public final int action;
    public final ConfirmExitDialog dialog;

    public ConfirmExitClickListener(ConfirmExitDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Action 0 is the try-again button. Any other action finishes the host activity when getActivity()
        // is not null.
        switch (action) {
            case 0:
                dialog.dismiss();
                return;
            default:
                if (dialog.getActivity() != null) {
                        dialog.getActivity().finish();
                }
        }
    }
}
