package com.velvatra.android.addemo;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.app.view.GameView2;

import net.youmi.android.banner.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launchShowsTitleScreenWithBanner() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertEquals(2, content.getChildCount());
		assertTrue(content.getChildAt(0) instanceof GameView2);
		assertTrue(content.getChildAt(1) instanceof AdView);
	}
}
