/*
 * Opens the address in the URL extra in a FFMWebView and wires three buttons: one finishes the
 * activity, the other two step back and forward through the web view's history. The layout must be
 * set before any of these views is looked up.
 */
package com.zennotix.android.dependencia;

import android.os.Bundle;
import android.view.View;

import com.zennotix.android.dependencia.widget.FFMWebView;

/**
 * Shows the page of the URL extra, with close, back and forward buttons.
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {
	private FFMWebView mWeb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_web);

		findViewById(R.id.cerrar).setOnClickListener(this);
		findViewById(R.id.prev).setOnClickListener(this);
		findViewById(R.id.next).setOnClickListener(this);

		mWeb = (FFMWebView) findViewById(R.id.web);
		mWeb.loadUrl(getIntent().getStringExtra("com.zennotix.android.dependencia.URL"));
	}

	@Override
	public void onClick(View v) {
		// The buttons are told apart by view id alone, so a click from any other view does
		// nothing.
		if (v.getId() == R.id.cerrar) {
			finish();
		} else if (v.getId() == R.id.prev) {
			mWeb.goBack();
		} else if (v.getId() == R.id.next) {
			mWeb.goForward();
		}
	}
}
