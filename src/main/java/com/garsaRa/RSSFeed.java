/*
 * Holds what was parsed for one feed: title, description, publish date, link, several image links,
 * and settings for animation, background and audio. It also holds feature sections (comment,
 * offer, map, share, optional, ratting, replay, more, aboutus, contact). Most sections have a
 * flag, image, title, description and button title, and some also have links or a view type. Every
 * setter stores its argument as given and nothing is parsed, checked or derived, so each getter
 * returns null, or 0 for bck_type, until its setter runs. Items are appended with addItem and read
 * back in that order through getItem and getList.
 */
package com.garsaRa;

import java.util.List;
import java.util.Vector;

public class RSSFeed {

	// public variable
	public static final int BACK_TYPE_COLOR = 1;
	/**
	 * These are the two background types defined here, and callers compare the int in bck_type
	 * against them.
	 */
	public static final int BACK_TYPE_IMAGE = 2;

	// Feed fields with setters and getters
	private String title = null;
	private String bannerImage = null;
	private String description = null;
	private String imglink = null;
	private String imglinkvideo = null;
	private String imglinkdesc = null;
	private String imglinkmore = null;
	private String imglinkcontact = null;
	private String imglinkoffer = null;
	private String pubDate = null;
	private String rssLink = null;

	/**
	 * Like the section flags below, these are kept as strings; nothing in this class compares them
	 * to known values.
	 */
	private String anim_enable = null;
	private String anim_type = null;

	/**
	 * Any int is accepted by setbck_type; nothing checks it against BACK_TYPE_COLOR or
	 * BACK_TYPE_IMAGE.
	 */
	private int bck_type = 0;
	private String bck_img = null;
	private String bck_color = null;

	private String audiourl = null;

	/**
	 * Each feature section starts with a field named after the section alone (comment, offer, map,
	 * share, optional, ratting, replay, more, aboutus, contact), which the accessor comments call
	 * its flag. It is a plain String, so what counts as on or off is decided by whoever reads it.
	 */
	private String comment = null;
	private String comment_img = null;
	private String comment_button_title = null;
	private String comment_title = null;
	private String comment_desc = null;

	private String offer = null;
	private String offer_img = null;
	private String offer_button_title = null;
	private String offer_title = null;
	/**
	 * Offer_desc is the one field here with a capital first letter; its accessors are
	 * getOffer_Desc and setOffer_Desc.
	 */
	private String Offer_desc = null;
	private String offer_link = null;
	private String offer_weblink = null;
	private String offer_viewtype = null;

	private String map = null;
	private String map_img = null;
	private String map_button_title = null;
	private String map_title = null;
	private String map_desc = null;
	/**
	 * map_key and map_link hold strings only; nothing in this class builds a request or URL from
	 * them.
	 */
	private String map_key = null;
	private String map_link = null;

	private String share = null;
	private String share_img = null;
	private String share_button_title = null;
	private String share_title = null;
	private String share_desc = null;
	private String share_fb_link = null;
	private String share_tw_link = null;

	private String optional = null;
	private String optional_img = null;
	private String optional_button_title = null;
	private String optional_title = null;
	private String optional_Type = null;
	private String optional_desc = null;

	private String ratting = null;
	private String ratting_img = null;
	private String ratting_button_title = null;
	private String ratting_title = null;
	private String ratting_desc = null;

	private String replay = null;
	private String replay_button_title = null;
	private String replay_title = null;
	private String replay_desc = null;
	private String replay_link = null;
	private String replay_img = null;

	private String more = null;
	private String more_img = null;
	private String more_button_title = null;
	private String more_title = null;
	private String more_desc = null;
	private String more_link = null;
	/**
	 * Only the offer and more groups have a view type field (offer_viewtype and more_view_type),
	 * and both are free strings.
	 */
	private String more_view_type = null;

