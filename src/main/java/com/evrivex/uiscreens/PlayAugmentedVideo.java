/*
 * Plays the campaign video whose URL is stored in preferences, then opens the screen chosen by the
 * stored campaign type and view flag. Each onResume shows either a no-network screen with a
 * settings button or the player. initView starts playback, shows a loading dialog and schedules a
 * one-shot timer. If the video still isn't playing when the timer fires, the task posts
 * MASSAGE_SKIP to the handler, which stops playback, shows a slow-network toast and moves on.
 * Completion, error, timeout and Skip each finish this activity and call checkChampType.
 */
package com.evrivex.uiscreens;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.garsaRa.Constant;
import com.evrivex.R;
import com.utilities.CheckNetworkConnectivity;
import com.utilities.PreferenceValue;

import java.util.Timer;
import java.util.TimerTask;

/**
 * This class will show video campaign by mediaplayer, with button to skip
 */
public class PlayAugmentedVideo extends Activity implements View.OnClickListener {

	private VideoView m_cObjPlayVideo;
	private String m_cCampType;
	private ProgressDialog m_cObjProgressDialog;
	private String m_cviewflag;
	private AlertDialog m_cAlertDialog;
	private int m_cDialogId ;
	/**
	 * One-shot timeout task and its timer; stopTimer cancels both and sets them to null.
	 */
	private ShowVideoTimerTask m_cObjSkipVideo;
	private Timer m_cObjTimer;
	/**
	 * Message codes: MASSAGE_SKIP comes from the timeout and MASSAGE_SKIP_VIDEO from the Skip
	 * button.
	 */
	private final int MASSAGE_SKIP = 201;
	private final int MASSAGE_SKIP_VIDEO = 202;

