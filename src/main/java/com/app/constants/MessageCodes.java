package com.app.constants;

/**
 * Codes shared by the screens: message what values for MainHandler, the pickup directions of
 * Goods.update and the boss's sweep states.
 */
public class MessageCodes {

	public static final int START_GAME = 1;
	public static final int GAME_OVER = 2;
	public static final int EXIT_GAME = 3;

	public static final int DIRECTION_UP_LEFT = 1;
	public static final int DIRECTION_UP_RIGHT = 2;
	public static final int DIRECTION_DOWN_LEFT = 3;
	public static final int DIRECTION_DOWN_RIGHT = 4;

	public static final int MOVE_LEFT = 1;
	public static final int MOVE_RIGHT = 2;
}
