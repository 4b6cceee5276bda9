// Stand-in for the ad service's banner view: it takes its place in the layouts and loads no ad.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	/**
	 * Only the layout-inflation constructor exists, unlike the real view.
	 */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
