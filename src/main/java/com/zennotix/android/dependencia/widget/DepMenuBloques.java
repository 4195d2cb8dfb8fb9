/*
 * Compound menu view with two panels: a row of four block buttons and a panel of eight advice
 * sub-buttons, swapped by sliding animations. Block clicks are forwarded to the listener by index.
 * Advice clicks move the highlighted "on" background and report the new index through
 * menuSubBloqueClick. closeBloques slides the block panel out and then calls openConsejos, and
 * closeConsejos does the reverse through openBloques, so each close chains into the other panel's
 * open. mLastConsejo holds the highlighted advice index and is shared by the click handler and
 * every panel transition.
 */
package com.zennotix.android.dependencia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zennotix.android.dependencia.R;
import com.zennotix.android.dependencia.listener.IOnMenuBloqueClickListener;

public class DepMenuBloques extends RelativeLayout implements View.OnClickListener
{
	private Context mContext;
	
	/**
	 * mBtns and mBtnsOn are parallel arrays: index i pairs a block button id with its "on"
	 * drawable, and that same i is what the listener receives.
	 */
	private int[] mBtns = { R.id.btn_bloque1, R.id.btn_bloque2, R.id.btn_bloque3, R.id.btn_bloque4 };
	private int[] mBtnsOn = { R.drawable.bloque1_on, R.drawable.bloque2_on, R.drawable.bloque3_on, R.drawable.bloque4_on };
	/**
	 * The advice ids and the on/off drawable arrays below all have eight entries, and
	 * selectConsejo and deselectConsejo index all three with the same position.
	 */
	private int[] mBtnsConsejos =
	{
		R.id.btn_bloque_consejos_1,
		R.id.btn_bloque_consejos_2,
		R.id.btn_bloque_consejos_3,
		R.id.btn_bloque_consejos_4,
		R.id.btn_bloque_consejos_5,
		R.id.btn_bloque_consejos_6,
		R.id.btn_bloque_consejos_7,
		R.id.btn_bloque_consejos_8
	};
	private int[] mBtnsConsejosOn =
	{
		R.drawable.consejos_miniop_on_01,
		R.drawable.consejos_miniop_on_02,
		R.drawable.consejos_miniop_on_03,
		R.drawable.consejos_miniop_on_04,
		R.drawable.consejos_miniop_on_05,
		R.drawable.consejos_miniop_on_06,
		R.drawable.consejos_miniop_on_07,
		R.drawable.consejos_miniop_on_08
	};
	private int[] mBtnsConsejosOff =
	{
		R.drawable.consejos_miniop_off_01,
		R.drawable.consejos_miniop_off_02,
		R.drawable.consejos_miniop_off_03,
		R.drawable.consejos_miniop_off_04,
		R.drawable.consejos_miniop_off_05,
		R.drawable.consejos_miniop_off_06,
		R.drawable.consejos_miniop_off_07,
		R.drawable.consejos_miniop_off_08
	};
	
	private IOnMenuBloqueClickListener mListener;
	private View mMenuBloques;
	private View mMenuConsejos;
	/**
	 * Index of the advice button currently drawn as "on"; it starts at -1 before any advice button
	 * has been selected.
	 */
	private int mLastConsejo = -1;

	public DepMenuBloques(Context context)
	{
		super(context);
		
		init(context, null);
	}

	public DepMenuBloques(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs)
	{
		// In the layout editor nothing is inflated, so the child and panel fields stay null.
		if (isInEditMode())
		{
			return;
		}

		mContext = context;
		// Inflating into this view is what lets findViewById below find the children. Only the
		// block buttons get click handling here; the advice buttons are wired later, in select(0).
		inflate(context, R.layout.layout_depmenubloques, this);
		for (int id : mBtns)
		{
			findViewById(id).setOnClickListener(this);
		}
		mMenuBloques = findViewById(R.id.menubloques_default);
		mMenuConsejos = findViewById(R.id.menubloques_consejos);
	}

	
	
	public void setListener(IOnMenuBloqueClickListener listener)
	{
		mListener = listener;
	}
	
