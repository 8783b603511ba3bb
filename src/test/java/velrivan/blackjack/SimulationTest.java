/*
 * Runs SimulationGameActivity, which plays hands by itself, and checks the settings dialog that
 * opens first, a full run to the summary, the summary's toolbar buttons, the speed bar, and how
 * strategy codes map to buttons. The settings live in static fields of SimulationSettingsFragment
 * that outlive an activity, so resetSettings restores them before and after each test. Play moves
 * only as the main looper is idled, which the tests do in steps while looking up dialogs by tag.
 */
package velrivan.blackjack;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import simulation.SimulationSettingsFragment;
import simulation.SimulationSummaryFragment;

@RunWith(RobolectricTestRunner.class)
public class SimulationTest {
    SimulationGameActivity sim;

    @Before
    @After
    public void resetSettings() {
        // Restoring all four statics keeps one test's settings from leaking into the next.
        SimulationSettingsFragment.deckCount = 4;
        SimulationSettingsFragment.penetration = 80;
        SimulationSettingsFragment.startingMoney = 300;
        SimulationSettingsFragment.betAmount = 10;
    }

    DialogFragment dialog(String tag) {
        // Runs pending fragment transactions first; the lookup gives null when no dialog has that
        // tag, which assertNull relies on.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) sim.getSupportFragmentManager().findFragmentByTag(tag);
    }

    void click(DialogFragment dialog, int id) {
        dialog.requireView().findViewById(id).performClick();
    }

    String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void startsWithSettingsThatBackCannotClose() {
        sim = Robolectric.buildActivity(SimulationGameActivity.class).setup().get();
        DialogFragment settings = dialog("SimulationSettings");
        assertFalse(settings.isCancelable());
        // Back does not close the settings dialog: the same fragment is still found and still
        // showing.
        settings.requireDialog().onBackPressed();
        assertSame(settings, dialog("SimulationSettings"));
        assertTrue(settings.requireDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Ten seconds with the settings open must play no hand.
        assertEquals("played before start", 0, sim.statistics.handsPlayed);
    }

    @Test
    public void playsByStrategyUntilBrokeThenSumsUp() {
        sim = Robolectric.buildActivity(SimulationGameActivity.class).setup().get();
        var settings = (SimulationSettingsFragment) dialog("SimulationSettings");
        // The bar values are read as money 50 and bet 10, as checked after start.
        settings.playerMoneyBar.setProgress(50);
        settings.betBar.setProgress(10);
        // The top speed keeps the run's delays short.
        sim.speedSeekBar.setProgress(sim.speedSeekBar.getMax());
        // Every button the simulation presses must be the one basic strategy picks.
        Set<View> pressed = new HashSet<>();
        for (Button b : List.of(sim.hitButton, sim.standButton, sim.doubleDownButton, sim.splitButton)) {
            // The original listener is kept so the wrapper can still run it after checking the
            // choice.
            View.OnClickListener action = shadowOf(b).getOnClickListener();
            b.setOnClickListener(v -> {
                Button pick = sim.getActionButton(sim.strategyCode(sim.currentCards, sim.dealerHandCards));
                // A split pick is only checked while money covers a second bet.
                if (pick != sim.splitButton || sim.playerMoney >= sim.currentBet) assertSame(pick, v);
                pressed.add(v);
                action.onClick(v);
            });
        }
        click(settings, R.id.start_button);
        // Four decks, the reset default, make 208 cards.
        assertEquals(4 * 52, sim.deck.cards.length);
        assertEquals(50, sim.playerMoney);
        assertEquals(10, sim.currentBet);
        // A fixed order of the new shoe: this one runs out of money before a reshuffle, with a
        // hit, stand, double, split and blackjack on the way.
        Arrays.sort(sim.deck.cards);
        Collections.shuffle(Arrays.asList(sim.deck.cards), new Random(60));
        DialogFragment summary = null;
        // Polls once per simulated second, for up to 3000 seconds, until the summary appears.
        for (int i = 0; i < 3000 && summary == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            summary = dialog("SimulationSummary");
        }
        assertNotNull("no summary", summary);
        int hands = sim.statistics.handsPlayed;
        // Thirty more seconds must not add any hand once the summary is up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("play went on after the summary", hands, sim.statistics.handsPlayed);
        // Exactly one summary fragment, so the run did not open it twice.
        assertEquals(1, sim.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SimulationSummaryFragment).count());
        // Play ends once money is below one bet of 10.
        assertTrue(sim.playerMoney < 10);
        // Each of the four buttons was pressed at least once on the way.
        assertEquals(4, pressed.size());
        assertTrue(hands > 0 && sim.statistics.blackjacks > 0 && sim.statistics.highestMoney >= 50);
        assertEquals(sim.getString(R.string.dollars, 50), text(summary, R.id.money_at_start));
        assertEquals(sim.getString(R.string.dollars, sim.statistics.highestMoney), text(summary, R.id.peak_balance));
        assertEquals(String.valueOf(hands), text(summary, R.id.hands_played));
        assertEquals(String.valueOf(sim.statistics.blackjacks), text(summary, R.id.blackjack_count));
    }

    @Test
    public void toolbarSummaryStartsClosesAndExits() {
        sim = Robolectric.buildActivity(SimulationGameActivity.class).setup().get();
        click(dialog("SimulationSettings"), R.id.start_button);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        sim.settingsButton.performClick();
        click(dialog("SimulationSummary"), R.id.exit_button);
        assertNotNull(dialog("GameExit"));
        click(dialog("SimulationSummary"), R.id.close_button);
        assertNull(dialog("SimulationSummary"));
        sim.settingsButton.performClick();
        click(dialog("SimulationSummary"), R.id.start_button);
        assertNull(dialog("SimulationSummary"));
        assertNotNull(dialog("SimulationSettings"));
    }

    @Test
    public void speedBarSetsDealDelays() {
        sim = Robolectric.buildActivity(SimulationGameActivity.class).setup().get();
        // A speed of 4 gives deal delays of 200 each.
        sim.speedSeekBar.setProgress(4);
        assertEquals(4, sim.simulationSpeed);
        assertEquals(200, sim.firstDealDelay);
        assertEquals(200, sim.secondDealDelay);
        assertEquals(sim.getString(R.string.simulation_speed, 4), sim.speedLabel.getText().toString());
    }

    @Test
    public void strategyCodesMapToButtons() {
        sim = Robolectric.buildActivity(SimulationGameActivity.class).setup().get();
        // Gives the money checks in getActionButton a bet to compare against.
        sim.setBetText(10, 0, false);
        sim.doubleDownButton.setEnabled(true);
        assertSame(sim.hitButton, sim.getActionButton("H"));
        assertSame(sim.standButton, sim.getActionButton("S"));
        assertSame(sim.splitButton, sim.getActionButton("SP"));
        assertSame(sim.doubleDownButton, sim.getActionButton("Dh"));
        assertSame(sim.doubleDownButton, sim.getActionButton("Ds"));
        // With 5 in hand under a bet of 10, doubling falls back: Dh to hit, Ds to stand.
        sim.setPlayerMoney(5);
        assertSame(sim.hitButton, sim.getActionButton("Dh"));
        assertSame(sim.standButton, sim.getActionButton("Ds"));
        sim.setPlayerMoney(300);
        // With the double button disabled, the same fallback holds even with money to spare.
        sim.doubleDownButton.setEnabled(false);
        assertSame(sim.hitButton, sim.getActionButton("Dh"));
        assertSame(sim.standButton, sim.getActionButton("Ds"));
    }
}
