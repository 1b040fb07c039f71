/*
 * Shows three help images that the user steps through by swiping sideways on the centre image. The
 * touch listener records the raw X position on press, compares it on release and moves
 * mSelectedIndex. onResume shares that index when it rebuilds the layout, so the same page comes
 * back.
 */
package com.evrivex.uiscreens;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.evrivex.R;

public class Info extends Activity
{
	private ImageView mCenterImage;
	private ProgressDialog m_cObjProgressDialog;
	@SuppressWarnings("unused")
	private int m_cDialogId;
	private final int DIALOG_SHOW_PROGRESS=101;
	private int []mImageIdslist={R.drawable.info_img_1,R.drawable.info_img_2,R.drawable.info_img_3};
	private float mTouchedX=(float) 0.0;
	private int mSelectedIndex=0;

	// swipe left/right on the image to step through the help pages
	View.OnTouchListener mObjImageSwipe=new View.OnTouchListener()
	{
		
		@Override
		public boolean onTouch(View pView, MotionEvent event)
		{
			switch (event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				mTouchedX=event.getRawX();
				break;
				
			case MotionEvent.ACTION_UP:
			
				float currentX=event.getRawX();
				// For example, a press at X 300 released at 250 gives 50, which is over 20, so the
				// next page shows. On the last page, index 2, it stays put. A movement of 20
				// pixels or less changes nothing.
				if(mTouchedX-currentX>20)
				{
					if(mSelectedIndex<mImageIdslist.length-1)
						mSelectedIndex++;
				}
				else if(currentX-mTouchedX>20)
				{
					if(mSelectedIndex>0)
						mSelectedIndex--;
				}
				mCenterImage.setImageResource(mImageIdslist[mSelectedIndex]);
				
				
				break;

			}
			// Consuming ACTION_DOWN is what makes the view go on delivering this gesture's events
			// up to ACTION_UP.
			return true;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The layout is set again on each resume, so the image is set back to the page that
		// mSelectedIndex keeps.
		setContentView(R.layout.help_manual);
		mCenterImage= (ImageView)findViewById(R.id.IMAGEVIEW_HOMESCREEN_CENTER);
		mCenterImage.setImageResource(mImageIdslist[mSelectedIndex]);
		mCenterImage.setOnTouchListener(mObjImageSwipe);
	}
}
