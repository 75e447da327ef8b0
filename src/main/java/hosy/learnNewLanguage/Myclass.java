/*
 * Static helpers of the app: stored settings (SharedPreferences), the language data read from the
 * assets (words.txt lists every key with its type and group, lang/<English name>.txt holds one
 * language's texts as key=text lines), array and text helpers, screen and sound helpers, and the
 * dialogs and intents that lead to other apps.
 */
package hosy.learnNewLanguage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.firebase.database.FirebaseDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Myclass {

	/** Speech locale codes, row by row with MyApp.Eng_lang_array; "" where the app offers no speech. */
	private static final String[] lang_codes = {"ar", "zh-CN", "nl", "fr", "de", "el", "hi", "id",
			"it", "ja", "ko", "", "pl", "pt", "ro", "ru", "es", "sv", "tr", "uk", "vi", "en"};

	private static final String STORE = "https://play.google.com/store/apps/details?id=";
	private static final String PRO_APP = "hosy.learnNewLanguagePro";
	private static final String SPELLING_APP = "com.company.spellingLearning";

	//================ settings
	private static SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	/** 1000 when none is stored yet. */
	public static int Get_display_lang_id(Context ctx) {
		return prefs(ctx).getInt("display_lang_id", 1000);
	}

	public static void Set_display_lang_id(int id, Context ctx) {
		prefs(ctx).edit().putInt("display_lang_id", id).apply();
	}

	/** 1000 when none is stored yet. */
	public static int Get_learn_lang_id(Context ctx) {
		return prefs(ctx).getInt("learn_lang_id", 1000);
	}

	public static void Set_learn_lang_name_and_id(int id, String eng_name, Context ctx) {
		prefs(ctx).edit().putInt("learn_lang_id", id).putString("learn_lang_name", eng_name).apply();
	}

	public static String Get_eng_learn_lang_name(Context ctx) {
		return prefs(ctx).getString("learn_lang_name", "English");
	}

	/** Unset, it is the English name of the device language. */
	public static String Get_eng_display_lang_name(Context ctx) {
		return prefs(ctx).getString("display_lang_name", Locale.getDefault().getDisplayLanguage(Locale.ENGLISH));
	}

	public static void Set_eng_display_lang_name(String eng_name, Context ctx) {
		prefs(ctx).edit().putString("display_lang_name", eng_name).apply();
	}

	/** Saves the position reached in a group, so a later visit resumes there. */
	public static void save_session(Context ctx, int index, String group) {
		prefs(ctx).edit().putInt("session_" + group, index).apply();
	}

	/** The position saved for a group, 0 when none. */
	public static int Get_session(Context ctx, String group) {
		return prefs(ctx).getInt("session_" + group, 0);
	}

	public static boolean Get_voice(Context ctx) {
		return prefs(ctx).getBoolean("voice", true);
	}

	public static void Set_voice(boolean on, Context ctx) {
		prefs(ctx).edit().putBoolean("voice", on).apply();
	}

	public static int Get_game_level(Context ctx) {
		return prefs(ctx).getInt("game_level", 1);
	}

	public static void Set_game_level(int level, Context ctx) {
		prefs(ctx).edit().putInt("game_level", level).apply();
	}

	public static int Get_game_score(Context ctx) {
		return prefs(ctx).getInt("game_score", 0);
	}

	public static void Set_game_score(int score, Context ctx) {
		prefs(ctx).edit().putInt("game_score", score).apply();
	}

	/** true once the user went to rate the app. */
	public static boolean Get_rate_unlock(Context ctx) {
		return prefs(ctx).getBoolean("rate_unlock", false);
	}

	//================ language data
	/** words.txt rows: type (w, p, v, a, n, d), English group, key and, for adjectives, the antonym key. */
	private static List<String[]> entries;
	private static final Map<String, Map<String, String>> texts = new HashMap<>();

	private static List<String> read_asset(Context ctx, String name) throws IOException {
		List<String> lines = new ArrayList<>();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(ctx.getAssets().open(name), StandardCharsets.UTF_8))) {
			for (String line; (line = r.readLine()) != null; )
				if (!line.isEmpty() && !line.startsWith("#")) lines.add(line);
		}
		return lines;
	}

	private static synchronized List<String[]> entries(Context ctx) {
		if (entries == null) {
			List<String[]> list = new ArrayList<>();
			try {
				for (String line : read_asset(ctx, "words.txt")) list.add(line.split("\t"));
			} catch (IOException e) {
				throw new IllegalStateException("words.txt is missing", e);
			}
			entries = list;
		}
		return entries;
	}

	/** One language's texts by key; a language with no data file gets the English texts. */
	private static synchronized Map<String, String> texts(Context ctx, String eng_lang_name) {
		Map<String, String> map = texts.get(eng_lang_name);
		if (map == null) {
			map = new HashMap<>();
			try {
				for (String line : read_asset(ctx, "lang/" + eng_lang_name + ".txt")) {
					int eq = line.indexOf('=');
					if (eq > 0) map.put(line.substring(0, eq), line.substring(eq + 1));
				}
			} catch (IOException e) {
				if (eng_lang_name.equals("English")) return map;
				map = texts(ctx, "English");
			}
			texts.put(eng_lang_name, map);
		}
		return map;
	}

	private static Map<String, String> display_texts(Context ctx) {
		return texts(ctx, Get_eng_display_lang_name(ctx));
	}

	private static String[] values(Map<String, String> map, String prefix, int from, int count) {
		String[] s = new String[count];
		for (int i = 0; i < count; i++) s[i] = map.get(prefix + (from + i));
		return s;
	}

	/**
	 * In the display language: 0 the UI strings (MyApp.Set_strings), 1 the word menu's 34 titles then
	 * their English names, 2 the phrase menu's 27 titles then their English names, 3 the language
	 * names, one per MyApp.Eng_lang_array row.
	 */
	public static String[] Get_s_hw_hp_lan(Context ctx, int type) {
		Map<String, String> map = display_texts(ctx);
		switch (type) {
			case 0:
				String[] s = new String[MyApp.STRING_NAMES.length];
				for (int i = 0; i < s.length; i++) s[i] = map.get(MyApp.STRING_NAMES[i]);
				return s;
			case 1:
			case 2:
				String prefix = type == 1 ? "wmenu_" : "pmenu_";
				int n = type == 1 ? 34 : 27;
				String[] both = Arrays.copyOf(values(map, prefix, 0, n), 2 * n);
				System.arraycopy(values(texts(ctx, "English"), prefix, 0, n), 0, both, n, n);
				return both;
			default:
				String[] names = new String[MyApp.Eng_lang_array.length];
				for (int i = 0; i < names.length; i++) names[i] = map.get("name_" + MyApp.Eng_lang_array[i]);
				return names;
		}
	}

	/** {keys, texts} of the entries that pass the filter and have a text of at most max_len characters. */
	private static String[][] select(Context ctx, boolean trans, int max_len, String type, String group) {
		Map<String, String> map = trans ? display_texts(ctx) : texts(ctx, Get_eng_learn_lang_name(ctx));
		List<String> keys = new ArrayList<>(), found = new ArrayList<>();
		for (String[] e : entries(ctx)) {
			String text = map.get(e[2]);
			if (e[0].equals(type) && (group == null || e[1].equals(group)) && text != null && !text.isEmpty() && text.length() <= max_len) {
				keys.add(e[2]);
				found.add(text);
			}
		}
		return new String[][]{keys.toArray(new String[0]), found.toArray(new String[0])};
	}

	/**
	 * {keys, texts} of type 0 words, 1 phrases, 2 verbs, 3 adjectives, in the learn language or, when
	 * trans, the display language; texts longer than max_len are left out (1000 keeps all).
	 */
	public static String[][] Get_words_all(Context ctx, boolean trans, int max_len, int type) {
		return select(ctx, trans, max_len, "wpva".substring(type, type + 1), null);
	}

	/** {keys, texts} of one word or phrase group, named by its English menu title. */
	public static String[][] Get_words_group(Context ctx, boolean trans, boolean words_t_phrases_f, String eng_group_name) {
		return select(ctx, trans, Integer.MAX_VALUE, words_t_phrases_f ? "w" : "p", eng_group_name);
	}

	/** {keys, learn texts, display texts} of the numbers from 0 in order, or of the seven days. */
	public static String[][] Get_num_or_days(Context ctx, boolean numbers_t_days_f) {
		Map<String, String> learn = texts(ctx, Get_eng_learn_lang_name(ctx)), display = display_texts(ctx);
		List<String> keys = new ArrayList<>();
		for (String[] e : entries(ctx))
			if (e[0].equals(numbers_t_days_f ? "n" : "d")) keys.add(e[2]);
		String[][] arr = new String[3][keys.size()];
		for (int i = 0; i < keys.size(); i++) {
			arr[0][i] = keys.get(i);
			arr[1][i] = learn.containsKey(keys.get(i)) ? learn.get(keys.get(i)) : "";
			arr[2][i] = display.containsKey(keys.get(i)) ? display.get(keys.get(i)) : "";
		}
		return arr;
	}

	/** {adjective, its antonym} in the learn language. */
	public static String[][] Get_words_Antonyms(Context ctx) {
		Map<String, String> learn = texts(ctx, Get_eng_learn_lang_name(ctx));
		List<String> words = new ArrayList<>(), antonyms = new ArrayList<>();
		for (String[] e : entries(ctx))
			if (e[0].equals("a") && e.length > 3 && learn.containsKey(e[2]) && learn.containsKey(e[3])) {
				words.add(learn.get(e[2]));
				antonyms.add(learn.get(e[3]));
			}
		return new String[][]{words.toArray(new String[0]), antonyms.toArray(new String[0])};
	}

	/** The learn language's phrases. */
	public static String[] Get_miss_words_all(Context ctx) {
		return Get_words_all(ctx, false, 1000, 1)[1];
	}

	/** The text for key in {keys, texts}, "" when absent. */
	public static String find_trans_in_arr(String[][] arr, String key) {
		for (int i = 0; i < arr[0].length; i++)
			if (arr[0][i].equals(key)) return arr[1][i];
		return "";
	}

	/** The speech locale code of a language, "" when the app offers it no speech. */
	public static String Get_lang_code(String eng_lang_name) {
		int i = Arrays.asList(MyApp.Eng_lang_array).indexOf(eng_lang_name);
		return i < 0 ? "" : lang_codes[i];
	}

	public static boolean Get_lang_talk_t_no_f(String eng_lang_name) {
		return !Get_lang_code(eng_lang_name).equals("");
	}

	//================ arrays and text
	public static boolean str_in_array(String[] arr, String str) {
		for (String s : arr)
			if (s != null && s.equals(str)) return true;
		return false;
	}

	/** The words of b that are not in a, each once. */
	public static String[] uniqe_array(String[] a, String[] b) {
		LinkedHashSet<String> set = new LinkedHashSet<>(Arrays.asList(b));
		set.removeAll(Arrays.asList(a));
		return set.toArray(new String[0]);
	}

	/** arr without the items at i and j. */
	public static String[] removeItems_from_array(String[] arr, int i, int j) {
		List<String> list = new ArrayList<>();
		for (int k = 0; k < arr.length; k++)
			if (k != i && k != j) list.add(arr[k]);
		return list.toArray(new String[0]);
	}

	public static int[] sort_array(int[] arr) {
		Arrays.sort(arr);
		return arr;
	}

	public static String[] Array_shuffle(String[] arr) {
		Collections.shuffle(Arrays.asList(arr));
		return arr;
	}

	public static String Get_string_from_array(String[] arr) {
		return String.join(" ", arr);
	}

	/** The word's distinct letters, shuffled, one per button: at most 10. */
	public static String[] Get_actual_array_of_characters(String word) {
		LinkedHashSet<String> set = new LinkedHashSet<>();
		for (int i = 0; i < word.length(); i++) set.add(String.valueOf(word.charAt(i)));
		List<String> list = new ArrayList<>(set);
		Collections.shuffle(list);
		return list.subList(0, Math.min(10, list.size())).toArray(new String[0]);
	}

	/** A name made fit for a resource name: lower case letters, digits and '_', not starting with a digit. */
	public static String Suit(String name) {
		String s = name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "_");
		return s.isEmpty() || Character.isDigit(s.charAt(0)) ? "_" + s : s;
	}

	public static String GetURLEncoder(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static Uri getURI(String s) {
		return Uri.parse(s);
	}

	//================ screen and sound
	public static void SetTextSize(TextView tv, float sp) {
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
	}

	/** Fills MyApp's screen figures and returns a font size in sp that grows with the screen width. */
	public static float CalculateTextSize(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		MyApp.scr_width_pix = dm.widthPixels;
		MyApp.scr_height_pix = dm.heightPixels;
		MyApp.density = dm.density;
		return 12f + (dm.widthPixels / dm.density) / 80f;
	}

	private static int resource_id(Class<?> r_class, String name) {
		try {
			return r_class.getField(name).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}

	/** Shows the drawable of that name, or clears the view when there is none. */
	public static void Image_source(ImageView iv, String name) {
		iv.setImageResource(resource_id(R.drawable.class, name));
	}

	/** Lays the named drawable over the view's picture and returns the view. */
	public static ImageView Compine_two_Images(ImageView iv, String name) {
		Drawable top = iv.getContext().getResources().getDrawable(resource_id(R.drawable.class, name), null);
		iv.setImageDrawable(iv.getDrawable() == null ? top : new LayerDrawable(new Drawable[]{iv.getDrawable(), top}));
		return iv;
	}

	/** The R.raw id of that name, 0 when none. */
	public static int mp3_source(String name) {
		return resource_id(R.raw.class, name);
	}

	/** Raises the music stream above 70% of its maximum. */
	public static void increase_music_volume(Activity activity) {
		AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int target = (int) (max * 0.7) + 1;
		if (am.getStreamVolume(AudioManager.STREAM_MUSIC) < target)
			am.setStreamVolume(AudioManager.STREAM_MUSIC, Math.min(target, max), AudioManager.FLAG_SHOW_UI);
		MyApp.voice_low_f_high_t = true;
	}

	public static boolean Myconnected(Context ctx) {
		NetworkInfo info = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	//================ dialogs and other apps
	/** An AlertDialog with OK; a null or empty title shows none. */
	public static void Show_message(Activity activity, String title, String message) {
		AlertDialog.Builder b = new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(MyApp.Ok, null);
		if (title != null && !title.equals("")) b.setTitle(title);
		b.show();
	}

	private static void share_text(Activity activity, String text) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(send, null));
	}

	private static void open(Activity activity, String url) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			Show_message(activity, null, url);
		}
	}

	/** The text, with a button named by the title that shares it. */
	public static void show_share_dialog(final Activity activity, String title, final String text) {
		new AlertDialog.Builder(activity).setMessage(text)
				.setPositiveButton(title, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						share_text(activity, text + "\n" + STORE + activity.getPackageName());
					}
				})
				.setNegativeButton(MyApp.Ok, null).show();
	}

	/** The system share sheet with the app's store link. */
	public static void request_share(Activity activity, boolean b) {
		share_text(activity, MyApp.Send_the_app_to_your_friends + "\n" + STORE + activity.getPackageName());
	}

	/** Opens the app's store page to rate it. */
	public static void request_stars(Activity activity, boolean b) {
		prefs(activity).edit().putBoolean("rate_unlock", true).apply();
		open(activity, STORE + activity.getPackageName());
	}

	public static void send_suggestion(Activity activity) {
		Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
				.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " " + BuildConfig.VERSION_NAME);
		activity.startActivity(mail);
	}

	/** The pro app's store page. */
	public static void show_buy(Activity activity) {
		open(activity, STORE + PRO_APP);
	}

	public static void ask_user_to_buy(final Activity activity) {
		new AlertDialog.Builder(activity).setMessage(MyApp.Get_the_premium_version)
				.setPositiveButton(MyApp.Ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						show_buy(activity);
					}
				}).show();
	}

	/** Starts the spelling app when it is installed, else opens its store page. */
	public static void learnSpelling(Activity activity) {
		Intent launch = activity.getPackageManager().getLaunchIntentForPackage(SPELLING_APP);
		if (launch != null) activity.startActivity(launch);
		else open(activity, STORE + SPELLING_APP);
	}

	/** The names of More_Apps_fraq's app_url rows, in the same order. */
	public static String[] Get_app_list(Activity activity) {
		return new String[]{"IQ Test Training", activity.getString(R.string.app_name), "Spelling Learning",
				"Learn Math", "Kids Math", "Word Search", MyApp.Other_useful_applications};
	}

	public static void play_game(Activity activity, FragmentManager fm) {
		fm.beginTransaction().replace(R.id.content_frame, new LevelsFraq()).addToBackStack(null).commit();
	}

	/**
	 * Lets the user correct the translation of a word ("w") or phrase ("p"); a new text is stored as a
	 * User record under the display language and the kind, an empty one is refused.
	 */
	public static void correct_wrong_translation(final Activity activity, final String key, final String learn_word,
			String trans_word, final String w_or_p) {
		final EditText input = new EditText(activity);
		input.setText(trans_word);
		new AlertDialog.Builder(activity).setTitle(learn_word).setView(input)
				.setPositiveButton(MyApp.Ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String text = input.getText().toString().trim();
						if (text.isEmpty()) {
							Show_message(activity, null, w_or_p.equals("w") ? MyApp.Type_a_word : MyApp.Type_a_phrase);
							return;
						}
						FirebaseDatabase.getInstance().getReference(Get_eng_display_lang_name(activity)).child(w_or_p)
								.push().setValue(new User(key, learn_word, text));
					}
				}).show();
	}
}
