/*
 * Middle enemy with 15 life. spawn places it at a random x above the screen. While it flies, draw
 * shows the first of four stacked frames; once it is dying, draw plays all four and then clears
 * alive.
 */
package com.a.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.lf.android.plane.R;

import java.util.Random;

public class MiddlePlane extends EnemySprite {

	private Bitmap bitmap;
	/**
	 * Shared count that cycles from 0 to 3, giving start heights of -1, -3, -5 and -7 times
	 * height.
	 */
	private static int spawnCount = 0;
	public static int spawnLimit = 4;

	public MiddlePlane(Resources resources) {
		super(resources);
		score = 1000;
	}

	@Override
	public void loadBitmap() {
		bitmap = BitmapFactory.decodeResource(resources, R.drawable.middle);
		width = bitmap.getWidth();
		height = bitmap.getHeight() / 4;
	}

	@Override
	public void spawn(int layer, float x, float y) {
		alive = true;
		maxLife = 15;
		life = maxLife;
		int offset = 6;
		Random random = new Random();
		// Speed is layer * 6 plus 0 or 1, so layer 2 gives 12 or 13.
		speed = random.nextInt(2) + layer * offset;
		// setScreenSize must run first, since nextInt throws unless screenWidth - width truncates
		// to a positive int.
		this.x = random.nextInt((int) (screenWidth - width));
		this.y = -height * (spawnCount * 2 + 1);
		spawnCount++;
		if (spawnCount >= MiddlePlane.spawnLimit) {
			spawnCount = 0;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (alive) {
			if (!dying) {
				if (visible) {
					canvas.save();
					canvas.clipRect(x, y, x + width, y + height);
					canvas.drawBitmap(bitmap, x, y, paint);
					canvas.restore();
				}
				update();
			} else {
				int dyingHeight = (int) (frame * height);
				canvas.save();
				canvas.clipRect(x, y, x + width, y + height);
				canvas.drawBitmap(bitmap, x, y - dyingHeight, paint);
				canvas.restore();
				frame++;
				if (frame >= 4) {
					frame = 0;
					dying = false;
					alive = false;
				}
			}
		}
	}

	@Override
	public void release() {
		if (!bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}
