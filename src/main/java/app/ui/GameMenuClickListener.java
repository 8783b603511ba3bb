/*
 * Handles menu button clicks by action code. Code 0 shows the game mode dialog. Code 1 loads the
 * tutorial page for the current language and shows its container. Code 2 opens the app's store
 * page, code 3 starts the simulation activity, and any other code acts as a back press.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.dialogs.GameModeDialog;
import velrivan.blackjack.GameMenuActivity;
import velrivan.blackjack.SimulationGameActivity;

public final class GameMenuClickListener implements View.OnClickListener {
    public final GameMenuActivity activity;
    public final int action;

    public GameMenuClickListener(GameMenuActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    public final void onClick(View view) {
        switch (action) {
            case 0:
                DialogFragment gameModeDialog = new GameModeDialog();
                // The dialog is shown only while the fragment manager has not saved its state;
                // otherwise the click does nothing.
                if (!activity.getSupportFragmentManager().isStateSaved()) {
                    gameModeDialog.show(activity.getSupportFragmentManager(), "GameMode");
                    return;
                }
                return;
            case 1:
                // The asset name is built from the language; for example, language "en" loads
                // tutorial/en-tutorial.min.html.
                activity.tutorialWebView.loadUrl("file:///android_asset/tutorial/" + activity.language + "-tutorial.min.html");
                activity.tutorialContainer.setVisibility(View.VISIBLE);
                return;
            case 2:
                String packageName = activity.getPackageName();
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    return;
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    return;
                }
            case 3:
                activity.startActivity(new Intent(activity, SimulationGameActivity.class));
                return;
            default:
                activity.onBackPressed();
                return;
        }
    }
}
