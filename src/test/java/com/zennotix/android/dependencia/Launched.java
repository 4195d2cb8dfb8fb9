package com.zennotix.android.dependencia;

import android.view.View;

import org.junit.After;
import org.junit.Before;

import server.ContentServer;

/**
 * Base of the tests that start from the launched app, with the content stand-in answering.
 */
public abstract class Launched {
	protected ContentServer mServer;
	protected MainActivity mActivity;

	@Before
	public void launch() throws Exception {
		mServer = Host.startServer();
		mActivity = Host.launch();
	}

	@After
	public void stopServer() {
		mServer.stop();
	}

	/** Goes to the page, and returns the view with the id that it shows. */
	protected View goTo(int page, int viewId) {
		mActivity.gotoPage(page);
		Host.idle();
		return mActivity.findViewById(viewId);
	}
}
