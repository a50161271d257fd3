/*
 * Models the player's aircraft. It draws a two-frame sprite strip, keeps a fixed pool of four
 * bullets that are reused instead of created per shot, and tests those bullets against the enemy
 * list each frame. GameView drives it: setGameView must be called before handleCollisions, because
 * scoring and sounds go through that reference. setScreenSize places the plane at the bottom
 * centre and sets the centre coordinates that fire uses as the muzzle point. A shield flag swaps
 * the pool for double bullets, and updateShield clears the flag after fifteen seconds and rebuilds
 * the pool with normal bullets.
 */
package com.a.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.a.factory.SpriteFactory;
import com.app.view.GameView;
import com.lf.android.plane.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PlayerPlane extends Sprite{

    private Bitmap planeImage;
    private Bitmap explosionImage;
    /**
     * Holds exactly the bullets built by createBullets. A bullet counts as free when it is not
     * alive, and fire reuses free bullets.
     */
    private List bullets;			//用于存放子弹
    private long shieldStartTime;	//开始获得护盾时间
    private long currentTime;		//运行到此的时间
    private boolean shielded;		//是否有护盾
    private float centerX;
    private float centerY;
    private SpriteFactory factory;
    private GameView gameView;

    public PlayerPlane(Resources resources) {
        super(resources);
        loadImages();
        this.speed = 8;
        this.shielded = false;
        factory = new SpriteFactory();
        bullets = new ArrayList();
        createBullets();
    }

    public void loadImages(){
        planeImage = BitmapFactory.
                decodeResource(resources, R.drawable.myplane);
        explosionImage = BitmapFactory.
                decodeResource(resources,R.drawable.myplaneexplosion);
        // The image holds two frames side by side, so one frame is half the bitmap width. For
        // example, a 200 px wide image gives a width of 100.
        width = planeImage.getWidth() / 2;
        height = planeImage.getHeight();
    }

    public void setCenterX(float cx){
        centerX = cx;
        // Keeps x as the left edge for a given centre. A centre of 300 with width 100 gives x =
        // 250.
        this.x = centerX - width / 2;
    }

    @Override
    public void setScreenSize(float screenWidth,float screenHeight) {
        super.setScreenSize(screenWidth, screenHeight);

        // Starts the plane horizontally centred with its bottom on the screen's bottom edge.
        x = screenWidth/2 - width/2;
        y = screenHeight - height;
        //设置中心坐标值
        centerX = x + width/2;
        centerY = y + height/2;
    }

    public void setShieldStartTime(long shieldStartTime) {
        this.shieldStartTime = shieldStartTime;
    }


    public void drawPlane(Canvas g){
        if(alive == true){
            // Shifting the whole strip left by frame*width puts only the current frame inside the
            // clip rectangle. Frame 1 with width 100 draws the bitmap at x-100.
            int offset = (int)(frame*width);
            g.save();
            g.clipRect(x, y, x+width, y+height);
            g.drawBitmap(planeImage, x-offset, y, paint);
            g.restore();
            frame++;
            // While alive, the frame alternates 0, 1, 0, 1, which animates the engine.
            if(frame >= 2){
                frame = 0;
            }
        }else{
            int offset = (int)(frame * width);
            g.save();
            g.clipRect(x, y, x + width, y + height);
            g.drawBitmap(explosionImage, x - offset, y, paint);
            g.restore();
            frame++;
            // When dead, the frame resets to 1 instead of 0, so the explosion holds its second
            // frame after showing both once.
            if (frame >= 2) {
                frame = 1;
            }
        }
    }

    /**
     * Only live bullets are tested. Each bullet damages at most one active enemy per call because
     * of the break. The bullet is drawn whether or not it hit. Sound keys 2 to 5 are the explosion
     * effects loaded by SoundManager.
     */
    public void handleCollisions(Canvas g, List enemies) {
        EnemySprite enemy;
        Bullet bullet;
        Iterator bulletIter = bullets.iterator();
        while (bulletIter.hasNext()) {
            bullet = (Bullet) bulletIter.next();
            if (!bullet.isAlive()) {
                continue;
            }
            Iterator enemyIter = enemies.iterator();
            while (enemyIter.hasNext()) {
                enemy = (EnemySprite) enemyIter.next();
                if (enemy.isActive() && bullet.collidesWith(enemy)) {
                    enemy.hit(bullet.getPower());
                    // Score and sound happen only on the hit that leaves the enemy dying, so later
                    // hits during its explosion add nothing.
                    if (enemy.isDying() == true) {
                        gameView.addScore(enemy.getScore());
                        if (enemy instanceof SmallEnemy) {
                            gameView.playSound(2);
                        } else if (enemy instanceof MiddlePlane) {
                            gameView.playSound(3);
                        } else if (enemy instanceof LargePlane) {
                            gameView.playSound(4);
                        } else {
                            gameView.playSound(5);
                        }
                    }
                    break;
                }
            }
            bullet.draw(g);
        }
    }

    public void setGameView(GameView gameView) {
        this.gameView = gameView;
    }

    public void setCenterY(float cy) {
        centerY = cy;
        this.y = centerY - height/2;
    }

    public void setShielded(boolean shielded) {
        this.shielded = shielded;
    }

    /**
     * Launches the first non-alive bullet from the plane's centre with level 0. If all four
     * bullets are in flight, the call does nothing.
     */
    public void fire() {
        Bullet bullet;
        for(int i=0;i<bullets.size();i++){
            bullet = (Bullet)bullets.get(i);
            if(bullet.isAlive() == false){
                bullet.spawn(0,centerX,centerY);
                break;
            }
        }
    }

    public void createBullets(){

        // Clearing drops every current bullet, including any in flight, before the new pool of
        // four is added.
        bullets.clear();

        if(shielded == true){
            for(int i = 0; i < 4; i++){
                bullets.add(factory.createDoubleBullet(resources));
            }
        }else{
            for(int i = 0; i < 4; i++){
                bullets.add(factory.createPlayerBullet(resources));
            }
        }
    }


    public void updateShield(){
        if(this.shielded == true){
            currentTime = System.currentTimeMillis();
            // The shield lasts 15 * 1000 ms. It is measured from shieldStartTime, which GameView
            // resets on each pickup.
            if((currentTime - shieldStartTime) > 15 * 1000){//15秒护盾后消失
                this.shielded = false;
                this.shieldStartTime = 0;
                this.currentTime = 0;
                // Rebuilds the pool after the flag is cleared, so the new bullets are normal ones.
                this.createBullets();
            }
        }
    }

    @Override
    public void release(){
        Bullet bullet;
        Iterator iter = bullets.iterator();
        while(iter.hasNext()){
            bullet = (Bullet)iter.next();
            bullet.release();
        }

        if(planeImage.isRecycled() == false){
            planeImage.recycle();
        }
        if(explosionImage.isRecycled() == false){
            explosionImage.recycle();
        }
    }

    public float getCenterY() {
        return centerY;
    }

    public boolean isShielded() {
        return shielded;
    }

    public float getCenterX() {
        return centerX;
    }
}
