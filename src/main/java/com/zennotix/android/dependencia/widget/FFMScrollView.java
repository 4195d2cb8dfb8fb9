/*
 * ScrollView that passes each scroll change on to one optional listener, together with itself and
 * the new and old offsets. Setting a listener replaces the previous one, and null turns the
 * reports off.
 */
package com.zennotix.android.dependencia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.zennotix.android.dependencia.listener.ScrollViewListener;

/**
 * ScrollView that reports each scroll change to its ScrollViewListener.
 */
public class FFMScrollView extends ScrollView {
	private ScrollViewListener mListener = null;

	public FFMScrollView(Context context) {
		super(context);
	}

	public FFMScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ScrollViewListener listener) {
		mListener = listener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		// The base class handles the change before the listener is told about it.
		super.onScrollChanged(x, y, oldx, oldy);
		if (mListener != null) {
			mListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}
}
