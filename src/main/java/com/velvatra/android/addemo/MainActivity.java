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

	private SoundManager resourceLoader;
	private GameView2 gameView;
	private GameView menuView;
	private MenuView gameOverView;
	private Handler uiHandler;

	public MainActivity() {
		// Built in the constructor, so the handler runs on the main thread and exists before any
		// view is created.
		uiHandler = new MainHandler(this);
	}
	
	/**
	 * 初始化广告条
	 */
	private void initBannerAd(){		
		//初始化AdView
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		AdView adView = new AdView(this,AdSize.FIT_SCREEN);
		//设置监听器
		adView.setAdListener(new AdLogListener(this));
		addContentView(adView, lp);
	}

	public void showMenu() {
		// The menu view is reused; gameView and gameOverView are cleared so exitGame stops the
		// menu view's thread.
		if (menuView == null) {
			menuView = new GameView(this, resourceLoader);
		}
		setContentView(menuView);
		gameView = null;
		gameOverView = null;
	}

	public void showGameOver(int score) {
		if (gameOverView == null) {
			gameOverView = new MenuView(this, resourceLoader);
			gameOverView.setScore(score);
		}
		setContentView(gameOverView);
		// Clearing menuView makes the next showMenu build a fresh one.
		menuView = null;
	}

	public void exitGame() {
		//停止当前界面的绘制线程后结束Activity
		if (gameView != null) {
			// Only the first non-null view, in this order, has its thread stopped.
			gameView.setThreadFlag(false);
		} else if (menuView != null) {
			menuView.setThreadFlag(false);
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
		// When disMiss returns true the back press only closes the spot ad.
		if(!SpotManager.getInstance(this).disMiss()){
			super.onBackPressed();
		}
    } 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		resourceLoader = new SoundManager(this);
		// Sounds are loaded before any view receives the SoundManager.
		resourceLoader.loadSounds();
		// 第一个调用的View
		gameView = new GameView2(this, resourceLoader);
		setContentView(gameView);
		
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
		// Spot ad manager follows the activity's lifecycle.
		SpotManager.getInstance(this).onDestroy();
		super.onDestroy();
	}
	@Override
	protected void onStop(){
		SpotManager.getInstance(this).onStop();
		super.onStop();
	}

}
