/*
 * Groups the add-ons for one product under a menu title and a menu type string, as an ordered list
 * of extraItems entries. Each entry carries a category title, name, id, image, description and
 * float price. The constructor creates the empty list, so insertExtraProductList can append right
 * away. getExtraProductList returns that same list object, so edits made through it change this
 * structure.
 */
package com.garsaRa;

import java.io.Serializable;
import java.util.ArrayList;

public final class ExtrProductStructure implements Serializable {

	private String mExtraMenuTitle = null;
	private String mExtraMenuType = null;

	/**
	 * Never null once the constructor has run; add keeps insertion order and accepts duplicate and
	 * null entries.
	 */
	private ArrayList<extraItems> mExtraItems = null;

	public String getExtraMenuTitle() {
		return this.mExtraMenuTitle;
	}

	public void setExtraMenuTitle(final String pExtraMenuTitle) {
		this.mExtraMenuTitle = pExtraMenuTitle;
	}

	public String getExtraMenuType() {
		return this.mExtraMenuType;
	}

	public void setExtraMenuType(final String pExtraTitelMenuType) {
		this.mExtraMenuType = pExtraTitelMenuType;
	}

	// Extra Product Item
	public class extraItems implements Serializable {
		/**
		 * As a non-static inner class, each extraItems holds a reference to an enclosing
		 * ExtrProductStructure and is built with outer.new extraItems(); serializing one therefore
		 * also serializes that outer object.
		 */
		public String mExtraCategoryTitle = null;
		public String mExtraName = null;
		public String mExtraPrdId = null;
		public String mExtraImage = null;
		public String mExtraDesc = null;
		public float mExtraPrice = 0.0f;

		public extraItems() {
		}

		public String getExtraCategoryTitle() {
			return this.mExtraCategoryTitle;
		}

		public void setExtraCategoryTitle(final String mExtraCategoryTitle) {
			this.mExtraCategoryTitle = mExtraCategoryTitle;
		}

		public String getExtraName() {
			return this.mExtraName;
		}

		public void setExtraName(final String mExtraName) {
			this.mExtraName = mExtraName;
		}

		public String getExtraPrdId() {
			return this.mExtraPrdId;
		}

		public void setExtraPrdId(final String mExtraPrdId) {
			this.mExtraPrdId = mExtraPrdId;
		}

		public String getExtraImage() {
			return this.mExtraImage;
		}

		public void setExtraImage(final String mExtraImage) {
			this.mExtraImage = mExtraImage;
		}

		public String getExtraDesc() {
			return this.mExtraDesc;
		}

		public void setExtraDesc(final String mExtraDesc) {
			this.mExtraDesc = mExtraDesc;
		}

		public float getExtraPrice() {
			return this.mExtraPrice;
		}

		public void setExtraPrice(final float mExtraPrice) {
			this.mExtraPrice = mExtraPrice;
		}

	}

	public ExtrProductStructure() {
		mExtraItems = new ArrayList<extraItems>();
	}

	public void insertExtraProductList(final extraItems pItem) {
		this.mExtraItems.add(pItem);
	}

	public ArrayList<extraItems> getExtraProductList() {
		return mExtraItems;
	}

}