	private String aboutus = null;
	private String aboutus_img = null;
	private String aboutus_title = null;
	/**
	 * Written by setAboutus_BG and read by getAboutusBG; aboutus_desc likewise pairs
	 * setAboutusDesc with getAboutusDesc.
	 */
	private String aboutus_bg = null;
	private String aboutus_desc = null;
	private String aboutus_link = null;

	/**
	 * Accessors for the flag, title, description and button title of this group use the name
	 * ContactMe (setContactMe, getContactMeTitle and so on), while callnum, smsnum, smsbody and
	 * contact_type keep their field names.
	 */
	private String contact = null;
	private String contact_img = null;
	private String contact_title = null;
	private String contact_desc = null;
	private String contact_button_title = null;
	private String callnum = null;
	private String smsnum = null;
	private String smsbody = null;
	private String contact_type = null;
	/**
	 * The cotact_ spelling carries into the accessors, e.g. getCotact_email and setCotact_url, so
	 * a search for contact_ does not find them.
	 */
	private String cotact_address = null;
	private String cotact_email = null;
	private String cotact_url = null;

	// New images link
	private String aboutImage = null;

	/**
	 * Starts as an empty Vector with capacity 0 and grows on the first addItem. Vector
	 * synchronizes each single call such as add or get, but walking the list returned by getList
	 * is not covered by that lock unless the caller holds it.
	 */
	private List<RSSItem> itemList = new Vector<RSSItem>(0);
	
	//Anime type
	public String getanim_enable(){
		return this.anim_enable;
	}
	public void setanim_enable(String anim_enable){
		this.anim_enable=anim_enable;
	}
	
	public String getanim_type(){
		return this.anim_type;
	}
	public void setanim_type(String anim_type){
		this.anim_type=anim_type;
	}
	
	//backgreound type
	public int getbck_type(){
		// Example: after setbck_type(2) this returns 2, which equals BACK_TYPE_IMAGE; a feed where
		// setbck_type never ran returns 0, which equals neither constant.
		return this.bck_type;
	}
	public void setbck_type(int bck_type){
		this.bck_type=bck_type;
	}
	
	//background image for offline
	public String getbck_img(){
		return this.bck_img;
	}
	public void setbck_img(String bck_img){
		this.bck_img=bck_img;
	}
	
	//background color for offline
	public String getbck_color(){
		return this.bck_color;
	}
	public void setbck_color(String bck_color){
		this.bck_color=bck_color;
	}
	
	//Audio url for offline
	public String getaudiourl(){
		return this.audiourl;
	}
	public void setaudiourl(String audiourl){
		this.audiourl=audiourl;
	}
	
	//icon for offline....
	public String getComment_img(){
		return this.comment_img;
	}
	/**
	 * This setter and the other *_img setters in this block only store the string they receive; no
	 * image is loaded or checked here.
	 */
	public void setComment_img(String offline_comment){
		this.comment_img=offline_comment;
	}
	public String getOffer_img(){
		return this.offer_img;
	}
	public void setOffer_img(String offline_offer){
		this.offer_img=offline_offer;
	}
	public String getMap_img(){
		return this.map_img;
	}
	public void setMap_img(String offline_map){
		this.map_img=offline_map;
	}
	public String getShare_img(){
		return this.share_img;
	}
	public void setShare_img(String offline_share){
		this.share_img=offline_share;
	}
	public String getOptional_img(){
		return this.optional_img;
	}
	public void setOptional_img(String offline_optional){
		this.optional_img=offline_optional;
	}
	public String getRatting_img(){
		return this.ratting_img;
	}
	public void setRatting_img(String offline_ratting){
		this.ratting_img=offline_ratting;
	}
	public String getMore_img(){
		return this.more_img;
	}
	public void setMore_img(String offline_more){
		this.more_img=offline_more;
	}
	public String getAboutus_img(){
		return this.aboutus_img;
	}
	public void setAboutus_img(String offline_aboutus){
		this.aboutus_img=offline_aboutus;
	}
	public String getContact_img(){
		return this.contact_img;
	}
	public void setContact_img(String offline_contact){
		this.contact_img=offline_contact;
	}

