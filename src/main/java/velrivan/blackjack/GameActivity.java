/*
 * Runs one blackjack table screen: it deals cards from a shoe into three lists of card views
 * (player, split and dealer), scores hands and lays the cards out with ConstraintSet biases.
 * Buttons and chips are wired in onCreate to numbered click listeners and delayed runnables, which
 * call back into these public methods. A round runs from bet controls through dealInitialCards,
 * player actions, dealer play and finishRound, then back to betting. resetTable reverts the card
 * lists to their two base views between rounds. Money, bets, the hole card and the statistics live
 * in fields that the other game classes read and write directly.
 */
package velrivan.blackjack;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.res.ResourcesCompat;

import app.ui.CardTextHelper;
import app.ui.CardShoe;
import game.ChipBinder;
import app.ui.DealAnimationListener;
import app.ui.DelayedUiTask;
import app.ui.GameActionRunnable;
import app.ui.GameActivityCallback;
import game.GameClickListener;
import app.ui.GameStateHooks;
import game.HintViewFactory;
import app.ui.ParcelableCounts;
import app.ui.ViewEnabledConsumer;

import app.dialogs.ConfirmExitDialog;
import app.dialogs.GameRulesDialog;
import app.dialogs.GameSettingsDialog;

import android.animation.ArgbEvaluator;

import app.ui.RepeatTouchListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import app.scoring.HandScore;

import app.hands.HandResult;

import store.SettingsStore;

public class GameActivity extends AppCompatActivity {

    /**
     * Base index into the hand lists. resetTable and the dealer hole-card code address positions
     * relative to it.
     */
    public static final int DEFAULT_INDEX = 0;

    public ConstraintLayout gameTableLayout;
    public Button standButton;
    public Button hitButton;
    public Button doubleDownButton;
    public Button splitButton;
    public Button insuranceButton;
    public Button settingsButton;
    public View extraView;

    // hints
    public TextView handResultHintLeft;
    public TextView handResultHintRight;
    public TextView dealerResultHint;
    public TextView playerCardsValueHintLeft;
    public TextView playerCardsValueHintRight;
    public TextView dealerCardsValueHint;
    public TextView playerBetField;
    public TextView playerMoneyView;
    public TextView shuffleHint;
    public TextView moneyIndicator;
    public TextView currentHandIndicator;

    // bet controls
    public Button increaseBetButton;
    public Button decreaseBetButton;
    public Button startDealButton;
    public List<View> chipViews;

    /**
     * Scales the increase-bet button up and back forever once started; created in onCreate, so
     * startPulse must not run earlier.
     */
    public ObjectAnimator pulseAnimator;

    /**
     * Delays in milliseconds for scheduleDealerAction's two branches; both are 800 here.
     */
    public int firstDealDelay = 800;
    public int secondDealDelay = 800;
    /**
     * Card string for the dealer's face-down card. It is drawn in dealInitialCards and only shown
     * later, but finishRound reads it to settle insurance.
     */
    public String dealerHoleCard;
    public CardShoe deck;

    public int currentBet;
    public int insuranceBet;
    public int playerMoney;
    public boolean isSplit;
    public final Timer shuffleTimer = new Timer("shuffle_message_timer");
    public final ArrayList<TextView> playerHandCards = new ArrayList<>();
    public final ArrayList<TextView> splitHandCards = new ArrayList<>();
    public final ArrayList<TextView> dealerHandCards = new ArrayList<>();
    /**
     * Points at whichever player hand is receiving cards; resetTable points it back to
     * playerHandCards.
     */
    public ArrayList<TextView> currentCards = playerHandCards;
    public int maxCardsPerHand = 10;
    public final Handler uiHandler = new Handler();
    public int roundCount = 1;
    public boolean countCards = false;
    /**
     * Default hooks with no overrides. finishRound and dealInitialCards call onRoundEnd, onReset
     * and onDealStart on it.
     */
    public GameStateHooks roundListener = new GameStateHooks() {};
    public ParcelableCounts statistics = new ParcelableCounts();
    /**
     * Listener with action code 9, held as a field for other classes to attach.
     */
    public final GameClickListener extraClickListener = new GameClickListener(this, 9);
    public TextSwitcher mainGameHint;
    public SettingsStore settings;

