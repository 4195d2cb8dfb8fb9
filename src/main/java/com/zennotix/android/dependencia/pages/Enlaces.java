/*
 * Fragment whose three buttons each open a fixed external site through MainActivity.viewWeb.
 */
package com.zennotix.android.dependencia.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennotix.android.dependencia.BetterFragment;
import com.zennotix.android.dependencia.MainActivity;
import com.zennotix.android.dependencia.R;

public class Enlaces extends BetterFragment implements View.OnClickListener{
	private MainActivity mActivity;
	private View mView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null)
			mView = inflater.inflate(R.layout.layout_enlaces, container, false);
		mActivity = (MainActivity)getActivity();

		mView.findViewById(R.id.enlace_op1).setOnClickListener(this);
		mView.findViewById(R.id.enlace_op2).setOnClickListener(this);
		mView.findViewById(R.id.enlace_op3).setOnClickListener(this);

		return mView;
	}

	@Override
	public void onClick(View view) {
		// dst stays null unless the id matches one of the three buttons registered in
		// onCreateView, the only views given this listener in the code shown.
		String dst = null;
		if (view.getId() == R.id.enlace_op1)
			dst = "http://www.060.es/";
		else if (view.getId() == R.id.enlace_op2)
			dst = "http://www.imserso.es";
		else if (view.getId() == R.id.enlace_op3)
			dst = "http://www.sercuidador.es/";
		
		mActivity.viewWeb(dst);
	}
}
