/*
 * Base screen for the app's activities: it reports each activity's start and stop to Google
 * Analytics EasyTracker, makes the window full screen and creates a device UUID factory in
 * onCreate. Subclasses use its helpers to open a video in VideoActivity, a web page or a PDF in
 * WebActivity, or an email chooser. They override these helpers to log a tracking event first and
 * then call up to this class. track reads uuidFactory, so it can only run after onCreate.
 */
package com.zennotix.android.dependencia;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;
import android.widget.Toast;

import com.zennotix.android.dependencia.helper.DeviceUuidFactory;
import com.zennotix.android.dependencia.helper.QualityHelper;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public class BaseActivity extends FragmentActivity {
    /**
     * Set in onCreate. track dereferences it, so any track call made before onCreate fails.
     */
    public DeviceUuidFactory uuidFactory = null;

	@Override
	public void onStart() {
		super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	public void onStop() {
	   super.onStop();
	   EasyTracker.getInstance(this).activityStop(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The flag is set here, before subclasses call setContentView.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (uuidFactory == null) {
            uuidFactory = new DeviceUuidFactory(this);
        }
	}

	public void viewVideo(String strUrl, String strUrlBaja) {
		Intent i = new Intent(this, VideoActivity.class);
		
		// A null main URL opens nothing. The low-quality URL is passed on as it is, even if it is
		// null.
		if (strUrl != null) {
            i.putExtra("com.zennotix.android.dependencia.URL", strUrl);
            i.putExtra("com.zennotix.android.dependencia.URLBAJA", strUrlBaja);
            
			startActivity(i);
		}
	}
	
	public void viewWeb(String url) {
		Intent i = new Intent(this, WebActivity.class);
        i.putExtra("com.zennotix.android.dependencia.URL", url);
		
        startActivity(i);
	}
	
	public void viewPDF(String strUrl) {
		if (strUrl != null && !strUrl.isEmpty() ) {
			// The PDF opens in WebActivity through the Google Docs viewer, with the URL encoded
			// as its parameter.
			String pdf = "http://docs.google.com/viewer?url=" + Uri.encode(strUrl) + "&embedded=true";
		
			viewWeb(pdf);
		}
	}
	
	/**
	 * strCommand is the chooser's title and strError is the toast text shown when no app can take
	 * ACTION_SEND.
	 */
	public void sendMail(String strTo, String strTopic, String strCommand, String strError) {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        
        // This is the MIME type of an email message, so the chooser offers apps that handle mail.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {strTo});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, strTopic);
        
        try {
            startActivity(Intent.createChooser(emailIntent, strCommand));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, strError, Toast.LENGTH_SHORT).show();
        }
	}
	
	
	/**
	 * Sends an event whose category is "Android/Tablet" or "Android/Telefono" by screen size,
	 * whose action is msg and whose label is the device UUID, with no value. For example,
	 * track("Portada+Cargar") on a phone gives category "Android/Telefono" and action
	 * "Portada+Cargar".
	 */
	protected void track(String msg) {
		boolean tablet = QualityHelper.isXLargeScreen(this);
	    EasyTracker easyTracker = EasyTracker.getInstance(this);
	    if (easyTracker != null) {
	        easyTracker.send(MapBuilder.createEvent(tablet ? "Android/Tablet" : "Android/Telefono", msg, uuidFactory.getDeviceUuid().toString(), null).build());	        
	    }
	}
}
