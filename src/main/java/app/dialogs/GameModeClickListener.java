package app.dialogs;

import android.content.Intent;
import android.view.View;

import velrivan.blackjack.GameActivity;
import velrivan.blackjack.PracticeGameActivity;

public final class GameModeClickListener implements View.OnClickListener {

    public final int action;
    public final GameModeDialog dialog;

    public GameModeClickListener(GameModeDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // The button is disabled before startActivity, so a quick second tap on it cannot
                // build and pass a second Intent.
                v.setEnabled(false);
                // Action 0 opens PracticeGameActivity. Any other value opens GameActivity.
                dialog.startActivity(new Intent(dialog.requireContext(), PracticeGameActivity.class));
                dialog.dismiss();
                return;
            default:
                v.setEnabled(false);
                dialog.startActivity(new Intent(dialog.requireContext(), GameActivity.class));
                dialog.dismiss();
        }
    }
}
