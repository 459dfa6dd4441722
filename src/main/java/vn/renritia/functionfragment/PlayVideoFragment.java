/*
 * Plays one YouTube video in a screen with its title, detail text, a back button and a row of five
 * tab icons. The title, detail and video id come from the "data" bundle of the starting intent.
 * Each tab icon switches the shared tab host to its tab and finishes this screen; the home icon
 * also stores isBack = 1 in preferences. Back presses leave full screen before they leave the
 * screen.
 */
package vn.renritia.functionfragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import vn.renritia.A1500093.R;
import vn.renritia.activity.YouTubeFailureRecoveryActivity;
import vn.renritia.common.Common;
import vn.renritia.common.Constant;

public class PlayVideoFragment extends YouTubeFailureRecoveryActivity implements
        YouTubePlayer.OnFullscreenListener {
    int index = 0;
    private YouTubePlayerView youTubeview;
    private String id, title, detail;
    private TextView play_video_title;
    private YouTubePlayer player;
    /**
     * Mirrors the player's full-screen state as reported to onFullscreen; onBackPressed reads it.
     */
    private boolean isFullScreen;
    private ImageView tab_1,tab_2,tab_3,tab_4,tab_5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_video);
        // The starting intent must carry a "data" bundle; the next lines read video_id, name and
        // detail from it.
        final Bundle data = getIntent().getBundleExtra("data");
        id = data.getString("video_id");
        title = data.getString("name");
        play_video_title = (TextView)findViewById(R.id.play_video_title);
        play_video_title.setText(title);
        detail = data.getString("detail");
        //back to home screen
        tab_1 = (ImageView)findViewById(R.id.tab_1);
        tab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Common.tabIndex and Common.tabHost are shared across screens; the tab host must
                // already exist when any tab icon is tapped.
                Common.tabIndex = Constant.TAB_HOME;
                Common.tabHost.setCurrentTab(Common.tabIndex);
                
                // Only the home tab leaves isBack = 1 in the pref_shopapp preferences; commit
                // writes it synchronously before finish.
                SharedPreferences pref = getSharedPreferences("pref_shopapp", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("isBack", 1);
                editor.commit();
                
                finish();
            }
        });
        tab_2 = (ImageView)findViewById(R.id.tab_2);
        tab_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.tabIndex = Constant.TAB_COUPON;
                Common.tabHost.setCurrentTab(Common.tabIndex);
                finish();
            }
        });
        tab_3 = (ImageView)findViewById(R.id.tab_3);
        tab_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.tabIndex = Constant.TAB_MENU;
                Common.tabHost.setCurrentTab(Common.tabIndex);
                finish();
            }
        });
        tab_4 = (ImageView)findViewById(R.id.tab_4);
        tab_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.tabIndex = Constant.TAB_ACCESS;
                Common.tabHost.setCurrentTab(Common.tabIndex);
                finish();
            }
        });
        tab_5 = (ImageView)findViewById(R.id.tab_5);
        tab_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.tabIndex = Constant.TAB_SETTING;
                Common.tabHost.setCurrentTab(Common.tabIndex);
                finish();
            }
        });
        
        TextView tv_detail = (TextView) findViewById(R.id.playvideo_detail);
        tv_detail.setText(detail);

        //back to previous activity
        ImageView btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // youtube place
        youTubeview = (YouTubePlayerView) findViewById(R.id.youtube_view);
        // Initialization is asynchronous; the player can be used only once onInitializationSuccess
        // has run.
        youTubeview.initialize(getString(R.string.google_api_key), this);

    }

    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        // Hands the same player view to the base class as its provider.
        return (YouTubePlayerView) findViewById(R.id.youtube_view);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
            final YouTubePlayer initializedPlayer, boolean wasRestored) {
        // A restored player keeps its state, so setup and cueing happen only on a fresh start;
        // cueVideo loads the video without starting playback.
        if (!wasRestored) {
            player = initializedPlayer;
            player.setFullscreenControlFlags(1);
            player.setOnFullscreenListener(this);
            initializedPlayer.cueVideo(id);
        }
    }

    @Override
    public void onBackPressed() {
        if(isFullScreen) {
             // video full screen và backpressed -> setfullscreen(false)
             isFullScreen = false;
             player.setFullscreen(false);
        } else {
             super.onBackPressed();
        }
    }

    @Override
    public void onFullscreen(boolean isFullScreen) {
        // remember whether the video is currently full screen
        this.isFullScreen = isFullScreen;
    }
}
