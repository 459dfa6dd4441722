/*
 * Stand-in for the YouTube player API's YouTubePlayerView (com.google.android.youtube.player),
 * which no registry serves. A plain black view that is its own player: it plays nothing, but keeps
 * the video it was cued and whether it is full screen, readable through its getters.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider, YouTubePlayer {

	private volatile String videoId;
	private volatile boolean fullscreen;
	private int fullscreenControlFlags;
	private OnFullscreenListener fullscreenListener;

	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.BLACK);
	}

	/** Success with this view as the player, or failure when the key is null or empty. */
	@Override
	public void initialize(String developerKey, OnInitializedListener listener) {
		// The listener is called before initialize returns; the library answers later.
		if (developerKey == null || developerKey.length() == 0) {
			listener.onInitializationFailure(this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
		} else {
			listener.onInitializationSuccess(this, this, false);
		}
	}

	@Override
	public void cueVideo(String videoId) {
		this.videoId = videoId;
	}

	/** The id of the video last cued, or null. */
	public String getVideoId() {
		return videoId;
	}

	@Override
	public void setFullscreen(boolean fullscreen) {
		if (this.fullscreen != fullscreen) {
			this.fullscreen = fullscreen;
			if (fullscreenListener != null) {
				fullscreenListener.onFullscreen(fullscreen);
			}
		}
	}

	public boolean isFullscreen() {
		return fullscreen;
	}

	@Override
	public void setFullscreenControlFlags(int flags) {
		fullscreenControlFlags = flags;
	}

	@Override
	public void setOnFullscreenListener(OnFullscreenListener listener) {
		fullscreenListener = listener;
	}
}
