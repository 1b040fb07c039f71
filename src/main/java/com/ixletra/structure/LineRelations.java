package com.ixletra.structure;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects line segments one at a time and links those sharing endpoints. When a segment gains
 * neighbours at both ends, it returns five key points for that three-segment shape.
 */
public class LineRelations{

	List<Line> detectedLines = new ArrayList<Line>();
	
	/**
	 * Returns null unless a three-segment shape is completed. A segment that completes one is not
	 * stored.
	 */
	public Point[] addLine(Line l){
		Point[] result=null;
		
		// Segments shorter than 30 units are ignored.
		if (l.p1.distance(l.p2)<30)
			return result;
		
		int[] relations = new int[detectedLines.size()];
		for (int i=0; i<relations.length; i++){
			Line prevLine = detectedLines.get(i);
			relations[i]=prevLine.findRelationToLine(l);
			// A near-copy of a stored segment is dropped before any links are changed.
			if (relations[i]==Line.REL_SAME)
				return null;
		}
		
		
		for (int i=0; i<relations.length; i++){
			Line prevLine = detectedLines.get(i);
			switch (relations[i]){
			case Line.REL_CONNECTED_P1P1:
				prevLine.setP1Connected(l, l.p1);
				l.setP1Connected(prevLine, prevLine.p1);
				break;
			case Line.REL_CONNECTED_P1P2:
				prevLine.setP1Connected(l, l.p2);
				l.setP2Connected(prevLine, prevLine.p1);
				break;
			case Line.REL_CONNECTED_P2P1:
				prevLine.setP2Connected(l, l.p1);
				l.setP1Connected(prevLine, prevLine.p2);
				break;
			case Line.REL_CONNECTED_P2P2:
				prevLine.setP2Connected(l, l.p2);
				l.setP2Connected(prevLine, prevLine.p2);
				break;
			default:
				break;
			}	
			// The first stored line joined at both ends wins; later stored lines in the list are
			// not linked to the new one.
			if (prevLine.isConnectedAtBothEdges()){
				return detectEestaCode(prevLine);
			}
		}
		
		if (l.isConnectedAtBothEdges()){
			return detectEestaCode(l);
		}
		
		detectedLines.add(l);
		
		return result;
	}
	
	/**
	 * Returns the far end of the neighbour at p1, the two averaged joint corners, the far end of
	 * the neighbour at p2, and a centre point. The centre averages the two diagonals' midpoints.
	 */
	private Point[] detectEestaCode(Line newLine){

		Point p1 = newLine.p1;
		Point p2 = newLine.p2;
		
		/*	l1
		 * 	|
		 * 	|
		 * 	----------- l
		 * 			   |
		 * 			   |
		 * 			   l2
		 * 
		 */
		
		Line l1 = newLine.lineAtP1;
		Line l2 = newLine.lineAtP2;
		
		Point l1Other;
		// The neighbour's far end is whichever of its endpoints is not linked back to this line.
		if (l1.lineAtP1==newLine)
			l1Other=l1.p2;
		else
			l1Other=l1.p1;
		
		Point l2Other;
		if (l2.lineAtP1==newLine)
			l2Other=l2.p2;
		else
			l2Other=l2.p1;
		
		// Each joint corner is the midpoint of the two touching endpoints, smoothing the gap
		// within tolerance.
		p1 = p1.midpoint(newLine.pointConnectedAtP1);
		p2 = p2.midpoint(newLine.pointConnectedAtP2);
	
		Point p3 = p1.midpoint(l2Other);
		Point p4 = p2.midpoint(l1Other);
		
		Point p5 = p3.midpoint(p4);
		
		Point pts[] = {l1Other, p1, p2, l2Other, p5};
		
		return pts;
		
	}
	
}
