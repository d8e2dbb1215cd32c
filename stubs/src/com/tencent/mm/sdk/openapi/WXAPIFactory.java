/*
 * Stand-in for the old WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi), which no registry
 * serves. WeChat is another app and is not on this machine: the API it returns logs that WeChat is
 * not installed and answers false, as the SDK does then; nothing is shared and no answer comes back.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

	private static final String TAG = "MicroMsg.SDK";
	private static final String WECHAT_PACKAGE = "com.tencent.mm";

	public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return fail("registerApp");
			}

			public boolean sendReq(BaseReq req) {
				return fail("sendReq");
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				return false;
			}

			/** This stand-in cannot talk to WeChat even where it is installed. */
			private boolean fail(String call) {
				try {
					context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
					Log.e(TAG, call + " fail, this build cannot reach WeChat");
				} catch (Exception e) {
					Log.e(TAG, call + " fail, WeChat is not installed");
				}
				return false;
			}
		};
	}
}
