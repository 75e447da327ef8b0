/*
 * Runs a four-choice translation quiz in rounds of ten answers. onActivityCreated loads two word
 * tables, arr and arr_trans, and wires the buttons; Load_image_views shows the translation of a
 * random word as the prompt and puts the matching word on one random button and distinct random
 * words on the other three. Tags carry the round state: 1 marks the right button, 2 a button that
 * no longer reacts, and a prompt tag of 1 lets a tap on the prompt start the next question. The
 * counters feed the menu icon and, once their sum reaches 10, a share dialog before they reset.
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

public class Translation_test_fraq extends Fragment {
	/**
	 * Two parallel rows: arr[0][i] is the key looked up in arr_trans for the prompt, and arr[1][i]
	 * is the answer text shown on the buttons.
	 */
	private String[][] arr = null;
	private String[][] arr_trans = null;
	private int correctanswer = 0;
	private int wronganswer = 0;
	/**
	 * 0 until the first click of a question, then 1, so only the first choice per question changes
	 * the score.
	 */
	private int selectstate = 0;


	/**
	 * Held from onCreateOptionsMenu so Load_image_views can update its icon with the running
	 * total.
	 */
	private MenuItem item_result = null;

	public static Translation_test_fraq newInstance(String text1, String text2) {

		Translation_test_fraq f = new Translation_test_fraq();
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.antonyms_layout, container, false);




		TextView background = v.findViewById(R.id.textview1);
		ViewGroup.LayoutParams params = background.getLayoutParams();
		// The prompt takes a third of the screen height, e.g. 1920 pixels gives 640.
		params.height = MyApp.scr_height_pix / 3;
		return v;
	}

	@SuppressWarnings("static-access")
	public void Load_image_views(Button img1, Button img2, Button img3, Button img4, TextView textview1, float text_size) {

		try {

			if (getActivity() == null) {
				return;
			}

			// This check runs when the next question loads, so the results dialog for ten answers
			// appears on the tap after the tenth answer, and counting restarts from zero.
			if ((wronganswer + correctanswer) == 10) {
				Myclass.show_share_dialog(getActivity(), MyApp.Share_your_results_with_friends, MyApp.Correct_answers + "=" + String.valueOf(correctanswer) + "\n" + MyApp.Wrong_answers + "=" + String.valueOf(wronganswer) + "\n" + MyApp.Total_answers + "=" + String.valueOf(wronganswer + correctanswer));
				wronganswer = 0;
				correctanswer = 0;
			}

			if (item_result != null) {

				// The icon tracks answers given so far: total 0 shows ic_1 up to total 9 showing
				// ic_10; a total of 10 never reaches here because it was reset above.
				switch ((correctanswer + wronganswer)) {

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


			// Clear all previous tags
			Button[] b = {img1, img2, img3, img4};

			for (int k = 0; k < 4; k++) {
				b[k].setTag(0);
				b[k].setBackgroundResource(R.drawable.xm_buttonstyle);
			}


			// Holds the texts already placed on buttons so no two buttons show the same word;
			// empty slots are filled in as each button is set.
			String[] str = {"", "", "", ""};


			textview1.setTag(0);


			// Get random number
			int randomnumber_word = (int) (Math.random() * arr[1].length);
			textview1.setText(Myclass.find_trans_in_arr(arr_trans, arr[0][randomnumber_word]));
			Myclass.SetTextSize(textview1, text_size + 12f);


			int randomnumber = (int) (Math.random() * 4);

			// Only the button at this random position is tagged 1; Images_click treats that tag as
			// the right answer.
			b[randomnumber].setTag(1);
			str[randomnumber] = arr[1][randomnumber_word];
			int randomnumber_inner;
			boolean loop;
			for (int k = 0; k < 4; k++) {
				if (k == randomnumber) {
					b[k].setText(arr[1][randomnumber_word]);
				} else {
					loop = true;
					// Redraws until the word is not already on a button, which needs at least four
					// distinct words in arr[1] for the loop to end.
					while (loop) {
						randomnumber_inner = (int) (Math.random() * arr[1].length);
						if (!(Myclass.str_in_array(str, arr[1][randomnumber_inner]))) {
							str[k] = arr[1][randomnumber_inner];
							b[k].setText(arr[1][randomnumber_inner]);
							loop = false;
						}
					}
				}
			}
			selectstate = 0;

		} catch (Exception e) {
		}

	}

	@SuppressWarnings("static-access")
	public void Images_click(Button btn1, TextView textview1, Button btn2, Button btn3, Button btn4, Button btn5, float text_size) {
		try
		{
			// If it was disabled then return
			if (((Integer) btn1.getTag()) == 2) {
				return;
			}

			if (btn1.getTag().equals(1)) {

				if (selectstate == 0) {
					// Counted only if this is the first click of the question; e.g. a wrong pick
					// then the right one adds one wrong answer and no correct one.
					correctanswer = correctanswer + 1;
				}
				if (!MyApp.voice_f_mute_t) {
					((MainActivity) getActivity()).Player1_play("correctanswer");
				}
				textview1.setText(">>");
				Myclass.SetTextSize(textview1, text_size + 25f);
				// Tag 1 on the prompt is what lets a tap on it load the next question.
				textview1.setTag(1);
				btn1.setBackgroundResource(R.drawable.xm_buttongreenstyle);
				String s = btn1.getText().toString();
				btn1.setText("√:   " + s);

				// Disable all answer buttons
				btn2.setTag(2);
				btn3.setTag(2);
				btn4.setTag(2);
				btn5.setTag(2);
			} else {
				if (selectstate == 0) {
					wronganswer = wronganswer + 1;
				}
				btn1.setBackgroundResource(R.drawable.xm_buttonredstyle);
				String s = btn1.getText().toString();
				btn1.setText("X:   " + s);
				if (!MyApp.voice_f_mute_t) {
					((MainActivity) getActivity()).Player1_play("wronganwser");
				}
				// Only this button is disabled, so the user can keep trying the others until the
				// right one is found.
				btn1.setTag(2);

			}
			selectstate = 1;
		} catch (Exception e) {
		}
	}


	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		inflater.inflate(R.menu.result_meneimg, menu);
		item_result = menu.findItem(R.id.menu_resultImg);
		MenuItem item = menu.findItem(R.id.menu_voice);

		// The voice icon reflects the current mute flag each time the menu is built.
		if (MyApp.voice_f_mute_t) {
			item.setIcon(R.drawable.ic_mute);
		} else {
			item.setIcon(R.drawable.ic_voice);
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

			case R.id.menu_star:
				Myclass.request_stars(getActivity(), true);

				return (true);
			case R.id.menu_share:
				Myclass.request_share(getActivity(), true);

				return (true);
			case R.id.menu_resultImg: {

				// Shows the running counts for the current round of up to ten answers, not a
				// lifetime total.
				Myclass.Show_message(getActivity(), "", MyApp.Correct_answers + "=" + String.valueOf(correctanswer) + "\n" + MyApp.Wrong_answers + "=" + String.valueOf(wronganswer) + "\n" + MyApp.Total_answers + "=" + String.valueOf(wronganswer + correctanswer));
				return (true);
			}


			case R.id.menu_voice:
				// Toggles the shared mute flag that Images_click checks before playing a sound.
				if (!MyApp.voice_f_mute_t) {
					item.setIcon(R.drawable.ic_mute);
					MyApp.voice_f_mute_t = true;
				} else {
					item.setIcon(R.drawable.ic_voice);
					MyApp.voice_f_mute_t = false;
				}

				return (true);
			default:
				return super.onOptionsItemSelected(item);

		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);


		((MainActivity) getActivity()).Set_title("");

		((MainActivity) getActivity()).EnableBackButton(true);

		// Captured by the click listeners below, so later changes to MyApp.font_size do not affect
		// this screen.
		float text_size = MyApp.font_size;


		final Button button1 = getActivity().findViewById(R.id.button1);
		final Button button2 = getActivity().findViewById(R.id.button2);
		final Button button3 = getActivity().findViewById(R.id.button3);
		final Button button4 = getActivity().findViewById(R.id.button4);

		final TextView textview1 = getActivity().findViewById(R.id.textview1);


		button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Images_click(button1, textview1, button1, button2, button3, button4, text_size);
			}
		});

		button2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Images_click(button2, textview1, button1, button2, button3, button4, text_size);
			}
		});
		button3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Images_click(button3, textview1, button1, button2, button3, button4, text_size);
			}
		});
		button4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Images_click(button4, textview1, button1, button2, button3, button4, text_size);
			}
		});


		textview1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Tag 1 is set only after a right answer, so taps on the prompt before that do
				// nothing.
				if (((Integer) textview1.getTag()) == 1) {

					Load_image_views(button1, button2, button3, button4, textview1, text_size);


				}
			}
		});

		try {
			// MyApp.w_t_p_f selects both the larger text sizes and the last argument passed when
			// loading the word tables.
			if (MyApp.w_t_p_f) {
				Myclass.SetTextSize(button1, text_size + 2f);
				Myclass.SetTextSize(button2, text_size + 2f);
				Myclass.SetTextSize(button3, text_size + 2f);
				Myclass.SetTextSize(button4, text_size + 2f);
				Myclass.SetTextSize(textview1, text_size + 10f);


			} else {
				Myclass.SetTextSize(button1, text_size);
				Myclass.SetTextSize(button2, text_size);
				Myclass.SetTextSize(button3, text_size);
				Myclass.SetTextSize(button4, text_size);
				Myclass.SetTextSize(textview1, text_size);
			}

			if (MyApp.w_t_p_f) {
				// The false call fills arr and the true call fills arr_trans, each with the same
				// 1000 and mode arguments.
				arr = Myclass.Get_words_all(getActivity(), false, 1000, 0);
				arr_trans = Myclass.Get_words_all(getActivity(), true, 1000, 0);
			} else {
				arr = Myclass.Get_words_all(getActivity(), false, 1000, 1);
				arr_trans = Myclass.Get_words_all(getActivity(), true, 1000, 1);
			}

			Load_image_views(button1, button2, button3, button4, textview1, text_size);
		} catch (Exception e) {
		}

	}

	// Release the word arrays and menu item
	@Override
	public void onDestroyView() {


		if (arr != null) {

			if (arr[0] != null) {
				arr[0] = null;
			}
			if (arr[1] != null) {
				arr[1] = null;
			}
			arr = null;
		}


		if (arr_trans != null) {

			if (arr_trans[0] != null) {
				arr_trans[0] = null;
			}
			if (arr_trans[1] != null) {
				arr_trans[1] = null;
			}
			arr_trans = null;


		}

		if (item_result != null) {
			item_result = null;
		}


		((MainActivity) getActivity()).killMediaPlayer();

		super.onDestroyView();

	}
}
