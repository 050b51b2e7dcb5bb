// Stand-in for the banner view of the legacy ad service, whose SDK no registry serves.
// It only lets the layouts inflate it and DrawTools call loadAd: it shows no ad.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AdView extends LinearLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
