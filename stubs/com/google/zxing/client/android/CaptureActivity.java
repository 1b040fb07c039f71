// Stand-in for the zxing Android client's com.google.zxing.client.android.CaptureActivity (the
// scanner screen library, not served). It shows no viewfinder of its own: it opens the camera,
// decodes each preview frame with zxing core and hands the first result to handleDecode.
package com.google.zxing.client.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class CaptureActivity extends Activity implements Camera.PreviewCallback {

	private Camera mCamera;
	private Camera.Size mPreviewSize;
	private final MultiFormatReader mReader = new MultiFormatReader();

	@Override
	protected void onResume() {
		super.onResume();
		mCamera = Camera.open();
		mPreviewSize = mCamera.getParameters().getPreviewSize();
		mCamera.setPreviewCallback(this);
		mCamera.startPreview();
	}

	@Override
	protected void onPause() {
		mCamera.setPreviewCallback(null);
		mCamera.stopPreview();
		mCamera.release();
		mCamera = null;
		super.onPause();
	}

	/**
	 * Decodes the luminance plane of an NV21 frame. The frames come on the thread that opened the
	 * camera, the UI thread; after a result no more frames are decoded.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		PlanarYUVLuminanceSource lSource = new PlanarYUVLuminanceSource(data, mPreviewSize.width,
				mPreviewSize.height, 0, 0, mPreviewSize.width, mPreviewSize.height, false);
		Result lResult;
		try {
			lResult = mReader.decode(new BinaryBitmap(new HybridBinarizer(lSource)));
		} catch (ReaderException e) {
			return;
		} finally {
			mReader.reset();
		}
		camera.setPreviewCallback(null);
		// No bitmap of the code is made; the client library passes one.
		handleDecode(lResult, null);
	}

	/**
	 * Called with the decoded code; the subclass decides what happens next.
	 */
	public void handleDecode(Result rawResult, Bitmap barcode) {
	}
}
