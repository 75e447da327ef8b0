/*
 * Runs a word-ordering quiz: a phrase's words are shuffled onto up to ten buttons, and the user
 * taps them in the phrase's order while its translation is shown as a prompt. onActivityCreated
 * wires the buttons and loads the word tables. Load_imageView picks and deals each phrase, and
 * Button_Click checks each tap against mywords and current_word_index, then deals the next phrase
 * when the success dialog's OK or Back closes it. The correct and wrong tallies carry over from
 * phrase to phrase; every ten answers they are offered for sharing and reset, and a menu icon
 * tracks the running total. onDestroyView sets stop_operation and drops the tables.
 */
package hosy.learnNewLanguage;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

public class WordsOrderFrag2 extends Fragment {

    /**
     * Set by onDestroyView so the phrase-picking loop in Load_imageView stops drawing once the
     * view is gone.
     */
    private boolean stop_operation = false;
    /**
     * Index of the last tapped button, or -1 before any tap.
     */
    private int button_prevoius = -1;
    private int correctanswer = 0;
    private int wronganswer = 0;
    /**
     * 0 while the current phrase has had no wrong tap, 1 after one; this makes each phrase count
     * once, as wrong on its first mistake or as correct only if completed with none.
     */
    private int selectstate = 0;
    /**
     * Word tables from Myclass.Get_words_all: row 1 holds the phrases, and row 0 at the same index
     * holds the key looked up in arr_trans for the prompt.
     */
    private String[][] arr;
    private String[][] arr_trans;
    /**
     * Index of the current phrase in arr[1].
     */
    private int word_index = 0;
    /**
     * Position in mywords of the next word the user must tap.
     */
    private int current_word_index = 0;
    /**
     * Words of the current phrase in their correct order, which Button_Click checks against; the
     * buttons show a shuffled copy.
     */
    private String[] mywords;
    private int word_lenght = 10;
    /**
     * Results menu item, kept so Load_imageView can update its progress icon; null until the
     * options menu is created.
     */
    private MenuItem item_result = null;

