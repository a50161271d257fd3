/*
 * Draws the start menu: a scaled background, two buttons with centred labels and the last score.
 * Its own thread redraws it every 400 ms while `running` holds. A DOWN touch on a button plays the
 * click sound, calls drawFrame directly so the pressed image appears at once, and sends START_GAME
 * or EXIT_GAME to the activity's handler. Move events only update the pressed highlight, and
 * lifting the finger clears it. Bitmaps are decoded and the label is measured in surfaceCreated,
 * and the bitmaps are recycled in surfaceDestroyed.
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

public class MenuView extends BaseGameView{
	
	private Bitmap buttonImage;
	private Bitmap buttonPressedImage;
	private Bitmap backgroundImage;
	private float buttonX;
	private float startButtonY;
	private float exitButtonY;
	private boolean startPressed;
	private boolean exitPressed;
	private int score;
	private String startLabel = "开始游戏";
	private String exitLabel = "退出游戏";
	private Rect labelBounds;
	/**
	 * Measured from the start label only. The exit label is centred with the same width.
	 */
	private float labelWidth;
	private float labelHeight;
	public MenuView(Context context,SoundManager soundManager) {
		super(context, soundManager);
		labelBounds = new Rect();
		drawThread = new Thread(this);

	}
	
	@Override
	public void loadResources(){
		
		backgroundImage = BitmapFactory.
				decodeResource(this.getResources(),R.drawable.bg_01);
		buttonImage = BitmapFactory.
				decodeResource(this.getResources(),R.drawable.button);
		buttonPressedImage = BitmapFactory.
				decodeResource(this.getResources(),R.drawable.button2);
		//画面在x、y方向的放大系数	
		scaleX = viewWidth / backgroundImage.getWidth();
		scaleY = viewHeight / backgroundImage.getHeight();
		
		// The start button sits one button height below the vertical centre, and the exit button
		// sits 40 px below the start button.
		buttonX = viewWidth/2 - buttonImage.getWidth()/2;
		startButtonY = viewHeight/2 + buttonImage.getHeight();
		exitButtonY = startButtonY + buttonImage.getHeight()+40;
		
		paint.setTextSize(40);
		paint.getTextBounds(startLabel, 0, startLabel.length(), labelBounds);
		labelWidth = labelBounds.width();
		labelHeight = labelBounds.height();
		
	}
	
	@Override
	public void releaseResources(){
		//释放位图资源
		if(buttonImage.isRecycled() == false){
			buttonImage.recycle();
		}
		if(buttonPressedImage.isRecycled() == false){
			buttonPressedImage.recycle();
		}
		if(backgroundImage.isRecycled() == false){
			backgroundImage.recycle();
		}
	}
	
	
	@Override
	public void drawFrame() {
		try{
			canvas = holder.lockCanvas();
			canvas.drawColor(Color.BLACK);
			canvas.save();
			canvas.scale(scaleX, scaleY, 0, 0);
			canvas.drawBitmap(backgroundImage, 0, 0, paint);
			canvas.restore();
			if(startPressed == true){
				canvas.drawBitmap(buttonPressedImage, buttonX, startButtonY, paint);
			}else{
				canvas.drawBitmap(buttonImage, buttonX, startButtonY, paint);
			}
			if(exitPressed == true){
				canvas.drawBitmap(buttonPressedImage, buttonX, exitButtonY, paint);
			}else{
				canvas.drawBitmap(buttonImage, buttonX, exitButtonY, paint);
			}
			
			paint.setTextSize(40);
			paint.getTextBounds(startLabel, 0, startLabel.length(), labelBounds);
			// Adding half the label height to the button's middle puts the text baseline so that
			// the label sits vertically centred on the button.
			canvas.drawText(startLabel,viewWidth/2 - labelWidth/2	, startButtonY + 
			buttonImage.getHeight()/2 + labelHeight /2	, paint);
			canvas.drawText(exitLabel, viewWidth/2 - labelWidth/2, exitButtonY+
			buttonImage.getHeight() /2 + labelHeight / 2, paint);
			
			paint.setTextSize(60);
			// The score text is measured at size 60 so it can be centred, 100 px above the middle
			// of the view.
			float w = paint.measureText("积分:"+String.valueOf(score));
			canvas.drawText("积分:"+String.valueOf(score), viewWidth/2 - w/2, viewHeight/2 - 100, paint);
		}catch(Exception e) {
			e.printStackTrace();
		}finally{
			if(canvas != null){
				holder.unlockCanvasAndPost(canvas);
			}	
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float touchX;
		float touchY;
		boolean result = false;
		if(event.getAction() == MotionEvent.ACTION_DOWN &&
				event.getPointerCount() == 1){
			touchX = event.getX();
			touchY = event.getY();
			if(touchX > buttonX && touchX < (buttonX + buttonImage.getWidth())
					&& touchY > startButtonY && touchY < (startButtonY+buttonImage.getHeight())){
				soundManager.playSound(7, 0);
				startPressed = true;
				// Redrawing here shows the pressed button before the handler switches screens.
				drawFrame();
				activity.getHandler().sendEmptyMessage(MessageCodes.START_GAME);
			}else if(touchX > buttonX && touchX < (buttonX + buttonImage.getWidth())
					&& touchY > exitButtonY && touchY < (exitButtonY+buttonImage.getHeight())){
				soundManager.playSound(7, 0);
				exitPressed = true;
				drawFrame();
				// Stops the redraw loop before asking the activity to exit.
				running = false;
				activity.getHandler().sendEmptyMessage(MessageCodes.EXIT_GAME);
			}
			result = true;
		}else if(event.getAction() == MotionEvent.ACTION_MOVE){
			touchX = event.getX();
			touchY = event.getY();
			// While the finger moves, only the highlight follows it; no action fires until a new
			// DOWN lands on a button.
			if(touchX > buttonX && touchX < (buttonX + buttonImage.getWidth())
					&& touchY > startButtonY && touchY < (startButtonY+buttonImage.getHeight())){
				startPressed = true;
			}else{
				startPressed = false;
			}
			if(touchX > buttonX && touchX < (buttonX + buttonImage.getWidth())
					&& touchY > exitButtonY && touchY < (exitButtonY+buttonImage.getHeight())){
				exitPressed = true;
			}else{
				exitPressed = false;
			}
			result = true;
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			startPressed = false;
			exitPressed = false;
			result = true;
		}
		return result;
	}

	@Override
	public void run() {
		while(running){
			long start = System.currentTimeMillis();
			drawFrame();
			long now = System.currentTimeMillis();
			// Paces redraws to about 400 ms, because the menu changes only on touch.
			if(now - start < 400){
				try{
					Thread.sleep(400 - (now - start));
				}catch(InterruptedException e){
					e.printStackTrace();
				}
			}
		}
	}
	
	public void setScore(int score) {
		// The new score appears on the next redraw.
		this.score = score;
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
		super.surfaceChanged(arg0, arg1, arg2, arg3);
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		super.surfaceCreated(holder);
		loadResources();
		if(drawThread.isAlive()){
			// A thread still alive goes on, since running is set again.
		}else{
			drawThread = new Thread(this);
			drawThread.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		super.surfaceDestroyed(holder);
		releaseResources();
	}

}
