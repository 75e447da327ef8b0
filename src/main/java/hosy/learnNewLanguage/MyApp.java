/*
 * Shared state of the app, held in static fields: the screen figures that MainActivity sets before
 * the first fragment opens, the menu and group the user is in, the sound flags, the language table
 * and the UI strings of the display language.
 */
package hosy.learnNewLanguage;

public class MyApp {
	// Screen figures, set by Myclass.CalculateTextSize from the display.
	public static int scr_width_pix, scr_height_pix;
	public static float density = 1f, font_size = 16f;

	// Group chosen in a menu (its English name, or "all", "Verbs", "Adjectives", "Numbers", "Days"),
	// the English menu title used as the saved-position key, and the title shown.
	public static String group_name = "all", eng_group_name = "", view_title = "";
	// true in the word menu, false in the phrase menu
	public static boolean w_t_p_f = true;
	public static boolean voice_f_mute_t = false, music_t_mute_f = false, display_t_learn_f = false,
			first_time_t_n_f = false, voice_low_f_high_t = false;

	/**
	 * English language names; the row is the stored language id, so the order must not change.
	 * Speech codes are in Myclass, row by row.
	 */
	public static final String[] Eng_lang_array = {"Arabic", "Chinese", "Dutch", "French", "German",
			"Greek", "Hindi", "Indonesian", "Italian", "Japanese", "Korean", "Persian", "Polish",
			"Portuguese", "Romanian", "Russian", "Spanish", "Swedish", "Turkish", "Ukrainian",
			"Vietnamese", "English"};

	// Word menu and phrase menu: shown titles and their English names, row by row.
	public static String[] Home_list, Eng_Home_List, Home_list_phr, Eng_Home_List_phr;

	// UI strings in the display language, in the order Set_strings takes them.
	public static String Adjectives, Advanced, Alphabet, Beginner, Change_Shapes, Choose_your_language,
			Choose_your_level, Correct_answers, Get_the_premium_version, I_am_speaking, I_want_to_learn,
			Intermediate, Main_menu, Next_level, No_Internet_connection, No_results_found, Ok,
			Other_useful_applications, Phrases, Search, Send_the_app_to_your_friends,
			Share_your_results_with_friends, The_correct_answer,
			This_feature_is_not_available_for_this_language, Total_answers, Try_again, Type_a_phrase,
			Type_a_word, Verbs, Words, Wrong_answers;

	/** The UI string names, in the order of Set_strings and of the data files' first block. */
	static final String[] STRING_NAMES = {"Adjectives", "Advanced", "Alphabet", "Beginner",
			"Change_Shapes", "Choose_your_language", "Choose_your_level", "Correct_answers",
			"Get_the_premium_version", "I_am_speaking", "I_want_to_learn", "Intermediate", "Main_menu",
			"Next_level", "No_Internet_connection", "No_results_found", "Ok",
			"Other_useful_applications", "Phrases", "Search", "Send_the_app_to_your_friends",
			"Share_your_results_with_friends", "The_correct_answer",
			"This_feature_is_not_available_for_this_language", "Total_answers", "Try_again",
			"Type_a_phrase", "Type_a_word", "Verbs", "Words", "Wrong_answers"};

	public static void Set_strings(String[] s) {
		int i = 0;
		Adjectives = s[i++]; Advanced = s[i++]; Alphabet = s[i++]; Beginner = s[i++];
		Change_Shapes = s[i++]; Choose_your_language = s[i++]; Choose_your_level = s[i++];
		Correct_answers = s[i++]; Get_the_premium_version = s[i++]; I_am_speaking = s[i++];
		I_want_to_learn = s[i++]; Intermediate = s[i++]; Main_menu = s[i++]; Next_level = s[i++];
		No_Internet_connection = s[i++]; No_results_found = s[i++]; Ok = s[i++];
		Other_useful_applications = s[i++]; Phrases = s[i++]; Search = s[i++];
		Send_the_app_to_your_friends = s[i++]; Share_your_results_with_friends = s[i++];
		The_correct_answer = s[i++]; This_feature_is_not_available_for_this_language = s[i++];
		Total_answers = s[i++]; Try_again = s[i++]; Type_a_phrase = s[i++]; Type_a_word = s[i++];
		Verbs = s[i++]; Words = s[i++]; Wrong_answers = s[i];
	}

	/** Takes the shown titles followed by the English titles, as Myclass.Get_s_hw_hp_lan(ctx, 1) gives them. */
	public static void Set_home_list(String[] titles_then_eng) {
		int n = titles_then_eng.length / 2;
		Home_list = java.util.Arrays.copyOfRange(titles_then_eng, 0, n);
		Eng_Home_List = java.util.Arrays.copyOfRange(titles_then_eng, n, 2 * n);
	}

	/** The same for the phrase menu, from Myclass.Get_s_hw_hp_lan(ctx, 2). */
	public static void Set_home_list_phr(String[] titles_then_eng) {
		int n = titles_then_eng.length / 2;
		Home_list_phr = java.util.Arrays.copyOfRange(titles_then_eng, 0, n);
		Eng_Home_List_phr = java.util.Arrays.copyOfRange(titles_then_eng, n, 2 * n);
	}
}
