/*
 * Reads one XML document, from a local file or over HTTP with a fallback to a cached file, and
 * copies the text of recognised elements into a single RSSFeed. doXMLParsing opens the stream,
 * walks it with an XmlPullParser and hands each matching start tag's text to one RSSFeed setter;
 * getFeed then returns the result. The feed lives in a static field, so every instance shares it
 * and each parse replaces it. Any exception while opening or parsing leaves the feed null, so
 * callers run doXMLParsing first and check getFeed for null.
 */
package com.norbevik;

import android.content.Context;

import com.garsaRa.RSSFeed;
import com.utilities.CheckNetworkConnectivity;
import com.utilities.PreferenceValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Holds no parse state of its own apart from the context; the parsed result is the static feed
 * field, which is rebuilt by each doXMLParsing call.
 */
public class XmlParserDescribtion {

	boolean itemFound = false;

	/**
	 * Each constant is an element name compared with equalsIgnoreCase, so "ANIM_ENABLE" and
	 * "anim_enable" both match. Each constant feeds exactly one RSSFeed setter in doXMLParsing.
	 */
	private static String XML_TAG_ANIM_ENABLE = "anim_enable";
	private static String XML_TAG_ANIM_TYPE = "anim_type";
	private static String XML_TAG_BCK_IMAGE = "bck_img";
	private static String XML_TAG_BCK_COLOR = "bck_color";

	private static String XML_TAG_AUDIO_URL = "audiourl";

	private static String XML_TAG_ITEM = "item";
	private static String XML_TAG_TITLE = "title";
	private static String XML_TAG_LINK = "link";
	private static String XML_TAG_PUBDATE = "pubDate";
	private static String XML_TAG_IMGLINK = "imglink";
	private static String XML_TAG_IMGLINK_VIDEO = "imglink_video";
	private static String XML_TAG_IMGLINK_DESC = "imglink_desc";
	private static String XML_TAG_IMGLINK_MORE = "imglink_more";
	private static String XML_TAG_IMGLINK_CONTACT = "imglink_contact";
	private static String XML_TAG_IMGLINK_OFFER = "imglink_offer";
	private static String XML_TAG_DESCRIPTION = "description";
	private static String XML_TAG_BANNER_IMAGE = "banner_img";

	/**
	 * The button groups below repeat one pattern: a flag element, an image, a title, a button
	 * title and a description, plus a few group-specific links or types. Each one is a flat
	 * element name, matched wherever it appears in the document.
	 */
	private static String XML_TAG_BTN_COMMENT = "comment";
	private static String XML_TAG_BTN_COMMENT_IMG = "comment_img";
	private static String XML_TAG_COMMENT_TITLE = "comment_title";
	private static String XML_TAG_COMMENT_TITLE_BUTTON = "comment_button_title";
	private static String XML_TAG_COMMENT_Desc = "comment_desc";

	private static String XML_TAG_BTN_OFFER = "offer";
	private static String XML_TAG_BTN_OFFER_IMG = "offer_img";
	private static String XML_TAG_OFFER_TITLE = "offer_title";
	private static String XML_TAG_OFFER_TITLE_BUTTON = "offer_button_title";
	private static String XML_TAG_OFFER_DESC = "offer_desc";
	private static String XML_TAG_OFFER_LINK = "offer_link";
	private static String XML_TAG_BTN_OFFER_WEB_LINK = "offer_weblink";
	private static String XML_TAG_BTN_OFFER_VIEW_TYPE = "viewtype";

	private static String XML_TAG_BTN_MAP = "map";
	private static String XML_TAG_BTN_MAP_IMG = "map_img";
	private static String XML_TAG_MAPTITLE = "map_title";
	private static String XML_TAG_MAPTITLE_BUTTON = "map_button_title";
	private static String XML_TAG_MAPTITLE_DESC = "map_desc";
	private static String XML_TAG_MAPTITLE_KEY = "map_keyword";
	private static String XML_TAG_MAPLINK_KEY = "map_link";

	private static String XML_TAG_BTN_OPTIONAL = "optional";
	private static String XML_TAG_BTN_OPTIONAL_IMG = "optional_img";
	private static String XML_TAG_OPTIONAL_TITLE = "optional_title";
	private static String XML_TAG_OPTIONAL_DESC = "optional_desc";
	private static String XML_TAG_BTN_OPTIONAL_TYPE = "optional_type";
	private static String XML_TAG_OPTIONAL_TITLE_BUTTON = "optional_button_title";

