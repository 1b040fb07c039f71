package com.ixletra.structure;

/**
 * Bundles a midpoint with rotation, vangle and distance values, all public and freely writable.
 */
public class Orientation {

	public Point midpoint;
	public float rotation;
	public float vangle;
	public float distance;

	public Orientation(Point midpoint, float rotation, float vangle, float distance){
		this.midpoint=midpoint;
		this.rotation=rotation;
		this.vangle=vangle;
		this.distance=distance;
	}

}
