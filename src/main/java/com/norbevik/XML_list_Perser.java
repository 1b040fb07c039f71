/*
 * Parses an XML catalogue feed into one List_Structure holding a list of Post items, reading from
 * a local file, from an HTTP stream with a local-file fallback, or from a stream the caller
 * supplies. A single pass in doXMLParsing walks pull-parser events. Start tags create or fill the
 * current object for their nesting level: heading, item, shop, variant or size, offer, extra menu
 * and extra entry. End tags attach finished children to their parents. Nesting is tracked only
 * through local "current object" variables, not a stack, so each tag applies to the object of its
 * kind opened most recently. Start tags are matched case-insensitively, end tags exactly.
 */
package com.norbevik;

import android.content.Context;

import com.garsaRa.ExtrProductStructure;
import com.garsaRa.List_Structure;
import com.garsaRa.Post;
import com.garsaRa.ShopStructure;
import com.garsaRa.productOfferStructure;
import com.utilities.CheckNetworkConnectivity;
import com.utilities.PreferenceValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Each doXMLParsing call builds its own Post list and returns it inside the result, and all
 * parsing state apart from that list lives in local variables of the call.
 */
public class XML_list_Perser{
	/**
	 * Replaced at the start of every doXMLParsing call and handed to the returned List_Structure,
	 * so each result owns a separate list.
	 */
	private ArrayList<Post> PostList;
	/**
	 * Used only to build a PreferenceValue when an online download fails and the local copy must
	 * be located.
	 */
	private Context mContext;

	/**
	 * Values for doXMLParsing's mode argument; they pick where the input stream comes from, and
	 * any other value leaves the stream null.
	 */
	public static final int MODE_OFFLINE = 101;
	public static final int MODE_ONLINE = 102;
	public static final int MODE_SEARCH = 103;


	private static String XML_TAG_CHANNEL = "channel";
	/**
	 * A heading start tag creates a new List_Structure, and every tag before the first heading is
	 * ignored; a second heading replaces the first, but the Post list keeps growing across both.
	 */
	private static String XML_TAG_HEADING = "heading";
	private static String XML_TAG_MAIN_H = "mainh";
	private static String XML_TAG_HEADING_DESCRIPTION = "hdescription";
	private static String XML_TAG_LONGCLIK = "long";
	private static String XML_TAG_BANNER_IMAGE = "banner_img";
	/**
	 * An item start tag begins a new Post, which joins the list only when its end tag is seen.
	 */
	private static String XML_TAG_ITEM = "item";
	
	private static String XML_TAG_TITLE = "title";
	private static String XML_TAG_LINK = "view_link";
	private static String XML_TAG_FLAG = "view_type";
	private static String XML_TAG_WEBLINK = "web_link";
	private static String XML_TAG_PUBDATE = "pubDate";
	private static String XML_TAG_IMGLINK = "imglink";
	private static String XML_TAG_DESCRIPTION = "description";
	private static String XML_TAG_ADDNUMBER = "addnumber";
	private static String XML_TAG_NUM = "num1";
	private static String XML_TAG_OPTION = "option";
	private static String XML_TAG_CONFIRM_MSG = "confmsg";
	private static String XML_TAG_EXTRA_ITEM = "extra";
	private static String XML_TAG_EXTRA_ITEM_NAME = "extraname";
	private static String XML_TAG_MULIPLE_PRICE = "multprice";
	private static String XML_TAG_ITEM_PRICE1 = "price1";
	private static String XML_TAG_ITEM_PRICE2 = "price2";
	private static String XML_TAG_ITEM_PRICE3 = "price3";
	private static String XML_TAG_RSS_TYPE = "rss_type";
	private static String XML_TAG_ITEM_VIDEODESC_LINK = "videolink";
	private static String XML_TAG_ITEM_CONTACTME = "contactme";
	private static String XML_TAG_ITEM_CONTACTME_TITLE = "contactme_title";
	private static String XML_TAG_ITEM_SMS_NO = "smsnum";
	private static String XML_TAG_ITEM_CALL_NO = "callnum";
	private static String XML_TAG_ITEM_SMSBODY = "smsbody";
	private static String XML_TAG_ITEM_SMS_KEY = "smskey";
	private static String XML_TAG_ITEM_SEARCH_KEY = "search";
	private static String XML_TAG_ITEM_PRODUCT_ID = "productid";
	private static String XML_TAG_EXTRAVIDEO = "extvideo";
	private static String XML_TAG_EXTRAVIDEO_LINK = "extvideolink";
	private static String XML_TAG_ISOFFER_AVAILABLE = "offerenable";
	
