/*
 * Serializable holder for one product offer, made of a validity flag, discount, name, id and
 * description, attached to ShopStructure sizes and variants through their offer setters.
 */
package com.garsaRa;

import java.io.Serializable;

public class productOfferStructure implements Serializable {

	/**
	 * A new offer is invalid with a zero discount until setIsOfferValid and setPrdDiscount are
	 * called.
	 */
	private boolean mIsOfferValid  = false;
	private float   mprdDiscount   = 0;
	private String  mprdOfferName  = null;
	private String  mprdOfferId    = null;
	private String	mprdOfferDesc  = null;
	
	public productOfferStructure() {
	}

	public boolean getIsOfferValid() {
		return mIsOfferValid;
	}

	public void setIsOfferValid(boolean pIsOfferValid) {
		this.mIsOfferValid = pIsOfferValid;
	}

	public String getPrdOfferName() {
		return mprdOfferName;
	}

	public void setPrdOfferName(String mprdOfferName) {
		this.mprdOfferName = mprdOfferName;
	}

	public String getPrdOfferId() {
		return mprdOfferId;
	}

	public void setPrdOfferId(String mprdOfferId) {
		this.mprdOfferId = mprdOfferId;
	} 
	

	public void setPrdOfferDesc(String pOfferDesc) {
		this.mprdOfferDesc = pOfferDesc;
	}
	
	public float getPrdDiscount() {
		return mprdDiscount;
	}

	public void setPrdDiscount(float mprdDiscount) {
		this.mprdDiscount = mprdDiscount;
	}
}
