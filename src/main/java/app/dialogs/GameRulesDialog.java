/*
 * Shows a title-less rules dialog with a single exit button. That button is wired to a
 * listeners.CloseClickListener that receives this dialog. Like the other dialogs, it widens its
 * window to full screen width on each resume.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import velrivan.blackjack.R;

public class GameRulesDialog extends androidx.fragment.app.DialogFragment {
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
        // Requested before inflation so that it comes before the dialog's content is set.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
         View view = inflater.inflate(R.layout.fragment_dialog_game_rules, container, false);

        // Exit button
        view.findViewById(R.id.exit_button).setOnClickListener(new listeners.CloseClickListener(this));

        return view;
    }
}
