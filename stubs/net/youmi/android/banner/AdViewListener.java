/*
 * Stand-in for the banner ad SDK, which no registry serves: an ad service is not rebuilt here.
 * The banner's events, as AdLogListener receives them.
 */
package net.youmi.android.banner;

public interface AdViewListener {

	void onReceivedAd(AdView view);

	void onSwitchedAd(AdView view);

	void onFailedToReceivedAd(AdView view);
}