    /**
     * Scores a hand from each card view's tag. Face cards count 10, numeric tags are parsed, and
     * aces are counted separately. Every ace but one adds 1; the last adds 11 if that stays at or
     * under 21, which marks the hand soft, else 1. Example: A, A, 9 gives 9, then +1 = 10, then
     * 10+11 = 21, soft. K, 5, A gives 15; 26 would bust, so 16, hard. An empty list scores 0, not
     * soft. A tag that is not a face, "A" or an integer throws NumberFormatException.
     */
    public static HandScore calculateHandValue(ArrayList<TextView> cards) {
        var handScore = new HandScore();
        int aces = 0;
        for (var textView: cards) {
            var label = (String) textView.getTag();
            if (CardTextHelper.FACE_CARDS.contains(label)) {
                handScore.value += 10;
            } else if (label.equals("A")) {
                aces += 1;
            } else {
                handScore.value += Integer.parseInt(label);
            }
        }

        if (aces > 0) {
            for (int i = 0; i < aces - 1; i++) {
                handScore.value += 1;
            }
            if (handScore.value + 11 > 21) {
                handScore.value += 1;
            } else {
                handScore.value += 11;
                handScore.isSoft = true;
            }
        }

        return handScore;
    }

    /**
     * Resets the table to its initial state, so another round can be played
     */
    public void resetTable() {
        // After a split, each hand keeps only its first card. The split hand's first card then
        // moves back into the player list, so the player again holds exactly two views. Removing
        // at index 1 repeatedly works because each removal shifts the later cards down.
        if (isSplit) {
            int toRemove = playerHandCards.size();
            for(int i = 0; i < toRemove - 1; i++) {
                gameTableLayout.removeView(playerHandCards.remove(DEFAULT_INDEX + 1));
            }
            toRemove = splitHandCards.size();
            for (int i = 0; i < toRemove - 1; i++) {
                gameTableLayout.removeView(splitHandCards.remove(DEFAULT_INDEX + 1));
            }
            playerHandCards.add(splitHandCards.remove(DEFAULT_INDEX));
        } else {
            // Without a split the two base views stay and every extra card from index 2 on is
            // removed from the layout.
            int toRemove = playerHandCards.size();
            for (int i = 0; i < toRemove - 2; i++) {
                gameTableLayout.removeView(playerHandCards.remove(DEFAULT_INDEX + 2));
            }
        }
        var toRemove = dealerHandCards.size();
        for (int i = 0; i < toRemove - 2; i++) {
            gameTableLayout.removeView(dealerHandCards.remove(DEFAULT_INDEX + 2));
        }

        setHandVisibility(false);
        layoutCards(playerHandCards, false);
        layoutCards(dealerHandCards, false);

        // Remove hints
        handResultHintLeft.setVisibility(View.INVISIBLE);
        handResultHintRight.setVisibility(View.INVISIBLE);
        dealerResultHint.setVisibility(View.INVISIBLE);
        setCardsValueHint(playerCardsValueHintLeft, 0);
        setCardsValueHint(playerCardsValueHintRight, 0);
        setCardsValueHint(dealerCardsValueHint, 0);
        mainGameHint.setText("");
        // Turns the dealer's second view back into a blank face-down card, since revealing the
        // hole card replaced its text and background.
        dealerHandCards.get(DEFAULT_INDEX + 1).setText("");
        dealerHandCards.get(DEFAULT_INDEX + 1).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.card_back, null));

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(gameTableLayout);
        // Re-anchors the left value hint to the second player card, because addCardView moved it
        // onto the last dealt card.
        constraintSet.connect(playerCardsValueHintLeft.getId(), ConstraintSet.END, playerHandCards.get(DEFAULT_INDEX+1).getId(), ConstraintSet.END);
        constraintSet.applyTo(gameTableLayout);

        isSplit = false;
        currentCards = playerHandCards;
    }

    /**
     * Runs DelayedUiTask at once and then every 1000 ms on the Timer's own background thread.
     * Cancelling it is left to that task or its callers.
     */
    public void startShuffleMessage() {
        String msg = getString(R.string.shuffling);
        DelayedUiTask timerTask = new DelayedUiTask(this, msg);
        shuffleTimer.scheduleAtFixedRate(timerTask, 0, 1000);
    }

    public final void showExitDialog() {
        var dialog = new ConfirmExitDialog();
        // Showing a fragment dialog after the state is saved throws IllegalStateException, so the
        // dialog is skipped in that case.
        if (!getSupportFragmentManager().isStateSaved())
            dialog.show(getSupportFragmentManager(), "GameExit");
    }

    /**
     * Starts over with the money from MONEY_SETTING. The shuffle hint is updated after the
     * optional shuffle so it shows the shoe's new state. Bet controls come back with the pulsing
     * prompt.
     */
    public void restartGame(boolean newDeck) {
        setActionButtonsEnabled(true);
        resetTable();
        if (newDeck)
            deck.shuffle();
        updateShuffleHint();
        setPlayerMoney(settings.savedSettings.get("MONEY_SETTING"));
        setBetText(0, 0, false);
        setActionsVisible(false);
        startPulse();
    }

    public void openSettings() {
        GameSettingsDialog dialog = new GameSettingsDialog(settings);
        if (!getSupportFragmentManager().isStateSaved())
            dialog.show(getSupportFragmentManager(), "GameSettings");
    }

    /**
     * Below 17 runs action code 1 after firstDealDelay; any other value runs code 2 after
     * secondDealDelay. The codes are handled by GameActionRunnable.
     */
    public final void scheduleDealerAction(int playerValue) {
        Handler handler = new Handler();
        if (playerValue < 17) {
            handler.postDelayed(new GameActionRunnable(this, 1),
                    firstDealDelay);
        } else {
            handler.postDelayed(new GameActionRunnable(this, 2),
                    secondDealDelay);
        }
    }

    /**
     * Empty hook called right after a shuffle in dealInitialCards; subclasses may override it.
     */
    public void onShuffleStarted() {}

    public void openGameRulesDialog() {
        new GameRulesDialog().show(getSupportFragmentManager(), "GameRules");
    }

    public void setInsuranceBet(int insuranceBet) {
        this.insuranceBet = insuranceBet;
    }

    /**
     * Stores both amounts as well as showing them, so callers use it to reset the bet fields, as
     * finishRound does with zeros. The split form passes the bet twice, once per hand, and only
     * that form adds an insurance line.
     */
    public final void setBetText(int bet, int insuranceBet, boolean hasSecondHand) {
        this.currentBet = bet;
        this.insuranceBet = insuranceBet;
        if (hasSecondHand) {
            playerBetField.setText(getString(R.string.player_bet_split, bet, bet));
            if (insuranceBet != 0) {
                playerBetField.append("\n" + getString(R.string.insurance) + ": " + insuranceBet + "$");
            }
        } else {
            playerBetField.setText(getString(R.string.player_bet, bet));
        }
    }

    public final void setHandVisibility(boolean isVisible) {
        int vis = isVisible ? View.VISIBLE : View.INVISIBLE;
        for (View v : playerHandCards) {
            v.setVisibility(vis);
        }
        for (View v : splitHandCards) {
            v.setVisibility(vis);
        }
        for (View v : dealerHandCards) {
            v.setVisibility(vis);
        }
    }

    /**
     * Codes: 0 draw, 1 lost, 2 win, 3 push; an unknown code keeps the win text and the current
     * background. A non-zero bet adds the dollar amount to the message.
     */
    public final void setResultHint(TextView textView, int result, int bet) {
        int message = R.string.win;
        switch (result) {
            case 0:
                textView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.draw_hint_bg, null));
                message = R.string.draw;
                break;
            case 1:
                textView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.lost_hint_bg, null));
                message = R.string.lost;
                break;
            case 2:
                textView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.win_hint_bg, null));
                break;
            case 3:
                textView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.draw_hint_bg, null));
                message = R.string.push;
        }
        if (bet != 0) {
            textView.setText(getString(message) + " "
                    + getString(R.string.dollars, bet));
        } else
            textView.setText(message);

        // align the hint's end side with the last card of its hand
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(gameTableLayout);
        // Anchors the hint's end to its hand's last card, chosen by which hint view was passed.
        // Any view other than the two player hints falls to the dealer hand. The chosen list must
        // not be empty, or get(size-1) throws.
        if (textView == handResultHintRight) {
            constraintSet.connect(textView.getId(), ConstraintSet.END, splitHandCards.get(splitHandCards.size()-1).getId(), ConstraintSet.END);
        } else if (textView == handResultHintLeft) {
            constraintSet.connect(textView.getId(), ConstraintSet.END, playerHandCards.get(playerHandCards.size()-1).getId(), ConstraintSet.END);
        } else {
            constraintSet.connect(textView.getId(), ConstraintSet.END, dealerHandCards.get(dealerHandCards.size()-1).getId(), ConstraintSet.END);
        }
        constraintSet.applyTo(gameTableLayout);
        // Raised above the card views so cards added later in the layout do not cover it.
        textView.bringToFront();
        textView.setVisibility(View.VISIBLE);
    }

    public final void setPlayerMoney(int money) {
        playerMoney = money;
        playerMoneyView.setText(getResources().getString(R.string.player_money, playerMoney));
        // Keeps the best balance seen in the statistics; updated from this setter, so every money
        // change here is tracked.
        if (money > statistics.highestMoney)
            statistics.highestMoney = money;
    }

    /**
     * The indicator is hidden first and shown only during a split. Tying its start and end to one
     * value hint centers it over the hand being played: the right one when playingSplit, else the
     * left.
     */
    public void updateCurrentHandIndicator(boolean shouldSplit, boolean playingSplit) {
        currentHandIndicator.setVisibility(View.INVISIBLE);

        if (!shouldSplit) {
            return;
        }

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(gameTableLayout);
        if (playingSplit) {
            constraintSet.connect(currentHandIndicator.getId(), ConstraintSet.START, playerCardsValueHintRight.getId(), ConstraintSet.START);
            constraintSet.connect(currentHandIndicator.getId(), ConstraintSet.END, playerCardsValueHintRight.getId(), ConstraintSet.END);
        } else {
            constraintSet.connect(currentHandIndicator.getId(), ConstraintSet.START, playerCardsValueHintLeft.getId(), ConstraintSet.START);
            constraintSet.connect(currentHandIndicator.getId(), ConstraintSet.END, playerCardsValueHintLeft.getId(), ConstraintSet.END);
        }
        constraintSet.applyTo(gameTableLayout);
        currentHandIndicator.setVisibility(View.VISIBLE);
    }

    public void startPulse() {
        // Reverse repeat mode set in onCreate plus infinite repeats makes the button grow to 1.2
        // and shrink back in a loop.
        pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        pulseAnimator.start();
    }

    public final void flashMoneyColor() {
        ObjectAnimator colorAnim = ObjectAnimator.ofInt(playerMoneyView, "textColor", Color.WHITE,
                Color.RED, Color.WHITE);
        // textColor is a packed ARGB int; ArgbEvaluator blends each channel, where plain int
        // interpolation would give wrong colors.
        colorAnim.setEvaluator(new ArgbEvaluator());
        colorAnim.setDuration(800);
        colorAnim.start();
    }

    public void onCardShown(TextView view, boolean isAdded) {}

    /**
     * A value of 0 hides the hint and leaves its old text in place. Otherwise the color marks a
     * bust (over 21), exactly 21, or any other total.
     */
    public final void setCardsValueHint(TextView view, int value) {
        int visibility = View.VISIBLE;
        if (value == 0) {
            visibility = View.INVISIBLE;
        } else {
            if (value > 21) {
                view.setTextColor(getColor(R.color.bust));
            } else if (value == 21) {
                view.setTextColor(getColor(R.color.blackjack));
            } else {
                view.setTextColor(getColor(R.color.colorPrimary));
            }
            view.setText(String.valueOf(value));
        }
        view.setVisibility(visibility);
    }

    /**
     * Cards left is the shoe's total card count minus those dealt; once a shuffle is pending, a
     * shuffling message replaces the count.
     */
    public final void updateShuffleHint() {
        if (deck.needsShuffle)
            shuffleHint.setText(R.string.shuffle_hint_shuffling);
        else
            shuffleHint.setText(getResources().getString(R.string.shuffle_hint_cards_left,
                    deck.cards.length - deck.dealtCount));
    }

    public void onRoundStart() {
        // Insurance is offered when the dealer shows an ace and money is left.
        if ("A".equals(dealerHandCards.get(DEFAULT_INDEX).getTag()) && playerMoney > 0)
            insuranceButton.setVisibility(View.VISIBLE);
    }

    /**
     * Inflates with attachToRoot false so the card gets a generated id before it is added.
     * ConstraintSet needs that id. Tying start and end to the parent centers it horizontally, and
     * layoutCards later sets its horizontal bias. The isSplit parameter only goes to layoutCards.
     */
    public final void addCardView(final ArrayList<TextView> handCards, boolean isSplit) {
        TextView card = (TextView) getLayoutInflater().inflate(R.layout.card, gameTableLayout, false);
        card.setId(View.generateViewId());
        CardTextHelper.showCard(this, card, deck.drawCard(), countCards);
        gameTableLayout.addView(card);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(gameTableLayout);
        // add card to the table
        constraintSet.connect(card.getId(), ConstraintSet.START, gameTableLayout.getId(), ConstraintSet.START);
        constraintSet.connect(card.getId(), ConstraintSet.END, gameTableLayout.getId(), ConstraintSet.END);

        // Player cards take sides 4 and 3: bottom to the top of the bet field. Dealer cards take 3
        // and 4: top to the bottom of the toolbar. So only cases 3 and 4 of the switch below run
        // for these values.
        boolean isPlayerCard = handCards != dealerHandCards;
        int cardId = card.getId();
        int cardSide = isPlayerCard ? 4 : 3;
        int anchorView = isPlayerCard ? R.id.player_bet_field : R.id.game_toolbar;
        int anchorSide = isPlayerCard ? 3 : 4;
        int margin = getResources().getDimensionPixelSize(R.dimen.card_margin_vertical);

        // connect the card to its anchor with a margin
        // (sides: 1 left, 2 right, 3 top, 4 bottom, 5 baseline, 6 start, 7 end)
        // clone ran after the card was added, so the set holds an entry for its id.
        ConstraintSet.Constraint constraint = constraintSet.getConstraint(cardId);
        if (constraint != null) {
            ConstraintSet.Layout layout = constraint.layout;
            switch (cardSide) {
                case 1:
                    if (anchorSide == 1) {
                        layout.leftToLeft = anchorView;
                        layout.leftToRight = -1;
                    } else {
                        if (anchorSide != 2) {
                            throw new IllegalArgumentException("Left to " + anchorSide + " undefined");
                        }
                        layout.leftToRight = anchorView;
                        layout.leftToLeft = -1;
                    }
                    layout.leftMargin = margin;
                    break;
                case 2:
                    if (anchorSide == 1) {
                        layout.rightToLeft = anchorView;
                        layout.rightToRight = -1;
                    } else {
                        if (anchorSide != 2) {
                            throw new IllegalArgumentException("right to " + anchorSide + " undefined");
                        }
                        layout.rightToRight = anchorView;
                        layout.rightToLeft = -1;
                    }
                    layout.rightMargin = margin;
                    break;
                case 3:
                    if (anchorSide == 3) {
                        layout.topToTop = anchorView;
                        layout.topToBottom = -1;
                    } else {
                        if (anchorSide != 4) {
                            throw new IllegalArgumentException("right to " + anchorSide + " undefined");
                        }
                        layout.topToBottom = anchorView;
                        layout.topToTop = -1;
                    }
                    // A vertical edge constraint and a baseline constraint conflict, so every
                    // baseline link is cleared.
                    layout.baselineToBaseline = -1;
                    layout.baselineToTop = -1;
                    layout.baselineToBottom = -1;
                    layout.topMargin = margin;
                    break;
                case 4:
                    if (anchorSide == 4) {
                        layout.bottomToBottom = anchorView;
                        layout.bottomToTop = -1;
                    } else {
                        if (anchorSide != 3) {
                            throw new IllegalArgumentException("right to " + anchorSide + " undefined");
                        }
                        layout.bottomToTop = anchorView;
                        layout.bottomToBottom = -1;
                    }
                    layout.baselineToBaseline = -1;
                    layout.baselineToTop = -1;
                    layout.baselineToBottom = -1;
                    layout.bottomMargin = margin;
                    break;
                case 5:
                    if (anchorSide == 5) {
                        layout.baselineToBaseline = anchorView;
                    } else if (anchorSide == 3) {
                        layout.baselineToTop = anchorView;
                    } else {
                        if (anchorSide != 4) {
                            throw new IllegalArgumentException("right to " + anchorSide + " undefined");
                        }
                        layout.baselineToBottom = anchorView;
                    }
                    layout.bottomToBottom = -1;
                    layout.bottomToTop = -1;
                    layout.topToTop = -1;
                    layout.topToBottom = -1;
                    break;
                case 6:
                    if (anchorSide == 6) {
                        layout.startToStart = anchorView;
                        layout.startToEnd = -1;
                    } else {
                        if (anchorSide != 7) {
                            throw new IllegalArgumentException("right to " + anchorSide + " undefined");
                        }
                        layout.startToEnd = anchorView;
                        layout.startToStart = -1;
                    }
                    layout.startMargin = margin;
                    break;
                case 7:
                    if (anchorSide == 7) {
                        layout.endToEnd = anchorView;
                        layout.endToStart = -1;
                    } else {
                        if (anchorSide != 6) {
                            throw new IllegalArgumentException("right to " + anchorSide + " undefined");
                        }
                        layout.endToStart = anchorView;
                        layout.endToEnd = -1;
                    }
                    layout.endMargin = margin;
                    break;
                default:
                    throw new IllegalArgumentException(cardSide + " to " + anchorSide + " unknown");
            }
        }

        // The hand's value hint follows its newest card: split cards move the right hint, other
        // player cards the left. Dealer cards leave the dealer hint alone.
        if (handCards == splitHandCards) {
            constraintSet.connect(playerCardsValueHintRight.getId(), ConstraintSet.END, card.getId(), ConstraintSet.END);
        } else if (isPlayerCard) {
            constraintSet.connect(playerCardsValueHintLeft.getId(), ConstraintSet.END, card.getId(), ConstraintSet.END);
        }

        // The constraints are applied before the card joins its list, so layoutCards' clone
        // already sees them. Then the hand is re-spread, the hook runs and the shuffle hint drops
        // by one card.
        constraintSet.applyTo(gameTableLayout);
        handCards.add(card);
        layoutCards(handCards, isSplit);
        onCardShown(card, true);
        updateShuffleHint();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game);
        Toolbar toolbar = findViewById(R.id.game_toolbar);

        // install the toolbar as the support action bar
        setSupportActionBar(toolbar);

        gameTableLayout = findViewById(R.id.game_table_layout);
        standButton = findViewById(R.id.stand_button);
        hitButton = findViewById(R.id.hit_button);
        doubleDownButton = findViewById(R.id.double_down_button);
        splitButton = findViewById(R.id.split_button);
        insuranceButton = findViewById(R.id.insurance_button);

        // set hint views
        handResultHintLeft = findViewById(R.id.hand_result_hint_left);
        handResultHintRight = findViewById(R.id.hand_result_hint_right);
        dealerResultHint = findViewById(R.id.dealer_result_hint);
        playerCardsValueHintLeft = findViewById(R.id.player_cards_value_hint_left);
        playerCardsValueHintRight = findViewById(R.id.player_cards_value_hint_right);
        dealerCardsValueHint = findViewById(R.id.dealer_cards_value_hint);
        playerBetField = findViewById(R.id.player_bet_field);
        playerMoneyView = findViewById(R.id.player_money);
        moneyIndicator = findViewById(R.id.money_indicator);
        settingsButton = findViewById(R.id.settings_button);
        shuffleHint = findViewById(R.id.shuffle_hint);
        increaseBetButton = findViewById(R.id.increase_bet_button);
        decreaseBetButton = findViewById(R.id.decrease_bet_button);
        startDealButton = findViewById(R.id.start_deal_button);

        // bet-selection chips
        chipViews = Arrays.asList(
                findViewById(R.id.chip10),
                findViewById(R.id.chip50),
                findViewById(R.id.chip100)
        );

        // The four base card views from the layout; resetTable always keeps them, so the hands
        // start with two cards each.
        playerHandCards.add(findViewById(R.id.player_first_card));
        playerHandCards.add(findViewById(R.id.player_second_card));
        dealerHandCards.add(findViewById(R.id.dealer_first_card));
        dealerHandCards.add(findViewById(R.id.dealer_second_card));

        currentHandIndicator = findViewById(R.id.currentHandIndicator);

        mainGameHint = findViewById(R.id.main_game_hint);
        mainGameHint.setFactory(new HintViewFactory(this));
        mainGameHint.setText(getString(R.string.pick_a_bet));

        // load the saved settings
        settings = new SettingsStore();
        SharedPreferences sharedPreferences = getSharedPreferences("BLACKJACK_PREF", Context.MODE_PRIVATE);
        HashMap<String, Integer> settingValues = new HashMap<>();
        settings.savedSettings = settingValues;
        settingValues.put("NUMBER_OF_DECKS_SETTING", sharedPreferences.getInt("NUMBER_OF_DECKS_SETTING", 4));
        settingValues.put("PENETRATION_SETTING", sharedPreferences.getInt("PENETRATION_SETTING", 80));
        settingValues.put("MONEY_SETTING", sharedPreferences.getInt("MONEY_SETTING", 300));
        setPlayerMoney(settings.savedSettings.get("MONEY_SETTING"));

        // With one value per property, each scale animates from its current value to 1.2.
        pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(increaseBetButton,
                PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                PropertyValuesHolder.ofFloat("scaleY", 1.2f));
        pulseAnimator.setDuration(650);
        pulseAnimator.setRepeatMode(ObjectAnimator.REVERSE);

        // The shoe is built before updateShuffleHint, which reads its state.
        deck = new CardShoe(
                settings.savedSettings.get("NUMBER_OF_DECKS_SETTING"),
                settings.savedSettings.get("PENETRATION_SETTING"),
                new GameActivityCallback(this, DEFAULT_INDEX)
        );

        updateShuffleHint();
        setActionButtonsEnabled(true);
        setActionsVisible(false);
        chipViews.forEach(new ChipBinder(this));

        standButton.setOnClickListener(new GameClickListener(this, 2));
        hitButton.setOnClickListener(new GameClickListener(this, 3));
        splitButton.setOnClickListener(new GameClickListener(this, 4));
        doubleDownButton.setOnClickListener(new GameClickListener(this, 5));
        startDealButton.setOnClickListener(new GameClickListener(this, 6));
        increaseBetButton.setOnClickListener(new GameClickListener(this, 7));
        decreaseBetButton.setOnClickListener(new GameClickListener(this, 8));
        // The bet buttons get both a click listener and a touch listener. repeatTouchListener is a
        // field initializer, so it is set during construction, before onCreate.
        increaseBetButton.setOnTouchListener(repeatTouchListener);
        decreaseBetButton.setOnTouchListener(repeatTouchListener);
        insuranceButton.setOnClickListener(new GameClickListener(this, 0));
        settingsButton.setOnClickListener(new GameClickListener(this, 1));

        startPulse();

        // never on the first launch; afterwards with a 50% chance
        BlackjackApplication app = (BlackjackApplication) getApplication();
        SharedPreferences prefs = app.getSharedPreferences("BLACKJACK_PREF", Context.MODE_PRIVATE);
        boolean firstLaunch = prefs.getBoolean("FIRST_LAUNCH", true);
        if (firstLaunch) {
            // apply writes the flag asynchronously; the local firstLaunch still holds the old
            // value for the check below.
            prefs.edit().putBoolean("FIRST_LAUNCH", false).apply();
        }

        if (!firstLaunch && Math.random() > 0.5) {
            app.showAd(this);
        }
    }

    /**
     * One shared instance handles touches on both bet buttons.
     */
    public final RepeatTouchListener repeatTouchListener = new RepeatTouchListener(this);

    /**
     * Spreads a hand by setting each card's horizontal bias. Unsplit hands of up to 4 use 4 slots
     * over the full width. Odd hands start at 0.5 minus size/2 slots, with integer division; even
     * hands and split hands start half a slot in. Examples: 3 cards give .25, .5, .75; 4 give .125
     * to .875; 5 give .1 to .9. In a split each hand has .44 of the width, and the split hand is
     * shifted by .56. So two cards per hand sit at .11 and .33 for the player hand, and at .67 and
     * .89 for the split hand.
     */
    public final void layoutCards(final ArrayList<TextView> handCards, boolean isSplit) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(gameTableLayout);

        if (handCards.size() == 2 && !isSplit) {
            // a two-card hand sits at fixed positions
            constraintSet.setHorizontalBias(handCards.get(0).getId(), .4f);
            constraintSet.setHorizontalBias(handCards.get(1).getId(), .6f);
        } else {
            // normal layout
            int handSize = handCards.size();
            int size = handSize;
            if (!isSplit && handSize <= 4) size = 4;
            float totalWidth = isSplit ? .44f : 1;
            float slotWidth = totalWidth / size;
            float adjust = 0;
            float bias = 0.5f;
            if (isSplit) {
                bias = handCards == playerHandCards ? 0.24f : 0.76f;
            }
            float start = handSize % 2 != 0 && !isSplit
                    ? bias - size / 2 * slotWidth
                    : slotWidth / 2;
            if (handCards == splitHandCards) {
                adjust = .56f;
            }
            for (int i = 1; i <= handSize; i++)
                constraintSet.setHorizontalBias(handCards.get(i - 1).getId(), i * slotWidth + adjust - start);
        }
        constraintSet.applyTo(gameTableLayout);
    }

    /**
     * Check if the user can afford the change or not. Animates the player's money. Only changes money if
     * there are enough funds.
     *
     * @param difference Positive or negative amount
     * @return True if the player money changed
     */
    public final boolean animateMoneyChange(int difference) {
        // A change that would leave money below zero is refused with no animation; zero is allowed
        // and shown with a plus sign.
        if (playerMoney + difference < 0) {
            return false;
        }
        ObjectAnimator translate, alpha;
        if (difference < 0) {
            moneyIndicator.setTextColor(getColor(R.color.hearts_color));
            moneyIndicator.setText("- " + getString(R.string.dollars, Math.abs(difference)));
            // The indicator starts at the money view's width. It slides right by its own width for
            // a loss and left for a gain, and fades out in 600 ms of the 800 ms move.
            translate = ObjectAnimator.ofFloat(moneyIndicator, "x", playerMoneyView.getWidth(),
                    playerMoneyView.getWidth() + moneyIndicator.getWidth());
        } else {
            moneyIndicator.setTextColor(getColor(R.color.green));
            moneyIndicator.setText("+ " + getString(R.string.dollars, difference));
            translate = ObjectAnimator.ofFloat(moneyIndicator, "x", playerMoneyView.getWidth(),
                    playerMoneyView.getWidth() - moneyIndicator.getWidth());
        }
        alpha = ObjectAnimator.ofFloat(moneyIndicator, "alpha", 1, 0);
        alpha.setDuration(600);
        translate.setDuration(800);
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.playTogether(alpha, translate);
        set.start();
        // Money changes at once; the animation is only visual, so callers can read playerMoney
        // right after.
        setPlayerMoney(playerMoney + difference);
        return true;
    }

    public final void flashBet(boolean showMoneyColor) {
        ObjectAnimator colorAnim = ObjectAnimator.ofInt(playerBetField, "textColor", Color.WHITE,
                Color.RED, Color.WHITE);
        colorAnim.setEvaluator(new ArgbEvaluator());
        colorAnim.setDuration(800);
        colorAnim.start();
        // The money text flashes as well only when requested.
        if (showMoneyColor)
            flashMoneyColor();
        colorAnim.start();
    }

    /**
     * Builds a new shoe from the current settings so changed deck count or penetration take
     * effect. restartGame gets false, so shuffle is not called on the new shoe.
     */
    public void reshuffleDeck() {
        deck = new CardShoe(
                settings.savedSettings.get("NUMBER_OF_DECKS_SETTING"),
                settings.savedSettings.get("PENETRATION_SETTING"),
                new GameActivityCallback(this, 1)
        );
        restartGame(false);
    }

    public final void setActionButtonsEnabled(boolean isEnabled) {
        standButton.setEnabled(!isEnabled);
        hitButton.setEnabled(!isEnabled);
        doubleDownButton.setEnabled(!isEnabled);
        splitButton.setEnabled(!isEnabled);
    }

    public final void setActionsVisible(boolean isVisible) {
        chipViews.forEach(new ViewEnabledConsumer(isVisible));
        // Insurance is hidden whenever the controls switch; onRoundStart shows it again when the
        // dealer's up card is an ace.
        insuranceButton.setVisibility(View.GONE);
        // The bet buttons take the opposite visibility of isVisible. The chips get isVisible
        // through ViewEnabledConsumer.
        increaseBetButton.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
        decreaseBetButton.setVisibility(!isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Squeezes the hole card's width to 0, then back to 1. The second half goes to
     * DealAnimationListener, not started here, so the face change can happen between the two
     * halves.
     */
    public void animateDealerCardFlip(final boolean dealerPlays, GameActivityCallback afterDeal) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(dealerHandCards.get(DEFAULT_INDEX + 1), "scaleX", 1f, 0f);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(dealerHandCards.get(DEFAULT_INDEX + 1), "scaleX", 0f, 1f);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator2.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.addListener(new DealAnimationListener(this, dealerPlays, afterDeal, objectAnimator2));
        objectAnimator.start();
    }

    public boolean checkGameOver() {
        // Below 10 the round flow stops, and action code 3 is posted to run 3 seconds later.
        if(playerMoney < 10) {
            uiHandler.postDelayed(new GameActionRunnable(this, 3), 3000);
            return true;
        }
        return false;
    }

    /**
     * A two-card dealer 21 is checked first, so it beats any player total, even 21. A push returns
     * the bet. A loss changes no money here. A win adds twice the bet, so the stake has to be
     * taken off beforehand. Example: bet 20, player 19, dealer 18 adds 40.
     */
    public final HandResult resolveHand(int playerValue, int dealerValue) {
        if (dealerHandCards.size() == 2 && dealerValue == 21) {
            return new HandResult(1, 2, currentBet);
        } else if (playerValue == dealerValue) {
            animateMoneyChange(currentBet);
            return new HandResult(0, 0, 0);
        } else if (playerValue < dealerValue) {
            return new HandResult(1, 2, currentBet);
        }
        animateMoneyChange(currentBet * 2);
        return new HandResult(2, 1, currentBet * 2);
    }

    public final void finishRound() {
        setActionButtonsEnabled(true);
        // Insurance pays twice its amount when the hole card is ten-valued.
        if (insuranceBet != 0 && CardShoe.isTenValue(dealerHoleCard)) {
            mainGameHint.setText(getString(R.string.you_won_from_insurance, insuranceBet*2));
            animateMoneyChange(insuranceBet*2);
        } else {
            mainGameHint.setText(getString(R.string.pick_a_bet));
        }
        setBetText(0, 0, false);
        // On game over the round-end hook runs and the bet controls stay hidden.
        if (checkGameOver()) {
            roundListener.onRoundEnd();
            return;
        }
        setActionsVisible(false);
        startPulse();

        roundListener.onReset();
    }

    public void dealInitialCards() {
        setActionsVisible(true);
        startDealButton.setVisibility(View.INVISIBLE);

        // A pending shuffle uses this tap: the shoe is shuffled, the message starts, and nothing
        // is dealt or counted.
        if (deck.needsShuffle) {
            deck.shuffle();
            onShuffleStarted();
            startShuffleMessage();
            return;
        }

        statistics.handsPlayed++;  // played a hand
        // Draw order alternates player, dealer, player, dealer hole card. The hole card is kept
        // only as a string, so the dealer's second view stays face down.
        var firstCard = deck.drawCard();
        var secondCard = deck.drawCard();
        var thirdCard = deck.drawCard();
        dealerHoleCard = deck.drawCard();

        CardTextHelper.showCard(this, playerHandCards.get(0), firstCard, countCards);
        CardTextHelper.showCard(this, playerHandCards.get(1), thirdCard, countCards);
        CardTextHelper.showCard(this, dealerHandCards.get(0), secondCard, countCards);

        setHandVisibility(true);
        updateShuffleHint();
        setCardsValueHint(playerCardsValueHintLeft, calculateHandValue(playerHandCards).value);

        boolean isBlackjack = calculateHandValue(playerHandCards).value == 21;
        // A natural 21 posts action code 0 after 500 ms. It returns before onRoundStart and before
        // setActionButtonsEnabled, so no insurance or play actions are offered.
        if (isBlackjack) {
            Handler handler = new Handler();
            handler.postDelayed(new GameActionRunnable(this, 0), 500);
        }
        if (isBlackjack) {
            statistics.blackjacks++;
            return;
        }

        onRoundStart();
        setActionButtonsEnabled(false);

        // can split if both cards have the same rank or are both ten-valued
        boolean shouldSplit = firstCard.substring(0, 1).equals(thirdCard.substring(0, 1))
                || (CardShoe.isTenValue(firstCard) && CardShoe.isTenValue(thirdCard));
        if (shouldSplit) {
            splitButton.setEnabled(true);
        } else {
            splitButton.setEnabled(false);
        }
        roundListener.onDealStart();
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }
}
