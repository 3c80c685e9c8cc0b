/*
 * Takes motion events, passes recognised gestures to a set listener, and reports whether scaling
 * is in progress.
 */
package com.bellarex.gongan.util.others.gestures;

import android.view.MotionEvent;

public interface GestureDetector {
	public boolean onTouchEvent(MotionEvent ev);
	public void setOnGestureListener(OnGestureListener onGestureListener);
	public boolean isScaling();
}
