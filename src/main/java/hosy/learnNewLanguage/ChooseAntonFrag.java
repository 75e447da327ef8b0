/*
 * Runs a ten-question antonym quiz: a word fills the top text view, and four buttons offer
 * candidate antonyms, one of them correct. onActivityCreated wires the click listeners, loads the
 * word table into arr and calls Load_image_views for the first question. Images_click grades each
 * tap and marks the buttons through their tags, and tapping the text view after a correct pick
 * loads the next question. The counters correctanswer and wronganswer, the per-question flag
 * selectstate and the menu item item_result are shared by these methods, and the menu shares the
 * mute flag in MyApp with them.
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

public class ChooseAntonFrag  extends Fragment {
    /**
     * Counts correct first picks in the current round of ten; it is reset together with
     * wronganswer when their sum reaches 10.
     */
    private int correctanswer= 0;
    private int wronganswer= 0;
    /**
     * Stays 0 until the first tap on the current question and then becomes 1, so only that first
     * tap is scored.
     */
    private int selectstate= 0;
    /**
     * Row 0 holds the prompt words and row 1 their antonyms at the same index; indexes are drawn
     * from row 0's length, so row 1 must be at least as long.
     */
    private String[][]arr;

    /**
     * Ignores both parameters and returns a fresh fragment with no arguments.
     */
    public static ChooseAntonFrag newInstance(String param1, String param2) {
        ChooseAntonFrag fragment = new ChooseAntonFrag();
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu runs and item_result gets set.
        setHasOptionsMenu(true);
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.antonyms_layout, container, false);
        TextView textview= rootView.findViewById(R.id.textview1);
        ViewGroup.LayoutParams lp=textview.getLayoutParams();
        // Gives the prompt a third of the screen height, e.g. 1920 pixels gives 640.
        lp.height=(int)(MyApp.scr_height_pix / 3.0);
        return rootView;
    }

    /**
     * Score icon captured in onCreateOptionsMenu; it is null until the menu is built, and icon
     * updates are skipped before then.
     */
    private MenuItem item_result=null;
    /**
     * Sets up the next question after first closing a finished round. Button tags mean 0 for a
     * wrong option, 1 for the correct one and 2 for one already ruled out, and a text view tag of
     * 1 marks that the question was answered correctly.
     */
    public void Load_image_views(Button button1,Button button2,Button button3,Button button4,final TextView textview1,float font_size) {
        try {
            int  rand;
            String [] key=new String [4];

            if(getActivity()==null)
                return;

            // After ten scored questions, shows the totals in the share dialog and starts a new
            // round at zero.
            if(wronganswer+correctanswer==10){
                Myclass.show_share_dialog(getActivity(),MyApp.Share_your_results_with_friends,
                        MyApp.Correct_answers+"="+String.valueOf(correctanswer)+"\n"+
                                MyApp.Wrong_answers+"="+String.valueOf(wronganswer)+"\n"+
                                MyApp.Total_answers+"="+String.valueOf(wronganswer+correctanswer));
                wronganswer=0;
                correctanswer=0;
            }

            // Icon ic_N shows question N of the round: after 3 scored questions the sum is 3, so
            // ic_4 is set.
            if(item_result!=null)
                switch(wronganswer+correctanswer)
                {
                    case 0:
                        item_result.setIcon(R.drawable.ic_1);break;
                    case 1:
                        item_result.setIcon(R.drawable.ic_2);break;
                    case 2:
                        item_result.setIcon(R.drawable.ic_3);break;
                    case 3:
                        item_result.setIcon(R.drawable.ic_4);break;
                    case 4:
                        item_result.setIcon(R.drawable.ic_5);break;
                    case 5:
                        item_result.setIcon(R.drawable.ic_6);break;
                    case 6:
                        item_result.setIcon(R.drawable.ic_7);break;
                    case 7:
                        item_result.setIcon(R.drawable.ic_8);break;
                    case 8:
                        item_result.setIcon(R.drawable.ic_9);break;
                    case 9:
                        item_result.setIcon(R.drawable.ic_10);break;
                }

            Button [] images_views  = { button1,button2,button3,button4};
            // Returns every button to an unanswered option with the default background, undoing
            // the green or red style and the locks from the last question.
            for(int i=0;i<4;i++){
                images_views[i].setTag(0);
                images_views[i].setBackgroundResource(R.drawable.xm_buttonstyle);
            }

            for(int i=0;i<4;i++)
                key[i]="";

            textview1.setTag(0);
            // Math.random() is below 1, so the cast gives 0 to length-1; with 50 words, 0.999
            // gives 49.
            rand=(int) (Math.random()*(arr[0].length));
            textview1.setText(arr[0][rand]);
            Myclass.SetTextSize(textview1,font_size+12);
            // Picks which of the four buttons, 0 to 3, carries the correct antonym; key records
            // each answer placed so far.
            int k0=(int) (Math.random()*(4.0));
            images_views[k0].setTag(1);
            key[k0]=arr[1][rand];

            for(int i=0;i<4;i++) {
                if(i==k0){
                    images_views[i].setText(key[k0]);
                }else {
                    // Draws distractors until one is not yet in key, so no two buttons show the
                    // same text; this needs at least four distinct antonyms in row 1.
                    rand = (int) (Math.random() * (arr[0].length));
                    while (true) {
                        if (!Myclass.str_in_array(key, arr[1][rand]))
                            break;
                        rand = (int) (Math.random() * (arr[0].length));
                    }
                    key[i]=arr[1][rand];
                    images_views[i].setText(arr[1][rand]);
                }
            }
            // New question, so the next tap is scored again.
            selectstate=0;

        }catch(Exception e){}
    }

    /**
     * Grades a tap on button and ignores a button tagged 2. A correct pick turns green, sets the
     * prompt to ">>" with tag 1 so tapping it advances, and locks all four buttons with tag 2. A
     * wrong pick turns red and locks only itself, so the user can keep trying. Only the first tap
     * per question changes the score: a wrong tap followed by the right one adds one wrong answer
     * and no correct one.
     */
    public void Images_click(Button button,TextView textview1,Button button1,Button button2,Button button3,Button button4,float font_size) {
        try {
        if((int)button.getTag()!=2) {
            if(button.getTag().equals(1) == true){
                if(selectstate==0)
                    correctanswer++;
                if (MyApp.voice_f_mute_t == false)
                    ((MainActivity) getActivity()).Player1_play("correctanswer");
                textview1.setText(">>");
                Myclass.SetTextSize(textview1,font_size+25);
                textview1.setTag(1);
                button.setBackgroundResource(R.drawable.xm_buttongreenstyle);
                button.setText("√:   "+button.getText());
                button1.setTag(2);
                button2.setTag(2);
                button3.setTag(2);
                button4.setTag(2);
            }else{
                if(selectstate==0)
                    wronganswer++;
                button.setBackgroundResource(R.drawable.xm_buttonredstyle);
                button.setText("X:   "+button.getText());
                if (MyApp.voice_f_mute_t == false)
                    ((MainActivity) getActivity()).Player1_play("wronganwser");
                button.setTag(2);
            }
            selectstate=1;
        }
        }catch(Exception e){}
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Keeps the score item for Load_image_views and shows the voice icon that matches the
        // current mute flag.
        inflater.inflate(R.menu.result_meneimg, menu);
        item_result = menu.findItem(R.id.menu_resultImg);
        MenuItem menu_voice = menu.findItem(R.id.menu_voice);

        if(MyApp.voice_f_mute_t==true)
            menu_voice.setIcon(R.drawable.ic_mute);
        else
            menu_voice.setIcon(R.drawable.ic_voice);
        super.onCreateOptionsMenu(menu, inflater);
    }
