/*
 * Runs a ten-question picture quiz: a word shows in the text view, and four image views show
 * pictures, one of which matches the word. onActivityCreated wires the listeners, loads the word
 * table into arr and calls Load_image_views for the first question. Images_click grades taps using
 * the image views' tags, and tapping the text view once it reads ">>" loads the next question. The
 * score counters, selectstate and item_result are shared across these methods, and the menu shares
 * MyApp.voice_f_mute_t with them.
 */
package hosy.learnNewLanguage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class Choose_image_fraq  extends Fragment {
    /**
     * Counts correct first picks in the current round of ten; it is reset together with
     * wronganswer when their sum reaches 10.
     */
    private int correctanswer = 0;
    private int wronganswer = 0;
    /**
     * Stays 0 until the first tap on the current question and then becomes 1, so later taps on the
     * same question do not change the score.
     */
    private int selectstate = 0;
    /**
     * Row 0 holds picture names and row 1 the word for each at the same index; indexes come from
     * row 0's length, so row 1 must be at least as long.
     */
    private String[][] arr;


    /**
     * Both parameters are unused; returns a fresh fragment with no arguments.
     */
    public static Choose_image_fraq newInstance(String param1, String param2) {
        Choose_image_fraq fragment = new Choose_image_fraq();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is not called and item_result stays null.
        setHasOptionsMenu(true);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.choose_image_layout, container, false);
        LinearLayout lv1 = rootView.findViewById(R.id.linearlayout_images);
        LinearLayout lv2 = rootView.findViewById(R.id.linearlayout_images2);

        // Each of the two image rows gets a third of the screen height, e.g. 1920 pixels gives 640
        // each.
        ViewGroup.LayoutParams lp = lv1.getLayoutParams();
        lp.height = (int) (MyApp.scr_height_pix / 3.0);
        lp = lv2.getLayoutParams();
        lp.height = (int) (MyApp.scr_height_pix / 3.0);
        return rootView;
    }

    /**
     * Score icon set in onCreateOptionsMenu; it is null until the menu exists, and icon updates
     * are skipped until then.
     */
    private MenuItem item_result = null;

    /**
     * Sets up a question. Image tags mean 0 for a wrong picture, 1 for the correct one and 2 for
     * one already picked or locked.
     */
    public void Load_image_views(ImageView img1, ImageView img2,
                                       ImageView img3, ImageView img4, final TextView textview1) {
        try {
            int rand;
            String[] key = new String[4];

            if (getActivity() == null)
                return;

            // After ten scored questions, shows the totals in the share dialog and restarts the
            // round at zero.
            if (wronganswer + correctanswer == 10) {
                Myclass.show_share_dialog(getActivity(), MyApp.Share_your_results_with_friends,
                        MyApp.Correct_answers + "=" + String.valueOf(correctanswer) + "\n" +
                                MyApp.Wrong_answers + "=" + String.valueOf(wronganswer) + "\n" +
                                MyApp.Total_answers + "=" + String.valueOf(wronganswer + correctanswer));
                wronganswer = 0;
                correctanswer = 0;
            }

            // Shows ic_N for question N of the round: with 5 scored questions the sum is 5, so
            // ic_6 is set.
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

            ImageView[] images_views = {img1, img2, img3, img4};
            for (int i = 0; i < 4; i++)
                images_views[i].setTag(0);
            for (int i = 0; i < 4; i++)
                key[i] = "";
            // Resets the prompt to the primary color, undoing the green set after a correct pick.
            textview1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            // Math.random() is below 1, so the index runs from 0 to length-1; with 1000 words, 0.5
            // gives 500.
            rand = (int) (Math.random() * (arr[0].length));
            textview1.setText(arr[1][rand]);
            // Kept apart from rand, which the distractors below draw again.
            final int answer = rand;
            // Picks which image, 0 to 3, shows the matching picture; key collects the words placed
            // so far.
            int k0 = (int) (Math.random() * (4.0));
            images_views[k0].setTag(1);
            key[k0] = arr[1][rand];
            for (int i = 0; i < 4; i++) {
                if (i == k0) {
                    // The matching picture's name goes through Myclass.Suit first, while
                    // distractors use the name exactly as stored in row 0.
                    Myclass.Image_source(images_views[i], Myclass.Suit(arr[0][answer]));
                } else {
                    // Redraws each distractor until its word is not yet in key, so no word
                    // repeats; the table needs at least four distinct words in row 1.
                    rand = (int) (Math.random() * (arr[0].length));
                    while (true) {
                        if (!Myclass.str_in_array(key, arr[1][rand]))
                            break;
                        rand = (int) (Math.random() * (arr[0].length));
                    }
                    key[i] = arr[1][rand];

                    Myclass.Image_source(images_views[i], arr[0][rand]);
                }
            }
            // New question, so the next tap scores again.
            selectstate = 0;

        } catch (Exception e) {
        }
    }

    /**
     * Grades a tap on imgv and ignores an image tagged 2. A correct pick passes imgv to
     * Compine_two_Images with "correct_answer", turns the prompt green with ">>" so tapping it
     * advances, and locks all four images. A wrong pick locks only the image returned by
     * Compine_two_Images, so the others stay selectable. Only the first tap counts: two wrong taps
     * followed by the right one add one wrong answer and no correct one.
     */
    public void Images_click(ImageView imgv, TextView textview1,
                             ImageView img1, ImageView img2, ImageView img3, ImageView img4) {
        try {
            if ((int) imgv.getTag() != 2) {
                if (imgv.getTag().equals(1) == true) {
                    if (selectstate == 0)
                        correctanswer++;
                    if (MyApp.voice_f_mute_t == false)
                        ((MainActivity) getActivity()).Player1_play("correctanswer");
                    Myclass.Compine_two_Images(imgv,"correct_answer");
                    textview1.setText(">>");
                    textview1.setBackgroundColor(getResources().getColor(R.color.green));
                    img1.setTag(2);
                    img2.setTag(2);
                    img3.setTag(2);
                    img4.setTag(2);
                } else {
                    if (selectstate == 0)
                        wronganswer++;
                    ImageView imgvTemp=Myclass.Compine_two_Images(imgv,"wrong_answer");
                    if (MyApp.voice_f_mute_t == false)
                        ((MainActivity) getActivity()).Player1_play("wronganwser");
                    imgvTemp.setTag(2);
                }
                selectstate = 1;
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.result_meneimg, menu);
        // Keeps the score item for Load_image_views and sets the voice icon from the current mute
        // flag.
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
        // Any exception during menu handling falls back to the default handling.
        try {
            switch (item.getItemId()) {
                case R.id.menu_star:
                    Myclass.request_stars(getActivity(), true);
                    return true;
                case R.id.menu_share:
                    Myclass.request_share(getActivity(), true);
                    return true;
                case R.id.menu_resultImg:
                    Myclass.Show_message(getActivity(), "",
                            MyApp.Correct_answers + "=" + String.valueOf(correctanswer) + "\n" +
                                    MyApp.Wrong_answers + "=" + String.valueOf(wronganswer) + "\n" +
                                    MyApp.Total_answers + "=" + String.valueOf(wronganswer + correctanswer));
                    return true;
                case R.id.menu_voice:
                    // Flips the global mute flag that Images_click checks before each sound, and
                    // swaps the icon to match.
                    if (MyApp.voice_f_mute_t == false) {
                        item.setIcon(R.drawable.ic_mute);
                        MyApp.voice_f_mute_t = true;
                    } else {
                        item.setIcon(R.drawable.ic_voice);
                        MyApp.voice_f_mute_t = false;
                    }
                    return true;
                default:
                    return super.onOptionsItemSelected(item);
            }
        }catch(Exception e){
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Finds the views through the activity. Each image passes itself plus all four images so
     * Images_click can lock them, and the prompt advances only when its text is ">>", which
     * Images_click sets after a correct pick.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((MainActivity)getActivity()).Set_title("");
        ((MainActivity)getActivity()).EnableBackButton(true);

        final float font_size=MyApp.font_size;
        final ImageView imageView1 = getActivity().findViewById(R.id.imageView1);
        final ImageView imageView2 = getActivity().findViewById(R.id.imageView2);
        final ImageView imageView3 = getActivity().findViewById(R.id.imageView3);
        final ImageView imageView4 = getActivity().findViewById(R.id.imageView4);
        final TextView textView1=getActivity().findViewById(R.id.textView1);

        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Images_click(imageView1,textView1,imageView1,imageView2,imageView3,imageView4);
            }
        });

        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Images_click(imageView2,textView1,imageView1,imageView2,imageView3,imageView4);
            }
        });

        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Images_click(imageView3,textView1,imageView1,imageView2,imageView3,imageView4);
            }
        });

        imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Images_click(imageView4,textView1,imageView1,imageView2,imageView3,imageView4);
            }
        });

        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((textView1.getText()).equals(">>"))
                    Load_image_views(imageView1,imageView2,imageView3,imageView4,textView1);
            }
        });

        try {
            // MyApp.w_t_p_f decides both the prompt size, two points larger when true, and the
            // last argument to Get_words_all, 0 when true and 1 otherwise. The table must be
            // loaded before Load_image_views indexes it.
            if(MyApp.w_t_p_f==true)
                Myclass.SetTextSize(textView1,font_size+2);
            else
                Myclass.SetTextSize(textView1,font_size);

            if(MyApp.w_t_p_f==true)
                arr = Myclass.Get_words_all(getActivity(),false,1000,0);
            else
                arr = Myclass.Get_words_all(getActivity(),false,1000,1);

            Load_image_views(imageView1,imageView2,imageView3,imageView4,textView1);

        } catch (Exception e) {}
    }
    @Override
    public void onDestroyView(){
        // Releases the word table and the menu reference along with the view, and stops audio
        // through the activity.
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
