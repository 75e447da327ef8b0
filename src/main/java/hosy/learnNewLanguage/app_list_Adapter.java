/*
 * Supplies the rows of an app list: each position shows the name from app_list next to a fixed
 * icon chosen by position, and the row at position app_id is hidden. getCount follows app_list,
 * and getItem returns the name string.
 */
package hosy.learnNewLanguage;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class app_list_Adapter extends BaseAdapter {

    private Activity activity;
    private String[] app_list;
    private String[] app_url;
    /**
     * Position of the row to hide; a value outside 0 to length-1 hides nothing.
     */
    private int app_id;
    public app_list_Adapter(Activity activity,String[] app_list,String[] app_url,int app_id) {
        this.activity = activity;
        this.app_list = app_list;
        this.app_url = app_url;
        this.app_id = app_id;
    }


    @Override
    public int getCount() {
        return app_list.length;
    }

    @Override
    public Object getItem(int position) {
        return app_list[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused, so each row's
        // visibility is always set fresh.
        View vi = activity.getLayoutInflater().inflate(R.layout.listview_app_layout, parent, false);
        ImageView img = vi.findViewById(R.id.img);
        TextView txt = vi.findViewById(R.id.txt);
        // The row is still counted by getCount, but the row and its views are set to GONE.
        if(app_id==position ) {
            txt.setVisibility(View.GONE);
            img.setVisibility(View.GONE);
            vi.setVisibility(View.GONE);
        }
        else {
            Myclass.SetTextSize(txt, MyApp.font_size);
            txt.setText(app_list[position]);
            // Only positions 0 to 6 get icons; other positions show text with no icon background.
            switch (position) {
                case 0:
                    img.setBackgroundResource(R.drawable.ic_icon_0);
                    break;
                case 1:
                    img.setBackgroundResource(R.drawable.ic_icon_1);
                    break;
                case 2:
                    img.setBackgroundResource(R.drawable.ic_icon_2);
                    break;
                case 3:
                    img.setBackgroundResource(R.drawable.ic_icon_3);
                    break;
                case 4:
                    img.setBackgroundResource(R.drawable.ic_icon_4);
                    break;
                case 5:
                    img.setBackgroundResource(R.drawable.ic_icon_5);
                    break;
                case 6:
                    img.setBackgroundResource(R.drawable.ic_icon_6);
                    break;
            }
        }
        return vi;
    }
}
