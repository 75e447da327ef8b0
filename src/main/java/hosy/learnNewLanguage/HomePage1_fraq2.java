/*
 * Shows the phrase menu as a list and, on a tap, stores the chosen row's title, English group name
 * and group in MyApp, then replaces the content frame with the matching exercise or phrase-group
 * fragment. It follows the same flow as HomePage1_fraq, but reads MyApp.Home_list_phr and
 * MyApp.Eng_Home_List_phr, sets MyApp.w_t_p_f to false, and hides full rows 2 and 4 when
 * Myclass.Get_lang_talk_t_no_f is false for the learning language. In the full list, three
 * exercises show a message instead of opening when the learning language is Japanese or its name
 * contains Chinese. The host activity must be MainActivity.
 */
package hosy.learnNewLanguage;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

public class HomePage1_fraq2 extends Fragment 
{
	/**
	 * Both arguments are ignored; nothing is put in the fragment's arguments.
	 */
	public static HomePage1_fraq2 newInstance(String param1, String param2) {
		HomePage1_fraq2 fragment = new HomePage1_fraq2();
	    return fragment;
	}
	
	public HomePage1_fraq2() {
	    // Required empty public constructor
	}
	
	@Override
	public void onCreate(Bundle b)
	{
		super.onCreate(b);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater la,ViewGroup vg,Bundle b)
	{
		// attachToRoot is false because the fragment manager attaches the returned view to vg
		// itself.
		return la.inflate(R.layout.home_page1_layout,vg,false);
		
	}
	
