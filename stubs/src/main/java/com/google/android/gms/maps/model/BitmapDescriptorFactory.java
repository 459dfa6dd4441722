/*
 * Stand-in for Google Maps v2's BitmapDescriptorFactory (com.google.android.gms.maps.model),
 * which no registry serves.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

	public static final float HUE_RED = 0.0f;

	private BitmapDescriptorFactory() {
	}

	/** The default marker tinted with the hue, in degrees (0 to 360). */
	public static BitmapDescriptor defaultMarker(float hue) {
		return new BitmapDescriptor(hue);
	}
}
