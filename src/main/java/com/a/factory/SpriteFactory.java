/*
 * Builds each kind of game sprite through one method per kind. Every call constructs a fresh
 * instance that decodes its own bitmaps in its constructor, so nothing is pooled or shared between
 * calls. Callers own the returned sprite and must call release on it to recycle those bitmaps.
 * BossPlane itself uses this factory to fill its bomb list.
 */
package com.a.factory;

import android.content.res.Resources;

import com.a.sprite.BossBullet;
import com.a.sprite.BossPlane;
import com.a.sprite.BulletGoods;
import com.a.sprite.DoubleBullet;
import com.a.sprite.LargePlane;
import com.a.sprite.MiddlePlane;
import com.a.sprite.MissileGoods;
import com.a.sprite.PlayerBullet;
import com.a.sprite.PlayerPlane;
import com.a.sprite.SmallEnemy;
import com.a.sprite.Sprite;

public class SpriteFactory {

	/**
	 * Each method returns the Sprite base type, so callers that need EnemySprite methods such as
	 * hit or getScore must cast.
	 */
	public Sprite createSmallEnemy(Resources resources) {
		return new SmallEnemy(resources);
	}

	public Sprite createMiddlePlane(Resources resources) {
		return new MiddlePlane(resources);
	}

	public Sprite createLargePlane(Resources resources) {
		return new LargePlane(resources);
	}

	public Sprite createBossPlane(Resources resources) {
		return new BossPlane(resources);
	}

	public Sprite createPlayerPlane(Resources resources) {
		return new PlayerPlane(resources);
	}

	public Sprite createPlayerBullet(Resources resources) {
		return new PlayerBullet(resources);
	}

	public Sprite createDoubleBullet(Resources resources) {
		return new DoubleBullet(resources);
	}

	public Sprite createBossBullet(Resources resources) {
		return new BossBullet(resources);
	}

	public Sprite createMissileGoods(Resources resources) {
		return new MissileGoods(resources);
	}

	public Sprite createBulletGoods(Resources resources) {
		return new BulletGoods(resources);
	}

}
