/*
 * Stand-in for Google Maps v2's UiSettings (com.google.android.gms.maps), which no registry
 * serves: it keeps the map's control and gesture switches.
 */
package com.google.android.gms.maps;

public final class UiSettings {

	private boolean zoomControls = true, myLocationButton = true, compass = true, rotateGestures = true, zoomGestures = true;

	UiSettings() {
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControls = enabled;
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButton = enabled;
	}

	public void setCompassEnabled(boolean enabled) {
		compass = enabled;
	}

	public void setRotateGesturesEnabled(boolean enabled) {
		rotateGestures = enabled;
	}

	public void setZoomGesturesEnabled(boolean enabled) {
		zoomGestures = enabled;
	}

}
