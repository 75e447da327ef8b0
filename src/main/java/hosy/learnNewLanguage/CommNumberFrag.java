/*
 * A fragment that steps through a table of words, showing each word, its position and its meaning,
 * and playing its pronunciation. onCreateView sizes the text area and the button rows from the
 * screen height. onActivityCreated loads the table into arr, wires the buttons, restores the saved
 * index and renders through Load_image_views. Next and previous wrap around the table, stop any
 * audio and re-render. Audio comes either from local files through MainActivity or, when
 * ref_learn_lang is empty, from an online text-to-speech URL streamed into player1, whose
 * lifecycle is tracked by inital_0_busy_1 and previous_word.
 */
package hosy.learnNewLanguage;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class CommNumberFrag extends Fragment {
	
    /**
     * Row 0 is passed to Myclass.Suit for local audio, row 1 is the word that is displayed and
     * spoken, and row 2 is its meaning. All rows are indexed by word_index, while only
     * arr[0].length bounds the navigation.
     */
    private String[][] arr;
	private String lang_locale;
	
	/**
	 * Set to the current word when an online clip finishes, and cleared on reload, error or
	 * failure. While it is the same string as the current word, Player1_play_online restarts
	 * player1 instead of downloading again.
	 */
	private String previous_word=null;
	/**
	 * Kept within 0..arr[0].length-1 by the wrap-around in the next and previous handlers; saved
	 * and restored under MyApp.eng_group_name.
	 */
	private int word_index=0;
	
	/**
	 * Playback state: 0 means idle, 1 means loading or playing, and 2 means the view was destroyed
	 * while a clip was still loading. While it is 2, killMediaPlayer leaves the release to the
	 * buffering listener.
	 */
	private int inital_0_busy_1 =0;//busy=1
	
	/**
	 * Used only for online speech; local audio plays through MainActivity's own player.
	 */
	private MediaPlayer player1=null;
		
	public static CommNumberFrag newInstance(String group_name, String title) {
		CommNumberFrag f = new CommNumberFrag();

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.comm_numbers_layout, container,
				false);
		
	    LinearLayout ln_for_fixed_Buttons=view.findViewById(R.id.linearlayout_images);
	    LinearLayout ln_for_fixed_Buttons2=view.findViewById(R.id.linearlayout_images2);
	    
	    TextView word_tv=view.findViewById(R.id.textview_main);
	    
	   		
	  //reduce height depending on the device screen height  
	    ViewGroup.LayoutParams params1 = word_tv.getLayoutParams();
	    // The word area gets a third of the screen height and each button row a fourteenth, e.g.
	    // on a 1920-pixel screen 640 and 137 pixels (1920/14 truncates to 137).
	    params1.height=MyApp.scr_height_pix/3;
	    
	    ViewGroup.LayoutParams params = ln_for_fixed_Buttons.getLayoutParams();
	    params.height=(MyApp.scr_height_pix/14);
	    
	    ViewGroup.LayoutParams params2 = ln_for_fixed_Buttons2.getLayoutParams();
	    params2.height=(MyApp.scr_height_pix/14);
	    
		return view;
	}

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		((MainActivity) getActivity()).Set_title(MyApp.view_title);
		((MainActivity) getActivity()).EnableBackButton(true);
		
		//Get text size
		float font_size = MyApp.font_size;
		
		// Views are found through the activity rather than this fragment's view, so the inflated
		// layout must already be attached by now.
		final TextView word_tv=getActivity().findViewById(R.id.textview_main);
		final TextView numberTxtv=getActivity().findViewById(R.id.textView1);
		final TextView meaningTxtv=getActivity().findViewById(R.id.textView2);
		
		final ImageView next_btn=getActivity().findViewById(R.id.imageview0);
		final ImageView player_btn=getActivity().findViewById(R.id.imageview1);
		final ImageView show_translation=getActivity().findViewById(R.id.imageview2);
		final ImageView previous_btn=getActivity().findViewById(R.id.imageview3);
		final ImageView add_to_save=getActivity().findViewById(R.id.imageview4);
		final ImageView share_btn=getActivity().findViewById(R.id.imageview5);
		final ImageView stars_btn=getActivity().findViewById(R.id.imageview6);
		
		final ProgressBar progressBar1 = getActivity().findViewById(R.id.progressBar1);
		
		// For "Numbers" the translation button toggles the meaning line; for any other group that
		// button and the number line are hidden.
		if (MyApp.group_name.equals("Numbers")) {
			arr =Myclass.Get_num_or_days(getActivity(), true);
			
			   show_translation.setOnClickListener(new View.OnClickListener() {
					@Override
					
					public void onClick(View v) {
						
						// The text is filled at each show, so it always matches the current
						// word_index rather than the word shown when it was last opened.
						if (meaningTxtv.getVisibility() == View.GONE) {
							//Show
							meaningTxtv.setText(arr[2][word_index]);
							meaningTxtv.setVisibility(View.VISIBLE);
						} else {
							meaningTxtv.setText("");
							meaningTxtv.setVisibility(View.GONE);
					}
				
				}
			});
		}else{
			arr =Myclass.Get_num_or_days(getActivity(), false);
			
			show_translation.setVisibility(View.GONE);
			numberTxtv.setVisibility(View.GONE);
		}

		stars_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				Myclass.request_stars(getActivity(), true);
			}
		});
		
		share_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Myclass.request_share(getActivity(), true);
			}
		});
		
		/* ********************************** */
		player_btn.setOnClickListener(new View.OnClickListener() {
						@Override
						
						public void onClick(View v) { 

							// Taps are ignored while the state is 1 or 2, so repeated taps cannot
							// start overlapping downloads.
							if (inital_0_busy_1==0) {
								// A non-empty ref_learn_lang selects bundled audio; an empty one
								// selects online speech if Get_lang_talk_t_no_f allows it for the
								// learned language, otherwise a message is shown.
								if (!getActivity().getResources().getString(R.string.ref_learn_lang).equals("" )) {
									//Local audio files
									((MainActivity) getActivity()).Player1_play(Myclass.Suit(arr[0][word_index]));	
								}else{
									//check if this language learn supports text to speech
									if(Myclass.Get_lang_talk_t_no_f(Myclass.Get_eng_learn_lang_name(getActivity()))){
										Player1_play_online(progressBar1);
									}else{
										Myclass.Show_message(getActivity(), null, MyApp.This_feature_is_not_available_for_this_language);
										return;
									}
								}

							}
							
							
						}
			
			
		});		
		
		previous_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			
			public void onClick(View v) {
				//check if this was the last or first image available
				if (word_index==0) {
					//enable looping
					word_index = arr[0].length-1;
				}else{
					word_index = word_index-1;
				}

				// Audio for the old word is stopped and the bar hidden, since any pending load
				// belongs to the word being left.
				killMediaPlayer();
				progressBar1.setVisibility(View.GONE);
		
				Load_image_views(word_tv, numberTxtv, meaningTxtv);

			}
		});
		
		
		next_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			
			public void onClick(View v) {
				
				// Wraps forwards, e.g. with 10 words index 9 becomes 0.
				if (word_index==arr[0].length-1) {
					//enable looping
					word_index = 0;
				}else{
					word_index = word_index+1;
				}

				killMediaPlayer();
				progressBar1.setVisibility(View.GONE);
				Load_image_views(word_tv, numberTxtv, meaningTxtv);

			}
		});
		
		
		add_to_save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			
			public void onClick(View v) {
			
				// The same key is read back by Get_session when the fragment starts, so the user
				// resumes at this word.
				Myclass.save_session(getActivity(), word_index, MyApp.eng_group_name);
				
			}
		});

		
		//Restore the saved position and show the current word
		try {

			// Any exception during restore or rendering is swallowed, leaving whatever state was
			// reached.
			word_index = Myclass.Get_session(getActivity(),MyApp.eng_group_name);
			
			//language code for online text to speech
			if (getActivity().getResources().getString(R.string.ref_learn_lang).equals("" )) {
				// Only needed online, where it becomes the tl parameter of the speech URL.
				lang_locale = Myclass.Get_lang_code( Myclass.Get_eng_learn_lang_name(getActivity()));
			}

			previous_word=null;
			Load_image_views(word_tv, numberTxtv, meaningTxtv);

			Myclass.SetTextSize(word_tv,font_size +5);
			Myclass.SetTextSize(numberTxtv, font_size +2);
			Myclass.SetTextSize(meaningTxtv, font_size +2);

		} catch (Exception   e) {
		}
	}	
	
    public void Player1_play_online(final ProgressBar progressBar1){
		try {
			// Replay path: the completion listener left previous_word on this word, so the
			// already-prepared player is restarted without a new request.
			if(previous_word==arr[1][word_index]){
				player1.start();
				if(progressBar1!=null){progressBar1.setVisibility(View.GONE);}
				inital_0_busy_1=1;
				return;
			}else	{
				// New clip: the bar shows loading, the state becomes busy, and the old player is
				// released before a new one replaces it.
				progressBar1.setVisibility(View.VISIBLE);
				inital_0_busy_1=1;
				killMediaPlayer();
				player1 = new MediaPlayer();
			}

			String Urlencoded_word = Myclass.GetURLEncoder(arr[1][word_index]);
			// The word is URL-encoded for q, lang_locale goes into tl, and textlen is the
			// unencoded length, e.g. "seven" gives textlen=5.
			String Url_link="https://translate.googleapis.com/translate_tts?ie=UTF-8&q=" +Urlencoded_word + "&tl=" + lang_locale + "&total=1" + "&idx=0&textlen="	
							   +arr[1][word_index].length() + "&client=gtx";	

			player1.setDataSource(getActivity(), Myclass.getURI(Url_link));			
			
			player1.prepareAsync();
	
	       //Listeners		     
			player1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				
				@Override
				public void onPrepared(MediaPlayer mp) {
					try {
						if(progressBar1!=null){
						// The clip starts only if the bar is still visible; navigation and errors
						// hide it, so a clip prepared after the user moved on stays silent.
						if(progressBar1.getVisibility()==View.VISIBLE){player1.start();}
						progressBar1.setVisibility(View.GONE);
						}
					} catch (Exception e) {
					}
				}
			});

			player1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				
				@Override
				public void onCompletion(MediaPlayer mp) {
					try {
						// Remembering the finished word lets the next tap replay it; state 0 lets
						// the play button accept taps again.
						previous_word=arr[1][word_index];
						inital_0_busy_1=0;
					} catch (Exception e) {
					}
				}
			});

			player1.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					try {
						
						// A message is shown only when there is no connection; other errors just
						// reset the state.
						if (getActivity()!=null) {
							if (!Myclass.Myconnected(getActivity())) {
								Myclass.Show_message(getActivity(), "", MyApp.No_Internet_connection);}
						}

						inital_0_busy_1=0;
						
						previous_word=null;
						if(progressBar1!=null){
						progressBar1.setVisibility(View.GONE);}
						killMediaPlayer();
					} catch (Exception e) {
					}
					return false;
				}
			});
			
			player1.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
				
				@Override
				public void onBufferingUpdate(MediaPlayer mp, int percent) {
					try {
						// In state 2 the first buffering update releases this player and returns
						// to idle; in any other state updates are ignored.
						if(inital_0_busy_1==2){
							inital_0_busy_1=0;
							mp.release();//it should be released thru here
						}
					} catch (Exception e) {
					}
				}
			});
			} catch (Exception e) {
				// A failure while building or starting the request resets everything as the error
				// listener does.
				inital_0_busy_1=0;
				previous_word=null;
				if(progressBar1!=null){progressBar1.setVisibility(View.GONE);}
				killMediaPlayer();
			}
		}
	
	//==================================
	private void killMediaPlayer() {
	    try {
	    	if(player1!=null){
	    		if(player1.isPlaying()){player1.stop();}
	    		// In state 2 the reference is kept and release is left to the buffering listener.
	    		if (inital_0_busy_1!=2) {
					player1.release();
					player1 =null;
				}
	    	}
		} catch (Exception e) {
		}
	  }	
	
	//========================
	protected void Load_image_views(TextView word_tv, TextView numberTxtv, TextView meaningTxtv) {
		
		try {
			//Check if this fragment is killed or not.
			if(getActivity()==null){return;}
			
			//Show the number only outside the Days group
			if (MyApp.group_name=="Days") {
				word_tv.setText(arr[1][word_index]);
			}else{
				word_tv.setText(arr[1][word_index]);
				// The number line shows the zero-based index, e.g. the third word shows "2".
				numberTxtv.setText(String.valueOf(word_index));
			}
			meaningTxtv.setText(arr[2][word_index]);
			
			// Rendering resets the playback state, so the next play tap downloads the newly shown
			// word.
			inital_0_busy_1 =0;previous_word=null;
		}
			
		 catch (Exception e) {
		}

		
	}
	

	@Override
	public void onDestroyView() {
		// Must be set before killMediaPlayer so a player that is still loading is released by its
		// own listener; one that plays or has finished is released here.
		if (inital_0_busy_1==1 && player1!=null && !player1.isPlaying()) inital_0_busy_1 =2;
		killMediaPlayer();
		((MainActivity) getActivity()).killMediaPlayer();

		lang_locale = null;
		previous_word=null;

		// The rows and the table are dropped with the view; a new view loads them again in
		// onActivityCreated.
		if (arr!=null) {
			if (arr[0]!=null) {arr[0]=null;}
			if (arr[1]!=null) {arr[1]=null;}
			if (arr[2]!=null) {arr[2]=null;}
			arr=null;
		}
		super.onDestroyView();
		
	}

}
