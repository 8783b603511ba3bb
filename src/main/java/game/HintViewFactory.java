/*
 * The ViewSwitcher calls makeView for each view it switches between, so every hint text is built
 * the same way: centred, white and size 20 in scaled pixels.
 */
package game;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import velrivan.blackjack.GameActivity;

/**
 * Makes the text views of the table's main hint.
 */
public final class HintViewFactory implements ViewSwitcher.ViewFactory {
    public final GameActivity activity;

    public HintViewFactory(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final View makeView() {
        TextView textView = new TextView(activity);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(20);
        return textView;
    }
}
