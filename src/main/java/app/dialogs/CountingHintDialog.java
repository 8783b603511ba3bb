/*
 * Shows a counting hint dialog. It reads a running count, a true count and a number of decks left
 * from the fragment's arguments and writes them into three text views. The arguments bundle has to
 * be set before the dialog is created, because getArguments() is dereferenced directly.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import velrivan.blackjack.R;

public class CountingHintDialog extends androidx.fragment.app.DialogFragment {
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
        View view = inflater.inflate(R.layout.fragment_dialog_counting_hint, container, false);

        // A count of 0 is shown as 1. getInt also returns 0 when the key is missing. For example,
        // 0 decks left displays as 1, while 3 stays 3; the float true count is passed unchanged to
        // its format string.
        int numberOfDecksLeft = getArguments().getInt("NUMBER_OF_DECKS_LEFT") == 0 ? 1 : getArguments().getInt("NUMBER_OF_DECKS_LEFT");
        ((TextView) view.findViewById(R.id.running_count)).setText(String.valueOf(getArguments().getInt("RUNNING_COUNT")));
        ((TextView) view.findViewById(R.id.true_count)).setText(getResources().getString(R.string.true_count, getArguments().getFloat("TRUE_COUNT")));
        ((TextView) view.findViewById(R.id.number_of_decks_left)).setText(getResources().getString(R.string.number_of_decks_left, numberOfDecksLeft));
        return view;
    }
}
