/*
 * Stand-in for the campaign server: the PHP backend under /staging/mobapi/ (hosts backend.example,
 * campaigns.example and push.example) and the host check www.host-check.example, which cannot be
 * had here. A small HTTP server on 127.0.0.1:80 (stubs/hosts points those hosts at this machine)
 * that answers each request the app makes from its data files in stubs/campaignserver/data/ and
 * from what it keeps in memory: comments, rates, orders, push registrations, usage and map visit
 * reports, and which sessions have had the pushed campaign.
 *
 * Campaign codes (data/campaigns.properties):
 *   QAR0001  novideo_desc, plain description page with every panel (d_plain.xml), offer state yes
 *   QAR0002  video_desc, animated page temp1 (d_temp1.xml)
 *   QAR0003  novideo_list, list with search, nested list, every view_type, extra videos (l_main.xml)
 *   QAR0004  video_list, the same list after the video
 *   QAR0005  novideo_webview, web page (web/page.html)
 *   QAR0006  video_webview, the web page after the video (video/clip.3gp)
 *   QAR0007  novideo_scroll, grid (l_grid.xml), one shop item
 *   QAR0008  video_scroll, the grid after the video
 *   QAR0009  business card (type business, novideo_desc), card's more link to l_sub.xml
 *   QAR000A  editorial type, grid with an editorial item (l_grid.xml)
 *   QAR000B  order type, shop list (l_shop.xml): hours, size range, variants, offers, extras
 *   QAR000C  inactive: the lookup answers result 0
 *   QAR000D  pushed to every session by the recent refresh, animated page temp2, offer state yes
 *   QAR000E  novideo_desc, animated page temp3
 *   QAR000F  novideo_desc, animated page temp4 with looping audio (video/loop.wav)
 *   QAR000G  business, novideo_list; its card's photo link gives a web page
 *   QAR000H  business, novideo_desc, without a card (businesscard.php: 404)
 *   Any other code or QR text: no campaign (404, empty body).
 * The animated pages (d_temp1..4.xml) have an about text and a more link to l_sub.xml.
 */
package campaignserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CampaignServer {

	private static final String DATA = "stubs/campaignserver/data/";
	private static final String BASE = "/staging/mobapi/";

	// Keys of a campaign reply read from the data; count_rate and avg_rate are computed.
	private static final String[] CAMPAIGN_KEYS = { "campaign_name", "campaign_type", "banner_img",
			"banner_img_loc", "campaign_logo", "banner_url", "product_desc_rss", "product_listing_rss",
			"content_link", "view_flag", "view_action", "offerstatus" };
	private static final String[] CARD_KEYS = { "contact_image_url", "name", "phone", "email",
			"company_url", "designation", "company_name", "address", "company_phone_no", "more_link" };
	// An order is kept only when each of these is there and not empty.
	private static final String[] ORDER_KEYS = { "app_sess_id", "campid", "orderid", "data", "no",
			"name", "address", "total" };

	private static HttpServer sServer;
	/** What the server keeps, by kind: each entry holds the parameters of one request. */
	private static final Map<String, List<Map<String, String>>> sKept = new HashMap<String, List<Map<String, String>>>();

	/** Starts the server once; later calls do nothing. */
	public static synchronized void start() {
		if (sServer != null)
			return;
		try {
			// On the address that the hosts setting gives the app's hosts (stubs/hosts: 127.0.0.1).
			final HttpServer lServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("backend.example"), 80), 0);
			lServer.createContext("/", new HttpHandler() {
				public void handle(HttpExchange pExchange) throws IOException {
					try {
						answer(pExchange);
					} finally {
						pExchange.close();
					}
				}
			});
			// The dispatcher thread takes the daemon state of the thread that starts it, so started
			// from a daemon thread it keeps no test run or start command alive.
			Thread lThread = new Thread() {
				public void run() {
					lServer.start();
				}
			};
			lThread.setDaemon(true);
			lThread.start();
			lThread.join();
			sServer = lServer;
		} catch (Exception e) {
			System.out.println("Campaign server not started: " + e);
		}
	}

	/**
	 * What was kept or reported, oldest first: kind "order", "reg" (push registrations), "usage",
	 * "mapvisit", "comment", "rate" or "push" (pushed campaign handed to a session).
	 */
	public static List<Map<String, String>> kept(String pKind) {
		synchronized (sKept) {
			List<Map<String, String>> lList = sKept.get(pKind);
			return lList == null ? new ArrayList<Map<String, String>>() : new ArrayList<Map<String, String>>(lList);
		}
	}

	private static void keep(String pKind, Map<String, String> pEntry) {
		synchronized (sKept) {
			if (!sKept.containsKey(pKind))
				sKept.put(pKind, new ArrayList<Map<String, String>>());
			sKept.get(pKind).add(pEntry);
		}
	}

	private static void answer(HttpExchange pExchange) throws IOException {
		String lPath = pExchange.getRequestURI().getRawPath();
		Map<String, String> lParams = new HashMap<String, String>();
		readParams(pExchange.getRequestURI().getRawQuery(), "UTF-8", lParams);
		String lType = pExchange.getRequestHeaders().getFirst("Content-Type");
		byte[] lBody = readAll(pExchange.getRequestBody());
		if (lType != null && lType.contains("urlencoded")) {
			// A form without a charset is ISO-8859-1, the HTTP client's default.
			int lAt = lType.indexOf("charset=");
			readParams(new String(lBody, "ISO-8859-1"), lAt < 0 ? "ISO-8859-1" : lType.substring(lAt + 8).trim(), lParams);
		}
		String lName = lPath.substring(lPath.lastIndexOf('/') + 1);
		String lCode = lParams.containsKey("uid") ? lParams.get("uid") : lParams.get("campid");
		Properties lData = load("campaigns.properties");
		boolean lKnown = lCode != null && lData.getProperty(lCode + ".campaign_name") != null;

		if (lName.equals("hostcheck.php")) {
			send(pExchange, "text/plain", "1");
		} else if (lName.equals("campaign.php") && lKnown) {
			send(pExchange, "{\"UIDResult\":[" + (active(lData, lCode) ? campaign(lData, lCode) : "{\"result\":\"0\"}") + "]}");
		} else if (lName.equals("businesscard.php") && lData.getProperty(lCode + ".name") != null) {
			Map<String, String> lCard = new LinkedHashMap<String, String>();
			for (String lKey : CARD_KEYS)
				lCard.put(lKey, value(lData, lCode, lKey));
			send(pExchange, "{\"UIDResult\":[" + json(lCard) + "]}");
		} else if (lName.equals("recentplist.php")) {
			send(pExchange, recent(lData, lParams));
		} else if (lName.equals("insertreg.php") || lName.equals("userengagement.php") || lName.equals("mapvisit.php")) {
			keep(lName.startsWith("insertreg") ? "reg" : lName.startsWith("user") ? "usage" : "mapvisit", lParams);
			send(pExchange, "{\"result\":\"1\"}");
		} else if (lName.equals("rating.php") && lKnown) {
			if (lParams.get("rate") != null && lParams.get("rate").matches("[0-5](\\.\\d+)?"))
				keep("rate", lParams);
			send(pExchange, "{\"avgrate\":\"" + rating(lCode, null)[1] + "\",\"ratest\":\""
					+ (rating(lCode, lParams.get("app_sess_id"))[0].equals("0") ? "0" : "1") + "\"}");
		} else if (lName.equals("insertcomment.php") && lKnown) {
			boolean lOk = filled(lParams, "username", "comment");
			if (lOk) {
				lParams.put("view_time", new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date()));
				keep("comment", lParams);
			}
			send(pExchange, "{\"result\":\"" + (lOk ? 1 : 0) + "\"}");
		} else if (lName.equals("retrievecomment.php")) {
			StringBuilder lList = new StringBuilder();
			for (Map<String, String> lComment : kept("comment")) {
				if (lComment.get("campid").equals(lCode)) {
					Map<String, String> lEntry = new LinkedHashMap<String, String>();
					for (String lKey : new String[] { "username", "view_time", "comment" })
						lEntry.put(lKey, URLEncoder.encode(lComment.get(lKey), "UTF-8"));
					lList.append(lList.length() > 0 ? "," : "").append(json(lEntry));
				}
			}
			send(pExchange, "{\"UIDResult\":[" + lList + "]}");
		} else if (lName.equals("search.php") && lKnown && file(value(lData, lCode, "product_listing_rss")) != null) {
			send(pExchange, "text/xml", search(new String(readAll(new FileInputStream(file(value(lData, lCode,
					"product_listing_rss")))), "UTF-8"), lParams.get("keyword")));
		} else if (lName.equals("sendorder.php") || lName.equals("shoporder.php")) {
			boolean lOk = filled(lParams, ORDER_KEYS);
			if (lOk) {
				lParams.put("link", lPath);
				keep("order", lParams);
			}
			send(pExchange, "{\"result\":[{\"orderresult\":\"" + (lOk ? 1 : 0) + "\"}]}");
		} else if (lName.equals("places.php")) {
			send(pExchange, places(lParams.get("keyword")));
		} else if (lPath.startsWith(BASE) && file(lPath) != null) {
			String lExt = lName.substring(lName.lastIndexOf('.') + 1);
			String lMime = lExt.equals("png") ? "image/png" : lExt.equals("xml") ? "text/xml"
					: lExt.equals("html") ? "text/html" : lExt.equals("3gp") ? "video/3gpp"
					: lExt.equals("wav") ? "audio/wav" : "video/mp4";
			byte[] lFile = readAll(new FileInputStream(file(lPath)));
			pExchange.getResponseHeaders().set("Content-Type", lMime);
			pExchange.sendResponseHeaders(200, lFile.length);
			pExchange.getResponseBody().write(lFile);
		} else {
			pExchange.sendResponseHeaders(404, -1);
		}
	}

	private static boolean active(Properties pData, String pCode) {
		return !value(pData, pCode, "active").equals("no");
	}

	/** The fields of one campaign reply, with result 1. */
	private static String campaign(Properties pData, String pCode) {
		Map<String, String> lFields = new LinkedHashMap<String, String>();
		lFields.put("result", "1");
		for (String lKey : CAMPAIGN_KEYS)
			lFields.put(lKey, value(pData, pCode, lKey));
		String[] lRating = rating(pCode, null);
		lFields.put("count_rate", lRating[0]);
		lFields.put("avg_rate", lRating[1]);
		return json(lFields);
	}

	/**
	 * Count and average of the rates kept for the campaign, the latest of each session counting;
	 * with pSession, of that session's rate only.
	 */
	private static String[] rating(String pCode, String pSession) {
		Map<String, Float> lRates = new HashMap<String, Float>();
		for (Map<String, String> lRate : kept("rate")) {
			if (lRate.get("campid").equals(pCode) && (pSession == null || pSession.equals(lRate.get("app_sess_id"))))
				lRates.put(lRate.get("app_sess_id"), Float.valueOf(lRate.get("rate")));
		}
		float lSum = 0;
		for (Float lRate : lRates.values())
			lSum += lRate;
		return new String[] { String.valueOf(lRates.size()),
				String.valueOf(lRates.isEmpty() ? 0f : Math.round(lSum * 10 / lRates.size()) / 10f) };
	}

	/**
	 * The recent refresh: each active pushed campaign the session has neither had nor holds in
	 * rcamp, and the offer state of each known code in rcamp and fcamp.
	 */
	private static String recent(Properties pData, Map<String, String> pParams) {
		String lSession = pParams.get("app_sess_id");
		Set<String> lCodes = new LinkedHashSet<String>(Arrays.asList((pParams.get("rcamp") + "," + pParams.get("fcamp")).split(",")));
		Set<String> lHad = new TreeSet<String>();
		for (Map<String, String> lPush : kept("push"))
			if (lPush.get("app_sess_id").equals(lSession))
				lHad.add(lPush.get("campid"));
		String lRecent = "," + pParams.get("rcamp") + ",";
		StringBuilder lPlist = new StringBuilder(), lOffer = new StringBuilder();
		for (String lKey : new TreeSet<String>(pData.stringPropertyNames())) {
			String lCode = lKey.substring(0, lKey.indexOf('.'));
			if (lKey.endsWith(".pushed") && value(pData, lCode, "pushed").equals("yes") && active(pData, lCode)
					&& !lHad.contains(lCode) && !lRecent.contains("," + lCode + ",") && lSession != null) {
				Map<String, String> lPush = new HashMap<String, String>();
				lPush.put("app_sess_id", lSession);
				lPush.put("campid", lCode);
				keep("push", lPush);
				lPlist.append(lPlist.length() > 0 ? "," : "").append("{\"campid\":").append(quote(lCode))
						.append(",\"UIDResult\":[").append(campaign(pData, lCode)).append("]}");
			}
		}
		for (String lCode : lCodes) {
			if (pData.getProperty(lCode + ".campaign_name") != null)
				lOffer.append(lOffer.length() > 0 ? "," : "").append("{\"campid\":").append(quote(lCode))
						.append(",\"offerstatus\":").append(quote(value(pData, lCode, "offerstatus"))).append('}');
		}
		return "{\"plist\":[" + lPlist + "],\"offer\":[" + lOffer + "]}";
	}

	/** The list feed with only the items whose title or description holds the keyword. */
	private static String search(String pFeed, String pKeyword) {
		String lKeyword = pKeyword == null ? "" : pKeyword.toLowerCase();
		Matcher lItem = Pattern.compile("(?s)<item>.*?</item>\\s*").matcher(pFeed);
		StringBuffer lResult = new StringBuffer();
		while (lItem.find()) {
			boolean lHolds = false;
			for (String lTag : new String[] { "title", "description" }) {
				Matcher lText = Pattern.compile("(?s)<" + lTag + ">(.*?)</" + lTag + ">").matcher(lItem.group());
				lHolds |= lText.find() && lText.group(1).toLowerCase().contains(lKeyword);
			}
			lItem.appendReplacement(lResult, lHolds ? Matcher.quoteReplacement(lItem.group()) : "");
		}
		return lItem.appendTail(lResult).toString();
	}

	/** The places (data/places.txt) whose name or kind holds the keyword, Google Places style. */
	private static String places(String pKeyword) throws IOException {
		String lKeyword = pKeyword == null ? "" : pKeyword.toLowerCase();
		StringBuilder lResults = new StringBuilder();
		int lId = 0; // a place's id is its line number
		for (String lLine : new String(readAll(new FileInputStream(DATA + "places.txt")), "UTF-8").split("\n")) {
			String[] lPlace = lLine.split("\\|");
			lId++;
			if (lLine.startsWith("#") || !(lPlace[0] + " " + lPlace[1]).toLowerCase().contains(lKeyword))
				continue;
			lResults.append(lResults.length() > 0 ? "," : "").append("{\"id\":\"place").append(lId)
					.append("\",\"name\":").append(quote(lPlace[0])).append(",\"vicinity\":").append(quote(lPlace[2]))
					.append(",\"icon\":").append(quote(lPlace[5])).append(",\"geometry\":{\"location\":{\"lat\":")
					.append(Double.parseDouble(lPlace[3])).append(",\"lng\":").append(Double.parseDouble(lPlace[4])).append("}}}");
		}
		return "{\"results\":[" + lResults + "]}";
	}

	/** The data file that a served link or path names, or null. */
	private static File file(String pLink) {
		int lAt = pLink.indexOf(BASE);
		String lRest = lAt < 0 ? "" : pLink.substring(lAt + BASE.length());
		// Served files sit in the data folder's subfolders (feeds, img, video, web).
		if (lRest.indexOf('/') <= 0 || lRest.contains(".."))
			return null;
		File lFile = new File(DATA + lRest);
		return lFile.isFile() ? lFile : null;
	}

	private static Properties load(String pName) throws IOException {
		Properties lProps = new Properties();
		InputStreamReader lReader = new InputStreamReader(new FileInputStream(DATA + pName), "UTF-8");
		try {
			lProps.load(lReader);
		} finally {
			lReader.close();
		}
		return lProps;
	}

	private static String value(Properties pData, String pCode, String pKey) {
		return pData.getProperty(pCode + "." + pKey, pData.getProperty("default." + pKey, ""));
	}

	private static boolean filled(Map<String, String> pParams, String... pKeys) {
		for (String lKey : pKeys)
			if (pParams.get(lKey) == null || pParams.get(lKey).trim().length() == 0)
				return false;
		return true;
	}

	private static void readParams(String pText, String pCharset, Map<String, String> pParams) {
		if (pText == null)
			return;
		for (String lPair : pText.split("&")) {
			int lAt = lPair.indexOf('=');
			String lKey = lAt < 0 ? lPair : lPair.substring(0, lAt), lValue = lAt < 0 ? "" : lPair.substring(lAt + 1);
			try {
				lValue = URLDecoder.decode(lValue, pCharset);
			} catch (Exception e) {
				// not URL-encoded (a raw code or link): kept as it came
			}
			if (lKey.length() > 0)
				pParams.put(lKey, lValue);
		}
	}

	private static byte[] readAll(InputStream pStream) throws IOException {
		ByteArrayOutputStream lOut = new ByteArrayOutputStream();
		byte[] lBuffer = new byte[4096];
		for (int lRead; (lRead = pStream.read(lBuffer)) > 0;)
			lOut.write(lBuffer, 0, lRead);
		pStream.close();
		return lOut.toByteArray();
	}

	private static void send(HttpExchange pExchange, String pJson) throws IOException {
		send(pExchange, "application/json; charset=UTF-8", pJson);
	}

	private static void send(HttpExchange pExchange, String pMime, String pText) throws IOException {
		byte[] lBytes = pText.getBytes("UTF-8");
		pExchange.getResponseHeaders().set("Content-Type", pMime);
		pExchange.sendResponseHeaders(200, lBytes.length);
		OutputStream lOut = pExchange.getResponseBody();
		lOut.write(lBytes);
	}

	private static String json(Map<String, String> pFields) {
		StringBuilder lJson = new StringBuilder();
		for (Map.Entry<String, String> lField : pFields.entrySet())
			lJson.append(lJson.length() > 0 ? "," : "{").append(quote(lField.getKey())).append(':').append(quote(lField.getValue()));
		return lJson.append('}').toString();
	}

	private static String quote(String pText) {
		StringBuilder lQuoted = new StringBuilder("\"");
		for (char lChar : pText.toCharArray()) {
			if (lChar == '"' || lChar == '\\')
				lQuoted.append('\\').append(lChar);
			else if (lChar < 0x20)
				lQuoted.append(String.format("\\u%04x", (int) lChar));
			else
				lQuoted.append(lChar);
		}
		return lQuoted.append('"').toString();
	}
}
