package com.evrivex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn test -Dtest=StartApp): starts the stand-in campaign server, opens the
 * manifest's launcher activity the way the launcher does, saves a picture of its screen as
 * target/start-screen.png and prints the texts it shows. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Device.setUp();
		Intent lLauncher = Device.launcherIntent();
		String lName = lLauncher.getComponent().getClassName();
		// The manifest names the class; asSubclass throws if it is not an Activity.
		Activity lActivity = Robolectric.buildActivity(Class.forName(lName).asSubclass(Activity.class), lLauncher)
				.setup().get();
		// Lets the start-up work that asks the server finish and reach the screen.
		for (int i = 0; i < 30; i++) {
			// This gives about 3 s of real time, idling the looper after each 100 ms. A slower
			// answer only leaves the picture without it.
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View lScreen = lActivity.getWindow().getDecorView();
		// createBitmap rejects a zero width or height, so setup must have laid out the window.
		Bitmap lPicture = Bitmap.createBitmap(lScreen.getWidth(), lScreen.getHeight(), Bitmap.Config.ARGB_8888);
		lScreen.draw(new Canvas(lPicture));
		// The path is relative to the working directory; target must already exist, as it does
		// under mvn test.
		File lFile = new File("target/start-screen.png");
		try (FileOutputStream lOut = new FileOutputStream(lFile)) {
			lPicture.compress(Bitmap.CompressFormat.PNG, 100, lOut);
		}
		System.out.println("Screen: " + lName + ", picture: " + lFile.getPath());
		printTexts(lScreen);
	}

	private static void printTexts(View pView) {
		// Only visible, non-empty texts are printed, in depth-first view order.
		if (pView instanceof TextView && pView.isShown() && ((TextView) pView).getText().length() > 0) {
			System.out.println("  " + ((TextView) pView).getText());
		}
		if (pView instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++) {
				printTexts(((ViewGroup) pView).getChildAt(i));
			}
		}
	}
}
