/*
 * Data holder for a database record with the learn id, learn-language word and display word as
 * public string fields; @IgnoreExtraProperties drops unknown stored properties when read.
 */
package hosy.learnNewLanguage;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class User {

    public String learn_id;
    public String learn_word;
    public String dis_word;

    public User() {
        // Default constructor required for calls to DataSnapshot.getValue(User.class)
    }

    public User(String learn_id, String learn_word, String dis_word) {
        this.learn_id = learn_id;
        this.learn_word = learn_word;
        this.dis_word = dis_word;
    }

}
