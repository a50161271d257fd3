/*
 * Drives the boss enemy. spawn resets it above the screen, and each draw call animates three plane
 * frames, runs update and then draws the bombs; once hit makes it dying, draw plays a five-frame
 * explosion before clearing alive. It owns two BossBullet bombs that it reuses: launchBomb fires
 * one, and drawBombs moves them and tests them against the player given to setPlayer. The entered
 * flag, set once the boss reaches y 0, gates both bomb methods.
 */
package com.a.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.app.constants.MessageCodes;
import com.a.factory.SpriteFactory;
import com.lf.android.plane.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BossPlane extends EnemySprite {

	private Bitmap planeBitmap;
	private Bitmap bombBitmap;
	private boolean enraged;
	private boolean entered;
	private int moveState;
	private float leftBound;
	private float rightBound;
	private PlayerPlane player;

	private static int bombIndex = 0;
	private static int bombLimit = 1;
	private List bombs;
	private int bombPhase;

	public BossPlane(Resources resources) {
		super(resources);
		score = 10000;
		bombPhase = 1;
		bombs = new ArrayList();
		SpriteFactory factory = new SpriteFactory();
		for (int i = 0; i < 2; i++) {
			bombs.add(factory.createBossBullet(resources));
		}
	}

	@Override
	public void loadBitmap() {
		planeBitmap = BitmapFactory.decodeResource(resources, R.drawable.bossplane);
		bombBitmap = BitmapFactory.decodeResource(resources, R.drawable.bossplanebomb);
		width = planeBitmap.getWidth();
		// The plane image holds three frames stacked vertically, so one frame is a third of its
		// height; draw shifts the image up by frame * height under a clip to show one frame.
		height = planeBitmap.getHeight() / 3;
	}

	@Override
	public void setScreenSize(float width, float height) {
		super.setScreenSize(width, height);
		Iterator iter = bombs.iterator();
		while (iter.hasNext()) {
			Bullet weapon = (Bullet) iter.next();
			weapon.setScreenSize(width, height);
		}
		// The parameter shadows the field, so this.width is the plane's own width. These bounds
		// let up to half the plane leave either screen edge.
		leftBound = -this.width / 2;
		rightBound = screenWidth - this.width / 2;
	}

	/**
	 * revive
	 */
	@Override
	public void spawn(int layer, float x, float y) {
		alive = true;
		visible = true;
		enraged = false;
		entered = false;
		speed = 6;
		maxLife = 500;
		life = maxLife;
		moveState = MessageCodes.MOVE_LEFT;
		this.x = screenWidth / 2 - width / 2;
		// Layer sets how far above the top the boss starts: layer 0 gives -height and layer 1
		// gives -3 * height. update then lowers it into view.
		this.y = -height * (layer * 2 + 1);
		bombIndex++;
		if (bombIndex >= BossPlane.bombLimit) {
			bombIndex = 0;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (alive == false) {
			return;
		}
		if (dying == false) {
			int planeHeight = (int) (frame * height);
			canvas.save();
			canvas.clipRect(x, y, x + width, y + height);
			canvas.drawBitmap(planeBitmap, x, y - planeHeight, paint);
			canvas.restore();
			update();
			frame++;
			if (frame >= 3) {
				frame = 0;
			}
			drawBombs(canvas);
		} else {
			int bombHeight = (int) (frame * height);
			canvas.save();
			canvas.clipRect(x, y, x + width, y + height);
			canvas.drawBitmap(bombBitmap, x, y - bombHeight, paint);
			canvas.restore();
			frame++;
			if (frame >= 5) {
				frame = 0;
				dying = false;
				alive = false;
			}
		}
	}

	/**
	 * Must be called before the boss enters, because drawBombs passes player to each bomb's
	 * collidesWith, which reads its coordinates.
	 */
	public void setPlayer(PlayerPlane player) {
		this.player = player;
	}

	@Override
	public boolean collidesWith(Sprite sprite) {
		return super.collidesWith(sprite);
	}

	@Override
	public void release() {
		Iterator iter = bombs.iterator();
		while (iter.hasNext()) {
			Bullet weapon = (Bullet) iter.next();
			weapon.release();
		}
		if (!planeBitmap.isRecycled()) {
			planeBitmap.recycle();
		}

		if (!bombBitmap.isRecycled()) {
			bombBitmap.recycle();
		}
	}

	/**
	 * Draws the live bombs and reports whether one of them hit the player.
	 */
	public boolean drawBombs(Canvas canvas) {
		if (entered == false) {
			return false;
		}
		Iterator it = bombs.iterator();
		Bullet bomb;

		while (it.hasNext()) {
			bomb = (Bullet) it.next();

			if (bomb.isAlive()) {
				bomb.draw(canvas);
				if (bomb.collidesWith(player)) {
					player.setAlive(false);
					// Stops at the first hit, so the remaining bombs are not drawn this frame;
					// draw ignores the returned flag.
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void update() {
		if (y < 0) {
			y += speed;
		} else {
			if (entered == false) {
				entered = true;
			}
			if (life < 150) {
				if (enraged == false) {
					enraged = true;
					speed = 20;
				}
			}
			// Both direction checks run in one call, so a turn moves the plane straight back.
			// Example: leftBound -50, x -45, speed 6 takes x to -51, flips the state to right, and
			// the second check returns x to -45.
			if (x > leftBound && moveState == MessageCodes.MOVE_LEFT) {
				x -= speed;
				if (x <= leftBound) {
					moveState = MessageCodes.MOVE_RIGHT;
				}
			}
			if (x < rightBound && moveState == MessageCodes.MOVE_RIGHT) {
				x += speed;
				if (x >= rightBound) {
					moveState = MessageCodes.MOVE_LEFT;
				}
			}
		}
	}

	public void launchBomb() {
		if (entered == false)
			return;
		// Only phase 1 of the 1-to-7 cycle fires, taking the first idle bomb of the two; if both
		// are still flying, that phase passes without a launch.
		if (bombPhase == 1) {
			Iterator iter = bombs.iterator();
			Sprite bomb;
			while (iter.hasNext()) {
				bomb = (Sprite) iter.next();
				if (bomb.isAlive()) {
					continue;
				}
				bomb.spawn(0, x + width / 2, height);
				break;
			}
		}
		bombPhase++;
		if (bombPhase >= 8) {
			bombPhase = 1;
		}
	}

}
