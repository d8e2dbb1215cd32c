/*
 * Stand-in for afinal's AjaxCallBack (net.tsz.afinal.http), which no registry serves.
 * FinalHttp calls these on the main thread; subclasses override the ones they need.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	/** count: bytes of the request body, current: bytes sent so far. */
	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	/** errorNo is the HTTP status, or 0 when no answer came; strMsg the answer or the error. */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
