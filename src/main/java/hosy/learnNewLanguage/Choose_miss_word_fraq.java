/*
 * Runs a fill-in-the-missing-word quiz: a random sentence is shown with one word blanked, and four
 * buttons offer that word plus three others taken from the sentence list. Load_image_views builds
 * each question and Images_click scores a tap; they share the score counters, selectstate and the
 * view tags. A tag of 0 marks a button that can still be tapped, 1 the correct answer and 2 a
 * locked button. On the text view, tag 1 means the next question may be loaded. onActivityCreated
 * wires the listeners, loads the sentences and builds the first question; every tenth answered
 * question offers a share dialog and restarts the count.
 */
package hosy.learnNewLanguage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class Choose_miss_word_fraq extends Fragment {

    /**
     * Sentences with words split by single spaces; null until onActivityCreated loads it, and
     * cleared again in onDestroyView.
     */
    private String[] arr;
    private String  miss_word=null;
    /**
     * selectstate is 0 until the first tap on the current question and 1 after it, so only that
     * first tap changes correctanswer or wronganswer.
     */
    private  int correctanswer=0,wronganswer=0,selectstate=0;
    /**
     * Stays null until onCreateOptionsMenu runs, so every use checks it first.
     */
    private MenuItem item_result=null;

    public static Choose_miss_word_fraq newInstance(String param1, String param2) {
        return new Choose_miss_word_fraq();
    }

    public Choose_miss_word_fraq() {
        // Required empty public constructor
    }

    @Override
    public void onCreate (Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.antonyms_layout, container, false);
        ViewGroup.LayoutParams layoutParams = root.findViewById(R.id.textview1).getLayoutParams();
        // The prompt takes a third of the screen height, for example 1800 pixels gives a height of
        // 600.
        layoutParams.height = (int)(MyApp.scr_height_pix /3.0);
        return root;
    }

    public void Load_image_views(Button button1,Button button2,Button button3,Button button4,final TextView  textview1,float fontsize)
    {
        try {
            if (getActivity()==null)return;
            // The count reaches 10 only here, at the start of the next question, so the dialog
            // reports all ten answers before both counters go back to zero.
            if ((wronganswer+correctanswer)==10) {
                Myclass.show_share_dialog(getActivity(), MyApp.Share_your_results_with_friends, MyApp.Correct_answers + "=" + String.valueOf(correctanswer) + "\n" + MyApp.Wrong_answers + "=" + String.valueOf(wronganswer) + "\n" + MyApp.Total_answers + "=" + String.valueOf(wronganswer + correctanswer));
                wronganswer = 0;
                correctanswer = 0;

            }
            // The icon shows the number of the question about to be asked, for example 3 answered
            // questions gives ic_4; after the reset above the sum is always between 0 and 9.
            if (item_result != null) switch ((wronganswer + correctanswer)) {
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

            Button[] but_arr={button1,button2,button3,button4};
            // Unlocks all four buttons and clears the green or red style left by the previous
            // question.
            for (int l=0;l<4;l++){but_arr[l].setTag(0);but_arr[l].setBackgroundResource(R.drawable.xm_buttonstyle);}
            String[] str_arr={"","","",""};

            // Stops a tap on the prompt from moving on before this question has been answered
            // correctly.
            textview1.setTag(0);

            // Math.random() is below 1, so the cast gives 0 to arr.length-1; an empty arr fails at
            // arr[index] and the catch below ends the method silently.
            int index= (int) (Math.random()*arr.length);
            String[] split = arr[index].split(" ");
            int index2= (int) (Math.random()*split.length);
            miss_word=split[index2];
            split[index2]="_______"; textview1.setText(Myclass.Get_string_from_array(split));
            // Moves to the next sentence and wraps to the start, for example with 5 sentences
            // index 4 becomes 0.
            Myclass.SetTextSize(textview1,fontsize+4);  index++;if (index>arr.length-1)index=0;
            String[] ss=arr[index].split(" ");
            String[] str = Myclass.uniqe_array(split, ss);

            // take words from the following sentences until there are enough choices
            while (str.length<4){index++;if (index>arr.length-1)index=0; ss=arr[index].split(" ");str = Myclass.uniqe_array(split, ss);}

            int b = (int) (Math.random() * 4);
            // The correct word is stored in str_arr before the other buttons are filled, so the
            // lookup below can never put it on a second button.
            but_arr[b].setTag(1);str_arr[b]=miss_word;
            for (int l=0;l<4;l++)
            {

                if (l==b) but_arr[l].setText(miss_word);
                else {  int in=0;       while(Myclass.str_in_array(str_arr, str[in])) in++;
                    str_arr[l]=str[in];        but_arr[l].setText(str[in]);
                }

            }
            // A new question allows scoring again.
            selectstate=0;

        }
        catch (Exception e){ }
    }

    /**
     * button1 is the tapped button and button the same one again (every listener passes it twice),
     * while button2 to button4 are the other three.
     */
    public void  Images_click(final Button button1, TextView  textview1,final Button button2,final Button button3,final Button button4,Button button,float fontsize){
        try {
            int index = Integer.parseInt(String.valueOf(button1.getTag()));
            // A locked button ignores further taps.
            if (index == 2) return;

            // setTag(1) stored a boxed Integer, so equals(1) matches only the button that holds
            // the missing word.
            if (button1.getTag().equals(1)) {
                if (selectstate == 0) {
                    correctanswer++;
                }
                if (!MyApp.voice_f_mute_t) ((MainActivity) getActivity()).Player1_play("correctanswer");
                textview1.setText(">>");

                Myclass.SetTextSize(textview1, fontsize + 25);
                // Tag 1 lets the prompt's click listener load the next question.
                textview1.setTag(1);
                button1.setBackgroundResource(R.drawable.xm_buttongreenstyle); button1.setText("√:   " + button1.getText());
                // After a correct pick all four buttons are locked, including the tapped one
                // through button.
                button2.setTag(2); button3.setTag(2); button4.setTag(2);button.setTag(2);
            } else {

                if (selectstate == 0) {
                    wronganswer++;
                }
                button1.setBackgroundResource(R.drawable.xm_buttonredstyle);button1.setText("X:   " + button1.getText());
                if (!MyApp.voice_f_mute_t) ((MainActivity) getActivity()).Player1_play("wronganwser");
                // A wrong pick locks only that button, so the player can keep trying, but
                // selectstate is already 1 and a later correct pick is not counted.
                button1.setTag(2);

            }
            selectstate = 1;
        }
        catch (Exception e)
        {
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.result_meneimg, menu);
        // Keeps the result item so that Load_image_views can change its icon as answers are
        // counted.
        item_result=menu.findItem(R.id.menu_resultImg);
        MenuItem item=menu.findItem(R.id.menu_voice);
        if (MyApp.voice_f_mute_t) item.setIcon(R.drawable.ic_mute);
        else item.setIcon(R.drawable.ic_voice);
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.menu_resultImg:
                Myclass.Show_message(getActivity(),"",MyApp.Correct_answers+"="+String.valueOf(correctanswer)+"\n"+MyApp.Wrong_answers+"="+String.valueOf(wronganswer)+"\n"+MyApp.Total_answers+"="+String.valueOf(wronganswer+correctanswer));
                return true;
            case R.id.menu_star:
                Myclass.request_stars(getActivity(),true);
                return true;
            case R.id.menu_share:
                Myclass.request_share(getActivity(),true);
                return true;
            case R.id.menu_voice:
                // Flips the shared mute flag that Images_click reads before each sound, and shows
                // the icon that matches the new state.
                if (!MyApp.voice_f_mute_t) { item.setIcon(R.drawable.ic_mute);  MyApp.voice_f_mute_t=true; }
                else { item.setIcon(R.drawable.ic_voice); MyApp.voice_f_mute_t=false; }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).Set_title("");
        ((MainActivity) getActivity()).EnableBackButton(true);
        // fontsize is not changed after this line, so the listeners below can capture it.
        float fontsize= MyApp.font_size ;
        final Button button1= getActivity().findViewById(R.id.button1);
        final Button button2= getActivity().findViewById(R.id.button2);
        final Button button3= getActivity().findViewById(R.id.button3);
        final Button button4= getActivity().findViewById(R.id.button4);
        final TextView  textview1= getActivity().findViewById(R.id.textview1);
        button1.setOnClickListener(new View.OnClickListener(){public void onClick(View v){Images_click(button1,textview1,button2,button3,button4,button1,fontsize);}});
        button2.setOnClickListener(new View.OnClickListener(){public void onClick(View v){Images_click(button2,textview1,button1,button3,button4,button2,fontsize);}});
        button3.setOnClickListener(new View.OnClickListener(){public void onClick(View v){Images_click(button3,textview1,button1,button2,button4,button3,fontsize);}});
        button4.setOnClickListener(new View.OnClickListener(){public void onClick(View v){Images_click(button4,textview1,button1,button2,button3,button4,fontsize);}});
        textview1.setOnClickListener(new View.OnClickListener(){public void onClick(View v){
            // Moves on only after a correct answer has set the prompt's tag to 1.
            int index=Integer.parseInt(String.valueOf(textview1.getTag()));  if (index==1){Load_image_views(button1,button2,button3,button4,textview1,fontsize);}
        }});

        try {
            Myclass.SetTextSize(button1, fontsize + 6);
            Myclass.SetTextSize(button2, fontsize + 6);
            Myclass.SetTextSize(button3, fontsize + 6);
            Myclass.SetTextSize(button4, fontsize + 6);
            Myclass.SetTextSize(textview1, fontsize + 4);
            // The sentences must be loaded before the first Load_image_views call, which reads
            // arr.
            arr=Myclass.Get_miss_words_all(getActivity());
            Load_image_views(button1, button2, button3, button4,textview1,fontsize);
        }
        catch (Exception e){ }
    }

    @Override
    public void onDestroyView() {
        // Drops the sentence list and the menu item together with the view; arr is loaded again in
        // onActivityCreated.
        if (arr!=null) arr=null;
        if (item_result!=null) item_result=null;
        ((MainActivity) getActivity()).killMediaPlayer();
        super.onDestroyView();
    }
}
