/*
 * Models the boss's downward shot. spawn centers it horizontally on the given point with its
 * bottom edge there, draw paints it and then advances it, and update moves it down until it passes
 * the screen bottom. A box overlap in collidesWith uses up the bullet.
 */
package com.a.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.lf.android.plane.R;

public class BossBullet extends Bullet {
    private Bitmap bitmap;

    public BossBullet(Resources resources) {
	super(resources);
	power=1;
    }

    @Override
    public void loadBitmap() {
	bitmap = BitmapFactory.decodeResource(resources, R.drawable.bossbullet);
	width = bitmap.getWidth();
	height = bitmap.getHeight();
    }

    @Override
    public void spawn(int layer, float x, float y) {
	alive = true;
	// Because update does y -= speed, a negative speed moves the bullet down the screen, here 20
	// pixels per step.
	speed = -20;
	this.x = x - width / 2;
	this.y = y - height;
    }

    @Override
    public void draw(Canvas canvas) {
	if (alive) {
	    canvas.save();
	    canvas.clipRect(x, y, x + width, y + height);
	    canvas.drawBitmap(bitmap, x, y, paint);
	    canvas.restore();
	    update();
	}
    }

    @Override
    public boolean collidesWith(Sprite sprite) {
	// bounding box test
	boolean collision = false;
	do {
	    if (x <= sprite.getX() && (x + width) <= sprite.getX()) {
		break;
	    }
	    if (sprite.getX() <= x && (sprite.getX() + sprite.getWidth()) <= x) {
		break;
	    }
	    if (y <= sprite.getY() && (y + height) <= sprite.getY()) {
		break;
	    }
	    if (sprite.getY() <= y && (sprite.getY() + sprite.getHeight()) <= y) {
		break;
	    }
	    // A hit clears alive, which lets BossPlane.launchBomb pick this bullet again as an idle
	    // bomb.
	    alive = false;
	    collision = true;
	} while (false);
	return collision;
    }

    @Override
    public void release() {
	if (!bitmap.isRecycled()) {
	    bitmap.recycle();
	}
    }

    @Override
    public void update() {
	if (y <= screenHeight) {
	    y -= speed;
	} else {
	    alive = false;
	}
    }

}
