/*
 * Pairs a campaign id with an offer status string; both stay null until their setters are called.
 */
package com.garsaRa;

public class OfferStatus {

	private String mCampId = null;
	private String mOfferStatus = null;

	public String getmCampId() {
		return mCampId;
	}

	public void setCampId(String pCampId) {
		this.mCampId = pCampId;
	}

	public String getOfferStatus() {
		return mOfferStatus;
	}

	public void setOfferStatus(String pOfferStatus) {
		this.mOfferStatus = pOfferStatus;
	}

}
