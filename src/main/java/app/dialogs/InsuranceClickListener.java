package app.dialogs;

import android.view.View;

import velrivan.blackjack.GameActivity;
import velrivan.blackjack.R;

// Button handler of the insurance bet dialog
public final class InsuranceClickListener implements View.OnClickListener {
    public final int index;
    public final InsuranceDialogFragment fragment;

    public InsuranceClickListener(InsuranceDialogFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Index 0 only calls dismiss(); any other index first applies the bar's value as the insurance
        // bet, then calls dismiss().
        switch (index) {
            case 0 -> fragment.dismiss();
            default -> {
                // A zero value places no bet and leaves the insurance button visible.
                if (fragment.insuranceBar.getProgress() != 0) {
                    var activity = (GameActivity) fragment.getActivity();
                    if (activity != null) {
                        var progress = fragment.insuranceBar.getProgress();
                        // The stake is deducted, appended to the bet text and stored before the
                        // button is hidden.
                        activity.animateMoneyChange(-progress);
                        activity.playerBetField.append("\n" + activity.getString(R.string.insurance) + ": $" + progress);
                        activity.insuranceBet = progress;
                        activity.insuranceButton.setVisibility(View.GONE);
                    }
                }
                fragment.dismiss();
            }
        }
    }
}
