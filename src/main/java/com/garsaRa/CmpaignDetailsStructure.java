/*
 * Holds one campaign's values in mutable fields. Code that reads a reply fills them through the
 * setters, and screens read them back through the getters. No setter checks or converts its value,
 * so each getter returns exactly what was last set, or the starting value if nothing was set.
 * Every text field starts null and the average rating starts at 0, so a reader must allow for
 * either when the reply lacked that key.
 */
package com.garsaRa;

import java.util.ArrayList;

/**
 * Plain holder for one campaign of the server's plist reply (its UIDResult entry).
 */
public class CmpaignDetailsStructure {

	private String mCAMPID = null;
	private String mRESULT = null;
	private String mCAMPAIGN_NAME = null;
	private String mCAMPAIGN_TYPE = null;
	private String mBANNER_IMG = null;
	private String mBANNER_IMG_LOC = null;
	private String mBANNER_URL = null;
	private String mPRODUCT_DESC_RSS = null;
	private String mPRODUCT_LISTING_RSS = null;
	private String mCONTENT_LINK = null;
	private String mCOUNT_RATE = null;
	/**
	 * Kept as a float while the count of ratings stays text. A campaign whose rating was never set
	 * reads as 0, which cannot be told apart from a real rating of 0.
	 */
	private float mAVG_RATE = 0;
	private String mVIEW_FLAG = null;
	private String mVIEW_ACTION = null;
	private String mCAMPAIGN_LOGO = null;
	private String mOfferStatus = null;
	/**
	 * Created with the object and never replaced, since there is no setter for it; callers fill it
	 * through the list that getmButtonOptions returns.
	 */
	private ArrayList<ButtonOptions> mButtonOptions = new ArrayList<ButtonOptions>();

	public String getCAMPID() {
		return mCAMPID;
	}

	/**
	 * No check is made: a null or empty id is stored as given.
	 */
	public void setCAMPID(String pCAMPID) {
		this.mCAMPID = pCAMPID;
	}

	public void setRESULT(String pRESULT) {
		this.mRESULT = pRESULT;
	}

	public String getCAMPAIGN_NAME() {
		return mCAMPAIGN_NAME;
	}

	public void setCAMPAIGN_NAME(String pCAMPAIGN_NAME) {
		this.mCAMPAIGN_NAME = pCAMPAIGN_NAME;
	}

	public String getCAMPAIGN_TYPE() {
		return mCAMPAIGN_TYPE;
	}

	public void setCAMPAIGN_TYPE(String pCAMPAIGN_TYPE) {
		this.mCAMPAIGN_TYPE = pCAMPAIGN_TYPE;
	}

	public void setBANNER_IMG(String pBANNER_IMG) {
		this.mBANNER_IMG = pBANNER_IMG;
	}

	public String getBANNER_IMG_LOC() {
		return mBANNER_IMG_LOC;
	}

	public void setBANNER_IMG_LOC(String pBANNER_IMG_LOC) {
		this.mBANNER_IMG_LOC = pBANNER_IMG_LOC;
	}

	public String getBANNER_URL() {
		return mBANNER_URL;
	}

	public void setBANNER_URL(String pBANNER_URL) {
		this.mBANNER_URL = pBANNER_URL;
	}

	public String getPRODUCT_DESC_RSS() {
		return mPRODUCT_DESC_RSS;
	}

	public void setPRODUCT_DESC_RSS(String pPRODUCT_DESC_RSS) {
		this.mPRODUCT_DESC_RSS = pPRODUCT_DESC_RSS;
	}

	public String getPRODUCT_LISTING_RSS() {
		return mPRODUCT_LISTING_RSS;
	}

	public void setPRODUCT_LISTING_RSS(String pPRODUCT_LISTING_RSS) {
		this.mPRODUCT_LISTING_RSS = pPRODUCT_LISTING_RSS;
	}

	public String getCONTENT_LINK() {
		return mCONTENT_LINK;
	}

	public void setCONTENT_LINK(String pCONTENT_LINK) {
		this.mCONTENT_LINK = pCONTENT_LINK;
	}

	public String getCOUNT_RATE() {
		return mCOUNT_RATE;
	}

	public void setCOUNT_RATE(String pCOUNT_RATE) {
		this.mCOUNT_RATE = pCOUNT_RATE;
	}

	public float getAVG_RATE() {
		return mAVG_RATE;
	}

	public void setAVG_RATE(float pAVG_RATE) {
		this.mAVG_RATE = pAVG_RATE;
	}

	public String getVIEW_FLAG() {
		return mVIEW_FLAG;
	}

	public void setVIEW_FLAG(String pVIEW_FLAG) {
		this.mVIEW_FLAG = pVIEW_FLAG;
	}

	public String getVIEW_ACTION() {
		return mVIEW_ACTION;
	}

	public void setVIEW_ACTION(String pVIEW_ACTION) {
		this.mVIEW_ACTION = pVIEW_ACTION;
	}

	public String getCAMPAIGN_LOGO() {
		return mCAMPAIGN_LOGO;
	}

	public void setCAMPAIGN_LOGO(String pCAMPAIGN_LOGO) {
		this.mCAMPAIGN_LOGO = pCAMPAIGN_LOGO;
	}

	public String getOfferStatus() {
		return mOfferStatus;
	}

	public void setOfferStatus(String pOfferStatus) {
		this.mOfferStatus = pOfferStatus;
	}

	/**
	 * The campaign's button options; empty unless filled, never null.
	 */
	public ArrayList<ButtonOptions> getmButtonOptions() {
		// Returns the held list itself, not a copy, so an add or remove by the caller changes this
		// campaign's options.
		return mButtonOptions;
	}

}
