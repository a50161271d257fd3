/*
 * Checks single sprites outside any game loop: each gets the 320 x 470 screen, is placed by hand
 * and driven by direct calls, and its state is read back. The tests cover bullet hits, the double
 * bullet's power, when an enemy is active and how it dies, pickup bounces, the boss's descent,
 * sweep, rage and bombs, and the player's bullet pool.
 */
package com.a.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Canvas;

import com.app.constants.MessageCodes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Sprites on a 320 x 470 screen; a bullet is 6 x 16, a small enemy 30 x 25, the boss 160 x 90. */
@RunWith(RobolectricTestRunner.class)
public class SpritesTest {

	private final Resources resources = RuntimeEnvironment.getApplication().getResources();

	/**
	 * The position goes straight into x and y. The sprite comes back with its own type so it can
	 * be made, placed and passed in one expression.
	 */
	private <T extends Sprite> T onScreen(T sprite, float x, float y) {
		sprite.setScreenSize(320, 470);
		sprite.x = x;
		sprite.y = y;
		return sprite;
	}

	@Test
	public void bulletHitsOverlapsAndStepsOverOnlySmallEnemies() {
		Bullet shot = new PlayerBullet(resources);
		shot.spawn(0, 100, 300);
		// a small enemy wholly above, that the next step of 100 would pass, is hit
		assertTrue(shot.collidesWith(onScreen(new SmallEnemy(resources), 90, 200)));
		assertFalse(shot.isAlive());
		shot.spawn(0, 100, 300);
		// one further up is reached by a later step
		assertFalse(shot.collidesWith(onScreen(new SmallEnemy(resources), 90, 150)));
		// A middle plane at the same spot is missed, because only small enemies are caught by the
		// step-over.
		assertFalse(shot.collidesWith(onScreen(new MiddlePlane(resources), 90, 200)));
		assertFalse(shot.collidesWith(onScreen(new MiddlePlane(resources), 120, 280)));
		assertTrue(shot.isAlive());
		assertTrue(shot.collidesWith(onScreen(new MiddlePlane(resources), 90, 280)));
		assertFalse(shot.isAlive());
	}

	@Test
	public void bossBulletHitsOnlyWhenItOverlaps() {
		Bullet bomb = new BossBullet(resources);
		bomb.spawn(0, 106, 120);
		// This enemy spans x 70 to 100 and y 75 to 100, short of the bomb spawned at (106, 120),
		// so it is missed. The one at (90, 110) reaches it.
		Sprite touching = onScreen(new SmallEnemy(resources), 70, 75);
		assertFalse(bomb.collidesWith(touching));
		assertTrue(bomb.isAlive());
		assertTrue(bomb.collidesWith(onScreen(new SmallEnemy(resources), 90, 110)));
		assertFalse(bomb.isAlive());
	}

	@Test
	public void doubleBulletHasPowerTwoOnlyWhenBothShotsHit() {
		DoubleBullet pair = new DoubleBullet(resources);
		pair.spawn(0, 100, 300);
		// At x 100 only one of the pair's two shots lands, so the power is 1 and the bullet lives
		// on for the other shot.
		assertTrue(pair.collidesWith(onScreen(new MiddlePlane(resources), 100, 270)));
		assertEquals(1, pair.getPower());
		assertTrue(pair.isAlive());
		pair = new DoubleBullet(resources);
		pair.spawn(0, 100, 300);
		// At x 80 the plane covers both shots, so the power is 2 and the bullet dies.
		assertTrue(pair.collidesWith(onScreen(new MiddlePlane(resources), 80, 270)));
		assertEquals(2, pair.getPower());
		assertFalse(pair.isAlive());
		// the pool fires it again
		pair.spawn(0, 100, 300);
		assertTrue(pair.collidesWith(onScreen(new MiddlePlane(resources), 100, 270)));
		assertEquals(1, pair.getPower());
	}

	@Test
	public void enemyIsActiveOnlyOnScreenAndNotDying() {
		EnemySprite middle = new MiddlePlane(resources);
		middle.setScreenSize(320, 470);
		// spawn leaves the plane above the screen, where it is not active, until updates bring its
		// bottom past y 0.
		middle.spawn(1, 0, 0);
		assertFalse(middle.isActive());
		while (middle.y + middle.height <= 0) {
			middle.update();
		}
		assertTrue(middle.isActive());
		// Seven hits of 2, 14 in all, leave it alive. The eighth brings the total to 16 and sets
		// it dying, which also makes it inactive.
		for (int i = 0; i < 7; i++) {
			middle.hit(2);
		}
		assertFalse(middle.isDying());
		middle.hit(2);
		assertTrue(middle.isDying());
		assertFalse(middle.isActive());
		middle.y = 470;
		middle.update();
		assertFalse(middle.isAlive());
	}

