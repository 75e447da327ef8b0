/*
 * Checks which first screen the app shows, depending on the stored display language. Starting with
 * no stored languages should open the language chooser in English, and its OK button should lead
 * on to the home screen. Starting with stored French and German should open the home screen
 * directly, with all seven buttons labelled in German.
 */
package hosy.learnNewLanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the first fragment follows the stored display language. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void firstRunOpensTheLanguageChooserInEnglish() {
		// Passing null stores nothing, so MainActivity starts as on a first run with no chosen
		// languages.
		MainActivity a = Ui.start(null, null);
		assertTrue(Ui.shown(a) instanceof StartMyLangFraq);
		assertEquals("Choose your language", a.getTitle().toString());
		assertEquals("I want to learn", Ui.text(a, R.id.textView1));
		assertEquals("English    >>", Ui.text(a, R.id.btnButton1));
		assertEquals("English    >>", Ui.text(a, R.id.btnButton2));
		assertEquals("OK", Ui.text(a, R.id.btnButton3));
		// OK leads on to the home screen, and the ids it filled in are kept
		Ui.click(a, R.id.btnButton3);
		assertTrue(Ui.shown(a) instanceof HomeFraq);
		assertEquals("Words", Ui.text(a, R.id.btnButton1));
		assertEquals(21, Myclass.Get_display_lang_id(a));
	}

	@Test
	public void storedLanguagesOpenHomeWithItsSevenButtonsLabelled() {
		// The languages are written to storage before MainActivity is built, so the activity reads
		// them on start-up.
		MainActivity a = Ui.start("French", "German");
		assertTrue(Ui.shown(a) instanceof HomeFraq);
		int[] buttons = {R.id.btnButton0, R.id.btn_chars, R.id.btnButton1, R.id.btnButton2, R.id.btnButton3, R.id.btnButton4, R.id.btnButton5};
		String[] labels = {MyApp.Get_the_premium_version, MyApp.Alphabet, MyApp.Words, MyApp.Phrases, MyApp.Choose_your_language,
				MyApp.Other_useful_applications, MyApp.Send_the_app_to_your_friends};
		// This check shows that the MyApp labels compared below have already been switched to
		// German, the stored display language.
		assertEquals("Wörter", MyApp.Words);
		for (int i = 0; i < buttons.length; i++) {
			assertEquals(labels[i], Ui.text(a, buttons[i]));
			assertEquals(View.VISIBLE, a.findViewById(buttons[i]).getVisibility());
		}
	}
}
