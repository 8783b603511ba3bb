/*
 * Robolectric tests that drive GameActivity through its buttons and dialogs: settings, exit,
 * rules, the lost and insurance dialogs, and the pacing of the interstitial ad. Tests that need
 * saved values write them under BLACKJACK_PREF before the activity starts. Hands are fixed by
 * overwriting the shoe's first cards, and the main looper is idled or advanced so that posted work
 * and fragment transactions run. A dialog counts as open only while its fragment is found by tag
 * and its Dialog is showing.
 */
package velrivan.blackjack;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsAndAdsTest {
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("BLACKJACK_PREF", Context.MODE_PRIVATE);
    }

    /**
     * commit writes synchronously, so the values are stored before the next activity reads them.
     */
    private static void save(int decks, int penetration, int money) {
        prefs().edit().putInt("NUMBER_OF_DECKS_SETTING", decks).putInt("PENETRATION_SETTING", penetration)
                .putInt("MONEY_SETTING", money).commit();
    }

    private static GameActivity start() {
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /** The dialog under tag once it is showing, or null. */
    private static DialogFragment shown(GameActivity a, String tag) {
        // Fragment transactions and posted work run only when the main looper idles, so without
        // this a dialog that was just asked for would not be found.
        shadowOf(Looper.getMainLooper()).idle();
        var f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.getDialog() != null && f.getDialog().isShowing() ? f : null;
    }

    /** Clicks like a user can: only a shown, enabled view. */
    private static void tap(View v) {
        // performClick alone would fire even on a hidden or disabled view, so these checks make a
        // test fail wherever a user could not press.
        assertTrue("not shown: " + v, v.isShown());
        assertTrue("disabled: " + v, v.isEnabled());
        v.performClick();
    }

    private static void click(DialogFragment f, int id) {
        tap(f.requireView().findViewById(id));
    }

    private static View openSettings(GameActivity a) {
        tap(a.findViewById(R.id.settings_button));
        return shown(a, "GameSettings").requireView();
    }

    private static void deal(GameActivity a, int chip, String... cards) {
        tap(a.findViewById(chip));
        // Overwriting the shuffled shoe's first cards and resetting dealtCount to 0 makes the deal
        // draw exactly the listed cards, in order, after the chip has set the bet.
        System.arraycopy(cards, 0, a.deck.cards, 0, cards.length);
        a.deck.dealtCount = 0;
        tap(a.startDealButton);
    }

    @Test
    public void settingsButtonShowsSavedValues() {
        save(6, 70, 500);
        View v = openSettings(start());
        assertEquals("Deck penetration: 70%", ((TextView) v.findViewById(R.id.penetration_label)).getText().toString());
        assertEquals(70, ((SeekBar) v.findViewById(R.id.penetration_seek_bar)).getProgress());
        assertEquals("Money at start: 500$", ((TextView) v.findViewById(R.id.player_money_label)).getText().toString());
        assertEquals(500, ((SeekBar) v.findViewById(R.id.player_money_seek_bar)).getProgress());
        assertEquals(R.id.radio_6_decks, ((RadioGroup) v.findViewById(R.id.number_of_decks_radio_group)).getCheckedRadioButtonId());
    }

    @Test
    public void settingsAndInsuranceDialogsOutlastRecreation() {
        save(6, 70, 500);
        var controller = Robolectric.buildActivity(GameActivity.class).setup();
        openSettings(controller.get());
        GameActivity a = controller.recreate().get();
        View v = shown(a, "GameSettings").requireView();
        assertEquals(70, ((SeekBar) v.findViewById(R.id.penetration_seek_bar)).getProgress());
        // The recreated dialog still works: applying 2 decks rebuilds the shoe at 2 x 52 = 104
        // cards.
        tap(v.findViewById(R.id.radio_2_decks));
        tap(v.findViewById(R.id.apply_button));
        assertEquals(104, a.deck.cards.length);
        // These four cards offer insurance, as insuranceBetPaysOnDealerBlackjack also checks, and
        // the open insurance dialog must survive the next recreation.
        deal(a, R.id.chip50, "10♥", "A♠", "9♣", "K♠");
        tap(a.insuranceButton);
        a = controller.recreate().get();
        // 25 is half of the 50 bet, so the rebuilt dialog still holds the bet it was opened with.
        assertEquals(25, ((SeekBar) shown(a, "Insurance").requireView().findViewById(R.id.insurance_bet_bar)).getMax());
    }

    @Test
    public void applyRebuildsShoeAndOutlastsRestart() {
        GameActivity a = start();
        var oldDeck = a.deck;
        View v = openSettings(a);
        tap(v.findViewById(R.id.radio_2_decks));
        ((SeekBar) v.findViewById(R.id.player_money_seek_bar)).setProgress(500);
        tap(v.findViewById(R.id.apply_button));
        assertNull(shown(a, "GameSettings"));
        // Apply replaces the shoe object, and the 500 set on the seek bar becomes the money.
        assertNotSame(oldDeck, a.deck);
        assertEquals(104, a.deck.cards.length);
        assertEquals(500, a.playerMoney);
        // A second activity built from the same preferences shows that both values outlast a
        // restart.
        GameActivity again = start();
        assertEquals(104, again.deck.cards.length);
        assertEquals(500, again.playerMoney);
    }

    @Test
    public void unchangedApplyStaysOpenAndCancelDropsEdits() {
        GameActivity a = start();
        View v = openSettings(a);
        tap(v.findViewById(R.id.apply_button));
        assertNotNull(shown(a, "GameSettings"));
        ((SeekBar) v.findViewById(R.id.player_money_seek_bar)).setProgress(700);
        // Closing drops the 700 edit. Applying after reopening still changes nothing: the money
        // stays at the default 300 and no money key is written.
        tap(v.findViewById(R.id.close_button));
        assertNull(shown(a, "GameSettings"));
        tap(openSettings(a).findViewById(R.id.apply_button));
        assertNotNull(shown(a, "GameSettings"));
        assertEquals(300, a.playerMoney);
        assertFalse(prefs().contains("MONEY_SETTING"));
    }

    @Test
    public void restoreDefaultWritesDefaults() {
        save(2, 60, 500);
        GameActivity a = start();
        // Restore default closes the dialog and writes 4 decks, 80% and 300 over the saved 2, 60
        // and 500, and it resets the money too.
        tap(openSettings(a).findViewById(R.id.restore_default_button));
        assertNull(shown(a, "GameSettings"));
        assertEquals(4, prefs().getInt("NUMBER_OF_DECKS_SETTING", 0));
        assertEquals(80, prefs().getInt("PENETRATION_SETTING", 0));
        assertEquals(300, prefs().getInt("MONEY_SETTING", 0));
        assertEquals(300, a.playerMoney);
    }

    @Test
    public void settingsExitAndRulesButtons() {
        GameActivity a = start();
        View v = openSettings(a);
        tap(v.findViewById(R.id.exit_button));
        click(shown(a, "GameExit"), R.id.try_again_button);
        assertNotNull(shown(a, "GameSettings"));
        tap(v.findViewById(R.id.game_rules_button));
        DialogFragment rules = shown(a, "GameRules");
        assertNotNull(rules);
        assertNull(shown(a, "GameSettings"));
        click(rules, R.id.exit_button);
        assertNull(shown(a, "GameRules"));
    }

    @Test
    public void exitConfirmation() {
        GameActivity a = start();
        a.onBackPressed();
        click(shown(a, "GameExit"), R.id.try_again_button);
        assertNull(shown(a, "GameExit"));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        click(shown(a, "GameExit"), R.id.exit_button);
        assertTrue(a.isFinishing());
    }

    /** Bets all 10 and busts; the lost dialog comes 3000 ms after the round. */
    private static DialogFragment lose(GameActivity a) {
        deal(a, R.id.chip10, "10♥", "9♠", "6♣", "8♦", "K♣");
        tap(a.hitButton);
        assertEquals(0, a.playerMoney);
        // Right after the bust the dialog must not show yet; waiting 3100 ms then clears the delay
        // with 100 ms to spare.
        assertNull(shown(a, "GameLostDialog"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        return shown(a, "GameLostDialog");
    }

    @Test
    public void lostDialogRestartsWithAdOrExits() {
        save(4, 80, 10);
        GameActivity a = start();
        var app = (BlackjackApplication) RuntimeEnvironment.getApplication();
        click(lose(a), R.id.try_again_button);
        assertNull(shown(a, "GameLostDialog"));
        assertEquals(10, a.playerMoney);
        assertNotNull(app.interstitialAd);
        // On a second loss, exit opens the exit confirmation rather than finishing the activity.
        click(lose(a), R.id.exit_button);
        assertNull(shown(a, "GameLostDialog"));
        assertNotNull(shown(a, "GameExit"));
    }

    @Test
    public void insuranceBetPaysOnDealerBlackjack() {
        GameActivity a = start();
        // This chip and the one in deal make a bet of 20. The money falls from 300 to 280, then to
        // 275 after the insurance of 5, and settles at 285 with the 10 won.
        tap(a.findViewById(R.id.chip10));
        deal(a, R.id.chip10, "10♥", "A♠", "9♣", "K♠");
        assertEquals(View.VISIBLE, a.insuranceButton.getVisibility());
        tap(a.insuranceButton);
        DialogFragment f = shown(a, "Insurance");
        ((SeekBar) f.requireView().findViewById(R.id.insurance_bet_bar)).setProgress(5);
        click(f, R.id.set_button);
        assertNull(shown(a, "Insurance"));
        assertEquals(275, a.playerMoney);
        assertEquals(5, a.insuranceBet);
        assertTrue(a.playerBetField.getText().toString().matches("(?s)Bet: 20\\$.*Insurance.*5.*"));
        tap(a.standButton);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(285, a.playerMoney);
        assertEquals("You won 10$ from insurance", ((TextView) a.mainGameHint.getCurrentView()).getText().toString());
    }

    @Test
    public void adShowsAtMostEverySevenMinutesAndReloads() {
        GameActivity a = start();
        var app = (BlackjackApplication) RuntimeEnvironment.getApplication();
        // The first call shows no dialog but leaves an ad loaded. The second call shows one, and a
        // third within seven minutes shows nothing more.
        app.showAd(a);
        assertNotNull(app.interstitialAd);
        assertNull(ShadowDialog.getLatestDialog());
        app.showAd(a);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        app.showAd(a);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Moving the last show eight minutes back passes the seven-minute gap, so the next call
        // shows a second ad.
        app.lastAdShownTime = new Date(System.currentTimeMillis() - 8 * 60 * 1000);
        var ad = app.interstitialAd;
        app.showAd(a);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        Dialog shownAd = ShadowDialog.getLatestDialog();
        assertTrue(shownAd.isShowing());
        // Dismissing runs AdManager, which drops the ad and loads the next one, so the ad
        // afterwards is a different, non-null one.
        shownAd.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(app.interstitialAd);
        assertNotSame(ad, app.interstitialAd);
    }
}
