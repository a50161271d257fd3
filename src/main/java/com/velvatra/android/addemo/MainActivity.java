/*
 * Hosts the game's screens in turn: a title view first, then the game view and a game-over view.
 * MainHandler switches between them on messages posted by the views. The activity also layers a
 * banner ad at the bottom right and loads interstitial ads. It passes back presses and stop and
 * destroy lifecycle events to the interstitial manager.
 */
package com.velvatra.android.addemo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout.LayoutParams;

import com.app.sound.SoundManager;
import com.app.view.GameView;
import com.app.view.GameView2;
import com.app.view.MenuView;

import net.youmi.android.banner.AdSize;
import net.youmi.android.banner.AdView;
import net.youmi.android.spot.SpotManager;

/**
 * 游戏界面
 * 
 */
public class MainActivity extends Activity {

	private SoundManager soundManager;
	private GameView2 titleView;
	private GameView gameView;
	private MenuView gameOverView;
	private Handler uiHandler;

	public MainActivity() {
		// The handler is built with the activity so views can post screen changes through
		// getHandler from the start.
		uiHandler = new MainHandler(this);
	}
	
	/**
	 * 初始化广告条
	 */
	private void initBannerAd(){		
		//初始化AdView
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// addContentView layers the banner over the current content view instead of replacing it.
		lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		AdView adView = new AdView(this,AdSize.FIT_SCREEN);
		//设置监听器
		adView.setAdListener(new AdLogListener(this));
		addContentView(adView, lp);
	}

	public void showGame() {
		// The game view is reused; titleView and gameOverView are cleared so exitGame stops the
		// game view's thread.
		if (gameView == null) {
			gameView = new GameView(this, soundManager);
		}
		setContentView(gameView);
		titleView = null;
		gameOverView = null;
	}

	public void showGameOver(int score) {
		// The score is applied only when the view is first built; an existing game-over view is
		// shown as it is.
		if (gameOverView == null) {
			gameOverView = new MenuView(this, soundManager);
			gameOverView.setScore(score);
		}
		setContentView(gameOverView);
		// Clearing gameView makes the next showGame build a fresh one.
		gameView = null;
	}

	public void exitGame() {
		//停止当前界面的绘制线程后结束Activity
		if (titleView != null) {
			titleView.setThreadFlag(false);
		} else if (gameView != null) {
			gameView.setThreadFlag(false);
		} else if (gameOverView != null) {
			gameOverView.setThreadFlag(false);
		}
		this.finish();
	}

	public Handler getHandler() {
		return uiHandler;
	}
	
	/**
	 * 关闭广告
	 */
	@Override
	public void onBackPressed() {
		// The default back behaviour runs only when the ad manager's dismiss call returns false.
		if(!SpotManager.getInstance(this).disMiss()){
			super.onBackPressed();
		}
    } 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		soundManager = new SoundManager(this);
		// Sounds are loaded before any view is built, because every view receives this sound
		// manager.
		soundManager.loadSounds();
		// 第一个调用的View
		titleView = new GameView2(this, soundManager);
		setContentView(titleView);
		
		// 插屏广告
		SpotManager.getInstance(this).loadSpotAds();
		// 设置动画
		SpotManager.getInstance(this).setAnimationType(SpotManager.ANIM_ADVANCE);
		SpotManager.getInstance(this).setSpotOrientation(0);
		// 初始化广告条
		initBannerAd();

	}
	
	
	@Override
	protected void onDestroy(){
		SpotManager.getInstance(this).onDestroy();
		super.onDestroy();
	}
	@Override
	protected void onStop(){
		SpotManager.getInstance(this).onStop();
		super.onStop();
	}

}
