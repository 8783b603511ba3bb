package app.ui;

import android.view.MotionEvent;
import android.view.View;

import velrivan.blackjack.GameActivity;

/**
 * While a bet button is held, its click repeats, first after 400 ms and then every 100 ms.
 */
public final class RepeatTouchListener implements View.OnTouchListener, Runnable {
    public final GameActivity activity;
    public View heldView;

    public RepeatTouchListener(GameActivity activity) {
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
