/*
 * Serves as the home screen. When its activity is created it empties the fragment back stack,
 * hides the back button and labels and sizes the menu buttons from MyApp strings. Most buttons
 * replace the content frame with another fragment and push that onto the back stack, so Back
 * returns here, and this screen then clears the stack again. The rest open a purchase, spelling,
 * sharing, game or suggestion flow through Myclass. The options menu adds game, search and
 * suggestion items.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

	public class HomeFraq extends Fragment {


	/**
	 * Returns a new fragment with no arguments set.
	 */
	public static HomeFraq newInstance(String param1, String param2) {
		HomeFraq fragment = new HomeFraq();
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
		View view =inflater.inflate(R.layout.home_layout, container, false);

		return view;

	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((MainActivity) getActivity()).Set_title("");
        // Popping here means that returning home leaves no earlier screens for Back to reach.
        EmptyBackStuck();
		((MainActivity) getActivity()).EnableBackButton(false);
		float text_size=MyApp.font_size;
		Button btn0=getActivity().findViewById(R.id.btnButton0);
		// The local names run one ahead of the ids: btn2 is btnButton1, and so on up to btn6 as
		// btnButton5, while btn1 uses btn_chars.
		Button btn1=getActivity().findViewById(R.id.btn_chars);
		Button btn2=getActivity().findViewById(R.id.btnButton1);
		Button btn3=getActivity().findViewById(R.id.btnButton2);
		Button btn4=getActivity().findViewById(R.id.btnButton3);
		Button btn5=getActivity().findViewById(R.id.btnButton4);
		Button btn6=getActivity().findViewById(R.id.btnButton5);
		btn1.setText(MyApp.Alphabet);
		btn2.setText(MyApp.Words);
		btn3.setText(MyApp.Phrases);
		btn4.setText(MyApp.Choose_your_language);
		btn5.setText(MyApp.Other_useful_applications);
		btn6.setText(MyApp.Send_the_app_to_your_friends);

        //Set Text Size
		Myclass.SetTextSize(btn1, text_size);
		Myclass.SetTextSize(btn2, text_size);
		Myclass.SetTextSize(btn3, text_size);
		Myclass.SetTextSize(btn4, text_size);
		Myclass.SetTextSize(btn5, text_size);
		Myclass.SetTextSize(btn6, text_size);
        // The premium button is shown only when the pro_or_free string resource is not exactly
        // pro.
        if(getActivity().getResources().getString(R.string.pro_or_free).equals("pro")) btn0.setVisibility(View.GONE);
		else{
            btn0.setText(MyApp.Get_the_premium_version);
            Myclass.SetTextSize(btn0, text_size);
			btn0.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View arg0) {
                    try{
                        Myclass.show_buy(getActivity());
                    }catch(Exception ex){}
                }});
        }

		btn1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
					try{
                        Myclass.learnSpelling(getActivity());
					}catch(Exception ex){}
			}});
		btn2.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View arg0) {
								try{
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new HomePage1_fraq())
                    			.addToBackStack(null).commit();
								}catch(Exception ex){}
						}});
		btn3.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View arg0) {
				try{
                                 getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new HomePage1_fraq2())
                    			.addToBackStack(null).commit();
				}catch(Exception ex){}	
		}});
		btn4.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
						try{
                            // The shared flag is cleared before StartMyLangFraq is opened, so that
                            // fragment reads false.
                            MyApp.first_time_t_n_f=false;
                             getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new StartMyLangFraq())
                    			.addToBackStack(null).commit();
						}catch(Exception ex){}
				}});

        btn5.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                try{
                     getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new More_Apps_fraq())
                    .addToBackStack(null).commit();
                }catch(Exception ex){}
            }});
        btn6.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                try{
                    Myclass.request_share(getActivity(),false);
                }catch(Exception ex){}
            }});
	}
	
	

	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	    inflater.inflate(R.menu.search_menu, menu);
	    super.onCreateOptionsMenu(menu, inflater);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try{
	    // Each handled item returns true; an exception escaping the switch falls through to the
	    // superclass result.
	    switch (item.getItemId()) {
	    case R.id.menu_looper:
	    	try{
               FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
               Myclass.play_game(getActivity(),fragmentManager);
	    	}catch(Exception ex){}
	         return true;
	    case R.id.menu_search:
	    	try{
                   getActivity().getSupportFragmentManager().beginTransaction()
	        			.replace(R.id.content_frame, new SearchFrag())
	        			   .addToBackStack(null).commit();;
				}catch(Exception ex){}		        
	         return true;
         case R.id.menu_sugg:
             try{
                 Myclass.send_suggestion(getActivity());
             }catch(Exception ex){}
             return true;
	    default:
	      return super.onOptionsItemSelected(item);
	    }
		}catch(Exception ex){} 
		return super.onOptionsItemSelected(item);
	}
	

    //empty  the back stuck
    public void EmptyBackStuck(){
        // If the fragment is detached, getActivity() is null and the resulting exception is
        // swallowed, leaving the stack as it was.
        try{
            // Each pop is immediate, so the count is read once and one entry is popped for each.
            if (getActivity().getSupportFragmentManager() != null)
                for (int j = getActivity().getSupportFragmentManager()
                        .getBackStackEntryCount(); j > 0; j--)
                {
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                }
        }catch (Exception ex){}
    }

	
}
