package velrivan.blackjack;

import static org.junit.Assert.*;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        var menu = Robolectric.buildActivity(GameMenuActivity.class).setup().get();
        menu.findViewById(R.id.play_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        var game = Robolectric.buildActivity(GameActivity.class).setup().get();
        game.chipViews.get(1).performClick();
        game.startDealButton.performClick();
        assertEquals(250, game.playerMoney);
        var practice = Robolectric.buildActivity(PracticeGameActivity.class).setup().get();
        var sim = Robolectric.buildActivity(SimulationGameActivity.class).setup().get();
    }
}
