/*
 * Base class for enemy planes. hit lowers life, and reaching zero sets dying, which subclass draw
 * methods turn into an explosion animation before clearing alive. update moves the enemy down by
 * speed until it passes screenHeight and keeps visible current. isActive combines the three flags
 * so callers can skip dead, exploding or off-screen enemies.
 */
package com.a.sprite;

import android.content.res.Resources;
import android.graphics.Canvas;

public class EnemySprite extends Sprite {
    protected int score;
    protected int maxLife;
    protected int life;
    protected boolean dying;
    protected boolean visible;

    public EnemySprite(Resources resources) {
	super(resources);
	loadBitmap();
    }

    public void loadBitmap() {
    };

    public void hit(int power) {
	life -= power;
	if (life <= 0) {
	    dying = true;
	}
    };

    @Override
    public void spawn(int layer, float x, float y) {
    };

    public void draw(Canvas canvas) {
    };

    @Override
    public boolean collidesWith(Sprite sprite) {
	// bounding box test
	boolean collision = true;
	do {
	    // Each check looks for a gap on one axis. Edges that only touch count as no collision: x 0
	    // and width 10 against a sprite at x 10 returns false.
	    if (x <= sprite.getX() && (x + width) <= sprite.getX()) {
		collision = false;
		break;
	    }
	    if (sprite.getX() <= x && (sprite.getX() + sprite.getWidth()) <= x) {
		collision = false;
		break;
	    }
	    if (y <= sprite.getY() && (y + height) <= sprite.getY()) {
		collision = false;
		break;
	    }
	    if (sprite.getY() <= y && (sprite.getY() + sprite.getHeight()) <= y) {
		collision = false;
		break;
	    }
	} while (false);
	return collision;
    }

    @Override
    public void release() {
    };

    @Override
    public void update() {
	if (y < screenHeight) {
	    y += speed;
	} else {
	    alive = false;
	}
	if (y + height > 0) {
	    visible = true;
	} else {
	    visible = false;
	}
    }

    public boolean isActive() {
	return alive && !dying && visible;
    }

    public int getScore() {
	return score;
    }

    public boolean isDying() {
	return dying;
    }
}
