/*
 * Holds the position, size, screen size, speed, animation frame and alive flag that every sprite
 * shares, plus a Paint and Resources for drawing. Subclasses override spawn, update and
 * collidesWith. The base collidesWith reports a collision with anything, and release must free
 * whatever a subclass decoded.
 */
package com.a.sprite;

import android.content.res.Resources;
import android.graphics.Paint;

public abstract class Sprite {
    protected float x;
    protected float y;
    protected float width;
    protected float height;
    protected float screenWidth;
    protected float screenHeight;
    protected int speed;
    /**
     * Index of the animation row; subclasses multiply it by height to offset into their sprite
     * sheet.
     */
    protected int frame;
    protected boolean alive;
    protected Paint paint;
    protected Resources resources;

    public Sprite(Resources resources) {
	this.resources = resources;
	this.paint = new Paint();
    }

    public void setScreenSize(float width, float height) {
	this.screenWidth = width;
	this.screenHeight = height;
    }

    public void spawn(int layer, float x, float y) {
    };

    public void setAlive(boolean alive) {
	this.alive = alive;
    }

    public boolean collidesWith(Sprite sprite) {
	return true;
    };

    public abstract void release();

    public void update() {
    };

    public int getSpeed() {
	return speed;
    }

    public float getX() {
	return x;
    }

    public float getY() {
	return y;
    }

    public float getWidth() {
	return width;
    }

    public float getHeight() {
	return height;
    }

    public boolean isAlive() {
	return alive;
    };
}
