package com.bravivan.konkamobilev2.services;

/**
 * Column chart of the size analysis. The chart itself is drawn by the page
 * assets/www/js/Column3D.html (Column2D.html) in the screen's WebView, so this holds nothing.
 */
public class Column3DServices {

	public Column3DServices() {
	}
}
