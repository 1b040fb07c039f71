/*
 * Lists favourite campaigns from a local database table and lets the user open, share or delete
 * them. Each resume rebuilds the layout. doInitListAdapter queries every favourite row, hands the
 * cursor to EesataAdapter and copies each row's code into m_cObjScanList, whose index matches the
 * list position. A tap or long press re-reads that row by code into the campaign fields, and
 * doSaveValuesToPreferences writes them to PreferenceValue. For a tap, the row's view flag then
 * picks the next screen. The context menu either shows the QR image in a share overlay or deletes
 * the row along with its cached image file.
 */
package com.evrivex.uiscreens;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.customadapter.EesataAdapter;
import com.garsaRa.Constant;
import com.database.DatabaseMacro;
import com.database.Table_Favourite_Handler;
import com.database.Table_Recent_Info_Handler;
import com.talnolor.ImageLoader;
import com.evrivex.R;
import com.utilities.PreferenceValue;
import com.utilities.UpdateServer;

import java.io.File;
import java.util.ArrayList;

/**
 * This class will display list of campaigns which is added to favourite
 */
public class Favourite extends Activity implements OnItemClickListener,OnClickListener
{
	private Cursor m_cObjCursor;
	private ListView m_cObjListView;
	private Table_Favourite_Handler m_cObjFavoriteInfo_Handler;
	/**
	 * Entry i holds the code column of list row i, and onItemClick and onContextItemSelected use
	 * it to turn a position into a database key. initView starts it empty and doInitListAdapter
	 * appends to it.
	 */
	ArrayList<String> m_cObjScanList;
	/**
	 * These fields carry one row's values from the cursor, which is closed right after reading, to
	 * doSaveValuesToPreferences.
	 */
	private String m_cEestaCode,m_cCampType,m_cImageQARcode,m_cImageQRcode,m_cProductListRss,m_cProductDescRss,m_cProductContentLink,m_cCountRate,m_cLocalImagePath,m_cviewflag,m_cviewaction,m_cCampName;
	private float m_cAvgRate;
	private final int SHARE_TAB_QAR_CODE=1,SHARE_TAB_QR_CODE=2;
	/**
	 * True while the share overlay is visible, so that back hides the overlay instead of
	 * finishing.
	 */
	private boolean isShareMode=false;

	/**
	 * initializing the class objects
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.recent_list);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The layout is set again on every resume, so initView must attach the listeners and
		// adapter again to the new views.
		setContentView(R.layout.recent_list);
		initView();
		UpdateServer lUpdateServer=new UpdateServer ();
		lUpdateServer.doUpdateUsestime(this);
	}

	/**
	 * initializing the class objects
	 */
	private void initView()
	{
		findViewById(R.id.IMAGEVIEW_TOPTITLEBAR_BACK).setOnClickListener(this);
		findViewById(R.id.IMAGEVIEW_TOPTITLEBAR_HOME).setOnClickListener(this);
		m_cObjScanList=new ArrayList<String>();
		m_cObjListView=(ListView)findViewById(R.id.LISTVIEW_RECENT_SCANED);
		m_cObjListView.setOnItemClickListener(this);
		// A long press on a row then calls onCreateContextMenu, and the chosen item reaches
		// onContextItemSelected with the row position in its AdapterContextMenuInfo.
		registerForContextMenu(m_cObjListView);
		doInitListAdapter();
	}

