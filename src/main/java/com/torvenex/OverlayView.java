/*
 * Finds and decodes a square two-dimensional code in the preview intensities held by a DataObject,
 * repeating the whole search on every onDraw call. onDraw runs straight scans across the preview.
 * scan walks the pixel intensities, and edgeAt collects the rising and falling edges into two
 * EdgeBuckets and tests the ratios of their spacing. Each match goes to edgeDetected, which starts
 * crossing scans from it to look for a second match at a fitting distance; lookForSideEdges then
 * finds two block centres and gives LineRelations a line, which may return corner points.
 * detectCode samples a 21-by-21 grid spanned by those corners, and onDraw reports the decoded
 * string to the EestaCodeListener. scan, edgeAt and edgeDetected share the buckets and detection
 * flags as fields, so they depend on this call order.
 */
package com.torvenex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.garsaRa.Constant;
import com.ixletra.structure.DataObject;
import com.ixletra.structure.DrawingUtil;
import com.ixletra.structure.EdgeBucket;
import com.ixletra.structure.Line;
import com.ixletra.structure.LineRelations;
import com.ixletra.structure.Orientation;
import com.ixletra.structure.Point;
import com.utilities.EestaCodeListener;

public class OverlayView extends View {

	private static final boolean DISPLAY_CENTER = false;
	private static final boolean DISPLAY_EDGES = false;
	private static final boolean DISPLAY_EDGE_WALKERS = false;
	private static final boolean DISPLAY_INTENSITY_DIFFS = false;
	private static final boolean DISPLAY_TOP_SEQ = false;

	private static final boolean DISPLAY_SOURCE_MIDPOINTS = false;
	private static final boolean DISPLAY_ORIENTATION_POINT = false;

	private static final boolean DISPLAY_EDGE_DETECTION_MECHANISM = false;
	private static final boolean DISPLAY_EDGE_DETECTION_FAULTY_POINTS = false;

	private DataObject dataObject;
	private Paint pBlue = new Paint();
	private Paint pRed = new Paint();
	private Paint pGreen = new Paint();
	private Paint pYellow = new Paint();

	/**
	 * Minimum rise between two samples taken 5 px apart that lookForSideEdges accepts as an edge.
	 */
	private static final int SCAN_2_DIFF = 10;
	/**
	 * Directions used by scan: L, B, R and T step +x, −y, −x and +y, and the diagonal types step
	 * LT (+1,+1), RT (−1,+1), LB (+1,−1) and RB (−1,−1).
	 */
	private static final int SCAN_TYPE_L = 0;
	private static final int SCAN_TYPE_B = 1;
	private static final int SCAN_TYPE_R = 2;
	private static final int SCAN_TYPE_T = 3;
	private static final int SCAN_TYPE_LT = 4;
	private static final int SCAN_TYPE_RT = 5;
	private static final int SCAN_TYPE_LB = 6;
	private static final int SCAN_TYPE_RB = 7;

	/**
	 * EDGE_THRESHOLD is the per-sample change that makes scan start following a ramp;
	 * TOTAL_CONTRAST_THRESHOLD is the change over the whole ramp needed to record it.
	 */
	private static final int EDGE_THRESHOLD = 3;
	private static final int TOTAL_CONTRAST_THRESHOLD = 30;

	/**
	 * Type of the last edge stored by edgeAt; a repeat of the same type overwrites that bucket's
	 * last point, so a run of same-type edges collapses to its latest position.
	 */
	private static final int LASTEDGETYPE_NONE = 0;
	private static final int LASTEDGETYPE_BLACK = 1;
	private static final int LASTEDGETYPE_WHITE = 2;

	/**
	 * Shared with edgeAt; scan replaces both with new buckets at the start of every walk,
	 * including nested walks started from edgeDetected.
	 */
	private EdgeBucket blacks = new EdgeBucket();
	private EdgeBucket whites = new EdgeBucket();
	private int lastEdgeType = LASTEDGETYPE_NONE;

	/**
	 * Two-phase state for edgeDetected: true while crossing scans started from a first match are
	 * running, so their match is handled as the second one.
	 */
	boolean firstPointDetected = false;
	boolean secondPointDetected = false;

	/**
	 * Written in the first phase of edgeDetected and read in the second: the first match's
	 * midpoint, the edge that distances are measured from, and the edge the crossing scan starts
	 * beside.
	 */
	private Point firstPoint = null;
	private Point firstRefPoint = null;
	private Point firstOriPoint = null;
	
	/**
	 * Set when LineRelations returns corner points; every scan loop stops on it and onDraw skips
	 * its remaining scans.
	 */
	private boolean midPointDetected = false;

	private LineRelations lineRelations = null;

	/**
	 * Points returned by LineRelations; indices 0 to 3 span the grid sampled by getRealPosition,
	 * and index 4 sets the winding check and the reported position.
	 */
	private Point eestaCodePoints[] = null;
	/**
	 * First decoded string; detectCode does nothing once it is set, and no method here clears it.
	 */
	private String eestaCode = null;

