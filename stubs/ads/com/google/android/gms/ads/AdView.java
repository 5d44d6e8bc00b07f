/*
 * Stand-in for Google's ads library (com.google.android.gms.ads), which no registry here serves:
 * a plain banner that takes an ad request and shows a placeholder. It fetches no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.LTGRAY);
		setTextColor(Color.BLACK);
	}

	public void loadAd(AdRequest request) {
		// Request ignored; the real AdView fetches one.
		setText("Ad");
	}
}
