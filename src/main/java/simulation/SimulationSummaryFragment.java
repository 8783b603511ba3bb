package simulation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.m_2;

import app.ui.ParcelableCounts;

import velrivan.blackjack.R;

// Summary dialog shown after a simulation
public class SimulationSummaryFragment extends m_2 {
    @Override
    public final void A() {
        K = true;
        l0.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final View v(final LayoutInflater inflater, final ViewGroup container) {
        final var root = inflater.inflate(R.layout.fragment_dialog_simulation_summary, container, false);

        // n must hold a ParcelableCounts under "GameStatistics"; it is used without a null check.
        // first is shown as peak balance, second as hands played, third as blackjacks, while
        // starting money comes from the static setting.
        ParcelableCounts summary = (ParcelableCounts) n.getParcelable("GameStatistics");

        ((TextView) root.findViewById(R.id.money_at_start)).setText(o().getString(R.string.dollars, SimulationSettingsFragment.startingMoney));
        ((TextView) root.findViewById(R.id.peak_balance)).setText(o().getString(R.string.dollars, summary.first));
        ((TextView) root.findViewById(R.id.hands_played)).setText(String.valueOf(summary.second));
        ((TextView) root.findViewById(R.id.blackjack_count)).setText(String.valueOf(summary.third));
        // Index 0 restarts, 1 calls M, 2 shows the exit dialog.
        root.findViewById(R.id.start_button).setOnClickListener(new SummaryClickListener(this, 0));
        root.findViewById(R.id.close_button).setOnClickListener(new SummaryClickListener(this, 1));
        root.findViewById(R.id.exit_button).setOnClickListener(new SummaryClickListener(this, 2));

        return root;
    }
}
