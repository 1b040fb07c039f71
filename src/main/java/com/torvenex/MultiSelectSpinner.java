package com.torvenex;

import java.util.List;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * A spinner whose click opens a multi-choice list. When the list closes, the listener gets the
 * ticked entries and the spinner shows their names joined with ", " as its one item, so
 * getSelectedItem() returns that text (null while nothing is ticked).
 */
public class MultiSelectSpinner extends Spinner implements
		DialogInterface.OnMultiChoiceClickListener, DialogInterface.OnDismissListener {

	private List<String> m_cItems;
	private boolean[] m_cSelected;
	private MultiSpinnerListener m_cListener;

	public MultiSelectSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setItems(List<String> pItems, MultiSpinnerListener pListener) {
		m_cItems = pItems;
		m_cListener = pListener;
		// A new list clears all ticks. The array's length matches the items, so the index onClick
		// gets is in range.
		m_cSelected = new boolean[pItems.size()];
		// With no adapter the spinner shows nothing until something is ticked.
		setAdapter(null);
	}

	/**
	 * setItems must have been called first; m_cItems and m_cSelected come only from it.
	 */
	@Override
	public boolean performClick() {
		AlertDialog lDialog = new AlertDialog.Builder(getContext())
				.setTitle(getPrompt())
				.setMultiChoiceItems(m_cItems.toArray(new String[m_cItems.size()]), m_cSelected, this)
				.setPositiveButton(android.R.string.ok, null)
				.create();
		lDialog.setOnDismissListener(this);
		lDialog.show();
		return true;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		m_cSelected[which] = isChecked;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		StringBuffer lBuffer = new StringBuffer();
		// For example, items A, B and C with A and C ticked give "A, C".
		for (int i = 0; i < m_cSelected.length; i++) {
			if (m_cSelected[i]) {
				if (lBuffer.length() > 0)
					lBuffer.append(", ");
				lBuffer.append(m_cItems.get(i));
			}
		}
		setAdapter(lBuffer.length() == 0 ? null : new ArrayAdapter<String>(getContext(),
				android.R.layout.simple_spinner_item, new String[] { lBuffer.toString() }));
		// The listener gets the spinner's own array, which later ticks keep changing.
		m_cListener.onItemsSelected(m_cSelected);
	}

	public interface MultiSpinnerListener {
		public void onItemsSelected(boolean[] selected);
	}
}
