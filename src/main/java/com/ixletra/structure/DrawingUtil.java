/*
 * Draws lines and circles, or converts points, from preview coordinates onto a canvas. X is scaled
 * by canvas width over Constant.PREV_WIDTH, and y by canvas height over Constant.PREV_HSTRETCH, so
 * the same preview point lands in proportion on any canvas size.
 */
package com.ixletra.structure;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garsaRa.Constant;

public class DrawingUtil {

	public static void drawScaledLine(Canvas c, Point p1, Point p2, Paint paint){
		drawScaledLine(c, p1.x, p1.y, p2.x, p2.y, paint);
	}
	
	public static void drawScaledLine(Canvas c, float p1x, float p1y, float p2x, float p2y, Paint paint){
		// Each axis is scaled on its own, so a point at x = PREV_WIDTH/2 lands at half the canvas
		// width whatever the aspect ratio.
		float x1 = c.getWidth()*p1x/Constant.PREV_WIDTH;
		float y1 = c.getHeight()*p1y/Constant.PREV_HSTRETCH;
		float x2 = c.getWidth()*p2x/Constant.PREV_WIDTH;
		float y2 = c.getHeight()*p2y/Constant.PREV_HSTRETCH;
		c.drawLine(x1, y1, x2, y2, paint);
	}
	
	public static void drawScaledCircle(Canvas c, Point p, int rad, Paint paint){
		drawScaledCircle(c, p.x, p.y, rad, paint);
	}
	
	public static void drawScaledCircle(Canvas c, float x, float y, int rad, Paint paint){
		// Only the centre is scaled; the radius stays in canvas pixels as given.
		c.drawCircle(c.getWidth()*x/Constant.PREV_WIDTH, c.getHeight()*y/Constant.PREV_HSTRETCH, rad, paint);
	}
	
	public static Point scalePoint(Canvas c, Point p){
		return new Point(c.getWidth()*p.x/Constant.PREV_WIDTH, c.getHeight()*p.y/Constant.PREV_HSTRETCH);
	}

}
