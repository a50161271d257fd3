/*
 * Logs each banner ad outcome (ad received, ad switched, request failed) under one log tag; it
 * serves as the listener on the banner view the main activity builds.
 */
package com.velvatra.android.addemo;

import android.util.Log;

import net.youmi.android.banner.AdView;
import net.youmi.android.banner.AdViewListener;

/**
 * 广告条监听器
 *
 */
class AdLogListener implements AdViewListener {

	AdLogListener(MainActivity activity){
		this.activity = activity;
	}
	
	final		MainActivity activity;
	
	@Override
	public void onReceivedAd(AdView view) {
		Log.i( "YoumiAdDemo","请求广告成功");
	}

	@Override
	public void onSwitchedAd(AdView view) {
		Log.i( "YoumiAdDemo","广告条切换");
	}
	
	@Override
	public void onFailedToReceivedAd(AdView view) {
		Log.i( "YoumiAdDemo","请求广告失败");
	}
	
}
