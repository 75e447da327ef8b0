package hosy.learnNewLanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The ten quizzes, reached from home through the word menu (rows 3 to 9) and the phrase menu
 * (rows 5 to 7): right and wrong answers are scored, the score item shows the counts, the voice
 * item flips its flag, ten scored answers bring the share dialog, and the next question follows.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {
	private static final int[] IMAGES = {R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4};
	private static final int[] BUTTONS = {R.id.button1, R.id.button2, R.id.button3, R.id.button4};
	/** The right-answer dialog of the spelling quizzes, shown last. */
	private androidx.appcompat.app.AlertDialog answered;

	@Test
	public void chooseThePicture() {
		MainActivity a = open(R.id.btnButton1, 3, Choose_image_fraq.class);
		playChoiceQuiz(a, IMAGES, R.id.textView1);
		assertVoiceToggles(a, () -> MyApp.voice_f_mute_t);
		// the right picture is the prompt's own
		String[][] words = Myclass.Get_words_all(a, false, 1000, 0);
		assertRightChoiceFits(a, IMAGES, R.id.textView1, (prompt, right) -> {
			String key = words[0][Arrays.asList(words[1]).indexOf(prompt)];
			assertEquals(key, a.getResources().getResourceEntryName(shadowOf(((ImageView) right).getDrawable()).getCreatedFromResId()));
		});
	}

	@Test
	public void listenAndChooseThePicture() {
		MainActivity a = open(R.id.btnButton1, 4, Listen_to_choose_image_fraq.class);
		playChoiceQuiz(a, IMAGES, R.id.imageView0);
	}

	/** In both listening quizzes, a word that ends after the user went on is not replayed for the next question. */
	@Test
	public void listeningQuizzesPlayTheNewWordAfterTheOldOneEnds() {
		ShadowMediaPlayer.setMediaInfoProvider(clip -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		playTheNewWord(open(R.id.btnButton1, 4, Listen_to_choose_image_fraq.class), IMAGES, R.id.imageView0);
		playTheNewWord(open(R.id.btnButton1, 6, Listen_to_choose_word_fraq.class), BUTTONS, R.id.image_view0);
	}

	@Test
	public void chooseTheWord() {
		MainActivity a = open(R.id.btnButton1, 5, Choose_word_fraq.class);
		playChoiceQuiz(a, BUTTONS, R.id.image_view0);
		assertVoiceToggles(a, () -> MyApp.voice_f_mute_t);
	}

	@Test
	public void listenAndChooseTheWord() {
		MainActivity a = open(R.id.btnButton1, 6, Listen_to_choose_word_fraq.class);
		playChoiceQuiz(a, BUTTONS, R.id.image_view0);
		// a word still loading when the user leaves does not block play on return
		ShadowMediaPlayer.setMediaInfoProvider(clip -> new ShadowMediaPlayer.MediaInfo(1000, 5000));
		Ui.click(a, R.id.image_view0);
		MediaPlayer loading = field(a, "player1");
		Ui.awayAndBack(a);
		Ui.click(a, R.id.image_view0);
		MediaPlayer played = field(a, "player1");
		assertNotSame(loading, played);
		// and a word that has ended is released when the user leaves
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		Ui.back(a);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(played).getState());
	}

	@Test
	public void spellTheWord() {
		MainActivity a = open(R.id.btnButton1, 7, EnterWordFrag.class);
		Button[] keys = keys(a, R.id.btnButton0, R.id.btnButton1, R.id.btnButton2, R.id.btnButton3, R.id.btnButton4,
				R.id.btnButton5, R.id.btnButton6, R.id.btnButton7, R.id.btnButton8, R.id.btnButton9);
		TextView typed = a.findViewById(R.id.textView1);
		Supplier<String> word = () -> asked(a);
		// no score here: a wrong letter adds nothing, the right ones spell the word
		String w = word.get();
		Ui.click(other(keys, w.substring(0, 1)));
		assertEquals("", typed.getText().toString());
		assertEquals(w, solve(keys, letters(w)));
		assertEquals(w, typed.getText().toString());
		ok();
		assertNext(keys, letters(word.get()));
		assertEquals("", typed.getText().toString());
		assertNotNull(Ui.<ImageView>view(a, R.id.imageView1).getDrawable()); // the new word's picture
		solve(keys, letters(word.get()));
		back(); // Back on the dialog goes on too
		assertEquals("", typed.getText().toString());
		assertVoiceToggles(a, () -> Myclass.Get_voice(a));
	}

	@Test
	public void translationTest() {
		MainActivity a = open(R.id.btnButton1, 8, Translation_test_fraq.class);
		playChoiceQuiz(a, BUTTONS, R.id.textview1);
		assertVoiceToggles(a, () -> MyApp.voice_f_mute_t);
	}

	@Test
	public void antonyms() {
		MainActivity a = open(R.id.btnButton1, 9, ChooseAntonFrag.class);
		playChoiceQuiz(a, BUTTONS, R.id.textview1);
		assertVoiceToggles(a, () -> MyApp.voice_f_mute_t);
		// the right button holds the prompt's antonym
		String[][] pairs = Myclass.Get_words_Antonyms(a);
		assertRightChoiceFits(a, BUTTONS, R.id.textview1, (prompt, right) ->
				assertEquals(pairs[1][Arrays.asList(pairs[0]).indexOf(prompt)], ((TextView) right).getText().toString()));
	}

	@Test
	public void missingWord() {
		MainActivity a = open(R.id.btnButton2, 5, Choose_miss_word_fraq.class);
		assertTrue(Ui.text(a, R.id.textview1).contains("_______"));
		playChoiceQuiz(a, BUTTONS, R.id.textview1);
		assertVoiceToggles(a, () -> MyApp.voice_f_mute_t);
	}

	@Test
	public void wordOrder() {
		MainActivity a = open(R.id.btnButton2, 6, WordsOrderFrag2.class);
		Button[] keys = keys(a, R.id.btnButton0, R.id.btnButton1, R.id.btnButton2, R.id.btnButton3, R.id.btnButton4,
				R.id.btnButton5, R.id.btnButton6, R.id.btnButton7, R.id.btnButton8, R.id.btnButton9);
		Supplier<String> phrase = () -> asked(a);
		assertFalse(Ui.text(a, R.id.textview1).isEmpty()); // the translation is the prompt
		playSpellingQuiz(a, keys, () -> Arrays.asList(phrase.get().split(" ")), phrase);
		assertEquals("", Ui.text(a, R.id.textview2));
		assertVoiceToggles(a, () -> Myclass.Get_voice(a));
	}

	@Test
	public void missingLetters() {
		MainActivity a = open(R.id.btnButton2, 7, EnterCharFrag2.class);
		Button[] keys = keys(a, R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5);
		Supplier<List<String>> hidden = () -> {
			String word = field(a, "native_word");
			List<String> s = new ArrayList<>();
			for (int i : this.<int[]>field(a, "chars_index")) s.add(String.valueOf(word.charAt(i)));
			return s;
		};
		assertEquals(6, Ui.text(a, R.id.textview1).chars().filter(c -> c == '-').count());
		playSpellingQuiz(a, keys, hidden, () -> this.<String[]>field(a, "arr")[this.<Integer>field(a, "word_index")]);
		assertEquals(field(a, "modified_word"), Ui.text(a, R.id.textview1));
		Ui.awayAndBack(a); // a view made again shows a word too
		assertEquals(6, Ui.text(a, R.id.textview1).chars().filter(c -> c == '-').count());
		assertVoiceToggles(a, () -> Myclass.Get_voice(a));
	}

	// ---------------------------------------------------------------- helpers

	/** Starts with French to learn and German spoken, taps the home button, then the menu row. */
	private static MainActivity open(int home_button, int row, Class<?> quiz) {
		MainActivity a = Ui.start("French", "German");
		Ui.click(a, home_button);
		Ui.row(a, row);
		assertTrue(String.valueOf(Ui.shown(a)), quiz.isInstance(Ui.shown(a)));
		return a;
	}

	/**
	 * A four-choice quiz: one right answer, then a wrong one (the right choice after it scores
	 * nothing), then eight right ones; the tap on the next prompt shows the share dialog.
	 */
	private static void playChoiceQuiz(MainActivity a, int[] choice_ids, int next_id) {
		View[] choices = views(a, choice_ids);
		View next = a.findViewById(next_id);
		assertAsked(choices, next);
		Ui.click(withTag(choices, 1));
		assertAnswered(choices, next);
		assertScore(a, 1, 0);
		Ui.click(next);
		assertAsked(choices, next);
		View wrong = withTag(choices, 0);
		Ui.click(wrong);
		assertEquals(2, wrong.getTag());
		assertFalse(armed(next));
		Ui.click(withTag(choices, 1));
		assertAnswered(choices, next);
		assertScore(a, 1, 1);
		for (int i = 0; i < 8; i++) {
			Ui.click(next);
			assertAsked(choices, next);
			Ui.click(withTag(choices, 1));
		}
		assertScore(a, 9, 1);
		Ui.click(next);
		assertShared(9, 1);
		assertAsked(choices, next);
		assertScore(a, 0, 0);
	}

	/**
	 * A quiz where keys are tapped in order: one right answer, whose dialog Back closes, one with a
	 * wrong key first, then eight right ones; the OK of the tenth answer's dialog shows the share
	 * dialog.
	 */
	private void playSpellingQuiz(MainActivity a, Button[] keys, Supplier<List<String>> sequence, Supplier<String> answer) {
		assertEquals(answer.get(), solve(keys, sequence.get()));
		assertScore(a, 1, 0);
		back(); // Back on the dialog goes on as OK does
		List<String> s = sequence.get();
		assertNext(keys, s);
		Ui.click(other(keys, s.get(0)));
		assertScore(a, 1, 1);
		assertEquals(answer.get(), solve(keys, s));
		assertScore(a, 1, 1);
		for (int i = 0; i < 8; i++) {
			ok();
			assertNext(keys, sequence.get());
			assertEquals(answer.get(), solve(keys, sequence.get()));
		}
		assertScore(a, 9, 1);
		ok();
		assertShared(9, 1);
		assertNext(keys, sequence.get());
		assertScore(a, 0, 0);
	}

	/** Over several questions, the choice tagged 1 fits the prompt; each is then answered and the next one loaded. */
	private static void assertRightChoiceFits(MainActivity a, int[] choice_ids, int prompt_id, java.util.function.BiConsumer<String, View> fits) {
		View[] choices = views(a, choice_ids);
		for (int question = 0; question < 8; question++) {
			fits.accept(Ui.text(a, prompt_id), withTag(choices, 1));
			Ui.click(withTag(choices, 1));
			Ui.click(a, prompt_id);
		}
	}

	/** A question is asked: one choice tagged 1, three tagged 0, all shown, the prompt not ">>". */
	private static void assertAsked(View[] choices, View next) {
		int right = 0;
		for (View v : choices) {
			assertTrue(v.getTag().equals(0) || v.getTag().equals(1));
			if (v.getTag().equals(1)) right++;
			if (v instanceof ImageView) assertNotNull(((ImageView) v).getDrawable());
			else assertNotEquals("", ((TextView) v).getText().toString());
		}
		assertEquals(1, right);
		assertFalse(armed(next));
		if (next instanceof TextView) assertNotEquals("", ((TextView) next).getText().toString());
	}

	private static void assertAnswered(View[] choices, View next) {
		for (View v : choices) assertEquals(2, v.getTag());
		assertTrue(armed(next));
	}

	/** The prompt reads ">>" or the play image is tagged 1: a tap loads the next question. */
	private static boolean armed(View next) {
		return next instanceof TextView ? ((TextView) next).getText().toString().equals(">>") : Integer.valueOf(1).equals(next.getTag());
	}

	private static View withTag(View[] views, int tag) {
		for (View v : views)
			if (v.getTag().equals(tag)) return v;
		throw new AssertionError("no choice tagged " + tag);
	}

	private static String score(int right, int wrong) {
		return MyApp.Correct_answers + "=" + right + "\n" + MyApp.Wrong_answers + "=" + wrong + "\n" + MyApp.Total_answers + "=" + (right + wrong);
	}

	private static void assertScore(MainActivity a, int right, int wrong) {
		Ui.menu(a, R.id.menu_resultImg);
		assertEquals(score(right, wrong), Ui.dialog());
	}

	/** The share dialog is up (its share button, not the OK of the score message) with the totals. */
	private static void assertShared(int right, int wrong) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals(MyApp.Share_your_results_with_friends, d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals(score(right, wrong), Ui.dialog());
	}

	private static void assertVoiceToggles(MainActivity a, BooleanSupplier flag) {
		boolean before = flag.getAsBoolean();
		Ui.menu(a, R.id.menu_voice);
		assertEquals(!before, flag.getAsBoolean());
		Ui.menu(a, R.id.menu_voice);
		assertEquals(before, flag.getAsBoolean());
	}

	private static View[] views(MainActivity a, int[] ids) {
		View[] views = new View[ids.length];
		for (int i = 0; i < ids.length; i++) views[i] = a.findViewById(ids[i]);
		return views;
	}

	private static Button[] keys(MainActivity a, int... ids) {
		Button[] keys = new Button[ids.length];
		for (int i = 0; i < ids.length; i++) keys[i] = a.findViewById(ids[i]);
		return keys;
	}

	private static List<String> letters(String word) {
		List<String> s = new ArrayList<>();
		for (char c : word.toCharArray()) s.add(String.valueOf(c));
		return s;
	}

	private static Button key(Button[] keys, String text, boolean same) {
		for (Button b : keys)
			if (b.getVisibility() == View.VISIBLE && b.getText().toString().equals(text) == same) return b;
		throw new AssertionError((same ? "no key " : "no key other than ") + text);
	}

	private static Button other(Button[] keys, String text) {
		return key(keys, text, false);
	}

	/** A new question: every item of its sequence is on a shown key. */
	private static void assertNext(Button[] keys, List<String> sequence) {
		for (String s : sequence) key(keys, s, true);
	}

	/** Taps the keys of the sequence in order; returns the message of the right-answer dialog that follows. */
	private String solve(Button[] keys, List<String> sequence) {
		for (String s : sequence) Ui.click(key(keys, s, true));
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof androidx.appcompat.app.AlertDialog && d.isShowing());
		answered = (androidx.appcompat.app.AlertDialog) d;
		return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
	}

	/** Play, answer and go on while the word plays; once it has ended, play the new question's word. */
	private void playTheNewWord(MainActivity a, int[] choice_ids, int play_id) {
		View[] choices = views(a, choice_ids);
		Ui.click(a, play_id);
		String played = asked(a);
		do {
			Ui.click(withTag(choices, 1));
			Ui.click(a, play_id);
		} while (asked(a).equals(played));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Ui.click(a, play_id);
		assertEquals(Ui.speech(asked(a), "fr"), shadowOf(this.<MediaPlayer>field(a, "player1")).getDataSource());
	}

	/** OK of the right-answer dialog, which loads the next question. */
	private void ok() {
		answered.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Ui.idle();
		assertFalse(answered.isShowing());
	}

	/** Back on the right-answer dialog. */
	private void back() {
		answered.onBackPressed();
		Ui.idle();
		assertFalse(answered.isShowing());
	}

	/** The text of the question shown: row 1 of the quiz's arr at its word_index. */
	private String asked(MainActivity a) {
		return this.<String[][]>field(a, "arr")[1][this.<Integer>field(a, "word_index")];
	}

	@SuppressWarnings("unchecked")
	private <T> T field(MainActivity a, String name) {
		try {
			Field f = Ui.shown(a).getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(Ui.shown(a));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
