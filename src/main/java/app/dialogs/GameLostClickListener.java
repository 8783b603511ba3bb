package app.dialogs;

import android.view.View;

import velrivan.blackjack.BlackjackApplication;
import velrivan.blackjack.GameActivity;

public final class GameLostClickListener implements View.OnClickListener {

    public final int action;
    public final GameLostDialog dialog;

    public GameLostClickListener(GameLostDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Both branches call dismiss() whether or not getActivity() is null. Only the host-activity
        // calls are skipped on null, and they assume the host is a GameActivity.
        switch (action) {
            case 0:
                // The ad is requested before restartGame(true), on the same non-null activity.
                if (dialog.getActivity() != null) {
                    ((BlackjackApplication) dialog.getActivity().getApplication()).showAd(dialog.getActivity());
                    ((GameActivity)dialog.getActivity()).restartGame(true);
                }
                dialog.dismiss();
                return;
            default:
                if (dialog.getActivity() != null) {
                    ((GameActivity)dialog.getActivity()).showExitDialog();
                }
                dialog.dismiss();
        }
    }
}