    public static WordsOrderFrag2 newInstance(String type, String language) {
        WordsOrderFrag2 f = new WordsOrderFrag2();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.words_order_layout2, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).Set_title("");
        ((MainActivity) getActivity()).EnableBackButton(true);
        final float text_size = MyApp.font_size;
        // Views are found through the activity, so this relies on the fragment's layout already
        // being attached.
        final TextView textview1 = getActivity().findViewById(R.id.textview1);
        final TextView textview2 = getActivity().findViewById(R.id.textview2);
        final Button btnbutton0 = getActivity().findViewById(R.id.btnButton0);
        final Button btnbutton1 = getActivity().findViewById(R.id.btnButton1);
        final Button btnbutton2 = getActivity().findViewById(R.id.btnButton2);
        final Button btnbutton3 = getActivity().findViewById(R.id.btnButton3);
        final Button btnbutton4 = getActivity().findViewById(R.id.btnButton4);
        final Button btnbutton5 = getActivity().findViewById(R.id.btnButton5);
        final Button btnbutton6 = getActivity().findViewById(R.id.btnButton6);
        final Button btnbutton7 = getActivity().findViewById(R.id.btnButton7);
        final Button btnbutton8 = getActivity().findViewById(R.id.btnButton8);
        final Button btnbutton9 = getActivity().findViewById(R.id.btnButton9);
        stop_operation = false;
        // Array order matters: slot i is the button whose listener passes index i to Button_Click,
        // and Load_imageView fills slots from 0 upward.
        final Button[] button_arr = {btnbutton0, btnbutton1, btnbutton2, btnbutton3, btnbutton4, btnbutton5, btnbutton6, btnbutton7, btnbutton8, btnbutton9};
        for (int i = 0; i < button_arr.length; i++) {
            Myclass.SetTextSize(button_arr[i], text_size);
        }
        btnbutton0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Button_Click(0, button_arr, textview1, textview2, text_size);
            }
        });
        btnbutton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Button_Click(1, button_arr, textview1, textview2, text_size);
            }
        });
        btnbutton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Button_Click(2, button_arr, textview1, textview2, text_size);
            }
        });
        btnbutton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Button_Click(3, button_arr, textview1, textview2, text_size);
            }
        });
        btnbutton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Button_Click(4, button_arr, textview1, textview2, text_size);
            }
        });
        btnbutton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Button_Click(5, button_arr, textview1, textview2, text_size);
            }
        });
        btnbutton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Button_Click(6, button_arr, textview1, textview2, text_size);
            }
        });
        btnbutton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Button_Click(7, button_arr, textview1, textview2, text_size);
            }
        });
        btnbutton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Button_Click(8, button_arr, textview1, textview2, text_size);
            }
        });
        btnbutton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Button_Click(9, button_arr, textview1, textview2, text_size);
            }
        });
        try {
            Myclass.SetTextSize(textview1, (2 + text_size));
            textview2.setHint(MyApp.Type_a_phrase);
            Myclass.SetTextSize(textview2, text_size);
            // Both tables must be loaded before Load_imageView, which reads arr[1] for phrases and
            // arr_trans for the prompt; any exception here is caught and ignored.
            arr = Myclass.Get_words_all(getActivity(), false, 1000, 1);
            arr_trans = Myclass.Get_words_all(getActivity(), true, 1000, 1);
            Load_imageView(button_arr, textview1, textview2);
        } catch (Exception e) {
        }
    }

    /**
     * Handles a tap on button myindex: a tap matching the next expected word is appended to
     * textview2 and marked green, a wrong tap is marked red and scored, and the last word opens
     * the success dialog.
     */
    public void Button_Click(final int myindex, final Button button_arr[], final TextView textview1, final TextView textview2, final float mytext_size) {
        try {
            // Restores the previously tapped button to the default colour, so only the latest tap
            // stays marked green or red.
            if (button_prevoius != -1)
                button_arr[button_prevoius].setBackgroundColor(getResources().getColor(R.color.alert_text_color));
            button_prevoius = myindex;
            // Once every word is placed, taps are ignored until the dialog's OK or Back deals a new
            // phrase and resets current_word_index.
            if (current_word_index < mywords.length) {
                // Matching is by button text, so when a phrase repeats a word, either button
                // showing it is accepted at that position.
                if (button_arr[myindex].getText().equals(mywords[current_word_index])) {
                    textview2.setText(textview2.getText() + " " + button_arr[myindex].getText().toString());
                    current_word_index++;
                    button_arr[myindex].setBackgroundColor(getResources().getColor(R.color.medium_sea_green));
                    if (current_word_index >= mywords.length) {
                        if (selectstate == 0) correctanswer++;
                        if (Myclass.Get_voice(getActivity()))
                            ((MainActivity) getActivity()).Player1_play("correctanswer");
                        // The dialog shows the full phrase and is not dismissed by touching
                        // outside, so the next phrase is dealt through OK, or through the cancel
                        // handler when Back closes it.
                        AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
                        alert.setCanceledOnTouchOutside(false);
                        alert.setTitle(MyApp.The_correct_answer);
                        alert.setIcon(R.drawable.correct_answer);
                        alert.setMessage(arr[1][word_index]);
                        alert.setButton(AlertDialog.BUTTON_POSITIVE, MyApp.Ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Load_imageView(button_arr, textview1, textview2);
                                button_arr[myindex].setBackgroundColor(button_arr[myindex].getResources().getColor(R.color.alert_text_color));
                            }
                        });
                        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                Load_imageView(button_arr, textview1, textview2);
                                button_arr[myindex].setBackgroundColor(button_arr[myindex].getResources().getColor(R.color.alert_text_color));
                            }
                        });
                        alert.show();
                        // The dialog's button and message views exist only after show(), so they
                        // are sized here.
                        Myclass.SetTextSize(alert.findViewById(android.R.id.button1), mytext_size);
                        Myclass.SetTextSize(alert.findViewById(android.R.id.message), mytext_size);
                        ((Button) alert.findViewById(android.R.id.button1)).setTextColor(getActivity().getResources().getColor(R.color.alert_text_color));
                    }
                } else {
                    button_arr[myindex].setBackgroundColor(getResources().getColor(R.color.myred));
                    if (Myclass.Get_voice(getActivity()))
                        ((MainActivity) getActivity()).Player1_play("wronganwser");
                    // Only the first mistake per phrase adds to wronganswer; selectstate then
                    // blocks both further wrong counts and the correct count.
                    if (selectstate == 0) wronganswer++;
                    selectstate = 1;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Deals the next phrase: closes a finished ten-answer round, updates the progress icon, then
     * picks a phrase, shows its translation and puts its shuffled words on the first buttons,
     * hiding the rest. Called first from onActivityCreated and then from each success dialog.
     */
    protected void Load_imageView(final Button button_arr[], TextView textview1, TextView textview2) {
        try {
            if (getActivity() == null) return;

            // Each phrase adds at most one to the total, and this check runs before every deal, so
            // the total lands on exactly 10 here, e.g. 7 correct and 3 wrong, before both counters
            // reset.
            if ((wronganswer + correctanswer) == 10) {
                Myclass.show_share_dialog(getActivity(), MyApp.Share_your_results_with_friends,
                        MyApp.Correct_answers + "=" + String.valueOf(correctanswer) + "\n" + MyApp.Wrong_answers + "=" + String.valueOf(wronganswer) + "\n" + MyApp.Total_answers + "=" + String.valueOf(wronganswer + correctanswer));
                wronganswer = 0;
                correctanswer = 0;
            }
            if (item_result != null) {
                // The icon number is the total plus one: after 3 answers ic_4 is shown. A total of
                // 10 has already been reset to 0 above.
                switch (wronganswer + correctanswer) {
                    case 0:
                        item_result.setIcon(R.drawable.ic_1);
                        break;
                    case 1:
                        item_result.setIcon(R.drawable.ic_2);
                        break;
                    case 2:
                        item_result.setIcon(R.drawable.ic_3);
                        break;
                    case 3:
                        item_result.setIcon(R.drawable.ic_4);
                        break;
                    case 4:
                        item_result.setIcon(R.drawable.ic_5);
                        break;
                    case 5:
                        item_result.setIcon(R.drawable.ic_6);
                        break;
                    case 6:
                        item_result.setIcon(R.drawable.ic_7);
                        break;
                    case 7:
                        item_result.setIcon(R.drawable.ic_8);
                        break;
                    case 8:
                        item_result.setIcon(R.drawable.ic_9);
                        break;
                    case 9:
                        item_result.setIcon(R.drawable.ic_10);
                        break;
                }
            }

            mywords = null;
            // pick a random phrase of 3 to 10 words, one word per button
            while (!stop_operation) {
                // Draws until a phrase fits; the loop also ends if stop_operation is set, leaving
                // the last drawn phrase in mywords.
                word_index = (int) (Math.random() * arr[1].length);
                mywords = arr[1][word_index].split(" ");
                if (mywords.length >= 3 && mywords.length <= 10) {
                    break;
                }
            }
            // The prompt is the translation found in arr_trans for the key arr[0][word_index],
            // matching the phrase's index.
            textview1.setText(Myclass.find_trans_in_arr(arr_trans, arr[0][word_index]));

            textview2.setText("");
            current_word_index = 0;
            // Button texts come from the shuffled words; a phrase has at most 10 words, so the ten
            // button slots always suffice.
            mywords = Myclass.Array_shuffle(mywords);
            int i;
            for (i = 0; i < mywords.length; i++) {
                button_arr[i].setText(mywords[i]);
                button_arr[i].setVisibility(View.VISIBLE);
                button_arr[i].setBackgroundColor(getResources().getColor(R.color.alert_text_color));
            }
            // Unused buttons are made INVISIBLE rather than GONE, so they keep their space in the
            // layout.
            for (int i2 = mywords.length; i2 < button_arr.length; i2++) {
                button_arr[i2].setVisibility(View.INVISIBLE);
            }
            // Re-splits the phrase so mywords holds the correct order for Button_Click, whatever
            // the shuffle did to the earlier array.
            mywords = arr[1][word_index].split(" ");
            // A new phrase starts with no mistake recorded.
            selectstate = 0;
        } catch (Exception e) {
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu,
                                    MenuInflater inflater) {
        inflater.inflate(R.menu.result_meneimg, menu);
        // Stored so Load_imageView can set the progress icon; the voice icon reflects the saved
        // sound setting.
        item_result = menu.findItem(R.id.menu_resultImg);
        MenuItem item_voice = menu.findItem(R.id.menu_voice);
        if (Myclass.Get_voice(getActivity()))
            item_voice.setIcon(R.drawable.ic_voice);
        else
            item_voice.setIcon(R.drawable.ic_mute);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_star:
                Myclass.request_stars(getActivity(), true);
                return true;
            case R.id.menu_resultImg:
                // Shows the running tally of the current ten-answer round.
                Myclass.Show_message(getActivity(), "", MyApp.Correct_answers + "=" + String.valueOf(correctanswer) + "\n" + MyApp.Wrong_answers + "=" + String.valueOf(wronganswer) + "\n" + MyApp.Total_answers + "=" + String.valueOf(wronganswer + correctanswer));
                return true;
            case R.id.menu_voice:
                // Flips the saved sound setting, which Button_Click checks before playing a sound,
                // and switches the icon to match.
                if (!Myclass.Get_voice(getActivity())) {
                    item.setIcon(R.drawable.ic_voice);
                    Myclass.Set_voice(true, getActivity());
                } else {
                    item.setIcon(R.drawable.ic_mute);
                    Myclass.Set_voice(false, getActivity());
                }
                return true;
            case R.id.menu_share:
                Myclass.request_share(getActivity(), true);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onDestroyView() {
        // Set first so a running phrase-picking loop stops.
        stop_operation = true;
        ((MainActivity)getActivity()).killMediaPlayer();

        // The tables are dropped with the view; onActivityCreated loads them again when the
        // fragment's view is created anew.
        if (arr != null) {
            if (arr[0] != null)
                arr[0] = null;
            if (arr[1] != null)
                arr[1] = null;
            arr = null;
        }
        if (arr_trans != null) {
            if (arr_trans[0] != null)
                arr_trans[0] = null;
            if (arr_trans[1] != null)
                arr_trans[1] = null;
            arr_trans = null;
        }
        if (item_result != null)
            item_result = null;
        if (mywords != null)
            mywords = null;
        super.onDestroyView();
    }

}
