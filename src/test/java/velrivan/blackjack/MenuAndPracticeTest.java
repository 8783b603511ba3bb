/*
 * Checks the menu screen (launcher intent, game-mode dialog, tutorial overlay, rate, simulation
 * and back) and the practice mode's Hi-Lo counting dialog, tag switch, strategy chart and
 * strategyCode table lookup. deal builds a fresh PracticeGameActivity, places the given cards at a
 * chosen shoe index, then bets 10 and deals, so later draws take the stacked cards in order.
 * Dialogs are shown through fragment transactions posted to the main looper, so dialogView idles
 * it before looking a dialog up by tag. The tutorial and strategy overlays close on a touch at the
 * far end of their title, which touchTitleEnd sends.
 */
package velrivan.blackjack;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuAndPracticeTest {
    private static void touchTitleEnd(View title) {
        // A release at x = 10000 lands past the end of any title, which is where the overlays
        // close.
        title.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10000, 0, 0));
    }

    private static View dialogView(FragmentActivity a, String tag) {
        // A DialogFragment's show commits later; idling runs the commit so the lookup by tag finds
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        // The tag is the failure message, so a missing dialog is named.
        assertNotNull(tag, dialog);
        return dialog.requireView();
    }

    private static String startedClass(android.app.Activity a) {
        // Each call takes the next started intent from the queue, so two calls read two separate
        // starts.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** Stacks the shoe from card index at, bets 10 and deals. */
    private static PracticeGameActivity deal(int at, String... cards) {
        PracticeGameActivity a = Robolectric.buildActivity(PracticeGameActivity.class).setup().get();
        System.arraycopy(cards, 0, a.deck.cards, at, cards.length);
        // Setting dealtCount to at makes the first draw take cards[at].
        a.deck.dealtCount = at;
        a.findViewById(R.id.chip10).performClick();
        a.findViewById(R.id.start_deal_button).performClick();
        return a;
    }

    /** Opens the counting dialog and returns its running count, true count and decks left. */
    private static String countTexts(PracticeGameActivity a) {
        a.findViewById(R.id.counting_hint_button).performClick();
        View v = dialogView(a, "COUNTING_HINT_DIALOG");
        // The three texts are joined with "|" so one assertEquals checks all of them.
        return ((TextView) v.findViewById(R.id.running_count)).getText() + "|"
                + ((TextView) v.findViewById(R.id.true_count)).getText() + "|"
                + ((TextView) v.findViewById(R.id.number_of_decks_left)).getText();
    }

    @Test
    public void launcherPlayOpensBothGameModes() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("velrivan.blackjack");
        // The manifest's launcher entry must be the menu.
        assertEquals(GameMenuActivity.class.getName(), launch.getComponent().getClassName());
        GameMenuActivity menu = Robolectric.buildActivity(GameMenuActivity.class, launch).setup().get();
        assertTrue(menu.findViewById(R.id.play_button).isShown());
        menu.findViewById(R.id.play_button).performClick();
        // Each pick in the GameMode dialog starts one activity, read back at once.
        dialogView(menu, "GameMode").findViewById(R.id.practice_game_mode_button).performClick();
        assertEquals(PracticeGameActivity.class.getName(), startedClass(menu));
        menu.findViewById(R.id.play_button).performClick();
        dialogView(menu, "GameMode").findViewById(R.id.plain_game_mode_button).performClick();
        assertEquals(GameActivity.class.getName(), startedClass(menu));
    }

    @Test
    public void tutorialOpensAndClosesAtTitleEnd() {
        GameMenuActivity menu = Robolectric.buildActivity(GameMenuActivity.class).setup().get();
        View container = menu.findViewById(R.id.tutorial_container);
        menu.findViewById(R.id.tutorial_button).performClick();
        assertEquals(View.VISIBLE, container.getVisibility());
        // The tutorial loads the English minified page from the app's assets.
        assertEquals("file:///android_asset/tutorial/en-tutorial.min.html",
                shadowOf((WebView) menu.findViewById(R.id.tutorial_web_view)).getLastLoadedUrl());
        touchTitleEnd(menu.findViewById(R.id.tutorial_title));
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void rateSimulationAndBackLeaveTheMenu() {
        GameMenuActivity menu = Robolectric.buildActivity(GameMenuActivity.class).setup().get();
        menu.findViewById(R.id.rate_button).performClick();
        Intent rate = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating opens the store page for the app's own package.
        assertEquals("market://details?id=velrivan.blackjack", rate.getDataString());
        menu.findViewById(R.id.simulation_button).performClick();
        assertEquals(SimulationGameActivity.class.getName(), startedClass(menu));
        menu.findViewById(R.id.back_button).performClick();
        // Back finishes the menu.
        assertTrue(menu.isFinishing());
    }

    @Test
    public void countingHintCountsVisibleCardsAndResetsOnShuffle() {
        // 4 decks (208 cards), reshuffle due at 80%: the hit takes card 167 and reaches it.
        // player 5 (+1), dealer K (-1), player 3 (+1), hole 2 (face down), hit 6 (+1); dealer draws 7
        PracticeGameActivity a = deal(162, "5♠", "K♥", "3♦", "2♣", "6♥", "7♣");
        a.findViewById(R.id.hit_button).performClick();
        // 167 of 208 cards are dealt, leaving 41, which is 41 / 52 ≈ 0.79 deck, so the true count
        // is 2 / 0.79 ≈ 2.54 and the decks left show as 1.
        assertEquals("2|" + a.getString(R.string.true_count, 2 / (41 / 52f)) + "|"
                + a.getString(R.string.number_of_decks_left, 1), countTexts(a));
        // the dealer turns the 2 and stands on 19 (count 3); the next deal shuffles the shoe
        a.findViewById(R.id.stand_button).performClick();
        // Ten seconds covers the dealer's turn and the payout.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        a.findViewById(R.id.chip10).performClick();
        a.findViewById(R.id.start_deal_button).performClick();
        // Right after the deal that causes the shuffle, the count reads 0 with 4 decks left.
        assertEquals("0|" + a.getString(R.string.true_count, 0f) + "|"
                + a.getString(R.string.number_of_decks_left, 4), countTexts(a));
        // Cancelling the timer keeps its pending task from running after the test ends.
        a.shuffleTimer.cancel();
    }

    @Test
    public void tagsSwitchShowsAndHidesHiLoTags() {
        // Player 5 and 8, dealer K up with 2 face down; the 7 is the hit.
        PracticeGameActivity a = deal(0, "5♠", "K♥", "8♦", "2♣", "7♥");
        TextView player = a.playerHandCards.get(0), up = a.dealerHandCards.get(0), hole = a.dealerHandCards.get(1);
        a.<CompoundButton>findViewById(R.id.show_tags_switch).setChecked(true);
        // The tag is the Hi-Lo value on a second line: +1 for the low 5, -1 for a ten-value card.
        assertEquals("5♠\n+1", player.getText().toString());
        assertEquals("K♥\n-1", up.getText().toString());
        // The face-down card gets no tag, so nothing about it shows.
        assertEquals("", hole.getText().toString());
        a.findViewById(R.id.hit_button).performClick();
        // A 7 is neutral in Hi-Lo and shows 0.
        assertEquals("7♥\n0", a.playerHandCards.get(2).getText().toString());
        a.<CompoundButton>findViewById(R.id.show_tags_switch).setChecked(false);
        // Unchecking takes the tags back off, leaving rank and suit.
        assertEquals("5♠", player.getText().toString());
        assertEquals("K♥", up.getText().toString());
    }

    @Test
    public void strategyChartFollowsTheHandAndClosesAtTitleEnd() {
        // A,A is a pair; a 5 makes soft 17; a K makes hard 17
        PracticeGameActivity a = deal(0, "A♠", "9♥", "A♦", "2♣", "5♥", "K♣");
        String[][] expected = {{"en-pairs.html", a.getString(R.string.pairs_title)},
                {"en-soft-totals.html", a.getString(R.string.soft_totals_title)},
                {"en-hard-totals.html", a.getString(R.string.hard_totals_title)}};
        for (int i = 0; i < 3; i++) {
            // The first pass charts the dealt pair; each later pass first hits, so pass i shows
            // the chart after i hits.
            if (i > 0) a.findViewById(R.id.hit_button).performClick();
            a.findViewById(R.id.strategy_button).performClick();
            assertEquals(View.VISIBLE, a.strategyContainer.getVisibility());
            assertEquals("file:///android_asset/" + expected[i][0], shadowOf(a.strategyWebView).getLastLoadedUrl());
            assertEquals(expected[i][1], a.<TextView>findViewById(R.id.strategy_title).getText().toString());
            touchTitleEnd(a.findViewById(R.id.strategy_title));
            assertEquals(View.GONE, a.strategyContainer.getVisibility());
        }
    }

    /**
     * Builds tag-only cards, since strategyCode reads the rank tags.
     */
    private static ArrayList<TextView> hand(PracticeGameActivity a, String... ranks) {
        ArrayList<TextView> cards = new ArrayList<>();
        for (String r : ranks) {
            TextView v = new TextView(a);
            v.setTag(r);
            cards.add(v);
        }
        return cards;
    }

    @Test
    public void basicStrategyLookupReadsTheRightTables() {
        PracticeGameActivity a = Robolectric.buildActivity(PracticeGameActivity.class).setup().get();
        // An enabled split button makes strategyCode use the pairs table, and strategyChart
        // records which table was read.
        a.splitButton.setEnabled(true);
        assertEquals("SP", a.strategyCode(hand(a, "8", "8"), hand(a, "K")));
        assertEquals("-pairs.html", a.strategyChart);
        a.splitButton.setEnabled(false);
        // A, 7 against 3 is soft 18 once splitting is off.
        assertEquals("Ds", a.strategyCode(hand(a, "A", "7"), hand(a, "3")));
        assertEquals("-soft-totals.html", a.strategyChart);
        // 10 + 2 = hard 12 against 4.
        assertEquals("S", a.strategyCode(hand(a, "10", "2"), hand(a, "4")));
        assertEquals("-hard-totals.html", a.strategyChart);
        // 6 + 5 = hard 11 against 10.
        assertEquals("Dh", a.strategyCode(hand(a, "6", "5"), hand(a, "10")));
        // With splitting off, 2, 2 is read as hard 4 instead of as a pair.
        assertEquals("H", a.strategyCode(hand(a, "2", "2"), hand(a, "6")));
        // K + Q + A = 21, a hard total, since the ace counts 1.
        assertEquals("S", a.strategyCode(hand(a, "K", "Q", "A"), hand(a, "10")));
    }
}
