package com.bravivan.konkamobilev2.epp;

import android.webkit.WebChromeClient;

/**
 * The WebChromeClient the web screens subclass (progress bar, pop-up windows, file choosers).
 */
public class MyWebChromeClinet extends WebChromeClient {

	public MyWebChromeClinet() {
		super();
	}
}
