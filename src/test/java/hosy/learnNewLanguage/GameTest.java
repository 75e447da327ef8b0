package hosy.learnNewLanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The shape game (LevelsFraq), opened from home's games item as a user does: the views are tapped
 * into play on their drawn paths, a collision fails the level, two laps of the last view pass it.
 * Then the rules it rests on: how the paths are filled, when views touch, and the score floor.
 * The default screen is 320 x 470 px at density 1, so a step is 30 px and a view 29 px wide.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private MainActivity a;
	private LevelsFraq game;

	@After
	public void musicOff() {
		// a static flag: it would outlive the test
		MyApp.music_t_mute_f = false;
	}

	/** Starts the app with level and score stored, then taps home's games item. */
	private LevelsFraq open(int level, int score) {
		Myclass.Set_game_level(level, Ui.app());
		Myclass.Set_game_score(score, Ui.app());
		return openFromHome();
	}

	private LevelsFraq openFromHome() {
		a = Ui.start("French", "German");
		Ui.menu(a, R.id.menu_looper);
		game = (LevelsFraq) Ui.shown(a);
		return game;
	}

	private void tap(int times) {
		for (int i = 0; i < times; i++)
			Ui.click(a, R.id.mainview);
	}

	/** Lets n ticks of the game's 100 ms handler pass. */
	private static void ticks(int n) {
		for (int i = 0; i < n; i++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Lets the game run until a new result dialog shows. */
	private static AlertDialog result() {
		Dialog before = ShadowDialog.getLatestDialog();
		for (int t = 0; t < 300; t++) {
			ticks(1);
			Dialog d = ShadowDialog.getLatestDialog();
			if (d != null && d != before && d.isShowing())
				return (AlertDialog) d;
		}
		throw new AssertionError("no result dialog within 300 ticks");
	}

	private static String text(AlertDialog d) {
		return ((TextView) d.findViewById(R.id.txt_result)).getText().toString();
	}

	private static void press(AlertDialog d, int which) {
		Ui.click(d.getButton(which));
	}

	private static boolean hasButton(AlertDialog d, int which) {
		return d.getButton(which).getVisibility() == View.VISIBLE;
	}

	/** Fails a random level: all views tapped in at once mostly collide; a pass moves on a level and tries again. */
	private AlertDialog failRandomLevel() {
		for (int i = 0; i < 50; i++) {
			tap(game.view_no);
			AlertDialog d = result();
			if (text(d).startsWith("LEVEL FAILED"))
				return d;
			press(d, AlertDialog.BUTTON_POSITIVE);
		}
		throw new AssertionError("no random level failed in 50 tries");
	}

	private boolean atPathPoint(int view, int point) {
		return game.view_arr[view].getX() == game.path_x[view][point] && game.view_arr[view].getY() == game.path_y[view][point];
	}

	private String shapes() {
		return new String(game.view_type) + Arrays.toString(game.left) + Arrays.toString(game.top) + Arrays.toString(game.right);
	}

	// ---------------------------------------------------------------- the game as played

	@Test
	public void openingTheGameLoadsLevelAndScoreFromSettings() {
		openFromHome();
		assertEquals("rrr", new String(game.view_type));
		Ui.menu(a, R.id.menu_level);
		assertEquals("LEVEL 1\nSCORE=0", Ui.dialog());

		open(3, 40);
		assertEquals("", a.getTitle().toString());
		assertEquals("lll", new String(game.view_type));
		assertTrue(a.findViewById(R.id.mainview).getBackground() instanceof DrawBg);
		// the background, the path drawing and the three views, each waiting on its path start;
		// only the first is opaque
		assertEquals(5, game.mylayout.getChildCount());
		for (int k = 0; k < 3; k++) {
			assertSame(game.mylayout, game.view_arr[k].getParent());
			assertTrue(atPathPoint(k, 0));
			assertEquals(k == 0 ? 1f : 0.2f, game.view_arr[k].getAlpha(), 0f);
		}
		Ui.menu(a, R.id.menu_level);
		assertEquals("LEVEL 3\nSCORE=40", Ui.dialog());
	}

	@Test
	public void tapsBringTheViewsIntoPlayOneByOne() {
		open(1, 0);
		ticks(10);
		assertTrue(atPathPoint(0, 0));

		tap(1);
		assertEquals(1f, game.view_arr[1].getAlpha(), 0f);
		assertEquals(0.2f, game.view_arr[2].getAlpha(), 0f);
		ticks(3);
		assertTrue(atPathPoint(0, 2));
		assertTrue(atPathPoint(1, 0));

		tap(1);
		assertEquals(1f, game.view_arr[2].getAlpha(), 0f);
		ticks(2);
		assertTrue(atPathPoint(0, 4));
		assertTrue(atPathPoint(1, 1));
		assertTrue(atPathPoint(2, 0));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void aCollisionFailsTheLevelAndStopsTheViews() {
		open(4, 20);
		// level 4's rectangle and first diagonal start at the same corner
		tap(3);
		ticks(1);
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals("LEVEL FAILED\nSCORE=10\n-10", text(d));
		assertEquals(MyApp.Try_again, d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertFalse(hasButton(d, AlertDialog.BUTTON_NEGATIVE));
		assertEquals(10, Myclass.Get_game_score(a));
		assertEquals(4, Myclass.Get_game_level(a));

		float x = game.view_arr[0].getX();
		ticks(10);
		assertEquals(x, game.view_arr[0].getX(), 0f);
		assertSame(d, ShadowDialog.getLatestDialog());
	}

	@Test
	public void aCollisionOnTheTickThatEndsTheSecondLapStillFails() {
		open(9, 20);
		tap(2);
		ticks(6);
		tap(1);
		ticks(24); // views 0 and 2 touch as view 2 ends its second lap
		assertEquals("LEVEL FAILED\nSCORE=10\n-10", text((AlertDialog) ShadowDialog.getLatestDialog()));
		assertEquals(10, Myclass.Get_game_score(a));
	}

	@Test
	public void twoLapsOfTheLastViewPassTheLevel() {
		open(1, 20);
		// all three start together and never touch; each path has 24 points
		tap(3);
		ticks(47);
		assertNull(ShadowDialog.getLatestDialog());
		ticks(1);
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals("LEVEL COMPLETE\nSCORE=30\n+10", text(d));
		assertEquals(MyApp.Next_level, d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertFalse(hasButton(d, AlertDialog.BUTTON_NEGATIVE));
		assertEquals(30, Myclass.Get_game_score(a));
	}

	@Test
	public void tryAgainRestoresTheFailedLevel() {
		open(4, 20);
		View[] views = game.view_arr.clone();
		tap(3);
		AlertDialog d = result();
		press(d, AlertDialog.BUTTON_POSITIVE);
		assertFalse(d.isShowing());

		// the same views, back on their path starts, the waiting ones dimmed again
		assertEquals(4, Myclass.Get_game_level(a));
		for (int k = 0; k < 3; k++) {
			assertSame(views[k], game.view_arr[k]);
			assertTrue(atPathPoint(k, 0));
			assertEquals(k == 0 ? 1f : 0.2f, game.view_arr[k].getAlpha(), 0f);
		}
		// and a tap starts them again
		tap(1);
		ticks(3);
		assertTrue(atPathPoint(0, 2));
	}

	@Test
	public void nextLevelSavesAndLoadsTheNextLevel() {
		open(1, 20);
		View[] views = game.view_arr.clone();
		tap(3);
		AlertDialog d = result();
		assertEquals(1, Myclass.Get_game_level(a));
		press(d, AlertDialog.BUTTON_POSITIVE);
		assertFalse(d.isShowing());

		assertEquals(2, Myclass.Get_game_level(a));
		assertEquals("ccc", new String(game.view_type));
		assertEquals(5, game.mylayout.getChildCount());
		for (int k = 0; k < 3; k++) {
			assertNull(views[k].getParent());
			assertTrue(atPathPoint(k, 0));
		}
		Ui.menu(a, R.id.menu_level);
		assertEquals("LEVEL 2\nSCORE=30", Ui.dialog());
		tap(1);
		ticks(2);
		assertTrue(atPathPoint(0, 1));
	}

	@Test
	public void levelsFromElevenRollShapesAndOfferChangeShapesWhenFailed() {
		open(11, 20);
		String types = new String(game.view_type);
		assertEquals(3, types.length());
		assertTrue(types, types.matches("[rcl]*") && types.indexOf('l') == types.lastIndexOf('l'));

		AlertDialog d = failRandomLevel();
		int level = Myclass.Get_game_level(a);
		assertTrue(level >= 11);
		assertEquals(MyApp.Try_again, d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertTrue(hasButton(d, AlertDialog.BUTTON_NEGATIVE));
		assertEquals(MyApp.Change_Shapes, d.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

		String before = shapes();
		View first = game.view_arr[0];
		press(d, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(d.isShowing());
		assertEquals(level, Myclass.Get_game_level(a));
		assertNotSame(first, game.view_arr[0]);
		assertEquals(5, game.mylayout.getChildCount());
		// new shapes at new random places
		assertFalse(before.equals(shapes()));
	}

	@Test
	public void musicItemTurnsTheMusicOnAndOff() {
		open(1, 0);
		assertFalse(MyApp.music_t_mute_f);
		Ui.menu(a, R.id.menu_music);
		assertTrue(MyApp.music_t_mute_f);
		Ui.menu(a, R.id.menu_music);
		assertFalse(MyApp.music_t_mute_f);
	}

	@Test
	public void levelItemFollowsTheGame() {
		open(4, 20);
		tap(3);
		press(result(), AlertDialog.BUTTON_POSITIVE);
		Ui.menu(a, R.id.menu_level);
		assertEquals("LEVEL 4\nSCORE=10", Ui.dialog());
	}

	// ---------------------------------------------------------------- the rules

	@Test
	public void rectanglePathWalksTheFourEdgesClockwiseAndCloses() {
		open(1, 0);
		int s = game.step, r = game.view_radius;
		game.left[0] = 100;
		game.top[0] = 120;
		game.right[0] = 100 + 4 * s;
		game.bottom[0] = 120 + 2 * s;
		game.fill_rec(0);

		assertEquals(12, game.points[0]);
		// corners top-left, top-right, bottom-right, bottom-left, minus the view's radius
		int[][] corners = {{100, 120}, {100 + 4 * s, 120}, {100 + 4 * s, 120 + 2 * s}, {100, 120 + 2 * s}};
		int[] at = {0, 4, 6, 10};
		for (int c = 0; c < 4; c++) {
			assertEquals(corners[c][0] - r, game.path_x[0][at[c]]);
			assertEquals(corners[c][1] - r, game.path_y[0][at[c]]);
		}
		// every move, the last one back to the start too, is one step along one edge
		for (int i = 0; i < 12; i++) {
			int dx = game.path_x[0][(i + 1) % 12] - game.path_x[0][i];
			int dy = game.path_y[0][(i + 1) % 12] - game.path_y[0][i];
			assertEquals("move " + i, s, Math.abs(dx) + Math.abs(dy));
			assertTrue("move " + i, dx == 0 || dy == 0);
		}
		assertTrue(atPathPoint(0, 0));
	}

	@Test
	public void circlePathIsCountPointsOnTheCircleFromItsRightmostPoint() {
		open(2, 0);
		int r = game.view_radius, R = game.shape_radius, degrees = game.step / 3;
		game.left[0] = 150;
		game.top[0] = 200;
		game.fill_circle(0);

		int count = game.points[0];
		assertEquals((int) Math.ceil(360.0 / degrees), count);
		assertEquals(150 + R - r, game.path_x[0][0]);
		assertEquals(200 - r, game.path_y[0][0]);
		for (int i = 0; i < count; i++) {
			double angle = Math.toRadians(i * degrees);
			// the view's centre on the circle of shape_radius, i * step/3 degrees on; the cast to
			// int of a float drops less than a pixel
			assertEquals("point " + i, 150 + R * Math.cos(angle), game.path_x[0][i] + r, 1.01);
			assertEquals("point " + i, 200 + R * Math.sin(angle), game.path_y[0][i] + r, 1.01);
		}
		assertTrue(atPathPoint(0, 0));
	}

	@Test
	public void linePathsGoToTheFarEndAndComeBack() {
		open(3, 0);
		int h = game.step / 2, r = game.view_radius;
		// path, left, top, right, bottom (a span of 4 half steps), and the move going out
		Object[][] cases = {
				{"ud", 100, 50, 100, 50 + 4 * h, 0, h},
				{"lurd", 100, 50, 100 + 4 * h, 50 + 4 * h, h, h},
				{"ruld", 100 + 4 * h, 50, 100, 50 + 4 * h, -h, h},
				{"lr", 100, 50, 100 + 4 * h, 50, h, 0},
		};
		for (Object[] c : cases) {
			String path = (String) c[0];
			game.left[0] = (int) c[1];
			game.top[0] = (int) c[2];
			game.right[0] = (int) c[3];
			game.bottom[0] = (int) c[4];
			game.fill_line(0, path);

			assertEquals(path, 8, game.points[0]);
			assertEquals(path, (int) c[1] - r, game.path_x[0][0]);
			assertEquals(path, (int) c[2] - r, game.path_y[0][0]);
			assertEquals(path, (int) c[3] - r, game.path_x[0][4]);
			assertEquals(path, (int) c[4] - r, game.path_y[0][4]);
			// four half steps out, four back, the last one onto the start
			for (int i = 0; i < 8; i++) {
				int sign = i < 4 ? 1 : -1;
				assertEquals(path + " move " + i, sign * (int) c[5], game.path_x[0][(i + 1) % 8] - game.path_x[0][i]);
				assertEquals(path + " move " + i, sign * (int) c[6], game.path_y[0][(i + 1) % 8] - game.path_y[0][i]);
			}
			assertTrue(path, atPathPoint(0, 0));
		}
	}

	@Test
	public void onlyViewsInPlayCloserThanOneDiameterCollide() {
		open(1, 20);
		int n = game.points[0], d = game.view_dimeter;
		// view 1 rides one diameter right of view 0, view 2 right on it
		game.points[1] = n;
		game.path_x[1] = new int[n];
		game.path_y[1] = game.path_y[0].clone();
		for (int i = 0; i < n; i++)
			game.path_x[1][i] = game.path_x[0][i] + d;
		game.path_x[2] = game.path_x[0];
		game.path_y[2] = game.path_y[0];
		game.points[2] = n;

		tap(2);
		ticks(2 * n);
		assertNull(ShadowDialog.getLatestDialog());

		// one pixel closer, and they touch
		for (int i = 0; i < n; i++)
			game.path_x[1][i]--;
		ticks(1);
		assertEquals("LEVEL FAILED\nSCORE=10\n-10", text((AlertDialog) ShadowDialog.getLatestDialog()));
	}

	@Test
	public void theScoreNeverGoesBelowZero() {
		open(4, 5);
		tap(3);
		AlertDialog d = result();
		assertEquals("LEVEL FAILED\nSCORE=0\n-10", text(d));
		assertEquals(0, Myclass.Get_game_score(a));

		press(d, AlertDialog.BUTTON_POSITIVE);
		tap(3);
		assertEquals("LEVEL FAILED\nSCORE=0\n-10", text(result()));
		assertEquals(0, Myclass.Get_game_score(a));
	}
}