	// for new images url
	public void setAboutImage(String pcomment) {
		// aboutImage is its own field, separate from aboutus_img; setting one leaves the other as
		// it was.
		this.aboutImage = pcomment;
	}

	public String getAboutImage() {
		return this.aboutImage;
	}
	
	//Main Comment for offline
	//Comment on topic
	public String getComment() {
		return this.comment;
	}
	public void setComment(String pcomment) {
		this.comment = pcomment;
	}

	//Add comment title
	public String getComment_Title() {
		return this.comment_title;
	}
	
	public void setComment_Title(String pcomment_Title) {
		this.comment_title=pcomment_Title;
	}
	//add description on comment
	public String getComment_Desc() {
		return this.comment_desc;
	}
	public void setComment_Desc(String pcomment_Desc) {
		this.comment_desc=pcomment_Desc;
	}
	//Button Title
	public String getComment_Button_Title(){
		return this.comment_button_title;
	}
	public void setComment_Button_Title(String pcomment_btn_title){
		this.comment_button_title=pcomment_btn_title;
	}
	
	//Main offer for offline
	public String getOffer(){
		return this.offer;
	}
	public void setOffer(String offer){
		this.offer=offer;
	}
	//Offer title for offline
	public String getOffer_Title() {
		return this.offer_title;
	}
	public void setOffer_Title(String poffer_Title) {
		this.offer_title=poffer_Title;
	}
	//Link to load on offers web page
	public String getOffer_link(){
		return this.offer_link;
	}
	/**
	 * offer_link and offer_weblink are separate fields with separate setters; neither is derived
	 * from the other.
	 */
	public void setOffer_link(String pOffer_Link){
		this.offer_link=pOffer_Link;
	}
	//Offer to link on web page.
	public String getOffer_weblink(){
		return this.offer_weblink;
	}
	public void setOffer_weblink(String pOffer_webLink){
		this.offer_weblink=pOffer_webLink;
	}
	//Offer_view_type
	public String getOffer_viewtype(){
		return this.offer_viewtype;
	}
	public void setOffer_viewtype(String pOffer_viewtype){
		this.offer_viewtype=pOffer_viewtype;
	}
	//Offer Descriptoin for offline
	public String getOffer_Desc() {
		return this.Offer_desc;
	}
	public void setOffer_Desc(String offer_Desc) {
		this.Offer_desc=offer_Desc;
	}
	//Offer Button Title
	public String getOffer_Button_Title(){
		return this.offer_button_title;
	}
	public void setOffer_Button_Title(String pOffer_btn_title){
		this.offer_button_title=pOffer_btn_title;
	}
	
	//Map Flag
	public String getMap(){
		return this.map;
	}
	public void setMap(String pMap){
		this.map=pMap;
	}
	//MAP title
	public String getMap_Title() {
		return this.map_title;
	}
	public void setMap_Title(String pmap_Title) {
		this.map_title=pmap_Title;
	}
	//MAP Desciption
	public String getMap_Desc(){
		return this.map_desc;
	}
	public void setMap_Desc(String pmap_Desc){
		this.map_desc=pmap_Desc;
	}
	//Map button Title
	public String getMap_Button_Title(){
		return this.map_button_title;
	}
	public void setMap_Button_Title(String pMap_btn_title){
		this.map_button_title=pMap_btn_title;
	}
	//MAP key for API tag
	public String getMap_Key(){
		return this.map_key;
	}
	public void setMap_Key(String pMap_key){
		this.map_key=pMap_key;
	}
	//Map Link for point to destination
	public String getMap_Link(){
		return this.map_link;
	}
	/**
	 * This is the writer for map_link and pairs with getMap_Link, despite the different name.
	 */
	public void setMap_LinkKey(String pMap_link){
		this.map_link=pMap_link;
	}
	
