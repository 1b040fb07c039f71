package com.lanrozo;

import android.app.AlertDialog;
import android.content.Context;

import com.evrivex.R;

/**
 * Holds no state; each call builds a fresh dialog.
 */
public class AlertDialogManager
{

	/**
	 * Shows a one-button alert. status true shows the success icon, false the fail icon.
	 */
	public void showAlertDialog(Context context, String title, String message, boolean status)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setIcon(status ? R.drawable.success : R.drawable.fail);
		// With a null listener, OK only closes the dialog.
		builder.setPositiveButton(R.string.TEXT_OK, null);
		builder.show();
	}
}
