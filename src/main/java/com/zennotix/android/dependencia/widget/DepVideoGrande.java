/*
 * Larger variant of DepVideo with the same data and click behavior. It only replaces init to
 * inflate a bigger layout and to skip that work in the layout editor.
 */
package com.zennotix.android.dependencia.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zennotix.android.dependencia.R;

public class DepVideoGrande extends DepVideo
{
	public DepVideoGrande(Context context)
	{
		super(context);
	}

	public DepVideoGrande(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public DepVideoGrande(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * The superclass constructors call init, so this override runs during construction. It must
	 * set mContext and wire both click targets itself, because onClick depends on them.
	 */
	@Override
	protected void init(Context context, AttributeSet attrs)
	{
		if (isInEditMode())
		{
			return;
		}

		mContext = context;
		
		inflate(context, R.layout.layout_depvideogrande, this);
		findViewById(R.id.video_img).setOnClickListener(this);
		findViewById(R.id.video_comparte).setOnClickListener(this);
	}
}
