package com.evrivex.uiscreens;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.garsaRa.Constant;
import com.evrivex.R;
import com.utilities.CheckNetworkConnectivity;
import com.utilities.PreferenceValue;
import com.utilities.UpdateServer;

import java.util.Timer;
import java.util.TimerTask;

public class ReplayVideo extends Activity implements OnClickListener
{
	private VideoView						m_cObjReplayVideo;
	private ProgressDialog 					m_cObjProgressDialog;
	
	private int								m_cId;
	private final int						HANDLER_MESSAGE_ERROR	=	101;	
	private String							mVideoLink				=	null;
	private PreferenceValue  	            mObjPreferenceValue;
	private ShowVideoTimerTask              m_cObjSkipVideo;
	private Timer                           m_cObjTimer;
	
	/* Media completion listener, returns the selected id to the caller */
	private MediaPlayer.OnCompletionListener	
											m_cObjCompletionListener 	= 	new MediaPlayer.OnCompletionListener()
		{
			public void onCompletion(MediaPlayer mp)
			{
				Intent lIntent = getIntent();
				lIntent.putExtra("SELECTED_ID",m_cId);
				setResult(RESULT_OK,lIntent);
				finish();
			}
		};
		
	/* Media error listener */
	private OnErrorListener					mObjErrorListener   =  new OnErrorListener()
	{
		// Returning true marks the error as handled, so the completion listener is not invoked for
		// it. The screen stays open with the timeout cancelled until the user presses skip.
		public boolean onError(MediaPlayer mp, int what, int extra)
		{
			closeProgress();
			stopTimer();
			return true;
		}
	};
	
	/* Handler to handle message */
	private Handler							lHandler				=	new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case HANDLER_MESSAGE_ERROR:
					closeProgress();
					Intent lIntent1 = getIntent();
					lIntent1.putExtra("SELECTED_ID",m_cId);
					setResult(RESULT_OK,lIntent1);
					finish();
					break;
			}
		}
	};
	
	
 
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		/* Do not display notification */
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// If no SELECTED_ID extra is given, 0 is returned to the caller.
		m_cId 					= 	getIntent().getIntExtra("SELECTED_ID", 0);
		mVideoLink 				= 	getIntent().getStringExtra("VIDEO_LINK");
		mObjPreferenceValue     =   new PreferenceValue(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
		// The check runs on every resume, so returning from wireless settings re-evaluates
		// connectivity and may switch to the player layout.
		if(!CheckNetworkConnectivity.haveNetworkConnection(this))
		{
			
			setContentView(R.layout.nonetwork);
			
			findViewById(R.id.BUTTON_NONETWORK).setOnClickListener(new OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
				}
			});
		}
		else
		{
			/* If play video */
			setContentView(R.layout.playvideo);
			/* Set buton listener */
			findViewById(R.id.BUTTON_SKIP_VIDEO).setOnClickListener(this);
			new doNetworkCheck().execute();
			
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// The skip timer that onResume started is stopped here; the next resume starts a new one.
		stopTimer();
	}
 
	/* Init View */
	private void initView(String pVideoPath)
	{
		
		m_cObjReplayVideo 	=	(VideoView) findViewById(R.id.VIDEOVIEW_REPLAY_VIDEO);
		m_cObjReplayVideo.setVideoPath(pVideoPath);
		m_cObjReplayVideo.setMediaController(new MediaController(this));
		m_cObjReplayVideo.start();
		/* set error listener */
		m_cObjReplayVideo.setOnErrorListener(mObjErrorListener);
		/* set listener */
		m_cObjReplayVideo.setOnCompletionListener(m_cObjCompletionListener);
		m_cObjReplayVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
		{
			@Override
			public void onPrepared(MediaPlayer mp)
			{
				// Once the player is prepared, the loading dialog goes away and the skip timeout
				// is cancelled. A slow start is then no longer treated as a failure.
				closeProgress();
				stopTimer();
				
			}
		});
		/*Start time for skip the video*/
		skipVideo();
	}
 
 @Override
