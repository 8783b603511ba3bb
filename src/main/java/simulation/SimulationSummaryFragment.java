package simulation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.ui.ParcelableCounts;

import velrivan.blackjack.R;

// Summary dialog shown after a simulation
public class SimulationSummaryFragment extends DialogFragment {
    @Override
    public final void onResume() {
        super.onResume();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final var root = inflater.inflate(R.layout.fragment_dialog_simulation_summary, container, false);

        // The arguments must hold a ParcelableCounts under "GameStatistics"; it is used without a null check.
        // highestMoney is shown as peak balance, handsPlayed as hands played, blackjacks as such, while
        // starting money comes from the static setting.
        ParcelableCounts summary = getArguments().getParcelable("GameStatistics");

        ((TextView) root.findViewById(R.id.money_at_start)).setText(getResources().getString(R.string.dollars, SimulationSettingsFragment.startingMoney));
        ((TextView) root.findViewById(R.id.peak_balance)).setText(getResources().getString(R.string.dollars, summary.highestMoney));
        ((TextView) root.findViewById(R.id.hands_played)).setText(String.valueOf(summary.handsPlayed));
        ((TextView) root.findViewById(R.id.blackjack_count)).setText(String.valueOf(summary.blackjacks));
        // Index 0 restarts, 1 calls dismiss(), 2 shows the exit dialog.
        root.findViewById(R.id.start_button).setOnClickListener(new SummaryClickListener(this, 0));
        root.findViewById(R.id.close_button).setOnClickListener(new SummaryClickListener(this, 1));
        root.findViewById(R.id.exit_button).setOnClickListener(new SummaryClickListener(this, 2));

        return root;
    }
}
