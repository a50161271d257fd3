/*
 * Checks the title and game-over screens through the activity. Each draws its background and two
 * labelled buttons, and the title also draws a moving plane. A touch on start opens a new game,
 * one on exit finishes the activity, and a drag over a button shows its pressed image. A game
 * whose player dies ends by itself on the game-over screen, which shows its score.
 */
package com.app.view;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static com.app.view.TestSurface.screen;
import static com.app.view.TestSurface.sounds;
import static com.app.view.TestSurface.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.a.sprite.PlayerPlane;
import com.lf.android.plane.R;
import com.velvatra.android.addemo.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

/** The title and game-over screens: a 200 x 60 button centred at y 325 (start) and 425 (exit). */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private MainActivity activity;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void titleDrawsItsPicturesAndAnimatesThePlane() throws Exception {
		BaseGameView title = screen(activity);
		TestSurface surface = TestSurface.create(title);
		TestSurface.stop(title);
		String frame = surface.frame();
		// Buttons are 200 wide and 60 high, centred on x 160. Their pictures therefore sit at x
		// 160 - 100 = 60, and at y 325 - 30 = 295 and 425 - 30 = 395.
		for (String part : new String[] {"drawable/bg_01", "drawable/text", "drawable/button at (60,295)",
				"drawable/button at (60,395)", "开始游戏", "退出游戏"}) {
			assertTrue(part, frame.contains(part));
		}
		Set<String> planes = new HashSet<>();
		// Three frames give three different places for the plane, so it moves every frame.
		for (int i = 0; i < 3; i++) {
			planes.add(surface.frame().replaceAll("(?s).*(drawable/fly at \\S+).*", "$1"));
		}
		assertEquals(3, planes.size());
	}

	@Test
	public void titleStartPlaysSoundAndShowsGameScreen() {
		BaseGameView title = screen(activity);
		TestSurface.create(title);
		touch(title, ACTION_DOWN, 160, 325);
		assertTrue(shadowOf(sounds(activity)).wasResourcePlayed(R.raw.button));
		assertTrue(screen(activity) instanceof GameView);
		// The title's own loop is still running after the switch, so it is stopped here.
		title.setThreadFlag(false);
	}

	@Test
	public void titleExitStopsDrawThreadAndFinishes() throws Exception {
		BaseGameView title = screen(activity);
		TestSurface.create(title);
		touch(title, ACTION_DOWN, 160, 425);
		assertTrue(shadowOf(sounds(activity)).wasResourcePlayed(R.raw.button));
		// Idling the looper lets the exit message be handled before finishing is checked. The
		// title's draw thread must then end within 2 s.
		screen(activity);
		assertTrue(activity.isFinishing());
		title.drawThread.join(2000);
		assertFalse(title.drawThread.isAlive());
	}

	@Test
	public void playerDeathShowsScoreOnGameOverWhoseStartBeginsNewGame() throws Exception {
		// The game is shown directly rather than from the title. Killing its player makes the
		// running loop end by itself, which the join waits for.
		activity.showGame();
		GameView game = (GameView) screen(activity);
		game.addScore(300);
		TestSurface.create(game);
		((PlayerPlane) ReflectionHelpers.getField(game, "player")).setAlive(false);
		game.drawThread.join(5000);
		assertTrue(shadowOf(sounds(activity)).wasResourcePlayed(R.raw.explosion3));
		int score = ReflectionHelpers.getField(game, "score");
		MenuView gameOver = (MenuView) screen(activity);
		TestSurface surface = TestSurface.create(gameOver);
		TestSurface.stop(gameOver);
		assertTrue(surface.frame().contains("积分:" + score));
		// Start on the game-over screen opens a fresh game view, not the old one.
		touch(gameOver, ACTION_DOWN, 160, 325);
		BaseGameView next = screen(activity);
		assertTrue(next instanceof GameView);
		assertNotSame(game, next);
	}

	@Test
	public void buttonsOfTitleAndGameOverScreens() throws Exception {
		BaseGameView title = screen(activity);
		checkButtons(title);
		// The game-over screen, here with a score of 0, has the same buttons, and its exit
		// finishes the activity.
		activity.showGameOver(0);
		BaseGameView gameOver = screen(activity);
		checkButtons(gameOver);
		touch(gameOver, ACTION_DOWN, 160, 425);
		screen(activity);
		assertTrue(activity.isFinishing());
	}

	private void checkButtons(BaseGameView view) throws Exception {
		TestSurface surface = TestSurface.create(view);
		// the surface made again while the thread runs
		view.surfaceDestroyed(surface);
		view.surfaceCreated(surface);
		TestSurface.stop(view);
		// a touch off the buttons sends nothing
		assertTrue(touch(view, ACTION_DOWN, 160, 100));
		assertSame(view, screen(activity));
		assertFalse(activity.isFinishing());
		// dragging over a button shows its pressed image; lifting clears it
		touch(view, ACTION_MOVE, 160, 425);
		String frame = surface.frame();
		assertTrue(frame.contains("button2 at (60,395)"));
		assertTrue(frame.contains("button at (60,295)"));
		touch(view, ACTION_MOVE, 160, 325);
		assertTrue(surface.frame().contains("button2 at (60,295)"));
		touch(view, ACTION_UP, 160, 325);
		assertFalse(surface.frame().contains("button2"));
	}
}