	//Share Flag
	public String getShare(){
		return this.share;
	}
	public void setShare(String pShare){
		this.share=pShare;
	}
	//Share title
	public String getShare_Title(){
		return this.share_title;
	}
	public void setShare_Title(String pShare_Title){
		this.share_title=pShare_Title;
	}
	//Share Description
	public String getShare_Desc(){
		return this.share_desc;
	}
	public void setShare_Desc(String pShare_Desc){
		this.share_desc=pShare_Desc;
	}
	//SHare FB Link
	public String getShare_fb_link(){
		return this.share_fb_link;
	}
	/**
	 * The fb and tw share links are stored as two separate strings; share_title and share_desc are
	 * not merged into them here.
	 */
	public void setShare_fb_link(String pShare_fb_link){
		this.share_fb_link=pShare_fb_link;
	}
	//SHare TW link
	public String getShare_tw_link(){
		return this.share_tw_link;
	}
	public void setShare_tw_link(String pShare_tw_link){
		this.share_tw_link=pShare_tw_link;
	}
	//Share Button Title
	public String getShare_Button_Title(){
		return this.share_button_title;
	}
	public void setShare_Button_Title(String pShare_btn_title){
		this.share_button_title=pShare_btn_title;
	}
	//Optional Flag
	public String getOptional(){
		return this.optional;
	}
	public void setOptional(String pOptional){
		this.optional=pOptional;
	}
	//Optional title
	public String getOptional_Title(){
		return this.optional_title;
	}
	public void setOptional_Title(String pOptional_Title){
		this.optional_title=pOptional_Title;
	}
	
	//Optional Type
	public String getOptional_Type(){
		return this.optional_Type;
	}
	/**
	 * The parameter has the same name as the field optional_Type, so the this. prefix is what
	 * makes the assignment reach the field.
	 */
	public void setOptional_Type(String optional_Type){
		this.optional_Type=optional_Type;
	}
	//Optional Desctiption
	public String getOptional_Desc(){
		return this.optional_desc;
	}
	public void setOptional_Desc(String pOptional_Desc){
		this.optional_desc=pOptional_Desc;
	}
	//Optional Button Title
	public String getOptional_Button_Title(){
		return this.optional_button_title;
	}
	public void setOptional_Button_Title(String pOptional_btn_title){
		this.optional_button_title=pOptional_btn_title;
	}
	
	//Ratting Flag
	public String getRatting(){
		return this.ratting;
	}
	/**
	 * Here too the parameter shadows the field, so this.ratting is required.
	 */
	public void setRatting(String ratting){
		this.ratting=ratting;
	}
	//Ratting title
	public String getRatting_Title(){
		return this.ratting_title;
	}
	public void setRatting_Title(String pRatting_Title){
		this.ratting_title=pRatting_Title;
	}
	//Ratting Description
	public String getRatting_Desc(){
		return this.ratting_desc;
	}
	public void setRatting_Desc(String pRatting_Desc){
		this.ratting_desc=pRatting_Desc;
	}
	//Ratting Button title
	public String getRatting_Button_Title(){
		return this.ratting_button_title;
	}
	public void setRatting_Button_Title(String pRatting_btn_title){
		this.ratting_button_title=pRatting_btn_title;
	}
	
	//Replay title
	public String getReplay_Title(){
		return this.replay_title;
	}
	public void setReplay_Title(String pReplay_Title){
		this.replay_title=pReplay_Title;
	}
	//Replay Flag
	public String getReplay(){
		return this.replay;
	}
	public void setReplay(String replay){
		this.replay=replay;
	}
	//Replay Description
	public String getReplay_Desc(){
		return this.replay_desc;
	}
	public void setReplay_Desc(String pReplay_Desc){
		this.replay_desc=pReplay_Desc;
	}
	public String getReplay_link(){
		return this.replay_link;
	}
	public void setReplay_link(String pReplay_Link){
		this.replay_link=pReplay_Link;
	}
	public String getReplay_img(){
		return this.replay_img;
	}
	public void setReplay_img(String pReplay_img){
		this.replay_img=pReplay_img;
	}
	//Replay Button title
	public String getReplay_Button_Title(){
		return this.replay_button_title;
	}
	public void setReplay_Button_Title(String pReplay_btn_title){
		this.replay_button_title=pReplay_btn_title;
	}
	
