/*
 * Lists the entries of MyApp.Eng_lang_array as a single-choice list, checks the language currently
 * stored, and saves the tapped one as either the display language or the learning language, chosen
 * by MyApp.display_t_learn_f. The row labels are built in onActivityCreated and released in
 * onDestroyView.
 */
package hosy.learnNewLanguage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

public class Lang_listFraq extends Fragment
{
	public static Lang_listFraq newInstance(String param1, String param2) 
	{
		Lang_listFraq fragment = new Lang_listFraq();
	    return fragment;
	}
	
	public Lang_listFraq() 
	{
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
		return la.inflate(R.layout.change_lang_layout,vg,false);
	}
	
	/**
	 * Filled in onActivityCreated and set to null in onDestroyView, so they hold data only while
	 * the view exists.
	 */
	String []lang_list_in_native,arr_lang;
	
	@Override
	public void onActivityCreated(Bundle b)
	{		
		super.onActivityCreated(b);
		
		final ListView listView1 = this.getActivity().findViewById(R.id.listView1);
		listView1.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		int item_check = 0;
		
		//get the position of language:-
		if (MyApp.display_t_learn_f)
		{
		item_check = Myclass.Get_display_lang_id(this.getActivity());
		}
		else
		{
        	 item_check = Myclass.Get_learn_lang_id(this.getActivity());
		}
		
        if(item_check==1000) //id 1000 is shown as item 21
        	item_check=21;
        
		lang_list_in_native=Myclass.Get_s_hw_hp_lan(this.getActivity(), 3);
		
		arr_lang =new String[MyApp.Eng_lang_array.length];
		
		// When the display language is not English, each row shows the native name and then the
		// English name in brackets, for example entry "A" with English "B" gives "A (B)";
		// lang_list_in_native then needs at least as many entries as Eng_lang_array.
		for (int i=0;i<MyApp.Eng_lang_array.length;i++)
		{		
			if (!Myclass.Get_eng_display_lang_name(this.getActivity()).equals("English"))
			arr_lang[i] = lang_list_in_native[i]+" ("+MyApp.Eng_lang_array[i]+")";
			else
			arr_lang[i] = MyApp.Eng_lang_array[i];	
		}
		
		listView1.setAdapter(new ArrayAdapter<String>(this.getActivity(), android.R.layout.simple_list_item_single_choice, arr_lang));
		// Marks the stored language; with CHOICE_MODE_SINGLE set above, checking another row later
		// unchecks this one.
		listView1.setItemChecked(item_check, true);
		
		
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{	 
		   public void onItemClick(AdapterView<?> parent, View view,int position, long id)
		    {            
			  	listView1.setItemChecked(position, true);

			  // The row position is stored as the language id and Eng_lang_array[position] as the
			  // English name, so the array order must match the ids.
			  if (MyApp.display_t_learn_f)
			  {
				Myclass.Set_display_lang_id(position, Lang_listFraq.this.getActivity());
				Myclass.Set_eng_display_lang_name(MyApp.Eng_lang_array[position], Lang_listFraq.this.getActivity());
				MyApp.Set_strings(Myclass.Get_s_hw_hp_lan(Lang_listFraq.this.getActivity(), 0)); //reload strings in the new display language
			  }
			  else
			  Myclass.Set_learn_lang_name_and_id(position, MyApp.Eng_lang_array[position], Lang_listFraq.this.getActivity());
		    }
		 });
			//set activity title:-
		((MainActivity)this.getActivity()).Set_title(MyApp.Choose_your_language);
		((MainActivity)this.getActivity()).EnableBackButton(true);
	}
    
    @Override
    public void onDestroyView()
    {
    	// Releases the arrays when the view goes away; the next onActivityCreated builds them
    	// again.
    	if(lang_list_in_native!=null)
    		lang_list_in_native=null;
    	if(arr_lang!=null)
    		arr_lang=null;
    
    	super.onDestroyView();
    }
}
