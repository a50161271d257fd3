/*
 * Fires two parallel shots as one object. The first uses the inherited x, y and alive; the second
 * uses secondX, secondY and secondActive, and isAlive stays true while either one flies. Both
 * share width, height and speed, move up together in update, and are tested separately in
 * collidesWith, which raises power to 2 when both strike the same sprite in one call.
 */
package com.a.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.lf.android.plane.R;

public class DoubleBullet extends Bullet {
	private Bitmap bitmap;
	private float secondX;
	private float secondY;
	private boolean secondActive;
	private boolean firstHit;
	private boolean secondHit;

	public DoubleBullet(Resources resources) {
		super(resources);
		power = 1;
	}

	@Override
	public void loadBitmap() {
		bitmap = BitmapFactory.decodeResource(resources, R.drawable.bullet2);
		width = bitmap.getWidth();
		height = bitmap.getHeight();
	}

	@Override
	public void spawn(int layer, float x, float y) {
		alive = true;
		secondActive = true;
		// Resets power, since an earlier double hit leaves it at 2.
		power = 1;
		speed = 100;
		// The two copies sit to the left and right of the given point: x 100 and width 10 put the
		// first at 80 and the second at 110.
		this.x = x - width * 2;
		this.y = y - height;
		secondX = x + width;
		secondY = y - height;
	}

	@Override
	public void draw(Canvas canvas) {
		if (alive) {
			canvas.save();
			canvas.clipRect(x, y, x + width, y + height);
			canvas.drawBitmap(bitmap, x, y, paint);
			canvas.restore();
		}
		if (secondActive) {
			canvas.save();
			canvas.clipRect(secondX, secondY, secondX + width, secondY + height);
			canvas.drawBitmap(bitmap, secondX, secondY, paint);
			canvas.restore();
		}
		update();
	}

	@Override
	public boolean collidesWith(Sprite sprite) {
		// bounding box test, widened vertically by adhesionHeight
		firstHit = false;
		secondHit = false;
		// A vertical gap of less than 30 pixels on either side still counts as a hit: bullet y
		// 200, height 20 and sprite top 240 give 220 + 30 > 240, so there is no break.
		float adhesionHeight = 30;

		do {
			if (!alive) {
				break;
			}
			if (x <= sprite.getX() && (x + width) <= sprite.getX()) {
				break;
			}
			if (sprite.getX() <= x && (sprite.getX() + sprite.getWidth()) <= x) {
				break;
			}
			if (y <= sprite.getY() && (y + height + adhesionHeight) <= sprite.getY()) {
				break;
			}
			if (sprite.getY() <= y && (sprite.getY() + sprite.getHeight() + adhesionHeight) <= y) {
				// only a small enemy above is hit, when it lies within one step
				if (sprite instanceof SmallEnemy && y - speed < sprite.getY()) {
					alive = false;
					firstHit = true;
				}
			} else {
				alive = false;
				firstHit = true;
			}
		} while (false);

		do {
			if (!secondActive) {
				break;
			}
			if (secondX <= sprite.getX() && (secondX + width) <= sprite.getX()) {
				break;
			}
			if (sprite.getX() <= secondX && (sprite.getX() + sprite.getWidth()) <= secondX) {
				break;
			}
			if (secondY <= sprite.getY() && (secondY + height + adhesionHeight) <= sprite.getY()) {
				break;
			}
			if (sprite.getY() <= secondY && (sprite.getY() + sprite.getHeight() + adhesionHeight) <= secondY) {
				if (sprite instanceof SmallEnemy && y - speed < sprite.getY()) {
					secondActive = false;
					secondHit = true;
				}
			} else {
				secondActive = false;
				secondHit = true;
			}
		} while (false);

		// Only a single call in which both copies hit makes getPower return 2, and it stays 2
		// until the next spawn.
		if (firstHit && secondHit) {
			power = 2;
		}

		return firstHit || secondHit;
	}

	@Override
	public void release() {
		if (!bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	@Override
	public void update() {
		// The check comes before the move, so each copy goes one step above the top before it is
		// cleared.
		if (y >= 0) {
			y -= speed;
		} else {
			alive = false;
		}
		if (secondY >= 0) {
			secondY -= speed;
		} else {
			secondActive = false;
		}
	}

	@Override
	public boolean isAlive() {
		return alive || secondActive;
	}
}