	//More Flag
	public String getMore(){
		return this.more;
	}
	public void setMore(String more){
		this.more=more;
	}
	//More Title
	public String getMore_Title(){
		return this.more_title;
	}
	public void setMore_Title(String pMore_Title){
		this.more_title=pMore_Title;
	}
	//More Desctiption
	public String getMore_Desc(){
		return this.more_desc;
	}
	public void setMore_Desc(String more_Desc){
		this.more_desc=more_Desc;
	}
	//MORE LINK
	public String getMore_link(){
		return this.more_link;
	}
	public void setMore_link(String pMore_linl){
		this.more_link=pMore_linl;
	}
	//More view type
	public String getMore_viewtype(){
		return this.more_view_type;
	}
	public void setMore_viewtype(String pMore_viewtype){
		this.more_view_type=pMore_viewtype;
	}
	//MORE Button title
	public String getMore_Button_Title(){
		return this.more_button_title;
	}
	public void setMore_Button_Title(String more_btn_title){
		this.more_button_title=more_btn_title;
	}
	
	//About us flag
	public String getAboutUs(){
		return this.aboutus;
	}
	public void setAboutUs(String aboutus){
		this.aboutus=aboutus;
	}
	//About us title
	public String getAboutus_Title(){
		return this.aboutus_title;
	}
	public void setAboutus_Title(String about_Title){
		this.aboutus_title=about_Title;
	}
	public String getAboutus_link() {
		return this.aboutus_link;
	}

	public void setAboutus_link(String pAboutus_link) {
		this.aboutus_link = pAboutus_link;
	}
	//About us descripton
	public String getAboutusDesc(){
		return this.aboutus_desc;
	}
	public void setAboutus_BG(String pBg){
		this.aboutus_bg=pBg;
	}
	public String getAboutusBG(){
		return this.aboutus_bg;
	}
	//About us descripton
	public void setAboutusDesc(String aboutdesc){
		this.aboutus_desc=aboutdesc;
	}
	
	//contact us flag
	public void setContactMe(String contact){
		this.contact=contact;
	}
	public String getContactMe(){
		return contact;
	}
	//Contact us button title
	public void setContactMeButton_Title(String contactMe_btn_title){
		this.contact_button_title=contactMe_btn_title;
	}
	public String getContactMeButton_Title(){
		return this.contact_button_title;
	}
	//COntact us title
	public String getContactMeTitle(){
		return this.contact_title;
	}
	public void setContactMeTitle(String contactMeTitle){
		this.contact_title=contactMeTitle;
	}
	//Contact us description
	public String getContactMeDesc(){
		return this.contact_desc;
	}
	public void setContactMeDesc(String contactMeDesc){
		this.contact_desc=contactMeDesc;
	}
	//SMS number for offline
	public String getSmsnum(){
		return this.smsnum;
	}
	/**
	 * Numbers and the SMS body are kept as the strings passed in, so any spaces or leading plus
	 * sign stay exactly as given.
	 */
	public void setSmsnum(String pSmsnum){
		this.smsnum=pSmsnum;
	}
	//Call Number for offline
	public String getCallnum(){
		return this.callnum;
	}
	public void setCallnum(String pCallnum){
		this.callnum=pCallnum;
	}
	//SMS bosy for offline
	public String getSmsbody(){
		return this.smsbody;
	}
	public void setSmsbody(String pSmsbody){
		this.smsbody=pSmsbody;
	}
	//Contact Type for offline
	public String getContact_type(){
		return this.contact_type;
	}
	public void setContact_type(String pContact_type){
		this.contact_type=pContact_type;
	}

