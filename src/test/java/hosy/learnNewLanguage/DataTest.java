package hosy.learnNewLanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every listed language has all of its data, read as the app reads it, and the data fits the exercises. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {
	@Test
	public void everyLanguageHasEveryTextAndFitsTheExercises() {
		Context ctx = Ui.app();
		Myclass.Set_learn_lang_name_and_id(21, "English", ctx);
		Myclass.Set_eng_display_lang_name("English", ctx);
		int[] counts = new int[4];
		for (int type = 0; type < 4; type++) counts[type] = Myclass.Get_words_all(ctx, false, 1000, type)[0].length;
		String[] english_words = Myclass.Get_words_all(ctx, false, 1000, 0)[1];

		for (String lang : MyApp.Eng_lang_array) {
			Myclass.Set_learn_lang_name_and_id(Ui.id(lang), lang, ctx);
			Myclass.Set_eng_display_lang_name(lang, ctx);
			// UI strings, both menus' titles (then their English names) and the language names
			assertTexts(lang + " UI strings", Myclass.Get_s_hw_hp_lan(ctx, 0), MyApp.STRING_NAMES.length);
			assertTexts(lang + " word menu", Myclass.Get_s_hw_hp_lan(ctx, 1), 68);
			assertTexts(lang + " phrase menu", Myclass.Get_s_hw_hp_lan(ctx, 2), 54);
			assertTexts(lang + " language names", Myclass.Get_s_hw_hp_lan(ctx, 3), MyApp.Eng_lang_array.length);
			// a text for every key, distinct within its kind, so quizzes find four different choices
			for (int type = 0; type < 4; type++) {
				String[] texts = Myclass.Get_words_all(ctx, false, 1000, type)[1];
				assertEquals(lang + " type " + type, counts[type], texts.length);
				assertEquals(lang + " type " + type + " repeats a text", texts.length, new HashSet<>(Arrays.asList(texts)).size());
			}
			for (boolean numbers : new boolean[]{true, false}) {
				String[][] arr = Myclass.Get_num_or_days(ctx, numbers);
				assertEquals(numbers ? 11 : 7, arr[0].length);
				assertFalse(lang + " numbers/days", Arrays.asList(arr[1]).contains(""));
			}
			String[][] antonyms = Myclass.Get_words_Antonyms(ctx);
			assertTrue(lang + " antonym pairs", antonyms[0].length >= 8 && new HashSet<>(Arrays.asList(antonyms[1])).size() >= 4);
			assertFalse(lang + " copies the English words", Arrays.equals(english_words, Myclass.Get_words_all(ctx, false, 1000, 0)[1]) && !lang.equals("English"));

			// EnterWordFrag: a beginner level, and at most 10 distinct letters (its buttons) per word it offers
			assertTrue(lang + " short words", Myclass.Get_words_all(ctx, false, 6, 0)[0].length >= 4);
			for (String w : Myclass.Get_words_all(ctx, false, 11, 0)[1])
				assertTrue(lang + " " + w, w.chars().distinct().count() <= 10);
			if (lang.equals("Japanese") || lang.contains("Chinese")) continue; // HomePage1_fraq2 refuses the rest
			String[] phrases = Myclass.Get_miss_words_all(ctx);
			int long_ones = 0;
			for (int i = 0; i < phrases.length; i++) {
				String[] words = phrases[i].split(" ");
				// WordsOrderFrag2: 3 to 10 words, one per button
				assertTrue(lang + " " + phrases[i], words.length >= 3 && words.length <= 10);
				// EnterCharFrag2 takes phrases of 15+ characters without '-' (never the last one)
				if (i < phrases.length - 1 && phrases[i].length() >= 15 && !phrases[i].contains("-")) long_ones++;
				// Choose_miss_word_fraq goes on through the phrases to one with four words not in this one
				boolean choices = false;
				for (String other : phrases) choices |= Myclass.uniqe_array(words, other.split(" ")).length >= 4;
				assertTrue(lang + " " + phrases[i], choices);
			}
			assertTrue(lang + " long phrases", long_ones >= 3);
		}
	}

	private static void assertTexts(String what, String[] texts, int count) {
		assertEquals(what, count, texts.length);
		for (String t : texts) assertTrue(what + " lacks a text", t != null && !t.trim().isEmpty());
	}
}
