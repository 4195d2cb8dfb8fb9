/*
 * Video tile that shows a thumbnail loaded from a URL and a title. Tapping the thumbnail plays or
 * opens the video, and the share button opens a share page. setData fills the fields that onClick
 * later reads, and the context must be a BaseActivity because onClick casts it. Subclasses
 * override init to inflate a different layout.
 */
package com.zennotix.android.dependencia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennotix.android.dependencia.BaseActivity;
import com.zennotix.android.dependencia.R;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

public class DepVideo extends RelativeLayout implements View.OnClickListener
{
	protected Context mContext;
	
	protected String mVideo;
	protected String mVideoBaja;
	protected String mEnlace;
	
	/**
	 * With 0, a thumbnail tap plays through viewVideo with both video addresses; any other value
	 * opens mVideo as a web page.
	 */
	protected int mTipo = 0;

	public DepVideo(Context context)
	{
		super(context);
		
		init(context, null);
	}

	public DepVideo(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		init(context, attrs);
	}

	public DepVideo(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		init(context, attrs);
	}

	/**
	 * Called from every constructor, so an override runs during construction instead of this body.
	 */
	protected void init(Context context, AttributeSet attrs)
	{
		mContext = context;
		
		inflate(context, R.layout.layout_depvideo, this);
		findViewById(R.id.video_img).setOnClickListener(this);
		findViewById(R.id.video_comparte).setOnClickListener(this);
	}

	public void setData(String img, String video, String videoBaja, String titulo, String enlace, int tipo)
	{
		mVideo = video;
		mVideoBaja = videoBaja;
		mEnlace = enlace;
		mTipo = tipo;
		
		ImageButton videoBtn = (ImageButton) findViewById(R.id.video_img);
		// The thumbnail is fetched by UrlImageViewHelper straight into the image button that also
		// serves as the play target.
		UrlImageViewHelper.setUrlDrawable(videoBtn, img, null, null);
		
		TextView texto = (TextView) findViewById(R.id.video_titulo);
		texto.setText(titulo);
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.video_img)
		{
			if (mTipo == 0)
			{
				((BaseActivity) mContext).viewVideo(mVideo, mVideoBaja);
			}
			else
			{
				((BaseActivity) mContext).viewWeb(mVideo);
			}
		}
		else if (v.getId() == R.id.video_comparte)
		{
			String url;
			// The share page query differs only by its Servidor value, chosen by whether the video
			// address contains "vimeo". Then replace swaps the XXX marker for mVideo exactly as
			// stored.
			if (mVideo.contains("vimeo"))
			{
				url = "http://portal.example/compartir.php?Url=XXX&Video=1&Servidor=8";
			}
			else
			{
				url = "http://portal.example/compartir.php?Url=XXX&Video=1&Servidor=2";
			}
			url = url.replace("XXX", mVideo);
			
			((BaseActivity) mContext).viewWeb(url);
		}
	}
}
