/*
 * News item view that shows a title from NoticiaData. When its read button is tapped, it asks the
 * hosting BaseActivity to open a web page whose query carries the item's url value.
 */
package com.zennotix.android.dependencia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennotix.android.dependencia.BaseActivity;
import com.zennotix.android.dependencia.R;
import com.zennotix.android.dependencia.data.NoticiaData;

public class DepNoticias extends RelativeLayout implements View.OnClickListener
{
	private Context mContext;
	
	private String mEnlace;

	public DepNoticias(Context context)
	{
		super(context);
		
		init(context, null);
	}

	public DepNoticias(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		init(context, attrs);
	}

	public DepNoticias(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		init(context, attrs);
	}

	/**
	 * The context is kept for onClick, which casts it to BaseActivity, so this view must live in
	 * such an activity.
	 */
	private void init(Context context, AttributeSet attrs)
	{
		mContext = context;
		
		inflate(context, R.layout.layout_depnoticia, this);
		findViewById(R.id.noticia_leer).setOnClickListener(this);
	}

	/**
	 * Only the url and titulo fields are used; url is stored for later, so setData must run before
	 * a tap for the link to carry an id.
	 */
	public void setData(NoticiaData data)
	{
		mEnlace = data.url;
		
		TextView textview = (TextView) findViewById(R.id.noticia_texto);
		textview.setText(data.titulo);
	}

	@Override
	public void onClick(View v)
	{
		// The page address is fixed text with mEnlace appended as the Id_contenido value.
		if (v.getId() == R.id.noticia_leer)
		{
			((BaseActivity) mContext).viewWeb("http://portal.example/app/ampliarNoticia.php?Id_contenido=" + mEnlace);
		}
	}
}
