/*
 * Menu view with a main button and two option buttons. Taps go to the listener by index in mBtns
 * (0 for main, 1 or 2 for the options), while select takes a zero-based option position and draws
 * that option's "on" background.
 */
package com.zennotix.android.dependencia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zennotix.android.dependencia.R;
import com.zennotix.android.dependencia.listener.IOnSubMenuBloqueClickListener;

public class DepMenuTramitacion extends RelativeLayout implements View.OnClickListener
{
	/**
	 * Three ids but two "on" drawables: drawable pos belongs to button pos+1.
	 */
	private int[] mBtns =
	{
		R.id.btn_bloque_ppal,
		R.id.btn_bloque1,
		R.id.btn_bloque2
	};
	private int[] mBtnsOn =
	{
		R.drawable.tramitacion_op1_mini_on,
		R.drawable.tramitacion_op2_mini_on
	};
	
	private IOnSubMenuBloqueClickListener mListener;

	public DepMenuTramitacion(Context context)
	{
		super(context);
		
		init(context, null);
	}

	public DepMenuTramitacion(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs)
	{
		if (isInEditMode())
		{
			return;
		}

		inflate(context, R.layout.layout_depmenutramitacion, this);
		for (int id : mBtns)
		{
			findViewById(id).setOnClickListener(this);
		}
	}

	public void setListener(IOnSubMenuBloqueClickListener listener)
	{
		mListener = listener;
	}
	
	public void select(int pos)
	{
		// Valid pos is 0..1; select(1) draws btn_bloque2 with tramitacion_op2_mini_on.
		if (pos < 0 || pos >= mBtns.length - 1)
		{
			return;
		}
		
		Button btnNew = (Button) findViewById(mBtns[pos + 1]);
		btnNew.setBackgroundResource(mBtnsOn[pos]);
	}

	@Override
	public void onClick(View v)
	{
		// The reported index is one higher than the matching select position.
		for (int i = 0; i < mBtns.length; i++)
		{
			if (v.getId() == mBtns[i])
			{
				if (mListener != null)
				{
					mListener.submenuBloqueClick(i);
				}
				
				return;
			}
		}
	}
}
