/*
 * Stand-in for Google Maps v2's BitmapDescriptor (com.google.android.gms.maps.model), which no
 * registry serves: a marker icon, here only the default marker's hue.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

	private final float hue;

	BitmapDescriptor(float hue) {
		this.hue = hue;
	}

	public float getHue() {
		return hue;
	}
}
