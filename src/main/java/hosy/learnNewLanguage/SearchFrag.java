/*
 * Lets the user type part of a word, lists the matching entries of the chosen category, and on a
 * tap shows that entry with its translation, picture and an optional pronunciation button. Two
 * parallel tables are loaded per category: arr for the learned language and arr_trans for the
 * display language, each with ids in row 0 and texts in row 1. An entry is matched across the two
 * languages by its shared id. learn_f_dis_t decides which table the query filters and which side a
 * tapped row belongs to. Online playback is tracked through inital_0_busy_1, which the click
 * handlers, the player listeners and onDestroyView all read and write.
 */
package hosy.learnNewLanguage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SearchFrag extends Fragment {

	public SearchFrag() {

	}
	public static SearchFrag newInstance(String param1, String param2) {
		SearchFrag  frag = new SearchFrag();
		return frag;
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View view = inflater.inflate(R.layout.search_layout, container, false);

		final ImageView img_main = view.findViewById(R.id.imageview1);
		final ImageView img_voice = view.findViewById(R.id.imageview_voice);

		// Resizes the two images in place from the screen height before the first layout, so a
		// 1920 px screen gives a main image of (int)(1920/2.1) = 914 px and a voice icon of
		// 1920/12 = 160 px.
		android.view.ViewGroup.LayoutParams params =img_main.getLayoutParams();
		params.height = (int)   (  MyApp.scr_height_pix/2.1  );
		params = img_voice.getLayoutParams();
		params.height = (int)  (  MyApp.scr_height_pix/12.0  );

		return view;
	}
	/**
	 * previous_word holds the learned word whose online audio last finished, so a repeat tap can
	 * replay player1 without a new download. inital_0_busy_1 is 0 when idle, 1 while online audio
	 * loads or plays, and 2 once the view is gone but a loading player still awaits release.
	 */
	private String previous_word=null;private String lang_locale;private String learn_word="";private String trans_word="";private int inital_0_busy_1=0;
	private MediaPlayer player1;

	/**
	 * false makes the search and taps use arr, the learned language; true uses arr_trans, the
	 * display language.
	 */
	Boolean learn_f_dis_t=false;
	int item_index=0;	private String[][] arr=null;
	private String[][] arr_trans=null;

	/**
	 * Id of the entry shown in detail, used both as the drawable name and as the key for local
	 * playback.
	 */
	private String word_id="";
	SearchView search_view;
	@Override public void onActivityCreated (Bundle savedInstanceState){ 
		super.onActivityCreated(savedInstanceState);
		((MainActivity) getActivity()).Set_title(MyApp.Search);
		((MainActivity) getActivity()).EnableBackButton(true);

		final TextView  textview1=getActivity().findViewById(R.id.textView1);
		final TextView  textview2=getActivity().findViewById(R.id.textView2);
		search_view=getActivity().findViewById(R.id.search_view1);

		float font_size=MyApp.font_size;
		final ImageView img_voice = getActivity().findViewById(R.id.imageview_voice);
		final ImageView img_main = getActivity().findViewById(R.id.imageview1);
		final ProgressBar progressBar1=getActivity().findViewById(R.id.progressBar1);

		final TextView  btn_list=getActivity().findViewById(R.id.btn_list);
		final TextView  btn_lang=getActivity().findViewById(R.id.btn_lang);

		btn_list.setText(MyApp.Words);

		// names is indexed by the language ids, giving the labels for the two choices of the
		// language button.
		final String[] names = Myclass.Get_s_hw_hp_lan(getActivity(), 3);
		final String lang_learn=names[Myclass.Get_learn_lang_id(getActivity())];
		final String lang_display=names[Myclass.Get_display_lang_id(getActivity())];
		btn_lang.setText(lang_learn);
		Myclass.SetTextSize(textview1, font_size);Myclass.SetTextSize(textview2, font_size);

		Myclass.SetTextSize(btn_list, font_size);
		Myclass.SetTextSize(btn_lang, font_size);

		final ListView listView1 = getActivity().findViewById(R.id.listView1);






		// locale used for online pronunciation when no local reference language is set
		if(getActivity().getResources().getString(R.string.ref_learn_lang).equals("")){
			lang_locale=Myclass.Get_lang_code(Myclass.Get_eng_learn_lang_name(getActivity()));
		}


		// Starts on the general word list, category 0, which matches the first choice of the list
		// button.
		arr=  Myclass.Get_words_all(getActivity(),false  , 1000,   0);
		arr_trans=Myclass.Get_words_all(getActivity(),true  ,   1000,  0);
		previous_word=null;


		search_view.setQueryHint(MyApp.Type_a_word);
		textview1.setVisibility(View.GONE);
		textview2.setVisibility(View.GONE);
		img_voice.setVisibility(View.GONE);
		img_main.setVisibility(View.GONE);





		btn_list.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try{
					final Activity activity=getActivity();
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle(MyApp.Search);
					builder.setItems(new CharSequence[]
							{MyApp.Words,MyApp.Verbs,MyApp.Adjectives,MyApp.Phrases
							}, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {

									item_index=which;
									// The dialog order differs from the category codes: Words is
									// 0, Verbs 2, Adjectives 3 and Phrases 1.
									switch (which) {
									case 0:
										btn_list.setText(MyApp.Words);
										arr=Myclass.Get_words_all(activity,false ,  1000,  0 );
										arr_trans=Myclass.Get_words_all(activity,true ,  1000,  0 );

										break;
									case 1:
										btn_list.setText(MyApp.Verbs);
										arr=Myclass.Get_words_all(activity,false ,  1000,  2 );
										arr_trans=Myclass.Get_words_all(activity,true ,  1000,  2 );

										break;
									case 2:
										btn_list.setText(MyApp.Adjectives);
										arr=Myclass.Get_words_all(activity,false ,  1000,  3 );
										arr_trans=Myclass.Get_words_all(activity,true ,  1000,  3 );

										break;
									case 3:
										btn_list.setText(MyApp.Phrases);
										arr=Myclass.Get_words_all(activity,false ,  1000,  1 );
										arr_trans=Myclass.Get_words_all(activity,true ,  1000,  1 );

										break;

									default:
										break;
									}
									// Old results came from the previous tables, so the list and
									// query are cleared, and the user must type again to search
									// the new category.
									listView1.setAdapter(null);
									search_view.setQuery("", false);
									search_view.clearFocus();
								}

							}
							);
					builder.create().show();// Create the dialog and show it

					// show() does not wait for a choice, so this runs as soon as the dialog opens,
					// not after an item is picked.
					previous_word=null;
				}catch(Exception e){}
			}
		});

		btn_lang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try{
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle(MyApp.Search);
					builder.setItems(new CharSequence[]
							{lang_learn,lang_display
							}, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// Only the flag changes here; both tables stay loaded, so
									// switching sides needs no reload.
									switch (which) {
									case 0:
										learn_f_dis_t=false;
										btn_lang.setText(lang_learn);

										break;
									case 1:
										learn_f_dis_t=true;
										btn_lang.setText(lang_display);

										break;
									default:
										break;
									}
									listView1.setAdapter(null);
									search_view.setQuery("", false);
									search_view.clearFocus();
								}
							}
							);
					builder.create().show();// Create the dialog and show it

					previous_word=null;
				}catch(Exception e){}
			}
		});


		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, final View v, int i, long id) {
				try{
					// On the learned side the tapped text is looked up in arr row 1 to get its id,
					// and that id then finds the translation in arr_trans row 0; the display side
					// does the reverse.
					String item2 = String.valueOf(listView1.getItemAtPosition(i));
					word_id="";

					if(learn_f_dis_t==false){
						word_id=find_id_in_arr(arr, item2);
						learn_word=    item2;

						trans_word=    find_str_in_arr(arr_trans, word_id);

					}else{
						word_id=find_id_in_arr(arr_trans, item2);
						learn_word=    find_str_in_arr(arr, word_id);

						trans_word=    item2;
					}
					// A row with no matching entry, such as the No_results_found placeholder,
					// yields an empty id and so empty texts, and the tap does nothing.
					if(learn_word.equals("") || trans_word.equals("")){return;}

					int imid;
					try{
						// Looks up a drawable whose resource name equals word_id, falling back to
						// 0 when no drawable has that name.
						imid= R.drawable.class.getField( word_id ).getInt(null);
					}catch(Exception e){imid=0;}
					img_main.setImageResource(imid);
					textview1.setText(learn_word);
					textview2.setText(trans_word);

					// Switches from list mode to detail mode; the next change to the query
					// switches back.
					listView1.setAdapter(null);
					listView1.setVisibility(View.GONE);

					search_view.setQuery("", false);
					search_view.clearFocus();

					btn_lang.setVisibility(View.GONE);
					btn_list.setVisibility(View.GONE);
					textview1.setVisibility(View.VISIBLE);
					textview2.setVisibility(View.VISIBLE);
					img_main.setVisibility(View.VISIBLE);
					// The voice button appears only for languages that
					// Myclass.Get_lang_talk_t_no_f reports as speakable, the same check that
					// decides below whether it gets a click handler.
					if(Myclass.Get_lang_talk_t_no_f(Myclass.Get_eng_learn_lang_name(getActivity()))==true){
						img_voice.setVisibility(View.VISIBLE);
					}


					// Resetting to idle with no previous word makes the next voice tap fetch audio
					// for the new entry instead of replaying the old player. Hiding the progress
					// bar also keeps a still-loading player from starting, because onPrepared
					// starts only while the bar is visible.
					inital_0_busy_1=0;previous_word=null;
					if(progressBar1 != null){progressBar1.setVisibility(View.GONE);}
					search_view.setQuery("", false);
					search_view.clearFocus();
					previous_word=null;

				}catch(Exception e){}
			}
		});




		if(Myclass.Get_lang_talk_t_no_f(Myclass.Get_eng_learn_lang_name(getActivity()))==false){
			img_voice.setVisibility(View.GONE);

		}else{
			img_voice.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					try{
						// Taps while online audio is loading or playing are ignored.
						if(inital_0_busy_1==0){
							// The online path is used exactly when lang_locale was set in
							// onActivityCreated. Otherwise MainActivity plays a local sound by id,
							// and a free build still requires a connection first.
							if(getActivity().getResources().getString(R.string.ref_learn_lang).equals("")){
								if(Myclass.Myconnected(getActivity())==false){Myclass.Show_message(getActivity(), "", MyApp.No_Internet_connection);return;}
								Player1_play_online(progressBar1);
							}else{
								if(getActivity().getResources().getString(R.string.pro_or_free).equals("free")){
									if(Myclass.Myconnected(getActivity())==false){Myclass.Show_message(getActivity(), "", MyApp.No_Internet_connection);return;}
								}

								((MainActivity)getActivity()).Player1_play(word_id);
							}
						}

					}catch(Exception e){}
				}
			});

		}

		search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String newText) {
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Matching is a case-insensitive substring test on row 1 of the active table, so
				// the query "ca" lists both "Cat" and "Scarf".
				String userFilter = newText.toLowerCase();
				List<String> result = new ArrayList<String>();

				final String[][] arr_0_is_learn_1_is_trans;
				if(learn_f_dis_t==false){arr_0_is_learn_1_is_trans=arr;}else{arr_0_is_learn_1_is_trans=arr_trans;}

				// Any edit while an entry is shown returns the screen to list mode.
				if(img_main.getVisibility()==View.VISIBLE){
					textview1.setVisibility(View.GONE);
					textview2.setVisibility(View.GONE);
					img_voice.setVisibility(View.GONE);
					img_main.setVisibility(View.GONE);
					listView1.setVisibility(View.VISIBLE);
					btn_lang.setVisibility(View.VISIBLE);
					btn_list.setVisibility(View.VISIBLE);
				}

				// Queries shorter than two characters return false and leave the previous result
				// list in place.
				if(userFilter.length() > 1){
					for(int i=0;i< arr_0_is_learn_1_is_trans[1].length;i++  ) {
						if(arr_0_is_learn_1_is_trans[1][i].toLowerCase().contains(userFilter)) {
							result.add(  arr_0_is_learn_1_is_trans[1][i] );
						}
					}
					// An empty match shows one placeholder row instead of a blank list.
					if(result.size()==0){result.add( MyApp.No_results_found );}

					final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_1, result);
					listView1.setAdapter(adapter);
					return true;
				}else{
					return false;}
			}
		});

	}




	/**
	 * Scans row 1 in order and returns the id in row 0 for the first equal text, or an empty
	 * string if none matches; with duplicate texts the first one wins.
	 */
	public static String find_id_in_arr(String[][] arr0_str_1_id  ,String str){
		String str0_id_1_number_different="";
		for(int j=0;j< arr0_str_1_id[1].length;j++  ){
			if(arr0_str_1_id[1][j].equals(str)){
				str0_id_1_number_different=arr0_str_1_id[0][j];
				break;}}
		return str0_id_1_number_different;
	}

	/**
	 * The inverse of find_id_in_arr: scans row 0 for the id and returns the text from row 1 for
	 * the first match, or an empty string.
	 */
	public static String find_str_in_arr(String[][] arr0_str_1_id  ,String str_id){
		String str0_str_1_number_different="";
		for(int j=0;j< arr0_str_1_id[0].length;j++  ){
			if(arr0_str_1_id[0][j].equals(str_id)){
				str0_str_1_number_different=arr0_str_1_id[1][j];
				break;}}
		return str0_str_1_number_different;
	}

	/**
	 * Plays the learned word through an online speech service. If the same word has already
	 * finished playing, the existing player is restarted at once. Otherwise the old player is
	 * released and a new one is prepared asynchronously from a URL built from the encoded word,
	 * lang_locale and the word's length.
	 */
	public void Player1_play_online(final ProgressBar progressBar1){
		try{
			if(previous_word==learn_word){player1.start();
			if(progressBar1 != null){progressBar1.setVisibility(View.GONE);}
			inital_0_busy_1=1;return;}
			// The visible progress bar doubles as the sign that playback is still wanted, since
			// onPrepared starts audio only while it is visible.
			progressBar1.setVisibility(View.VISIBLE);

			inital_0_busy_1=1;
			killMediaPlayer();	

			player1 = new MediaPlayer();
			String URLstring2 = "https://translate.googleapis.com/translate_tts?ie=UTF-8&q=" + Myclass.GetURLEncoder(learn_word) + "&tl=" + lang_locale +"&total=1&idx=0&textlen="+learn_word.length()+"&client=gtx";
			player1.setDataSource(getActivity(), Myclass.getURI(URLstring2));
			player1.prepareAsync();

			player1.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
				@Override
				public void onPrepared(MediaPlayer mp) {
					try{
						if(progressBar1 != null){
							if(progressBar1.getVisibility()==View.VISIBLE){
								player1.start();
							}
							progressBar1.setVisibility(View.GONE);
						}
					}catch(Exception e){}	
				}});
			// The word is recorded only on completion, so an interrupted or failed playback is
			// fetched again next time.
			player1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			 @Override public void onCompletion(MediaPlayer mp) {
				try{
					previous_word=learn_word;
					inital_0_busy_1=0;
				}catch(Exception e){}}});

			// An error resets the state to idle and releases the player, showing the no-connection
			// message only when the device is offline.
			player1.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					try{
						if(getActivity() != null){
						if(Myclass.Myconnected(getActivity())==false){Myclass.Show_message(getActivity(), "", MyApp.No_Internet_connection);}
						}
						inital_0_busy_1=0;
						previous_word=null;

						if(progressBar1 != null){
							progressBar1.setVisibility(View.GONE);}
						killMediaPlayer();	
					}catch(Exception e){}
					return false;
				}
			});

			// State 2 is set by onDestroyView for a player that was still loading, and the first
			// buffering update then releases it.
			player1.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
				public void onBufferingUpdate(MediaPlayer arg0, int arg1) {try{
					if(inital_0_busy_1==2){inital_0_busy_1=0;arg0.release();}
				}catch(Exception e){} }
			});
		}catch(Exception e){
			inital_0_busy_1=0;previous_word=null;
			if(progressBar1 != null){
				progressBar1.setVisibility(View.GONE);}
			killMediaPlayer();		}}





	/**
	 * Stops a playing player, then releases and forgets it unless the state is 2, in which case
	 * the object is left for the buffering listener.
	 */
	private void killMediaPlayer() {
		try{if(player1 != null) {if(player1.isPlaying()==true){player1.stop();}if(inital_0_busy_1!=2){player1.release();player1=null;}}}catch(Exception e){}
	}
	@Override
	public void onDestroyView() {
		// Setting state 2 before killMediaPlayer keeps a still-loading online player alive for the
		// buffering listener to release; one that plays or has finished is released here.
		if(inital_0_busy_1==1 && player1!=null && !player1.isPlaying())inital_0_busy_1=2;
		killMediaPlayer();
		((MainActivity)getActivity()).killMediaPlayer();

		// Drops the references to the tables, texts and search view along with the view;
		// MainActivity's player, used for local playback, is stopped just above.
		lang_locale=null;
		previous_word=null;trans_word=null;
		learn_word=null;
		if(arr!=null){
			if(arr[0]!=null){arr[0]=null;}
			if(arr[1]!=null){arr[1]=null;}
			arr=null;
		}
		if(arr_trans!=null){
			if(arr_trans[0]!=null){arr_trans[0]=null;}
			if(arr_trans[1]!=null){arr_trans[1]=null;}
			arr_trans=null;
		}

		if(search_view!=null){
			search_view.clearFocus();
			search_view=null;
		}
		super.onDestroyView();
	}

}
