/*
 * Common base for the SurfaceView screens. It registers itself as the surface callback and holds
 * the shared paint, canvas, draw thread, sound manager and scale factors. It also records the view
 * size when the surface is created. `running` becomes true in surfaceCreated and false in
 * surfaceDestroyed, and subclass run loops test it to keep going or stop. The load, release, draw
 * and run hooks here do nothing; GameView and MenuView override them.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.app.sound.SoundManager;
import com.velvatra.android.addemo.MainActivity;

public class BaseGameView extends SurfaceView implements SurfaceHolder.Callback,Runnable{
	
	protected boolean running;
	protected Paint paint;
	protected Canvas canvas;
	protected MainActivity activity;
	protected SurfaceHolder holder;
	protected Thread drawThread;
	protected SoundManager soundManager;
	protected float scaleX;
	protected float scaleY;
    protected int frameCounter;
    protected float viewWidth;
    protected float viewHeight;
	
	public BaseGameView(Context context,SoundManager soundManager) {
		super(context);
		this.soundManager = soundManager;
		// The context must be a MainActivity, or this cast throws. Subclasses use it to reach the
		// activity's handler.
		this.activity = (MainActivity)context;
		holder = getHolder();
		holder.addCallback(this);
		paint = new Paint();
	}
	
	public void loadResources() {
	}

	
	public void releaseResources(){
	}
	
	public void drawFrame(){		
	}
	
	@Override
	public void run() {
	}
	
	public void setThreadFlag(boolean running) {
		this.running = running;
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Subclasses call super first and then loadResources, which computes the scale factors
		// from these sizes.
		this.viewWidth = this.getWidth();
		this.viewHeight  = this.getHeight();
		running = true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		// Clearing the flag ends the subclass loop after the current pass.
		running = false;
	}

}
