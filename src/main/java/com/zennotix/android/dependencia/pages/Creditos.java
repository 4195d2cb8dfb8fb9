/*
 * Fragment with three link buttons, each opening a fixed web address through the hosting
 * MainActivity's viewWeb.
 */
package com.zennotix.android.dependencia.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennotix.android.dependencia.BetterFragment;
import com.zennotix.android.dependencia.MainActivity;
import com.zennotix.android.dependencia.R;

public class Creditos extends BetterFragment implements View.OnClickListener{
	private MainActivity mActivity;
	private View mView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null)
			mView = inflater.inflate(R.layout.layout_creditos, container, false);
		mActivity = (MainActivity)getActivity();
		
		mView.findViewById(R.id.creditos_enlace1).setOnClickListener(this);
		mView.findViewById(R.id.creditos_enlace2).setOnClickListener(this);
		mView.findViewById(R.id.creditos_enlace3).setOnClickListener(this);
		
		return mView;
	}

	@Override
	public void onClick(View view) {
		// Each registered button id selects one address; these three buttons are the only views
		// given this listener in the code shown.
		String dst = null;
		if (view.getId() == R.id.creditos_enlace1)
			dst = "http://www.studio.example";
		else if (view.getId() == R.id.creditos_enlace2)
			dst = "http://www.imserso.es";
		else if (view.getId() == R.id.creditos_enlace3)
			dst = "http://www.dependencia.imserso.es/dependencia_01/index.htm";
		
		mActivity.viewWeb(dst);
	}
	
}
