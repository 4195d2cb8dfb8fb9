package com.zennotix.android.dependencia;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.VideoView;

import com.zennotix.android.dependencia.helper.QualityHelper;
import com.zennotix.android.dependencia.widget.FFMWebView;

/**
 * Plays a video: vimeo addresses in the VideoView, any other address as a page in the web view.
 * Large screens play the URL extra; phones play URLBAJA when it is given.
 */
public class VideoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_video);

		String url = getIntent().getStringExtra("com.zennotix.android.dependencia.URL");
		String urlBaja = getIntent().getStringExtra("com.zennotix.android.dependencia.URLBAJA");
		if (!QualityHelper.isXLargeScreen(this) && !TextUtils.isEmpty(urlBaja)) {
			url = urlBaja;
		}

		VideoView video = (VideoView) findViewById(R.id.vimeo_view);
		FFMWebView web = (FFMWebView) findViewById(R.id.youtube_view);
		// DepVideo's share tells the two kinds of address apart the same way.
		if (url.contains("vimeo")) {
			web.setVisibility(View.GONE);
			video.setVideoURI(Uri.parse(url));
			video.start();
		} else {
			video.setVisibility(View.GONE);
			web.loadUrl(url);
		}
	}
}
