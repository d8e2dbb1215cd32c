/*
 * Callback that receives a caller-chosen request code and the response text.
 */
package com.bravivan.util;

public interface MyRequestListener {
	public void onRequestResult(int request,String result);
}
