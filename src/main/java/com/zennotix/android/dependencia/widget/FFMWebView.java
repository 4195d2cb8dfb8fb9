/*
 * WebView that reapplies its settings on every loadUrl call and shares touch handling with its
 * parent. A touch-down keeps later events for the web view, and a mostly horizontal drag hands
 * them back to the parent.
 */
package com.zennotix.android.dependencia.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class FFMWebView extends WebView
{
	/**
	 * Touch-down position, compared with each move position to judge the drag direction.
	 */
	private float _downXValue = 0;
	private float _downYValue = 0;
	
    public FFMWebView(Context context) 
    {
    	super(context);
    }
    
    public FFMWebView(Context context, AttributeSet attrs)
    {
    	super(context, attrs);
    }
    
    public FFMWebView(Context context, AttributeSet attrs, int defStyle)
    {
    	super(context, attrs, defStyle);
    }

    /**
     * Each call turns on JavaScript, plugins and DOM storage, sets high render priority, disables
     * caching, and sets a transparent background. Fresh default clients keep navigation inside
     * this view.
     */
    @SuppressLint("NewApi")
	@Override
    public void loadUrl(String url)
    {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setPluginState(WebSettings.PluginState.ON);
        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getSettings().setDomStorageEnabled(true);
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient());
        setBackgroundColor(Color.TRANSPARENT);
        // setLayerType exists only from Honeycomb on, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
        	setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        
        putUrl(url);
    }

    private void putUrl(String url)
    {
        // A null url is ignored, after the settings have still been applied.
        if (url != null)
        {
            super.loadUrl(url);
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
	    	case MotionEvent.ACTION_DOWN:
	    	    // Stops the parent from intercepting, so this view receives the following moves.
	    	    getParent().requestDisallowInterceptTouchEvent(true);
	    	    _downXValue = event.getX();
	    	    _downYValue = event.getY();

	    	    break;
	    	
	    	case MotionEvent.ACTION_UP:
	            getParent().requestDisallowInterceptTouchEvent(false);
	    	    
	    	    break;
	    	    
	    	case MotionEvent.ACTION_MOVE:
	        	// For example, down at (100,100) and a move to (160,120) give dx 60 over dy 20, so
	        	// the parent may take the gesture and the WebView does not see this move; vertical
	        	// drags stay with the WebView.
	        	float currentX = event.getX(); 
	        	float currentY = event.getY();
	        	
	        	// Horizontal drags are handed back to the parent
	        	if (Math.abs(_downXValue - currentX) > Math.abs(_downYValue - currentY))
	        	{
	        		getParent().requestDisallowInterceptTouchEvent(false);

        	    	return true;
	        	}
	        	
	        	break;
        }
        
        // Every other event reaches the WebView, and true is returned whatever it does, so this
        // view always consumes the event.
        super.onTouchEvent(event);
        return true;
    }
}
