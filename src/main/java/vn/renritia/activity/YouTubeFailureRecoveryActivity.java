package vn.renritia.activity;

import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

import vn.renritia.A1500093.R;

/**
 * Base of the screens that play a YouTube video: a player that cannot be initialised is reported
 * to the user.
 */
public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements
		YouTubePlayer.OnInitializedListener {

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult errorReason) {
		// The failure reason is formatted into error_player through its string form.
		Toast.makeText(this, getString(R.string.error_player, errorReason), Toast.LENGTH_LONG).show();
	}

	/**
	 * Subclasses return the provider their player lives in.
	 */
	protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();
}
