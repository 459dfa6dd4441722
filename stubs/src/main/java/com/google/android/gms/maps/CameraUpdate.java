/*
 * Stand-in for Google Maps v2's CameraUpdate (com.google.android.gms.maps), which no registry
 * serves: the camera position a map is to move to.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

	private final CameraPosition cameraPosition;

	CameraUpdate(CameraPosition cameraPosition) {
		this.cameraPosition = cameraPosition;
	}

	CameraPosition getCameraPosition() {
		return cameraPosition;
	}
}
