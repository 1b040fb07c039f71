/*
 * Feeds Post rows into a list view and filters them by text. MainData keeps the full list while
 * data is what the rows show; the filter runs getFilteredResults over MainData and publishes the
 * result as the new data. Images load through ImageLoader, and each row's image frame and offer
 * badge show or hide per Post.
 */
package com.talnolor;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsaRa.Post;
import com.evrivex.R;

import java.util.ArrayList;

public class LazyAdapter extends BaseAdapter implements Filterable
{

	private Activity activity;
	private ArrayList<Post> data;
	/**
	 * Static, so each new adapter replaces the inflater shared by all instances with one from its
	 * own activity.
	 */
	private static LayoutInflater inflater = null;
	public ImageLoader imageLoader;
	private ArrayList<Post> MainData;
	ArrayList<Post> Searchedlist = null;

	public LazyAdapter(Activity a, ArrayList<Post> d)
	{
		activity = a;
		MainData = d;
		// Both fields start as the same list object; filtering later replaces only data, so
		// MainData stays the source for every search.
		data = d;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	@Override
	public int getCount()
	{
		return data.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position number itself, not the Post at that position.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View vi = convertView;

		if (convertView == null)
		{
			// A recycled convertView is reused as it is, so each branch below resets every view it
			// might have set for an earlier Post.
			vi = inflater.inflate(R.layout.row, null);
		}

		TextView title = (TextView) vi.findViewById(R.id.title); // title
		TextView description = (TextView) vi.findViewById(R.id.details); // description
		ImageView image = (ImageView) vi.findViewById(R.id.thumb); // thumb image
		ImageView offerimage = (ImageView) vi.findViewById(R.id.IMAGE_thumb_OFFER);
		FrameLayout frame = (FrameLayout) vi.findViewById(R.id.FRAME_LISTVIEW);

		// Setting all values in listview
		if (data.get(position).getTitle() != null)
		{
			title.setText(data.get(position).getTitle());
		}
		else
		{
			title.setText("");
		}
		if (data.get(position).getDescription() != null)
		{
			description.setText(data.get(position).getDescription());
		}
		else
		{
			description.setText("");
		}
		if (data.get(position).getimglink() != null)
		{
			imageLoader.DisplayImage(data.get(position).getimglink(), image);
			frame.setVisibility(View.VISIBLE);
		}
		else
		{
			image.setImageBitmap(null);
			frame.setVisibility(View.GONE);
		}
		// The offer badge shows only when the value equals "yes" exactly, case included; null or
		// any other text hides it.
		if (data.get(position).getOfferenable() != null)
		{
			if (data.get(position).getOfferenable().equals("yes"))
				offerimage.setVisibility(View.VISIBLE);
			else
				offerimage.setVisibility(View.GONE);
		}
		else
		{
			offerimage.setVisibility(View.GONE);
		}
		return vi;
	}

	// ///////////////////////////////////////////////////////////////////////Default
	// Searching Functions to search list

	public Filter getFilter()
	{
		return new Filter()
		{

			@Override
			protected FilterResults performFiltering(CharSequence constraint)
			{
				FilterResults results = new FilterResults();
				results.values = getFilteredResults(constraint);
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results)
			{

				// Swaps the shown list and tells the list view, which redraws its rows from it.
				data = (ArrayList<Post>) results.values;
				notifyDataSetChanged();
			}
		};
	}

	/**
	 * Case-insensitive substring match against the title and description joined by a space.
	 * Example: title "Car Sale" and constraint "sale" gives a match. A missing title or
	 * description counts as empty text.
	 */
	public ArrayList<Post> getFilteredResults(CharSequence constraint)
	{
		// Each search builds a fresh list, which getSearchedList then returns until resetList
		// clears it.
		Searchedlist = null;
		Searchedlist = new ArrayList<Post>();
		for (int i = 0; i < MainData.size(); i++)
		{

			if (MainData.get(i) != null)
			{

				String lTitle = MainData.get(i).getTitle() != null ? MainData.get(i).getTitle().toLowerCase() : "";
				String lDesc = MainData.get(i).getDescription() != null ? MainData.get(i).getDescription() : "";
				// Lowercasing the joined string also covers the description, which was not
				// lowercased on its own.
				String m_search = (lTitle + " " + lDesc).toLowerCase();
				if (m_search.contains((constraint.toString().toLowerCase())))
				{

					Searchedlist.add(MainData.get(i));
				}
			}
		}

		return Searchedlist;
	}

	// ///////////////////////////////////////////////////////////////////////
	// custom functions

	public ArrayList<Post> getSearchedList()
	{

		return Searchedlist;
	}

	public ArrayList<Post> getOriginalList()
	{
		return MainData;
	}

	/**
	 * Clears only Searchedlist; data keeps the last published filter result until a new filter
	 * runs.
	 */
	public void resetList()
	{
		Searchedlist = null;

	}

}
