/*
 * Stand-in for Google Maps v2's SupportMapFragment (com.google.android.gms.maps), which no
 * registry serves. A support-v4 Fragment whose view is a plain FrameLayout; getMap() gives its
 * GoogleMap, which keeps the markers and camera it is given and draws nothing.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {

	private final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout view = new FrameLayout(inflater.getContext());
		view.setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
		return view;
	}

	/**
	 * Never null here; the library's can be.
	 */
	public GoogleMap getMap() {
		return map;
	}
}
