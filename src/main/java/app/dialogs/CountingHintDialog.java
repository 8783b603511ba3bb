package app.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import velrivan.blackjack.R;

public class CountingHintDialog extends androidx.fragment.app.DialogFragment {
    @Override
    public final void A() {
                K = true;
        l0.getWindow().setLayout(
                -1,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
    }

    @Override
    public final View v(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_dialog_counting_hint, container, false);

        // A stored 0 decks left is shown as 1, so the hint never shows zero decks. The key is read
        // twice, once for the check and once for the value.
        int numberOfDecksLeft = n.getInt("NUMBER_OF_DECKS_LEFT") == 0 ? 1 : n.getInt("NUMBER_OF_DECKS_LEFT");
        ((TextView) view.findViewById(R.id.running_count)).setText(String.valueOf(n.getInt("RUNNING_COUNT")));
        ((TextView) view.findViewById(R.id.true_count)).setText(o().getString(R.string.true_count, n.getFloat("TRUE_COUNT")));
        ((TextView) view.findViewById(R.id.number_of_decks_left)).setText(o().getString(R.string.number_of_decks_left, numberOfDecksLeft));
        return view;
    }
}
