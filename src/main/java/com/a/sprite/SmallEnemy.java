/*
 * An enemy with one life point, worth 100 points, drawn from a strip of three rows. The normal
 * image is row 0, and the explosion steps through rows 0 to 2 while dying. spawn places it above
 * the screen at a random column. A static counter shared by all instances staggers the starting
 * heights so pooled enemies do not overlap. draw both renders and moves the enemy through update,
 * and marks it dead when the explosion ends.
 */
package com.a.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.lf.android.plane.R;

import java.util.Random;

public class SmallEnemy extends EnemySprite{

    private Bitmap image;
    /**
     * Shared across every SmallEnemy. It cycles from 0 to poolSize-1 across successive spawns.
     */
    private static int spawnIndex = 0;
    public static int poolSize = 8;

    public SmallEnemy(Resources resources){
        super(resources);
        this.score = 100;
    }

    @Override
    public void loadBitmap(){
        image = BitmapFactory.
                decodeResource(resources, R.drawable.small);
        width = image.getWidth();
        // Each row of the three-row strip is one frame in height.
        height = image.getHeight()/3;
    }

    @Override
    public void spawn(int level, float x, float y) {
        this.alive = true;
        this.maxLife = 1;
        this.life = maxLife;

        Random rand = new Random();
        // A random 0 to 7 plus 8 per level. Level 2 gives a speed between 16 and 23.
        this.speed = rand.nextInt(8) + 8*level;
        // Random.nextInt needs a positive bound, so the screen must be wider than the sprite or
        // this throws.
        this.x = rand.nextInt((int)(screenWidth - width));
        // Spawn index 0 starts one height above the top, index 1 starts three heights above, and
        // index 2 starts five heights above.
        this.y = -(height*(spawnIndex*2+1));

        spawnIndex++;
        if(spawnIndex >= poolSize){
            spawnIndex = 0;
        }
    }

    @Override
    public void draw(Canvas g){
        if(alive == true){
            if(dying == false){
                if(visible == true){
                    g.save();		//存画布
                    g.clipRect(x, y, x+width, y+height);	//裁剪画布
                    g.drawBitmap(image, x, y, paint);		//绘制位图
                    g.restore();	//恢复画布
                }
                update();		//更新坐标
            }else{
                // The dying frames 0, 1 and 2 move the strip up by one row each. After the third
                // frame the enemy becomes not alive and can be respawned.
                int offset = (int)(frame * height);
                g.save();
                g.clipRect(x, y, x + width, y + height);
                g.drawBitmap(image, x, y - offset, paint);
                g.restore();
                frame++;
                if(frame >= 3){
                    frame = 0;
                    dying = false;
                    this.alive = false;
                }
            }
        }
    }

    @Override
    public void release(){
        if(image.isRecycled() == false){
            image.recycle();
        }
    }


}
