/*
 * Stand-in for the YouTube player API's YouTubePlayer (com.google.android.youtube.player), which
 * no registry serves: the player handed to an OnInitializedListener, with the calls the app makes.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

	void cueVideo(String videoId);

	void setFullscreen(boolean fullscreen);

	void setFullscreenControlFlags(int flags);

	void setOnFullscreenListener(OnFullscreenListener listener);

	interface Provider {
		void initialize(String developerKey, OnInitializedListener listener);
	}

	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
	}

	interface OnFullscreenListener {
		void onFullscreen(boolean fullscreen);
	}
}
