/*
 * Serializable value object describing one shop product: names, cart titles, description, up to
 * four image references, quantity and its title, metric, cost, a size-type tag, plus a PrdSize
 * range and a list of Variant entries, each of which can carry an offer and extras. The two inner
 * classes are non-static, so they are created through an existing ShopStructure instance, and
 * serializing one of them also writes out its enclosing product. The variant list must be created
 * with initVariantSize before insertVariantSize is called.
 */
package com.garsaRa;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No setter here checks its argument, so nulls, negative costs and unknown size-type values are
 * stored as given.
 */
public final class ShopStructure implements Serializable {
	
	/***************************************************************************************************/
	// Shop Extra ID name
	public static String SHOP_EXTRA_TYPE_SINGLE_CHOICE = "singlechoice";
	/***************************************************************************************************/
	// Shop Extra ID name
	public static String SHOP_EXTRA_TYPE_MULTIPLE_CHOICE = "multichoice";
	/***************************************************************************************************/
	/*
	 * PRD_SIZE_TYPE_VARIANT : Variant
	 * PRD_SIZE_TYPE_NORMALSIZE : Normal
	 *  
	 */
	public static final int PRD_SIZE_TYPE_VARIANT 	  = 0x0065;
	/**
	 * Tags for mPrdSizeType; the field starts at 0, which is neither tag, so a product whose type
	 * was never set matches neither.
	 */
	public static final int PRD_SIZE_TYPE_NORMALSIZE = 0x0066;
	
	
	/*
	 * mShowCartTitle, mCartTitle Information
	 * eg. Title : 150 NES, Close : 150 NES Pack
	 *   
	 */
	private String mPrdName 		 = null;
	private String mCartTitle  		 = null;
	private String mShowCartTitle  	 = null;
	private String mprdId  			 = null;
	private String mprdDesc 		 = null;
	private String mprdImage1  		 = null;
	private String mprdImage2  		 = null;
	private String mprdImage3  		 = null;
	private String mprdImage4  		 = null;
	/**
	 * Exposed through getNoOfProductTitle and setNoOfProductTitle rather than accessors named
	 * after the field.
	 */
	private String mprdQuantityTitle = null;
	
	/**
	 * Defaults to 0 items; the count and its title are separate fields and nothing here keeps them
	 * in step.
	 */
	private int    mprdNoOfProduct     	= 0;
	private String mprdMetric    		= null;
	/**
	 * Zero until setPrdCost is called; no total is computed here, and the multiply flag below is
	 * only stored, never applied in this class.
	 */
	private float  mprdCost 			= 0f;
	private boolean mIsprSizeCostMultiply 	= false;
	private int    mPrdSizeType       	= 0;
	private String mprdVariantTitle     = null;
	
	/**
	 * Null until setPrdSize is called, and independent of prdVariantSize; nothing here ties either
	 * one to mPrdSizeType.
	 */
	private PrdSize mPrdSize 			= null;
	/**
	 * Left null by the constructor; getVariantList returns null and insertVariantSize throws
	 * NullPointerException until initVariantSize runs.
	 */
	private ArrayList<Variant> prdVariantSize;

	public ShopStructure() {
	}

	public String getPrdName() {
		return mPrdName;
	}

	public void setPrdName(String mPrdName) {
		this.mPrdName = mPrdName;
	}

	public String getCartTitle() {
		return mCartTitle;
	}

	public void setCartTitle(String pCartTitle) {
		
		this.mCartTitle = pCartTitle;
	}
	
	public String getShowCartTitle() {
		return mShowCartTitle;
	}

	public void setShowCartTitle(String mShowCart) {
		this.mShowCartTitle = mShowCart;
	}

	public String getPrdId() {
		return mprdId;
	}

	public void setPrdId(String mprdId) {
		this.mprdId = mprdId;
	}

	public String getPrdDesc() {
		return mprdDesc;
	}

	public void setPrdDesc(String mprdDesc) {
		this.mprdDesc = mprdDesc;
	}

	public String getPrdImage1() {
		return mprdImage1;
	}

	public void setPrdImage1(String mprdImage1) {
		this.mprdImage1 = mprdImage1;
	}

	public String getPrdImage2() {
		return mprdImage2;
	}

	public void setPrdImage2(String mprdImage2) {
		this.mprdImage2 = mprdImage2;
	}

	public String getPrdImage3() {
		return mprdImage3;
	}

	public void setPrdImage3(String mprdImage3) {
		this.mprdImage3 = mprdImage3;
	}

	public String getPrdImage4() {
		return mprdImage4;
	}

	public void setPrdImage4(String mprdImage4) {
		this.mprdImage4 = mprdImage4;
	}
	
	public int getNoOfProduct() {
		return mprdNoOfProduct;
	}

	public void setNoOfProduct(int pNoOfmprd) {
		this.mprdNoOfProduct = pNoOfmprd;
	}
	
	public String getNoOfProductTitle() {
		return mprdQuantityTitle;
	}

	public void setNoOfProductTitle(String pQntTitle) {
		this.mprdQuantityTitle = pQntTitle;
	}

