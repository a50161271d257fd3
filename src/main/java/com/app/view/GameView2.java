/*
 * Title screen drawn on a surface. It loads bitmaps and layout positions when the surface is
 * created and recycles them when the surface is destroyed, while a draw thread repaints about
 * every 400 ms. Each frame stretches the background and draws the title, two buttons with centred
 * labels, and one of three stacked plane frames. Touch handling sets pressed flags that the
 * drawing code reads. A tap on a button plays a sound, repaints once and posts START_GAME or
 * EXIT_GAME to the activity's handler.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.app.constants.MessageCodes;
import com.app.sound.SoundManager;
import com.lf.android.plane.R;

/**
 * 游戏开始画面 类
 * 
 */
public class GameView2 extends BaseGameView {

	private Bitmap titleBitmap;
	private Bitmap buttonBitmap;
	private Bitmap buttonPressedBitmap;
	/**
	 * Holds three animation frames stacked vertically; only one frame-height slice is shown per
	 * repaint.
	 */
	private Bitmap planeBitmap;
	private Bitmap backgroundBitmap;

	private float planeX;
	private float planeY;
	private float planeFrameHeight;
	
	private float titleX;
	private float titleY;

	private float buttonX;
	private float startButtonY;
	private float exitButtonY;
	private String startLabel = "开始游戏";
	private String exitLabel = "退出游戏";
	private float labelWidth;
	private float labelHeight;

	/**
	 * Pressed flags written by touch handling and read by drawFrame to pick the pressed or normal
	 * button image.
	 */
	private boolean startPressed;
	private boolean exitPressed;

	private Rect textBounds;

	public GameView2(Context context, SoundManager soundManager) {
		super(context, soundManager);
		// Text size is set here because loadResources measures the label with this paint.
		paint.setTextSize(40);
		textBounds = new Rect();
		// Created but not started; surfaceCreated starts a thread once a surface exists.
		drawThread = new Thread(this);
	}