	@Test
	public void dyingEnemyShowsEachFrameThenDies() {
		EnemySprite[] enemies = {new SmallEnemy(resources), new MiddlePlane(resources),
				new LargePlane(resources), new BossPlane(resources)};
		// These are the draws each kind takes to die, small to boss. The flags are set directly,
		// so no hits are needed.
		int[] frames = {3, 4, 5, 5};
		for (int i = 0; i < enemies.length; i++) {
			EnemySprite enemy = onScreen(enemies[i], 0, 100);
			enemy.alive = true;
			enemy.dying = true;
			for (int frame = 1; frame < frames[i]; frame++) {
				enemy.draw(new Canvas());
				assertTrue(enemy.isAlive());
			}
			enemy.draw(new Canvas());
			assertFalse(enemy.isAlive());
			assertFalse(enemy.isDying());
		}
	}

	@Test
	public void goodsBounceOffEachEdge() {
		int[] directions = {MessageCodes.DIRECTION_UP_LEFT, MessageCodes.DIRECTION_UP_RIGHT,
				MessageCodes.DIRECTION_DOWN_LEFT, MessageCodes.DIRECTION_DOWN_RIGHT};
		float[][] starts = {{5, 200}, {285, 200}, {100, 430}, {100, 430}};
		// An end of -1 means y is checked instead of x. The item is held to x 0, to x 290 (30
		// short of 320), or to y 440 (30 short of 470).
		float[][] ends = {{0, -1}, {290, -1}, {-1, 440}, {-1, 440}};
		for (int i = 0; i < 4; i++) {
			Goods goods = onScreen(new BulletGoods(resources), starts[i][0], starts[i][1]);
			// direction is private, so reflection sets it here and reads it back after the bounce,
			// which must change it.
			ReflectionHelpers.setField(goods, "direction", directions[i]);
			goods.update();
			if (ends[i][0] >= 0) {
				assertEquals(ends[i][0], goods.x, 0);
			} else {
				assertEquals(ends[i][1], goods.y, 0);
			}
			assertNotEquals(directions[i], (int) ReflectionHelpers.getField(goods, "direction"));
			assertTrue(goods.speed >= 10 && goods.speed <= 14);
		}
	}

	@Test
	public void bossDescendsSweepsRagesAndBombs() {
		BossPlane boss = new BossPlane(resources);
		boss.setScreenSize(320, 470);
		boss.spawn(0, 0, 0);
		// spawn centres the 160-wide boss at (320 - 160) / 2 = 80 and places it one height above
		// the top. Fifteen steps of 6 then bring y from -90 to 0.
		assertEquals(-90, boss.y, 0);
		assertEquals(80, boss.x, 0);
		for (int i = 0; i < 15; i++) {
			boss.update();
			assertEquals(80, boss.x, 0);
		}
		assertEquals(0, boss.y, 0);
		// sweeps left past -80, turning in the same step, then right past 240
		float least = 80;
		float most = 80;
		for (int i = 0; i < 100; i++) {
			boss.update();
			least = Math.min(least, boss.x);
			most = Math.max(most, boss.x);
		}
		assertEquals(-76, least, 0);
		assertEquals(242, most, 0);
		assertEquals(6, boss.speed);
		// After 351 damage, the next update raises the speed from 6 to 20.
		boss.hit(351);
		boss.update();
		assertEquals(20, boss.speed);
		List<Sprite> bombs = ReflectionHelpers.getField(boss, "bombs");
		int[] alive = new int[15];
		// Bombs are not updated here, so each one launched stays alive. One is alive after the
		// first call and still one after the seventh; there are two from the eighth call on.
		for (int call = 0; call < 15; call++) {
			boss.launchBomb();
			for (Sprite bomb : bombs) {
				alive[call] += bomb.isAlive() ? 1 : 0;
			}
		}
		assertEquals(1, alive[0]);
		assertEquals(1, alive[6]);
		assertEquals(2, alive[7]);
		assertEquals(2, alive[14]);
	}

	@Test
	public void playerFiresFromItsPoolOfFour() {
		PlayerPlane player = new PlayerPlane(resources);
		player.setScreenSize(320, 470);
		// This copy is taken before firing: five shots must leave the same bullets in the same
		// order, all alive.
		List<Sprite> pool = new ArrayList<>(ReflectionHelpers.<List<Sprite>>getField(player, "bullets"));
		for (int i = 0; i < 5; i++) {
			player.fire();
		}
		List<Sprite> bullets = ReflectionHelpers.getField(player, "bullets");
		assertEquals(pool, bullets);
		for (Sprite bullet : bullets) {
			assertTrue(bullet.isAlive());
		}
		// Freeing slot 2 lets the next shot revive that same object.
		bullets.get(2).setAlive(false);
		player.fire();
		assertTrue(bullets.get(2).isAlive());
		assertSame(pool.get(2), bullets.get(2));
	}
}
