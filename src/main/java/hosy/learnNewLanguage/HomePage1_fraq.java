/*
 * Shows the main word menu as a list and, on a tap, stores the chosen row's title, English group
 * name and group in MyApp, then replaces the content frame with the matching exercise or
 * word-group fragment. onActivityCreated fills MyApp.Home_list and shows either the full list or a
 * copy without full rows 4 and 6, depending on Myclass.Get_lang_talk_t_no_f for the learning
 * language. The click listener maps a tapped row back to its place in the full list, so
 * MyApp.Home_list, MyApp.Eng_Home_List and the switch cases must keep the same order. The host
 * activity must be MainActivity, since it is cast to that type for the title, back button and ad.
 */
package hosy.learnNewLanguage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

public class HomePage1_fraq extends Fragment
{

	/**
	 * Both arguments are ignored; the result is the same as calling the public constructor, and
	 * nothing is put in the fragment's arguments.
	 */
	public static HomePage1_fraq newInstance(String param1, String param2) 
	{
		HomePage1_fraq fragment = new HomePage1_fraq();
	    return fragment;
	}
	
	public HomePage1_fraq() {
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
		// attachToRoot is false because the fragment manager adds the returned view to vg itself;
		// attaching it here as well would give the view two parents and fail.
		return la.inflate(R.layout.home_page1_layout,vg,false);
	}
	
