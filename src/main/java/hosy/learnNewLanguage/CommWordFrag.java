/*
 * Shows a word list one word at a time with its picture, translation and spoken audio.
 * onActivityCreated loads the word array arr and the translation array arr_trans for the current
 * group, restores the saved index and wires the buttons. The previous and next buttons move
 * word_index with wraparound, skipping words whose translation lookup returns "", then stop audio
 * and call Load_image_views to redraw. The speak button either hands the word to MainActivity's
 * player or streams it through Player1_play_online. Player1_play_online owns player1 and shares
 * inital_0_busy_1 and previous_word with its listeners, Load_image_views and onDestroyView.
 */
package hosy.learnNewLanguage;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;

/**
 * Shows one word at a time with its picture, translation and pronunciation. inital_0_busy_1 is 0
 * when idle, 1 while online audio is loading or playing, and 2 once the view is destroyed while it
 * still loads.
 */
public class CommWordFrag extends Fragment {
	private String lang_locale;
	private MediaPlayer player1 = null;
	private String previous_word = null;
	/**
	 * word_index selects a column of arr. arr[0][i] is the lookup key for the translation and the
	 * drawable, arr[1][i] is the word shown and spoken online, and arr[2][i], when that row
	 * exists, is appended under the translation.
	 */
	private int word_index = 0, inital_0_busy_1 = 0;
	private String trans_word = "";
	private String[][] arr = null,arr_trans = null;
	/**
	 * Set only while the rate icon spins; the rate button clears it.
	 */
	RotateAnimation rotate = null;


	public static CommWordFrag newInstance(String group,String lang) {
		return new CommWordFrag();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.comm_word_layout, container, false);
		ImageView image_main = v.findViewById(R.id.imageView1);
		LinearLayout linearlayout_images = v.findViewById(R.id.linearlayout_images);
		LinearLayout linearlayout_images2 = v.findViewById(R.id.linearlayout_images2);
		// Sizes are fractions of the screen height. For example, a 2300 px screen gives a 1000 px
		// main image (2300/2.3) and two 164 px icon strips (2300/14.0, truncated).
		image_main.getLayoutParams().height = (int) ((MyApp.scr_height_pix/2.3));

		linearlayout_images.getLayoutParams().height = (int) ((MyApp.scr_height_pix/14.0));
		linearlayout_images2.getLayoutParams().height = (int) ((MyApp.scr_height_pix/14.0));
		return v;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		((MainActivity) getActivity()).Set_title(MyApp.view_title);
		((MainActivity) getActivity()).EnableBackButton(true);
		float fontsize = MyApp.font_size;
		final TextView textView1 = getActivity().findViewById(R.id.textView1);
		final TextView textView2 = getActivity().findViewById(R.id.textView2);
		final ImageView imageview0 = getActivity().findViewById(R.id.imageview0);
		final ImageView imageview1 = getActivity().findViewById(R.id.imageview1);
		final ImageView imageview2 = getActivity().findViewById(R.id.imageview2);
		final ImageView imageview3 = getActivity().findViewById(R.id.imageview3);
		final ImageView imageview4 = getActivity().findViewById(R.id.imageview4);
		final ImageView img_rate = getActivity().findViewById(R.id.imageview5);
		final ImageView imageview6 = getActivity().findViewById(R.id.imageview6);
		final ImageView image_main = getActivity().findViewById(R.id.imageView1);
		final ProgressBar progressBar1 = getActivity().findViewById(R.id.progressBar1);
		ImageView imageview55 = getActivity().findViewById(R.id.imageview55);

