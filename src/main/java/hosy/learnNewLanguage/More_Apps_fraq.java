/*
 * Fills a list with the names returned by Myclass.Get_app_list and opens the matching store link
 * when a row is tapped. onCreateView inflates the layout. onActivityCreated then finds the list
 * through the activity and picks the index of the running app's own entry from its package name.
 * It hands names, links and that index to app_list_Adapter, and sets the MainActivity title and
 * back button.
 */
package hosy.learnNewLanguage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

public class More_Apps_fraq extends Fragment {
	public More_Apps_fraq() {

	}
	/**
	 * Both parameters are ignored, and the fragment is created with no arguments.
	 */
	public static More_Apps_fraq newInstance(String param1, String param2) {
		More_Apps_fraq  frag = new More_Apps_fraq();
		return frag;
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		return inflater.inflate(R.layout.home_page1_layout, container, false);
	}

	@Override public void onActivityCreated (Bundle savedInstanceState){ 
		super.onActivityCreated(savedInstanceState);

		ListView listview1 = getActivity().findViewById(R.id.listView1);

		String[] arr = Myclass.Get_app_list(getActivity());

		//list of apps links
		final String[] app_url= new String[]{
				//apps of us
				//0
				"https://play.google.com/store/apps/details?id=hosy.IQTestTraining",
				//1
				"https://play.google.com/store/apps/details?id=hosy.learnNewLanguage",
				//2
				"https://play.google.com/store/apps/details?id=com.company.spellingLearning",
				//3
				"https://play.google.com/store/apps/details?id=hosy.learnMath",
				//4
				"https://play.google.com/store/apps/details?id=hosy.kidsMath",
				//5
				"https://play.google.com/store/apps/details?id=com.hosy.wordSearch",
				//6
				"https://play.google.com/store/apps/developer?id=Example_Publisher"};

		// Index into app_url of the running package's own entry, where free and pro package names
		// map to the same index; a package that matches none keeps 6, the last entry.
		int directory_app_name=6;
		if (getActivity().getPackageName().equals("hosy.IQTestTraining") || getActivity().getPackageName().equals("hosy.brainTest") ) {
			directory_app_name = 0;
		}else
		if (getActivity().getPackageName().equals("hosy.learnNewLanguage") || getActivity().getPackageName().equals("hosy.learnNewLanguagePro") ) {
			directory_app_name = 1;
		}else
		if (getActivity().getPackageName().equals("com.company.spellingLearning") ) {
			directory_app_name = 2;
		}
		else
		if (getActivity().getPackageName().equals("hosy.learnMath") || getActivity().getPackageName().equals("hosy.learnMathPro") ) {
			directory_app_name = 3;
		}
		else
		if (getActivity().getPackageName().equals("hosy.kidsMath") ) {
			directory_app_name = 4;
		}
		else
		if (getActivity().getPackageName().equals("com.hosy.wordSearch") ) {
			directory_app_name = 5;
		}



		listview1.setAdapter(new app_list_Adapter(getActivity(), arr,app_url,directory_app_name));
		((MainActivity) getActivity()).Set_title(MyApp.Other_useful_applications);
		((MainActivity) getActivity()).EnableBackButton(true);


		// The tapped position i indexes app_url directly, so position 2 opens app_url[2] whatever
		// text that row shows; a position past the last link, or a failure to start the view
		// intent, is caught and ignored.
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int i, long id) {
				try{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(   app_url[i]    ));
					getActivity().startActivity(intent);}catch(Exception e){}
			}
		});


	}


}
