/*
 * Runs a picture quiz: a random image is shown and the player picks its word from four buttons.
 * The data is a pair of parallel arrays: arr[0] holds image sources and arr[1] the matching words,
 * at the same index. Load_image_views builds each question and Images_click scores a tap; they
 * share the counters, selectstate and the view tags. A tag of 0 marks a button that can still be
 * tapped, 1 the correct answer and 2 a locked button. On the image, tag 1 means the next question
 * may be loaded, and every ten answers a share dialog is offered before the count restarts.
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
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

public class Choose_word_fraq extends Fragment {

    /**
     * Two parallel rows: arr[0][i] is an image source and arr[1][i] its word; both rows are read
     * with the length of arr[0].
     */
    private String[][] arr;
    /**
     * selectstate turns to 1 on the first tap of a question, so only that tap is counted.
     */
    private  int correctanswer=0,wronganswer=0,selectstate=0;
    private MenuItem item_result=null;

    public static Choose_word_fraq newInstance(String param1, String param2) {
        return new Choose_word_fraq();
    }

    public Choose_word_fraq() {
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

        View root = inflater.inflate(R.layout.choose_word_layout, container, false);
        ViewGroup.LayoutParams layoutParams = root.findViewById(R.id.image_view0).getLayoutParams();
        // The image takes the screen height divided by 2.3, truncated: for example 1800 pixels
        // gives 782.
        layoutParams.height = (int)(MyApp.scr_height_pix /2.3);
        return root;
    }

    public void Load_image_views(Button button1,Button button2,Button button3,Button button4,final ImageView imageView1)
    {
        try {
            if (getActivity()==null)return;
            // The share dialog is reached only at the start of the question that follows the tenth
            // answer; both counters then restart at zero.
            if ((wronganswer+correctanswer)==10) {
                Myclass.show_share_dialog(getActivity(), MyApp.Share_your_results_with_friends, MyApp.Correct_answers + "=" + String.valueOf(correctanswer) + "\n" + MyApp.Wrong_answers + "=" + String.valueOf(wronganswer) + "\n" + MyApp.Total_answers + "=" + String.valueOf(wronganswer + correctanswer));
                wronganswer = 0;
                correctanswer = 0;
            }


            // Shows the number of the coming question, for example 0 answered gives ic_1 and 9
            // gives ic_10.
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
            // Unlocks and restyles all four buttons for the new question.
            for (int l=0;l<4;l++){but_arr[l].setTag(0);but_arr[l].setBackgroundResource(R.drawable.xm_buttonstyle);}
            String[] str_arr={"","","",""};

            // Blocks a tap on the image from skipping ahead before a correct answer.
            imageView1.setTag(0);

            // Picks a random index from 0 to arr[0].length-1; the same index selects the image and
            // its word in arr[1].
            int index= (int) (Math.random()*arr[0].length);
            Myclass.Image_source(imageView1,arr[0][index]);

            int b = (int) (Math.random() * 4);
            // The correct word goes into str_arr first, so the random picks below can never repeat
            // it.
            but_arr[b].setTag(1);str_arr[b]=arr[1][index];
            for (int l=0;l<4;l++)
            {

                if (l==b) but_arr[l].setText(arr[1][index]);
                else {  // pick random words until one is not shown yet
                    // Draws random indexes until it finds a word not yet on a button; arr[1] must
                    // hold at least four distinct words for this loop to finish.
                    int in= (int) (Math.random()*arr[0].length); while ( Myclass.str_in_array(str_arr,arr[1][in])) in= (int) (Math.random()*arr[0].length);
                    str_arr[l]=arr[1][in];         but_arr[l].setText(arr[1][in]);
                }

            }
            // Reopens scoring for the new question.
            selectstate=0;

        }
        catch (Exception e){
        }
    }

    /**
     * button1 is the tapped button and button the same one again, as every listener passes it;
     * button2 to button4 are the others.
     */
    public void  Images_click(final Button button1, final ImageView imageView1,final Button button2,final Button button3,final Button button4,Button button){
        try {
            int index = Integer.parseInt(String.valueOf(button1.getTag()));
            // A button with tag 2 is locked and its taps are ignored.
            if (index == 2) return;

            if (button1.getTag().equals(1)) {
                if (selectstate == 0) {
                    correctanswer++;
                }
                if (!MyApp.voice_f_mute_t) ((MainActivity) getActivity()).Player1_play("correctanswer");
                // Has its own try, so if this image cannot be set the buttons below are still
                // marked and locked.
                try { imageView1.setImageResource(R.drawable.ic_next_listen);}catch(Exception e){  }
                button1.setBackgroundResource(R.drawable.xm_buttongreenstyle); button1.setText("√:   " + button1.getText());
                // A correct pick locks all four buttons, the tapped one included through button.
                button2.setTag(2); button3.setTag(2); button4.setTag(2);button.setTag(2);
                // Lets the image's click listener load the next question.
                imageView1.setTag(1);
            } else {

                if (selectstate == 0) {
                    wronganswer++;
                }
                button1.setBackgroundResource(R.drawable.xm_buttonredstyle);button1.setText("X:   " + button1.getText());
                if (!MyApp.voice_f_mute_t) ((MainActivity) getActivity()).Player1_play("wronganwser");
                // Only the wrong button is locked; selectstate becomes 1 below, so a later correct
                // pick is not added to correctanswer.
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
        // Stored so the progress icon can be updated from Load_image_views; until this runs the
        // field is null.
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
                // Flips the shared mute flag that decides whether Images_click plays a sound.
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
        // fontsize is never reassigned, so the listeners below may capture it.
        float fontsize= MyApp.font_size  ;
        final Button button1= getActivity().findViewById(R.id.button1);
        final Button button2= getActivity().findViewById(R.id.button2);
        final Button button3= getActivity().findViewById(R.id.button3);
        final Button button4= getActivity().findViewById(R.id.button4);
        final ImageView image_view0= getActivity().findViewById(R.id.image_view0);
        button1.setOnClickListener(new View.OnClickListener(){public void onClick(View v){Images_click(button1,image_view0,button2,button3,button4,button1);}});
        button2.setOnClickListener(new View.OnClickListener(){public void onClick(View v){Images_click(button2,image_view0,button1,button3,button4,button2);}});
        button3.setOnClickListener(new View.OnClickListener(){public void onClick(View v){Images_click(button3,image_view0,button1,button2,button4,button3);}});
        button4.setOnClickListener(new View.OnClickListener(){public void onClick(View v){Images_click(button4,image_view0,button1,button2,button3,button4);}});
        image_view0.setOnClickListener(new View.OnClickListener(){public void onClick(View v){
            // Loads a new question only when the image tag is 1, which happens only after a
            // correct pick.
            int index=Integer.parseInt(String.valueOf(image_view0.getTag()));  if (index==1){Load_image_views(button1,button2,button3,button4,image_view0);}
        }});

        try {
            // MyApp.w_t_p_f picks both the button text size (fontsize+2 or fontsize) and the last
            // argument passed to Get_words_all.
            if(MyApp.w_t_p_f) {
                Myclass.SetTextSize(button1, fontsize+2);
                Myclass.SetTextSize(button2, fontsize+2);
                Myclass.SetTextSize(button3, fontsize+2);
                Myclass.SetTextSize(button4, fontsize+2);
            }
           else {
                Myclass.SetTextSize(button1, fontsize);
                Myclass.SetTextSize(button2, fontsize);
                Myclass.SetTextSize(button3, fontsize);
                Myclass.SetTextSize(button4, fontsize);
            }

            if(MyApp.w_t_p_f) {   arr = Myclass.Get_words_all(getActivity(), false, 1000, 0);}
                else {arr = Myclass.Get_words_all(getActivity(), false, 1000, 1);}
            // Runs only after arr is set, since Load_image_views reads both of its rows.
            Load_image_views(button1, button2, button3, button4,  image_view0);
        }
        catch (Exception e){ }
    }

    @Override
    public void onDestroyView() {
        // Clears both rows and the outer array; onActivityCreated loads them again when the view
        // is rebuilt.
        if (arr!=null){if (arr[0]!=null) arr[0]=null; if (arr[1]!=null) arr[1]=null; arr=null;}


        if (item_result!=null) item_result=null;
        ((MainActivity) getActivity()).killMediaPlayer();
        super.onDestroyView();
    }
}
