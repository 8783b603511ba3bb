package app.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import velrivan.blackjack.R;

public class GameRulesDialog extends androidx.fragment.app.DialogFragment {
    @Override
    public final void A() {
                K = true;
        // Width -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the dialog is full-width with its
        // height wrapping its content.
        l0.getWindow().setLayout(
                -1,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
    }

    @Override
    public final View v(LayoutInflater inflater, ViewGroup container) {
        this.l0.requestWindowFeature(Window.FEATURE_NO_TITLE);
         View view = inflater.inflate(R.layout.fragment_dialog_game_rules, container, false);

        // Exit button
        view.findViewById(R.id.exit_button).setOnClickListener(new listeners.CloseClickListener(2, this));

        return view;
    }
}
