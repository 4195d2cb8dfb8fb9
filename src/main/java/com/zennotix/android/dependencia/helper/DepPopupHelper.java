/*
 * Shows a non-cancelable popup as soon as it is constructed, placing the caller's view in a
 * scrolling container with a scroll indicator or in a plain frame. Each map key is a view ID whose
 * click this object handles. A mapped click opens a video or a web page through the context, cast
 * to BaseActivity. Every click, the close button included, then dismisses the dialog.
 */
package com.zennotix.android.dependencia.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.zennotix.android.dependencia.BaseActivity;
import com.zennotix.android.dependencia.R;

import java.util.HashMap;
import java.util.Map;

public class DepPopupHelper implements View.OnClickListener
{
	private HashMap<Integer, String[]>	mDatos;
	private Context						mContext;
	private Dialog						mDialog;
	
	public DepPopupHelper(Context context, View contenido, boolean scroll, HashMap<Integer, String[]> datos)
	{
		mDatos = datos;
		mContext = context;
		
		mDialog = new Dialog(context, R.style.popup_theme);
		mDialog.setContentView(R.layout.layout_popup_basico);
		// Back and outside touches do not close the popup, so the close button or a mapped view is
		// the only way out.
		mDialog.setCancelable(false);
		
		mDialog.findViewById(R.id.popup_close).setOnClickListener(this);
		
		this.configureActions(contenido, scroll);
		
		mDialog.show();
	}
	
	protected void configureActions(View contenido, boolean scroll)
	{
		if (scroll)
		{
			ScrollView container = (ScrollView)mDialog.findViewById(R.id.popup_scroll);
			container.addView(contenido);
			container.setVisibility(View.VISIBLE);
			// Indicador de scroll
			mDialog.findViewById(R.id.popup_scroll_img).setVisibility(View.VISIBLE);
		}
		else
		{
			FrameLayout root = (FrameLayout)mDialog.findViewById(R.id.popup_container);
			root.addView(contenido);
		}
		
		if (mDatos != null && mDatos.size() > 0)
		{
			for (Map.Entry<Integer, String[]> elemento: mDatos.entrySet())
			{
				// This runs after the content is added, so the lookup reaches IDs inside it. Each
				// value must hold "video" plus two strings, or a web address at index 1.
				mDialog.findViewById(elemento.getKey()).setOnClickListener(this);
			}
		}
	}
	
	@Override
	public void onClick(View v)
	{	
		if (mDialog != null)
		{
			if (v.getId() != R.id.popup_close)
			{
				String[] enlace = mDatos.get(v.getId());
				
				if (enlace[0].equals("video"))
				{
					((BaseActivity)mContext).viewVideo(enlace[1], enlace[2]);
				}
				else
				{
					((BaseActivity)mContext).viewWeb(enlace[1]);
				}
			}
		}
			
		mDialog.dismiss();
	}
	
}