	private EestaCodeListener codeListener = null;
	
	private Preview m_cPreview = null;


	/**
	 * Bounds for the five distance ratios tested in edgeAt, one min/max pair per ratio, in order.
	 */
	private static float c0min = 0.20100002F;
	private static float c0max = 1.139F;
	private static float c1min = 0.20100002F;
	private static float c1max = 1.139F;
	private static float c2min = 0.3F;
	private static float c2max = 1.7F;
	private static float c3min = 0.3F;
	private static float c3max = 1.7F;
	private static float c4min = 0.20100002F;
	private static float c4max = 1.139F;

	private static final float DETECTION_THRESHOLD_PER = 0.7F;

	public OverlayView(Context context) {
		super(context);
		init();
	}

	public OverlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}


	/**
	 * Tests the sign of the cross product of p0→p1 and p0→p2; collinear points give false.
	 * Example: p0 (0,0), p1 (1,0), p2 (0,1) gives 1·1 − 0·0 = 1, so the result is true.
	 */
	private boolean areAntiClockWise(Point p0, Point p1, Point p2) {
		return (((p1.x - p0.x) * (p2.y - p0.y)) - ((p1.y - p0.y) * (p2.x - p0.x)) > 0);
	}

	/**
	 * Stores what LineRelations.addLine returns, which may be null; lookForSideEdges checks for
	 * that.
	 */
	Point[] addNewLine(Point p1, Point p2) {
		eestaCodePoints = lineRelations.addLine(new Line(p1, p2));
		return eestaCodePoints;
	}

	/**
	 * Until a DataObject is supplied here, scan returns without sampling, so onDraw finds nothing.
	 */
	public void setData(DataObject data) {
		this.dataObject = data;
	}

	private void detectCode(Canvas canvas) {
		if (eestaCode == null) {
			// When points 4, 0 and 1 wind the other way, swapping 0 with 3 and 1 with 2 mirrors
			// the quad, so later grid sampling always sees the same winding.
			if (!areAntiClockWise(eestaCodePoints[4], eestaCodePoints[0], eestaCodePoints[1])) {
				Point temp = eestaCodePoints[0];
				eestaCodePoints[0] = eestaCodePoints[3];
				eestaCodePoints[3] = temp;
				temp = eestaCodePoints[1];
				eestaCodePoints[1] = eestaCodePoints[2];
				eestaCodePoints[2] = temp;
			}
			// Sampled with orientation 3, which getRealPosition leaves unrotated.
			Point p5 = getRealPosition(17, 4);
			Point p6 = getRealPosition(4, 4);
			Point p7 = getRealPosition(4, 17);
			Point p8 = getRealPosition(17, 17);
			int d5 = this.dataObject.get(p5);
			int d6 = this.dataObject.get(p6);
			int d7 = this.dataObject.get(p7);
			int d8 = this.dataObject.get(p8);

			// The darkest inner corner gives the orientation of the code
			int min = d5;
			// The strict comparisons keep the earlier corner on a tie, so equal intensities favour
			// the lower orientation number.
			int orientation = 0;
			if (d6 < min) {
				min = d6;
				orientation = 1;
			}
			if (d7 < min) {
				min = d7;
				orientation = 2;
			}
			if (d8 < min) {
				min = d8;
				orientation = 3;
			}

			// Rows 5 to 15 fill indices 0 to 10.
			int codeItem[] = new int[6 * 2];
			// Each row gives six bits from the cell pairs (5,6), (7,8) up to (15,16); a bit is 1
			// when the left cell is more than 20 brighter than its right neighbour.
			for (int i = 5, cdxCntr = 0; i <= 15; i++, cdxCntr++) {
				int cdxValue = 0;
				int diff;
				boolean evenNumberOfOnes = true;
				// Each bit is read from a pair of neighbouring cells
				for (int j = 5; j <= 16; j += 2) {
					cdxValue <<= 1;
					diff = this.dataObject.get(getRealPosition(j, i, orientation)) 
							- this.dataObject.get(getRealPosition(j + 1, i, orientation));

					if (diff > 20) {
						evenNumberOfOnes = evenNumberOfOnes ? false : true;
						cdxValue |= 1;
					}

				}
				// An odd number of ones abandons decoding for this frame, and eestaCode stays null
				// so the next frame tries again. Example: bits 101101 have four ones and pass,
				// with value 45.
				if (!evenNumberOfOnes) {
					return;
				} 
				// The shift drops the sixth bit, the parity bit, leaving a value from 0 to 31; 45
				// becomes 22.
				codeItem[cdxCntr] = (cdxValue >> 1);
			}
			// Row 0 must be all ones (0x1f) and rows 2, 5 and 8 all zeros before the other rows
			// are decoded.
			if (codeItem[0] == 0x1f && codeItem[2] == 0 && codeItem[5]
					== 0 && codeItem[8] == 0 && codeItem[11] == 0) {
				eestaCode = convertDataToCode(codeItem);
			}
		}
	}

	/**
	 * Builds seven characters from rows 1, 3, 4, 6, 7, 9 and 10. Values below 10 become digits,
	 * and 10 to 31 become the char 55 plus the value, 'A' to 'V'; 22 gives 'M'.
	 */
	private String convertDataToCode(int codeItem[]) {
		String chatacterCode = "";
		int numericValue;

		numericValue = codeItem[1];
		chatacterCode += numericValue < 10 ? numericValue + "" : (char) (55 +
				numericValue);

		numericValue = codeItem[3];
		chatacterCode += numericValue < 10 ? numericValue + "" : (char) (55 +
				numericValue);

		numericValue = codeItem[4];
		chatacterCode += numericValue < 10 ? numericValue + "" : (char) (55 +
				numericValue);

		numericValue = codeItem[6];
		chatacterCode += numericValue < 10 ? numericValue + "" : (char) (55 +
				numericValue);

		numericValue = codeItem[7];
		chatacterCode += numericValue < 10 ? numericValue + "" : (char) (55 +
				numericValue);

		numericValue = codeItem[9];
		chatacterCode += numericValue < 10 ? numericValue + "" : (char) (55 +
				numericValue);

		numericValue = codeItem[10];
		chatacterCode += numericValue < 10 ? numericValue + "" : (char) (55 +
				numericValue);
		return chatacterCode;
	}

	/**
	 * Steps from the start by (dx, dy) until the intensity drops by more than threshold between
	 * two consecutive samples, then does the same in reverse. The two drops bound a dark block and
	 * their midpoint is returned; null if either walk leaves the limits without a drop.
	 */
	private Point detectBlockMid(float xStart, float yStart, float dx, float dy, int threshold, Canvas canvas) {
		Point p1 = null;
		Point p2 = null;
		float x = xStart;
		float y = yStart;
		int b1 = this.dataObject.get((int) xStart, (int) yStart);
		int b2;
		// Lookout for the edge
		while (withInLimits(x, y, 5)) {
			x = x + dx;
			y = y + dy;

			b2 = this.dataObject.get((int) x, (int) y);

			if (b2 - b1 < -threshold) {
				p1 = new Point(x, y);
				break;
			}
			b1 = b2;
		}
		if (p1 != null) {
			// Look for the edge in the opposite direction
			x = xStart;
			y = yStart;
			b1 = this.dataObject.get((int) xStart, (int) yStart);
			while (withInLimits(x, y, 5)) {
				x = x - dx;
				y = y - dy;

				b2 = this.dataObject.get((int) x, (int) y);

				if (b2 - b1 < -threshold) {
					p2 = new Point(x, y);
					break;
				}
				b1 = b2;
			}
			if (p2 != null) {
				// A span of 6 px or less is treated as too narrow: the forward search restarts
				// five steps past the start, and any drop it finds replaces the far bound. If none
				// is found, the first drop is kept.
				if (p1.distance(p2) <= 6F) {
					x = xStart + 5 * dx;
					y = yStart + 5 * dy;
					b1 = this.dataObject.get((int) x, (int) y);
					while (withInLimits(x, y, 5)) {
						x = x + dx;
						y = y + dy;
						b2 = this.dataObject.get((int) x, (int) y);
						if (b2 - b1 < -threshold) {
							p1 = new Point(x, y);
							break;
						}
						b1 = b2;
					}
				}
				// Mid Point of the black block
				return p2.midpoint(p1);
			}
		}
		return null;
	}

	/**
	 * Records an edge at (x, y). Only a white (rising) edge can produce a result, and only once
	 * both buckets report all their points; a black edge never returns a point.
	 */
	private Point edgeAt(float x, float y, boolean black) {
		if (!black) {

			if (lastEdgeType == LASTEDGETYPE_WHITE) {
				whites.replaceLast(new Point(x, y));
			} else {
				whites.put(new Point(x, y));
				lastEdgeType = LASTEDGETYPE_WHITE;
			}

			if (whites.allPointsAvailable() && blacks.allPointsAvailable()) {
				Point p7 = whites.getEdge3();
				Point p8 = blacks.getEdge3();

				// Each of the five ratios must lie in its c-range. The first uses exclusive
				// bounds, the other four also accept a value equal to a bound, and the chain stops
				// at the first failure.
				float ratio = whites.getEdge2().distance(whites.getEdge1())
						/ p7.distance(whites.getEdge1());
				boolean condtnMatched = true;

				if (!(ratio > c0min && ratio < c0max)) {
					condtnMatched = false;
				} else {
					ratio = p8.distance(blacks.getEdge2())
							/ p8.distance(blacks.getEdge1());

					if (ratio < c1min || ratio > c1max) {
						condtnMatched = false;
					} else {

						ratio = blacks.getEdge2().distance(whites.getEdge1())
								/ p8.distance(whites.getEdge2());

						if (ratio < c2min || ratio > c2max) {
							condtnMatched = false;
						} else {
							ratio = whites.getEdge1().distance(blacks.getEdge1())
									/ p7.distance(p8);
							if (ratio < c3min || ratio > c3max) {
								condtnMatched = false;
							} else {

								ratio = blacks.getEdge2().distance(
										blacks.getEdge1())
										/ whites.getEdge2().distance(
												blacks.getEdge2());
								if (ratio < c4min || ratio > c4max) {
									condtnMatched = false;
								}
							}
						}
					}
				}

				// The match is reported at the point halfway between black edge 1 and white edge
				// 3.
				if (condtnMatched) {
					return new Point((blacks.getEdge1().x + p7.x) / 2,
							(blacks.getEdge1().y + p7.y) / 2);
				}
			}
		} else {
			if (lastEdgeType == LASTEDGETYPE_BLACK) {
				blacks.replaceLast(new Point(x, y));
			} else {
				blacks.put(new Point(x, y));
				lastEdgeType = LASTEDGETYPE_BLACK;
			}
		}
		return null;
	}

	private Point getRealPosition(int x, int y) {
		return getRealPosition(x, y, 3);
	}

	// Maps a cell of the 21x21 code grid to a point in the preview for the given orientation
	private Point getRealPosition(int x, int y, int oritentation) {
		// Orientations 0 to 2 turn the cell in quarter steps within the 21-unit grid, and any
		// other value, 3 included, keeps it. Example: cell (17, 4) with orientation 0 becomes (4,
		// 21 − 17) = (4, 4).
		int xr = x;
		int yr = y;
		switch (oritentation) {
		case 0:
			xr = y;
			yr = 21 - x;
			break;
		case 1:
			xr = 21 - x;
			yr = 21 - y;
			break;
		case 2:
			xr = 21 - y;
			yr = x;
			break;
		}

		// Two calls to pointAtProportion with xr/21, on corners 0–1 and on corners 3–2, then one
		// with yr/21 between those two results.
		Point p1 = eestaCodePoints[0].pointAtProportion(eestaCodePoints[1], xr / 21F);
		Point p2 = eestaCodePoints[3].pointAtProportion(eestaCodePoints[2], xr / 21F);
		return p1.pointAtProportion(p2, yr / 21F);
	}

	private void init() {
		pBlue.setColor(Color.BLUE);
		pRed.setColor(Color.RED);
		pGreen.setColor(Color.GREEN);
		pYellow.setColor(Color.YELLOW);
	}

	/**
	 * Steps 5 px at a time along p1→p2 from p4, then backwards from p3, stopping each walk at a
	 * rise above SCAN_2_DIFF. From each rise, detectBlockMid looks farther out in 1.44 px steps
	 * for the centre of the next dark block. The two centres become a line for LineRelations.
	 * Returns true once both centres exist, even if no corner points came back.
	 */
	private boolean lookForSideEdges(Point p1, Point p2, Point p3, Point p4, Canvas canvas) {
		float xDiff = p2.x - p1.x;
		float yDiff = p2.y - p1.y;
		float distance = p1.distance(p2);
		float dx1 = 5 * xDiff / distance;
		float dy1 = 5 * yDiff / distance;
		float x = p4.x;
		float y = p4.y;
		int b1 = this.dataObject.get((int) p4.x, (int) p4.y);
		int b2;
		Point p5 = null;
		Point p6 = null;

		// Lookout for the edge
		while (withInLimits(x, y, 5)) {
			x = x + dx1;
			y = y + dy1;

			b2 = this.dataObject.get((int) x, (int) y);

			if (b2 - b1 > SCAN_2_DIFF) {
				p5 = new Point(x, y);
                break;
            }

			b1 = b2;
		}

		if (p5 != null) {
			// Look for the edge in the opposite direction
			x = p3.x;
			y = p3.y;
			b1 = this.dataObject.get((int) p3.x, (int) p3.y);
			while (withInLimits(x, y, 5)) {
				x = x - dx1;
				y = y - dy1;

				b2 = this.dataObject.get((int) x, (int) y);

				if (b2 - b1 > SCAN_2_DIFF) {
					p6 = new Point(x, y);
                    break;
				}

				b1 = b2;
			}

			if (p6 != null) {
				// Starting two of these steps beyond each rise moves the block search off the edge
				// just found.
				float xCntrDiff = (float) (1.44 * xDiff / distance);
				float yCntrDiff = (float) (1.44 * yDiff / distance);

				p5 = detectBlockMid(p5.x + 2 * xCntrDiff, p5.y + 2 * yCntrDiff, xCntrDiff, yCntrDiff, 20, canvas);

				if (p5 != null) {
					p6 = detectBlockMid(p6.x - 2 * xCntrDiff, p6.y - 2 * yCntrDiff, -xCntrDiff, -yCntrDiff, 20, canvas);
					if (p6 != null) {
						addNewLine(p5, p6);

						if (eestaCodePoints != null) {
							midPointDetected = true;
						}
						return true;
					}
				}

			}
		}
		return false;
	}

	/**
	 * The preview is passed back unchanged with every codeDetected call.
	 */
	public void setEestaCodeListener(EestaCodeListener codeListener, Preview pObjPreview) {
		this.codeListener = codeListener;
		m_cPreview = pObjPreview;
	}

	/**
	 * Only stops callbacks; eestaCode keeps its value.
	 */
	public void removeEestaCodeListener() {
		this.codeListener = null;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Each frame starts a fresh search with a new LineRelations and no corners. Row and column
		// scans alternate at the middle, then the quarters, then the eighths of the preview, and
		// each is skipped once corners are found.
		lineRelations = new LineRelations();
		midPointDetected = false;
		eestaCodePoints = null;

		try {
			scan(canvas, 10, Constant.PREV_HEIGHT / 2, SCAN_TYPE_L);
			if (!midPointDetected)
				scan(canvas, Constant.PREV_WIDTH / 2, 10, SCAN_TYPE_T);

			if (!midPointDetected)
				scan(canvas, 10, Constant.PREV_HEIGHT / 4, SCAN_TYPE_L);
			if (!midPointDetected)
				scan(canvas, Constant.PREV_WIDTH * 3 / 4, 10, SCAN_TYPE_T);

			if (!midPointDetected)
				scan(canvas, 10, Constant.PREV_HEIGHT * 3 / 4, SCAN_TYPE_L);
			if (!midPointDetected)
				scan(canvas, Constant.PREV_WIDTH / 4, 10, SCAN_TYPE_T);

			if (!midPointDetected)
				scan(canvas, Constant.PREV_WIDTH / 8, 10, SCAN_TYPE_T);
			if (!midPointDetected)
				scan(canvas, Constant.PREV_WIDTH * 3 / 8, 10, SCAN_TYPE_T);
			if (!midPointDetected)
				scan(canvas, Constant.PREV_WIDTH * 5 / 8, 10, SCAN_TYPE_T);
			if (!midPointDetected)
				scan(canvas, Constant.PREV_WIDTH * 7 / 8, 10, SCAN_TYPE_T);

			if (!midPointDetected)
				scan(canvas, 10, Constant.PREV_HEIGHT * 1 / 8, SCAN_TYPE_L);
			if (!midPointDetected)
				scan(canvas, 10, Constant.PREV_HEIGHT * 3 / 8, SCAN_TYPE_L);
			if (!midPointDetected)
				scan(canvas, 10, Constant.PREV_HEIGHT * 5 / 8, SCAN_TYPE_L);
			if (!midPointDetected)
				scan(canvas, 10, Constant.PREV_HEIGHT * 7 / 8, SCAN_TYPE_L);

			if (midPointDetected) {
				detectCode(canvas);
			}

			// The listener is told again on every frame that finds the quad while eestaCode stays
			// set. The position comes from corner 4, scaled to the canvas.
			if (eestaCode != null && eestaCodePoints != null && this.codeListener != null) {
				this.codeListener.codeDetected(new Orientation(DrawingUtil.scalePoint(canvas, eestaCodePoints[4]), -1F, -1F,
						getSize()), eestaCode, m_cPreview);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the longer diagonal, 0–2 or 1–3, truncated to int.
	 */
	private int getSize() {
        float dist1 = eestaCodePoints[0].distance(eestaCodePoints[2]);
        float dist2 = eestaCodePoints[1].distance(eestaCodePoints[3]);
        return dist1 > dist2 ? (int) dist1 : (int) dist2;
    }

	/**
	 * Called by scan for each match. With no pending match it stores this one and starts crossing
	 * scans from it. A match produced by those scans takes the second phase: it is accepted when
	 * its distance from firstRefPoint is over 10 and between 1.8 and 2.2 times the distance
	 * between the two matches' midpoints, and then lookForSideEdges runs.
	 */
	public void edgeDetected(EdgeBucket blacks, EdgeBucket whites, int scanType, Canvas canvas, Point midPoint) {
		if (firstPointDetected) {

			Point p2 = whites.getEdge3();

			float dst1 = p2.distance(firstRefPoint);
			float dst2 = firstPoint.distance(midPoint);

			float ratio = dst1 / dst2;

			if (dst1 > 10 && ratio > 1.8 && ratio < 2.2) {
				secondPointDetected = true;
				lookForSideEdges(firstRefPoint, p2, firstPoint, midPoint, canvas);
			}

			// Both flags are cleared after the second phase, whether it matched or not.
			firstPointDetected = false;
			secondPointDetected = false;
		}

		else {

			firstPointDetected = true;
			secondPointDetected = false;
			firstPoint = midPoint;

			// The blacks and whites parameters hide the fields, so this phase keeps reading the
			// buckets of the scan that found the first match, even after nested scans replace the
			// fields.
			Point p1 = whites.getEdge2();
			// Only matches from row or column scans start crossing scans; a diagonal match just
			// clears the state.
			if (scanType == SCAN_TYPE_L || scanType == SCAN_TYPE_T) {

				// Samples 2 px on each side of white edge 2, across the scan direction. A
				// difference beyond ±10 picks the direction of the first crossing scan, and the
				// opposite direction runs while secondPointDetected is false; between −10 and 10,
				// no perpendicular scan runs.
				int b1 = dataObject.get(rotatePointIfNeeded(p1.x, p1.y - 2, p1.x, p1.y, scanType));
				int b2 = dataObject.get(rotatePointIfNeeded(p1.x, p1.y + 2, p1.x, p1.y, scanType));
				int diff = b2 - b1;

				if (diff > 10) {
					firstOriPoint = blacks.getEdge1();
					firstRefPoint = whites.getEdge3();
					Point ptemp = rotatePointIfNeeded(firstOriPoint.x, firstOriPoint.y - 2, firstOriPoint.x, firstOriPoint.y, scanType);
					scan(canvas, ptemp, rotateScanTypeIfNeeded(SCAN_TYPE_T, scanType));

					if (!secondPointDetected) {
						firstOriPoint = whites.getEdge3();
						firstRefPoint = blacks.getEdge1();
						ptemp = rotatePointIfNeeded(firstOriPoint.x, firstOriPoint.y + 2, firstOriPoint.x, firstOriPoint.y, scanType);
						scan(canvas, ptemp, rotateScanTypeIfNeeded(SCAN_TYPE_B, scanType));
					}
				} else if (diff < -10) {
					firstOriPoint = blacks.getEdge1();
					firstRefPoint = whites.getEdge3();
					Point ptemp = rotatePointIfNeeded(firstOriPoint.x, firstOriPoint.y + 2, firstOriPoint.x, firstOriPoint.y, scanType);
					scan(canvas, ptemp, rotateScanTypeIfNeeded(SCAN_TYPE_B, scanType));

					if (!secondPointDetected) {
						firstOriPoint = whites.getEdge3();
						firstRefPoint = blacks.getEdge1();
						ptemp = rotatePointIfNeeded(firstOriPoint.x, firstOriPoint.y - 2, firstOriPoint.x, firstOriPoint.y, scanType);
						scan(canvas, ptemp, rotateScanTypeIfNeeded(SCAN_TYPE_T, scanType));
					}
				}

				// The same choice is repeated along the main diagonal here and along the other
				// diagonal below.
				if (!secondPointDetected) {

					b1 = dataObject.get(rotatePointIfNeeded(p1.x - 2, p1.y - 2, p1.x, p1.y, scanType));
					b2 = dataObject.get(rotatePointIfNeeded(p1.x + 2, p1.y + 2, p1.x, p1.y, scanType));

					diff = b2 - b1;
					if (diff > 10) {
						firstOriPoint = blacks.getEdge1();
						firstRefPoint = whites.getEdge3();
						Point ptemp = rotatePointIfNeeded(firstOriPoint.x - 2, firstOriPoint.y - 2, firstOriPoint.x, firstOriPoint.y, scanType);
						scan(canvas, ptemp, rotateScanTypeIfNeeded(SCAN_TYPE_LT, scanType));

						if (!secondPointDetected) {
							firstOriPoint = whites.getEdge3();
							firstRefPoint = blacks.getEdge1();
							ptemp = rotatePointIfNeeded(firstOriPoint.x + 2, firstOriPoint.y + 2, firstOriPoint.x, firstOriPoint.y, scanType);
							scan(canvas, ptemp, rotateScanTypeIfNeeded(SCAN_TYPE_RB, scanType));
						}
					} else if (diff < -10) {
						firstOriPoint = blacks.getEdge1();
						firstRefPoint = whites.getEdge3();
						Point ptemp = rotatePointIfNeeded(firstOriPoint.x + 2, firstOriPoint.y + 2, firstOriPoint.x, firstOriPoint.y, scanType);
						scan(canvas, ptemp, rotateScanTypeIfNeeded(SCAN_TYPE_RB, scanType));

						if (!secondPointDetected) {
							firstOriPoint = whites.getEdge3();
							firstRefPoint = blacks.getEdge1();
							ptemp = rotatePointIfNeeded(firstOriPoint.x - 2, firstOriPoint.y - 2, firstOriPoint.x, firstOriPoint.y, scanType);
							scan(canvas, ptemp, rotateScanTypeIfNeeded(SCAN_TYPE_LT, scanType));
						}
					}
				}

				if (!secondPointDetected) {
					b1 = dataObject.get(rotatePointIfNeeded(p1.x + 2, p1.y - 2, p1.x, p1.y, scanType));
					b2 = dataObject.get(rotatePointIfNeeded(p1.x - 2, p1.y + 2, p1.x, p1.y, scanType));

					diff = b2 - b1;
					if (diff > 10) {
						firstOriPoint = blacks.getEdge1();
						firstRefPoint = whites.getEdge3();
						Point ptemp = rotatePointIfNeeded(firstOriPoint.x + 2, firstOriPoint.y - 2, firstOriPoint.x, firstOriPoint.y, scanType);
						scan(canvas, ptemp, rotateScanTypeIfNeeded(SCAN_TYPE_RT, scanType));

						if (!secondPointDetected) {
							firstOriPoint = whites.getEdge3();
							firstRefPoint = blacks.getEdge1();
							ptemp = rotatePointIfNeeded(firstOriPoint.x - 2, firstOriPoint.y + 2, firstOriPoint.x, firstOriPoint.y, scanType);
							scan(canvas, ptemp, rotateScanTypeIfNeeded(SCAN_TYPE_LB, scanType));
						}
					} else if (diff < -10) {
						firstOriPoint = blacks.getEdge1();
						firstRefPoint = whites.getEdge3();
						Point ptemp = rotatePointIfNeeded(firstOriPoint.x - 2, firstOriPoint.y + 2, firstOriPoint.x, firstOriPoint.y, scanType);
						scan(canvas, ptemp, rotateScanTypeIfNeeded(SCAN_TYPE_LB, scanType));

						if (!secondPointDetected) {
							firstOriPoint = whites.getEdge3();
							firstRefPoint = blacks.getEdge1();
							ptemp = rotatePointIfNeeded(firstOriPoint.x + 2, firstOriPoint.y - 2, firstOriPoint.x, firstOriPoint.y, scanType);
							scan(canvas, ptemp, rotateScanTypeIfNeeded(SCAN_TYPE_RT, scanType));
						}
					}
				}
			}
			// Ends the first phase, so scans started later begin from a clear state.
			firstPointDetected = false;
			secondPointDetected = false;
		}
	}

	/**
	 * For column scans, turns the offset from (origX, origY) a quarter turn, so offsets written
	 * for row scans point across the column: offset (0, −2) becomes (2, 0). Other scan types pass
	 * the point through unchanged.
	 */
	private static Point rotatePointIfNeeded(float x, float y, float origX, float origY, int scanType) {
		return scanType == SCAN_TYPE_T ? new Point(origX + (origY - y), origY - (origX - x)) : new Point(x, y);
	}

	/**
	 * Turns scan types in step with rotatePointIfNeeded for column scans, e.g. T becomes R and LT
	 * becomes RT; for other origins the type is returned unchanged.
	 */
	private static int rotateScanTypeIfNeeded(int scanType, int origScanType) {
        if (origScanType == SCAN_TYPE_T) {
            switch (scanType) {
                case SCAN_TYPE_L: scanType = SCAN_TYPE_T;
                    break;
                case SCAN_TYPE_B: scanType = SCAN_TYPE_L;
                    break;
                case SCAN_TYPE_R: scanType = SCAN_TYPE_B;
                    break;
                case SCAN_TYPE_T: scanType = SCAN_TYPE_R;
                    break;
                case SCAN_TYPE_LT: scanType = SCAN_TYPE_RT;
                    break;
                case SCAN_TYPE_LB: scanType = SCAN_TYPE_LT;
                    break;
                case SCAN_TYPE_RB: scanType = SCAN_TYPE_LB;
                    break;
                case SCAN_TYPE_RT: scanType = SCAN_TYPE_RB;
                    break;
            }
        }

        return scanType;
    }

	/**
	 * Scan types set the step and the bounding box. For example, SCAN_TYPE_L steps +x from xstart to
	 * width−10 along a fixed y, and SCAN_TYPE_T steps +y down to height−10.
	 */
	private void scan(Canvas canvas, int xstart, int ystart, int scanType) {

		int dx = 0;
		int dy = 0;
		int lendx = 0;
		int lendy = 0;
		int hendx = 0;
		int hendy = 0;
		int yMax = Constant.PREV_HEIGHT - 10;
		int xMax = Constant.PREV_WIDTH - 10;

		// For types that step toward lower x or y, the start becomes that axis's upper bound and
		// 10 its lower bound; steps toward higher values run to xMax or yMax.
		switch (scanType) {
		case SCAN_TYPE_L:
			dx = 1;
			lendx = xstart;
			lendy = ystart;
			hendx = xMax;
			hendy = ystart;
			break;
		case SCAN_TYPE_B:
			dy = -1;
			lendx = xstart;
			lendy = 10;
			hendx = xstart;
			hendy = ystart;
			break;
		case SCAN_TYPE_R:
			dx = -1;
			lendx = 10;
			lendy = ystart;
			hendx = xstart;
			hendy = ystart;
			break;
		case SCAN_TYPE_T:
			dy = 1;
			lendx = xstart;
			lendy = ystart;
			hendx = xstart;
			hendy = yMax;
			break;
		case SCAN_TYPE_LT:
			dx = 1;
			dy = 1;
			lendx = xstart;
			lendy = ystart;
			hendx = xMax;
			hendy = yMax;
			break;
		case SCAN_TYPE_RT:
			dx = -1;
			dy = 1;
			lendx = 10;
			lendy = 10;
			hendx = xstart;
			hendy = yMax;
			break;
		case SCAN_TYPE_LB:
			dx = 1;
			dy = -1;
			lendx = xstart;
			lendy = 10;
			hendx = xMax;
			hendy = ystart;
			break;
		case SCAN_TYPE_RB:
			dx = -1;
			dy = -1;
			lendx = 10;
			lendy = 10;
			hendx = xstart;
			hendy = ystart;
			break;
		}

		scan(canvas, xstart, ystart, dx, dy, lendx, lendy, hendx, hendy, scanType);
	}

	/**
	 * Walks one pixel per step while inside the box and while no corners are found. A flat step
	 * (diff ≤ 1) arms both ramp kinds. A rise of at least EDGE_THRESHOLD is followed until it
	 * flattens and recorded as a white edge; a fall is followed and recorded as a black edge in
	 * the same way. After a recorded edge, only the opposite ramp kind can start until another
	 * flat step arms both again.
	 */
	public void scan(Canvas canvas, int xstart, int ystart, int dx, int dy, int lendx, int lendy, int hendx, int hendy, int scanType) {

		if (this.dataObject != null) {

			// New buckets for each walk mean edges from separate scans never combine.
			blacks = new EdgeBucket();
			whites = new EdgeBucket();
			lastEdgeType = LASTEDGETYPE_NONE;

			boolean ignore = true;
			boolean white = false;
			boolean black = true;
			int x = xstart;
			int y = ystart;
			while (x >= lendx && x <= hendx && y >= lendy && y <= hendy && !midPointDetected) {
				int b1 = this.dataObject.get(x, y);
				int b2 = this.dataObject.get(x + dx, y + dy);
				int diff = b2 - b1;
				if (ignore && diff <= 1) {
					ignore = false;
					white = true;
					black = true;
				} else {
					if (white && diff >= EDGE_THRESHOLD) {
						// increase
						int startingX = x;
						int startingY = y;
						while (x <= hendx && x >= lendx && y <= hendy && y >= lendy && !midPointDetected) {
							x += dx;
							y += dy;
							diff = this.dataObject.get(x + dx, y + dy) - this.dataObject.get(x, y);
							if (diff < 2) {
								b2 = this.dataObject.get(x + dx, y + dy);

								// Total contrast is measured from where the walk started
								if (TOTAL_CONTRAST_THRESHOLD < b2 - b1) {
									// The edge is placed at the middle of the ramp.
									Point p = edgeAt((startingX + x + dx) / 2F,
											(startingY + y + dy) / 2F, false);

									if (p != null) {
										this.edgeDetected(blacks, whites, scanType, canvas, p);
									}

									ignore = true;
									white = false;
									black = true;
								}
								break;
							}
						}
					} else if (black && diff <= -EDGE_THRESHOLD) {
						// decrease
						int startingX = x;
						int startingY = y;

						while (x <= hendx && x >= lendx && y <= hendy && y >= lendy && !midPointDetected) {
							x += dx;
							y += dy;
							diff = this.dataObject.get(x + dx, y + dy) - this.dataObject.get(x, y);
							if (diff > -2) {
								b2 = this.dataObject.get(x + dx, y + dy);

								if (-TOTAL_CONTRAST_THRESHOLD > b2 - b1) {
									// Falling edges only fill the blacks bucket; the pattern is
									// tested when a rising edge arrives.
									edgeAt((startingX + x + dx - 1) / 2F,
											(startingY + y + dy - 1) / 2F, true);

									ignore = true;
									white = true;
									black = false;
								}
								break;
							}
						}
					}
				}
				x += dx;
				y += dy;
			}
		}
	}

	private void scan(Canvas canvas, Point p, int scanType) {
		scan(canvas, (int) p.x, (int) p.y, scanType);
	}

	/**
	 * True when x lies between cntr and the width minus cntr, and y lies between cntr and the full
	 * height.
	 */
	private boolean withInLimits(float x, float y, int cntr) {
        return x >= cntr && y >= cntr && x <= Constant.PREV_WIDTH - cntr && y <= Constant.PREV_HEIGHT;
    }
}
