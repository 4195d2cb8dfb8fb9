/*
 * Callback that receives an FFMScrollView's new and previous scroll offsets on each change.
 */
package com.zennotix.android.dependencia.listener;

import com.zennotix.android.dependencia.widget.FFMScrollView;

public interface ScrollViewListener {
	void onScrollChanged(FFMScrollView scrollView, int x, int y, int oldx, int oldy); 
}
