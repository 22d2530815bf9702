package com.sg.melvono.fish;

import org.cocos2d.types.CGPoint;

/**
 * A swim path made of PathFactory nodes. The nodes are drawn on a 1024x768 canvas (the loop paths
 * circle its centre, 512,384) and are handed out in the 800x480 play area.
 */
public class Path {
	private static final float SCALE_X = 800f / 1024f;
	private static final float SCALE_Y = 480f / 768f;

	/**
	 * A copy of the nodes: PathFactory passes its shared static array, which must stay untouched.
	 */
	private int[][] nodes;
	private int moveX = 0;
	private int moveY = 0;

	public Path(int[][] nodes) {
		this.nodes = new int[nodes.length][];
		for (int i = 0; i < nodes.length; i++) {
			this.nodes[i] = nodes[i].clone();
		}
	}

	/**
	 * 路径上第i个点, 已加上Move的偏移
	 */
	public CGPoint getPathPoint(int i) {
		return CGPoint.ccp((nodes[i][0] + moveX) * SCALE_X, (nodes[i][1] + moveY) * SCALE_Y);
	}

	/**
	 * Direction of segment i to i+1.
	 */
	public float getRotate(int i) {
		CGPoint p1 = getPathPoint(i);
		CGPoint p2 = getPathPoint(i + 1);
		return getRotate(p1.x, p1.y, p2.x, p2.y);
	}

	/**
	 * Length of segment i to i+1.
	 */
	public float getS(int i) {
		CGPoint p1 = getPathPoint(i);
		CGPoint p2 = getPathPoint(i + 1);
		return getS(p1.x, p1.y, p2.x, p2.y);
	}

	public int length() {
		return nodes.length;
	}

	// 反转路径
	public void reverse() {
		for (int i = 0, j = nodes.length - 1; i < j; i++, j--) {
			int[] n = nodes[i];
			nodes[i] = nodes[j];
			nodes[j] = n;
		}
	}

	// 整条路径平移
	public void Move(int dx, int dy) {
		moveX += dx;
		moveY += dy;
	}

	/**
	 * Angle in degrees from (x1,y1) towards (x2,y2), counter-clockwise from +x: (10,0) seen from
	 * (0,0) is 0, straight up is 90.
	 */
	public static float getRotate(float x1, float y1, float x2, float y2) {
		return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
	}

	// 两点距离
	public static float getS(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
	}
}
