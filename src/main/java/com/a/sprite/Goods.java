/*
 * Moves a bonus pickup around the screen. spawn places it centered horizontally above the top, and
 * each draw paints it and then calls update, which steps it diagonally and bounces it off the
 * screen edges. Only collidesWith clears alive, so a pickup stays in play until something touches
 * it. Subclasses supply the image through loadBitmap, which the constructor calls last.
 */
package com.a.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.app.constants.MessageCodes;

import java.util.Random;

public class Goods extends Sprite {
	protected Bitmap bitmap;
	private int direction;

	public Goods(Resources resources) {
		super(resources);
		speed = 10;
		// Picks DIRECTION_DOWN_LEFT or the code right after it at random.
		direction = new Random().nextInt(2) + MessageCodes.DIRECTION_DOWN_LEFT;
		loadBitmap();
	}

	protected void loadBitmap() {
	}

	@Override
	public void spawn(int layer, float x, float y) {
		alive = true;
		// The x and y arguments are ignored; layer sets the start height, so layer 1 gives -3 *
		// height.
		this.x = screenWidth / 2 - width / 2;
		this.y = -height * (layer * 2 + 1);
	}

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
		// Each axis moves speed plus 0 to 2 pixels per call, and a new Random is created on every
		// call.
		int distance = 3;
		Random random = new Random();
		if (direction == MessageCodes.DIRECTION_UP_LEFT) {
			x -= random.nextInt(distance) + speed;
			y -= random.nextInt(distance) + speed;
			// When both limits are crossed, only x is clamped, because it is checked first.
			if (x <= 0 || y <= 0) {
				if (x <= 0) {
					x = 0;
				} else {
					y = 0;
				}
				// Rerolls among the four codes starting at DIRECTION_UP_LEFT until the result
				// differs from the current direction, then picks a new speed from 10 to 14.
				int newDirection = 0;
				do {
					newDirection = random.nextInt(4) + MessageCodes.DIRECTION_UP_LEFT;
				} while (newDirection == direction);
				direction = newDirection;
				speed = 10 + random.nextInt(5);
			}
		} else if (direction == MessageCodes.DIRECTION_UP_RIGHT) {
			x += random.nextInt(distance) + speed;
			y -= random.nextInt(distance) + speed;
			// The right and bottom limits subtract the pickup's size, which keeps the whole image
			// on screen.
			if (x >= screenWidth - width || y <= 0) {
				if (x >= screenWidth - width) {
					x = screenWidth - width;
				} else {
					y = 0;
				}
				int newDirection = 0;
				do {
					newDirection = random.nextInt(4) + MessageCodes.DIRECTION_UP_LEFT;
				} while (newDirection == direction);
				direction = newDirection;
				speed = 10 + random.nextInt(5);
			}
		} else if (direction == MessageCodes.DIRECTION_DOWN_LEFT) {
			x -= random.nextInt(distance) + speed;
			y += random.nextInt(distance) + speed;
			if (x <= 0 || y >= screenHeight - height) {
				if (x <= 0) {
					x = 0;
				} else {
					y = screenHeight - height;
				}
				int newDirection = 0;
				do {
					newDirection = random.nextInt(4) + MessageCodes.DIRECTION_UP_LEFT;
				} while (newDirection == direction);
				direction = newDirection;
				speed = 10 + random.nextInt(5);
			}
		} else if (direction == MessageCodes.DIRECTION_DOWN_RIGHT) {
			x += random.nextInt(distance) + speed;
			y += random.nextInt(distance) + speed;
			if (x >= screenWidth - width || y >= screenHeight - height) {
				if (x >= screenWidth - width) {
					x = screenWidth - width;
				} else {
					y = screenHeight - height;
				}
				int newDirection = 0;
				do {
					newDirection = random.nextInt(4) + MessageCodes.DIRECTION_UP_LEFT;
				} while (newDirection == direction);
				direction = newDirection;
				speed = 10 + random.nextInt(5);
			}
		}
	}
}
