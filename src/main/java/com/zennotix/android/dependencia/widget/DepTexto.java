/*
 * TextView that applies a font from the app assets. The font is loaded once and cached in a static
 * field shared by every instance.
 */
package com.zennotix.android.dependencia.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class DepTexto extends TextView
{
	public static Typeface m_typeFace = null;

	public DepTexto(Context context)
	{
		super(context);
		
		loadTypeFace(context);
	}

	public DepTexto(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		loadTypeFace(context);
	}
	
	public DepTexto(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		loadTypeFace(context);
	}

	protected Typeface createTypeFace(Context context)
	{
		// The first call creates the typeface from the asset file, and every later call from any
		// instance returns the same object instead of reloading it.
		if (m_typeFace == null)
		{
			m_typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/Dosis-Medium.ttf");
		}
	
		return m_typeFace;
	}
	
	protected void loadTypeFace(Context context)
	{
		// In the layout editor the font is not applied.
		if (isInEditMode())
		{
			return;
		}

		setTypeface(createTypeFace(context));
	}
}
