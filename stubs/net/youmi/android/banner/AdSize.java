/*
 * Stand-in for the banner ad SDK, which no registry serves: an ad service is not rebuilt here.
 * Only the member that MainActivity uses.
 */
package net.youmi.android.banner;

public class AdSize {

	public static final AdSize FIT_SCREEN = new AdSize();
}
