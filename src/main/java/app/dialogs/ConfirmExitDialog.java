/*
 * Shows a title-less confirmation dialog whose two buttons share one ConfirmExitClickListener
 * class, told apart by an action code: 0 for try again, 1 for exit. The dialog window is stretched
 * to full screen width each time the fragment resumes.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import velrivan.blackjack.R;

public class ConfirmExitDialog extends androidx.fragment.app.DialogFragment {
    @Override
    public final void onResume() {
                super.onResume();
        // The layout is set in onResume because the dialog window exists by then; calling
        // getDialog() on a fragment with no dialog would throw here.
        getDialog().getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window feature has to be requested before the dialog's content is added, so it comes
        // before the layout is returned.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_dialog_confirm_game_exit, container, false);

        // Try again button
        view.findViewById(R.id.try_again_button).setOnClickListener(new ConfirmExitClickListener(this, 0));

        // Exit button
        view.findViewById(R.id.exit_button).setOnClickListener(new ConfirmExitClickListener(this, 1));

        return view;
    }
}
