/*
 * Animates a view's layout height in a straight line from a captured start height to a target
 * height, rewriting its layout params and requesting layout on each frame.
 */
package com.lorrezo.android.ui.compose;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class HeightAnimation extends Animation {
	private View view;
	private int targetHeight;
	
	private int startHeight;

	private void captureStartHeight(View view) {
		startHeight = view.getHeight();
	}
	
	@Override
	protected void applyTransformation(float deltaHeight, Transformation t) {
		// The first argument is the interpolated time fraction; e.g. start 100, target 300 and
		// fraction 0.5 give 100 + (int)(200 × 0.5) = 200.
		view.getLayoutParams().height = startHeight + (int)((targetHeight - startHeight) * deltaHeight);
		view.requestLayout();
	}

	public View getView() {
		return view;
	}

	/**
	 * The start height is captured again here if a view is already set, so calling this after
	 * layout changes starts from the view's current height.
	 */
	public void setTargetHeight(int targetHeight) {
		this.targetHeight = targetHeight;
		
		if(view != null) {
			captureStartHeight(view);
		}
	}

	public void setView(View view) {
		this.view = view;
		captureStartHeight(view);
	}
}