		imageview55.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// MyApp.w_t_p_f picks the "w" or "p" tag here; the same flag picks the font
					// size and the word set below. Exceptions, such as arr not loaded, are
					// swallowed.
					if (MyApp.w_t_p_f) {
						Myclass.correct_wrong_translation(getActivity(), arr[0][word_index], arr[1][word_index], trans_word, "w");
					} else {
						Myclass.correct_wrong_translation(getActivity(), arr[0][word_index], arr[1][word_index], trans_word, "p");
					}
				} catch (Exception ex) {

				}
			}
		});

		img_rate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (rotate != null) {
						rotate = null;
					}
					// Tapping the icon stops the spin started in the post() at the end of this
					// method.
					img_rate.clearAnimation();
					Myclass.request_stars(getActivity(), true);
				} catch (Exception ex) {

				}
			}
		});

		imageview6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Myclass.request_share(getActivity(), true);
				} catch (Exception ex) {

				}
			}
		});
		imageview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (textView2.getVisibility() == View.GONE) {
						textView2.setVisibility(View.VISIBLE);
					} else {
						textView2.setVisibility(View.GONE);
					}
				} catch (Exception ex) {

				}
			}
		});
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// When this flag is false, a tap only raises the music volume and no word is
					// spoken.
					if (!MyApp.voice_low_f_high_t) {
						Myclass.increase_music_volume(getActivity());
						return;
					}
					// Only an idle state (0) starts audio; taps are ignored while it loads or
					// plays (1) and after the view is gone (2).
					if (inital_0_busy_1 == 0) {
						// A non-empty ref_learn_lang sends the word to MainActivity's player. Free
						// builds need a connection there, or a purchase prompt is shown instead.
						// An empty value uses online speech, which also needs a connection and a
						// language that supports it.
						if (!getActivity().getResources().getString(R.string.ref_learn_lang).equals("")) {
							if (getActivity().getResources().getString(R.string.pro_or_free).equals("free")) {
								if (!Myclass.Myconnected(getActivity())) {
									Myclass.ask_user_to_buy(getActivity());
									return;
								}
								((MainActivity) getActivity()).Player1_play(arr[0][word_index]);
							} else {
								((MainActivity) getActivity()).Player1_play(arr[0][word_index]);
							}
						} else {
							if (!Myclass.Myconnected(getActivity())) {
								Myclass.Show_message(getActivity(), "", MyApp.No_Internet_connection);
								return;
							}

							if (!Myclass.Get_lang_talk_t_no_f(Myclass.Get_eng_learn_lang_name(getActivity()))) {
								Myclass.Show_message(getActivity(), null, MyApp.This_feature_is_not_available_for_this_language);
								return;
							}
							Player1_play_online(progressBar1);
						}
					}
				} catch (Exception ex) {

				}
			}
		});
		imageview0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {

					// The do-while always moves at least one step. For example, with 5 words and
					// index 0 it goes to 4, then to 3 if word 4 has no translation.
					do {
						if ((word_index) == 0) {
							word_index = (arr[0].length - 1);
						} else
							word_index = word_index - 1;

						trans_word = Myclass.find_trans_in_arr(arr_trans, arr[0][word_index]);
					} while (trans_word.equals(""));

					// Stops the old word's audio before redrawing; Load_image_views then resets
					// the busy state and previous_word.
					killMediaPlayer();
					Load_image_views(image_main, textView1, textView2, progressBar1);
				} catch (Exception ex) {

				}
			}
		});
		imageview3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {


					do {
						// Forward step wraps from the last index back to 0.
						if ((word_index) == (arr[0].length - 1)) {
							word_index = 0;
						} else
							word_index = word_index + 1;
						trans_word = Myclass.find_trans_in_arr(arr_trans, arr[0][word_index]);
					} while (trans_word.equals(""));
					killMediaPlayer();
					Load_image_views(image_main, textView1, textView2, progressBar1);
				} catch (Exception ex) {

				}
			}
		});
		imageview4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Stores the index under eng_group_name; Get_session reads it back when the
					// screen opens.
					Myclass.save_session(getActivity(), word_index, MyApp.eng_group_name);
				} catch (Exception ex) {

				}
			}
		});

		// lang_locale is set only in the empty-ref_learn_lang case, the only case that reaches
		// Player1_play_online.
		if (getActivity().getResources().getString(R.string.ref_learn_lang).equals("")) {
			lang_locale = Myclass.Get_lang_code(Myclass.Get_eng_learn_lang_name(getActivity()));
		}

		previous_word = null;


		// Words get the base font size plus 3 when w_t_p_f is true.
		if (MyApp.w_t_p_f) {
			Myclass.SetTextSize(textView1, fontsize + 3);
			Myclass.SetTextSize(textView2, fontsize + 3);
		} else {
			Myclass.SetTextSize(textView1, fontsize);
			Myclass.SetTextSize(textView2, fontsize);
		}

		try {

			// "all" loads source 0 or 1 depending on w_t_p_f, "Verbs" loads 2, "Adjectives" loads
			// 3, and any other name loads that group. Each pair loads the words with false and the
			// translations with true.
			if (MyApp.group_name.equals("all")) {
				if (MyApp.w_t_p_f) {
					arr = Myclass.Get_words_all(getActivity(), false, 1000, 0);
					arr_trans = Myclass.Get_words_all(getActivity(), true, 1000, 0);
				} else
				{
					arr = Myclass.Get_words_all(getActivity(), false, 1000, 1);
					arr_trans = Myclass.Get_words_all(getActivity(), true, 1000, 1);
				}
			} else if (MyApp.group_name.equals("Verbs")) {
				arr = Myclass.Get_words_all(getActivity(), false, 1000, 2);
				arr_trans = Myclass.Get_words_all(getActivity(), true, 1000, 2);
			} else if (MyApp.group_name.equals("Adjectives")) {
				arr = Myclass.Get_words_all(getActivity(), false, 1000, 3);
				arr_trans = Myclass.Get_words_all(getActivity(), true, 1000, 3);
			} else {
				arr = Myclass.Get_words_group(getActivity(), false, MyApp.w_t_p_f, MyApp.group_name);
				arr_trans = Myclass.Get_words_group(getActivity(), true, MyApp.w_t_p_f, MyApp.group_name);
			}



			// If the saved index is outside arr[0], the lookup below throws and the catch leaves
			// the views unfilled.
			word_index = Myclass.Get_session(getActivity(), MyApp.eng_group_name);

			trans_word = Myclass.find_trans_in_arr(arr_trans, arr[0][word_index]);
			// Starting at the saved word, moves forward (wrapping) to the first word that has a
			// translation.
			while (trans_word.equals(""))
			{
				if ((word_index) == (arr[0].length - 1)) {
					word_index = 0;
				} else
					word_index = word_index + 1;
				trans_word = Myclass.find_trans_in_arr(arr_trans, arr[0][word_index]);
			}


			Load_image_views(image_main, textView1, textView2, progressBar1);
		} catch (Exception ex) {

		}

		// Posted to run after the current layout pass. Until rating is unlocked, it spins the icon
		// about its centre once every 2000 ms, repeating indefinitely.
		img_rate.post(new Runnable() {
			@Override
			public void run() {
				try {
					if (!Myclass.Get_rate_unlock(getActivity())) {
						rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
								0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
						rotate.setDuration(2000);
						rotate.setRepeatCount(Animation.INFINITE);
						img_rate.startAnimation(rotate);
					}
				} catch (Exception ex) {

				}
			}
		});
	}

	/**
	 * When previous_word matches the current word, it restarts the already loaded player.
	 * Otherwise it builds a new player, shows the progress bar and loads the audio asynchronously;
	 * the listeners then drive playback and state.
	 */
	public void  Player1_play_online(final ProgressBar progressBar1)
	{
		try {
			// check to see if the same word is pressed
			if (previous_word == arr[1][word_index]) {
				// replay the last word
				player1.start();
				if (progressBar1 !=null) {
					progressBar1.setVisibility(View.GONE);
				}
				// Busy again, so the speak button ignores taps until playback completes.
				inital_0_busy_1 = 1;
			} else {
				progressBar1.setVisibility(View.VISIBLE);

				inital_0_busy_1 = 1;
				// Releases any earlier player before replacing it.
				killMediaPlayer();
				player1 = new MediaPlayer();
				// q is the URL-encoded arr[1] word, tl is lang_locale, and textlen is the word's
				// character count. For example, a four-letter word gives textlen=4.
				String str = "https://translate.googleapis.com/translate_tts?ie=UTF-8&q="+ Myclass.GetURLEncoder(arr[1][word_index]) + "&tl="+lang_locale+"&total=1&idx=0&textlen="+arr[1][word_index].length()+"&client=gtx";

				player1.setDataSource(getActivity(), Myclass.getURI(str));
				player1.prepareAsync();

				player1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						try {

							if (progressBar1 !=null) {
								// Plays only if the progress bar is still showing, so a load whose
								// bar was hidden meanwhile, for example by a word change, stays
								// silent.
								if (progressBar1.getVisibility() == View.VISIBLE) {
									player1.start();
								}
								progressBar1.setVisibility(View.GONE);
							}
						} catch (Exception ex) {
						}
					}
				});


				player1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {

						try {
							// to check the same word on next play
							previous_word = arr[1][word_index];
							// Frees the button and remembers the word, so the next tap on it
							// replays without reloading.
							inital_0_busy_1 = 0;
						} catch (Exception ex) {
						}
					}
				});
				player1.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					@Override
					public boolean onError(MediaPlayer mp, int what, int extra)
					{
						try {
							if (getActivity()!=null) {
								if (!Myclass.Myconnected(getActivity())) {
									Myclass.Show_message(getActivity(), "", MyApp.No_Internet_connection);
								}
							}

							// Clears the remembered word so the next tap loads the audio again.
							inital_0_busy_1 = 0;
							previous_word = null;
							if (progressBar1 !=null) {
								progressBar1.setVisibility(View.GONE);
							}
							killMediaPlayer();
							return false;
						} catch (Exception ex) {
							return false;
						}

					}
				});
				player1.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
					@Override
					public void onBufferingUpdate(MediaPlayer mp, int percent) {
						// release a player left over after the view was destroyed
						try {
							// State 2 comes from onDestroyView. That player was not released
							// there, so it is released here on its first buffering report.
							if (inital_0_busy_1 == 2) {
								inital_0_busy_1 = 0;
								mp.release();
							}
						} catch (Exception ex) {
						}
					}
				});
			}
		} catch (Exception ex) {
			// A setup failure, such as a bad data source, resets the same state as onError.
			inital_0_busy_1 = 0;
			previous_word = null;
			if (progressBar1 !=null) {
				progressBar1.setVisibility(View.GONE);
			}
			killMediaPlayer();
		}

	}
	/**
	 * Stops playback if it is running. It releases and drops player1 only when the state is not 2,
	 * leaving a still-loading player for the buffering listener to release.
	 */
	private void killMediaPlayer()
	{
		try {
		if (player1 != null) {
			if (player1.isPlaying())
				player1.stop();
			if (inital_0_busy_1 != 2) {
				player1.release();
				player1 = null;
			}
		}
		}
		catch(Exception ex)
		{

		}
	}
	protected void Load_image_views( ImageView image_main,  TextView textView1,  TextView textView2,ProgressBar progressBar1) {
		try {

			if (getActivity() == null)
				return;
			// The optional third row goes on a new line under the translation.
			if ( arr.length>2)
				trans_word=trans_word+ "\n"+arr[2][word_index];

			textView2.setText(trans_word);
			int image_id = 0;
			try {
				// Finds a drawable whose field name equals the arr[0] key. If none exists,
				// image_id stays 0 and no picture is shown.
				Field res = R.drawable.class.getField(arr[0][word_index]);
				image_id = res.getInt(null);
			} catch (Exception e) {
				// skip this image
			}
			image_main.setImageResource(image_id);
			textView1.setText(arr[1][word_index]);

			// A new word is idle with no remembered word, so the next speak tap loads fresh audio.
			inital_0_busy_1 = 0;
			previous_word = null;
			if (progressBar1 !=null) {
				progressBar1.setVisibility(View.GONE);
			}
		}catch(Exception ex)
		{

		}
	}
	@Override
	public void onDestroyView() {
		// Must be set before killMediaPlayer so a player that is still loading is not released
		// here; one that plays or has finished is.
		if (inital_0_busy_1 == 1 && player1 != null && !player1.isPlaying()) inital_0_busy_1 = 2;
		killMediaPlayer();
		((MainActivity)getActivity()).killMediaPlayer();
		lang_locale=null;
		previous_word=null;
		trans_word=null;
		if (arr != null) {
			if (arr[0] != null)
				arr[0] = null;
			if (arr[1] != null)
				arr[1] = null;
			arr=null;
		}
		if (arr_trans!=null)
		{
			if(arr_trans[0] !=null)
				arr_trans[0]=null;
			if(arr_trans[1] !=null)
				arr_trans[1]=null;
			arr_trans=null;
		}
		if(rotate !=null)
		{
			rotate=null;
		}

		super.onDestroyView();
	}
}
