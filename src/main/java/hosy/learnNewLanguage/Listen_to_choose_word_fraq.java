/*
 * Runs a listening quiz. Each round picks a random word from the two-row table arr and puts its
 * row-1 text on one of four buttons at a random position, with three other distinct row-1 texts on
 * the rest. Tapping the image plays the word's sound. onActivityCreated wires the views, loads arr
 * and the locale, then calls Load_image_views for the first round. Images_click scores a choice
 * and marks it through button tags, and image tag 1 lets the next tap start a new round. Online
 * playback state lives in inital_0_busy_1, and scores are reported and reset after every ten
 * answers.
 */
package hosy.learnNewLanguage;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

public class Listen_to_choose_word_fraq extends Fragment {
	/**
	 * Row 0 holds the names passed to the activity's local player, and row 1 the texts shown on
	 * the buttons and spoken online; both rows are indexed by word_index, so they must be the same
	 * length.
	 */
	private String[][] arr;
	/**
	 * Set to the row-1 text once online playback completes, so a repeat tap on the same word
	 * restarts the kept player instead of downloading again; null forces a fresh download.
	 */
	private String previous_word=null;
	private String lang_locale;
	private int word_index=0;
	/**
	 * 0 lets an image tap start playback, 1 blocks taps while a player prepares or plays, and 2
	 * marks the view as destroyed while a player prepares, so killMediaPlayer leaves release to the
	 * buffering listener.
	 */
	private int inital_0_busy_1=0;
	private int correctanswer = 0;
	private int wronganswer = 0;
	/**
	 * 0 until the first choice of a round; only that choice is counted, so picking wrong and then
	 * right scores one wrong answer.
	 */
	private int selectstate = 0;
	private MenuItem item_result=null;
	private MediaPlayer player1=null;
	/**
	 * Both parameters are ignored; the fragment is created with no arguments.
	 */
	public static Listen_to_choose_word_fraq newInstance(String param1, String param2) {
		Listen_to_choose_word_fraq fragment = new Listen_to_choose_word_fraq();
	    return fragment;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this, onCreateOptionsMenu is not called and item_result stays null, so the
		// progress icon is never updated.
		setHasOptionsMenu(true);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.listen_choose_word_layout, container, false);
		final ImageView image_view0 = rootView.findViewById(R.id.image_view0);
		// Image height is one third of the screen height, e.g. 1920 px gives 640 px.
		image_view0.getLayoutParams().height = (int) ((double)  MyApp.scr_height_pix / 3 );
		return rootView;
	}
	public void Load_image_views(final Button button1, final Button button2,final Button button3,final Button button4,final ImageView image_view0) {
		try {
			if (getActivity() == null) {return;}
			// Runs before the new round is built, so after the tenth answer the totals are offered
			// for sharing and both counters restart at 0; the switch below therefore only ever
			// sees 0 to 9.
			if (wronganswer + correctanswer == 10) {
				Myclass.show_share_dialog(getActivity(),
						MyApp.Share_your_results_with_friends, MyApp.Correct_answers +"="+String.valueOf(correctanswer) +"\n"+
						MyApp.Wrong_answers + "="+String.valueOf(wronganswer) +"\n"+
						MyApp.Total_answers + "="+String.valueOf(wronganswer + correctanswer)			
						);
				wronganswer = 0;
				correctanswer = 0;
			}
			// The icon numbers the upcoming question: with 3 answers given, case 3 sets ic_4.
			if (item_result != null){
				switch(wronganswer + correctanswer){
				case 0:	{ item_result.setIcon(R.drawable.ic_1); break;}
				case 1:	{ item_result.setIcon(R.drawable.ic_2); break;}
				case 2:	{ item_result.setIcon(R.drawable.ic_3); break;}
				case 3:	{ item_result.setIcon(R.drawable.ic_4); break;}
				case 4:	{ item_result.setIcon(R.drawable.ic_5); break;}
				case 5:	{ item_result.setIcon(R.drawable.ic_6); break;}
				case 6:	{ item_result.setIcon(R.drawable.ic_7); break;}
				case 7:	{ item_result.setIcon(R.drawable.ic_8); break;}
				case 8:	{ item_result.setIcon(R.drawable.ic_9); break;}
				case 9:	{ item_result.setIcon(R.drawable.ic_10); break;}
				default: break;
				}
			}
			// Tag 0 marks a wrong choice and tag 1 the correct one; resetting to 0 also unlocks
			// buttons tagged 2 in the previous round.
			final Button[] buttons = {button1,button2,button3,button4};
			for(int i=0;i<4;i++){
				buttons[i].setTag(0);
				buttons[i].setBackgroundResource(R.drawable.xm_buttonstyle);
			}
			// Collects the texts already placed so the distractor loop can reject duplicates.
			final String[] strs = {"","","",""};
			// Image tag 0 means the next tap plays the sound rather than advancing.
			image_view0.setTag(0);
			// Math.random() lies in [0,1), so the index is 0 to length-1; with 1000 words and
			// 0.4567 this gives 456.
			word_index = (int) (Math.random()*arr[0].length);
			try{
				image_view0.setImageResource(R.drawable.ic_play_listen);
			}catch(Exception e){}
			final int correct_button_position =(int) (Math.random()*4);
			buttons[correct_button_position].setTag(1);
			strs[correct_button_position] = arr[1][word_index];
			for(int i=0;i<4;i++){
				if (i == correct_button_position){
					buttons[i].setText(arr[1][word_index]);
				}else{
					// Redraws until the text differs from every text already placed, so arr[1]
					// must hold at least four distinct texts for this loop to end.
					int temp_rand = (int) (Math.random() * arr[0].length);
					while(Myclass.str_in_array(strs, arr[1][temp_rand])) {
						temp_rand = (int) (Math.random() * arr[0].length);
					}
					strs[i]= arr[1][temp_rand];
					buttons[i].setText( arr[1][temp_rand]);
				}
			}
			// A null previous_word makes the first tap fetch the new word, and selectstate 0 makes
			// the next choice count.
			selectstate = 0;
			previous_word=null;
		}catch (Exception e) {	}
	}
	/**
	 * button1 is the clicked button and button2 to button5 are all four buttons, the clicked one
	 * included, as passed by the listeners in onActivityCreated.
	 */
	public void Images_click(final Button button1, final ImageView image_view0,final Button button2,final Button button3,final Button button4,final Button button5) {
		try{
			// Tag 2 means the button was already chosen wrong or the round is over; the click is
			// ignored and nothing is counted.
			if ((int)button1.getTag() == 2){
				return;
			}else if (button1.getTag().equals(1)) {
				if (selectstate==0) {correctanswer++;}
				try{
					image_view0.setImageResource(R.drawable.ic_next_listen);
				}catch(Exception e){}
				button1.setBackgroundResource(R.drawable.xm_buttongreenstyle);
				button1.setText("√:   "+ button1.getText());
				// Locks all four buttons and sets image tag 1, so the next image tap loads a new
				// round.
				button2.setTag(2);
				button3.setTag(2);
				button4.setTag(2);
				button5.setTag(2);
				image_view0.setTag(1);
			} else {
				if (selectstate==0) {wronganswer++;}
				button1.setBackgroundResource(R.drawable.xm_buttonredstyle);
				button1.setText("X:   "+ button1.getText());
				// Only the wrong button is locked, so the user can keep picking until the correct
				// one is found.
				button1.setTag(2);
			}
			selectstate=1;
		}catch (Exception e) {	}
	}
	/**
	 * Streams speech for the current row-1 text from a URL built with lang_locale, or replays the
	 * kept player when that same string last finished playing.
	 */
	public void Player1_play_online(final ProgressBar progressBar1) {
	try{
		// Reference comparison: previous_word holds the very string last played to completion
		if (previous_word != arr[1][word_index]){
			progressBar1.setVisibility(View.VISIBLE);
			// Blocks further image taps until completion, an error or the catch below resets the
			// state to 0.
			inital_0_busy_1 =1;
			killMediaPlayer();
			player1 = new MediaPlayer();
			final String fetched_word = arr[1][word_index];
			// The text is URL-encoded for q, while textlen gets the character count of the
			// unencoded text.
			String url = "https://translate.googleapis.com/translate_tts?ie=UTF-8&q=" +
						Myclass.GetURLEncoder(arr[1][word_index]) +
						"&tl=" + lang_locale + "&total=1&idx=0&textlen="+ arr[1][word_index].length() +"&client=gtx";
						player1.setDataSource(getActivity(), Myclass.getURI(url));
			// Preparation finishes asynchronously, and playback starts in onPrepared rather than
			// here.
			player1.prepareAsync();
			player1.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
				@Override
				public void onPrepared(MediaPlayer mp) {
					try{
						if( progressBar1!=null){
							// The visible progress bar acts as the go signal; hiding it afterwards
							// marks the load as done.
							if( progressBar1.getVisibility()==View.VISIBLE){
								player1.start();
							}
							progressBar1.setVisibility(View.GONE);
						}
					}catch (Exception e) {}
				}
			});
			player1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					try{
						// Recording the word this player fetched, not the question shown when it
						// ends, enables the replay branch for that word, and state 0 re-enables taps.
						previous_word = fetched_word;
						inital_0_busy_1 =0;
					}catch (Exception e) {}
				}
			});
			player1.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					try{
						// The no-connection message appears only when the connectivity check
						// fails; other errors just reset the state.
						if (getActivity() != null && !Myclass.Myconnected(getActivity()))
						{Myclass.Show_message(getActivity(), "", MyApp.No_Internet_connection);}
						inital_0_busy_1 =0;
						previous_word = null;
						if( progressBar1!=null){
							progressBar1.setVisibility(View.GONE);
						}
						killMediaPlayer();
					}catch (Exception e) {}
					return false;
				}
			});
			player1.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
				@Override
				public void onBufferingUpdate(MediaPlayer mp, int percent) {
					try{
						// After onDestroyView sets state 2, killMediaPlayer only stops the player,
						// and the next buffering update releases it here.
						if (inital_0_busy_1 ==2){
							inital_0_busy_1 =0;
							mp.release();
						}
					}catch (Exception e) {}
				}
			});
		}else{
			// Restarts the player kept from the last completed playback, with no new download.
			player1.start();
			if( progressBar1!=null){
				progressBar1.setVisibility(View.GONE);
			}
			inital_0_busy_1 =1;
		}
		}catch (Exception e) {
			// Any failure during setup returns to idle and drops the player, so the next tap
			// retries from scratch.
			inital_0_busy_1 =0;
			previous_word = null;
			if( progressBar1!=null){
				progressBar1.setVisibility(View.GONE);
			}
			killMediaPlayer();
		}
	}
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    inflater.inflate(R.menu.without_sound_menu, menu);
	    // Kept so Load_image_views can set the progress icon.
	    item_result = menu.findItem(R.id.menu_resultImg);
	    super.onCreateOptionsMenu(menu, inflater);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle action bar item clicks here.
	    switch (item.getItemId()) {
	    case R.id.menu_resultImg:
	    	// Shows the running totals without resetting them.
	    	Myclass.Show_message(getActivity(), "",
					MyApp.Correct_answers +"="+String.valueOf(correctanswer) +"\n"+
					MyApp.Wrong_answers + "="+String.valueOf(wronganswer) +"\n"+
					MyApp.Total_answers + "="+String.valueOf(wronganswer + correctanswer)			
					);
			return true;
		case R.id.menu_share:
			Myclass.request_share(getActivity(), true);
			return true;
		case R.id.menu_star:
			Myclass.request_stars(getActivity(), true);
			return true;
		default:
			return super.onOptionsItemSelected(item);
	    }
	}
	/**
	 * Always stops a playing player, but releases it and clears the reference only when
	 * inital_0_busy_1 is not 2.
	 */
	private void killMediaPlayer() {
        try{
          if(player1!=null ){
        	  	if(player1.isPlaying()){player1.stop();}
      			if (inital_0_busy_1 !=2 ){
      				player1.release();
      				player1 = null;
      			}
          }
         } catch (Exception e) {}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((MainActivity) getActivity()).Set_title("");
		((MainActivity) getActivity()).EnableBackButton(true);
		final float  font_size = MyApp.font_size;
		final Button button1 = getActivity().findViewById(R.id.button1);
		final Button button2 = getActivity().findViewById(R.id.button2);
		final Button button3 = getActivity().findViewById(R.id.button3);
		final Button button4 = getActivity().findViewById(R.id.button4);
		final ProgressBar progressBar1 = getActivity().findViewById(R.id.progressBar1);
		final ImageView image_view0 = getActivity().findViewById(R.id.image_view0);
		Myclass.SetTextSize(button1, font_size);
		Myclass.SetTextSize(button2, font_size);
		Myclass.SetTextSize(button3, font_size);
		Myclass.SetTextSize(button4, font_size);
		// Each listener passes its own button first, then all four, matching Images_click's
		// parameter order.
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {Images_click(button1,image_view0,button1,button2,button3,button4);}
		});
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {Images_click(button2,image_view0,button1,button2,button3,button4);}
		});
		button3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {Images_click(button3,image_view0,button1,button2,button3,button4);}
		});
		button4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {Images_click(button4,image_view0,button1,button2,button3,button4);}
		});
		image_view0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		    	// Tag 1 means the round is answered, so the tap advances; otherwise it plays the
		    	// sound, but only while no online playback is busy.
		    	if((int)image_view0.getTag() ==1){
		    		Load_image_views(button1, button2, button3,button4,image_view0);
		    	}else if( inital_0_busy_1 ==0){
			    	// A non-empty ref_learn_lang resource selects local playback of the row-0 name
			    	// through the activity, and the free build also requires a connection or asks
			    	// the user to buy. An empty resource selects online speech.
			    	if(!getActivity().getResources().getString(R.string.ref_learn_lang).equals("")){
		    			if(getActivity().getResources().getString(R.string.pro_or_free).equals("free")){
		    				if (!Myclass.Myconnected(getActivity()))
							{Myclass.ask_user_to_buy(getActivity());}
							else{
			    				((MainActivity) getActivity()).Player1_play(arr[0][word_index]);
							}
		    			}else{
        					((MainActivity) getActivity()).Player1_play(arr[0][word_index]);
		    			}
			    	}else{
			    		if(!Myclass.Myconnected(getActivity()))
						{Myclass.Show_message(getActivity(), "", MyApp.No_Internet_connection);
						}else{
							Player1_play_online(progressBar1);
						}
			    	}
		    	}
			}
		});
	    try{
		    // When w_t_p_f is true, the buttons get a font two points larger and Get_words_all is
		    // called with 0 instead of 1 as its last argument.
		    if (MyApp.w_t_p_f){Myclass.SetTextSize(button1, font_size+2);Myclass.SetTextSize(button2, font_size+2);Myclass.SetTextSize(button3, font_size+2);Myclass.SetTextSize(button4, font_size+2);
		    }else{
		    	Myclass.SetTextSize(button1, font_size);Myclass.SetTextSize(button2, font_size);Myclass.SetTextSize(button3, font_size);Myclass.SetTextSize(button4, font_size);
		    }
		    if (MyApp.w_t_p_f){
		    	arr = Myclass.Get_words_all(getActivity(), false,1000,0);
		    }else{
		    	arr = Myclass.Get_words_all(getActivity(), false,1000,1);
		    }
			// The locale is set only under the same condition that makes the tap handler use
			// online playback.
			if(getActivity().getResources().getString(R.string.ref_learn_lang).equals("")){
				lang_locale = Myclass.Get_lang_code(Myclass.Get_eng_learn_lang_name(getActivity()));
			}
	    	previous_word=null;
	    	// A view made again starts idle, whatever state the last one left.
	    	inital_0_busy_1=0;
	    	// The first round is built only after arr is loaded, since Load_image_views indexes
	    	// into it.
	    	Load_image_views(button1, button2, button3,button4,image_view0);
	    } catch (Exception ex)
		{
		}
	}
	@Override
	public void onDestroyView() {
		// Must be set before killMediaPlayer so an online player that still prepares is not
		// released here; one that plays or has finished is, as is the activity's local player.
		if (inital_0_busy_1 ==1 && player1!=null && !player1.isPlaying()) inital_0_busy_1 =2;
		killMediaPlayer();
		((MainActivity) getActivity()).killMediaPlayer();
		lang_locale=null; 
		previous_word=null; 
		// Clears the word table; callbacks that still run afterwards fail inside their own try
		// blocks.
		if(arr!=null){
			if(arr[0]!=null){arr[0]=null;}
			if(arr[1]!=null){arr[1]=null;}arr=null;
		}
		if (item_result != null){
			item_result =null;
		}
		super.onDestroyView();
	}
}
