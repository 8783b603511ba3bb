/*
 * Turns the checked radio button of the deck group into a deck count of 4, 6 or 8 and stores it in
 * the settings fragment's static field.
 */
package simulation;

import android.widget.RadioGroup;

import velrivan.blackjack.R;

public final class DeckCountListener implements RadioGroup.OnCheckedChangeListener {
	public final SimulationSettingsFragment dialog;

	public DeckCountListener(SimulationSettingsFragment dialogFragment) {
		dialog = dialogFragment;
	}

	@Override
	public final void onCheckedChanged(RadioGroup radioGroup, int i) {
		// Any id other than the 4- or 6-deck buttons falls through to 8, including -1 when the
		// group's check is cleared.
		SimulationSettingsFragment.deckCount = i == R.id.radio_4_decks ? 4 : i == R.id.radio_6_decks ? 6 : 8;
		dialog.decksGroup.check(SimulationSettingsFragment.deckCount == 4 ? R.id.radio_4_decks : SimulationSettingsFragment.deckCount == 6 ? R.id.radio_6_decks : R.id.radio_8_decks);
	}
}
