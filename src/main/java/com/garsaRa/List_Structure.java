/*
 * Carries what one list screen shows: a main heading, a header description, a search string, a
 * banner image string and the list of Post entries.
 */
package com.garsaRa;

import java.util.ArrayList;

public final class List_Structure {
	// private variables
	 private ArrayList<Post>m_cItemLists;

	private String mainh = null;
	private String head_description = null;
	private String search=null;
	private String banner_img=null;

	// Getters and Setters
	public String getMainh() {
		return mainh;
	}

	public void setMainh(String pMain) {
		this.mainh = pMain;
		
	}
	public String getHead_description() {
		return this.head_description;
	}

	public void setHead_description(String head_description) {
		this.head_description = head_description;
	}

	/**
	 * Returns the stored list itself, or null until setM_cItemLists runs, because the field has no
	 * initializer.
	 */
	public ArrayList<Post> getM_cItemLists() {
		return this.m_cItemLists;
	}

	public void setM_cItemLists(ArrayList<Post> m_cItemLists) {
		this.m_cItemLists = m_cItemLists;
	}

	public void setSearch(String pSearch) {
		search=pSearch;
	}
	
	public String getSearch() {
		return search;
	}
	
	public void setBanner(String pBanner) {
		banner_img=pBanner;
	}
	
	public String getBanner() {
		return banner_img;
	}
}
