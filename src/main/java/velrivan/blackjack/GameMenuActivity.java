/*
 * Builds the menu screen. It picks the tutorial language, finds the tutorial views and gives each
 * menu button a GameMenuClickListener numbered by the button's place in the list. The language is
 * kept in a static field, so it holds whatever the last onCreate chose.
 */
package velrivan.blackjack;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

import app.ui.GameMenuClickListener;
import app.ui.MenuTouchListener;

/**
 * The first screen: play, tutorial, rate, simulation and back.
 */
public class GameMenuActivity extends AppCompatActivity {
    /**
     * The device's language where the assets hold its tutorial, else "en".
     */
    public static String language = "en";
    public View tutorialContainer;
    public TextView tutorialTitle;
    public WebView tutorialWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_menu);
        String deviceLanguage = Locale.getDefault().getLanguage();
        try {
            // A language xx has a tutorial when the tutorial folder lists xx-tutorial.min.html. A
            // missing file or an unreadable folder falls back to en.
            boolean hasTutorial = Arrays.asList(getAssets().list("tutorial")).contains(deviceLanguage + "-tutorial.min.html");
            language = hasTutorial ? deviceLanguage : "en";
        } catch (IOException e) {
            language = "en";
        }
        tutorialContainer = findViewById(R.id.tutorial_container);
        tutorialTitle = findViewById(R.id.tutorial_title);
        tutorialWebView = findViewById(R.id.tutorial_web_view);
        // The array order sets each action number, from play 0 to back 4, so reordering the array
        // changes what each button does.
        int[] buttons = {R.id.play_button, R.id.tutorial_button, R.id.rate_button, R.id.simulation_button, R.id.back_button};
        for (int i = 0; i < buttons.length; i++) {
            findViewById(buttons[i]).setOnClickListener(new GameMenuClickListener(this, i));
        }
        tutorialTitle.setOnTouchListener(new MenuTouchListener(this, 0));
    }
}
