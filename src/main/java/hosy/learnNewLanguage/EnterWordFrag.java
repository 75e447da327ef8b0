/*
 * Runs a spelling game: a picture is shown and the player rebuilds its word by tapping letter
 * buttons in order. onActivityCreated wires up the ten letter buttons, the level dialog and the
 * header icons, then loads a word list and calls Load_imageView. Load_imageView picks a random
 * word, shows its picture and labels one button per character. Button_Click checks each tap
 * against the next expected character and, when the word is complete, shows a dialog whose OK or
 * cancel path calls Load_imageView again. The fields arr, word_index, current_char_index and
 * button_prevoius are shared by these methods.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

public class EnterWordFrag extends Fragment {

	/**
	 * Two parallel rows indexed by word_index: arr[0] holds drawable field names and arr[1] holds
	 * the words to spell. It is replaced whenever a level is chosen and set to null in
	 * onDestroyView.
	 */
	private String[][] arr;
	/**
	 * button_prevoius is the index of the last tapped button, or -1 when none is highlighted yet.
	 * current_char_index counts the characters typed correctly so far in arr[1][word_index].
	 */
	private int button_prevoius=-1,word_index=0,current_char_index=0;



	/**
	 * Returns a new fragment with no arguments set.
	 */
	public static EnterWordFrag newInstance(String param1, String param2) {
		EnterWordFrag fragment = new EnterWordFrag();
		 return fragment;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view =inflater.inflate(R.layout.enter_word_layout, container, false);
		ImageView img=view.findViewById(R.id.imageView1);
		LinearLayout linear_img=view.findViewById(R.id.linearlayout_images);
		// Heights scale with the screen height; for example, 1920 pixels gives (int)(1920/2.3) =
		// 834 for the picture and (int)(1920/14.0) = 137 for the icon row.
		img.getLayoutParams().height= (int)(MyApp.scr_height_pix/2.3);
		linear_img.getLayoutParams().height= (int)(MyApp.scr_height_pix/14.0);

		return view;

	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((MainActivity) getActivity()).Set_title(MyApp.view_title);
		((MainActivity) getActivity()).EnableBackButton(true);
		final float text_size=MyApp.font_size;
		
		// Views are found through the activity rather than the inflated view, so this fragment's
		// layout must already be attached, which holds by the time onActivityCreated runs.
		TextView entered_word=getActivity().findViewById(R.id.textView1);
		ImageView level_img=getActivity().findViewById(R.id.imageview1);
		ImageView stars_img=getActivity().findViewById(R.id.imageview2);
		ImageView share_img=getActivity().findViewById(R.id.imageview3);
		final ImageView main_img=getActivity().findViewById(R.id.imageView1);
		final Button button0=getActivity().findViewById(R.id.btnButton0);
		final Button button1=getActivity().findViewById(R.id.btnButton1);
		final Button button2=getActivity().findViewById(R.id.btnButton2);
		final Button button3=getActivity().findViewById(R.id.btnButton3);
		final Button button4=getActivity().findViewById(R.id.btnButton4);
		final Button button5=getActivity().findViewById(R.id.btnButton5);
		final Button button6=getActivity().findViewById(R.id.btnButton6);
		final Button button7=getActivity().findViewById(R.id.btnButton7);
		final Button button8=getActivity().findViewById(R.id.btnButton8);
		final Button button9=getActivity().findViewById(R.id.btnButton9);
		// The array order must match the index passed to Button_Click by each listener, because
		// that index selects both the tapped button and its highlight.
		final Button[] button_arr={ button0,button1,button2,button3,button4,button5,
				button6,button7,button8,button9};

		for ( int x=0;x<10;x++){	Myclass.SetTextSize(button_arr[x], text_size+4) ; }

		stars_img.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Myclass.request_stars(getActivity(),true);
			}});
			share_img.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Myclass.request_share(getActivity(),true);
			}});
		level_img.setOnClickListener(new View.OnClickListener(){
							@Override
							public void onClick(View arg0) {

								// Each of the three dialog buttons loads a different word list
								// into arr and then starts a new word with Load_imageView,
								// discarding any partly typed word.
								AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
								alertDialog.setMessage(MyApp.Choose_your_level);
								alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,MyApp.Beginner,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												//Bring words with lenth 6
												arr=Myclass.Get_words_all(getActivity(),false,6,0);
												Load_imageView(button_arr,main_img,entered_word);	
											}
										});
								alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,MyApp.Intermediate,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int which) {
												//Bring words with lenth 8
												arr=Myclass.Get_words_all(getActivity(),false,8,0);
												Load_imageView(button_arr,main_img,entered_word);	
											}
										});
								alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,MyApp.Advanced,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												//Bring words with lenth 11
												arr=Myclass.Get_words_all(getActivity(),false,11,0);
												Load_imageView(button_arr,main_img,entered_word);	
											}
										});
								alertDialog.show();

								// The dialog's message and button views only exist after show(),
								// so they are styled here; any failure only leaves the default
								// look.
								try{
									TextView txtmessage=	alertDialog.findViewById(android.R.id.message);
									Myclass.SetTextSize(txtmessage,text_size);

									Button btnButton1=alertDialog.findViewById(android.R.id.button1);
									Button btnButton2=alertDialog.findViewById(android.R.id.button2);
									Button btnButton3=alertDialog.findViewById(android.R.id.button3);
									Myclass.SetTextSize(btnButton1,text_size);
									Myclass.SetTextSize(btnButton2, text_size);
									Myclass.SetTextSize(btnButton3, text_size);
									btnButton1.setTextColor(getActivity().getResources()
											.getColor(R.color.alert_text_color));
									btnButton2.setTextColor(getActivity().getResources()
											.getColor(R.color.alert_text_color));
									btnButton3.setTextColor(getActivity().getResources()
											.getColor(R.color.alert_text_color));
								}catch(Exception ex){}
							}
			});
		button0.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Button_Click(0,button_arr,main_img,entered_word,text_size);
			}});
		button1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Button_Click(1,button_arr,main_img,entered_word,text_size);
			}});
		button2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Button_Click(2,button_arr,main_img,entered_word,text_size);
			}});
		button3.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Button_Click(3,button_arr,main_img,entered_word,text_size);
			}});
		button4.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Button_Click(4,button_arr,main_img,entered_word,text_size);
			}});
		button5.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Button_Click(5,button_arr,main_img,entered_word,text_size);
			}});
		button6.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Button_Click(6,button_arr,main_img,entered_word,text_size);
			}});
		button7.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Button_Click(7,button_arr,main_img,entered_word,text_size);
			}});
		button8.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Button_Click(8,button_arr,main_img,entered_word,text_size);
			}});
		button9.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Button_Click(9,button_arr,main_img,entered_word,text_size);
			}});

		// Load the beginner word list and show the first word
		try{

			Myclass.SetTextSize(entered_word,text_size+4);
			entered_word.setHint(MyApp.Type_a_word);
			arr=Myclass.Get_words_all(getActivity(),false,6,0);
			// Load_imageView picks its own random index from the same range, so this value is
			// replaced before it is used.
			word_index=(int)(Math.random()* arr[1].length);
			Load_imageView(button_arr,main_img,entered_word);

		}catch(Exception e){}
		
	}

	
	
	//Start of Button_Click
	public void Button_Click(final int myindex,final Button[] button_arr,final ImageView main_img,
									final TextView entered_word,final float text_size){
		try{

		
		// The previous button's highlight is cleared first, so at most one button shows green or
		// red at a time.
		if(button_prevoius!=-1) button_arr[button_prevoius].setBackgroundColor(getResources().getColor(R.color.mywhite));
		button_prevoius=myindex;
		

		if(current_char_index<arr[1][word_index].length()){
			// The button label is compared as a one-character string with the character at
			// current_char_index of the current word.
			if(button_arr[myindex].getText().equals((Character.toString((arr[1][word_index].charAt(current_char_index)))))){
				entered_word.setText(""+entered_word.getText()+button_arr[myindex].getText());
				current_char_index++;
				(button_arr[myindex]).setBackgroundColor(getResources().getColor(R.color.greenYellow));
				if (current_char_index>=arr[1][word_index].length()){
					//Show that the answer is correct using an alert dialog      
					if(Myclass.Get_voice(getActivity())) ((MainActivity) getActivity()).Player1_play("correctanswer");	
			        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
			        // Touching outside cannot close the dialog, so the next word is loaded through
			        // its OK button, or through the cancel handler when Back closes it.
			        alertDialog.setCanceledOnTouchOutside(false);
			        alertDialog.setTitle(MyApp.The_correct_answer);
			        alertDialog.setIcon(R.drawable.correct_answer);
			        alertDialog.setMessage(arr[1][word_index]);
			        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,MyApp.Ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Load_imageView(button_arr,main_img,entered_word);	
							button_arr[myindex].setBackgroundColor(button_arr[myindex].getResources().getColor(R.color.mywhite));
						}
					});
			        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							Load_imageView(button_arr,main_img,entered_word);
							button_arr[myindex].setBackgroundColor(button_arr[myindex].getResources().getColor(R.color.mywhite));
						}
					});
		            alertDialog.show();
		            // These views exist only after show(), so the styling must come after it.
		            Button btnButton1=alertDialog.findViewById(android.R.id.button1);
		            Myclass.SetTextSize(btnButton1,text_size);
		            Myclass.SetTextSize(alertDialog.findViewById(android.R.id.message),text_size);
		            btnButton1.setTextColor(getActivity().getResources()
							.getColor(R.color.alert_text_color));

				}
			}else{
			// A wrong tap leaves current_char_index unchanged, so the player can retry the same
			// position.
			button_arr[myindex].setBackgroundColor(getResources().getColor(R.color.myred));
			if(Myclass.Get_voice(getActivity())) ((MainActivity) getActivity()).Player1_play("wronganwser");	
			}
				
			
		}
			
		 }catch(Exception ex){}
}// end of Button_Click

	//Start of  Load_imageView
	protected void Load_imageView(Button[] button_arr,ImageView main_img,TextView entered_word) {
		try{
        if(getActivity()==null) return;

		// Math.random() is below 1, so the index falls in 0 to length-1 of arr[1]; an empty list
		// makes it 0 and the lookups below throw, which the outer catch absorbs.
		word_index=(int) (Math.random()* arr[1].length);
		// Look up the drawable named by the word entry
		int resID=0;
		try {
		    // The entry in arr[0] is used as the name of a static field of R.drawable read by
		    // reflection; if no such field exists, resID stays 0.
		    resID = R.drawable.class.getField(arr[0][word_index]).getInt(null);
		} catch(Exception e) {
		}
		main_img.setImageResource(resID);


		entered_word.setText(null);
		current_char_index=0;
		String[] arr1;
		// The word is split into its character strings, one per button; the word must have at most
		// ten characters, the number of buttons.
		arr1=Myclass.Get_actual_array_of_characters(arr[1][word_index]);

		for ( int x=0;x<arr1.length;x++){
			button_arr[x].setText(arr1[x]);
			(button_arr[x]).setVisibility(View.VISIBLE);
            (button_arr[x]).setBackgroundColor(getResources().getColor(R.color.mywhite));
		}
         // Buttons beyond the word's length are removed from the layout, so a six-character word
         // leaves four buttons gone.
         for ( int x=arr1.length;x<button_arr.length;x++){
          (button_arr[x]).setVisibility(View.GONE);
         }

	}catch(Exception ex){}
	}// end of  Load_imageView

	
