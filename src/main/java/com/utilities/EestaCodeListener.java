package com.utilities;

import com.torvenex.Preview;
import com.ixletra.structure.Orientation;

/**
 * Callback that hands over a code scanner's result.
 */
public interface EestaCodeListener {

	/**
	 * Get the detected data by code scanner
	 * @param orientation
	 * @param result
	 * @param sourceImage
	 */
	  
	public void codeDetected(Orientation orientation, String result, Preview sourceImage); 
}