	@Override
	public void onActivityCreated(Bundle b)
	{		
		super.onActivityCreated(b);
		
		final ListView listView1=this.getActivity().findViewById(R.id.listView1);
		
		// Set to true here and to false by HomePage1_fraq2, so the flag tells which of the two
		// menus was built last.
		MyApp.w_t_p_f=true;		
		// Must run before the adapter is built, since the lines below read MyApp.Home_list.
		MyApp.Set_home_list(Myclass.Get_s_hw_hp_lan(this.getActivity(), 1)); //set home list		

		// Kept final for the click listener; the same name decides both which list is shown and
		// which switch handles a tap, which keeps the two in step.
		final String learn_lang=Myclass.Get_eng_learn_lang_name(this.getActivity());
		
		// When Get_lang_talk_t_no_f is false, the rows at full positions 4 and 6 are left out of
		// the shown list; the first switch below opens Listen_to_choose_image_fraq and
		// Listen_to_choose_word_fraq for those positions.
		if (!Myclass.Get_lang_talk_t_no_f(learn_lang))
		listView1.setAdapter(new ServiceItemsAdapter(this.getActivity(), Myclass.removeItems_from_array(MyApp.Home_list, 4, 6)));
		else
		listView1.setAdapter(new ServiceItemsAdapter(this.getActivity(), MyApp.Home_list));
		
		//set activity title:-		
		((MainActivity)this.getActivity()).Set_title(MyApp.Main_menu);
		((MainActivity)this.getActivity()).EnableBackButton(true);

		//itemselect of listview:- 
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{		
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3)
			{				
				// Any exception thrown while handling the tap, such as an index past the end of
				// MyApp.Home_list, is caught below, and the tap then does nothing more.
				try
				{
				// Title and English group name are stored before navigating, because the next
				// fragment reads them from MyApp when it is created.
				// In the trimmed list the rows from 4 on stand one, and from 5 on two, places
				// lower than in Home_list.
				int full_position=Myclass.Get_lang_talk_t_no_f(learn_lang) ? position : position+(position>=4 ? 1 : 0)+(position>=5 ? 1 : 0);
				MyApp.view_title=MyApp.Home_list[full_position];
				MyApp.eng_group_name=MyApp.Eng_Home_List[full_position];
					
					// The interstitial is shown only when the pro_or_free string resource reads
					// "free", and it comes before the fragment transaction below.
					if(getResources().getString(R.string.pro_or_free).equals("free"))
					   ((MainActivity)HomePage1_fraq.this.getActivity()).showInterstitial();
					
					// Same test as the adapter choice above, so this branch handles the full list,
					// where position already equals full_position.
					if (Myclass.Get_lang_talk_t_no_f(learn_lang))
					{									
						    // Each case sets MyApp.group_name before committing, because the
						    // opened fragment reads it from MyApp; addToBackStack lets the back
						    // button return to this menu.
						    switch (position)
							{
							    case 0:
								MyApp.group_name="all";

							    HomePage1_fraq.this.getActivity().getSupportFragmentManager().beginTransaction()
								    .replace(R.id.content_frame,new CommWordFrag())
								    .addToBackStack(null).commit();
							    break;
							    //---------------------
							    case 1:
								MyApp.group_name="Verbs";

							    HomePage1_fraq.this.getActivity().getSupportFragmentManager().beginTransaction()
								    .replace(R.id.content_frame,new CommWordFrag())
								    .addToBackStack(null).commit();
							    break;			
							    //------------------------
							    case 2:
								MyApp.group_name="Adjectives";

							    HomePage1_fraq.this.getActivity().getSupportFragmentManager().beginTransaction()
								    .replace(R.id.content_frame,new CommWordFrag())
								    .addToBackStack(null).commit();
							    break; 
							    //-------------------------
							    case 3:
								MyApp.group_name="all";
								
							    HomePage1_fraq.this.getActivity().getSupportFragmentManager().beginTransaction()
								    .replace(R.id.content_frame,new Choose_image_fraq())
								    .addToBackStack(null).commit();
							    break;							    							    
							    //-------------------------
							    case 4:
								MyApp.group_name="all";
							    HomePage1_fraq.this.getActivity().getSupportFragmentManager().beginTransaction()
								    .replace(R.id.content_frame,new Listen_to_choose_image_fraq())
								    .addToBackStack(null).commit();
							    break;
							    //-------------------------
							    case 5:
								MyApp.group_name="all";
							    HomePage1_fraq.this.getActivity().getSupportFragmentManager().beginTransaction()
								    .replace(R.id.content_frame,new Choose_word_fraq())
								    .addToBackStack(null).commit();
							    break;
							    //-------------------------
							    case 6:
								MyApp.group_name="all";
							    HomePage1_fraq.this.getActivity().getSupportFragmentManager().beginTransaction()
								    .replace(R.id.content_frame,new Listen_to_choose_word_fraq())
								    .addToBackStack(null).commit();
							    break;							
							    //-------------------------
							    case 7:
								MyApp.group_name="all";
							    HomePage1_fraq.this.getActivity().getSupportFragmentManager().beginTransaction()
								    .replace(R.id.content_frame,new EnterWordFrag())
								    .addToBackStack(null).commit();
							    break;
							    //-----------------------
							    case 8:
								
								MyApp.group_name="all";
								
								 HomePage1_fraq.this.getActivity().getSupportFragmentManager().beginTransaction()
								 .replace(R.id.content_frame,new Translation_test_fraq())
								 .addToBackStack(null).commit();
								 break;
								 //-----------------------
							    case 9:
								
							 	    MyApp.group_name="all";
									
								    HomePage1_fraq.this.getActivity().getSupportFragmentManager().beginTransaction()
									.replace(R.id.content_frame,new ChooseAntonFrag())
									.addToBackStack(null).commit();
									break;
									//-----------------------
								    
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
								case 27:
								case 29: 
								case 30:
								case 31:
							    case 32: 
							    	
							       	// Rows 10 to 32, apart from 28, open CommWordFrag with the
							       	// row's own English name as the group; for example, tapping
							       	// row 12 sets group_name to MyApp.Eng_Home_List[12].
							       	MyApp.group_name=MyApp.Eng_Home_List[position];
							    		
							        HomePage1_fraq.this.getActivity().getSupportFragmentManager().beginTransaction() 
							                .replace(R.id.content_frame, new CommWordFrag())
							                .addToBackStack(null).commit();
							        break;
							        
							    case 33:                      //days  
							    		
							       	MyApp.group_name="Days";
							        									
							        HomePage1_fraq.this.getActivity().getSupportFragmentManager().beginTransaction()
							         	.replace(R.id.content_frame, new CommNumberFrag())
							        	.addToBackStack(null).commit();
							        break;
								 
							   // Row 28 sits outside the run above and, like row 33, opens
							   // CommNumberFrag, only with a different group name.
							   case 28: //-------- number      
						     		
							       	MyApp.group_name="Numbers";
							        									
							        HomePage1_fraq.this.getActivity().getSupportFragmentManager().beginTransaction()
							         	.replace(R.id.content_frame, new CommNumberFrag())
							        	.addToBackStack(null).commit();
							       default:
							        break;
							}
					}
					else
					{						
						    // This branch handles the trimmed list: trimmed 4 is full 5, and from
						    // trimmed 5 on each row is its full position minus two, for example
						    // trimmed 26 (Numbers) is full 28 and trimmed 31 (Days) is full 33.
						    switch (position)
							{
							 case 0:
								MyApp.group_name="all";

							  HomePage1_fraq.this.getActivity().getSupportFragmentManager().beginTransaction()
							   .replace(R.id.content_frame,new CommWordFrag())
							   .addToBackStack(null).commit();
							break;
							    //---------------------
							 case 1:
								MyApp.group_name="Verbs";

							  HomePage1_fraq.this.getActivity().getSupportFragmentManager().beginTransaction()
							   .replace(R.id.content_frame,new CommWordFrag())
							   .addToBackStack(null).commit();
							break;
							    //---------------------
							 case 2:
								MyApp.group_name="Adjectives";

							  HomePage1_fraq.this.getActivity().getSupportFragmentManager().beginTransaction()
							   .replace(R.id.content_frame,new CommWordFrag())
							   .addToBackStack(null).commit();
							break;
							    //---------------------
							case 3:
								  MyApp.group_name="all";
							      HomePage1_fraq.this.getActivity().getSupportFragmentManager().beginTransaction()
								  .replace(R.id.content_frame,new Choose_image_fraq())
								  .addToBackStack(null).commit();
								break;
							    
							 //---------------------
							case 4:
								MyApp.group_name="all";
							    HomePage1_fraq.this.getActivity().getSupportFragmentManager().beginTransaction()
								    .replace(R.id.content_frame,new Choose_word_fraq())
								    .addToBackStack(null).commit();
								break;							    							    
							  //-------------------------
							 case 5:
								MyApp.group_name="all";
							      HomePage1_fraq.this.getActivity().getSupportFragmentManager().beginTransaction()
								  .replace(R.id.content_frame,new EnterWordFrag())
								  .addToBackStack(null).commit();
								break;
							   //-----------------------
							  case 6:
								
								  MyApp.group_name="all";
								  HomePage1_fraq.this.getActivity().getSupportFragmentManager().beginTransaction()
								  .replace(R.id.content_frame,new Translation_test_fraq())
								  .addToBackStack(null).commit();
								 break;
								 
							 case 7:
								MyApp.group_name="all";
							      HomePage1_fraq.this.getActivity().getSupportFragmentManager().beginTransaction()
								  .replace(R.id.content_frame,new ChooseAntonFrag())
								  .addToBackStack(null).commit();
								break;
								 //-----------------------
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
							    case 25: 
							      case 27:
							      case 28:
							      case 29:
							      case 30:
							   	// The group name is read from the full English array at the
							   	// row's place there.
							   	MyApp.group_name=MyApp.Eng_Home_List[full_position];
							    		
							          // Using full_position makes trimmed row 8 read
							          // Eng_Home_List[10], the same group that full row 10 opens.
							          HomePage1_fraq.this.getActivity().getSupportFragmentManager().beginTransaction() 
							                .replace(R.id.content_frame, new CommWordFrag())
							                .addToBackStack(null).commit();
							        break;
								    
							case 31:       //days   
							     	MyApp.group_name="Days";
							        									
							        HomePage1_fraq.this.getActivity().getSupportFragmentManager().beginTransaction()
							         	.replace(R.id.content_frame, new CommNumberFrag())
							        	.addToBackStack(null).commit();
							        break;
								 
							case 26: //-------- number  
							    		
							       	MyApp.group_name="Numbers";
							        									
							        HomePage1_fraq.this.getActivity().getSupportFragmentManager().beginTransaction()
							         	.replace(R.id.content_frame, new CommNumberFrag())
							        	.addToBackStack(null).commit();
							        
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
