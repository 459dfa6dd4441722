/*
 * Stand-in for the YouTube player API's YouTubeBaseActivity (com.google.android.youtube.player),
 * which no registry serves: the Activity that hosts a YouTubePlayerView, here a plain Activity.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
