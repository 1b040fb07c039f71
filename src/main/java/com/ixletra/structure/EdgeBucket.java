/*
 * Keeps the last three points put, as a ring buffer. The getters return them from oldest to
 * newest, and replaceLast overwrites only the newest.
 */
package com.ixletra.structure;

public class EdgeBucket {

	private Point edge1=null;
	private Point edge2=null;
	private Point edge3=null;
	
	/**
	 * Index of the slot the next put writes to; once all three slots are full, that slot also
	 * holds the oldest point.
	 */
	private int pointer;
	
	public EdgeBucket(){
		pointer=0;
	}
	
	public boolean allPointsAvailable(){
		return edge1!=null && edge2!=null && edge3!=null;
	}
	
	/**
	 * Example: after puts A, B, C, D, pointer is 1, so this returns B; getEdge2 returns C and
	 * getEdge3 returns D. Before three puts it can return null, so check allPointsAvailable first.
	 */
	public Point getEdge1(){
		switch(pointer){
		case 0:
			return edge1;
		case 1:
			return edge2;
		case 2:
			return edge3;
		default:
			break;
		}
		return null;
	}
	
	public Point getEdge2(){
		switch(pointer){
		case 0:
			return edge2;
		case 1:
			return edge3;
		case 2:
			return edge1;
		default:
			break;
		}
		return null;
	}
	
	public Point getEdge3(){
		switch(pointer){
		case 0:
			return edge3;
		case 1:
			return edge1;
		case 2:
			return edge2;
		default:
			break;
		}
		return null;
	}
	
	public void put(Point edge){
		switch(pointer){
		case 0:
			edge1=edge;
			pointer=1;
			break;
		case 1:
			edge2=edge;
			pointer=2;
			break;
		case 2:
			edge3=edge;
			pointer=0;
			break;
		default:
			break;
		}
	}
	
	/**
	 * The newest slot is the one just before pointer, wrapping from 0 to the third slot.
	 */
	public void replaceLast(Point edge){
		switch(pointer){
		case 0:
			edge3=edge;
			break;
		case 1:
			edge1=edge;
			break;
		case 2:
			edge2=edge;
			break;
		default:
			break;
		}
	}
	
	
}
