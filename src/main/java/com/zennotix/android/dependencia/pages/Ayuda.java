/*
 * Fragment showing one video button whose image comes from a ContentsItem thumbnail, with a
 * bundled drawable used until data exists. The item arrives either through the factory before the
 * view is created or later through onDataLoaded, and both paths end in init, which needs mView
 * already inflated. Tapping the button asks the hosting BaseActivity to play the item's two
 * multimedia paths.
 */
package com.zennotix.android.dependencia.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.zennotix.android.dependencia.BaseActivity;
import com.zennotix.android.dependencia.BetterFragment;
import com.zennotix.android.dependencia.R;
import com.zennotix.android.dependencia.data.ContentsItem;
import com.zennotix.android.dependencia.data.DependenciaContent;
import com.zennotix.android.dependencia.listener.IOnDataLoadedListener;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

public class Ayuda extends BetterFragment implements View.OnClickListener, IOnDataLoadedListener {
	private ContentsItem mData;
	private View mView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across view recreations, so the listener and image are simply
		// reapplied to it.
		if (mView == null)
			mView = inflater.inflate(R.layout.layout_ayuda, container, false);
		
		mView.findViewById(R.id.ayuda_video).setOnClickListener(this);
		
		init();
		
		return mView;
	}

	@Override
	public void onClick(View view) {
		// Clicks that come before any item has loaded are ignored.
		if (view.getId() == R.id.ayuda_video && mData != null) {
			((BaseActivity)getActivity()).viewVideo(mData.getMultimediapath(), mData.getMultimediapath2());
		}
	}
	
	public void init(){
		ImageButton btn = (ImageButton)mView.findViewById(R.id.ayuda_video);

		// With no item yet, a null URL is passed alongside the bundled fallback drawable.
		UrlImageViewHelper.setUrlDrawable(btn, mData != null ? mData.getMultimediathumb() : null, R.drawable.ayuda_video);
	}
	
	
	@Override
	public void onDataLoaded(DependenciaContent data) {
		// A payload without this page's data leaves the current item and image unchanged; init
		// here reads mView, so the view must already exist.
		if (data != null && data.getAyudaData() != null) {
			mData = data.getAyudaData();
			init();
		}
	}
	
	public static Ayuda getNewAyuda(ContentsItem data){
		Ayuda ayuda = new Ayuda();
		ayuda.mData = data;
		return ayuda;
	}
}