	/**
	 * The shop tag marks the current Post as a shop and opens the ShopStructure that the product
	 * tags below fill.
	 */
	private static String XML_TAG_SHOP = "shop";
	private static String XML_TAG_SHOP_ID = "shop_id";
	private static String XML_TAG_SHOP_CART_COUNT = "cartcount";
	private static String XML_TAG_SHOP_MIN_AMOUNT = "minorder";
	private static String XML_TAG_SHOP_ORDER_LINK = "order_link";
	private static String XML_TAG_SHOP_CURRENCY = "currency";
	private static String XML_TAG_SHOP_STARTDATE = "shop_stime";
	private static String XML_TAG_SHOP_ENDDATE = "shop_etime";
	
	
	/**
	 * Product tags apply only once some ShopStructure exists; that structure is never cleared, so
	 * a later item without its own shop tag still writes product tags into the earlier item's
	 * ShopStructure.
	 */
	private static String XML_TAG_PRD_NAME = "prdname";
	private static String XML_TAG_CART_TITLE = "cart_title";
	private static String XML_TAG_SHOW_CART_TITLE = "showcart_title";
	private static String XML_TAG_PRD_ID = "prdid";
	private static String XML_TAG_PRD_TITLE = "prdtitle";
	private static String XML_TAG_PRD_DESC = "prddesc";
	private static String XML_TAG_PRD_IMAGE1 = "prdimg1";
	private static String XML_TAG_PRD_IMAGE2 = "prdimg2";
	private static String XML_TAG_PRD_IMAGE3 = "prdimg3";
	private static String XML_TAG_PRD_IMAGE4 = "prdimg4";
	private static String XML_TAG_VARIANT_TITLE = "variant_title";
	private static String XML_TAG_VARIANT = "variant";
	private static String XML_TAG_VARIANT_NAME = "variantname";
	private static String XML_TAG_VARIANT_COST = "variantcost";
	private static String XML_TAG_PRDSIZE =  "prdsize";
	private static String XML_TAG_PRDSIZE_TITLE = "prdsize_title";
	private static String XML_TAG_PRDMETRIC = "prdmetric";
	private static String XML_TAG_PRDSIZE_START = "sizestart";
	private static String XML_TAG_PRDSIZE_END = "sizeend";
	private static String XML_TAG_PRDSIZE_FRACTION = "sizefraction";
	private static String XML_TAG_PRDSIZECOSTMUL = "prdsizecostmul";
	private static String XML_TAG_PRD_COST = "prdcost";
	private static String XML_TAG_OFFER = "prdoffer";
	private static String XML_TAG_OFFER_NAME = "prdoffername";
	private static String XML_TAG_OFFER_ID = "prdofferid";
	private static String XML_TAG_OFFER_DESC = "prdofferdesc";
	private static String XML_TAG_OFFER_DISCOUNT = "prddiscount";
	private static String XML_TAG_NOOF_PRODUCT_TITLE = "noofprd_title";
	private static String XML_TAG_NOOF_PRODUCT = "noofprd";
	private static String XML_TAG_PRD_EXTRA = "extra_item";
	private static String XML_TAG_PRD_EXTRA_MENU_TITLE = "extramenu_title";
	private static String XML_TAG_PRD_EXTRA_MENU_TYPE = "extramenu_type";
	private static String XML_TAG_PRD_EXTRA_TITLE = "extratitle";
	private static String XML_TAG_PRD_EXT = "ext";
	private static String XML_TAG_PRD_EXTRA_NAME = "extname";
	private static String XML_TAG_PRD_EXTRA_PRICE = "extprice";
	private static String XML_TAG_PRD_EXTRA_ID = "extprdid";
	private static String XML_TAG_PRD_EXTRA_IMAGE = "extimg";
	private static String XML_TAG_PRD_EXTRA_DESC = "extdesc";
	