public void onConfigurationChanged(Configuration newConfig) {
	super.onConfigurationChanged(newConfig);
	// The fullscreen flag is reapplied after a rotation or other configuration change, which this
	// activity handles itself.
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	
}
 private class doNetworkCheck extends AsyncTask<Void, Void, Void>
 {

	 @Override
	 protected void onPreExecute() 
	 {
		 displayProgress();
	 }

	@Override
	protected Void doInBackground(Void... params)
	{

		// This runs off the UI thread. The result reaches onPostExecute through the
		// isnetworkAvailable field, not the task's return value.
		isnetworkAvailable = CheckNetworkConnectivity.checkHttpConnection(null);
		
		return null;
	}
	@Override
	protected void onPostExecute(Void result)
	{

		// Without a reachable connection, the caller still gets RESULT_OK with the same
		// SELECTED_ID. Every exit path of this screen reports success.
		if(isnetworkAvailable)
		{
			// A VIDEO_LINK extra takes precedence. Only when it is absent is the stored preference
			// URL played.
			if(mVideoLink!=null)
			{
				initView(mVideoLink);
			}
			else
			{
				initView(mObjPreferenceValue.getVideoUrl());
			}
		
			
		}
		else
		{
			/* stop progress dialog */
			closeProgress();
			/* return the selected id to the caller */
			Intent lIntent1 = getIntent();
			lIntent1.putExtra("SELECTED_ID",m_cId);
			setResult(RESULT_OK,lIntent1);
			finish();
		}
	}
}
	 
 /* To display the progress dialog */
 private void displayProgress()
 {
	/* init the progress dialog */
	closeProgress();
	m_cObjProgressDialog = new ProgressDialog(this);
	m_cObjProgressDialog.setMessage(getString(R.string.TEXT_LOADING_VIDEO));
	/* Show the progress dialog */
	m_cObjProgressDialog.show();
 }
 
 /* close the progress dialog */
 public synchronized void closeProgress()
 {
	// Nulling the field keeps repeated calls from the timer, error, prepared and skip paths from
	// dismissing the same dialog twice.
	if(m_cObjProgressDialog!=null)
	{
		m_cObjProgressDialog.dismiss();
		m_cObjProgressDialog = null;
	}	
 }
 /* To set the timer to skip video */
 private void skipVideo()
 {
	/*ShowVideoTimerTask*/ 
	m_cObjSkipVideo = new ShowVideoTimerTask();
	m_cObjTimer =  new Timer();
	// This is a one-shot delay of Constant.SKIP_VIDEO_TIME. A new Timer is created on every call,
	// and stopTimer cancels it with its task.
	m_cObjTimer.schedule(m_cObjSkipVideo, Constant.SKIP_VIDEO_TIME);
	
 }
 
 /* To stop to Timer */
 private void stopTimer()
 {
	if(m_cObjSkipVideo!=null)
	{
		m_cObjSkipVideo.cancel();	
		 m_cObjSkipVideo = null;
	}
	if(m_cObjTimer!=null)
	{
		m_cObjTimer.cancel();
		m_cObjTimer = null;
	}
	
	// This clears every pending message on m_cObjHandler, including a MASSAGE_SKIP the timer task
	// may already have posted. After onPrepared or onError, a late timeout cannot then close the
	// screen.
	if(m_cObjHandler!=null)
	{
		m_cObjHandler.removeCallbacksAndMessages(null);
		if(m_cObjHandler.hasMessages(MASSAGE_SKIP))
		{
			m_cObjHandler.removeMessages(MASSAGE_SKIP);
		}
	}
 }
 
 /*Listener for the button */
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.BUTTON_SKIP_VIDEO :
				closeProgress();
				m_cObjHandler.sendEmptyMessage(MASSAGE_SKIP_VIDEO);
				break;
		}
	}
	/**
     * Handler to stop the video when it is skipped or could not start in time
     * and return the selected id to the caller
     */
	private final int MASSAGE_SKIP	=	201;
	private final int MASSAGE_SKIP_VIDEO	=	202;
	boolean isnetworkAvailable = false;
	Handler  m_cObjHandler 	=	new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case MASSAGE_SKIP:
					m_cObjReplayVideo.stopPlayback();
					m_cObjReplayVideo.setVisibility(View.GONE);
					Toast.makeText(ReplayVideo.this,
							getString(R.string.TEXT_VIDEOCANT_PLAY_SLOW_NETWORK), Toast.LENGTH_LONG).show();
					
					Intent lIntent2 = getIntent();
					lIntent2.putExtra("SELECTED_ID",m_cId);
					setResult(RESULT_OK,lIntent2);
					
					finish();
					break;
				case MASSAGE_SKIP_VIDEO:
					// The timer must be cancelled before finishing. Otherwise a pending
					// MASSAGE_SKIP could stop an already finished screen.
					stopTimer();
					/* The video view is only set once the network check is done */
					if(m_cObjReplayVideo!=null)
					{
						m_cObjReplayVideo.stopPlayback();
						m_cObjReplayVideo.setVisibility(View.GONE);
					}
					Intent lintent=	getIntent();
					lintent.putExtra("SELECTED_ID",m_cId);
					setResult(RESULT_OK,lintent);
					finish();
					break;
			}
		}
	};
	
	class ShowVideoTimerTask extends TimerTask 
	{
		@Override
		public void run() 
		{
			// This runs on the Timer's own thread, so it only posts MASSAGE_SKIP and leaves
			// stopping the view and finishing to m_cObjHandler. If the video is already playing
			// when the delay ends, nothing happens and playback continues.
			if(!m_cObjReplayVideo.isPlaying())
			{
				closeProgress();
				m_cObjHandler.sendEmptyMessage(MASSAGE_SKIP);
			}

		}

	}
	
	
	private boolean isHome = false;
	@Override
	public void onAttachedToWindow() {
		// From Android 4.0 a window's type can't change once it is added, and apps can't take the keyguard type.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			super.onAttachedToWindow();
			return;
		}

		// Before that, until isHome is set, the window keeps the keyguard type assigned here.
		if (!isHome) {
			this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);

			super.onAttachedToWindow();
		} else {
			this.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);

			super.onAttachedToWindow();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println("KEY PRESS :" + keyCode + "Event :" + event);

		// The home key sets isHome, and onAttachedToWindow is called again so the window type
		// switches to TYPE_APPLICATION before Android 4.0. Usage time is then sent through
		// UpdateServer before default key handling.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			isHome = true;
			onAttachedToWindow();
			UpdateServer lUpdateServer = new UpdateServer();
			lUpdateServer.doUpdateUsestime(this);
		}

		return super.onKeyDown(keyCode, event);
	}

}
