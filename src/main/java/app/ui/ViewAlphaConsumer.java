/*
 * Sets each chip view's alpha from alphas at that view's position in chipViews. A view missing
 * from chipViews gives index -1, and the lookup then throws ArrayIndexOutOfBoundsException.
 */
package app.ui;

import android.view.View;

import java.util.function.Consumer;

import velrivan.blackjack.GameActivity;

public final class ViewAlphaConsumer implements Consumer {
    public final GameActivity activity;
    public final float[] alphas;

    public ViewAlphaConsumer(GameActivity activity, float[] alphas) {
        this.activity = activity;
        this.alphas = alphas;
    }

    public final void accept(Object obj) {
        View view = (View) obj;
        int index = this.activity.chipViews.indexOf(view);
        view.setAlpha(this.alphas[index]);
    }
}
