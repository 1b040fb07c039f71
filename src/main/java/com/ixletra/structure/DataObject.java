/*
 * Reads an unsigned sample from a 2-D grid, by coordinates or by point.
 */
package com.ixletra.structure;

public interface DataObject {

	public int get(int x, int y);
	public int get(Point p);
	
}
