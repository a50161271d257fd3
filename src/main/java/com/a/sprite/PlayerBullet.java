/*
 * The player's single shot. spawn centers it on the given point with its bottom edge there, and
 * draw paints it and moves it up 100 pixels. Collisions use Bullet's test, which also catches
 * small enemies the shot would otherwise skip past.
 */
package com.a.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.lf.android.plane.R;

public class PlayerBullet extends Bullet {

    private Bitmap bitmap;

    public PlayerBullet(Resources resources) {
	super(resources);
	power = 1;
    }

    @Override
    public void loadBitmap() {
	bitmap = BitmapFactory.decodeResource(resources, R.drawable.bullet);
	width = bitmap.getWidth();
	height = bitmap.getHeight();
    }

    @Override
    public void spawn(int layer, float x, float y) {
	alive = true;
	speed = 100;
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
	return super.collidesWith(sprite);
    }

    @Override
    public void release() {
	if (!bitmap.isRecycled()) {
	    bitmap.recycle();
	}
    }

    @Override
    public void update() {
	// The check comes before the move, so the bullet is cleared one call after it goes above the
	// top: y 50 moves to -50 and ends on the next call.
	if (y >= 0) {
	    y -= speed;
	} else {
	    alive = false;
	}
    }

}