	/**
	 * Draws the block button at pos as "on" and silently ignores any pos outside 0..3. Selecting
	 * block 0 also registers the eight advice buttons, so they react to taps only after select(0)
	 * has run.
	 */
	public void select(int pos)
	{
		if (pos < 0 || pos >= mBtns.length)
		{
			return;
		}
		
		Button btnNew = (Button) findViewById(mBtns[pos]);
		btnNew.setBackgroundResource(mBtnsOn[pos]);
		
		if (pos == 0)
		{
			for (int id : mBtnsConsejos)
			{
				findViewById(id).setOnClickListener(this);
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		for (int i = 0; i < mBtns.length; i++)
		{
			if (v.getId() == mBtns[i])
			{
				if (mListener != null)
				{
					mListener.menuBloqueClick(i);
				}
				
				return;
			}
		}
		for (int i = 0; i < mBtnsConsejos.length; i++)
		{
			if (v.getId() == mBtnsConsejos[i])
			{
				if (mListener != null)
				{
					// Tapping the already highlighted advice button does nothing. Otherwise the
					// old one is turned off, the new one on, and the listener is told. For
					// example, with mLastConsejo 2, a tap on index 5 draws button 2 off, button 5
					// on, and calls menuSubBloqueClick(5). With no listener set, the highlight
					// does not change.
					if (i != mLastConsejo)
					{
						deselectConsejo(mLastConsejo);
						mLastConsejo = i;
						selectConsejo(mLastConsejo);
					}
				}
				
				return;
			}
		}
	}
	
	private void selectConsejo(int pos)
	{
		// The index is stored here as well, so the field stays current when this is called
		// directly.
		mLastConsejo = pos;
		Button button = (Button) findViewById(mBtnsConsejos[pos]);
		button.setBackgroundResource(mBtnsConsejosOn[pos]);
		
		mListener.menuSubBloqueClick(pos);
	}

	private void deselectConsejo(int pos) 
	{
		Button button = (Button) findViewById(mBtnsConsejos[pos]);
		button.setBackgroundResource(mBtnsConsejosOff[pos]);
	}

	/**
	 * Turns off the highlighted advice button, shows the block panel sliding in with
	 * anim_menuright, and reports -1 to the listener when the animation starts.
	 */
	public void openBloques()
	{
		deselectConsejo(mLastConsejo);
		
		mMenuBloques.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_menuright);
		animation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
				mListener.menuSubBloqueClick(-1);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) { }
			
			@Override
			public void onAnimationEnd(Animation animation) { }
		});
		mMenuBloques.startAnimation(animation);
	}

	/**
	 * Stores selected and draws that advice button "on" without turning any other one off.
	 * selected must be 0..7 to index the arrays. The block panel then slides out with
	 * anim_menuleft.
	 */
	public void closeBloques(int selected)
	{
		mLastConsejo = selected;
		Button button = (Button) findViewById(mBtnsConsejos[selected]);
		button.setBackgroundResource(mBtnsConsejosOn[selected]);
		
		Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_menuleft);
		animation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation) { }
			
			@Override
			public void onAnimationRepeat(Animation animation) { }
			
			@Override
			public void onAnimationEnd(Animation animation)
			{
				// The panel is hidden only at the end so it stays visible during the slide. The
				// advice panel then opens.
				mMenuBloques.setVisibility(View.GONE);
				
				DepMenuBloques.this.openConsejos();
			}
		});
		mMenuBloques.startAnimation(animation);
	}

	/**
	 * Shows the advice panel sliding in and reports the current mLastConsejo to the listener when
	 * the animation starts.
	 */
	public void openConsejos() 
	{
		mMenuConsejos.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_menuright);
		animation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
				mListener.menuSubBloqueClick(mLastConsejo);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) { }
			
			@Override
			public void onAnimationEnd(Animation animation) { }
		});
		mMenuConsejos.startAnimation(animation);
	}

	/**
	 * Slides the advice panel out, hides it at the end, then reopens the block panel, which turns
	 * off the highlight and reports -1.
	 */
	public void closeConsejos()
	{
		Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_menuleft);
		animation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation) { }
			
			@Override
			public void onAnimationRepeat(Animation animation) { }
			
			@Override
			public void onAnimationEnd(Animation animation)
			{
				mMenuConsejos.setVisibility(View.GONE);
				
				DepMenuBloques.this.openBloques();
			}
		});
		mMenuConsejos.startAnimation(animation);
	}
}
