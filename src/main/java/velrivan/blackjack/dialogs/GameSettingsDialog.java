/*
 * Lets the player edit the table settings held by a GameSettings object: a radio group picks the
 * deck count, one seek bar sets the penetration percent (50 to 100) and another the starting money
 * (10 to 1000). Each widget change goes to GameSettings as a pending value. Cancel drops those
 * values, Apply saves them and asks the activity to reshuffle, and Restore default saves the
 * defaults and reshuffles. The widgets get the stored values before their listeners are attached,
 * so opening the dialog queues nothing. The exit and rules buttons hand control back to the
 * activity.
 */
package velrivan.blackjack.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import velrivan.blackjack.GameActivity;
import velrivan.blackjack.GameSettings;
import velrivan.blackjack.PracticeGameActivity;
import velrivan.blackjack.R;

public class GameSettingsDialog extends DialogFragment {

    GameSettings gameSettings;
    static final int MIN_PENETRATION = 50;
    static final int MAX_MONEY = 1000;

    public GameSettingsDialog(GameSettings gameSettings){
        this.gameSettings = gameSettings;
    }

    /**
     * The framework recreates the dialog through this constructor; onCreateView then loads the
     * settings again for the new activity.
     */
    public GameSettingsDialog(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // When recreated through the empty constructor there is no settings object, so one is
        // built for the current activity and loaded; the map reads below unbox its values and need
        // it loaded.
        if(gameSettings == null){
            gameSettings = new GameSettings((GameActivity) getActivity());
            gameSettings.loadSettings();
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view =  inflater.inflate(R.layout.fragment_dialog_game_settings, container, false);

        RadioGroup radioGroup = view.findViewById(R.id.number_of_decks_radio_group);

        SeekBar penetrationBar = view.findViewById(R.id.penetration_seek_bar);
        SeekBar money = view.findViewById(R.id.player_money_seek_bar);

        final TextView penetration = view.findViewById(R.id.penetration_label);
        final TextView playerMoney = view.findViewById(R.id.player_money_label);

        final TextView warning = view.findViewById(R.id.warning);

        // Both bars start at 0, so the floors of 50 percent and 10 money are enforced in the
        // listeners below.
        penetrationBar.setMax(100);
        money.setMax(MAX_MONEY);

        int penetrationValue = gameSettings.getSettingsMap().get(GameSettings.PENETRATION);
        int moneyValue = gameSettings.getSettingsMap().get(GameSettings.MONEY);
        int decksValue  = gameSettings.getSettingsMap().get(GameSettings.NUMBER_OF_DECKS);

        // These calls come before the listeners exist, so they move the widgets without queuing
        // any pending setting; attaching the listeners first would make Apply save unchanged
        // values.
        penetrationBar.setProgress(penetrationValue);
        penetration.setText(getResources().getString(R.string.deck_penetration, penetrationValue));
        money.setProgress(moneyValue);
        playerMoney.setText(getResources().getString(R.string.money_on_start, moneyValue));

        radioGroup.check(getDecksRadioId(decksValue));

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Starts at 1 so an unknown button id still yields a valid deck count.
                int decks = 1;

                switch (i){
                    case R.id.radio_1_deck:
                        decks = 1;
                        break;
                    case R.id.radio_2_decks:
                        decks = 2;
                        break;
                    case R.id.radio_3_decks:
                        decks = 3;
                        break;
                    case R.id.radio_4_decks:
                        decks = 4;
                        break;
                    case R.id.radio_6_decks:
                        decks = 6;
                        break;
                    case R.id.radio_8_decks:
                        decks = 8;
                        break;
                }

                gameSettings.setSetting(GameSettings.NUMBER_OF_DECKS, decks);

                // Only the practice activity shows the warning, for any choice under 4 decks;
                // elsewhere its visibility stays as the layout sets it.
                if(getActivity() != null  && getActivity() instanceof PracticeGameActivity){
                    if(decks < 4){
                        warning.setVisibility(View.VISIBLE);
                    }else{
                        warning.setVisibility(View.GONE);
                    }
                }

            }
        });
        
        penetrationBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
           @Override
           public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

               // Values under the floor snap back: dragging to 30 moves the bar to 50, and the
               // label and pending value both read 50. The setProgress call fires this listener
               // again with 50, which passes the check.
               if(progress < MIN_PENETRATION){
                   progress = MIN_PENETRATION;
                   seekBar.setProgress(MIN_PENETRATION);
               }

               penetration.setText(getResources().getString(R.string.deck_penetration, progress));
               gameSettings.setSetting(GameSettings.PENETRATION, progress);

           }

           @Override
           public void onStartTrackingTouch(SeekBar seekBar) {

           }

           @Override
           public void onStopTrackingTouch(SeekBar seekBar) {

           }
       });


        money.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Same clamp for money with a floor of 10, so a starting amount below 10 is never
                // queued.
                if(progress < 10){
                    progress = 10;
                    seekBar.setProgress(10);
                }

                playerMoney.setText(getResources().getString(R.string.money_on_start, progress));
                gameSettings.setSetting(GameSettings.MONEY, progress);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        view.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gameSettings.cancelChanges();
                dismiss();
            }
        });

        view.findViewById(R.id.apply_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // saveSettings returns false when nothing changed, so the dialog stays open and no
                // reshuffle happens.
                boolean save = gameSettings.saveSettings();
                if(save) {
                    if (getActivity() != null){
                        ((GameActivity) getActivity()).reshuffleDeck();
                    }
                    dismiss();
                }
            }
        });

        view.findViewById(R.id.restore_default_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Defaults are saved only while an activity exists, yet the dialog closes either
                // way.
                if (getActivity() != null){
                    gameSettings.restoreDefault();
                    ((GameActivity) getActivity()).reshuffleDeck();
                }
                dismiss();
            }
        });

        view.findViewById(R.id.exit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is not dismissed here.
                if (getActivity() != null){
                    ((GameActivity) getActivity()).showExitDialog();
                }
            }
        });

        view.findViewById(R.id.game_rules_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses without saving or cancelling, so pending edits stay in the settings
                // object.
                GameActivity gameActivity = (GameActivity) getActivity();
                if(gameActivity != null){
                    gameActivity.openGameRulesDialog();
                }
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Width fills the screen and height wraps the content; this is applied on every resume.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }



    /**
     * Maps a stored deck count to its radio button; default shares the 1-deck branch, so a count
     * with no button, such as 5, selects the 1-deck option.
     */
    int getDecksRadioId(int decksValue){
        int id;

        switch (decksValue){
            default:
            case 1:
                id = R.id.radio_1_deck;
                break;
            case 2:
                id = R.id.radio_2_decks;
                break;
            case 3:
                id = R.id.radio_3_decks;
                break;
            case 4:
                id = R.id.radio_4_decks;
                break;
            case 6:
                id = R.id.radio_6_decks;
                break;
            case 8:
                id = R.id.radio_8_decks;
                break;
        }

        return id;
    }
}