	@Override
	public void loadResources() { // 載入繪圖資源
		backgroundBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.bg_01);
		titleBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.text);
		planeBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.fly);
		buttonBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.button);
		buttonPressedBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.button2);

		// Ratio of view size to background size; drawFrame scales the canvas by it so the
		// background covers the whole view.
		scaleX = viewWidth / backgroundBitmap.getWidth();
		scaleY = viewHeight / backgroundBitmap.getHeight();

		titleX = viewWidth / 2 - titleBitmap.getWidth() / 2;
		// The title's bottom edge sits on the vertical centre line.
		titleY = viewHeight / 2 - titleBitmap.getHeight();
		
		planeX = viewWidth / 2 - planeBitmap.getWidth() / 2;
		// Example: a 300 px tall plane bitmap gives 100 px frames, and the plane is placed one
		// frame height plus 20 px above the title.
		planeFrameHeight = planeBitmap.getHeight() / 3;
		planeY = titleY - planeFrameHeight - 20;

		buttonX = viewWidth / 2 - buttonBitmap.getWidth() / 2;
		// The start button begins one button height below the centre; the exit button sits a
		// further button height plus 40 px lower.
		startButtonY = viewHeight / 2 + buttonBitmap.getHeight();
		exitButtonY = startButtonY + buttonBitmap.getHeight() + 40;

		// Only the start label is measured, and its width centres both labels.
		paint.getTextBounds(startLabel, 0, startLabel.length(), textBounds);
		labelWidth = textBounds.width();
		labelHeight = textBounds.height();
	}

	@Override
	public void releaseResources() { // 釋放繪圖資源
		// Each bitmap is recycled only if it is not already recycled, so a second release call
		// skips it.
		if (!titleBitmap.isRecycled()) {
			titleBitmap.recycle();
		}
		if (!buttonBitmap.isRecycled()) {
			buttonBitmap.recycle();
		}
		if (!buttonPressedBitmap.isRecycled()) {
			buttonPressedBitmap.recycle();
		}
		if (!planeBitmap.isRecycled()) {
			planeBitmap.recycle();
		}
		if (!backgroundBitmap.isRecycled()) {
			backgroundBitmap.recycle();
		}
	}

	@Override
	public void drawFrame() {
		try {
			// lockCanvas can return null when no surface is ready; the drawing call then throws
			// into the catch, and finally skips the unlock.
			canvas = holder.lockCanvas();
			canvas.drawColor(Color.BLACK);

			// Scaling is wrapped in save/restore so only the background is stretched; everything
			// drawn after it uses view pixels.
			canvas.save();
			canvas.scale(scaleX, scaleY, 0, 0);
			canvas.drawBitmap(backgroundBitmap, 0, 0, paint); // 繪制背景圖
			canvas.restore();

			canvas.drawBitmap(titleBitmap, titleX, titleY, paint); // 繪制片頭
			// 按鈕
			if (startPressed) {
				canvas.drawBitmap(buttonPressedBitmap, buttonX, startButtonY,
						paint);
			} else {
				canvas.drawBitmap(buttonBitmap, buttonX, startButtonY, paint);
			}
			if (exitPressed) {
				canvas.drawBitmap(buttonPressedBitmap, buttonX, exitButtonY,
						paint);
			} else {
				canvas.drawBitmap(buttonBitmap, buttonX, exitButtonY, paint);
			}
			// drawText takes a baseline, so adding half the text height to the button's middle
			// centres the label vertically.
			canvas.drawText(startLabel, viewWidth / 2 - labelWidth / 2,
					startButtonY + buttonBitmap.getHeight() / 2
							+ labelHeight / 2, paint);
			canvas.drawText(exitLabel, viewWidth / 2 - labelWidth / 2,
					exitButtonY + buttonBitmap.getHeight() / 2 + labelHeight
							/ 2, paint);

			// 飞机动画
			canvas.save();
			// The clip shows one frame, and shifting the bitmap up by frameCounter frame heights
			// brings that frame into it. For example, frameCounter 2 with 100 px frames draws at
			// planeY - 200, exposing rows 200 to 300.
			canvas.clipRect(planeX, planeY, planeX + planeBitmap.getWidth(),
					planeY + planeFrameHeight);
			canvas.drawBitmap(planeBitmap, planeX, planeY - frameCounter
					* planeFrameHeight, paint);
			// frameCounter cycles 0, 1, 2, so the animation advances one frame per repaint.
			frameCounter++;
			if (frameCounter >= 3) {
				frameCounter = 0;
			}
			canvas.restore();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (canvas != null) {
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean eventTaken = false;
		// Only a single-pointer press counts; any such press is consumed even when it hits neither
		// button.
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& event.getPointerCount() == 1) {
			// 屏幕第一點被按下
			float x = event.getX();
			float y = event.getY();

			// Hit tests use strict bounds, so a touch exactly on a button edge misses.
			if (x > buttonX && x < buttonX + buttonBitmap.getWidth()
					&& y > startButtonY
					&& y < startButtonY + buttonBitmap.getHeight()) {
				soundManager.playSound(7, 0);
				startPressed = true;
				// Repaints at once so the pressed image shows before the handler switches screens.
				drawFrame();
				activity.getHandler().sendEmptyMessage(
						MessageCodes.START_GAME);
			} else if (x > buttonX && x < buttonX + buttonBitmap.getWidth()
					&& y > exitButtonY
					&& y < exitButtonY + buttonBitmap.getHeight()) {
				soundManager.playSound(7, 0);
				exitPressed = true;
				drawFrame();
				activity.getHandler().sendEmptyMessage(
						MessageCodes.EXIT_GAME);
			}
			eventTaken = true;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// 屏幕第一點移動
			float x = event.getX();
			float y = event.getY();

			// While dragging, each flag follows whether the finger is over its button, so sliding
			// off removes the highlight without firing an action.
			if (x > buttonX && x < buttonX + buttonBitmap.getWidth()
					&& y > startButtonY
					&& y < startButtonY + buttonBitmap.getHeight()) {
				startPressed = true;
			} else {
				startPressed = false;
			}
			if (x > buttonX && x < buttonX + buttonBitmap.getWidth()
					&& y > exitButtonY
					&& y < exitButtonY + buttonBitmap.getHeight()) {
				exitPressed = true;
			} else {
				exitPressed = false;
			}
			eventTaken = true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) { // 屏幕提起
			// Lifting clears both highlights; actions fire only on press, never on release.
			startPressed = false;
			exitPressed = false;
			eventTaken = true;
		} else {
			eventTaken = false;
		}
		return eventTaken;
	}

	@Override
	public void run() {
		while (running) {
			// Frames are paced to at least 400 ms. A draw taking 150 ms is followed by a 250 ms
			// sleep, while one taking 400 ms or more gets no sleep.
			long startTime = System.currentTimeMillis();
			drawFrame();
			long endTime = System.currentTimeMillis();
			if ((endTime - startTime) < 400) {
				try {
					Thread.sleep(400 - (endTime - startTime));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		super.surfaceChanged(holder, format, width, height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		super.surfaceCreated(holder);
		// Resources are reloaded on every new surface because surfaceDestroyed recycles them.
		loadResources();
		if (drawThread.isAlive()) {
			// A thread still alive goes on, since running is set again.
		} else {
			drawThread = new Thread(this);
			drawThread.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		super.surfaceDestroyed(holder);
		// Bitmaps are recycled here and rebuilt by loadResources on the next surfaceCreated.
		releaseResources();
	}

}
