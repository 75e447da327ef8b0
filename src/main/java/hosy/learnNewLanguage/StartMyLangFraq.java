/*
 * Lets the user see and change the language to learn and the language they speak, and leads a
 * first-run user on to the home screen. onActivityCreated scales the text, fills in either stored
 * language id that is still 1000 (treated here as unset) and saves it, then labels the buttons
 * from a language name array indexed by those ids. Both language buttons open Lang_listFraq, first
 * setting the shared MyApp.display_t_learn_f flag (false for learn, true for speaking) to mark
 * which choice is being made. The OK button shows only while MyApp.first_time_t_n_f is set.
 */
package hosy.learnNewLanguage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class StartMyLangFraq extends Fragment {

	/**
	 * Both text arguments are ignored; it returns a bare instance with no arguments bundle.
	 */
	public static StartMyLangFraq newInstance(String text1, String text2) {

		StartMyLangFraq f = new StartMyLangFraq();

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.start_my_lang_layout, container, false);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		float font_size = MyApp.font_size;
		// Views are looked up through the activity rather than the inflated view; by
		// onActivityCreated this fragment's layout is already attached, so the ids resolve.
		final Button btnButton1 = getActivity().findViewById(R.id.btnButton1);
		final Button btnButton2 = getActivity().findViewById(R.id.btnButton2);
		final Button btnButton3 = getActivity().findViewById(R.id.btnButton3);
		final TextView textView1=getActivity().findViewById(R.id.textView1);
		final TextView textView2=getActivity().findViewById(R.id.textView2);
		Myclass.SetTextSize(btnButton1,font_size);
		Myclass.SetTextSize(btnButton2,font_size);
		Myclass.SetTextSize(textView1,font_size);
		Myclass.SetTextSize(btnButton3,font_size);
		Myclass.SetTextSize(textView2,font_size);



		// An id of 1000 means none is stored yet, so it is rebuilt from the display language name
		// and saved.
		int disp_id=	Myclass.Get_display_lang_id(getActivity());
		if(disp_id==1000)
		{
			String 	Disp_language_name=Myclass.Get_eng_display_lang_name(getActivity());

			// Find language id
			for(int k=0;k<MyApp.Eng_lang_array.length;k++)
			{
				// A match makes the array index the id, e.g. a name found at index 5 gives disp_id
				// 5.
				if(MyApp.Eng_lang_array[k].equals(Disp_language_name))

				{
					disp_id=k;
					break;
				}
			}
			// No name matched, so disp_id is still 1000 and falls back to 21, the same id the
			// learn branch below saves with the name "English".
			if(disp_id==1000){disp_id=21;}

			// Save it
			Myclass.Set_display_lang_id(disp_id,getActivity());
		}
		int learn_id=	Myclass.Get_learn_lang_id(getActivity());

		if(learn_id==1000)
		{

			learn_id=21;
			// save it as english
			Myclass.Set_learn_lang_name_and_id(21, "English", getActivity());
		}

		// Both buttons index this array by language id, so it must have an entry for every id
		// stored or set above.
		String[] languages_arry=Myclass.Get_s_hw_hp_lan(getActivity(),3);
		textView1.setText(MyApp.I_want_to_learn);
		// Only when the ref_learn_lang resource is empty is the learn language changeable: the
		// button gets the ">>" marker and a click handler, otherwise it just shows the name.
		if(getActivity().getResources().getString(R.string.ref_learn_lang).equals(""))
		{
		btnButton1.setText(languages_arry[learn_id]+"    >>");
		btnButton1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			try{
				// tell my lang or learn lang
				MyApp.display_t_learn_f=false;
				getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, new Lang_listFraq()).addToBackStack(null).commit();

				}catch(Exception e)
			{}
			}
		});
		}
		else
		{
			btnButton1.setText(languages_arry[learn_id]);
		}



		textView2.setText(MyApp.I_am_speaking);
		btnButton2.setText(languages_arry[disp_id]+"    >>");

		// On first run the OK button is shown and the back button disabled; later visits hide OK
		// and allow back.
		if(MyApp.first_time_t_n_f){
			btnButton3.setText(MyApp.Ok);
			((MainActivity)getActivity()).EnableBackButton(false);
		}
		else
		{
			btnButton3.setVisibility(View.GONE);
			((MainActivity)getActivity()).EnableBackButton(true);
		}

		// HomeFraq replaces this screen without addToBackStack, so back does not return to this
		// screen.
		btnButton3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				try {
					getActivity().getSupportFragmentManager().beginTransaction()
					.replace(R.id.content_frame, new HomeFraq()).commit();
				}catch(Exception e){}
			}
		});






		// Same list fragment as the learn button but with the flag set to true; it is added to the
		// back stack so back returns here.
		btnButton2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {


				try {
					MyApp.display_t_learn_f=true;
					getActivity().getSupportFragmentManager().beginTransaction()
					.replace(R.id.content_frame, new Lang_listFraq()).addToBackStack(null).commit();

				}catch(Exception e)
			{}
			}
		});


		((MainActivity)getActivity()).Set_title(MyApp.Choose_your_language);


	}

}