@Override
public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_star:
                Myclass.request_stars(getActivity(),true);
                return true;
            case R.id.menu_share:
                Myclass.request_share(getActivity(),true);
                return true;
            case R.id.menu_resultImg:
                Myclass.Show_message(getActivity(),"",
                    MyApp.Correct_answers+"="+String.valueOf(correctanswer)+"\n"+
                            MyApp.Wrong_answers+"="+String.valueOf(wronganswer)+"\n"+
                            MyApp.Total_answers+"="+String.valueOf(wronganswer+correctanswer));
                return true;
            case R.id.menu_voice:
                // Toggles the global mute flag that Images_click reads before each sound, and
                // swaps the icon to match.
                if(MyApp.voice_f_mute_t==false) {
                    item.setIcon(R.drawable.ic_mute);
                    MyApp.voice_f_mute_t = true;
                }else{
                    item.setIcon(R.drawable.ic_voice);
                    MyApp.voice_f_mute_t = false;
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Looks up the views through the activity. Each button passes itself plus all four buttons so
     * Images_click can lock them, and the prompt advances only when its tag is 1, which happens
     * after a correct pick.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity)getActivity()).Set_title("");
        ((MainActivity)getActivity()).EnableBackButton(true);

        final float font_size=MyApp.font_size;
        final Button button1=getActivity().findViewById(R.id.button1);
        final Button button2=getActivity().findViewById(R.id.button2);
        final Button button3=getActivity().findViewById(R.id.button3);
        final Button button4=getActivity().findViewById(R.id.button4);
        final TextView textview1=getActivity().findViewById(R.id.textview1);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Images_click(button1,textview1,button1,button2,button3,button4,font_size);
            }});
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Images_click(button2,textview1,button1,button2,button3,button4,font_size);
            }});
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Images_click(button3,textview1,button1,button2,button3,button4,font_size);
            }});
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Images_click(button4,textview1,button1,button2,button3,button4,font_size);
            }});
        textview1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if((int)textview1.getTag()==1)
                    Load_image_views(button1,button2,button3,button4,textview1,font_size);
            }});

        try{

            Myclass.SetTextSize(button1,font_size+2);
            Myclass.SetTextSize(button2,font_size+2);
            Myclass.SetTextSize(button3,font_size+2);
            Myclass.SetTextSize(button4,font_size+2);
            Myclass.SetTextSize(textview1,font_size+10);

            // The word table must be loaded before the first Load_image_views call, which indexes
            // arr.
            arr=Myclass.Get_words_Antonyms( getActivity());
            Load_image_views(button1,button2,button3,button4,textview1,font_size);
        }catch(Exception e){}
    }
    @Override
    public void onDestroyView(){
        // Drops the word table and the menu reference along with the view, and stops audio through
        // the activity.
        if(arr!=null){
            if(arr[0]!=null)
                arr[0]=null;
            if(arr[1]!=null)
                arr[1]=null;
            arr=null;
        }
        if(item_result != null)
            item_result = null;

        ((MainActivity)getActivity()).killMediaPlayer();
        super.onDestroyView();
    }

}
