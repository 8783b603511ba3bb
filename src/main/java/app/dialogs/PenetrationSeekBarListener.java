/*
 * Handles both sliders of the settings dialog, choosing its behavior from an action code: 0 for
 * deck penetration and any other value for starting money. Each accepted value updates the label
 * and is put as a pending setting in the dialog's shared store.
 */
package app.dialogs;

import android.widget.SeekBar;
import android.widget.TextView;

import velrivan.blackjack.R;

public final class PenetrationSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final int action;
    public final GameSettingsDialog dialog;
    public final TextView label;

    public PenetrationSeekBarListener(GameSettingsDialog dialog, TextView label, int action) {
        this.action = action;
        this.dialog = dialog;
        this.label = label;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int money;
        switch(action) {
            case 0:
                // Values below 50 are pushed back to 50. Since setProgress changes the value, this
                // method runs again with 50, and that call updates the label and the pending
                // value.
                if (progress < 50) {
                    seekBar.setProgress(50);
                } else {

                    label.setText(dialog.getResources().getString(R.string.deck_penetration, progress));
                    dialog.settings.putPending("PENETRATION_SETTING", progress);
                }
                return;
            default:
                // The same clamping applies here with a minimum of 10, so starting money is never
                // below 10.
                if (progress < 10) {
                    seekBar.setProgress(10);
                } else {
                    // Integer division drops the last digit. For example, progress 347 gives 34 *
                    // 10 = 340, and that rounded value is both shown and stored.
                    money = (progress / 10) * 10;
                    label.setText(dialog.getResources().getString(R.string.money_at_start, money));
                    dialog.settings.putPending("MONEY_SETTING", money);
                }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}
}
