/*
 * Fragment with four main-section buttons plus optional buttons for two more pages, each
 * forwarding to MainActivity.gotoPage. The icons container starts as the layout sets it and is
 * made visible in three cases: at view creation when this is not the first load, on resume once
 * content has arrived, and in onDataLoaded, which also slides it up. mFirstLoad, set by the
 * factory, decides whether the icons wait for data.
 */
package com.zennotix.android.dependencia.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.zennotix.android.dependencia.BetterFragment;
import com.zennotix.android.dependencia.MainActivity;
import com.zennotix.android.dependencia.R;
import com.zennotix.android.dependencia.data.DependenciaContent;
import com.zennotix.android.dependencia.listener.IOnDataLoadedListener;

public class Portada extends BetterFragment implements View.OnClickListener, IOnDataLoadedListener {
	private View mView;
	private DependenciaContent mContent;
	/**
	 * When true, the icons keep their layout visibility until data loads.
	 */
	private boolean mFirstLoad = false;
	
	public static Portada getNewPortada(boolean firstLoad){
		Portada portada = new Portada();
		portada.mFirstLoad = firstLoad;
		
		return portada;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null)
			mView = inflater.inflate(R.layout.layout_portada, container, false);
		
		mView.findViewById(R.id.portada_op1).setOnClickListener(this);
		mView.findViewById(R.id.portada_op2).setOnClickListener(this);
		mView.findViewById(R.id.portada_op3).setOnClickListener(this);
		mView.findViewById(R.id.portada_op4).setOnClickListener(this);

		if (!mFirstLoad){
			View portada_iconos = mView.findViewById(R.id.portada_iconos);
			portada_iconos.setVisibility(View.VISIBLE);
		}
		
		// These two buttons exist only in some layouts, so each is wired only when found.
		View btn_noticias = mView.findViewById(R.id.portada_noticias_btn);
		if (btn_noticias != null)
			btn_noticias.setOnClickListener(this);
		
		View btn_contacta = mView.findViewById(R.id.portada_contacta_btn);
		if (btn_contacta != null)
			btn_contacta.setOnClickListener(this);
		
		return mView;
	}
	
	@Override
	public void onResume() {
		// Brings the icons back when returning to a page that already received content, without
		// replaying the animation.
		if (mContent != null)
			mView.findViewById(R.id.portada_iconos).setVisibility(View.VISIBLE);
		super.onResume();
	}
	
	@Override
	public void onClick(View view) {
		MainActivity activity = (MainActivity)getActivity();
		if (view.getId() == R.id.portada_op1)
			activity.gotoPage(MainActivity.CONSEJOS);
		else if (view.getId() == R.id.portada_op2)
			activity.gotoPage(MainActivity.TESTIMONIOS);
		else if (view.getId() == R.id.portada_op3)
			activity.gotoPage(MainActivity.SERVICIOS);
		else if (view.getId() == R.id.portada_op4)
			activity.gotoPage(MainActivity.TRAMITACION);
		else if (view.getId() == R.id.portada_noticias_btn)
			activity.gotoPage(MainActivity.NOTICIAS);
		else if (view.getId() == R.id.portada_contacta_btn)
			activity.gotoPage(MainActivity.CONTACTA);
	}

	@Override
	public void onDataLoaded(DependenciaContent data) {
		// The content is stored even when null and is read only by onResume; the icons are shown
		// and animated up whatever arrived.
		mContent = data;
		View portada_iconos = mView.findViewById(R.id.portada_iconos);
		portada_iconos.setVisibility(View.VISIBLE);
		portada_iconos.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.anim_up));
	}
}