	@Override
	public void onActivityCreated(Bundle b)
	{		
		super.onActivityCreated(b);
		
		final ListView listView1=this.getActivity().findViewById(R.id.listView1);
		
	        // False marks this menu as the last one built; HomePage1_fraq sets it to true.
	        MyApp.w_t_p_f=false; 
		// Must run before the adapter is built, since the lines below read MyApp.Home_list_phr.
		MyApp.Set_home_list_phr(Myclass.Get_s_hw_hp_lan(this.getActivity(), 2)); //set phrase list		

		final String learn_lang=Myclass.Get_eng_learn_lang_name(this.getActivity());
		
		// When Get_lang_talk_t_no_f is false, full rows 2 and 4 are dropped from the shown list;
		// the first switch below maps them to Listen_to_choose_image_fraq and
		// Listen_to_choose_word_fraq.
		if (!Myclass.Get_lang_talk_t_no_f(learn_lang))
		listView1.setAdapter(new ServiceItemsAdapter(this.getActivity(), Myclass.removeItems_from_array(MyApp.Home_list_phr, 2, 4)));
		else
		listView1.setAdapter(new ServiceItemsAdapter(this.getActivity(), MyApp.Home_list_phr));
		
		//set activity title:-		
		((MainActivity)this.getActivity()).Set_title(MyApp.Main_menu);
		((MainActivity)this.getActivity()).EnableBackButton(true);

		//itemselect of listview:- 
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{		
			@Override
			public void onItemClick(AdapterView<?> arg0, View v,final int position, long arg3)
			{				
		try{
				// Kept for Show_message in the cases that refuse the learning language.
				final Activity fragmentActivity_cont=  HomePage1_fraq2.this.getActivity();
								
				    // The shown title and the English phrase group name are stored first, because
				    // the opened fragment reads them from MyApp.
				    // In the trimmed list the rows from 2 on stand one, and from 3 on two, places
				    // lower than in Home_list_phr.
				    int full_position=Myclass.Get_lang_talk_t_no_f(learn_lang) ? position : position+(position>=2 ? 1 : 0)+(position>=3 ? 1 : 0);
				    MyApp.view_title=MyApp.Home_list_phr[full_position];
				    MyApp.eng_group_name=MyApp.Eng_Home_List_phr[full_position];
					
					// The interstitial is shown only when the pro_or_free string resource reads
					// "free", and it comes before any transaction below.
					if(getResources().getString(R.string.pro_or_free).equals("free"))
					   ((MainActivity)HomePage1_fraq2.this.getActivity()).showInterstitial();
									
					// Full list: position equals full_position here, so the switch uses it
					// directly.
					if (Myclass.Get_lang_talk_t_no_f(learn_lang))
					{						
						    // Each case stores MyApp.group_name before committing, because the new
						    // fragment reads it; the back stack entry returns the user to this
						    // menu.
						    switch (position)
							{
							    case 0:
								MyApp.group_name="all";

							    HomePage1_fraq2.this.getActivity().getSupportFragmentManager().beginTransaction()
								    .replace(R.id.content_frame,new CommWordFrag())
								    .addToBackStack(null).commit();
							    break;
							    //---------------------
							    case 1:
								MyApp.group_name="all";

							    HomePage1_fraq2.this.getActivity().getSupportFragmentManager().beginTransaction()
								    .replace(R.id.content_frame,new Choose_image_fraq())
								    .addToBackStack(null).commit();
							    break;			
							    //------------------------
							    case 2:
								MyApp.group_name="all";
								
							    HomePage1_fraq2.this.getActivity().getSupportFragmentManager().beginTransaction()
								    .replace(R.id.content_frame,new Listen_to_choose_image_fraq())
								    .addToBackStack(null).commit();
							    break; 
							    //-------------------------
							    case 3:
								MyApp.group_name="all";
							    HomePage1_fraq2.this.getActivity().getSupportFragmentManager().beginTransaction()
								    .replace(R.id.content_frame,new Choose_word_fraq())
								    .addToBackStack(null).commit();
							    break;							    							    
							    //-------------------------
							    case 4:
								MyApp.group_name="all";
							    HomePage1_fraq2.this.getActivity().getSupportFragmentManager().beginTransaction()
								    .replace(R.id.content_frame,new Listen_to_choose_word_fraq())
								    .addToBackStack(null).commit();
							    break;
							    //-------------------------
							    case 5:
								// The check uses the English learning-language name: "Japanese"
								// must match exactly, while any name containing "Chinese" matches.
								// Then only a message is shown, with no navigation and group_name
								// left as it was, although view_title, eng_group_name and the ad
								// step above have already run.
								if(Myclass.Get_eng_learn_lang_name(HomePage1_fraq2.this.getActivity()).equals("Japanese") || Myclass.Get_eng_learn_lang_name(HomePage1_fraq2.this.getActivity()).contains("Chinese"))								
								Myclass.Show_message(fragmentActivity_cont, null, MyApp.This_feature_is_not_available_for_this_language);
								else
								{
								MyApp.group_name="all";
								HomePage1_fraq2.this.getActivity().getSupportFragmentManager().beginTransaction()
								    .replace(R.id.content_frame,new Choose_miss_word_fraq())
								    .addToBackStack(null).commit();
							    }
								break;
							    //-------------------------
							    case 6:
								
								// Same language rule as case 5; a matching language gets the
								// message and stays on this menu.
								if(Myclass.Get_eng_learn_lang_name(HomePage1_fraq2.this.getActivity()).equals("Japanese") || Myclass.Get_eng_learn_lang_name(HomePage1_fraq2.this.getActivity()).contains("Chinese"))
								Myclass.Show_message(fragmentActivity_cont, null, MyApp.This_feature_is_not_available_for_this_language);
								else
								{									
								MyApp.group_name="all";
								HomePage1_fraq2.this.getActivity().getSupportFragmentManager().beginTransaction()
								    .replace(R.id.content_frame,new WordsOrderFrag2())
								    .addToBackStack(null).commit();
								}
								break;							
							    //-------------------------
							    case 7:
								// Same language rule as cases 5 and 6.
								if(Myclass.Get_eng_learn_lang_name(HomePage1_fraq2.this.getActivity()).equals("Japanese") || Myclass.Get_eng_learn_lang_name(HomePage1_fraq2.this.getActivity()).contains("Chinese"))
								Myclass.Show_message(fragmentActivity_cont, null, MyApp.This_feature_is_not_available_for_this_language);
								else
								{	
								MyApp.group_name="all";
							    HomePage1_fraq2.this.getActivity().getSupportFragmentManager().beginTransaction()
								    .replace(R.id.content_frame,new EnterCharFrag2())
								    .addToBackStack(null).commit();
								}
								break;
							    //-----------------------
							    case 8:
								
								MyApp.group_name="all";
								
								 HomePage1_fraq2.this.getActivity().getSupportFragmentManager().beginTransaction()
								 .replace(R.id.content_frame,new Translation_test_fraq())
								 .addToBackStack(null).commit();
								 break;
								 //-----------------------
								    
							    case 9:
								case 10:
								case 11:
								case 12:  
								case 13:
								case 14:
								case 15: 
								case 16:
								case 17:
								case 18:
								case 19:
								case 20: 
								case 21:
								case 22:
								case 23: 
								case 24:
							    case 25: 
								case 26:  
									
									// Rows 9 to 26 open CommWordFrag with the row's English phrase
									// name as the group; for example, row 9 uses
									// Eng_Home_List_phr[9].
									MyApp.group_name=MyApp.Eng_Home_List_phr[position];
									
									HomePage1_fraq2.this.getActivity().getSupportFragmentManager().beginTransaction() 
											.replace(R.id.content_frame, new CommWordFrag())
											.addToBackStack(null).commit();  
											break;
									
								default: break;					    
							}
					}
					else
					{						
						    // Trimmed list: trimmed 2 is full 3 (Choose_word_fraq), and from
						    // trimmed 3 on each row is its full position minus two, so trimmed 3,
						    // 4 and 5 open the same fragments as full 5, 6 and 7.
						    switch (position)
							{
							 case 0:
								MyApp.group_name="all";
								
								HomePage1_fraq2.this.getActivity().getSupportFragmentManager().beginTransaction()
								 .replace(R.id.content_frame,new CommWordFrag())
								 .addToBackStack(null).commit();
							 	break;							    
							 //---------------------
							  case 1:
								MyApp.group_name="all";
								HomePage1_fraq2.this.getActivity().getSupportFragmentManager().beginTransaction()
								.replace(R.id.content_frame,new Choose_image_fraq())
								.addToBackStack(null).commit();
								break;
							   //-------------------------
							  case 2:
								MyApp.group_name="all";
							    HomePage1_fraq2.this.getActivity().getSupportFragmentManager().beginTransaction()
								    .replace(R.id.content_frame,new Choose_word_fraq())
								    .addToBackStack(null).commit();
								break;
							   //-------------------------
							  case 3:
								MyApp.group_name="all";
							    HomePage1_fraq2.this.getActivity().getSupportFragmentManager().beginTransaction()
								 .replace(R.id.content_frame,new Choose_miss_word_fraq())
								 .addToBackStack(null).commit();
								break;
						   //-------------------------
							  
							  case 4:
								MyApp.group_name="all";
								
								HomePage1_fraq2.this.getActivity().getSupportFragmentManager().beginTransaction()
								.replace(R.id.content_frame,new WordsOrderFrag2())
								.addToBackStack(null).commit();
								break;
							 //-------------------------
							  case 5:
								 MyApp.group_name="all";
									HomePage1_fraq2.this.getActivity().getSupportFragmentManager().beginTransaction()
									   .replace(R.id.content_frame,new EnterCharFrag2())
									   .addToBackStack(null).commit();
									break;
							   //-----------------------
							  case 6:
								  MyApp.group_name="all";
								  HomePage1_fraq2.this.getActivity().getSupportFragmentManager().beginTransaction()
								   .replace(R.id.content_frame,new Translation_test_fraq())
								   .addToBackStack(null).commit();
										 break;
							 //-----------------------
							    case 7:
								case 8:
								case 9:
								case 10:  
								case 11:
								case 12:
								case 13: 
								case 14:
								case 15:
								case 16:
								case 17:
								case 18: 
								case 19:
								case 20:
								case 21: 
								case 22:
							    case 23: 
								case 24:  
									
								     	// The group name is taken from the full English phrase
								     	// array at the row's place there.
								     	MyApp.group_name=MyApp.Eng_Home_List_phr[full_position];
										
									HomePage1_fraq2.this.getActivity().getSupportFragmentManager().beginTransaction() 
											.replace(R.id.content_frame, new CommWordFrag())
											.addToBackStack(null).commit();  
											break;
									
								default:
										break;					    
								}
						 
					}	
		            }
					catch(Exception ex)
					{
						
					}
				}
			});
		}
}
