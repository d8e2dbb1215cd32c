/*
 * Stand-in for Umeng push's PushAgent (com.umeng.message), an outside service that no registry
 * serves in a form that runs here: the calls are accepted and nothing is sent.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {

	private static PushAgent instance;

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void enable() {
	}

	public void onAppStart() {
	}

	public void setMergeNotificaiton(boolean merge) {
	}

	public boolean addAlias(String alias, String type) {
		return true;
	}

	public boolean removeAlias(String alias, String type) {
		return true;
	}
}
