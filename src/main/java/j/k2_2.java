package j;

import android.view.MotionEvent;
import android.view.View;

import velrivan.blackjack.GameActivity;

/**
 * Kind 2: while a bet button is held, its click repeats, first after 400 ms and then every 100 ms.
 */
public final class k2_2 implements View.OnTouchListener, Runnable {
    public final int kind;
    public final GameActivity activity;
    public View heldView;

    public k2_2(int kind, GameActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                heldView = view;
                activity.uiHandler.postDelayed(this, 400);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activity.uiHandler.removeCallbacks(this);
        }
        // Not consumed, so the button still gets its own click on release.
        return false;
    }

    @Override
    public final void run() {
        heldView.performClick();
        activity.uiHandler.postDelayed(this, 100);
    }
}
