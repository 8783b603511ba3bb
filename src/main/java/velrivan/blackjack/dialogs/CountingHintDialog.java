/*
 * Shows a title-less dialog reporting the practice activity's running count and its true count
 * rounded to two decimals, and stretches the window to full width on resume.
 */
package velrivan.blackjack.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import velrivan.blackjack.PracticeGameActivity;
import velrivan.blackjack.R;

public class CountingHintDialog extends DialogFragment {

    public CountingHintDialog(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The title feature must be requested before the window content is set, so this runs
        // before the view is built.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view =  inflater.inflate(R.layout.fragment_dialog_counting_hint, container, false);

        TextView currentCount = view.findViewById(R.id.current_count);

        PracticeGameActivity practiceGameActivity = (PracticeGameActivity)getActivity();

        // Without an activity the label keeps the layout's own text.
        if(practiceGameActivity != null){
            currentCount.setText(getString(R.string.running_count,
                    practiceGameActivity.getRunningCount(),
                    String.format("%.2f", practiceGameActivity.getTrueCount())));
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


}