	// Creating RSS_ITEM objects for each item in RSS feed
	public void addItem(RSSItem item) {
		// Appends to the end of itemList, and Vector.add checks for neither null nor repeated
		// items. The order seen through getItem and getList is the order of addItem calls.
		itemList.add(item);
	}

	// Return particular item from list
	RSSItem getItem(int location) {
		// Reads by zero-based position, and an index below 0 or at or past the number of added
		// items makes Vector.get throw ArrayIndexOutOfBoundsException. Example: after three
		// addItem calls, the valid locations are 0, 1 and 2, and getItem(3) throws.
		return itemList.get(location);
	}

	// Returns list of items
	List<RSSItem> getList() {
		// Returns the live list, not a copy, so items a caller adds to it also appear through
		// getItem.
		return itemList;
	}

	// Getters and Setters for all variables
	public void setTitle(String value) {
		this.title = value;
	}

	public void setDescription(String value) {
		this.description = value;
	}

	/**
	 * The pub date and RSS link accessors are partly package-private, so only code in
	 * com.garsaRa can read them.
	 */
	void setPubdate(String value) {
		this.pubDate = value;
	}

	/**
	 * setrss is the writer for rssLink, which is read back through getRssLink.
	 */
	public void setrss(String value) {
		this.rssLink = value;
	}

	String getRssLink() {
		return rssLink;
	}

	public String getTitle() {
		return this.title;
	}

	public String getDescription() {
		return this.description;
	}

	String getPubdate() {
		return this.pubDate;
	}

	public void setimglink(String value) {
		this.imglink = value;
	}

	/**
	 * This getter is package-private while setimglink is public, so code outside com.garsaRa can
	 * store this link but cannot read it back.
	 */
	String getimglink() {
		return this.imglink;
	}
	
	/**
	 * The five imglink* variants are independent of imglink and of the section *_img fields;
	 * setting one changes only that field.
	 */
	public String getImglinkvideo() {
		return imglinkvideo;
	}
	public void setImglinkvideo(String imglinkvideo) {
		this.imglinkvideo = imglinkvideo;
	}
	public String getImglinkdesc() {
		return imglinkdesc;
	}
	public void setImglinkdesc(String imglinkdesc) {
		this.imglinkdesc = imglinkdesc;
	}
	public String getImglinkmore() {
		return imglinkmore;
	}
	public void setImglinkmore(String imglinkmore) {
		this.imglinkmore = imglinkmore;
	}
	public String getImglinkcontact() {
		return imglinkcontact;
	}
	public void setImglinkcontact(String imglinkcontact) {
		this.imglinkcontact = imglinkcontact;
	}
	
	public String getImglinkoffer() {
		return imglinkoffer;
	}
	public void setImglinkoffer(String imglinkoffer) {
		this.imglinkoffer = imglinkoffer;
	}

	/**
	 * bannerImage is read and written only through these two methods and is null until it is set.
	 */
	public String getBannerImage() {
		return this.bannerImage;
	}

	public void setBannerImage(final String pBannerImage) {
		this.bannerImage = pBannerImage;
	}

	public String getCotact_address() {
		return cotact_address;
	}

	public void setCotact_address(String cotact_address) {
		this.cotact_address = cotact_address;
	}

	public String getCotact_email() {
		return cotact_email;
	}

	public void setCotact_email(String cotact_email) {
		this.cotact_email = cotact_email;
	}

	public String getCotact_url() {
		return cotact_url;
	}

	/**
	 * Like every setter here, it overwrites any earlier value; repeated calls do not merge or
	 * append.
	 */
	public void setCotact_url(String cotact_url) {
		this.cotact_url = cotact_url;
	}
}