	private static String XML_TAG_BTN_RATING = "rating";
	private static String XML_TAG_BTN_RATING_IMG = "rating_img";
	private static String XML_TAG_RATING_TITLE = "rating_title";
	private static String XML_TAG_RATING_DESC = "rating_desc";
	private static String XML_TAG_RATING_TITLE_BUTTON = "rating_button_title";

	private static String XML_TAG_BTN_REPLAY = "replay";
	private static String XML_TAG_BTN_REPLAY_IMG = "replay_img";
	private static String XML_TAG_REPLAY_TITLE = "replay_title";
	private static String XML_TAG_REPLAY_DESC = "replay_desc";
	private static String XML_TAG_REPLAY_LINK = "replay_link";
	private static String XML_TAG_REPLAY_IMG = "replay_img";
	private static String XML_TAG_REPLAY_TITLE_BUTTON = "replay_button_title";

	private static String XML_TAG_BTN_MORE = "more";
	private static String XML_TAG_BTN_MORE_IMG = "more_img";
	private static String XML_TAG_MORE_TITLE = "more_title";
	private static String XML_TAG_MORE_DESC = "more_desc";
	private static String XML_TAG_MORE_LINKDESC = "more_link";
	private static String XML_TAG_MORE_TITLE_BUTTON = "more_button_title";
	private static String XML_TAG_MORE_VIEW_TYPE = "moreviewtype";

	private static String XML_TAG_BTN_SHARE = "share";
	private static String XML_TAG_BTN_SHARE_IMG = "share_img";
	private static String XML_TAG_SHARE_TITLE = "share_title";
	private static String XML_TAG_SHARE_DESC = "share_desc";
	private static String XML_TAG_SHARE_TITLE_BUTTON = "share_button_title";
	private static String XML_TAG_SHARE_TWITER_LINK = "share_tw_link";
	private static String XML_TAG_SHARE_FACEBOOK_LINK = "share_fb_link";

	private static String XML_TAG_BTN_ABOUTUS = "aboutus";
	private static String XML_TAG_BTN_ABOUTUS_IMG = "aboutus_img";
	private static String XML_TAG_ABOUTUS_TITLE = "aboutus_title";
	private static String XML_TAG_ABOUTUS_DESC = "aboutus_desc";
	private static String XML_TAG_ABOUTUS_DESC_LINK = "aboutus_link";

	private static String XML_TAG_BTN_CONTACTME = "contact";
	private static String XML_TAG_BTN_CONTACT_IMAGE = "contact_img";
	private static String XML_TAG_BTN_CONTACTME_TITLE = "contact_title";
	private static String XML_TAG_BTN_CONTACTME_DESC = "contact_desc";
	private static String XML_TAG_BTN_CONTACTME_TITLE_BUTTON = "contact_button_title";
	private static String XML_TAG_BTN_CONTACTME_SMSNUM = "smsnum";
	private static String XML_TAG_BTN_CONTACTME_CALLNUM = "callnum";
	private static String XML_TAG_BTN_CONTACTME_SMSBODY = "smsbody";
	private static String XML_TAG_BTN_CONTACTME_ADDRESS = "contact_address";
	private static String XML_TAG_BTN_CONTACTME_URL = "contact_url";
	private static String XML_TAG_BTN_CONTACTME_EMAIL = "contact_email";
	private static String XML_TAG_ABOT_IMG = "about_img";

	/**
	 * Only read in the online fallback path, where it builds the PreferenceValue that supplies the
	 * cache folder name.
	 */
	private Context mContext;

	public XmlParserDescribtion(Context pContext) {
		mContext = pContext;

	}

	/**
	 * Static, so a parse run by any instance replaces what getFeed returns on every instance. It
	 * is null before the first parse and after a failed one.
	 */
	static RSSFeed feed;

