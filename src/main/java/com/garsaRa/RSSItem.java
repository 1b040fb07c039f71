package com.garsaRa;

//Data Structure of Item.. Class under the Feed 
public class RSSItem {
	
	//Private variables for RSS Items
	private String title = null;
	private String description = null;
	private String thumbnail = null;
	private String imglink = null;
	private String pubDate = null;
	
	//Setters and Getters
	void setTitle(String value) {
		this.title =value;
	}
	
	
	void setDescription(String value) {
		this.description=value;
	}
		
	void setPubdate(String value) {
		this.pubDate =value;
	}
	
	
	void setimglink(String value) {
		this.imglink =value;
	}
	
	String getTitle() { 
		return title;
	}
	
	String getDescription() {
		return this.description;
	}
	
	String getPubdate() {
		return this.pubDate;
	}
	
	String getimglink() {
		// Every call prints the link to standard output, including when the link is null.
		System.out.println(this.imglink);
		return this.imglink;
	}
	
	@Override
	public String toString() {
		// Returns null when no title is set. String concatenation then shows the text "null".
		return title;
	}
	

}
