/*
 * Adapter that shows each string of listitem as a row, with its 1-based number in a second text
 * view whose background shape is tinted by colors_list at the same position. Each call to getView
 * inflates a new row, and convertView is not reused.
 */
package hosy.learnNewLanguage;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class ServiceItemsAdapter extends BaseAdapter { 
	private Activity context;

	private  final int[] colors_list ;
	private  String[] listitem;
	public ServiceItemsAdapter(Activity context, String[] listitem) {
		super();
			this.context = context;
			this.listitem = listitem;
			colors_list = context.getResources().getIntArray(R.array.colors_list);
			
	}
	public int getCount() {

		return listitem.length;
	}
	public Object getItem(int arg0) {

		return listitem[arg0];
	}
	public long getItemId(int position) {

		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = context.getLayoutInflater().inflate(R.layout.customlistview_layout, parent, false);
		final TextView textview1 = rowView.findViewById(R.id.txt);
		final TextView textview0 = rowView.findViewById(R.id.txt0);
		textview1.setText(  listitem[position]);
		textview0.setText(String.valueOf(position+1));
		Myclass.SetTextSize(textview1, MyApp.font_size);Myclass.SetTextSize(textview0, MyApp.font_size);
		
		// The number view's background must be a GradientDrawable, and colors_list needs an entry
		// for every position, so a 10-item list needs colors 0 to 9.
		GradientDrawable shape =   (GradientDrawable) textview0.getBackground();
		shape.setColor( colors_list[position] );
			return rowView;

		}
	}
