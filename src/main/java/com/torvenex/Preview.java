package com.torvenex;

import java.io.IOException;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.garsaRa.Constant;
import com.ixletra.structure.DefaultDataObject;

/**
 * Camera preview of the scan screen. Every preview frame (NV21, whose first
 * PREV_WIDTH x PREV_HEIGHT bytes are the luminance) is handed to the OverlayView,
 * which looks for the code when it redraws.
 */
public class Preview extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera m_cCamera = null;
	private OverlayView m_cOverlayView = null;

	public Preview(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
		// Push buffers are needed for camera preview on older Android versions and ignored on
		// later ones.
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	public void setOverlayView(OverlayView pOverlayView) {
		m_cOverlayView = pOverlayView;
	}

	/**
	 * The camera is opened, and the frame callback set, as soon as the view is on screen;
	 * surfaceCreated then shows the picture and starts the preview.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		openCamera();
	}

	private void openCamera() {
		// Guards the double call from onAttachedToWindow and surfaceCreated, so the camera is
		// opened once.
		if (m_cCamera != null)
			return;
		m_cCamera = Camera.open();
		Camera.Parameters lParameters = m_cCamera.getParameters();
		// Frames then have rows of PREV_WIDTH bytes, the layout the overlay expects.
		lParameters.setPreviewSize(Constant.PREV_WIDTH, Constant.PREV_HEIGHT);
		m_cCamera.setParameters(lParameters);
		// The callback is set at open, so frames flow as soon as the preview starts.
		m_cCamera.setPreviewCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// After surfaceDestroyed released the camera it is opened again.
		openCamera();
		try {
			m_cCamera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		m_cCamera.startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		stopCameraPreview();
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// setOverlayView must come before the preview starts. Each frame is wrapped anew, and the
		// overlay searches it on its next draw.
		m_cOverlayView.setData(new DefaultDataObject(data));
		m_cOverlayView.invalidate();
	}

	/**
	 * Stops the frames and frees the camera; safe to call more than once.
	 */
	public void stopCameraPreview() {
		if (m_cCamera == null)
			return;
		// The callback is cleared first, so no frame arrives for a released camera.
		m_cCamera.setPreviewCallback(null);
		m_cCamera.stopPreview();
		m_cCamera.release();
		// Set to null so that openCamera can reopen the camera after surfaceDestroyed.
		m_cCamera = null;
	}

}
