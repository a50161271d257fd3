/*
 * Large enemy with 30 life. spawn places it at a random x above the screen. While it flies, draw
 * shows the first of five stacked frames; once it is dying, draw steps through all five and then
 * clears alive.
 */
package com.a.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.lf.android.plane.R;

import java.util.Random;

public class LargePlane extends EnemySprite {

    private Bitmap bitmap;
    /**
     * Shared by all LargePlanes, this count cycles between 0 and 1 to stagger the start heights at
     * -height and -3 * height.
     */
    private static int spawnCount = 0;
    public static int spawnLimit = 2;

    public LargePlane(Resources resources) {
	super(resources);
	score = 3000;
    }

    @Override
    public void loadBitmap() {
	bitmap = BitmapFactory.decodeResource(resources, R.drawable.big);
	width = bitmap.getWidth();
	height = bitmap.getHeight() / 5;
    }

    @Override
    public void spawn(int layer, float x, float y) {
	alive = true;
	maxLife = 30;
	life = maxLife;
	int offset = 4;
	Random random = new Random();
	// Speed is layer * 4 plus 0 or 1, so layer 2 gives 8 or 9.
	speed = random.nextInt(2) + layer * offset;
	// setScreenSize must run first, since nextInt throws unless screenWidth - width truncates to a
	// positive int.
	this.x = random.nextInt((int) (screenWidth - width));
	this.y = -height * (spawnCount * 2 + 1);
	spawnCount++;
	if (spawnCount >= LargePlane.spawnLimit) {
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
		if (frame >= 5) {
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