	/**
	 *call this method to update the listview from database
	 */
	private void doInitListAdapter()
	{
		m_cObjFavoriteInfo_Handler=new Table_Favourite_Handler(this);
		m_cObjFavoriteInfo_Handler.openDatabaseConnection();
		m_cObjCursor=m_cObjFavoriteInfo_Handler.doGetAllRecords();
		// The list's cursor is not handed to startManagingCursor: its database is closed below, so
		// the requery at the screen's restart would throw. onResume builds the list again.
		// With zero rows the empty-state text is shown and no adapter is set, so m_cObjScanList
		// stays empty.
		int lListCount=m_cObjCursor.getCount();
		if(lListCount>0)
		{
			((TextView)findViewById(R.id.TEXT_PRESS_LONG_TEXT)).setText(getString(R.string.TEXT_PRESS_LONG_TO_DELETE));
			findViewById(R.id.TEXTVIEW_NO_RECENT_ITEM).setVisibility(View.GONE);
			m_cObjListView.setVisibility(View.VISIBLE);
			m_cObjListView.setAdapter(new EesataAdapter(this, m_cObjCursor,R.layout.recent_list_row, 3));
			// Each pass reads the current row and then advances, so the loop expects
			// doGetAllRecords to return the cursor already on its first row. With three rows it
			// reads positions 0, 1 and 2 and leaves the cursor past the end.
			for(int i=0;i<lListCount;i++)
			{
				m_cObjScanList.add(m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_ESTACODE_KEY)));
				m_cObjCursor.moveToNext();
			}
		}
		else
		{
			findViewById(R.id.TEXTVIEW_NO_RECENT_ITEM).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.TEXTVIEW_NO_RECENT_ITEM)).setText("No Favourite items found");
			m_cObjListView.setVisibility(View.GONE);
		}
		// The connection is closed while the adapter still holds the cursor.
		m_cObjFavoriteInfo_Handler.closeDatabase();
	}

	/**
	 * call this method to view details of campaigns
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View pView, int pPosition,long pId) 
	{
		m_cObjFavoriteInfo_Handler=new Table_Favourite_Handler(this);
		m_cObjFavoriteInfo_Handler.openDatabaseConnection();
		// The values are read without moving the cursor, so this relies on the handler returning
		// it already on the matching row. A position beyond m_cObjScanList throws
		// IndexOutOfBoundsException.
		m_cObjCursor=m_cObjFavoriteInfo_Handler.doGetFavoriteInfoByEstaCode(m_cObjScanList.get(pPosition));
		m_cEestaCode=m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_ESTACODE_KEY));
		m_cCampType=m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_CAMPTYPE_KEY));
		m_cImageQARcode=m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_BANNERIMAGE_KEY));
		m_cImageQRcode=m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_BANNERLINK_KEY));
		m_cProductListRss=m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_LISTRSSLINK_KEY));
		m_cProductDescRss=m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_DRSSLINK_KEY));
		m_cProductContentLink=m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_VIDEOURL_KEY));
		m_cCountRate=m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_COUNT_RATE_KEY));
		m_cCampName=m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_CAMPNAME_KEY));
		m_cAvgRate=m_cObjCursor.getFloat(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_AVR_RATE_KEY));
		m_cviewflag=m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_VIEW_FLAG_KEY));
		m_cviewaction=m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_VIEW_ACTION_KEY));
		// Every needed value is copied into a field before the cursor and the database are closed.
		m_cObjCursor.close();
		m_cObjFavoriteInfo_Handler.closeDatabase();
		// The values are saved before any screen starts. The intents below carry no campaign data,
		// only a CONTACT_ME extra on two of them.
		doSaveValuesToPreferences();
		if(m_cCampType.equals(Constant.URL_CAMPAIGN_EDITORIAL))
		{
			showProductList();
		}
		else 
		{
			showProductList();
		}
	}

	/**
	 * call this method to view list of products 
	 */
	private void showProductList()
	{
		// Video and no-video flags of the same kind open the same activity. For example,
		// TEXT_PHP_TAG_NO_VIDEO_SCROLL opens ListScrollViewActivity. A flag matching none of the
		// constants starts nothing, and a null flag throws NullPointerException on the first
		// comparison.
		if(m_cviewflag.equals(Constant.TEXT_PHP_TAG_VIDEO_DESC))
		{
			Intent lObjIntent = new Intent(Favourite.this, AboutCampaign.class);
			lObjIntent.putExtra("CONTACT_ME", "yes");
			startActivity(lObjIntent);
		}
		else if(m_cviewflag.equals(Constant.TEXT_PHP_TAG_NO_VIDEO_DESC))
		{
			Intent loIntent = new Intent(Favourite.this, AboutCampaign.class);
			loIntent.putExtra("CONTACT_ME", "yes");
			startActivity(loIntent);
		}
		else if(m_cviewflag.equals(Constant.TEXT_PHP_TAG_VIDEO_WEBVIEW))
		{
			Intent loIntent = new Intent(Favourite.this, NoVideo.class);
			startActivity(loIntent);
		}
		else if(m_cviewflag.equals(Constant.TEXT_PHP_TAG_NO_VIDEO_WEBVIEW))
		{
			Intent loIntent = new Intent(Favourite.this, NoVideo.class);
			startActivity(loIntent);
		}
		else if(m_cviewflag.equals(Constant.TEXT_PHP_TAG_VIDEO_SCROLL))
		{
			Intent lObjIntent = new Intent(Favourite.this, ListScrollViewActivity.class);
			startActivity(lObjIntent);
		}
		else if(m_cviewflag.equals(Constant.TEXT_PHP_TAG_NO_VIDEO_SCROLL))
		{
			Intent lObjIntent = new Intent(Favourite.this, ListScrollViewActivity.class);
			startActivity(lObjIntent);
		}
		else if(m_cviewflag.equals(Constant.TEXT_PHP_TAG_VIDEO_LIST))
		{
			Intent loIntent = new Intent(Favourite.this, Listrss.class);
			startActivity(loIntent);
		}
		else if(m_cviewflag.equals(Constant.TEXT_PHP_TAG_NO_VIDEO_LIST))
		{
			Intent loIntent = new Intent(Favourite.this, Listrss.class);
			startActivity(loIntent);
		}
	}

	private void showEditorials()
	{
	}

	/**
	 * call this method to delete item from favourite list 	
	 */
	private void doDeleteFromFavt(String pEestacode)
	{
		Table_Recent_Info_Handler lObjRecentInfo_Handler=new Table_Recent_Info_Handler(this);
		lObjRecentInfo_Handler.openDatabaseConnection();
		// The recent-table count is taken before the favourite row is removed. The cached image
		// file is deleted only when the count is 0, so a code still in the recent table keeps its
		// file.
		int RecentCount=lObjRecentInfo_Handler.isInRecent(pEestacode);
		lObjRecentInfo_Handler.closeDatabase();
		m_cObjFavoriteInfo_Handler=new Table_Favourite_Handler(this);
		m_cObjFavoriteInfo_Handler.openDatabaseConnection();
		// The path must be read before the row that holds it is deleted.
		m_cLocalImagePath=m_cObjFavoriteInfo_Handler.getSavedImagePath(pEestacode);
		m_cObjFavoriteInfo_Handler.doDeleteParticularRecord(pEestacode);
		m_cObjFavoriteInfo_Handler.closeDatabase();
		if(RecentCount==0)
		{
			// A null path makes the File constructor throw. If no file exists, delete just returns
			// false, and that result is ignored.
			File lObjFile=new File(m_cLocalImagePath);
			lObjFile.delete();
		}
	}

	/**
	 * inflating the context menu, function called whenever user long pressed listview item 
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenuInfo menuInfo) 
	{
		menu.setHeaderIcon(R.drawable.qarlogo);
		menu.setHeaderTitle("QARSEEKER"); 
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.fav_menu, menu);
	}

	/**
	 * call this method to view perform action on context menu items 
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) 
	{
		AdapterContextMenuInfo lObAdapterContextMenuInfo=(AdapterContextMenuInfo)item.getMenuInfo(); 
		// The menu's row position indexes m_cObjScanList, which follows the same order as the
		// list.
		String lEestacode=m_cObjScanList.get(lObAdapterContextMenuInfo.position);
		m_cObjFavoriteInfo_Handler=new Table_Favourite_Handler(this);
		m_cObjFavoriteInfo_Handler.openDatabaseConnection();
		m_cObjCursor=m_cObjFavoriteInfo_Handler.doGetFavoriteInfoByEstaCode(lEestacode);
		m_cImageQARcode=m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_BANNERIMAGE_KEY));
		m_cImageQRcode=m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_BANNERLINK_KEY));
		// The rest of the long-pressed row too, so that the values saved below are its own.
		m_cEestaCode=m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_ESTACODE_KEY));
		m_cCampType=m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_CAMPTYPE_KEY));
		m_cProductListRss=m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_LISTRSSLINK_KEY));
		m_cProductDescRss=m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_DRSSLINK_KEY));
		m_cProductContentLink=m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_VIDEOURL_KEY));
		m_cCountRate=m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_COUNT_RATE_KEY));
		m_cCampName=m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_CAMPNAME_KEY));
		m_cAvgRate=m_cObjCursor.getFloat(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_AVR_RATE_KEY));
		m_cviewflag=m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_VIEW_FLAG_KEY));
		m_cviewaction=m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_VIEW_ACTION_KEY));
		m_cObjCursor.close();
		m_cObjFavoriteInfo_Handler.closeDatabase();
		PreferenceValue lObjPreferenceValue=new PreferenceValue(this);
		lObjPreferenceValue.saveCampImageQAR(m_cImageQARcode);
		lObjPreferenceValue.saveCampImageQR(m_cImageQRcode);
		// Every menu choice, Cancel included, first overwrites the saved preferences with this
		// row's values.
		doSaveValuesToPreferences();
		switch (item.getItemId())
		{
		case R.id.SHARE_CAMPAIGN:
			shareCodeWithFriend();
			break;
			
		case R.id.DELETE_FROM_FAV:
			doDeleteFromFavt(lEestacode);
			// Re-querying the table gives the list a new cursor, so the deleted row no longer
			// appears on screen.
			doInitListAdapter();
			m_cObjScanList.remove(lObAdapterContextMenuInfo.position);
			break;
			
		case R.id.CANCEL_FAV:
			closeContextMenu();
			break;

		}
		// Returning true marks the event as handled for every item id.
		return true;
	}

	/**
	 * override the method to finish and go to previous screen 
	 */
	@Override
	public void onBackPressed()
	{
		// Back closes the share overlay first; only a second press finishes the activity.
		if(isShareMode)
		{
			findViewById(R.id.LAYOUT_SHARE_CODE).setVisibility(View.GONE);
			isShareMode=false;
		}
		else 
		{
			finish();
		}
	}
	
	/**handle to share the codes with your friends
	 */
	private void shareCodeWithFriend()
	{
		// Taps on the close image and the QR label both come back through onClick.
		isShareMode=true;
		findViewById(R.id.LAYOUT_SHARE_CODE).setVisibility(View.VISIBLE);
		findViewById(R.id.IMAGEVIEW_SHARE_CODE_CLOSE).setOnClickListener(this);
		findViewById(R.id.TEXT_SHARE_QR_CODE).setOnClickListener(this);
		setShareImage(SHARE_TAB_QR_CODE);
	}

	/** Supposed to call this method to view/update the respective share image
	 * @param pImageType
	 */
	private void setShareImage(int pImageType)
	{
		// The image address is read from preferences, so the overlay shows whichever row was saved
		// last. onContextItemSelected saves before it calls shareCodeWithFriend.
		ImageLoader loader=new ImageLoader(this);
		PreferenceValue lPreferenceValue=new PreferenceValue(this);
		ImageView lImageView=(ImageView)findViewById(R.id.IMAGEVIEW_SHARE_CODE);
		// Only SHARE_TAB_QR_CODE has a case here; any other value leaves the label and the image
		// as they are.
		switch (pImageType) {
		case SHARE_TAB_QR_CODE:
			((TextView)findViewById(R.id.TEXT_SHARE_QR_CODE)).setTextColor(getResources().getColor(R.color.COLOR_RED));
			loader.DisplayImage(lPreferenceValue.getCampImageQR(), lImageView);
			break;
		}
	}
	
	/**
	 * call this method to save product information in preference file 
	 */
	private void doSaveValuesToPreferences()
	{
		PreferenceValue lObjPreferenceValue=new PreferenceValue(this);
		lObjPreferenceValue.saveCampId(m_cEestaCode);
		lObjPreferenceValue.saveCampName(m_cCampName);
		lObjPreferenceValue.saveCampType(m_cCampType);
		lObjPreferenceValue.saveDRssLink(m_cProductDescRss);
		lObjPreferenceValue.saveListRssLink(m_cProductListRss);
		lObjPreferenceValue.saveVideoUrl(m_cProductContentLink);
		lObjPreferenceValue.saveCountRatting(m_cCountRate);
		lObjPreferenceValue.saveRatting(m_cAvgRate);
		lObjPreferenceValue.saveHomeLink(m_cProductListRss);
		lObjPreferenceValue.saveViewAction(m_cviewaction);
		lObjPreferenceValue.saveViewflag(m_cviewflag);
		lObjPreferenceValue.saveCampImageQAR(m_cImageQARcode);
		lObjPreferenceValue.saveCampImageQR(m_cImageQRcode);
		// The usage-time flag and start time are written again with each save, so timing restarts
		// at each selection.
		lObjPreferenceValue.saveIsUsesTime(true);
		lObjPreferenceValue.saveUsesStartTime(UpdateServer.getCurrentDateTime());
	}

	@Override
	public void onClick(View pView) 
	{
		switch (pView.getId())
		{
		case R.id.IMAGEVIEW_TOPTITLEBAR_BACK:
			finish();
			break;
			
		// FLAG_ACTIVITY_CLEAR_TOP removes the activities above Detail, this one included, if
		// Detail is already in the task.
		case R.id.IMAGEVIEW_TOPTITLEBAR_HOME:
			Intent lObjIntent = new Intent(Favourite.this, Detail.class);
			lObjIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(lObjIntent);
			break;
			
		case R.id.TEXT_SHARE_QR_CODE:
			setShareImage(SHARE_TAB_QR_CODE);
			break;
			
		case R.id.IMAGEVIEW_SHARE_CODE_CLOSE:
			onBackPressed();
			break;
		}
	}
}
