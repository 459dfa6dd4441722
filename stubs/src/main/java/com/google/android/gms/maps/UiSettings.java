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

	public boolean isZoomControlsEnabled() {
		return zoomControls;
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButton = enabled;
	}

	public boolean isMyLocationButtonEnabled() {
		return myLocationButton;
	}

	public void setCompassEnabled(boolean enabled) {
		compass = enabled;
	}

	public boolean isCompassEnabled() {
		return compass;
	}

	public void setRotateGesturesEnabled(boolean enabled) {
		rotateGestures = enabled;
	}

	public boolean isRotateGesturesEnabled() {
		return rotateGestures;
	}

	public void setZoomGesturesEnabled(boolean enabled) {
		zoomGestures = enabled;
	}

	public boolean isZoomGesturesEnabled() {
		return zoomGestures;
	}
}
