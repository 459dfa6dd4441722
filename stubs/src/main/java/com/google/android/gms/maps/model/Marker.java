/*
 * Stand-in for Google Maps v2's Marker (com.google.android.gms.maps.model), which no registry
 * serves: a marker added to a map, with its position and icon.
 */
package com.google.android.gms.maps.model;

public final class Marker {

	private final LatLng position;
	private final BitmapDescriptor icon;

	public Marker(LatLng position, BitmapDescriptor icon) {
		this.position = position;
		this.icon = icon;
	}

	public LatLng getPosition() {
		return position;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}
}
