package com.talnolor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.evrivex.R;
import com.utilities.DownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from their links into ImageViews in the background. Each image is kept in memory
 * and in a file under the app's cache folder, so a link is fetched once. A view that a list
 * reuses for another link only ever shows the image of the link it was given last.
 */
public class ImageLoader {

	/**
	 * Static, so all loaders share these five download threads.
	 */
	private static final ExecutorService sExecutor = Executors.newFixedThreadPool(5);

	/**
	 * Soft references let the system drop bitmaps under memory pressure. A cleared entry counts as
	 * a miss, and the image is then read again from its file.
	 */
	private final Map<String, SoftReference<Bitmap>> mMemoryCache = Collections
			.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	/**
	 * Weak keys let views that are gone drop out. The value is the last link asked for each view,
	 * and both stages of a load check it.
	 */
	private final Map<ImageView, String> mImageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final File mCacheDir;

	public ImageLoader(Context pContext) {
		mCacheDir = new File(pContext.getCacheDir(), "images");
		mCacheDir.mkdirs();
	}

	/**
	 * Shows the image of pUrl in pImageView: at once when it is in memory, else the loading image
	 * until it arrives. A null link shows the blank image.
	 */
	public void DisplayImage(String pUrl, ImageView pImageView) {
		if (pUrl == null) {
			// Removing the entry makes a load still running for this view skip its result.
			mImageViews.remove(pImageView);
			pImageView.setImageResource(R.drawable.blankimage);
			return;
		}
		mImageViews.put(pImageView, pUrl);
		SoftReference<Bitmap> lReference = mMemoryCache.get(pUrl);
		if (lReference != null && lReference.get() != null) {
			pImageView.setImageBitmap(lReference.get());
			return;
		}
		pImageView.setImageResource(R.drawable.loading_img);
		sExecutor.execute(new ImageLoad(pUrl, pImageView));
	}

	/**
	 * Forgets every image, in memory and on file.
	 */
	public void clearCache() {
		// Only the files are removed; the folder stays. listFiles is null when the folder is
		// missing.
		mMemoryCache.clear();
		File[] lFiles = mCacheDir.listFiles();
		if (lFiles != null)
			for (File lFile : lFiles)
				lFile.delete();
	}

	/**
	 * The image from the file cache, else downloaded into it; null when it can't be had.
	 */
	private Bitmap getBitmap(String pUrl) {
		// Named by the link's hashCode in decimal, which can be negative.
		File lFile = new File(mCacheDir, String.valueOf(pUrl.hashCode()));
		// Written under its own name first, so two loads of one link never mix their bytes.
		File lPart = new File(mCacheDir, lFile.getName() + "." + Thread.currentThread().getId());
		try {
			if (!lFile.exists()) {
				InputStream lInputStream = DownloadManager.OpenHttpConnection(pUrl);
				if (lInputStream == null)
					return null;
				OutputStream lOutputStream = new FileOutputStream(lPart);
				byte[] lBuffer = new byte[4096];
				int lCount;
				while ((lCount = lInputStream.read(lBuffer)) != -1)
					lOutputStream.write(lBuffer, 0, lCount);
				lOutputStream.close();
				lInputStream.close();
				// Only a finished download gets the cache name, so an existing file is always
				// complete.
				lPart.renameTo(lFile);
			}
			Bitmap lBitmap = BitmapFactory.decodeFile(lFile.getPath());
			// An undecodable file is deleted so that the next request downloads it again.
			if (lBitmap == null)
				lFile.delete();
			return lBitmap;
		} catch (Exception e) {
			Log.e("ImageLoader", "Error loading " + pUrl + " : " + e.toString());
			lPart.delete();
			return null;
		}
	}

	private class ImageLoad implements Runnable {
		private final String mUrl;
		private final ImageView mImageView;

		ImageLoad(String pUrl, ImageView pImageView) {
			mUrl = pUrl;
			mImageView = pImageView;
		}

		@Override
		public void run() {
			// Skips the download when the view was given another link before this task ran.
			if (!mUrl.equals(mImageViews.get(mImageView)))
				return;
			final Bitmap lBitmap = getBitmap(mUrl);
			if (lBitmap != null)
				mMemoryCache.put(mUrl, new SoftReference<Bitmap>(lBitmap));
			// Views are changed only on the main thread.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// The view may have been given another link meanwhile.
					if (!mUrl.equals(mImageViews.get(mImageView)))
						return;
					if (lBitmap != null)
						mImageView.setImageBitmap(lBitmap);
					else
						mImageView.setImageResource(R.drawable.blankimage);
				}
			});
		}
	}
}
