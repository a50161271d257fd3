/*
 * Stand-in for the banner ad SDK, which no registry serves: an ad service is not rebuilt here.
 * A plain view that shows no ad; as there is no ad network, once attached to a window it tells
 * its listener that no ad was received.
 */
package net.youmi.android.banner;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	private AdViewListener listener;

	public AdView(Context context, AdSize size) {
		super(context);
	}

	public void setAdListener(AdViewListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (listener != null) {
			listener.onFailedToReceivedAd(this);
		}
	}
}
