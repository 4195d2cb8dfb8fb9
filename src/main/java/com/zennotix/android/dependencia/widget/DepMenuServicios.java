/*
 * Menu view with a main button and four option buttons. Every tap is reported to the listener by
 * its index in mBtns, where 0 is the main button and 1 to 4 are the options. select highlights an
 * option using a zero-based option position, which is one less than its click index.
 */
package com.zennotix.android.dependencia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zennotix.android.dependencia.R;
import com.zennotix.android.dependencia.listener.IOnSubMenuBloqueClickListener;

public class DepMenuServicios extends RelativeLayout implements View.OnClickListener
{
	/**
	 * Five ids but only four "on" drawables: drawable pos belongs to button pos+1, and the main
	 * button has no "on" state.
	 */
	private int[] mBtns =
	{
		R.id.btn_bloque_ppal,
		R.id.btn_bloque1,
		R.id.btn_bloque2,
		R.id.btn_bloque3,
		R.id.btn_bloque4
	};
	private int[] mBtnsOn =
	{
		R.drawable.servicios_op1_mini_on,
		R.drawable.servicios_op2_mini_on,
		R.drawable.servicios_op3_mini_on,
		R.drawable.servicios_op4_mini_on
	};
	
	private IOnSubMenuBloqueClickListener mListener;

	public DepMenuServicios(Context context)
	{
		super(context);
		
		init(context, null);
	}

	public DepMenuServicios(Context context, AttributeSet attrs)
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

		inflate(context, R.layout.layout_depmenuservicios, this);
		for (int i = 0; i < mBtns.length; i++)
		{
			findViewById(mBtns[i]).setOnClickListener(this);
		}
	}

	public void setListener(IOnSubMenuBloqueClickListener listener)
	{
		mListener = listener;
	}
	
	public void select(int pos)
	{
		// Valid pos is 0..3; for example, select(2) draws btn_bloque3 with servicios_op3_mini_on.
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
		// The position in mBtns is passed on unchanged, so option taps report 1..4.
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