	/**
	 * pOflineMode true treats pXmlPath as a local file path; false treats it as a URL and falls
	 * back to a cached copy when no connection stream is returned. Unboxing a null pOflineMode
	 * throws inside the try, so it ends the same way as any other failure: a null feed.
	 */
	public void doXMLParsing(String pXmlPath, Boolean pOflineMode) throws InterruptedException {
		String lTagName = null;
		InputStream lObjInputStream = null;
		// A fresh RSSFeed per call keeps values from an earlier document from leaking into this
		// one; fields whose elements are absent keep RSSFeed's defaults.
		feed = new RSSFeed();
		try {
			
			if (pOflineMode) {
				// For offline reading the xml file
				File lObjFile = new File(pXmlPath);
				lObjInputStream = new FileInputStream(lObjFile);
			} else {
				// getHttpConnection signals failure by returning null rather than throwing, which
				// is what lets the cached-file fallback below run.
				lObjInputStream = CheckNetworkConnectivity
						.getHttpConnection(pXmlPath);
				// The fallback needs a '?' in the URL: with none, lastIndexOf returns -1,
				// substring(0, -1) throws StringIndexOutOfBoundsException, and the catch below
				// leaves the feed null.
				if (lObjInputStream == null) {
					// Check for existing file in offline.
					String lLink = pXmlPath.substring(0, pXmlPath.lastIndexOf('?'));
					PreferenceValue mObjPreferenceValue = new PreferenceValue(mContext);
					// The cache folder is a fixed app data directory followed by the value of
					// getCampId() and a slash, so the cached file is looked up per that preference
					// value.
					String lxmlPath = "/data/data/com.evrivex/"+mObjPreferenceValue.getCampId()+"/";
					String lFileName =  lLink.substring(lLink.lastIndexOf('/')+1);
					System.out.println("--------------Link after substring : "+ lFileName);
					File lObjFile = new File(lxmlPath+lFileName);
					// If the cached file does not exist, FileInputStream throws
					// FileNotFoundException, which the catch turns into a null feed.
					lObjInputStream = new FileInputStream(lObjFile);
					if (lObjInputStream == null) {
						return;
					}
				}
			}

			// The factory's default parser is used, so namespace processing stays off and tag
			// names are compared as written in the document.
			XmlPullParserFactory lObjPullParserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser lObjPull_Parser = lObjPullParserFactory
					.newPullParser();

			// A null encoding lets the parser pick the encoding from the XML declaration or its
			// own default instead of forcing one.
			lObjPull_Parser.setInput(lObjInputStream, null);
			// The first event is START_DOCUMENT, which falls through the switch; the loop then
			// advances only through next() at the bottom.
			int lEventType = lObjPull_Parser.getEventType();

			// Only START_TAG events are handled: next() reports CDATA as TEXT, and nextText() reads
			// an element's text and CDATA alike. All other events are skipped by next().
			while (lEventType != XmlPullParser.END_DOCUMENT) {
				switch (lEventType) {
				case XmlPullParser.START_TAG:
					// Element nesting is ignored: a tag is matched by name alone at any depth, so
					// a wrapper element with an unknown name is simply stepped into and its
					// children are still read. If a name occurs more than once, the last
					// occurrence's text wins.
					lTagName = lObjPull_Parser.getName();
					// The chain is tested top to bottom and the first matching constant decides
					// the setter, so when two constants hold the same name only the earlier branch
					// is ever taken.
					if (lTagName.equalsIgnoreCase(XML_TAG_BANNER_IMAGE)) {
						// nextText returns the element's text and leaves the parser on its
						// END_TAG; an empty element such as <banner_img/> gives "". If the element
						// contains a child element, nextText throws XmlPullParserException and the
						// whole parse ends with a null feed.
						feed.setBannerImage(lObjPull_Parser.nextText());
					} else if (lTagName.equalsIgnoreCase(XML_TAG_ANIM_ENABLE)) {
						feed.setanim_enable(lObjPull_Parser.nextText());
					} else if (lTagName.equalsIgnoreCase(XML_TAG_ANIM_TYPE)) {
						feed.setanim_type(lObjPull_Parser.nextText());
					} else if (lTagName.equalsIgnoreCase(XML_TAG_BCK_IMAGE)) {
						// The background type records which of bck_img or bck_color was
						// seen last. Only the value set by the later tag in the document is kept
						// as the type.
						feed.setbck_type(RSSFeed.BACK_TYPE_IMAGE);
						feed.setbck_img(lObjPull_Parser.nextText());
					} else if (lTagName.equalsIgnoreCase(XML_TAG_BCK_COLOR)) {
						feed.setbck_type(RSSFeed.BACK_TYPE_COLOR);
						feed.setbck_color(lObjPull_Parser.nextText());
					} else if (lTagName.equalsIgnoreCase(XML_TAG_AUDIO_URL)) {
						feed.setaudiourl(lObjPull_Parser.nextText());
					} else if (lTagName.equalsIgnoreCase(XML_TAG_TITLE)) {
						// Any element named title is stored here, whichever parent it sits in, so
						// a later title overwrites an earlier one.
						feed.setTitle(lObjPull_Parser.nextText());
					} else if (lTagName.equalsIgnoreCase(XML_TAG_LINK)) {
						// The link element's text goes to the rss field of the feed.
						feed.setrss(lObjPull_Parser.nextText());
					}

					else if (lTagName.equalsIgnoreCase(XML_TAG_PUBDATE)) {
						// pubDate is ignored
					} else if (lTagName.equalsIgnoreCase(XML_TAG_IMGLINK)) {
						// The imglink family each store one link string; none of them is checked
						// or parsed here.
						feed.setimglink(lObjPull_Parser.nextText());
					} else if (lTagName.equalsIgnoreCase(XML_TAG_IMGLINK_CONTACT)) {
						feed.setImglinkcontact(lObjPull_Parser.nextText());
					} else if (lTagName.equalsIgnoreCase(XML_TAG_IMGLINK_DESC)) {
						feed.setImglinkdesc(lObjPull_Parser.nextText());
					} else if (lTagName.equalsIgnoreCase(XML_TAG_IMGLINK_MORE)) {
						feed.setImglinkmore(lObjPull_Parser.nextText());
					} else if (lTagName.equalsIgnoreCase(XML_TAG_IMGLINK_OFFER)) {
						feed.setImglinkoffer(lObjPull_Parser.nextText());
					} else if (lTagName.equalsIgnoreCase(XML_TAG_IMGLINK_VIDEO)) {
						feed.setImglinkvideo(lObjPull_Parser.nextText());
					} else if (lTagName.equalsIgnoreCase(XML_TAG_DESCRIPTION)) {
						// Text and CDATA inside description are both returned by nextText, so
						// markup wrapped in CDATA reaches setDescription as plain text.
						feed.setDescription(lObjPull_Parser.nextText());
					} else if (lTagName.equalsIgnoreCase(XML_TAG_ABOT_IMG)) {
						feed.setAboutImage(lObjPull_Parser.nextText());
					} else if (lTagName.equalsIgnoreCase(XML_TAG_BTN_COMMENT)) {
						feed.setComment(lObjPull_Parser.nextText());
					} 
					else if (lTagName.equalsIgnoreCase(XML_TAG_BTN_COMMENT_IMG)) {
						feed.setComment_img(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_COMMENT_TITLE)) {
						feed.setComment_Title(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_COMMENT_TITLE_BUTTON)) {
						feed.setComment_Button_Title(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_COMMENT_Desc)) {
						feed.setComment_Desc(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_BTN_MAP)) {
						feed.setMap(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_BTN_MAP_IMG)) {
						feed.setMap_img(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_MAPTITLE)) {
						feed.setMap_Title(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_MAPTITLE_BUTTON)) {
						feed.setMap_Button_Title(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_MAPTITLE_DESC)) {
						feed.setMap_Desc(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_MAPTITLE_KEY)) {
						feed.setMap_Key(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_MAPLINK_KEY)) {
						feed.setMap_LinkKey(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_BTN_MORE)) {
						feed.setMore(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_BTN_MORE_IMG)) {
						feed.setMore_img(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_MORE_TITLE)) {
						feed.setMore_Title(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_MORE_TITLE_BUTTON)) {
						feed.setMore_Button_Title(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_MORE_DESC)) {
						feed.setMore_Desc(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_MORE_LINKDESC)) {
						feed.setMore_link(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_MORE_VIEW_TYPE)) {
						feed.setMore_viewtype(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_BTN_OFFER)) {
						feed.setOffer(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_BTN_OFFER_IMG)) {
						feed.setOffer_img(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_OFFER_TITLE)) {
						feed.setOffer_Title(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_OFFER_TITLE_BUTTON)) {
						feed.setOffer_Button_Title(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_OFFER_DESC)) {
						feed.setOffer_Desc(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_OFFER_LINK)) {
						feed.setOffer_link(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_BTN_OFFER_WEB_LINK)) {
						feed.setOffer_weblink(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_BTN_OFFER_VIEW_TYPE)) {
						feed.setOffer_viewtype(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_BTN_OPTIONAL)) {
						feed.setOptional(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_BTN_OPTIONAL_IMG)) {
						feed.setOptional_img(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_OPTIONAL_TITLE)) {
						feed.setOptional_Title(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_OPTIONAL_DESC)) {
						feed.setOptional_Desc(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_BTN_OPTIONAL_TYPE)) {
						feed.setOptional_Type(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_OPTIONAL_TITLE_BUTTON)) {
						feed.setOptional_Button_Title(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_BTN_RATING)) {
						// The rating elements are stored through the setRatting setters.
						feed.setRatting(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_BTN_RATING_IMG)) {
						feed.setRatting_img(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_RATING_TITLE)) {
						feed.setRatting_Title(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_RATING_DESC)) {
						feed.setRatting_Desc(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_RATING_TITLE_BUTTON)) {
						feed.setRatting_Button_Title(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_BTN_REPLAY)) {
						feed.setReplay(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_BTN_REPLAY_IMG)) {
						feed.setReplay_img(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_REPLAY_TITLE)) {
						feed.setReplay_Title(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_REPLAY_DESC)) {
						feed.setReplay_Desc(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_REPLAY_LINK)) {
						feed.setReplay_link(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_REPLAY_IMG)) {
						feed.setReplay_img(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_REPLAY_TITLE_BUTTON)) {
						feed.setReplay_Button_Title(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_BTN_SHARE)) {
						feed.setShare(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_BTN_SHARE_IMG)) {
						feed.setShare_img(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_SHARE_TITLE)) {
						feed.setShare_Title(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_SHARE_DESC)) {
						feed.setShare_Desc(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_SHARE_TITLE_BUTTON)) {
						feed.setShare_Button_Title(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_SHARE_TWITER_LINK)) {
						feed.setShare_tw_link(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_SHARE_FACEBOOK_LINK)) {
						feed.setShare_fb_link(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_ABOUTUS_DESC)) {
						// The about-us description and link are matched before the about-us flag
						// element; each branch tests a different name, so this order does not
						// change the result.
						feed.setAboutusDesc(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_ABOUTUS_DESC_LINK)) {
						feed.setAboutus_link(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_BTN_ABOUTUS)) {
						feed.setAboutUs(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_BTN_ABOUTUS_IMG)) {
						feed.setAboutus_img(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_ABOUTUS_TITLE)) {
						feed.setAboutus_Title(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_BTN_CONTACTME)) {
						feed.setContactMe(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_BTN_CONTACTME_TITLE)) {
						feed.setContactMeTitle(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_BTN_CONTACTME_TITLE_BUTTON)) {
						feed.setContactMeButton_Title(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_BTN_CONTACTME_DESC)) {
						feed.setContactMeDesc(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_BTN_CONTACTME_SMSNUM)) {
						// The SMS number, call number and SMS body are stored as raw strings with
						// no format check.
						feed.setSmsnum(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_BTN_CONTACTME_CALLNUM)) {
						feed.setCallnum(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_BTN_CONTACTME_SMSBODY)) {
						feed.setSmsbody(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_BTN_CONTACT_IMAGE)) {
						feed.setContact_img(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_BTN_CONTACTME_ADDRESS)) {
						feed.setCotact_address(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_BTN_CONTACTME_URL)) {
						feed.setCotact_url(lObjPull_Parser.nextText());
					}
					else if (lTagName.equalsIgnoreCase(XML_TAG_BTN_CONTACTME_EMAIL)) {
						feed.setCotact_email(lObjPull_Parser.nextText());
					}

					// Start tags with names that match no constant, including pubDate, fall
					// through to here with nothing stored; their text is then skipped by next().
					break;
				case XmlPullParser.CDSECT:
					// next() never reports CDSECT (it gives CDATA as TEXT), so this branch does not
					// run; the description's CDATA is read by nextText() at its start tag.
					if (lTagName.equalsIgnoreCase(XML_TAG_DESCRIPTION)) {
						feed.setDescription(lObjPull_Parser.getText());
					}

					break;
				}
				// After a nextText call the parser sits on an END_TAG, so this next() moves past
				// that element; after an unmatched tag it moves into the element's content.
				lEventType = lObjPull_Parser.next();
			}

		} catch (Exception e) {
			// Any failure, whether opening the stream, a malformed document or a child element
			// under a text tag, discards values already parsed and leaves getFeed returning null.
			// The message includes the last start tag seen, which is null if the failure came
			// before parsing began.
			feed = null;
			System.out.println("--------- ERROR PARSING XML------------------" + lTagName);
			System.out.println("--------- ERROR PARSING XML------------------");
		} finally {
			// The file or network stream is closed whether the parse succeeded or failed.
			try {
				// The stream is null only when opening failed, so there is nothing to close then;
				// an IOException from close is ignored and does not change the feed.
				if (lObjInputStream != null)
					lObjInputStream.close();
			} catch (IOException e) {
			}
		}

	}

	/**
	 * Returns the feed built by the most recent doXMLParsing call from any instance: null if no
	 * call has run yet or the last one failed.
	 */
	public RSSFeed getFeed() {
		return feed;
	}

}
