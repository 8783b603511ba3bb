/*
 * Shows a title-less dialog for choosing a game mode. Its practice button is wired to
 * GameModeClickListener with action 0 and its normal-game button with action 1; the listener
 * starts the matching activity. Each time the fragment resumes, the window is stretched to full
 * screen width.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import velrivan.blackjack.R;

public class GameModeDialog extends androidx.fragment.app.DialogFragment {
    @Override
    public final void onResume() {
                super.onResume();
        getDialog().getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title-less feature must be requested before the dialog gets its content, so it comes
        // first.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_dialog_game_mode, container, false);
        // Practice game button
        view.findViewById(R.id.practice_game_mode_button).setOnClickListener(new GameModeClickListener(this, 0));

        // Normal game button
        view.findViewById(R.id.plain_game_mode_button).setOnClickListener(new GameModeClickListener(this, 1));


        return view;
    }
}
