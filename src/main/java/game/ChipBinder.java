package game;

import android.view.View;

import java.util.function.Consumer;

import velrivan.blackjack.GameActivity;
import velrivan.blackjack.R;

/**
 * Binds each chip to raise the bet by its value while the money covers it.
 */
public final class ChipBinder implements Consumer<View>, View.OnClickListener {
    public final GameActivity activity;

    public ChipBinder(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(View chip) {
        chip.setOnClickListener(this);
    }

    @Override
    public final void onClick(View chip) {
        raiseBet(chip.getId() == R.id.chip10 ? 10 : chip.getId() == R.id.chip50 ? 50 : 100);
    }

    /**
     * Also serves the + button.
     */
    public final void raiseBet(int value) {
        if (activity.currentBet + value > activity.playerMoney) {
            activity.flashBet(true);
            return;
        }
        activity.setBetText(activity.currentBet + value, 0, false);
        // A chosen bet brings back the deal button that the last deal hid.
        activity.startDealButton.setVisibility(View.VISIBLE);
    }
}
