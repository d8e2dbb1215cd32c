/*
 * Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), which no registry
 * serves (the SDK is a device service with native code). requestLocation() on a started client
 * answers on the main thread with the last position Android's LocationManager knows (GPS only
 * when the option opens it; the option's priority picks the provider asked first), in Android's
 * own coordinates. When no position is known the listeners receive null, as when the SDK has no
 * fix. onReceivePoi is called too when the option asks for POI extras.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	/** 0: the request is made; 1: the client is not started. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		final BDLocation location = lastKnown();
		final boolean poi = option.poiExtraInfo;
		final List<BDLocationListener> targets = new ArrayList<BDLocationListener>(listeners);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				for (BDLocationListener l : targets) {
					l.onReceiveLocation(location);
					if (poi) {
						l.onReceivePoi(location);
					}
				}
			}
		});
		return 0;
	}

	private BDLocation lastKnown() {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null) {
			return null;
		}
		List<String> providers = new ArrayList<String>();
		if (option.openGps) providers.add(LocationManager.GPS_PROVIDER);
		if (option.priority == LocationClientOption.GpsFirst) {
			providers.add(LocationManager.NETWORK_PROVIDER);
		} else {
			providers.add(0, LocationManager.NETWORK_PROVIDER);
		}
		providers.add(LocationManager.PASSIVE_PROVIDER);
		for (String provider : providers) {
			try {
				Location l = lm.getLastKnownLocation(provider);
				if (l != null) {
					return new BDLocation(l.getLatitude(), l.getLongitude());
				}
			} catch (Exception e) {
				// provider missing or location permission not granted: no position from it
			}
		}
		return null;
	}
}