	/**
	 * Returning true marks the error as handled, so VideoView shows no error dialog of its own.
	 */
	private OnErrorListener mObjErrorListener = new OnErrorListener() {
		
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			closeProgress();
			stopTimer();
			// finish only marks the activity to close, so checkChampType can still start the next
			// screen.
			finish();
			checkChampType();
			return true;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before any setContentView, which here first happens in
		// onResume.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!CheckNetworkConnectivity.haveNetworkConnection(this)) {
			setContentView(R.layout.nonetwork);
			findViewById(R.id.BUTTON_NONETWORK).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(
									Settings.ACTION_WIRELESS_SETTINGS));
						}
					});
		} else {
			setContentView(R.layout.playvideo);
			initView();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The skip timer that onResume started is stopped here; the next resume starts a new one.
		stopTimer();
	}

	/**
	 * Runs on every resume with a network, so the player, dialog and timer are rebuilt each time.
	 */
	private void initView() {
		findViewById(R.id.BUTTON_SKIP_VIDEO).
		setOnClickListener(this);
		m_cObjPlayVideo = (VideoView) findViewById(R.id.VIDEOVIEW_REPLAY_VIDEO);
		m_cObjPlayVideo.setKeepScreenOn(true);
		PreferenceValue lObjPreferenceValue = new PreferenceValue(this);
		String lVideoPath = lObjPreferenceValue.getVideoUrl();
		// The campaign type and view flag are read before the video path is checked, because Skip
		// reaches checkChampType even when there is no video.
		m_cCampType = lObjPreferenceValue.getCampType();
		m_cviewflag = lObjPreferenceValue.getViewflag();
		// With no stored path nothing plays and no timer starts; Skip or back are the ways out.
		if (lVideoPath != null) {
			m_cObjPlayVideo.setVideoPath(lVideoPath);
			
			MediaController lObjMediaController = new MediaController(this);
			lObjMediaController.setMediaPlayer(m_cObjPlayVideo);
			lObjMediaController.setAnchorView(m_cObjPlayVideo);
			m_cObjPlayVideo.setMediaController(lObjMediaController);
			// VideoView holds the start request until the media is prepared.
			m_cObjPlayVideo.start();
			displayProgress();
			// The timeout delay is Constant.SKIP_VIDEO_TIME milliseconds.
			skipVideo();
			m_cObjPlayVideo.setOnErrorListener(mObjErrorListener);
			m_cObjPlayVideo.setOnCompletionListener(m_cObjCompletionListener);
			m_cObjPlayVideo.setOnPreparedListener(new OnPreparedListener() {
				
				@Override
				public void onPrepared(MediaPlayer mp) {
					// Once the video is ready, the dialog is closed and the timeout is cancelled
					// so it cannot fire.
					closeProgress();
					stopTimer();
					// Insets the player 50 pixels from each edge: for 480 by 800 the box runs from
					// (50,50) to (430,750).
					m_cObjPlayVideo.layout(50, 50, Constant.SCREEN_PREV_WIDTH-50,
							Constant.SCREEN_PREV_HEIGHT-50);
					
				}
			});
		}

	}

	private OnCompletionListener m_cObjCompletionListener = new OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {

			finish();
			checkChampType();
		}
	};

	private void displayProgress() {
		// Any dialog still shown is dismissed first, so at most one is open.
		closeProgress();
		m_cObjProgressDialog = new ProgressDialog(this);
		m_cObjProgressDialog.setMessage(getString(R.string.TEXT_LOADING_VIDEO));
		m_cObjProgressDialog.show();
	}

	
	/**
	 * Synchronized because both the Timer thread and the UI thread call it, and the check, dismiss
	 * and null must not interleave.
	 */
	public synchronized void closeProgress() {
		if (m_cObjProgressDialog != null) {
			m_cObjProgressDialog.dismiss();
			m_cObjProgressDialog = null;
		}
	}

	public void checkChampType() {
		// Relies on initView having read the campaign type, since equals is called on it.
		if (m_cCampType.equals(Constant.URL_CAMPAIGN_BUSINESS)) {
			displayBusinessCard();

		} else {
			displayCampaign();
		}
	}

	private void displayCampaign() {
		// A view flag that matches none of the four tags starts nothing, so the screen just
		// closes.
		if (m_cviewflag.equals(Constant.TEXT_PHP_TAG_VIDEO_DESC)) {
			Intent lObjIntent = new Intent(this, AboutCampaign.class);
			startActivity(lObjIntent);
		} else if (m_cviewflag.equals(Constant.TEXT_PHP_TAG_VIDEO_SCROLL)) {
			Intent lObjIntent = new Intent(this,ListScrollViewActivity.class);
			startActivity(lObjIntent);
		} else if (m_cviewflag.equals(Constant.TEXT_PHP_TAG_VIDEO_WEBVIEW)) {
			Intent loIntent = new Intent(this, NoVideo.class);
			startActivity(loIntent);
		} else if (m_cviewflag.equals(Constant.TEXT_PHP_TAG_VIDEO_LIST)) {
			Intent loIntent = new Intent(this, Listrss.class);
			startActivity(loIntent);
		}
	}

	private void displayBusinessCard() {
    	Intent lObjIntent = new Intent(this,BusinessCard.class);
		startActivity(lObjIntent);
		
	}

	private void displayEditorial() {
	}

	@Override
	public void onBackPressed() {
		// The activity finishes first; playback, the dialog and the timer are then cleaned up.
		super.onBackPressed();
		closeProgress();
		if (m_cObjPlayVideo != null) {
			m_cObjPlayVideo.stopPlayback();
		}
		stopTimer();
	}
    private void skipVideo(){
    	m_cObjSkipVideo = new PlayAugmentedVideo.ShowVideoTimerTask();
    	// A new Timer is made on each call; onPause stops the previous one before the next resume.
    	m_cObjTimer = new Timer();
    	m_cObjTimer.schedule(m_cObjSkipVideo,
    			Constant.SKIP_VIDEO_TIME);
	}
    /**
     * This can be called more than once, because the task and timer fields are nulled after they
     * are cancelled.
     */
    private void stopTimer(){
    	if(m_cObjSkipVideo != null){
    		m_cObjSkipVideo.cancel();
    		m_cObjSkipVideo = null;
    	}
    	if(m_cObjTimer != null){
    		m_cObjTimer.cancel();
    		m_cObjTimer = null;
    	}
    	if(m_cObjHandler != null){
    		
    		// Dropping pending messages means a timeout already posted cannot close the screen
    		// after the timer is stopped.
    		m_cObjHandler.removeCallbacksAndMessages(null);
    		if(m_cObjHandler.hasMessages(MASSAGE_SKIP)){
    			m_cObjHandler.removeMessages(MASSAGE_SKIP);
    		}
    	}
	}
	// gives up on the video if it has not started playing when the timer fires
	class ShowVideoTimerTask extends TimerTask {
		@Override
		public void run() {
			// Runs on the Timer thread, so the UI work is handed to the handler instead of being
			// done here.
			if ( !m_cObjPlayVideo.isPlaying() ) {
				    closeProgress();
					m_cObjHandler.sendEmptyMessage(MASSAGE_SKIP);
			 }
		}
	}
	/**
	 * Created when the activity is constructed on the main thread, so handleMessage runs on the UI
	 * thread.
	 */
	Handler m_cObjHandler = new Handler(){
		 @Override
		 public void handleMessage(Message msg) {
			switch (msg.what) {
			case MASSAGE_SKIP:
				m_cObjPlayVideo.stopPlayback();
				m_cObjPlayVideo.setVisibility(View.GONE);
				Toast.makeText(PlayAugmentedVideo.this, getString(R.string.TEXT_VIDEOCANT_PLAY_SLOW_NETWORK),
						Toast.LENGTH_LONG).show();
				finish();
				checkChampType();
				break;
			case MASSAGE_SKIP_VIDEO:
				// Skip also cancels the timeout, so a later MASSAGE_SKIP cannot repeat the move to
				// the next screen.
				stopTimer();
				m_cObjPlayVideo.stopPlayback();
				m_cObjPlayVideo.setVisibility(View.GONE);
				finish();
				checkChampType();
				break;
			default:
				break;
			}
		};
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.BUTTON_SKIP_VIDEO:
			closeProgress();
			// Skip goes through the handler, so it and the timeout share one path to the next
			// screen.
			m_cObjHandler.sendEmptyMessage(MASSAGE_SKIP_VIDEO);
			break;
		default:
			break;
		}
		
	}

}
