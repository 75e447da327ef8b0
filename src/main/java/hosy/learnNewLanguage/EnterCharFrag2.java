/*
 * Runs a fill-in-the-letters quiz: a random long entry from Myclass.Get_miss_words_all is shown
 * with six of its characters replaced by '-', and those six characters are put on six buttons.
 * Load_imageView picks the word and sets up the buttons and text, and Button_Click checks each
 * press against the next hidden position. A completed word shows a dialog whose OK, or Back, loads
 * the next word. The fields carry this state between the two methods, plus correct and wrong
 * counts that drive a menu progress icon and reset after ten words. onActivityCreated must fill
 * arr before the first word can load.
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

public class EnterCharFrag2 extends Fragment {

    /**
     * Position of the last pressed button, or -1 before any press; its colour is reset on the next
     * press.
     */
    private int button_prevoius=-1;
    private int correctanswer = 0;
    private int wronganswer = 0;
    /**
     * 0 while the current word has had no wrong press and 1 after one. Only the first mistake per
     * word is counted, and a word that had one is never counted correct.
     */
    private int selectstate=0;
    private int word_index=-1;
    /**
     * Number of hidden positions filled so far. It indexes chars_index, and reaching 6 means the
     * word is done.
     */
    private int current_char_index=0;
    private String[] arr;
    /**
     * Letters shown on the buttons, in the order they were drawn. "" marks an unused slot so
     * str_in_array can reject repeats.
     */
    private String[] mywords=new String[6];
    /**
     * Positions in native_word of the hidden letters, -1 when unused. After Load_imageView they
     * are in the order sort_array returns, which need not match mywords.
     */
    private int[] chars_index=new int[6];
    /**
     * native_word with the hidden positions replaced by '-'. Letters are written back one by one
     * as they are found.
     */
    private String modified_word;
    private String native_word;
    /**
     * Progress icon item, set in onCreateOptionsMenu. It is null until the menu exists, so
     * Load_imageView checks it first.
     */
    private MenuItem item_result=null;

    public static EnterCharFrag2 newInstance(String param1, String param2) {
        EnterCharFrag2 fragment = new EnterCharFrag2();
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public android.view.View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        android.view.View view = layoutInflater.inflate(R.layout.enter_char_layout, viewGroup, false);
        TextView txtview1 = view.findViewById(R.id.textview1);
        ViewGroup.LayoutParams params = txtview1.getLayoutParams();
        // The word text takes a third of the screen height; for example, 1920 px gives 640.
        params.height = (int) (MyApp.scr_height_pix/3.0);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).Set_title("");
        ((MainActivity) getActivity()).EnableBackButton(true);
        final float text_size = MyApp.font_size;
        // The buttons are looked up through the activity, which works because the fragment's view
        // is attached by the time onActivityCreated runs.
        final Button btn1 =getActivity().findViewById(R.id.button0);
        final Button btn2 =getActivity().findViewById(R.id.button1);
        final Button btn3 =getActivity().findViewById(R.id.button2);
        final Button btn4 =getActivity().findViewById(R.id.button3);
        final Button btn5 =getActivity().findViewById(R.id.button4);
        final Button btn6 =getActivity().findViewById(R.id.button5);
        final TextView txtview1=getActivity().findViewById(R.id.textview1);
        // Array order ties each button to the index its listener passes and to slot i of mywords
        // in Load_imageView.
        final Button[] button_arr = {btn1,btn2,btn3,btn4,btn5,btn6};
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button_Click(0,button_arr,txtview1,text_size);
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button_Click(1,button_arr,txtview1,text_size);
            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button_Click(2,button_arr,txtview1,text_size);
            }
        });
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button_Click(3,button_arr,txtview1,text_size);
            }
        });
        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button_Click(4,button_arr,txtview1,text_size);
            }
        });
        btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button_Click(5,button_arr,txtview1,text_size);
            }
        });
        try{
            // The word text is drawn 3 units and the buttons 4 units above the base font size.
            Myclass.SetTextSize(txtview1,text_size+3);
            Myclass.SetTextSize(btn1,text_size+4);
            Myclass.SetTextSize(btn2,text_size+4);
            Myclass.SetTextSize(btn3,text_size+4);
            Myclass.SetTextSize(btn4,text_size+4);
            Myclass.SetTextSize(btn5,text_size+4);
            Myclass.SetTextSize(btn6,text_size+4);
            // If anything here throws, the exception is swallowed, arr may stay unset and no word
            // is loaded.
            arr = Myclass.Get_miss_words_all(getActivity());
            // onDestroyView drops these, so a view that is made again gets new ones.
            mywords=new String[6];
            chars_index=new int[6];
            Load_imageView(button_arr,txtview1);
        }catch (Exception e){return;}
    }

    /**
     * Handles a press on button myindex by comparing its text with the character at the next
     * hidden position in chars_index. A match writes that character back into modified_word and
     * advances current_char_index. A mismatch turns the button red and counts a wrong answer once
     * per word. For example, if chars_index starts {2,5,…}, the first accepted press is whichever
     * button shows native_word.charAt(2).
     */
    public void Button_Click(final int myindex,final Button[] button_arr,final TextView txtview1,final float text_size){
        try {
            // The previous button gets its normal colour back before this one is marked.
            if(button_prevoius!=-1)
                button_arr[button_prevoius].setBackgroundColor(getResources().getColor(R.color.alert_text_color));
            button_prevoius=myindex;
            // Once all six are found, presses only reset the previous button's colour until the
            // next word loads.
            if(current_char_index<chars_index.length) {
                if (button_arr[myindex].getText().equals(String.valueOf(native_word.charAt(chars_index[current_char_index])))) {
                    StringBuilder builder = new StringBuilder(modified_word);
                    // Only this one position is restored. Other occurrences of the same letter are
                    // left as they are.
                    builder.setCharAt(chars_index[current_char_index],native_word.charAt(chars_index[current_char_index]));
                    modified_word = builder.toString();
                    txtview1.setText(modified_word);
                    current_char_index++;
                    button_arr[myindex].setBackgroundColor(getResources().getColor(R.color.medium_sea_green));
                    if(current_char_index>=chars_index.length) {
                        // With selectstate 0 the word had no wrong press. Otherwise, e.g. one
                        // wrong press and then all correct, neither count changes here.
                        if (selectstate == 0)
                            correctanswer++;
                        if (Myclass.Get_voice(getActivity()))
                            ((MainActivity) getActivity()).Player1_play("correctanswer");
                        AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
                        // Touching outside does not dismiss it; the next word is loaded from the
                        // OK handler, or from the cancel handler when Back closes it.
                        alert.setCanceledOnTouchOutside(false);
                        alert.setTitle(MyApp.The_correct_answer);
                        alert.setIcon(R.drawable.correct_answer);
                        alert.setMessage(arr[word_index]);
                        alert.setButton(DialogInterface.BUTTON_POSITIVE,MyApp.Ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Load_imageView(button_arr, txtview1);
                                button_arr[myindex].setBackgroundColor(button_arr[myindex].getResources().getColor(R.color.alert_text_color));
                            }
                        });
                        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                Load_imageView(button_arr, txtview1);
                                button_arr[myindex].setBackgroundColor(button_arr[myindex].getResources().getColor(R.color.alert_text_color));
                            }
                        });
                        alert.show();
                        // The dialog's views exist only after show(), so they are looked up here.
                        // android.R.id.button1 is the positive button.
                        Button ButtonOne = alert.findViewById(android.R.id.button1);
                        Myclass.SetTextSize(ButtonOne,text_size);
                        TextView txt_message  = alert.findViewById(android.R.id.message);
                        Myclass.SetTextSize(txt_message,text_size);
                        ButtonOne.setTextColor(getActivity().getResources().getColor(R.color.alert_text_color));
                    }//end of current_char_index>=chars_index.length
                } else {
                    button_arr[myindex].setBackgroundColor(getResources().getColor(R.color.myred));
                    if (Myclass.Get_voice(getActivity()))
                        ((MainActivity) getActivity()).Player1_play("wronganwser");
                    if(selectstate==0)
                        wronganswer++;
                    // Further wrong presses on this word no longer add to wronganswer.
                    selectstate=1;
                }
            }//end of if(current_char_index<chars_index.length)
        }catch (Exception e){return;}
    }//end of Button_Click

    /**
     * Ends a round when ten words have been counted, updates the progress icon, then picks a new
     * word and hides six of its characters. It returns at once if the fragment is no longer
     * attached to an activity, as can happen when the dialog's OK arrives late.
     */
    protected void Load_imageView(final  Button[] button_arr,final TextView txtview1){
        try{
            if(getActivity()==null)
                return;
            // After ten counted words, e.g. 7 correct and 3 wrong, the share dialog shows the
            // totals. Both counts then go back to zero, so the icon below shows ic_1 again.
            if ((wronganswer + correctanswer) == 10) {
                Myclass.show_share_dialog(getActivity(), MyApp.Share_your_results_with_friends,MyApp.Correct_answers+"=" + String.valueOf(correctanswer) +"\n"+
                        MyApp.Wrong_answers+"=" + String.valueOf(wronganswer) +"\n"+
                        MyApp.Total_answers+"=" + String.valueOf(wronganswer + correctanswer));
                wronganswer = 0;
                correctanswer = 0;
            }
            // Shows icon ic_(n+1) for n words counted so far, where n is 0 to 9.
            if (item_result != null)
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
            // Clears the slots so str_in_array does not match letters from the previous word.
            for (int i=0;i<mywords.length;i++) {
                mywords[i] = "";
                chars_index[i]=-1;
            }
            // Starts at a random entry and scans forward to one of at least 15 characters with no
            // '-'. The length is measured before trim. Excluding '-' keeps every dash in the
            // displayed text a hidden letter.
            word_index = (int) (Math.random() * arr.length);
            while (arr[word_index].length() < 15 || arr[word_index].contains("-") ) {
                word_index++;
                if (word_index >= arr.length)
                    word_index = 0;
            }
            native_word = arr[word_index].trim();
            modified_word = native_word;
            current_char_index=0;
            int counter1 =0;
            // pick six distinct, non-space characters and hide them in the word
            while(counter1<6) {
                int word_charat= (int)(Math.random() * native_word.length());
                // A position is taken only if its letter is not already in mywords and is not a
                // space, so each button shows a different letter. Other occurrences of a drawn
                // letter stay visible.
                if (!Myclass.str_in_array(mywords,String.valueOf(native_word.charAt(word_charat)))&&native_word.charAt(word_charat)!=' ' ) {
                    mywords[counter1] = String.valueOf(native_word.charAt(word_charat));
                    chars_index[counter1]=word_charat;
                    // Replaces exactly one character, so the length is kept and chars_index
                    // positions stay valid in modified_word.
                    modified_word = modified_word.substring(0,word_charat) + "-"  + modified_word.substring(word_charat + 1);
                    counter1++;
                }
            }
            // Button_Click walks chars_index in the order returned here, which sets the order the
            // blanks must be filled. mywords is not reordered, so the buttons still show letters
            // in the order they were drawn.
            chars_index=Myclass.sort_array(chars_index);
            for (int i = 0; i <6; i++) {
                button_arr[i].setText(mywords[i]);
                button_arr[i].setBackgroundColor(getResources().getColor(R.color.alert_text_color));
            }
            txtview1.setText(modified_word);
            // The new word starts with no recorded mistake.
            selectstate = 0;
        }catch (Exception e){return;}
    }//end of Load_imageView

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.result_meneimg, menu);
        // Kept so Load_imageView can change this item's icon as words are counted.
        item_result = menu.findItem(R.id.menu_resultImg);
        MenuItem voice = menu.findItem(R.id.menu_voice);
        // The voice icon follows the setting stored through Myclass.
        if (Myclass.Get_voice(getActivity()))
            voice.setIcon(R.drawable.ic_voice);
        else {
            voice.setIcon(R.drawable.ic_mute);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean  onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_share:
                Myclass.request_share(getActivity(),true);
                return true;
            case R.id.menu_star:
                Myclass.request_stars(getActivity(),true);
                return true;
            case R.id.menu_resultImg:
                // Shows the current counts without resetting them.
                Myclass.Show_message(getActivity(),"", MyApp.Correct_answers+"=" + String.valueOf(correctanswer)
                        +"\n"+ MyApp.Wrong_answers+"=" + String.valueOf(wronganswer)+
                        "\n"+ MyApp.Total_answers+"=" + String.valueOf(wronganswer+correctanswer));
                return true;
            case R.id.menu_voice:
                // Flips the stored voice setting and updates the icon to match.
                if (!Myclass.Get_voice(getActivity())) {
                    item.setIcon(R.drawable.ic_voice);
                    Myclass.Set_voice(true,getActivity());
                } else {
                    item.setIcon(R.drawable.ic_mute);
                    Myclass.Set_voice(false,getActivity());
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        ((MainActivity) getActivity()).killMediaPlayer();
        if(arr!=null)
            arr = null;
        if(mywords!=null)
            mywords = null;
        if(chars_index!=null)
            chars_index=null;
        modified_word = null;
        if (item_result != null) {
            item_result = null;
        }

        super.onDestroyView();
    }
}
