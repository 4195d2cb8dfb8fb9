package com.zennotix.android.dependencia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out as full-size pages, one below the other, and shows one page at a time.
 */
public class VerticalPager extends ViewGroup {
	private int mCurrentPage = 0;

	public VerticalPager(Context context) {
		super(context);
	}

	public VerticalPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(0, i * height, r - l, (i + 1) * height);
		}
		scrollTo(0, mCurrentPage * height);
	}

	/**
	 * Scrolls to page n, counted from 0 at the top.
	 */
	public void snapToPage(int page) {
		mCurrentPage = page;
		scrollTo(0, page * getHeight());
	}
}
