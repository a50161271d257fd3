/*
 * Checks the activity's launch: a full-screen window holding the title view, a GameView2, above a
 * banner ad view. It also checks that back finishes the activity when no spot ad is open, and that
 * the banner's events are written to the log.
 */
package com.velvatra.android.addemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.view.WindowManager;

import com.app.view.GameView2;

import net.youmi.android.banner.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * JUnit makes a new test object for each test, so each test gets its own launched activity.
	 */
	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	@Test
	public void launchShowsTitleScreenWithBanner() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertEquals(2, content.getChildCount());
		assertTrue(content.getChildAt(0) instanceof GameView2);
		assertTrue(content.getChildAt(1) instanceof AdView);
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
	}

	@Test
	public void backFinishesWhenNoSpotAdShows() {
		// disMiss reports no spot ad to close, so back finishes the activity.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void bannerEventsAreLogged() {
		// The first log entry comes from setup: once attached, the banner reports that no ad was
		// received. The listener's two calls then log one line each, in order.
		assertEquals("请求广告失败", ShadowLog.getLogsForTag("YoumiAdDemo").get(0).msg);
		ViewGroup content = activity.findViewById(android.R.id.content);
		AdView banner = (AdView) content.getChildAt(1);
		AdLogListener listener = new AdLogListener(activity);
		listener.onReceivedAd(banner);
		listener.onSwitchedAd(banner);
		assertEquals("请求广告成功", ShadowLog.getLogsForTag("YoumiAdDemo").get(1).msg);
		assertEquals("广告条切换", ShadowLog.getLogsForTag("YoumiAdDemo").get(2).msg);
	}
}
