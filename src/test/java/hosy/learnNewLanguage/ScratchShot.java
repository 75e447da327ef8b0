package hosy.learnNewLanguage;

import static org.robolectric.Shadows.shadowOf;
import android.graphics.*;
import android.view.View;
import java.io.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h760dp-xhdpi")
public class ScratchShot {
	static void shot(MainActivity a, String name) throws Exception {
		Ui.idle();
		View screen = a.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream("/tmp/" + name + ".png")) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
	}
	@Test
	public void flow() throws Exception {
		MainActivity a = Ui.start(null, null);
		Ui.click(a, R.id.btnButton2); // I am speaking
		Ui.row(a, Ui.id("Russian"));
		shot(a, "s1_list");
		a.getSupportFragmentManager().popBackStackImmediate(); Ui.idle();
		Ui.click(a, R.id.btnButton1); // learn
		Ui.row(a, Ui.id("Japanese"));
		a.getSupportFragmentManager().popBackStackImmediate(); Ui.idle();
		shot(a, "s2_chooser");
		Ui.click(a, R.id.btnButton3); // OK
		shot(a, "s3_home");
		Ui.click(a, R.id.btnButton1);
		shot(a, "s4_menu");
		Ui.row(a, 10);
		shot(a, "s5_word");
	}
}
