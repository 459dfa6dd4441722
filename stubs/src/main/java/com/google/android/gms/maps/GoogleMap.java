/*
 * Stand-in for Google Maps v2's GoogleMap (com.google.android.gms.maps), which no registry
 * serves. It draws nothing: it keeps the map type, the markers added and the camera position it
 * was moved to, readable through its getters.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

	public static final int MAP_TYPE_NORMAL = 1;

	private int mapType = MAP_TYPE_NORMAL;
	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<Marker>();
	private CameraPosition cameraPosition;

	GoogleMap() {
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options.getPosition(), options.getIcon());
		markers.add(marker);
		return marker;
	}

	/** Removes the markers added so far. */
	public void clear() {
		markers.clear();
	}

	/** The markers added so far, in order. */
	public List<Marker> getMarkers() {
		return Collections.unmodifiableList(markers);
	}

	public void animateCamera(CameraUpdate update) {
		// The position is taken at once; the library animates there over time.
		cameraPosition = update.getCameraPosition();
	}

	/** The camera position last moved to, or null before any. */
	public CameraPosition getCameraPosition() {
		return cameraPosition;
	}
}
