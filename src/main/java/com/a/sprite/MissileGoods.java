package com.a.sprite;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.lf.android.plane.R;

public class MissileGoods extends Goods {
	public MissileGoods(Resources resources) {
		super(resources);
	}

	@Override
	protected void loadBitmap() {
		// Called from the Goods constructor. The whole image is a single frame.
		bitmap = BitmapFactory.decodeResource(resources, R.drawable.missile_goods);
		width = bitmap.getWidth();
		height = bitmap.getHeight();
	}
}
