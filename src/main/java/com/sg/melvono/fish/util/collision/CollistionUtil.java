package com.sg.melvono.fish.util.collision;

import com.sg.melvono.fish.Bullet;
import com.sg.melvono.fish.fish.Fish;
import com.sg.melvono.fish.util.ContextConfigure;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Exact hit tests between siblings of one parent. A node's box is its content size, placed by
 * its anchor, scale, rotation and position.
 */
public class CollistionUtil {

	/**
	 * Whether the fish's turned box and the node's turned box (a bullet in flight, the laser
	 * beam) overlap.
	 */
	public static boolean checkCollisionFish(Fish fish, CCNode node) {
		if (node == null) {
			return false;
		}
		float[] a = quad(fish);
		float[] b = quad(node);
		// Separating axis test: the boxes miss each other only if some edge normal of either box
		// separates their corners.
		return !separated(a, b) && !separated(b, a);
	}

	/**
	 * Whether the open net, a circle NetPositionRange times half its width across, touches the
	 * fish's turned box.
	 */
	public static boolean checkCollision(Fish fish, Bullet net) {
		float radius = net.getContentSize().width * net.getScale() / 2 * ContextConfigure.NetPositionRange;
		// The net's centre in the fish's own unturned space, measured from the fish's anchor.
		CGPoint p = net.getPosition();
		CGPoint f = fish.getPosition();
		double r = Math.toRadians(fish.getRotation());
		float dx = p.x - f.x;
		float dy = p.y - f.y;
		float x = (float) (dx * Math.cos(r) - dy * Math.sin(r)) / fish.getScale();
		float y = (float) (dx * Math.sin(r) + dy * Math.cos(r)) / fish.getScale();
		CGSize size = fish.getContentSize();
		CGPoint anchor = fish.getAnchorPointRef();
		float left = -size.width * anchor.x;
		float bottom = -size.height * anchor.y;
		// The point of the box closest to the net's centre.
		float cx = Math.max(left, Math.min(x, left + size.width));
		float cy = Math.max(bottom, Math.min(y, bottom + size.height));
		float d = (float) Math.sqrt((x - cx) * (x - cx) + (y - cy) * (y - cy)) * fish.getScale();
		return d <= radius;
	}

	/**
	 * The four corners of the node's box in its parent's space, as x0,y0 ... x3,y3.
	 */
	private static float[] quad(CCNode node) {
		CGSize size = node.getContentSize();
		CGPoint anchor = node.getAnchorPointRef();
		CGPoint pos = node.getPosition();
		float scale = node.getScale();
		// A node's rotation turns it clockwise.
		double r = Math.toRadians(-node.getRotation());
		float cos = (float) Math.cos(r);
		float sin = (float) Math.sin(r);
		float[] corners = { 0, 0, size.width, 0, size.width, size.height, 0, size.height };
		float[] quad = new float[8];
		for (int i = 0; i < 4; i++) {
			float x = (corners[i * 2] - size.width * anchor.x) * scale;
			float y = (corners[i * 2 + 1] - size.height * anchor.y) * scale;
			quad[i * 2] = pos.x + x * cos - y * sin;
			quad[i * 2 + 1] = pos.y + x * sin + y * cos;
		}
		return quad;
	}

	/**
	 * Whether one edge normal of box a has all of b's corners on one side and all of a's on the
	 * other.
	 */
	private static boolean separated(float[] a, float[] b) {
		for (int i = 0; i < 2; i++) {
			float nx = -(a[i * 2 + 3] - a[i * 2 + 1]);
			float ny = a[i * 2 + 2] - a[i * 2];
			float minA = Float.MAX_VALUE, maxA = -Float.MAX_VALUE;
			float minB = Float.MAX_VALUE, maxB = -Float.MAX_VALUE;
			for (int j = 0; j < 4; j++) {
				float pa = a[j * 2] * nx + a[j * 2 + 1] * ny;
				float pb = b[j * 2] * nx + b[j * 2 + 1] * ny;
				minA = Math.min(minA, pa);
				maxA = Math.max(maxA, pa);
				minB = Math.min(minB, pb);
				maxB = Math.max(maxB, pb);
			}
			if (maxA < minB || maxB < minA) {
				return true;
			}
		}
		return false;
	}
}
