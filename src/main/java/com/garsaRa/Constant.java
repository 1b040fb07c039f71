package com.garsaRa;

/**
 * Values shared by the screens: server links, the tokens the server sends for view flags and
 * campaign types, the JSON keys of a campaign reply, and a few sizes and times.
 */
public class Constant {

	/**
	 * Every server link below is built on this base, so changing it moves all of them.
	 */
	private static final String URL_BASE = "http://backend.example/staging/mobapi/";

	// Links that end with the name of their first query parameter; the value is appended.
	public static final String URL_CAMPAIGN = URL_BASE + "campaign.php?uid=";
	public static final String URL_BUSINESSCARD = URL_BASE + "businesscard.php?uid=";
	public static final String URL_RATING = URL_BASE + "rating.php?campid=";
	public static final String URL_DISPLAY_MAP_POST = URL_BASE + "mapvisit.php?campid=";
	public static final String URL_USER_ENGAGEMENT_LINK = URL_BASE + "userengagement.php?campid=";
	public static final String URL_RETRIEVECOMMENT = URL_BASE + "retrievecomment.php?campid=";
	public static final String URL_INSERTCOMMENTS = URL_BASE + "insertcomment.php?campid=";
	// Form posts.
	public static final String URL_SERVER_SEARCH_POST_LINK = URL_BASE + "search.php";
	public static final String URL_SEND_ORDER_LINK = URL_BASE + "sendorder.php";
	/**
	 * The order post uses the same link as URL_SEND_ORDER_LINK.
	 */
	public static final String URL_SEND_ORDER_POST_LINK = URL_SEND_ORDER_LINK;

	public static final String GOOGLE_MAP_API_KEY = "";

	// Values of campaign_type.
	public static final String URL_CAMPAIGN_BUSINESS = "business";
	/**
	 * Same text as TEXT_PHP_TAG_EDITORIAL: a campaign type and a view flag share the token
	 * "editorial".
	 */
	public static final String URL_CAMPAIGN_EDITORIAL = "editorial";

	// Values of view_flag / view_type.
	public static final String TEXT_PHP_TAG_VIDEO_DESC = "video_desc";
	/**
	 * Each view comes in a video and a no-video form. The text must match the server's tokens
	 * exactly.
	 */
	public static final String TEXT_PHP_TAG_NO_VIDEO_DESC = "novideo_desc";
	public static final String TEXT_PHP_TAG_VIDEO_LIST = "video_list";
	public static final String TEXT_PHP_TAG_NO_VIDEO_LIST = "novideo_list";
	public static final String TEXT_PHP_TAG_VIDEO_WEBVIEW = "video_webview";
	public static final String TEXT_PHP_TAG_NO_VIDEO_WEBVIEW = "novideo_webview";
	public static final String TEXT_PHP_TAG_VIDEO_SCROLL = "video_scroll";
	public static final String TEXT_PHP_TAG_NO_VIDEO_SCROLL = "novideo_scroll";
	public static final String TEXT_PHP_TAG_EDITORIAL = "editorial";

	// Keys of a campaign reply (UIDResult).
	public static final String TEXT_PHP_TAG_RESULTFOUND = "result";
	public static final String TEXT_PHP_TAG_CAMPAIGN_NAME = "campaign_name";
	public static final String TEXT_PHP_TAG_CAMPAIGN_TYPE = "campaign_type";
	public static final String TEXT_PHP_TAG_BANNER_IMAGE = "banner_img";
	public static final String TEXT_PHP_TAG_BANNER_IMAGE_LOC = "banner_img_loc";
	/**
	 * The recent list's image comes from campaign_logo, not from banner_img_loc.
	 */
	public static final String TEXT_PHP_TAG_RECENT_BANNER_IMAGE_LOC = "campaign_logo";
	public static final String TEXT_PHP_TAG_BANNER_URL = "banner_url";
	public static final String TEXT_PHP_TAG_PRODUCT_DESC_RSS = "product_desc_rss";
	public static final String TEXT_PHP_TAG_PRODUCT_LISTING_RSS = "product_listing_rss";
	public static final String TEXT_PHP_TAG_PRODUCT_CONTENT_LINK = "content_link";
	public static final String TEXT_PHP_TAG_COUNT_RATE = "count_rate";
	public static final String TEXT_PHP_TAG_AVG_RATTING = "avg_rate";
	public static final String TEXT_PHP_TAG_VIEW_FLAG = "view_flag";
	public static final String TEXT_PHP_TAG_VIEW_ACTION = "view_action";
	public static final String TEXT_PHP_OFFER_STATUS = "offerstatus";

	// Keys of the offer state maps.
	public static final String OFFERSTATUS_CAMPID = "campid";
	/**
	 * The same text as TEXT_PHP_OFFER_STATUS: the reply key is reused as the map key.
	 */
	public static final String OFFERSTATUS_OFFER = "offerstatus";

	// Intent extra of the Offer page; AboutCampaign uses the same name.
	public static final String OFFER_PAGE_LINK = "offer_page_link";

	// Folder of the banner and card images; it exists once the app has its data folder.
	public static final String RECENT_IMAGE_LOCATION = "/data/data/com.evrivex/";

	public static final int RECENT_LIST_MAX_ITEM_COUNT = 20;
	/**
	 * Times in milliseconds: 30000 is 30 s and 60000 is one minute.
	 */
	public static final int HTTP_CONNECTION_TIMEOUT_TIME = 30000;
	public static final long RESTART_APP_TIME = 60000;
	public static final long SKIP_VIDEO_TIME = 30000;

	// Camera preview frame (luminance rows of PREV_WIDTH bytes); PREV_HSTRETCH scales y on screen.
	public static final int PREV_WIDTH = 640;
	public static final int PREV_HEIGHT = 480;
	/**
	 * Always equal to PREV_HEIGHT (480), so changing the frame height changes the stretch too.
	 */
	public static final int PREV_HSTRETCH = PREV_HEIGHT;

	// Set by the screens.
	public static int SCREEN_PREV_WIDTH;
	public static int SCREEN_PREV_HEIGHT;
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	public static String USER_EMAIL;
	public static String USER_NAME;
}