	public String getPrdMetric() {
		return mprdMetric;
	}

	public void setPrdMetric(String mprdMetric) {
		this.mprdMetric = mprdMetric;
	}
	
	public int getPrdSizeType() {
		return mPrdSizeType;
	}
	
	public void setPrdSizeType(int pPrdSizeType) {
		this.mPrdSizeType = pPrdSizeType;
	}

	public float getPrdCost() {
		return mprdCost;
	}

	public void setPrdCost(float mprdCost) {
		this.mprdCost = mprdCost;
	}
	
	public boolean getPrdSizeCostMultiply() {
		return mIsprSizeCostMultiply;
	}
	
	public void setPrdSizeCostMultiply(boolean pPrSizeCostMultiply) {
		this.mIsprSizeCostMultiply = pPrSizeCostMultiply;
	}
	
	public String getPrdVariantTitle() {
		return mprdVariantTitle;
	}

	public void setPrdVariantTitle(String mprdVariantTitle) {
		this.mprdVariantTitle = mprdVariantTitle;
	}
	
	/**
	 * Non-static inner class: create it as product.new PrdSize(), and it keeps a reference to that
	 * product, which is serialized along with it.
	 */
	public class PrdSize implements Serializable {
		private float mprdSizeStart 	   	 = 0;
		private float mprdSizeEnd  		  	 = 0;
		private float mprdSizeFraction   	 = 0;
		
		/**
		 * Both null until their setters run, so the getters return null for a size with no offer
		 * or extras.
		 */
		private productOfferStructure mOfferStructure = null;
		private ExtrProductStructure mExtraStructure  = null;

		public PrdSize() {
		} 
		
		/*
		 * Start and end prd.
		 */
		public float getPrdSizeStart() {
			return mprdSizeStart;
		}

		public void setPrdSizeStart(float mprdSizeStart) {
			this.mprdSizeStart = mprdSizeStart;
		}
		
		public float getPrdSizeEnd() {
			return mprdSizeEnd;
		}

		public void setPrdSizeEnd(float mprdSizeEnd) {
			this.mprdSizeEnd = mprdSizeEnd;
		}
		
		public float getPrdSizeFraction() {
			return mprdSizeFraction;
		}

		public void setPrdSizeFraction(float mprdSizeFraction) {
			this.mprdSizeFraction = mprdSizeFraction;
		}
		
		/*
		 * Offer Details.
		 */
		public void setOfferDetailsSize(productOfferStructure pOfferStructure) {
			this.mOfferStructure = pOfferStructure;
		}

		public productOfferStructure getOfferDetailsSize() {
			return mOfferStructure;
		}
		
		
		/*
		 * Extra Details.
		 */
		public void setExtraDetailsSize(ExtrProductStructure pExtraStructure) {
			this.mExtraStructure = pExtraStructure;
		}

		public ExtrProductStructure getExtraDetailsSize() {
			return mExtraStructure;
		}
	}// End of class PrdSize.
	
	/**
	 * Also a non-static inner class, built as product.new Variant(); its fields are public, so
	 * direct writes bypass the setters with the same effect.
	 */
	public class Variant implements Serializable {
		public String mVariantName 	   	  = null;
		public float  mVariantCost 	  	  = 0;
		
		public productOfferStructure mOfferStructure = null;
		public ExtrProductStructure mExtraStructure  = null;


		public Variant() {
		}
		
		public String getVariantName() {
			return mVariantName;
		}

		public void setVariantName(String pVariantName) {
			this.mVariantName = pVariantName;
		}

		public float getVariantCost() {
			return mVariantCost;
		}

		public void setVariantCost(float pVariantCost) {
			this.mVariantCost = pVariantCost;
		}
		
		/*
		 * Offer Details.
		 */
		public void setOfferDetails(productOfferStructure pOfferStructure) {
			this.mOfferStructure = pOfferStructure;
		}

		public productOfferStructure getOfferDetails() {
			return mOfferStructure;
		}
		
		
		/*
		 * Extra Details.
		 */
		public void setExtraDetails(ExtrProductStructure pExtraStructure) {
			this.mExtraStructure = pExtraStructure;
		}

		public ExtrProductStructure getExtraDetails() {
			return mExtraStructure;
		}
		
	}// End of class Variant.
	
	/**
	 * Replaces any existing list with an empty one, so calling it again discards variants already
	 * inserted.
	 */
	public void initVariantSize(){
		prdVariantSize = new ArrayList<Variant>();
	}
	
	/**
	 * Appends in call order and keeps duplicates; the list must already exist from
	 * initVariantSize.
	 */
	public void insertVariantSize(Variant pObjVariant){
		prdVariantSize.add(pObjVariant);
	}
	
	/**
	 * Returns the live list, not a copy, so changes made through it show up in this product.
	 */
	public ArrayList<Variant> getVariantList(){
		return prdVariantSize;
	}
	
	public void setPrdSize(PrdSize prdSize) {
		mPrdSize = prdSize;
	}

	public PrdSize getPrdSize() {
		return mPrdSize;
	}
}
