/*
 * Closes an overlay panel when a touch lands at or to the right of its title's right padding, the
 * region that also covers any right-side compound drawable. Mode 0 handles the menu's tutorial
 * panel. Any other mode handles the practice screen's strategy panel, and the activity must then
 * be a PracticeGameActivity.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import velrivan.blackjack.GameMenuActivity;
import velrivan.blackjack.PracticeGameActivity;

public final class MenuTouchListener implements View.OnTouchListener {
    public final AppCompatActivity activity;
    public final int mode;

    public MenuTouchListener(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        switch (mode) {
            case 0:
                GameMenuActivity menuActivity = (GameMenuActivity) activity;
                if (event.getRawX() >= menuActivity.tutorialTitle.getRight() - menuActivity.tutorialTitle.getTotalPaddingRight()) {
                    menuActivity.tutorialContainer.setVisibility(View.GONE);
                }
                // Returning true consumes every touch on the title, so it receives no further
                // touch handling.
                return true;
            default:
                PracticeGameActivity practiceActivity = (PracticeGameActivity) activity;
                // Practice mode reacts only to ACTION_UP, so a press-and-drag does not close
                // the panel twice.
                if (event.getAction() == MotionEvent.ACTION_UP && event.getRawX() >= practiceActivity.strategyTitle.getRight() - practiceActivity.strategyTitle.getTotalPaddingRight()) {
                    practiceActivity.strategyContainer.setVisibility(View.GONE);
                }
                return true;
        }
    }
}