	/**
	 * The context is kept only for the preference lookup in the online fallback.
	 */
	public XML_list_Perser(Context pContext){
		mContext = pContext;
	}

	/**
	 * Returns the List_Structure from the last heading, with every completed item attached, or
	 * null when any exception escapes the main loop; a document with no heading also yields null,
	 * because setM_cItemLists then runs on null and that exception is caught.
	 */
	public List_Structure doXMLParsing(String pXmlPath, int pOflineMode, InputStream pInputStream) {
		InputStream lObjInputStream = null;
		String lTagName = null;
		PostList = new ArrayList<Post>();

		// Current object at each nesting level; each is replaced when its own start tag appears,
		// and only some are reset on their end tags.
		List_Structure lObjLists = null;
		Post lObjPost = null;
		ShopStructure lObjShopStructure = null;
		productOfferStructure lOfferPrdStruct = null;
		ExtrProductStructure lExtrProductStructure = null;
		ExtrProductStructure.extraItems lItems = null;
		ShopStructure.Variant lObjVariant = null;
		ShopStructure.PrdSize lPrdSize = null;

		try{
			switch (pOflineMode) {
				// In offline mode pXmlPath is read directly as a file path.
				case MODE_OFFLINE :		//	Offline Mode
					File lObjFile = new File(pXmlPath);
					lObjInputStream = new FileInputStream(lObjFile) ;
					break;

				case MODE_ONLINE :		//	Online Mode
					// A null result from getHttpConnection is treated as a failed download.
					lObjInputStream = CheckNetworkConnectivity.getHttpConnection(pXmlPath);

					// Download failed: fall back to the locally stored copy of the same file
					if (lObjInputStream == null) {
						// Strips the query string and keeps the last path segment:
						// "a/b/feed.xml?v=2" gives "a/b/feed.xml", then "feed.xml"; a path without
						// '?' makes substring(0, -1) throw, which the outer catch turns into a
						// null result.
						String lLink = pXmlPath.substring(0, pXmlPath.lastIndexOf('?')) ;
						PreferenceValue mObjPreferenceValue = new PreferenceValue(mContext);
						// The fallback folder is the app's data directory plus the campaign id
						// from preferences, so the cached copy must have been saved under that
						// same file name.
						String lxmlPath="/data/data/com.evrivex/" + mObjPreferenceValue.getCampId() + "/";
						String lFileName = lLink.substring(lLink.lastIndexOf('/') + 1) ;
						System.out.println("--------------Link after substring : "+lFileName);
						File lObjFile2 = new File(lxmlPath+lFileName);
						// A missing cached file throws FileNotFoundException here, which the outer
						// catch turns into a null return.
						lObjInputStream = new FileInputStream(lObjFile2) ;
						if (lObjInputStream == null) {
							return null;
						}
					}
					break;
				case MODE_SEARCH:
					// The caller's stream is used as is, and the finally block closes it too, so
					// the caller must not rely on it staying open.
					lObjInputStream = pInputStream;
					break;
				default: break;
			}

			XmlPullParserFactory lObjPullParserFactory = XmlPullParserFactory.newInstance();
			XmlPullParser lObjPull_Parser = lObjPullParserFactory.newPullParser();

			// A null encoding lets the parser detect the encoding from the document itself.
			lObjPull_Parser.setInput(lObjInputStream, null);

			int lEventType = lObjPull_Parser.getEventType();
			// Only START_TAG and END_TAG events change state; every other event just advances the
			// parser.
			while (lEventType != XmlPullParser.END_DOCUMENT) {
				switch (lEventType) {
					case XmlPullParser.START_TAG:
						lTagName = lObjPull_Parser.getName();
						if (lTagName.equalsIgnoreCase(XML_TAG_HEADING)) {
							lObjLists = new List_Structure();
						} else {
							if (lObjLists != null) {
								if (lTagName.equalsIgnoreCase(XML_TAG_MAIN_H)) {
									// nextText reads the element's text and leaves the parser on
									// its END_TAG, so the following next() skips past it and the
									// end-tag handling never sees these simple elements.
									lObjLists.setMainh(lObjPull_Parser.nextText());
								} else if (lTagName.equalsIgnoreCase(XML_TAG_HEADING_DESCRIPTION)) {
									lObjLists.setHead_description(lObjPull_Parser.nextText());
								} else if (lTagName.equalsIgnoreCase(XML_TAG_BANNER_IMAGE)) {
									lObjLists.setBanner(lObjPull_Parser.nextText());
								} else if (lTagName.equalsIgnoreCase(XML_TAG_ITEM_SEARCH_KEY)) {
									lObjLists.setSearch(lObjPull_Parser.nextText());
								} else if (lTagName.equalsIgnoreCase(XML_TAG_ITEM)) {
									// Each new Post replaces the previous one, and lObjPost stays
									// set after its end tag, so stray fields between items still
									// land on the last Post.
									lObjPost = new Post();
								} else {
									if (lObjPost != null) {
										if (lTagName.equalsIgnoreCase(XML_TAG_TITLE)){
											lObjPost.setTitle(lObjPull_Parser.nextText());
										} else if (lTagName.equalsIgnoreCase(XML_TAG_LINK)) {
											lObjPost.setUrl(lObjPull_Parser.nextText());
										} else if (lTagName.equalsIgnoreCase(XML_TAG_IMGLINK)) {
											lObjPost.setimglink(lObjPull_Parser.nextText());
										} else if (lTagName.equalsIgnoreCase(XML_TAG_DESCRIPTION)) {
											lObjPost.setDescription(lObjPull_Parser.nextText());
										} else if (lTagName.equalsIgnoreCase(XML_TAG_FLAG)) {
											lObjPost.setFlag(lObjPull_Parser.nextText());
										} else if (lTagName.equalsIgnoreCase(XML_TAG_EXTRAVIDEO)) {
											// The extvideo start tag must come before its
											// extvideolink children, since each link is added to
											// the list this creates.
											lObjPost.createExtraVideoList();
										} else if (lTagName.equalsIgnoreCase(XML_TAG_EXTRAVIDEO_LINK)) {
											lObjPost.addExtraVideoLink(lObjPull_Parser.nextText());
										} else if (lTagName.equalsIgnoreCase(XML_TAG_ISOFFER_AVAILABLE)) {
											lObjPost.setOfferenable(lObjPull_Parser.nextText());
										} else if (lTagName.equalsIgnoreCase(XML_TAG_SHOP_ID)) {
											lObjPost.setShopId(lObjPull_Parser.nextText());
										} else if (lTagName.equalsIgnoreCase(XML_TAG_SHOP_CART_COUNT)) {
											// Integer.valueOf throws on non-numeric text;
											// start-tag handling has no inner try, so such a value
											// aborts the whole parse with a null result.
											lObjPost.setShopCartCount(Integer.valueOf(lObjPull_Parser.nextText()));
										} else if (lTagName.equalsIgnoreCase(XML_TAG_SHOP_MIN_AMOUNT)) {
											lObjPost.setShopMinOrderPrice(Integer.valueOf(lObjPull_Parser.nextText()));
										} else if (lTagName.equalsIgnoreCase(XML_TAG_SHOP_ORDER_LINK)) {
											lObjPost.setShopOrderLink(lObjPull_Parser.nextText());
										} else if (lTagName.equalsIgnoreCase(XML_TAG_SHOP_CURRENCY)) {
											lObjPost.setShopcurrency(lObjPull_Parser.nextText());
										} else if (lTagName.equalsIgnoreCase(XML_TAG_SHOP_STARTDATE)) {
											lObjPost.setStartdate(lObjPull_Parser.nextText());
										} else if (lTagName.equalsIgnoreCase(XML_TAG_SHOP_ENDDATE)) {
											lObjPost.setEnddate(lObjPull_Parser.nextText());
										}else if (lTagName.equalsIgnoreCase(XML_TAG_SHOP)) {
											// The Post keeps a reference to this ShopStructure, so
											// every later setter call below writes straight into
											// the Post's shop data.
											lObjPost.setIsShop(true);
											lObjShopStructure = new ShopStructure();
											lObjPost.setShopStructure(lObjShopStructure);
										}else	{
											if(lObjShopStructure != null) {
												if (lTagName.equalsIgnoreCase(XML_TAG_PRD_NAME)) {
													lObjShopStructure.setPrdName(lObjPull_Parser.nextText());
												} else if (lTagName.equalsIgnoreCase(XML_TAG_CART_TITLE)) {
													lObjShopStructure.setCartTitle(lObjPull_Parser.nextText());
												}else if (lTagName.equalsIgnoreCase(XML_TAG_SHOW_CART_TITLE)) {
													lObjShopStructure.setShowCartTitle(lObjPull_Parser.nextText());
												}else if (lTagName.equalsIgnoreCase(XML_TAG_PRD_ID)) {
													lObjShopStructure.setPrdId(lObjPull_Parser.nextText());
												}else if (lTagName.equalsIgnoreCase(XML_TAG_PRD_DESC)) {
													lObjShopStructure.setPrdDesc(lObjPull_Parser.nextText());
												}else if (lTagName.equalsIgnoreCase(XML_TAG_PRD_IMAGE1)) {
													lObjShopStructure.setPrdImage1(lObjPull_Parser.nextText());
												}else if (lTagName.equalsIgnoreCase(XML_TAG_PRD_IMAGE2)) {
													lObjShopStructure.setPrdImage2(lObjPull_Parser.nextText());
												}else if (lTagName.equalsIgnoreCase(XML_TAG_PRD_IMAGE3)) {
													lObjShopStructure.setPrdImage3(lObjPull_Parser.nextText());
												}else if (lTagName.equalsIgnoreCase(XML_TAG_PRD_IMAGE4)) {
													lObjShopStructure.setPrdImage4(lObjPull_Parser.nextText());
												}else if (lTagName.equalsIgnoreCase(XML_TAG_VARIANT_TITLE)) {
													// PRD_SIZE_TYPE_VARIANT means variants apply to this
													// product. Later "prdoffer" and "extra_item" tags
													// then attach to the current variant; PRD_SIZE_TYPE_NORMALSIZE means they
													// attach to the current size instead.
													lObjShopStructure.setPrdSizeType(ShopStructure.PRD_SIZE_TYPE_VARIANT);
													lObjShopStructure.setPrdVariantTitle(lObjPull_Parser.nextText());
													lObjShopStructure.initVariantSize();
												}else if (lTagName.equalsIgnoreCase(XML_TAG_VARIANT)) {
													// The Variant's enclosing instance is a fresh
													// ShopStructure, not lObjShopStructure; the variant
													// reaches the current shop only through
													// insertVariantSize on its end tag.
													lObjVariant = new ShopStructure().new Variant();
												}else if (lTagName.equalsIgnoreCase(XML_TAG_VARIANT_NAME)) {
													if(lObjVariant != null)
														lObjVariant.setVariantName(lObjPull_Parser.nextText());
												}else if (lTagName.equalsIgnoreCase(XML_TAG_VARIANT_COST)) {
													if(lObjVariant != null)
														lObjVariant.setVariantCost(Float.parseFloat(lObjPull_Parser.nextText()));
												}else if (lTagName.equalsIgnoreCase(XML_TAG_OFFER)) {
													// An offer is attached when it opens, to the last
													// size when the type is NORMALSIZE or to the open
													// variant when it is VARIANT; with any other type it
													// is created but attached to nothing, though its
													// fields are still filled.
													lOfferPrdStruct = new productOfferStructure();
													if(lObjShopStructure.getPrdSizeType()==ShopStructure.PRD_SIZE_TYPE_NORMALSIZE){
														lPrdSize.setOfferDetailsSize(lOfferPrdStruct);
													}
													else if(lObjShopStructure.getPrdSizeType()==ShopStructure.PRD_SIZE_TYPE_VARIANT){
														lObjVariant.setOfferDetails(lOfferPrdStruct);
													}
												}else if (lTagName.equalsIgnoreCase(XML_TAG_OFFER_NAME)) {
													if(lOfferPrdStruct != null)
														lOfferPrdStruct.setPrdOfferName(lObjPull_Parser.nextText());
												}else if (lTagName.equalsIgnoreCase(XML_TAG_OFFER_ID)) {
													if(lOfferPrdStruct != null)
														lOfferPrdStruct.setPrdOfferId(lObjPull_Parser.nextText());
												}else if (lTagName.equalsIgnoreCase(XML_TAG_OFFER_DESC)) {
													if(lOfferPrdStruct != null)
														lOfferPrdStruct.setPrdOfferDesc(lObjPull_Parser.nextText());
												}else if(lTagName.equalsIgnoreCase(XML_TAG_OFFER_DISCOUNT)){
													if(lOfferPrdStruct != null)
														lOfferPrdStruct.setPrdDiscount(Float.parseFloat(lObjPull_Parser.nextText()));
												}else if (lTagName.equalsIgnoreCase(XML_TAG_PRD_EXTRA)) {
													// Extra menus attach the same way as offers, by the
													// current size type.
													lExtrProductStructure = new ExtrProductStructure();
													if(lObjShopStructure.getPrdSizeType()==ShopStructure.PRD_SIZE_TYPE_NORMALSIZE){
														lPrdSize.setExtraDetailsSize(lExtrProductStructure);
													}
													else if(lObjShopStructure.getPrdSizeType()==ShopStructure.PRD_SIZE_TYPE_VARIANT){
														lObjVariant.setExtraDetails(lExtrProductStructure);
													}
												}else if (lTagName.equalsIgnoreCase(XML_TAG_PRD_EXTRA_MENU_TITLE)) {
													if(lExtrProductStructure != null)
														lExtrProductStructure.setExtraMenuTitle(lObjPull_Parser.nextText());
												}else if (lTagName.equalsIgnoreCase(XML_TAG_PRD_EXTRA_MENU_TYPE)) {
													if(lExtrProductStructure != null)
														lExtrProductStructure.setExtraMenuType(lObjPull_Parser.nextText());
												}else if (lTagName.equalsIgnoreCase(XML_TAG_PRD_EXT)) {
													// Each ext begins a new entry; it is added to the
													// open extra menu only on its end tag, and lItems is
													// not cleared afterwards.
													lItems = new ExtrProductStructure().new extraItems();
												}else if (lTagName.equalsIgnoreCase(XML_TAG_PRD_EXTRA_NAME)) {
													if(lItems != null)
														lItems.setExtraName(lObjPull_Parser.nextText());
												}else if (lTagName.equalsIgnoreCase(XML_TAG_PRD_EXTRA_PRICE)) {
													if(lItems != null)
														lItems.setExtraPrice(Float.parseFloat(lObjPull_Parser.nextText()));
												}else if (lTagName.equalsIgnoreCase(XML_TAG_PRD_EXTRA_ID)) {
													if(lItems != null)
														lItems.setExtraPrdId(lObjPull_Parser.nextText());
												}else if(lTagName.equalsIgnoreCase(XML_TAG_PRD_EXTRA_IMAGE)){
													if(lItems!=null)
														lItems.setExtraImage(lObjPull_Parser.nextText());
												}else if(lTagName.equalsIgnoreCase(XML_TAG_PRD_EXTRA_DESC)){
													if(lItems!=null)
														lItems.setExtraDesc(lObjPull_Parser.nextText());
												}else if(lTagName.equalsIgnoreCase(XML_TAG_PRDSIZE_TITLE)){
													// The size title is stored through the same setter
													// as the variant title, so whichever tag comes later
													// wins.
													lObjShopStructure.setPrdVariantTitle(lObjPull_Parser.nextText());
												}else if(lTagName.equalsIgnoreCase(XML_TAG_PRDSIZE)){
													// Switches offers and extras that follow to size
													// attachment; the new PrdSize is stored on its end
													// tag.
													lObjShopStructure.setPrdSizeType(ShopStructure.PRD_SIZE_TYPE_NORMALSIZE);
													lPrdSize = new ShopStructure().new PrdSize();
												}else if(lTagName.equalsIgnoreCase(XML_TAG_PRDSIZE_START)){
													// The size bounds and fraction require an open
													// prdsize, and a non-numeric value aborts the parse.
													lPrdSize.setPrdSizeStart(Float.parseFloat(lObjPull_Parser.nextText()));
												}else if(lTagName.equalsIgnoreCase(XML_TAG_PRDSIZE_END)){
													lPrdSize.setPrdSizeEnd(Float.parseFloat(lObjPull_Parser.nextText()));
												}else if(lTagName.equalsIgnoreCase(XML_TAG_PRDSIZE_FRACTION)){
													lPrdSize.setPrdSizeFraction(Float.parseFloat(lObjPull_Parser.nextText()));
												}else if(lTagName.equalsIgnoreCase(XML_TAG_PRDMETRIC)){
													lObjShopStructure.setPrdMetric(lObjPull_Parser.nextText());
												}else if(lTagName.equalsIgnoreCase(XML_TAG_PRDSIZECOSTMUL)){
														String multiply = lObjPull_Parser.nextText();
														// Only the exact lowercase text "yes" enables
														// multiplying the cost by the size; any other text,
														// including "Yes", disables it.
														if(multiply.equals("yes"))
															lObjShopStructure.setPrdSizeCostMultiply(true);
														else
															lObjShopStructure.setPrdSizeCostMultiply(false);
												}else if(lTagName.equalsIgnoreCase(XML_TAG_PRD_COST)){
													lObjShopStructure.setPrdCost(Float.parseFloat(lObjPull_Parser.nextText()));
												}else if(lTagName.equalsIgnoreCase(XML_TAG_NOOF_PRODUCT)){
													lObjShopStructure.setNoOfProduct(Integer.parseInt(lObjPull_Parser.nextText()));
												}else if(lTagName.equalsIgnoreCase(XML_TAG_NOOF_PRODUCT_TITLE)){
													lObjShopStructure.setNoOfProductTitle(lObjPull_Parser.nextText());
												}
											}
										}
									}

								}
							}
						}
						break;
					// Text is read only through nextText on start tags, so bare text events are
					// skipped.
					case XmlPullParser.TEXT:
						break;
					case XmlPullParser.END_TAG:
						lTagName = lObjPull_Parser.getName();
						// Failures while attaching children are logged and parsing continues,
						// unlike failures on start tags.
						try{
							if (lTagName.equals(XML_TAG_OFFER)) {
								// Clearing the offer makes offer fields that appear outside a
								// prdoffer element ignored.
								lOfferPrdStruct = null;
							}else if(lTagName.equals(XML_TAG_PRD_EXTRA)){
								lExtrProductStructure = null;
							}else if(lTagName.equals(XML_TAG_PRD_EXT) && lExtrProductStructure != null) {
								// An entry reaches its menu only while that menu is still open; an
								// ext closed after its extra_item has ended is dropped.
								lExtrProductStructure.insertExtraProductList(lItems);
							}else if(lTagName.equals(XML_TAG_VARIANT) && lObjVariant != null){
								// The variant is cleared after insertion, so variant fields
								// outside a variant element are ignored.
								lObjShopStructure.insertVariantSize(lObjVariant);
								lObjVariant = null;
							}else if(lTagName.equals(XML_TAG_PRDSIZE) && lPrdSize != null){
									// A size is stored on its end tag, and lPrdSize stays set
									// afterwards. Offers and extras that follow while the type is
									// still PRD_SIZE_TYPE_NORMALSIZE attach to this same size.
									lObjShopStructure.setPrdSize(lPrdSize);
							}else if (lTagName.equals(XML_TAG_ITEM)&& lObjPost != null) {
								// The Post is added once, on its end tag; an item whose end tag
								// never arrives is lost.
								PostList.add(lObjPost);
							}
						}catch (Exception e) {
							System.out.println("-------- "+e);
							System.out.println("----------------Error in fetching data error "+lTagName);
						}
						break;
				}
				// Advances to the next event; this also moves past END_TAG events left behind by
				// nextText.
				lEventType = lObjPull_Parser.next();
			}
			// Posts from every item, including those seen before a later heading, go to the last
			// heading's List_Structure.
			lObjLists.setM_cItemLists(PostList);
			return lObjLists;
		}catch (Exception error) {
			// Any exception from the stream setup, parser creation, or start-tag handling ends
			// here, and the method falls through to return null.
			System.out.println("------------ERROR : "+lTagName);
			System.out.println("-------- "+error);
			System.out.println("----------------Error in fetching data error "+lTagName);
		}finally {
			// The file, network or search stream is closed whether the parse succeeded or failed.
			try {
				// The null check covers an unknown mode or a failure before any stream was opened.
				if (lObjInputStream != null)
					lObjInputStream.close();
			}catch (IOException e) {
			}
		}
		// Reached only after an exception; a successful parse returns inside the try.
		return null ;

	}

}
