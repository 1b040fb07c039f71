/*
 * Wraps a flat byte array as a row-major grid of unsigned values, rows Constant.PREV_WIDTH bytes
 * wide.
 */
package com.ixletra.structure;

import com.garsaRa.Constant;

public class DefaultDataObject implements DataObject{

	private byte[] data;
	
	public DefaultDataObject(byte[] data){
		this.data=data;
	}
	
	public int get(int x, int y){
		int result=data[Constant.PREV_WIDTH*y+x];
		// Java bytes are signed, so adding 256 maps -128..-1 to 128..255.
		if (result<0)
			result+=256;
		return result;
	}
	
	public int get(Point p){
		return get((int)p.x, (int)p.y);
	}
	
}
