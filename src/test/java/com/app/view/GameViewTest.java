/*
 * Drives the game screen through the real activity. A game is started by message and its draw loop
 * is given a bitmap surface, usually stopped at once. The tests then step it by hand through
 * updateGame, scrollBackground, touches and single frames, reading private state by reflection.
 * They cover spawning by score counters, the level cap, item pickups, dragging, pausing, the bomb
 * icon, collisions with the player, and the score and sound for each enemy kind.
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
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;
import static org.robolectric.util.ReflectionHelpers.setField;

import android.graphics.Canvas;

import com.a.sprite.BossPlane;
import com.a.sprite.Bullet;
import com.a.sprite.DoubleBullet;
import com.a.sprite.EnemySprite;
import com.a.sprite.Goods;
import com.a.sprite.PlayerBullet;
import com.a.sprite.PlayerPlane;
import com.a.sprite.Sprite;
import com.app.constants.MessageCodes;
import com.lf.android.plane.R;
import com.velvatra.android.addemo.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The game screen, 320 x 470: sprites pooled as 8 small, 4 middle, 2 large enemies, then the boss;
 * the player's plane 40 x 50 at the bottom, centred at (160, 445).
 */
@RunWith(RobolectricTestRunner.class)
public class GameViewTest {

	private MainActivity activity;
	private GameView game;
	private TestSurface surface;
	private PlayerPlane player;
	private List<EnemySprite> enemies;

