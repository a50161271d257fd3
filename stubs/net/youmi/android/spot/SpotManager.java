/*
 * Stand-in for the spot (interstitial) ad SDK, which no registry serves: an ad service is not
 * rebuilt here. It does no network work and never shows a spot ad.
 */
package net.youmi.android.spot;

import android.content.Context;

public class SpotManager {

	public static final int ANIM_ADVANCE = 1;

	private static SpotManager instance;

	public static synchronized SpotManager getInstance(Context context) {
		if (instance == null) {
			instance = new SpotManager();
		}
		return instance;
	}

	public void loadSpotAds() {
	}

	public void setAnimationType(int type) {
	}

	public void setSpotOrientation(int orientation) {
	}

	/** Closes a showing spot ad; none is ever shown here, so there is nothing to close. */
	public boolean disMiss() {
		return false;
	}

	public void onStop() {
	}

	public void onDestroy() {
	}
}
