/*
 * Drives the word and phrase screens the way a user does. A test starts MainActivity with stored
 * languages, taps rows and buttons through Ui, and reads titles, texts and the static fields that
 * MyApp holds. Speech is checked by telling ShadowMediaPlayer about the clip's URL before tapping
 * play, then reading the fragment's private player1 field. Some tests call the helpers of Myclass
 * directly against the application context.
 */
package hosy.learnNewLanguage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Word and phrase jobs, reached from the home screen and its menus. */
@RunWith(RobolectricTestRunner.class)
public class WordJobsTest {
	/**
	 * Tapping btnButton1 on the home screen opens the word menu, which is listView1, so callers
	 * can pick a row right away.
	 */
	private static MainActivity wordMenu(String learn, String speak) {
		MainActivity a = Ui.start(learn, speak);
		Ui.click(a, R.id.btnButton1);
		return a;
	}

	/** The online player the fragment made, once the speech clip for text is known to the host. */
	private static MediaPlayer speak(MainActivity a, int play_id, String text, String code) throws Exception {
		// ShadowMediaPlayer only prepares sources it has been told about, so the 1000 ms clip has
		// to be registered before the tap. The URL must match the one Ui.speech builds for this
		// text and language code.
		ShadowMediaPlayer.addMediaInfo(Ui.speech(text, code), new ShadowMediaPlayer.MediaInfo(1000, 0));
		Ui.click(a, play_id);
		Fragment f = Ui.shown(a);
		// The shown fragment must declare a field named player1, or getDeclaredField throws
		// NoSuchFieldException.
		Field player = f.getClass().getDeclaredField("player1");
		player.setAccessible(true);
		return (MediaPlayer) player.get(f);
	}

	@Test
	public void browseAGroupWrapsTogglesAndResumesTheSavedWord() {
		MainActivity a = wordMenu("French", "German");
		// Row 10 of the word menu is the group whose German title is Tiere, and it starts at chat
		// / Katze.
		Ui.row(a, 10);
		assertEquals("Tiere", a.getTitle().toString());
		assertEquals("chat", Ui.text(a, R.id.textView1));
		assertEquals("Katze", Ui.text(a, R.id.textView2));
		assertNotNull(((ImageView) Ui.view(a, R.id.imageView1)).getDrawable());
		Ui.click(a, R.id.imageview3); // next
		assertEquals("cheval", Ui.text(a, R.id.textView1));
		Ui.click(a, R.id.imageview3); // wraps to the first
		assertEquals("chat", Ui.text(a, R.id.textView1));
		Ui.click(a, R.id.imageview0); // previous wraps to the last
		assertEquals("Pferd", Ui.text(a, R.id.textView2));
		// imageview2 hides the translation line.
		Ui.click(a, R.id.imageview2);
		assertEquals(View.GONE, Ui.view(a, R.id.textView2).getVisibility());
		Ui.click(a, R.id.imageview4); // save the position
		Ui.back(a);
		// Reopening the group resumes at the saved position, which here is the second word,
		// cheval.
		Ui.row(a, 10);
		assertEquals("cheval", Ui.text(a, R.id.textView1));
		// rate and share
		Ui.click(a, R.id.imageview5);
		assertEquals("https://play.google.com/store/apps/details?id=hosy.learnNewLanguage", shadowOf(a).getNextStartedActivity().getDataString());
		Ui.click(a, R.id.imageview6);
		assertEquals("android.intent.action.CHOOSER", shadowOf(a).getNextStartedActivity().getAction());
	}

	@Test
	public void everyWordAndPhraseListShowsItsTextsUnderItsTitle() {
		MainActivity a = wordMenu("Spanish", "Italian");
		// Exercise rows 3 to 9 are left out, and so are rows 28 and 33, which open number and day
		// screens rather than word pairs.
		for (int row : new int[]{0, 1, 2, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 29, 30, 31, 32}) {
			Ui.row(a, row);
			assertEquals(MyApp.Home_list[row], a.getTitle().toString());
			assertFalse(Ui.text(a, R.id.textView1).isEmpty() || Ui.text(a, R.id.textView2).isEmpty());
			Ui.back(a);
		}
		Ui.back(a);
		Ui.click(a, R.id.btnButton2);
		for (int row = 9; row <= 26; row++) {
			// When row is 9, the tap goes to row 0 instead, so the phrase rows tapped are 0 and 10
			// to 26.
			Ui.row(a, row == 9 ? 0 : row);
			assertTrue(Ui.shown(a) instanceof CommWordFrag);
			assertFalse(Ui.text(a, R.id.textView1).isEmpty() || Ui.text(a, R.id.textView2).isEmpty());
			Ui.back(a);
		}
	}

