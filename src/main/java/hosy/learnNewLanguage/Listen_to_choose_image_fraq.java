/*
 * A listening quiz: each round picks a random word from arr, puts its image on one of four
 * ImageViews and images of three other distinct words on the rest, and the user taps the image
 * that matches the spoken word. onActivityCreated loads the word table, wires the click listeners
 * and starts the first round through Load_image_views. Images_click scores taps using view tags,
 * and imageView0 either plays the current word or, once the answer is found, starts the next
 * round. Audio runs through player1, and inital_0_busy_1 coordinates its lifecycle between the
 * playback callbacks, killMediaPlayer and onDestroyView.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

public class Listen_to_choose_image_fraq extends Fragment {

	private String lang_locale;
	/**
	 * Row 0 holds the entries passed to Myclass.Image_source and MainActivity.Player1_play, and
	 * row 1 holds the answer words used for speech. Both rows are read with the same index, so
	 * they must be the same length.
	 */
	private String [][] arr;
	/**
	 * Word whose audio last finished in player1. While it still matches the current word,
	 * Player1_play_online replays the existing player instead of building a new one.
	 */
	private String previous_word=null;
	/**
	 * Index into both rows of arr for the current round's correct word.
	 */
	private int word_index=0;
	// 0 = idle, 1 = playing, 2 = view destroyed while loading
	private int inital_0_busy_1 =0;
	/**
	 * Each round adds at most one to these counts, because selectstate blocks every tap after the
	 * first.
	 */
	private int correctanswer =0;
	private int wronganswer   =0;
	private int selectstate   =0;
	
	/**
	 * Null until onCreateOptionsMenu runs, which is why Load_image_views checks it before setting
	 * the progress icon.
	 */
	private MenuItem item_result = null;



	public static Listen_to_choose_image_fraq newInstance(String text1, String text2){
		Listen_to_choose_image_fraq f1 = new Listen_to_choose_image_fraq();
        return f1;
    }
	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);   
        // Without this call onCreateOptionsMenu is never invoked, and item_result stays null.
        setHasOptionsMenu(true);
    }
	
	@Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
        View rootView = inflater.inflate(R.layout.listen_choose_img_layout, container, false);
        
        LinearLayout linearlayout_images  =rootView.findViewById(R.id.linearlayout_images);
        LinearLayout linearlayout_images2 =rootView.findViewById(R.id.linearlayout_images2);
        ImageView   imageView0 =rootView.findViewById(R.id.imageView0); 

        // The 1.0 factor forces floating division before truncation. On a 1920 px screen, each
        // image row gets 640 px and the play button 160 px.
        linearlayout_images.getLayoutParams().height  = (int) (1.0*MyApp.scr_height_pix/3);
        linearlayout_images2.getLayoutParams().height = (int) (1.0*MyApp.scr_height_pix/3);
        imageView0.getLayoutParams().height           = (int) (1.0*MyApp.scr_height_pix/12);
        
         
       
        return rootView;
    }
	
	
	public void Load_image_views(ImageView imageView1,ImageView imageView2,ImageView imageView3,ImageView imageView4,ImageView imageView0)
    {  
		try
		{
			if(getActivity()==null)
			{
				return;
			}

			// After ten counted answers, the share dialog shows the totals (for example 7, 3 and
			// 10) and the counts reset. The switch below therefore only sees 0 to 9 and shows ic_1
			// again.
			if((wronganswer+correctanswer)==10)
			{
				Myclass.show_share_dialog(getActivity(), MyApp.Share_your_results_with_friends, MyApp.Correct_answers+"="+String.valueOf(correctanswer)+"\n"+
						MyApp.Wrong_answers+"="+String.valueOf(wronganswer)+"\n"+MyApp.Total_answers+"="+String.valueOf((wronganswer+correctanswer)));
				
				correctanswer =0;
				wronganswer   =0;
			}
			
			if(item_result!=null)
			{
				// The icon number is one more than the answers given so far, so after 4 answers it
				// shows ic_5.
				switch (wronganswer+correctanswer) 
				{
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

				default:
					break;
				}		
			}

			
			
			imageView0.setImageResource(R.drawable.ic_play);
			imageView0.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
			// Tag 0 on imageView0 makes a click play the word. Tag 1, set after a correct tap,
			// makes it start a new round.
			imageView0.setTag(0);
			
			ImageView []vals = {imageView1,imageView2,imageView3,imageView4};
			
			for (int i = 0; i < 4; i++) 
			{
				vals[i].setTag(0);
			}		

			String [] ResultAnswers ={"","","",""};
			// Truncating Math.random() times the length gives 0 to length-1, so arr[0] must not be
			// empty.
			word_index = (int) (Math.random()*arr[0].length);
			int correctanswerPosition = (int) (Math.random()*4);
			// Tag 1 marks the correct image for Images_click, and tag 0 marks an image that is
			// still clickable.
			vals[correctanswerPosition].setTag(1);

			// The correct word is recorded first, so the distractor loop below can never pick it
			// again.
			ResultAnswers[correctanswerPosition]=arr[1][word_index];

			for (int i = 0; i < 4; i++) 
			{
				if(i==correctanswerPosition)
				{
					Myclass.Image_source(vals[i], arr[0][word_index]);
				}
				else
				{
					// The index is redrawn until its arr[1] word is not yet in ResultAnswers. This
					// needs at least four distinct words in arr[1], or the loop never ends.
					int uniqueindex = (int) (Math.random()*arr[0].length);

					while(Myclass.str_in_array(ResultAnswers, arr[1][uniqueindex]))
					{
						uniqueindex = (int) (Math.random()*arr[0].length);
					}	

					ResultAnswers[i]=arr[1][uniqueindex];
					Myclass.Image_source(vals[i], arr[0][uniqueindex]);
				}
			}
			
			// Resetting both lets the first tap of the new round count and forces fresh audio for
			// the new word.
			selectstate=0;	
			previous_word=null;
		}
		catch (Exception e) 
		{

		}
      	
    }
	
	

	/**
	 * Tag 2 locks an image. A correct tap locks all four and turns imageView0 into a green next
	 * button. A wrong tap locks only the tapped choice, so the user can keep trying, but only the
	 * first tap of a round is counted: wrong then correct adds one to wronganswer and nothing to
	 * correctanswer.
	 */
	public void Images_click(ImageView clickedImage,ImageView imageView0,ImageView imageView1,ImageView imageView2,ImageView imageView3,ImageView imageView4)
	{
		try
		{
			if((int)clickedImage.getTag()!=2)
			{

				if(clickedImage.getTag().equals(1))
				{ 
					if(selectstate==0)
					{
						correctanswer++;
					}
					
					Myclass.Compine_two_Images(clickedImage, "correct_answer");
					imageView0.setImageResource(R.drawable.ic_next);
					imageView0.setTag(1);
					
					imageView0.setBackgroundColor(getResources().getColor(R.color.green));

					imageView1.setTag(2);
					imageView2.setTag(2);
					imageView3.setTag(2);
					imageView4.setTag(2);
				} 
				else 
				{
					if(selectstate==0)
					{
						wronganswer++;
					}
                     
					// Tag 2 goes on the view returned by Myclass.Compine_two_Images.
					Myclass.Compine_two_Images(clickedImage, "wrong_answer").setTag(2);
				}
				
				// Set after any tap, so later taps in this round change no counts.
				selectstate=1;
			}

		}
		catch (Exception e2) 
		{

		}
	}

	 
	
	/**
	 * The busy flag is 1 while audio is loading or playing. The completion and error listeners set
	 * it back to 0, and the imageView0 listener only calls this method when it is 0, so playback
	 * never overlaps.
	 */
	public void Player1_play_online(final ProgressBar progressBar1)
    {
     
		try
		{
			if(previous_word==arr[1][word_index])
			{
				player1.start();
				if(progressBar1!= null)
				{
					progressBar1.setVisibility(View.GONE);	
				}

				inital_0_busy_1=1;
			}
			else
			{
				// onPrepared starts playback only while the progress bar is still visible, so a
				// path that hides it before preparation ends keeps the sound from starting.
				progressBar1.setVisibility(View.VISIBLE);
				inital_0_busy_1=1;	    
				killMediaPlayer();			//delete the old player
				player1 = new MediaPlayer();
				final String fetched_word = arr[1][word_index];
				// The request carries the URL-encoded word, lang_locale and the word's length in
				// characters.
				String url = "https://translate.googleapis.com/translate_tts?ie=UTF-8&q="+Myclass.GetURLEncoder(arr[1][word_index])+"&tl="+lang_locale+"&total=1&idx=0&textlen="+arr[1][word_index].length()+"&client=gtx"; 
				player1.setDataSource(getActivity(), Myclass.getURI(url));

				player1.prepareAsync();

				player1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() 
				{
					@Override
					public void onPrepared(MediaPlayer arg0) 
					{
						try
						{
							if(progressBar1!= null)
							{ 
								if(progressBar1.getVisibility()==View.VISIBLE)
								{
									player1.start();
								}
								progressBar1.setVisibility(View.GONE);
							}
						}
						catch (Exception e) 
						{

						}	
					}
				});

				player1.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
				{
					public void onCompletion(MediaPlayer arg0) 
					{
						try
						{
							// Remembering the word this player fetched, not the question shown when
							// it ends, lets a tap on that same word replay it without preparing again.
							previous_word=fetched_word;
							inital_0_busy_1=0;   
							
						}
						catch (Exception e) 
						{

						}
					}
				});

				player1.setOnErrorListener(new MediaPlayer.OnErrorListener() 
				{
					public boolean onError(MediaPlayer arg0, int arg1, int arg2) 
					{
						try
						{
							// The no-connection message is shown only when the error comes with
							// lost connectivity. In every case the state is reset, so the next tap
							// can retry.
							if(getActivity()!=null && !Myclass.Myconnected(getActivity()))
							{ 
								Myclass.Show_message(getActivity(),"",MyApp.No_Internet_connection);
							}

							inital_0_busy_1=0;

							previous_word=null;

							if(progressBar1!= null)

							{
								progressBar1.setVisibility(View.GONE);	
							}

							killMediaPlayer();//delete the old player       
						}
						catch (Exception e) 
						{

						}

						return false;
					}
				});

				player1.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() 
				{
					public void onBufferingUpdate(MediaPlayer arg0,int arg1) 
					{	
						try
						{
							// State 2 comes from onDestroyView, where killMediaPlayer skips the
							// release. The still-buffering player is released here instead.
							if(inital_0_busy_1==2)
							{
								inital_0_busy_1=0;
								arg0.release(); // killmediaplayer
							}
						}
						catch (Exception e) 
						{	 

						}
					}
				});	
			}
		}
		catch (Exception e) 
		{
			// Any failure during setup returns to idle and hides the progress bar, so the play
			// button works again.
			inital_0_busy_1=0;
			previous_word=null;

			if(progressBar1!= null)
			{
				progressBar1.setVisibility(View.GONE);	
			}

			killMediaPlayer();//delete the old player
		}
    }
		
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) 
	{ 
		// The result item is kept so each round can update its progress icon.
		inflater.inflate(R.menu.without_sound_menu, menu);
		item_result = menu.findItem(R.id.menu_resultImg);
		
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuitem) 
	{ 
		boolean b;

		switch (menuitem.getItemId()) 
		{
		case R.id.menu_star:
			Myclass.request_stars(getActivity(),true);
			b = true;
			break;

		case R.id.menu_share:
			Myclass.request_share(getActivity(),true);
			b = true;
			break;

			
		case R.id.menu_resultImg:
			// Shows the running counts without resetting them. Only Load_image_views resets them,
			// at ten.
			Myclass.Show_message(getActivity(),"", MyApp.Correct_answers+"="+String.valueOf(correctanswer)+"\n"+
					MyApp.Wrong_answers+"="+String.valueOf(wronganswer)+"\n"+MyApp.Total_answers+"="+String.valueOf((wronganswer+correctanswer)));
			b = true;
			break;	
			
		default:
			b = super.onOptionsItemSelected(menuitem);
			break;
		}

		return b;
	}
	
	
	 private MediaPlayer player1 =null; 
	 
	  /**
	   * Stops playback if it is running. It releases and clears player1 unless the view was
	   * destroyed while loading (state 2); in that case the buffering callback does the release.
	   */
	  private void killMediaPlayer()
	  { 
		 try
		 {
			 if(player1 != null)
			 {
				 if(player1.isPlaying())
				 {
				 
					 player1.stop();
				 }
				 
				 if(inital_0_busy_1!=2)// if the object finished then we can release it,otherwise wait until it finished
				 {
					 player1.release();
					 player1 = null;
				 }
			 }
		 }
		 catch (Exception e) 
		 {
			 
		 }
	  }
	 
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
    	((MainActivity) getActivity()).Set_title("");
    	((MainActivity) getActivity()).EnableBackButton(true);
    	
    	// The views are looked up through the activity, so the fragment's layout must already be
    	// attached by this callback.
    	final ImageView imageView0 =getActivity().findViewById(R.id.imageView0); 
    	final ImageView imageView1 =getActivity().findViewById(R.id.imageView1);
    	final ImageView imageView2 =getActivity().findViewById(R.id.imageView2);
    	final ImageView imageView3 =getActivity().findViewById(R.id.imageView3);
    	final ImageView imageView4 =getActivity().findViewById(R.id.imageView4);
    	
    	imageView1.setOnClickListener(new View.OnClickListener() 
        {
        	@Override
        	public void onClick(View v) 
        	{
        	   Images_click(imageView1,imageView0,imageView1,imageView2,imageView3,imageView4);
        	}
        });
    	
    	imageView2.setOnClickListener(new View.OnClickListener() 
        {
        	@Override
        	public void onClick(View v) 
        	{
        	   Images_click(imageView2,imageView0,imageView1,imageView2,imageView3,imageView4);
        	}
        });
    	
    	imageView3.setOnClickListener(new View.OnClickListener() 
        {
        	@Override
        	public void onClick(View v) 
        	{
        	   Images_click(imageView3,imageView0,imageView1,imageView2,imageView3,imageView4);
        	}
        });
    	
    	imageView4.setOnClickListener(new View.OnClickListener() 
        {
        	@Override
        	public void onClick(View v) 
        	{
        	   Images_click(imageView4,imageView0,imageView1,imageView2,imageView3,imageView4);
        	}
        });
    	
    	final ProgressBar progressBar1 =getActivity().findViewById(R.id.progressBar1);

		imageView0.setOnClickListener(new View.OnClickListener() 
        {
        	@Override
        	public void onClick(View v) 
        	{
        		if((int)imageView0.getTag()==1)
        		{
        			Load_image_views( imageView1, imageView2, imageView3, imageView4,imageView0);
        		}
        		else
        		{   	

				// Audio starts only when idle, so taps during loading or playback are ignored.
				if(inital_0_busy_1==0)	
				{
					// When ref_learn_lang is empty the word is streamed through
					// Player1_play_online. Otherwise MainActivity plays the arr[0] entry, and the
					// free variant asks the user to buy when there is no connection.
					if(getActivity().getResources().getString(R.string.ref_learn_lang).equals(""))
					{ 
						
							if(Myclass.Myconnected(getActivity()))
							{	
								Player1_play_online(progressBar1);
							}
							else
							{
								Myclass.Show_message(getActivity(), "", MyApp.No_Internet_connection);
							}
						
					}
					else if(getActivity().getResources().getString(R.string.pro_or_free).equals("free"))
					{
						if(Myclass.Myconnected(getActivity()))	
						{
							((MainActivity) getActivity()).Player1_play(arr[0][word_index]);
						}
						else
						{
							Myclass.ask_user_to_buy(getActivity());
						}
					}
					else
					{	
						((MainActivity) getActivity()).Player1_play(arr[0][word_index]);
					}
					
				}
				}
        	}
        });	
		
		try
		{
			// MyApp.w_t_p_f picks 0 or 1 as the last argument of Get_words_all, and 1000 is passed
			// in both cases.
			if(MyApp.w_t_p_f)
			{
				arr = Myclass.Get_words_all(getActivity(), false, 1000, 0);
			}
			else
			{
				arr = Myclass.Get_words_all(getActivity(), false, 1000, 1);
			}
			 
			// lang_locale is only set in the branch whose playback path reads it.
			if(getActivity().getResources().getString(R.string.ref_learn_lang).equals(""))
			{
				lang_locale = Myclass.Get_lang_code(Myclass.Get_eng_learn_lang_name(getActivity()));
			}
			
			
			previous_word=null;
			// A view made again starts idle, whatever state the last one left.
			inital_0_busy_1=0;
			
			Load_image_views( imageView1, imageView2, imageView3, imageView4, imageView0);
		}
		catch (Exception e) 
		{

		}	
    }
	
	
	@Override 
	public void onDestroyView () 
	{
		// Marking the view destroyed first makes killMediaPlayer leave a still-loading player to
		// its own callback; one that plays or has finished is released here.
		if(inital_0_busy_1==1 && player1!=null && !player1.isPlaying()) inital_0_busy_1=2;
		killMediaPlayer();
		((MainActivity) getActivity()).killMediaPlayer();
		
		lang_locale=null;
		previous_word=null;	 
		
		// The word table is dropped with the view; later callbacks that read arr do so inside try
		// blocks.
		if(arr!=null)
		{
			if(arr[0]!=null)
			{
				arr[0]=null;	
			}
			if(arr[1]!=null)
			{
				arr[1]=null;
			}
			arr=null;
		}
		
		if(item_result!=null)
		{
			item_result=null;
		}    	    	    	
		super.onDestroyView();
	}  

}
