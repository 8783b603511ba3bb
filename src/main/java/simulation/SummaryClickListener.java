package simulation;

import android.view.View;

import velrivan.blackjack.BlackjackApplication;
import velrivan.blackjack.SimulationGameActivity;

public final class SummaryClickListener implements View.OnClickListener{
    public final int index;
    public final SimulationSummaryFragment fragment;

    public SummaryClickListener(SimulationSummaryFragment dialogFragment, int index){
        this.index = index;
        fragment = dialogFragment;
    }

    @Override
    public final void onClick(View v) {
        // Index 0 restarts and reopens settings, 1 calls dismiss(), any other index shows the exit dialog.
        switch (index) {
            case 0 -> {
                if (fragment.getActivity() != null) {
                    var activity = (SimulationGameActivity) fragment.getActivity();
                    // Index 0 never calls dismiss() on this fragment; restartGame runs before the ad and
                    // the settings dialog.
                    activity.simulationRunning = true;
                    activity.restartGame(false);
                    ((BlackjackApplication) fragment.getActivity().getApplication()).showAd(fragment.getActivity());
                    activity.showSettingsDialog();
                }
            }
            case 1 -> fragment.dismiss();
            default -> {
                if (fragment.getActivity() != null) {
                    ((SimulationGameActivity) fragment.getActivity()).showExitDialog();
                }
            }
        }
    }
}
