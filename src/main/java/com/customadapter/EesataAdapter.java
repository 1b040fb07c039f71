package com.customadapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.database.DatabaseMacro;
import com.evrivex.R;

/**
 * List rows of the saved business cards (mode 1), the recent campaigns (mode 2) and the
 * favourites (mode 3): the saved image, the name and the date saved, with the "new" badge
 * (recents only) and the offer badge (recents and favourites).
 */
public class EesataAdapter extends ResourceCursorAdapter {

	/**
	 * Modes are compared as plain ints. Mode 3 (favourites) has no constant here, so it takes the
	 * campaign columns and the offer badge but never the "new" badge.
	 */
	private static final int MODE_BUSINESS_CARD = 1;
	private static final int MODE_RECENT = 2;

	private final int m_cMode;

	public EesataAdapter(Activity pActivity, Cursor pCursor, int pLayout, int pMode) {
		super(pActivity, pLayout, pCursor);
		m_cMode = pMode;
	}

	@Override
	public void bindView(View pView, Context pContext, Cursor pCursor) {
		String lName, lImagePath;
		if (m_cMode == MODE_BUSINESS_CARD) {
			lName = getString(pCursor, DatabaseMacro.COLUMN_BCARD_CONTACTNAME_KEY);
			lImagePath = getString(pCursor, DatabaseMacro.COLUMN_BCARD_LOCAL_IMAGE_PATH_KEY);
		} else {
			lName = getString(pCursor, DatabaseMacro.COLUMN_CAMPNAME_KEY);
			lImagePath = getString(pCursor, DatabaseMacro.COLUMN_LOCAL_BANNER_IMAGE_PATH);
		}
		((TextView) pView.findViewById(R.id.TEXT_VIEW_RECENT_LIST_ROW)).setText(lName);
		((TextView) pView.findViewById(R.id.TEXT_VIEW_RECENT_LIST_ROW_DATETIME))
				.setText(getString(pCursor, DatabaseMacro.COLUMN_DATE_TIME_KEY));

		// The image was saved on the device when the campaign or card was scanned.
		ImageView lImageView = (ImageView) pView.findViewById(R.id.IMAGEVIEW_RECENT_LIST_ROW);
		// A null path skips decoding. decodeFile gives null for a missing or unreadable file, so
		// the row then shows the blank image.
		Bitmap lBitmap = lImagePath != null ? BitmapFactory.decodeFile(lImagePath) : null;
		if (lBitmap != null)
			lImageView.setImageBitmap(lBitmap);
		else
			lImageView.setImageResource(R.drawable.blankimage);

		// Only recents can show the "new" badge. The value must be exactly "yes"; a null column
		// reads as not new.
		boolean lIsNew = m_cMode == MODE_RECENT
				&& "yes".equals(getString(pCursor, DatabaseMacro.COLUMN_RECENT_UPDATE_KEY));
		pView.findViewById(R.id.IMAGEVIEW_RECENT_LIST_NEW).setVisibility(lIsNew ? View.VISIBLE : View.GONE);

		// Cards never show the offer badge; recents and favourites show it when the column is
		// exactly "yes".
		boolean lHasOffer = m_cMode != MODE_BUSINESS_CARD
				&& "yes".equals(getString(pCursor, DatabaseMacro.COLUMN_RECENT_OFFER_STATUS_KEY));
		pView.findViewById(R.id.IMAGEVIEW_RECENT_LIST_OFFER).setVisibility(lHasOffer ? View.VISIBLE : View.GONE);
	}

	/**
	 * The cursor must carry every column this mode reads, or getColumnIndex gives -1.
	 */
	private static String getString(Cursor pCursor, String pColumn) {
		return pCursor.getString(pCursor.getColumnIndex(pColumn));
	}
}
