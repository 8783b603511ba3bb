/*
 * Handles practice-screen clicks by action code. Code 0 toggles the strategy panel, loading the
 * chart named by strategyChart and setting a matching title. Code 1 opens the counting hint dialog
 * with the running count, true count and decks left. Any other code shows the summary, so the
 * activity must then be a SimulationGameActivity.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.dialogs.CountingHintDialog;
import velrivan.blackjack.GameMenuActivity;
import velrivan.blackjack.PracticeGameActivity;
import velrivan.blackjack.R;
import velrivan.blackjack.SimulationGameActivity;

public final class PracticeClickListener implements View.OnClickListener {
    public final PracticeGameActivity activity;
    public final int action;

    public PracticeClickListener(PracticeGameActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    public final void onClick(View view) {
        switch (action) {
            case 0:
                // The click toggles the strategy panel open or closed.
                if (activity.strategyContainer.getVisibility() == View.GONE) {
                    // The page path joins the language and the chart suffix; for example, "en"
                    // with "-pairs.html" loads en-pairs.html from the assets root.
                    activity.strategyWebView.loadUrl("file:///android_asset/" + GameMenuActivity.language + activity.strategyChart);
                    String dialogType = activity.strategyChart;
                    // The chart name is mapped to an index first. A name outside the three known
                    // suffixes leaves -1, so the title keeps its previous text.
                    int chartIndex = -1;

                    switch (dialogType) {
                        case "-soft-totals.html":
                            chartIndex = 0;
                            break;
                        case "-hard-totals.html":
                            chartIndex = 1;
                            break;
                        case "-pairs.html":
                            chartIndex = 2;
                            break;
                    }

                    switch (chartIndex) {
                        case 0:
                            activity.strategyTitle.setText(activity.getString(R.string.soft_totals_title));
                            break;
                        case 1:
                            activity.strategyTitle.setText(activity.getString(R.string.hard_totals_title));
                            break;
                        case 2:
                            activity.strategyTitle.setText(activity.getString(R.string.pairs_title));
                            break;
                    }

                    // bringToFront places the panel above its sibling views before it becomes
                    // visible.
                    activity.strategyContainer.bringToFront();
                    activity.strategyContainer.setVisibility(View.VISIBLE);
                } else {
                    activity.strategyContainer.setVisibility(View.GONE);
                }
                return;

            case 1:
                DialogFragment dialogFragment = new CountingHintDialog();
                Bundle bundle = new Bundle();
                bundle.putInt("RUNNING_COUNT", activity.runningCount);
                bundle.putFloat("TRUE_COUNT", activity.trueCount);
                CardShoe shoe = activity.deck;
                // Decks left are the undealt cards divided by 52 and rounded to the nearest whole
                // deck. Example: 312 cards with 100 dealt gives 212 / 52 ≈ 4.08, so 4 is passed.
                bundle.putInt("NUMBER_OF_DECKS_LEFT", Math.round((float) (shoe.cards.length - shoe.dealtCount) / 52.0f));
                dialogFragment.setArguments(bundle);
                // The dialog is handed to getSupportFragmentManager() only while getSupportFragmentManager().isStateSaved() is false.
                if (!activity.getSupportFragmentManager().isStateSaved()) {
                    dialogFragment.show(activity.getSupportFragmentManager(), "COUNTING_HINT_DIALOG");
                }
                return;

            default:
                // This cast throws ClassCastException unless the listener was built with a
                // SimulationGameActivity.
                SimulationGameActivity simulationActivity = (SimulationGameActivity) activity;
                simulationActivity.showSummaryDialog();
        }
    }
}
