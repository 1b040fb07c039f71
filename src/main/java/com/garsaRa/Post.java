/*
 * Describes one list entry and is marked Serializable so it can be passed as a whole. It holds a
 * title, link, image link, description, offer string and list flag. It also holds shop details:
 * id, cart count, minimum order cost, order link, currency, start and end date strings, an enable
 * switch and a ShopStructure reference. Extra video links go into a list that exists only after
 * createExtraVideoList is called, and every setter stores its argument as given, with no checks.
 */
package com.garsaRa;

import java.io.Serializable;
import java.util.ArrayList;

//Creating a Data Structure to post object to adpter
public class Post implements Serializable {
	//String listview flag
	private String list_flag=null;
	
	private String title;

	private String link;

	private String imglink;
	private String description = null;
	private String offerenable = null;

	// Shop Relatead Variables
	private String shop_id = null;
	/**
	 * Both ints start at -1, which their getters return until the matching setter runs, so an
	 * unset count or cost can be told apart from a real 0.
	 */
	private int shopcartcount = -1;
	private int shop_minordercost = -1;
	private String orderlink = null;
	private String currency = null;
	private String shop_sdate = null;
	private String shop_edate = null;
	private boolean isShopEnable = false;

	private ShopStructure mShopStructure = null;

	/**
	 * Null until createExtraVideoList runs; before that, addExtraVideoLink throws
	 * NullPointerException and getExtraVideoLink returns null.
	 */
	private ArrayList<String> extraVideoLinks = null;
	
	//Getter and Setter
	public String getFlag(){
		return list_flag;
	}
	
	public void setFlag(String flag){
		this.list_flag=flag;
	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getimglink() {
		return imglink;
	}

	public void setimglink(String imglink) {
		this.imglink = imglink;
	}

	public String getUrl() {
		return link;
	}

	public void setUrl(String url) {
		this.link = url;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public String getDescription() {
		return this.description;
	}
	
	public void setOfferenable(final String pofferenable) {
		this.offerenable = pofferenable;
	}

	public String getOfferenable() {
		return this.offerenable;
	}

	/**
	 * Replaces any current list with a new empty one, so a second call drops the links added
	 * before it.
	 */
	public void createExtraVideoList() {
		this.extraVideoLinks = new ArrayList<String>();
	}

	public void addExtraVideoLink(final String pVideoLink) {
		this.extraVideoLinks.add(pVideoLink);
	}

	/**
	 * Returns the live list, not a copy, so callers that change it change this Post.
	 */
	public ArrayList<String> getExtraVideoLink() {
		return this.extraVideoLinks;
	}

	public ShopStructure getShopStructure() {
		return mShopStructure;
	}

	public void setShopStructure(ShopStructure pShopStructure) {
		this.mShopStructure = pShopStructure;
	}

	public void setShopId(String pShopId) {
		this.shop_id = pShopId;
	}

	public String getShopId() {
		return shop_id;
	}

	public void setShopCartCount(int pShopCount) {
		this.shopcartcount = pShopCount;
	}

	public int getShopCartCount() {
		return shopcartcount;
	}

	public void setShopMinOrderPrice(int pShopprice) {
		this.shop_minordercost = pShopprice;
	}

	public int getShopMinOrderPrice() {
		return shop_minordercost;
	}

	public void setShopOrderLink(String pOrderLink) {
		orderlink = pOrderLink;
	}

	public String getShopOrderLink() {
		return orderlink;
	}

	public void setShopcurrency(String pCurrancy) {
		this.currency = pCurrancy;
	}

	public String getShopcurrency() {
		return this.currency;
	}

	public void setStartdate(String psdate) {
		this.shop_sdate = psdate;
	}

	public String getStartdate() {
		return shop_sdate;
	}

	public void setEnddate(String pedate) {
		this.shop_edate = pedate;
	}

	public String getEnddate() {
		return shop_edate;
	}

	public void setIsShop(boolean pIsShop) {
		this.isShopEnable = pIsShop;
	}

	public boolean getIsShopEnable() {
		return this.isShopEnable;
	}

}
