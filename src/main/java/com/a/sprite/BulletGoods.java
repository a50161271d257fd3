/*
 * Bonus pickup that only supplies its image; Goods provides the spawning, bouncing and collision,
 * and calls loadBitmap from its constructor.
 */
package com.a.sprite;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.lf.android.plane.R;

public class BulletGoods extends Goods {
	public BulletGoods(Resources resources) {
		super(resources);
	}
	
	@Override
	protected void loadBitmap() {
		bitmap = BitmapFactory.decodeResource(resources, R.drawable.bullet_goods);
		width = bitmap.getWidth();
		height = bitmap.getHeight();
	}
}
