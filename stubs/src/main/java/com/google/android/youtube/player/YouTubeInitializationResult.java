/*
 * Stand-in for the YouTube player API's YouTubeInitializationResult
 * (com.google.android.youtube.player), which no registry serves: why a player could not be
 * initialised.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
	/** The player was given no valid developer key. */
	DEVELOPER_KEY_INVALID;
}
