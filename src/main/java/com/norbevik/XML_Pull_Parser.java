/*
 * Reads an item-based XML feed into a list of Post objects, fetching it over HTTP and, when no
 * stream comes back, reading a file stored under a folder named by the saved camp id. The pull
 * parser walks events in order: an item start tag opens a Post, the title, link, imglink and
 * description tags fill it, and the item end tag adds it. The list is a static field, so each call
 * replaces the list the class holds.
 */
package com.norbevik;

import android.content.Context;

import com.garsaRa.Post;
import com.utilities.CheckNetworkConnectivity;
import com.utilities.PreferenceValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class XML_Pull_Parser
{

	private Context mContext;
	private static ArrayList<Post> PostList;
	private static String XML_TAG_ITEM = "item";
	private static String XML_TAG_TITLE = "title";
	private static String XML_TAG_LINK = "link";
	private static String XML_TAG_PUBDATE = "pubDate";
	private static String XML_TAG_IMGLINK = "imglink";
	private static String XML_TAG_DESCRIPTION = "description";

	
	public XML_Pull_Parser(Context pContext)
	{
		mContext = pContext;	
	}

	public ArrayList<Post> doXMLParsing(String pXmlPath)
	{
		InputStream lObjInputStream = null;

		// A fresh list on every call; the static field now points at it, while a list returned by
		// an earlier call is left as it was.
		PostList = new ArrayList<Post>();
		Post lObjPost = null;

		try
		{
			lObjInputStream = CheckNetworkConnectivity.getHttpConnection(pXmlPath);
			if(lObjInputStream==null)//if don't have network connectivity then show offline xml.
			{
				String lLink = pXmlPath.substring(0, pXmlPath.lastIndexOf('?'));
				PreferenceValue mObjPreferenceValue=new PreferenceValue(mContext);
				String lxmlPath = "/data/data/com.evrivex/"+mObjPreferenceValue.getCampId()+"/";		
				String lFileName = lLink.substring(lLink.lastIndexOf('/')+1);
				System.out.println("--------------Link after substring : "+lFileName);
				File lObjFile = new File(lxmlPath+lFileName);
				lObjInputStream = new FileInputStream(lObjFile);
				
				if(lObjInputStream==null)//If offline xml not found.
					return null;
			}
			XmlPullParserFactory lObjPullParserFactory;

			lObjPullParserFactory = XmlPullParserFactory.newInstance();

			XmlPullParser lObjPull_Parser = lObjPullParserFactory.newPullParser();
			lObjPull_Parser.setInput(lObjInputStream, null);

			int lEventType = lObjPull_Parser.getEventType();
			while (lEventType != XmlPullParser.END_DOCUMENT)
			{
				String lTagName = null;
				switch (lEventType)
				{

				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					lTagName = lObjPull_Parser.getName();
					// Tags met before the first item start tag are ignored because lObjPost is
					// still null, so the feed's own top-level title or link fills no Post.
					if (lTagName.equalsIgnoreCase(XML_TAG_ITEM))
					{
						lObjPost = new Post();
					}
					else if (lObjPost != null)
					{
						if (lTagName.equalsIgnoreCase(XML_TAG_TITLE))
						{
							// nextText consumes the text up to the matching end tag, so that end
							// tag never reaches the END_TAG case below.
							lObjPost.setTitle(lObjPull_Parser.nextText());
						}
						else if (lTagName.equalsIgnoreCase(XML_TAG_LINK))
						{
							lObjPost.setUrl(lObjPull_Parser.nextText());
						}
						
						else if (lTagName.equalsIgnoreCase(XML_TAG_IMGLINK))
						{
							lObjPost.setimglink(lObjPull_Parser.nextText());
						}
						else if (lTagName.equalsIgnoreCase(XML_TAG_DESCRIPTION))
						{
							lObjPost.setDescription(lObjPull_Parser.nextText());
						}
						
					}
					break;
				// To compare the tag name and when the tag ends store the data into arraylist
				case XmlPullParser.END_TAG:
					lTagName = lObjPull_Parser.getName();
					// Each item is added only at its end tag, so an item still open when the
					// document ends is not added.
					if (lTagName.equalsIgnoreCase(XML_TAG_ITEM) && lObjPost != null)
					{
						PostList.add(lObjPost);
					}
					break;
				}
				lEventType = lObjPull_Parser.next();
			}

		}
		catch (Exception e)
		{
			
		}
		finally
		{
			// The file or network stream is closed whether the parse succeeded or failed.
			try
			{
				if (lObjInputStream != null)
					lObjInputStream.close();
			}
			catch (IOException e)
			{
			}
		}
		// Any exception during fetch or parse lands in the empty catch, so the caller gets only
		// the items finished before it, possibly an empty list.
		return PostList;
	}
}
