/*
 * Turns messages from the game views into screen changes on the activity. START_GAME shows the
 * game, GAME_OVER shows the result with the score taken from arg1, and EXIT_GAME stops the current
 * view and finishes; other codes are ignored.
 */
package com.velvatra.android.addemo;

import android.os.Handler;
import android.os.Message;

import com.app.constants.MessageCodes;

/**
 * 消息处理
 * 
 */

class MainHandler extends Handler {
	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	final	MainActivity	activity;

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MessageCodes.START_GAME) {
			activity.showGame();
		} else if (msg.what == MessageCodes.GAME_OVER) {
			activity.showGameOver(msg.arg1);
		} else if (msg.what == MessageCodes.EXIT_GAME) {
			activity.exitGame();
		}
	}
}
