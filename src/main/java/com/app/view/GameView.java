/*
 * Runs the game screen. A thread calls updateGame, drawFrame and scrollBackground about every 100
 * ms while `running` holds, then reports the final score to the activity. All enemies share one
 * list built once in the constructor and are respawned instead of recreated. Points passed to
 * addScore feed five threshold counters that release medium, large and boss enemies and the two
 * pickup items. Touches toggle pause, drag the player and fire bombs; pausing parks the loop on a
 * wait that the resume touch ends with notify. surfaceCreated loads bitmaps and sizes every sprite
 * before starting the thread, and surfaceDestroyed recycles them.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.app.constants.MessageCodes;
import com.a.factory.SpriteFactory;
import com.a.sprite.BossPlane;
import com.a.sprite.BulletGoods;
import com.a.sprite.EnemySprite;
import com.a.sprite.LargePlane;
import com.a.sprite.MiddlePlane;
import com.a.sprite.MissileGoods;
import com.a.sprite.PlayerPlane;
import com.a.sprite.SmallEnemy;
import com.a.sprite.Sprite;
import com.app.sound.SoundManager;
import com.lf.android.plane.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GameView extends BaseGameView{
	
	private Bitmap backgroundImage1;
	private Bitmap backgroundImage2;
	private Bitmap playImage;	
	/**
	 * Vertical offsets of two copies of the background, kept one image height apart so that
	 * together they tile the screen while scrolling. They are in image units because they are
	 * drawn under the scale transform.
	 */
	private float backgroundOffset1;
	private float backgroundOffset2;
    private PlayerPlane player;
    private float playWidth;
    private float playHalfHeight;
    private boolean dragging;
    private boolean playing;
    private List sprites;
    private Bitmap missileImage;
    private int bombCount;
    private float missileY;
    
    /**
     * The medium, large and boss counters only grow. The bomb and shield item counters are reset
     * to 0 whenever their item spawns.
     */
    private int mediumEnemyCounter;//中敌机计数器，当分数加到一定数值就生产一架中型飞机
    private int largeEnemyCounter;
    private int bossCounter;//boss机计数器
    private int bombItemCounter;
    private int shieldItemCounter;
    
    private SpriteFactory spriteFactory;
    private MissileGoods bombItem;
    private BulletGoods shieldItem;
    private int score;
    private int level;
    private BossPlane boss;
    
	/**
	 * The pool order matters: small enemies, then medium, then large, then the boss. updateGame
	 * walks the list in this order and spawns at most one enemy per tick.
	 */
	public GameView(Context context,SoundManager soundManager) {
		super(context, soundManager);
        playing = true;
        level = 1;
		spriteFactory = new SpriteFactory();
		sprites = new ArrayList();
		player = (PlayerPlane)spriteFactory.createPlayerPlane(getResources());
		player.setGameView(this);

		for(int i =0;i<SmallEnemy.poolSize;i++){
			sprites.add(spriteFactory.createSmallEnemy(getResources()));
		}
		for(int i=0;i<MiddlePlane.spawnLimit;i++){
			sprites.add(spriteFactory.createMiddlePlane(getResources()));
		}
		for(int i=0;i<LargePlane.spawnLimit;i++){
			sprites.add(spriteFactory.createLargePlane(getResources()));
		}
		boss = (BossPlane)spriteFactory.createBossPlane(getResources());
		boss.setPlayer(player);
		sprites.add(boss);
		bombItem = (MissileGoods)spriteFactory.createMissileGoods(getResources());
		shieldItem = (BulletGoods)spriteFactory.createBulletGoods(getResources());
		// The thread is only created here. surfaceCreated starts it after the sprites know the
		// screen size.
		drawThread = new Thread(this);
	}
	
	@Override
	public void loadResources(){
		
		playImage = BitmapFactory.
				decodeResource(this.getResources(),R.drawable.play);
		backgroundImage1 = BitmapFactory.
				decodeResource(this.getResources(),R.drawable.bg_01);	
		backgroundImage2 = BitmapFactory.
				decodeResource(this.getResources(),R.drawable.bg_02);
		missileImage =BitmapFactory.
				decodeResource(this.getResources(),R.drawable.missile_bt);
		//画面在x、y方向的放大系数	
		scaleX = viewWidth / backgroundImage1.getWidth();
		scaleY = viewHeight / backgroundImage1.getHeight();
		playWidth = playImage.getWidth();
		// The play image stacks two states vertically, so only half its height is shown at a time
		// through the clip.
		playHalfHeight = playImage.getHeight()/2;
		backgroundOffset1 = 0;
		// Places the second copy one view height above the first. scrollBackground then realigns
		// it to the image height.
		backgroundOffset2 =backgroundOffset1 - viewHeight;
		// The bomb icon sits 10 px above the bottom edge.
		missileY = viewHeight - 10 - missileImage.getHeight();
		
	}
	
	public void addScore(int score) {
		mediumEnemyCounter += score;
		largeEnemyCounter += score;
		bossCounter += score;
		bombItemCounter += score;
		shieldItemCounter += score;
		this.score += score;
	}
	
	@Override
	public void releaseResources(){
		EnemySprite sprite;
		Iterator iter = sprites.iterator();
		while(iter.hasNext()){
			sprite = (EnemySprite)iter.next();
			sprite.release();
		}
		player.release();
		shieldItem.release();
		bombItem.release();
		if(playImage.isRecycled() == false){
			playImage.recycle();
		}
		if(backgroundImage1.isRecycled() == false){
			backgroundImage1.recycle();
		}
		if(backgroundImage2.isRecycled() == false){
			backgroundImage2.recycle();
		}
		if(missileImage.isRecycled() == false){
			missileImage.recycle();
		}
	}
	
	public void playSound(int id) {
		soundManager.playSound(id, 0);
	}
	
	@Override
	public void drawFrame() {
		try{
			canvas = holder.lockCanvas();
			canvas.drawColor(Color.BLACK);
			canvas.save();
			canvas.scale(scaleX, scaleY, 0, 0);
			canvas.drawBitmap(backgroundImage1, 0, backgroundOffset1, paint);
			canvas.drawBitmap(backgroundImage2, 0, backgroundOffset2, paint);
			canvas.restore();
			
			canvas.save();
			canvas.clipRect(10, 10, 
					10 + playWidth, 10 + playHalfHeight);
			if(playing == true){
				canvas.drawBitmap(playImage, 10, 10, paint);
			}else{
				// Shifting the image up by half its height shows the lower, paused state inside
				// the same clip rectangle.
				canvas.drawBitmap(playImage, 10, 10  - playHalfHeight , paint);
			}
			canvas.restore();
			if(bombCount > 0){
				paint.setTextSize(40);
				paint.setColor(Color.BLACK);
				canvas.drawBitmap(missileImage, 10, missileY, paint);
				canvas.drawText("X "+String.valueOf(bombCount),
						10 + missileImage.getWidth() + 10, viewHeight - 25, paint);
			}
			
			//查看导弹补给是否与玩家碰撞
			if(bombItem.isAlive()){
				if(bombItem.collidesWith(player) == true){
					bombItem.setAlive(false);
					// Each bomb pickup adds one bomb, and the bomb count is shown only while it is
					// above zero.
					bombCount++;
					soundManager.playSound(6, 0);
				}else{
					bombItem.draw(canvas);
				}
			}
			//查看护盾补给是否与玩家碰撞
			if(shieldItem.isAlive()){
				if(shieldItem.collidesWith(player) == true){
					shieldItem.setAlive(false);
					if(player.isShielded() == false){
						player.setShielded(true);
						player.createBullets();
						player.setShieldStartTime(System.currentTimeMillis());
					}else{
						player.setShieldStartTime(System.currentTimeMillis());
					}
					soundManager.playSound(6, 0);
				}else{
					shieldItem.draw(canvas);
				}
			}
			
			
			EnemySprite enemy;
			Iterator iter = sprites.iterator();
			while(iter.hasNext()){
				enemy = (EnemySprite)iter.next();
				if(enemy.isAlive() == true){
					
					enemy.draw(canvas);
					// Drawing moves the enemy first. Only enemies that are active and touching the
					// live player end the game.
					if(enemy.isActive() && player.isAlive() && enemy.collidesWith(player)){
					     player.setAlive(false);			     
					}
				}
			}

            if(player.isAlive()==false){
                // Stops the loop. run then sends the score after a one-second delay.
                running=false;
                soundManager.playSound(4,0);
            }
			player.drawPlane(canvas);
			player.handleCollisions(canvas, sprites);
			// The shoot effect plays on every frame, whether or not fire launched a bullet.
			soundManager.playSound(1, 0);
			if(bombCount > 0){
				paint.setTextSize(40);
				paint.setColor(Color.BLACK);
				canvas.drawBitmap(missileImage, 10, missileY, paint);
				canvas.drawText("X "+String.valueOf(bombCount),
						10 + missileImage.getWidth() + 10, viewHeight - 25, paint);
			}
			paint.setTextSize(30);
			paint.setColor(Color.rgb(235, 161, 1));
			canvas.drawText("积分:"+String.valueOf(score), 10 + playWidth + 20, 40, paint);
			canvas.drawText("等级:"+String.valueOf(level), viewWidth - 150, 40, paint);
		}catch(Exception e) {
			e.printStackTrace();
		}finally{
			// lockCanvas can return null, for example while the surface is gone. In that case
			// nothing is posted.
			if(canvas != null){
				holder.unlockCanvasAndPost(canvas);
			}	
		}
	}

	/**
	 * Walks the pool in order. The first dead small enemy is spawned and the walk stops, so medium
	 * and later types are reached only when all 8 small enemies are alive. For example, with all
	 * small enemies alive and mediumEnemyCounter at 12000, the first dead medium enemy spawns. A
	 * type whose threshold is not met is passed over.
	 */
	public void updateGame(){
		EnemySprite sprite;
		Iterator iter = sprites.iterator();
		while(iter.hasNext()) {
			sprite = (EnemySprite)iter.next();
			if(sprite instanceof SmallEnemy){
				if(sprite.isAlive()){
					continue;
				}
				sprite.spawn(level,0,0);
				break;
			}else if(sprite instanceof MiddlePlane){
				if(this.mediumEnemyCounter > 10000){
					if(sprite.isAlive()){
						continue;
					}else{
						sprite.spawn(level, 0, 0);
						break;
					}
				}
			}else if(sprite instanceof LargePlane){
				if(this.largeEnemyCounter >= 25000){
					if(sprite.isAlive()){
						continue;
					}else{
						sprite.spawn(level,0,0);
						break;
					}
				}
			}else{//如果不是以上3种情况就是boss飞机
				if(this.bossCounter >= 80000){
					if(sprite.isAlive()){
						continue;
					}else{
						// The boss always spawns with level 0, whatever the current level.
						sprite.spawn(0,0,0);
						break;
					}
				}
			}
		}
		// After 30000 points an extra bomb item appears once none is on screen, and the counter
		// then starts again from 0.
		if(bombItemCounter >= 30000){
			if(bombItem.isAlive()){
				
			}else{
				bombItem.spawn(0, 0, 0);
				bombItemCounter = 0;
			}
		}
		if(shieldItemCounter >= 20000){
			if(shieldItem.isAlive()){
					
			}else{
				shieldItem.spawn(0, 0, 0);
				shieldItemCounter = 0;
			}
		}
		if(boss.isAlive()){
	    	// The boss receives the player in the constructor and fires at the player every tick
	    	// while it is alive.
	    	boss.launchBomb();
	    }
		// The shield expires before firing, so the first shot after expiry already uses normal
		// bullets.
		player.updateShield();
		player.fire();
		// The level rises each time the score reaches 100000 times the level, up to level 6. A
		// score of 200000 at level 2 moves the game to level 3.
		if(score >= level * 100000){
			if(level < 6){
				level+=1;
			}
		}
	}
	
	/**
	 * The copy with the larger offset moves down 10 and the other is pinned one image height above
	 * it. With height 800, offsets 790 and -10 become 800 and 0. Offset 1 then jumps to -800, so
	 * offset 2 leads on the next call.
	 */
	public void scrollBackground(){
		if(backgroundOffset1 > backgroundOffset2){
			backgroundOffset1 += 10;
			backgroundOffset2 = backgroundOffset1 - backgroundImage1.getHeight();
		}else{
			backgroundOffset2 += 10;
			backgroundOffset1 = backgroundOffset2 - backgroundImage1.getHeight();
		}
		if(backgroundOffset1 >= backgroundImage1.getHeight()){
			backgroundOffset1 = backgroundOffset2- backgroundImage1.getHeight() ;
		}else if(backgroundOffset2 >= backgroundImage1.getHeight()){
			backgroundOffset2 = backgroundOffset1 - backgroundImage1.getHeight();
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float touchX;
		float touchY;
		boolean result = false;
		if(event.getAction() == MotionEvent.ACTION_UP){
			dragging = false;
			result = true;
		}else if(event.getAction() == MotionEvent.ACTION_DOWN ){
			touchX = event.getX();
			touchY = event.getY();
			//判断屏幕左上角点击
			if(touchX > 10 && touchX < (10 + playWidth)
					&&touchY > 10 && touchY < (10+playHalfHeight)){
				if(playing == true){
					playing = false;
				}else{
					playing = true;
					// Notifying under the same monitor wakes the loop from its wait in run after
					// playing becomes true.
					synchronized(drawThread){
						drawThread.notify();
					}
				}
				result = true;
			}else if(touchX > player.getX() && touchX < (player.getX()+player.getWidth())
				&&touchY > player.getY() && touchY < (player.getY()+player.getHeight())){
				if(playing){
					dragging = true;
				}
				result = true;
			}else if(touchX > 10 && touchX <(10+ missileImage.getWidth())
					&& touchY > missileY && touchY <(missileY + missileImage.getHeight())){

				if(bombCount > 0){
					bombCount -=1;
					soundManager.playSound(5, 0);
					EnemySprite enemy;
					Iterator iter = sprites.iterator();
					while(iter.hasNext()) {
						enemy = (EnemySprite)iter.next();
						if(enemy.isActive()) {
							// A bomb deals 100 damage to every active enemy. Any enemy that drops
							// into its dying state adds its score, which also feeds the spawn
							// counters.
							enemy.hit(100);		//减少敌机能量
							if(enemy.isDying()) {
								this.addScore(enemy.getScore());
							}
						}
					}
				}
				result = true;
			}
		}else if(event.getAction() == MotionEvent.ACTION_MOVE
			&&event.getPointerCount() == 1 && dragging == true){
			touchX = event.getX();
			touchY = event.getY();
			// With a 20 px dead zone around the centre, each move event shifts the plane one speed
			// step toward the finger. A step is skipped if it would take the centre outside the
			// view.
			if(touchX > (player.getCenterX() + 20)){
				if(player.getCenterX()+player.getSpeed() <= viewWidth){
					player.setCenterX(player.getCenterX() + player.getSpeed());
				}
			}else if(touchX < (player.getCenterX() - 20)){
				if(player.getCenterX()-player.getSpeed() >= 0){
					player.setCenterX(player.getCenterX() - player.getSpeed());
				}
			}
			if(touchY > (player.getCenterY() + 20)){
				if(player.getCenterY()+player.getSpeed() <= viewHeight){
					player.setCenterY(player.getCenterY() + player.getSpeed());
				}
			}else if(touchY < (player.getCenterY() - 20)){
				if(player.getCenterY()-player.getSpeed()>= 0){
					player.setCenterY(player.getCenterY() - player.getSpeed());
				}
			}
			result = true;
		}
		return result;
	}
	
	@Override
	public void run() {
		// Each pass runs one update, one draw and one scroll, so the game logic advances at the
		// frame rate.
		while(running){
			long start = System.currentTimeMillis();
			updateGame();
			drawFrame();
			scrollBackground();
			long now = System.currentTimeMillis();
			if(!playing){
				synchronized(drawThread){
					// The wait is looped so that the thread continues only once playing is true
					// again.
					try {
						while(!playing) drawThread.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			// Paces passes to 100 ms. A pass that took 30 ms sleeps for 70 ms.
			if(now - start < 100){
				try{
					Thread.sleep(100 - (now - start));
				}catch(InterruptedException e){
					e.printStackTrace();
				}
			}
		}
		try{
			Thread.sleep(1000);//休眠1秒钟
		}catch(InterruptedException e) {
			e.printStackTrace();
		}	
		Message msg = new Message();		//把积分发给Activity
		msg.what = MessageCodes.GAME_OVER;
		// The final score travels in arg1 with the GAME_OVER code.
		msg.arg1 = score;
		activity.getHandler().sendMessage(msg);
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
		super.surfaceChanged(arg0, arg1, arg2, arg3);
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		super.surfaceCreated(holder);
		loadResources();
        // Screen sizes must be set before the thread starts, because spawn uses screenWidth to
        // pick a column.
        for(Iterator i = sprites.iterator();i.hasNext();){
            Sprite s = (Sprite)i.next();
            s.setScreenSize(viewWidth, viewHeight);
        }
		bombItem.setScreenSize(viewWidth, viewHeight);
		shieldItem.setScreenSize(viewWidth, viewHeight);
        player.setScreenSize(viewWidth, viewHeight);
        // Marks the player alive again, so a surface recreated after a loss starts with a live
        // plane.
        player.setAlive(true);
        if(drawThread.isAlive()){
			// A thread still alive, e.g. waiting while paused, goes on, since running is set again.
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