@Override
public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.only_voice_menu, menu);
    MenuItem item = menu.findItem(R.id.menu_voice);
    if(Myclass.Get_voice(getActivity()))   item.setIcon(R.drawable.ic_voice);
    else item.setIcon(R.drawable.ic_mute);
    super.onCreateOptionsMenu(menu, inflater);
}
	@Override
	public boolean onOptionsItemSelected(MenuItem menuitem) {
		switch (menuitem.getItemId()) {
	    case R.id.menu_voice:
	    	// Tapping the voice item flips the stored setting and swaps the icon to match.
	    	if(!Myclass.Get_voice(getActivity())){
	    		menuitem.setIcon(R.drawable.ic_voice);
	    		Myclass.Set_voice(true,getActivity()); 
	    	}else{
	    		menuitem.setIcon(R.drawable.ic_mute);
	    		Myclass.Set_voice(false,getActivity());
	    	}
	         return true;
	    default:
	      return super.onOptionsItemSelected(menuitem);
		
		}
	}	
	
	
	
		@Override
		public void onDestroyView() {
        ((MainActivity) getActivity()).killMediaPlayer();
        if(arr!=null){
            if(arr[0]!=null) arr[0]=null;
           if(arr[1]!=null) arr[1]=null;
            arr=null;
        }
		super.onDestroyView();
		}
		
}