	/** Starts a game from the title, lets its loop run and stop, then clears the sky. */
	private void startGame(boolean stopLoop) throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The message takes effect only when screen idles the main looper, which then returns the
		// new game view.
		activity.getHandler().sendEmptyMessage(MessageCodes.START_GAME);
		game = (GameView) screen(activity);
		surface = TestSurface.create(game);
		player = getField(game, "player");
		enemies = getField(game, "sprites");
		// Creating the surface started the draw loop. Once it is stopped, ticks come only from the
		// test and nothing the loop spawned or fired remains.
		if (stopLoop) {
			TestSurface.stop(game);
			for (Sprite sprite : enemies) {
				sprite.setAlive(false);
			}
			for (Sprite bullet : bullets()) {
				bullet.setAlive(false);
			}
			// Sounds from those frames are cleared so that played sees only what the test itself
			// causes.
			shadowOf(sounds(activity)).clearPlayed();
		}
	}

	private List<Bullet> bullets() {
		return getField(player, "bullets");
	}

	private boolean played(int sound) {
		return shadowOf(sounds(activity)).wasResourcePlayed(sound);
	}

	private static void place(Sprite sprite, float x, float y) {
		setField(sprite, "x", x);
		setField(sprite, "y", y);
	}

	/** Spawns an enemy already on screen and not dying, so that it can be hit. */
	private EnemySprite activeEnemy(int index, float y) {
		EnemySprite enemy = enemies.get(index);
		// spawn alone leaves the enemy above the screen and inactive. Moving it to y and forcing
		// visible makes it active at once, with no updates.
		enemy.spawn(1, 0, 0);
		place(enemy, 100, y);
		setField(enemy, "visible", true);
		return enemy;
	}

	@Test
	public void tickSpawnsFiresAndScoresHits() throws Exception {
		startGame(true);
		// One tick spawns the first small enemy into slot 0 and fires the first bullet. Both are
		// then set on the same spot, so the next drawn frame finds the hit.
		game.updateGame();
		EnemySprite small = enemies.get(0);
		assertTrue(small.isAlive());
		Bullet shot = bullets().get(0);
		assertTrue(shot.isAlive());
		place(shot, shot.getX(), 200);
		place(small, shot.getX(), 200);
		setField(small, "visible", true);
		// This single frame both scores the hit, 100 for a small enemy, and draws the new score
		// and level 1 as text over the second background.
		String frame = surface.frame();
		assertTrue(small.isDying());
		assertTrue(played(R.raw.explosion));
		assertTrue(frame.contains("积分:100"));
		assertTrue(frame.contains("等级:1"));
		assertTrue(frame.contains("drawable/bg_02"));
	}

	@Test
	public void spawnThresholdsAndLevelCap() throws Exception {
		startGame(true);
		// For each kind, the slots before its first one are held alive so the checked slot is the
		// next to fill. The counter at the value given does not spawn it, but one more does. So a
		// middle enemy needs more than 10000, a large one at least 25000 and the boss at least
		// 80000.
		String[] counters = {"mediumEnemyCounter", "largeEnemyCounter", "bossCounter"};
		int[] below = {10000, 24999, 79999};
		int[] first = {8, 12, 14};
		for (int kind = 0; kind < 3; kind++) {
			for (int i = 0; i < first[kind]; i++) {
				enemies.get(i).setAlive(true);
			}
			setField(game, counters[kind], below[kind]);
			game.updateGame();
			assertFalse(counters[kind], enemies.get(first[kind]).isAlive());
			setField(game, counters[kind], below[kind] + 1);
			game.updateGame();
			assertTrue(counters[kind], enemies.get(first[kind]).isAlive());
		}
		// A score of 500000 lifts level 5 to 6, and 700000 leaves it at 6, the cap.
		setField(game, "score", 500000);
		setField(game, "level", 5);
		game.updateGame();
		assertEquals(6, (int) getField(game, "level"));
		setField(game, "score", 700000);
		game.updateGame();
		assertEquals(6, (int) getField(game, "level"));
	}

	@Test
	public void itemCountersResetOnlyWhenTheItemSpawns() throws Exception {
		startGame(true);
		// The bomb item is alive with its counter at 30000, and the shield counter is one short at
		// 19999. The tick neither resets the bomb counter while its item lives nor spawns the
		// shield.
		Goods bomb = getField(game, "bombItem");
		bomb.spawn(0, 0, 0);
		setField(game, "bombItemCounter", 30000);
		setField(game, "shieldItemCounter", 19999);
		game.updateGame();
		assertEquals(30000, (int) getField(game, "bombItemCounter"));
		assertFalse(((Goods) getField(game, "shieldItem")).isAlive());
		// Once the bomb item is free and one more point is scored, a tick spawns both items and
		// resets each counter to 0.
		bomb.setAlive(false);
		game.addScore(1);
		game.updateGame();
		assertTrue(bomb.isAlive());
		assertTrue(((Goods) getField(game, "shieldItem")).isAlive());
		assertEquals(0, (int) getField(game, "bombItemCounter"));
		assertEquals(0, (int) getField(game, "shieldItemCounter"));
	}

	@Test
	public void dragMovesPlaneTowardFinger() throws Exception {
		startGame(true);
		// A touch down on the plane's centre returns true. A move toward (300, 300) steps the
		// centre 8 toward the finger on each axis, 160 + 8 and 445 - 8, rather than jumping to it.
		assertTrue(touch(game, ACTION_DOWN, 160, 445));
		touch(game, ACTION_MOVE, 300, 300);
		assertEquals(168, player.getCenterX(), 0);
		assertEquals(437, player.getCenterY(), 0);
	}

	@Test
	public void dragDeadZoneEdgesAndLift() throws Exception {
		startGame(true);
		touch(game, ACTION_DOWN, 160, 445);
		// A finger 20 off on each axis is inside the dead zone, so there is no step.
		touch(game, ACTION_MOVE, 180, 465);
		assertEquals(160, player.getCenterX(), 0);
		assertEquals(445, player.getCenterY(), 0);
		// Near an edge a step of 8 would carry the centre off the screen: 313 + 8 = 321 over 320,
		// 463 + 8 = 471 over 470, or 7 - 8 = -1 below 0. The plane then stays put rather than
		// being clamped.
		player.setCenterX(313);
		player.setCenterY(463);
		touch(game, ACTION_MOVE, 400, 500);
		assertEquals(313, player.getCenterX(), 0);
		assertEquals(463, player.getCenterY(), 0);
		player.setCenterX(7);
		player.setCenterY(7);
		touch(game, ACTION_MOVE, 0, 0);
		assertEquals(7, player.getCenterX(), 0);
		assertEquals(7, player.getCenterY(), 0);
		// After the finger lifts, moves are ignored.
		touch(game, ACTION_UP, 0, 0);
		touch(game, ACTION_MOVE, 100, 100);
		assertEquals(7, player.getCenterX(), 0);
	}

	@Test
	public void playIconPausesAfterTheFrameAndResumes() throws Exception {
		startGame(false);
		touch(game, ACTION_DOWN, 20, 20);
		// The tap on the play icon pauses the loop once its frame is done. The thread is polled up
		// to 50 times, 50 ms apart, until it waits.
		for (int i = 0; i < 50 && game.drawThread.getState() != Thread.State.WAITING; i++) {
			Thread.sleep(50);
		}
		assertEquals(Thread.State.WAITING, game.drawThread.getState());
		// the surface made again while paused keeps the waiting thread
		Thread paused = game.drawThread;
		game.surfaceDestroyed(surface);
		game.surfaceCreated(surface);
		assertSame(paused, game.drawThread);
		assertTrue(surface.frame().contains("drawable/play at (10,-30)"));
		// A second tap wakes the thread so stop can end it. Left waiting, the join would time out
		// with the thread still alive.
		touch(game, ACTION_DOWN, 20, 20);
		TestSurface.stop(game);
		assertFalse(game.drawThread.isAlive());
	}

	@Test
	public void pickUpsAddBombAndShield() throws Exception {
		startGame(true);
		// 30000 points meet both item counters, so one tick spawns the bomb item and the shield
		// item. Both are then set on the plane so the next frame picks them up.
		game.addScore(30000);
		game.updateGame();
		for (String item : new String[] {"bombItem", "shieldItem"}) {
			Goods goods = getField(game, item);
			assertTrue(item, goods.isAlive());
			place(goods, player.getX(), player.getY());
		}
		surface.frame();
		// The bomb item adds a bomb, and the shield item shields the plane and turns its bullets
		// into double ones.
		assertEquals(1, (int) getField(game, "bombCount"));
		assertTrue(player.isShielded());
		assertTrue(bullets().get(0) instanceof DoubleBullet);
		assertTrue(played(R.raw.get_goods));
	}

	@Test
	public void shieldPickUpRestartsItsTimeAndExpiresAfter15s() throws Exception {
		startGame(true);
		// The plane starts shielded, with bullets made while shielded and a start time 16 s back,
		// already past the 15 s limit. The pickup in the frame restarts the clock before the tick
		// checks it, so the shield holds.
		player.setShielded(true);
		player.createBullets();
		player.setShieldStartTime(System.currentTimeMillis() - 16000);
		Goods shield = getField(game, "shieldItem");
		shield.spawn(0, 0, 0);
		place(shield, player.getX(), player.getY());
		surface.frame();
		game.updateGame();
		assertTrue(player.isShielded());
		// At 15.1 s after the start, the tick drops the shield and the bullets go back to single
		// ones.
		player.setShieldStartTime(System.currentTimeMillis() - 15100);
		game.updateGame();
		assertFalse(player.isShielded());
		assertTrue(bullets().get(0) instanceof PlayerBullet);
	}

	@Test
	public void bombIconHitsEveryActiveEnemyWhileBombsLast() throws Exception {
		startGame(true);
		// There is one bomb. Slots 0 and 8 are active, and slot 1 is spawned but still above the
		// screen.
		setField(game, "bombCount", 1);
		EnemySprite small = activeEnemy(0, 100);
		EnemySprite middle = activeEnemy(8, 200);
		EnemySprite hidden = enemies.get(1);
		hidden.spawn(1, 0, 0);
		// The bomb icon at (20, 430) uses up the bomb and hits only the active enemies: 100 for
		// the small one plus 1000 for the middle one gives 1100.
		assertTrue(touch(game, ACTION_DOWN, 20, 430));
		assertEquals(0, (int) getField(game, "bombCount"));
		assertTrue(small.isDying() && middle.isDying() && !hidden.isDying());
		assertEquals(1100, (int) getField(game, "score"));
		assertTrue(played(R.raw.bigexplosion));
		shadowOf(sounds(activity)).clearPlayed();
		// With no bombs left, a second tap leaves a newly active enemy untouched and plays no
		// sound.
		EnemySprite next = activeEnemy(2, 100);
		touch(game, ACTION_DOWN, 20, 430);
		assertTrue(next.isActive());
		assertFalse(played(R.raw.bigexplosion));
	}

	@Test
	public void bossBombKillsThePlayer() throws Exception {
		startGame(true);
		BossPlane boss = getField(game, "boss");
		boss.spawn(0, 0, 0);
		// Twenty updates take the boss through its 15-step descent, so the tick that follows
		// launches bomb 0.
		for (int i = 0; i < 20; i++) {
			boss.update();
		}
		game.updateGame();
		Bullet bomb = ((List<Bullet>) getField(boss, "bombs")).get(0);
		assertTrue(bomb.isAlive());
		// A bomb on the plane kills it in the frame, plays its explosion and clears the loop's
		// running flag.
		place(bomb, player.getX(), player.getY());
		surface.frame();
		assertFalse(player.isAlive());
		assertTrue(played(R.raw.explosion3));
		assertFalse((boolean) getField(game, "running"));
	}

	@Test
	public void onlyAnActiveEnemyTouchingThePlayerKillsIt() throws Exception {
		startGame(true);
		EnemySprite small = activeEnemy(0, 0);
		place(small, player.getX(), player.getY() - 10);
		// A dying enemy on the plane does not kill it; an active one at the same spot does.
		setField(small, "dying", true);
		surface.frame();
		assertTrue(player.isAlive());
		small = activeEnemy(1, 0);
		place(small, player.getX(), player.getY() - 10);
		surface.frame();
		assertFalse(player.isAlive());
	}

	@Test
	public void hitsScoreAndSoundByEnemyKind() throws Exception {
		startGame(true);
		int[] index = {0, 8, 12, 14};
		// The score adds up kind by kind: 100 for the small one, + 1000 for the middle = 1100, +
		// 3000 for the large = 4100, + 10000 for the boss = 14100. Each kind has its own explosion
		// sound.
		int[] score = {100, 1100, 4100, 14100};
		int[] sound = {R.raw.explosion, R.raw.explosion2, R.raw.explosion3, R.raw.bigexplosion};
		for (int i = 0; i < 4; i++) {
			EnemySprite enemy = activeEnemy(index[i], 100);
			// A life of 1 makes one shot enough. The shot fired into slot 0 is moved onto the
			// enemy at (100, 100), and collisions are run directly, with no frame.
			setField(enemy, "life", 1);
			player.fire();
			Bullet shot = bullets().get(0);
			place(shot, 100, 100);
			player.handleCollisions(new Canvas(), enemies);
			assertTrue(enemy.isDying());
			assertEquals(score[i], (int) getField(game, "score"));
			assertTrue(played(sound[i]));
		}
	}

	@Test
	public void backgroundsLeapfrog() throws Exception {
		startGame(true);
		// Each call moves both backgrounds down by 10. The first reaches 475 + 10 = 485, past the
		// 470-high screen, and leaps back to -475 above the second, which is now at 5; the next
		// call moves both on by 10.
		setField(game, "backgroundOffset1", 475f);
		setField(game, "backgroundOffset2", -5f);
		game.scrollBackground();
		assertEquals(-475, (float) getField(game, "backgroundOffset1"), 0);
		assertEquals(5, (float) getField(game, "backgroundOffset2"), 0);
		game.scrollBackground();
		assertEquals(-465, (float) getField(game, "backgroundOffset1"), 0);
		assertEquals(15, (float) getField(game, "backgroundOffset2"), 0);
	}
}
