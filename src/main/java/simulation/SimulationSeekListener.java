/*
 * Drives the three seek bars of the simulation settings dialog, chosen by index: 0 is penetration,
 * 1 is starting money, and any other index is the bet. A value below its floor is pushed back up
 * with setProgress, which calls onProgressChanged again with the floor value. Valid values go to
 * the fragment's setters.
 */
package simulation;

import android.widget.SeekBar;

public final class SimulationSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final int index;
    public final SimulationSettingsFragment dialog;

    public SimulationSeekListener(SimulationSettingsFragment dialogFragment, int index){
        this.index = index;
        dialog = dialogFragment;
    }

    @Override
    public final void onProgressChanged(SeekBar slider, int i, boolean fromUser) {
        switch (index) {
            case 0 -> {
                if (i < 50) {
                    slider.setProgress(50);
                } else {
                    dialog.setPenetration(i);
                }
            }
            case 1 -> {
                if (i < 10) {
                    slider.setProgress(10);
                } else {
                    // Rounds down to a multiple of 10, so 347 becomes 340. The bet bar's max then
                    // follows the money, and a bet above the new money is cut down to it.
                    i = (i / 10) * 10;
                    dialog.setStartingMoney(i);
                    dialog.betBar.setMax(i);
                    if (SimulationSettingsFragment.betAmount > i) {
                        dialog.setBet(i);
                    }
                }
            }
            default -> {
                if (i < 10) {
                    slider.setProgress(10);
                } else {
                    dialog.setBet((i / 10) * 10);
                }
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
