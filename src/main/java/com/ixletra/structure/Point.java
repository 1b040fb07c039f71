package com.ixletra.structure;

/**
 * A point of the preview frame (or of the screen, once scaled), in pixels.
 */
public class Point {

	public float x;
	public float y;

	public Point(float x, float y){
		this.x=x;
		this.y=y;
	}

	/**
	 * Straight-line distance, e.g. from (0,0) to (3,4) it is 5.
	 */
	public float distance(Point p){
		float dx=p.x-x;
		float dy=p.y-y;
		return (float)Math.sqrt(dx*dx+dy*dy);
	}

	public Point midpoint(Point p){
		return new Point((x+p.x)/2, (y+p.y)/2);
	}

	/**
	 * The point at proportion f of the way from this point to p, e.g. f=0.5 gives the midpoint.
	 */
	public Point pointAtProportion(Point p, float f){
		// An f outside 0..1 goes past the ends, e.g. f=2 from (0,0) to (1,1) gives (2,2).
		return new Point(x+(p.x-x)*f, y+(p.y-y)*f);
	}

}
