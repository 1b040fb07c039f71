/*
 * A segment between two points, with links to a neighbouring line at each end. findRelationToLine
 * compares endpoints to class another segment as separate, joined at one named endpoint pair, or
 * the same. LineRelations fills the link fields when segments join.
 */
package com.ixletra.structure;

public class Line {

	public static final int REL_SAME=0;
	public static final int REL_SEPARATE=1;
	public static final int REL_CONNECTED_P1P1=2;
	public static final int REL_CONNECTED_P1P2=3;
	public static final int REL_CONNECTED_P2P1=4;
	public static final int REL_CONNECTED_P2P2=5;
	
	public Point p1;
	public Point p2;
	
	/**
	 * Each end holds one neighbour and the neighbour's endpoint touching it; a later set call
	 * overwrites it.
	 */
	public Line lineAtP1;
	public Point pointConnectedAtP1;
	public Line lineAtP2;
	public Point pointConnectedAtP2;
	
	public Line(Point p1, Point p2){
		this.p1=p1;
		this.p2=p2;
	}
	
	public int findRelationToLine(Line l){
		
		float mylen = this.length();
		float otherLen = l.length();
		float minLen = (mylen>otherLen)?otherLen:mylen;
		// The tolerance is a tenth of the shorter segment; for lengths 100 and 50, endpoints must
		// be closer than 5.
		float distTol = minLen/10;
		
		boolean connected_p1p1=false;
		boolean connected_p1p2=false;
		boolean connected_p2p1=false;
		
		float p1p1dist = p1.distance(l.p1);
		float p2p1dist = p2.distance(l.p1);
		float p1p2dist = p1.distance(l.p2);
		float p2p2dist = p2.distance(l.p2);
		
		int nConnected=0;
		if (p1p1dist<distTol){
			nConnected++;
			connected_p1p1=true;
		}
		if (p2p1dist<distTol){
			nConnected++;
			connected_p2p1=true;
		}
		if (p1p2dist<distTol){
			nConnected++;
			connected_p1p2=true;
		}
		if (p2p2dist<distTol){
			nConnected++;
		}
		
		// Example: only this p2 lies 3 from l.p1, so the count is 1 and the result is
		// REL_CONNECTED_P2P1. Two or more close pairs count as REL_SAME, including segments joined
		// at both ends.
		int result=0;
		switch (nConnected){
		case 0:
			result=REL_SEPARATE;
			break;
		case 1:
			if (connected_p1p1)
				result=REL_CONNECTED_P1P1;
			else if (connected_p1p2)
				result=REL_CONNECTED_P1P2;
			else if (connected_p2p1)
				result=REL_CONNECTED_P2P1;
			else
				result=REL_CONNECTED_P2P2;
			break;
		default:
			result=REL_SAME;
		}
		
		return result;
	}
	
	public boolean isConnectedAtBothEdges(){
		return lineAtP1!=null && lineAtP2!=null;
	}
	
	private float length(){
		return p1.distance(p2);
	}
	
	public void setP1Connected(Line l, Point p){
		lineAtP1=l;
		pointConnectedAtP1=p;
	}
	
	public void setP2Connected(Line l, Point p){
		lineAtP2=l;
		pointConnectedAtP2=p;
	}
	
}
