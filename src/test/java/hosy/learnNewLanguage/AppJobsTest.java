/*
 * Robolectric tests that start MainActivity with a learn and a display language, click its
 * buttons, list rows and menu items, and then check the fragment shown, the stored settings, the
 * MyApp strings, the intents handed to the host and the records written to the Firebase database.
 * Launched intents are read back one at a time through started, so each check takes the next
 * intent in launch order. The interstitial state is read by reflection on a private MainActivity
 * field.
 */
package hosy.learnNewLanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Languages, home, other apps, outside links, the translation report and the ads. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
	/**
	 * Robolectric's getNextStartedActivity hands back the oldest launched intent not yet taken and
	 * removes it, or null when none is left.
	 */
	private static Intent started(MainActivity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * The back arrow counts as shown when the DISPLAY_HOME_AS_UP bit is set in the action bar's
	 * display options.
	 */
	private static boolean backShown(MainActivity a) {
		return (a.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
	}

	@Test
	public void chosenLanguagesAreStoredShownAndKeptAfterARestart() {
		MainActivity a = Ui.start(null, null);
		Ui.click(a, R.id.btnButton2); // I am speaking
		ListView list = Ui.view(a, R.id.listView1);
		// The language list has one row per MyApp.Eng_lang_array entry, 22 in all.
		assertEquals(MyApp.Eng_lang_array.length, list.getAdapter().getCount());
		assertEquals("French", list.getAdapter().getItem(Ui.id("French")));
		// Row 21 is "English", the last entry of MyApp.Eng_lang_array.
		assertEquals(21, list.getCheckedItemPosition());
		Ui.row(a, Ui.id("German"));
		assertEquals("Wörter", MyApp.Words); // reloaded at once
		a.onBackPressed();
		Ui.idle();
		// The button shows the chosen language's name in the display language, followed by "
		// >>".
		assertEquals("Deutsch    >>", Ui.text(a, R.id.btnButton2));
		Ui.click(a, R.id.btnButton1); // I want to learn
		list = Ui.view(a, R.id.listView1);
		// Learn-language rows show the name in the display language, with the English name in
		// brackets after it.
		assertEquals("Französisch (French)", list.getAdapter().getItem(Ui.id("French")));
		Ui.row(a, Ui.id("French"));
		assertEquals(Ui.id("French"), list.getCheckedItemPosition());
		a.onBackPressed();
		Ui.idle();
		assertEquals("Französisch    >>", Ui.text(a, R.id.btnButton1));
		assertFalse(backShown(a));
		Ui.click(a, R.id.btnButton3); // OK
		assertTrue(Ui.shown(a) instanceof HomeFraq);

		// The second activity reads the same "settings" SharedPreferences, so the chosen languages
		// carry over to it.
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		Ui.idle();
		assertTrue(Ui.shown(again) instanceof HomeFraq);
		assertEquals("French", Myclass.Get_eng_learn_lang_name(again));
		assertEquals("Wörter", Ui.text(again, R.id.btnButton1));
		Ui.click(again, R.id.btnButton3); // a later visit: no OK, back allowed
		assertEquals(View.GONE, Ui.view(again, R.id.btnButton3).getVisibility());
		assertTrue(backShown(again));
	}

	@Test
	public void homeButtonsAndMenuOpenTheirScreensAndActions() {
		MainActivity a = Ui.start("French", "German");
		assertFalse(backShown(a));
		int[] buttons = {R.id.btnButton1, R.id.btnButton2, R.id.btnButton3, R.id.btnButton4};
		Class<?>[] screens = {HomePage1_fraq.class, HomePage1_fraq2.class, StartMyLangFraq.class, More_Apps_fraq.class};
		// Each button index maps to the screen at the same index, and the back arrow returns to
		// HomeFraq, so every turn of the loop starts from home.
		for (int i = 0; i < buttons.length; i++) {
			Ui.click(a, buttons[i]);
			assertEquals(screens[i], Ui.shown(a).getClass());
			assertTrue(backShown(a));
			Ui.menu(a, android.R.id.home); // the back arrow
			assertTrue(Ui.shown(a) instanceof HomeFraq);
			assertFalse(backShown(a));
		}
		Ui.click(a, R.id.btn_chars);
		// The spelling app is not installed here, so learnSpelling falls back to its store page.
		assertEquals("https://play.google.com/store/apps/details?id=com.company.spellingLearning", started(a).getDataString());
		Ui.click(a, R.id.btnButton5);
		// share_text wraps the ACTION_SEND intent in a chooser, so the text is read from the
		// chooser's EXTRA_INTENT.
		Intent share = started(a).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=hosy.learnNewLanguage"));
		Ui.click(a, R.id.btnButton0);
		assertEquals("https://play.google.com/store/apps/details?id=hosy.learnNewLanguagePro", started(a).getDataString());
		Ui.menu(a, R.id.menu_sugg);
		assertEquals("mailto:", started(a).getDataString());
		Ui.menu(a, R.id.menu_looper);
		assertTrue(Ui.shown(a) instanceof LevelsFraq);
		Ui.menu(a, android.R.id.home);
		Ui.menu(a, R.id.menu_search);
		assertTrue(Ui.shown(a) instanceof SearchFrag);
	}

	@Test
	public void otherAppsListsTheSevenAppsButThisOneAndOpensTheirLinks() {
		MainActivity a = Ui.start("French", "English");
		Ui.click(a, R.id.btnButton4);
		ListView list = Ui.view(a, R.id.listView1);
		assertEquals(7, list.getAdapter().getCount());
		// Row 1 of Get_app_list is this app's own name, and its row is hidden with GONE.
		assertEquals(View.GONE, list.getAdapter().getView(1, null, list).getVisibility());
		View row = list.getAdapter().getView(3, null, list);
		assertEquals("Learn Math", ((android.widget.TextView) row.findViewById(R.id.txt)).getText().toString());
		assertNotNull(row.findViewById(R.id.img).getBackground());
		Ui.row(a, 3);
		// Row 3 is "Learn Math", so the store link is opened for that app.
		assertEquals("https://play.google.com/store/apps/details?id=hosy.learnMath", started(a).getDataString());
	}

	@Test
	public void outsideLinksAreIntentsForTheHost() {
		MainActivity a = Ui.start("French", "English");
		assertFalse(Myclass.Get_rate_unlock(a));
		// request_stars stores rate_unlock before opening the store page, so the flag is set even
		// when no store app answers.
		Myclass.request_stars(a, true);
		assertEquals("https://play.google.com/store/apps/details?id=hosy.learnNewLanguage", started(a).getDataString());
		assertTrue(Myclass.Get_rate_unlock(a));

		Myclass.ask_user_to_buy(a);
		AlertDialog buy = ShadowAlertDialog.getLatestAlertDialog();
		// With English as the display language, the dialog shows the English UI string.
		assertEquals("Get the premium version", shadowOf(buy).getMessage().toString());
		Ui.click(buy.getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals("https://play.google.com/store/apps/details?id=hosy.learnNewLanguagePro", started(a).getDataString());

		Myclass.show_share_dialog(a, MyApp.Share_your_results_with_friends, "Correct answers=9");
		Ui.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		Intent share = started(a).getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text is the given message, a line break, and then the store link.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Correct answers=9\n"));

		// the spelling app, once installed, is started rather than its store page
		ComponentName spelling = new ComponentName("com.company.spellingLearning", "com.company.spellingLearning.Main");
		// Registering an activity with a MAIN/LAUNCHER filter makes getLaunchIntentForPackage
		// return an intent, so learnSpelling starts the app instead of opening its store page.
		shadowOf(a.getPackageManager()).addActivityIfNotPresent(spelling);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(a.getPackageManager()).addIntentFilterForActivity(spelling, launcher);
		Myclass.learnSpelling(a);
		assertEquals(spelling, started(a).getComponent());
	}

	/**
	 * The list is returned at once, so it holds the records only when the listener has already run
	 * before addListenerForSingleValueEvent returns.
	 */
	private static List<User> reports(String path) {
		final List<User> users = new ArrayList<>();
		FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(snapshot -> {
			for (DataSnapshot child : snapshot.getChildren()) users.add(child.getValue(User.class));
		});
		return users;
	}

	@Test
	public void aCorrectedTranslationIsStoredAndAnEmptyOneRefused() {
		MainActivity a = Ui.start("French", "German");
		Ui.click(a, R.id.btnButton1);
		Ui.row(a, 10);
		// The count is taken first, so the checks below hold whatever the "German/w" path already
		// held.
		int before = reports("German/w").size();
		Ui.click(a, R.id.imageview55);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText input = (EditText) shadowOf(dialog).getView();
		// The dialog's input starts with the current display-language text of the word.
		assertEquals("Katze", input.getText().toString());
		input.setText("Hauskatze");
		Ui.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		List<User> stored = reports("German/w");
		assertEquals(before + 1, stored.size());
		User user = stored.get(stored.size() - 1);
		// The record holds the key, the learn-language word and the trimmed new text.
		assertEquals("cat", user.learn_id);
		assertEquals("chat", user.learn_word);
		assertEquals("Hauskatze", user.dis_word);

		Ui.click(a, R.id.imageview55);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("  ");
		Ui.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals(MyApp.Type_a_word, Ui.dialog());
		assertEquals(before + 1, reports("German/w").size());
	}

	private static Object interstitial(MainActivity a) throws Exception {
		// A non-null value in this private field means that an interstitial has been loaded and is
		// waiting to be shown.
		Field f = MainActivity.class.getDeclaredField("AdInterstitial");
		f.setAccessible(true);
		return f.get(a);
	}

	@Test
	public void theFreeBuildShowsABannerAndAnInterstitialOnceWhenOnline() throws Exception {
		MainActivity a = Ui.start("French", "German");
		FrameLayout banner = Ui.view(a, R.id.ad_framelayout);
		assertTrue(banner.getChildAt(0) instanceof AdView);
		Ui.click(a, R.id.btnButton1);
		Ui.row(a, 3); // a menu row asks for an interstitial: it loads
		assertNotNull(interstitial(a));
		// Popping the back stack returns to the menu, so the next row click is a second request.
		a.getSupportFragmentManager().popBackStackImmediate();
		Ui.row(a, 5); // the next one shows it, once
		assertNull(interstitial(a));

		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes Myconnected return false, so the load fails.
		shadowOf(cm).setActiveNetworkInfo(null);
		a.showInterstitial();
		Ui.idle();
		assertNull(interstitial(a)); // offline: the load fails
	}
}