	@Test
	public void speakRaisesALowVolumeThenPlaysOnlineSpeechOrSaysThereIsNone() throws Exception {
		MainActivity a = wordMenu("French", "German");
		Ui.row(a, 10);
		AudioManager am = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
		// Setting the volume to 1 makes it low, so the tap below has to raise it.
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
		MyApp.voice_low_f_high_t = false;
		Ui.click(a, R.id.imageview1);
		// After the tap, the volume must be above 70 % of the maximum.
		assertTrue(am.getStreamVolume(AudioManager.STREAM_MUSIC) > am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.7);
		MediaPlayer player = speak(a, R.id.imageview1, "chat", "fr");
		assertNotNull(player);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
		Ui.back(a); // leaving while it plays releases it
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

		// Persian has no speech in the app
		MainActivity p = wordMenu("Persian", "German");
		// Tapping play under Persian shows a dialog instead of a player.
		Ui.row(p, 0);
		Ui.click(p, R.id.imageview1);
		assertEquals(MyApp.This_feature_is_not_available_for_this_language, Ui.dialog());
	}

	@Test
	public void numbersAndDaysStepWithTheirMeaningAndSpeak() throws Exception {
		MainActivity a = wordMenu("French", "German");
		Ui.row(a, 28);
		// Row 28 shows the French numeral, its digit, and the German word for that number.
		assertEquals("zéro", Ui.text(a, R.id.textview_main));
		assertEquals("0", Ui.text(a, R.id.textView1));
		assertEquals("null", Ui.text(a, R.id.textView2)); // German zero
		Ui.click(a, R.id.imageview2);
		assertEquals(View.GONE, Ui.view(a, R.id.textView2).getVisibility());
		Ui.click(a, R.id.imageview0); // next
		assertEquals("un", Ui.text(a, R.id.textview_main));
		assertEquals("1", Ui.text(a, R.id.textView1));
		Ui.click(a, R.id.imageview3);
		Ui.click(a, R.id.imageview3); // previous wraps to the last
		assertEquals("dix", Ui.text(a, R.id.textview_main));
		MediaPlayer dix = speak(a, R.id.imageview1, "dix", "fr");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(dix).getState());
		// Advancing the clock by one second lets the 1000 ms clip play to its end before Back is
		// pressed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Ui.back(a); // leaving after it ended releases it
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(dix).getState());
		Ui.row(a, 33);
		assertEquals("lundi", Ui.text(a, R.id.textview_main));
		assertEquals("Montag", Ui.text(a, R.id.textView2));
		assertEquals(View.GONE, Ui.view(a, R.id.textView1).getVisibility());
	}

	@Test
	public void phraseMenuRefusesTheSpacedWordExercisesForJapanese() {
		MainActivity a = Ui.start("Japanese", "English");
		Ui.click(a, R.id.btnButton2);
		for (int row = 5; row <= 7; row++) {
			// Clearing the old dialogs means Ui.dialog() reads only the one shown for this row.
			ShadowAlertDialog.reset();
			Ui.row(a, row);
			assertEquals("This feature is not available for this language", Ui.dialog());
			assertTrue(Ui.shown(a) instanceof HomePage1_fraq2);
		}
	}

	/**
	 * The query is set without being submitted; after idling, every adapter item is collected as
	 * its string value.
	 */
	private static List<String> results(MainActivity a, String query) {
		((SearchView) Ui.view(a, R.id.search_view1)).setQuery(query, false);
		Ui.idle();
		ListView list = Ui.view(a, R.id.listView1);
		List<String> found = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) found.add(String.valueOf(list.getAdapter().getItem(i)));
		return found;
	}

	@Test
	public void searchListsMatchesOfTheChosenListAndLanguageAndShowsATappedOne() {
		MainActivity a = Ui.start("French", "German");
		Ui.menu(a, R.id.menu_search);
		assertTrue(Ui.shown(a) instanceof SearchFrag);
		List<String> found = results(a, "CH");
		assertTrue(found.contains("chat") && found.contains("cheval"));
		for (String s : found) assertTrue(s, s.toLowerCase().contains("ch"));
		Ui.row(a, found.indexOf("chat"));
		assertEquals("chat", Ui.text(a, R.id.textView1));
		assertEquals("Katze", Ui.text(a, R.id.textView2));
		assertNotNull(((ImageView) Ui.view(a, R.id.imageview1)).getDrawable());

		// phrases, searched in the spoken language
		Ui.click(a, R.id.btn_list);
		// In the list chooser, item 3 selects phrases; in the language chooser, item 1 selects the
		// spoken language, German.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		Ui.click(a, R.id.btn_lang);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Ui.idle();
		found = results(a, "Kopfschmerzen");
		assertEquals(1, found.size());
		Ui.row(a, 0);
		assertEquals("J'ai mal à la tête.", Ui.text(a, R.id.textView1));
		// When nothing matches, the list holds a single row, the No_results_found text.
		assertEquals(MyApp.No_results_found, results(a, "zzz").get(0));
	}

	/** The row of Home_list that a row of the list shown for a language without speech stands for. */
	private static int fullRow(int row, int first_removed) {
		// Two rows are dropped from the full list. With first_removed 4, rows map as 3→3, 4→5, 5→7
		// and 31→33, so full rows 4 and 6 are skipped.
		return row + (row >= first_removed ? 1 : 0) + (row >= first_removed + 1 ? 1 : 0);
	}

	@Test
	public void trimmedMenusOpenTheRightScreenTitleAndGroupForEveryRow() {
		MainActivity a = wordMenu("Persian", "German");
		ListView list = Ui.view(a, R.id.listView1);
		// For Persian, the word menu has 32 rows, and the phrase menu below has 25.
		assertEquals(32, list.getAdapter().getCount());
		for (int row = 0; row < 32; row++) {
			int full = fullRow(row, 4);
			Ui.row(a, row);
			// view_title and eng_group_name are static fields that the tapped row sets. They are
			// read back after each tap.
			assertEquals(MyApp.Home_list[full], MyApp.view_title);
			assertEquals(MyApp.Eng_Home_List[full], MyApp.eng_group_name);
			Class<?> expected = full == 28 || full == 33 ? CommNumberFrag.class : full == 3 ? Choose_image_fraq.class
					: full == 5 ? Choose_word_fraq.class : full == 7 ? EnterWordFrag.class : full == 8 ? Translation_test_fraq.class
					: full == 9 ? ChooseAntonFrag.class : CommWordFrag.class;
			assertEquals("row " + row, expected, Ui.shown(a).getClass());
			// group_name is compared only for list groups, meaning full rows from 10 onwards other
			// than the number and day rows 28 and 33.
			if (full >= 10 && full != 28 && full != 33) assertEquals(MyApp.Eng_Home_List[full], MyApp.group_name);
			Ui.back(a);
		}
		Ui.back(a);
		Ui.click(a, R.id.btnButton2);
		assertEquals(25, ((ListView) Ui.view(a, R.id.listView1)).getAdapter().getCount());
		for (int row = 0; row < 25; row++) {
			int full = fullRow(row, 2);
			Ui.row(a, row);
			assertEquals(MyApp.Home_list_phr[full], MyApp.view_title);
			Class<?> expected = full == 1 ? Choose_image_fraq.class : full == 3 ? Choose_word_fraq.class
					: full == 5 ? Choose_miss_word_fraq.class : full == 6 ? WordsOrderFrag2.class : full == 7 ? EnterCharFrag2.class
					: full == 8 ? Translation_test_fraq.class : CommWordFrag.class;
			assertEquals("row " + row, expected, Ui.shown(a).getClass());
			if (full >= 9) assertEquals(MyApp.Eng_Home_List_phr[full], MyApp.group_name);
			Ui.back(a);
		}
	}

	@Test
	public void wordListsKeepOnlyTextsWithinTheLengthLimitAndMissingKeysGiveNoText() {
		Context ctx = Ui.app();
		Myclass.Set_learn_lang_name_and_id(Ui.id("French"), "French", ctx);
		Myclass.Set_eng_display_lang_name("German", ctx);
		// The length limit is 6, so column 1 keeps only texts of at most 6 letters. With the flag
		// set to true and a limit of 1000, the same lookup returns the German text.
		String[][] short_words = Myclass.Get_words_all(ctx, false, 6, 0);
		for (String w : short_words[1]) assertTrue(w, w.length() <= 6);
		assertEquals("chat", Myclass.find_trans_in_arr(short_words, "cat"));
		assertEquals("", Myclass.find_trans_in_arr(short_words, "hospital")); // hôpital has 7 letters
		assertEquals("Krankenhaus", Myclass.find_trans_in_arr(Myclass.Get_words_all(ctx, true, 1000, 0), "hospital"));
	}

	@Test
	public void savedPositionsAreKeptPerGroup() {
		Context ctx = Ui.app();
		Myclass.save_session(ctx, 3, "Animals");
		assertEquals(3, Myclass.Get_session(ctx, "Animals"));
		// A group that has no saved position reads back as 0.
		assertEquals(0, Myclass.Get_session(ctx, "Fruits"));
	}

	@Test
	public void menuRowsAndQuizChoicesAreRemovedAsAsked() {
		// The items at indexes 1 and 3 are removed, and the remaining ones keep their order.
		assertArrayEquals(new String[]{"a", "c", "e"}, Myclass.removeItems_from_array(new String[]{"a", "b", "c", "d", "e"}, 1, 3));
		// The result keeps the words of the second array that are not in the first. The repeated
		// "very" appears only once in the result.
		assertArrayEquals(new String[]{"very", "happy"}, Myclass.uniqe_array(new String[]{"I", "am", "_______"}, new String[]{"I", "am", "very", "very", "happy"}));
	}
}
