/* Stand-in for the Baidu location SDK's BDLocationListener (com.baidu.location): receives the positions. */
package com.baidu.location;

public interface BDLocationListener {

	/** location is null when the device knows no position. */
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
