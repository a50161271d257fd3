/*
 * Base class for shots. The constructor calls loadBitmap, which subclasses override to decode
 * their image and set width and height before their own constructor body runs. Subclass bitmap
 * fields must therefore have no initializer, or it would overwrite what loadBitmap stored.
 */
package com.a.sprite;

import android.content.res.Resources;
import android.graphics.Canvas;

public class Bullet extends Sprite {
    protected int power;

    public Bullet(Resources resources) {
	super(resources);
	loadBitmap();
    }

    protected void loadBitmap() {
    }

    public void draw(Canvas canvas) {
    }

    @Override
    public boolean collidesWith(Sprite sprite) {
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
	    // the sprite lies wholly above the bullet
	    if (sprite.getY() <= y && (sprite.getY() + sprite.getHeight()) <= y) {
		if (!(sprite instanceof SmallEnemy))
		    return collision;
		// A small enemy above the bullet still counts as hit when the next step would carry the
		// bullet past its top: y 300, speed 100 and enemy top 250 give 200 < 250.
		if (y - speed < sprite.getY()) {
		    alive = false;
		    return true;
		}
		break;
	    }
	    alive = false;
	    collision = true;
	} while (false);
	return collision;
    }

    @Override
    public void release() {
    }

    public int getPower() {
	return power;
    }

}
