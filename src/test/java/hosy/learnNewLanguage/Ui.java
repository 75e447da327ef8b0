package hosy.learnNewLanguage;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.util.DataSource;

/** Runs the app as a user does: start, tap views, rows and menu items, read what is shown. */
final class Ui {
	private Ui() {
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	static int id(String eng_lang_name) {
		return Arrays.asList(MyApp.Eng_lang_array).indexOf(eng_lang_name);
	}

	/** Starts MainActivity; with languages given, as a user who chose them before. */
	static MainActivity start(String learn, String speak) {
		if (learn != null) {
			Myclass.Set_learn_lang_name_and_id(id(learn), learn, app());
			Myclass.Set_display_lang_id(id(speak), app());
			Myclass.Set_eng_display_lang_name(speak, app());
		}
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return a;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Fragment shown(MainActivity a) {
		return a.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	static <T extends View> T view(MainActivity a, int id) {
		return a.findViewById(id);
	}

	static String text(MainActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void click(MainActivity a, int id) {
		click(a.findViewById(id));
	}

	static void click(View v) {
		v.performClick();
		idle();
	}

	static void back(MainActivity a) {
		a.getSupportFragmentManager().popBackStackImmediate();
		idle();
	}

	/** Another screen replaces the one shown, then Back brings it back with a new view. */
	static void awayAndBack(MainActivity a) {
		a.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Fragment()).addToBackStack(null).commit();
		idle();
		back(a);
	}

	/** Taps a row of the list shown (listView1). */
	static void row(MainActivity a, int position) {
		ListView list = a.findViewById(R.id.listView1);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	static void menu(MainActivity a, int item_id) {
		shadowOf(a).clickMenuItem(item_id);
		idle();
	}

	/** The online speech clip the app fetches for text in the language with this code. */
	static DataSource speech(String text, String code) {
		return DataSource.toDataSource(app(), Uri.parse("https://translate.googleapis.com/translate_tts?ie=UTF-8&q="
				+ Myclass.GetURLEncoder(text) + "&tl=" + code + "&total=1&idx=0&textlen=" + text.length() + "&client=gtx"));
	}

	/** The message of the dialog shown last, "" when none. */
	static String dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? "" : String.valueOf(shadowOf(d).getMessage());
	}
}
