// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.nodes;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.utils.Selector;

/**
 * Base of the node tree: children sorted by z (stable within equal z), tags (default -1), transform
 * (position, anchor, scale, rotation, content size), running actions and scheduled methods.
 * Actions and schedules advance only while the node is running (on stage); CCDirector's clock drives them.
 */
public class CCNode {
    public static final int kCCNodeTagInvalid = -1;

    private final CopyOnWriteArrayList<CCNode> children = new CopyOnWriteArrayList<CCNode>();
    private volatile CCNode parent;
    private int tag = kCCNodeTagInvalid;
    private int zOrder;

    protected final CGPoint position = new CGPoint();
    protected final CGPoint anchorPoint = new CGPoint();
    protected final CGSize contentSize = new CGSize();
    protected float scaleX = 1, scaleY = 1, rotation;
    protected boolean visible = true;
    /** false for layers, scenes and menus: their anchor is a pivot only, position places the bottom-left corner. */
    protected boolean isRelativeAnchorPoint = true;

    private volatile boolean running;
    private boolean exiting;

    /** Actions running on this node: pairs of (the instance given to runAction, its private running copy). */
    private final CopyOnWriteArrayList<RunningAction> actions = new CopyOnWriteArrayList<RunningAction>();
    private final CopyOnWriteArrayList<Timer> timers = new CopyOnWriteArrayList<Timer>();

    public CCNode() {}

    public static CCNode node() { return new CCNode(); }

    // ---------------------------------------------------------------- children

    public void addChild(CCNode child) { if (child != null) addChild(child, child.zOrder, child.tag); }

    public void addChild(CCNode child, int z) { if (child != null) addChild(child, z, child.tag); }

    /** Adds child with z and tag. A child still attached elsewhere is detached from its old parent first. */
    public void addChild(CCNode child, int z, int aTag) {
        if (child == null || child == this) return;
        CCNode old = child.parent;
        if (old != null) old.detach(child, false);
        child.zOrder = z;
        child.tag = aTag;
        synchronized (children) {
            int i = 0, n = children.size();
            while (i < n && children.get(i).zOrder <= z) i++;
            children.add(i, child);
        }
        child.parent = this;
        if (running) enterNode(child);
    }

    /** No-op for null or for a node that is not a child. The child is detached before its onExit runs. */
    public void removeChild(CCNode child, boolean cleanup) {
        if (child == null || child.parent != this) return;
        detach(child, cleanup);
    }

    public void removeChild(int aTag, boolean cleanup) { removeChild(getChild(aTag), cleanup); }

    public void removeAllChildren(boolean cleanup) {
        for (CCNode c : children) removeChild(c, cleanup);
    }

    public void removeFromParentAndCleanup(boolean cleanup) {
        CCNode p = parent;
        if (p != null) p.removeChild(this, cleanup);
    }

    private void detach(CCNode child, boolean cleanup) {
        synchronized (children) {
            if (!children.remove(child)) return;
        }
        if (child.parent == this) child.parent = null;
        exitNode(child);
        if (cleanup) child.cleanup();
    }

    /** The first child (in child order) with this tag, or null. */
    public CCNode getChild(int aTag) {
        for (CCNode c : children) if (c.tag == aTag) return c;
        return null;
    }

    /** Children sorted by ascending z, stable within equal z (read-only view). */
    public List<CCNode> getChildren() { return Collections.unmodifiableList(children); }

    public CCNode getParent() { return parent; }

    public int getTag() { return tag; }

    public void setTag(int t) { tag = t; }

    public int getZOrder() { return zOrder; }

    // ---------------------------------------------------------------- geometry

    public void setPosition(CGPoint p) { setPosition(p.x, p.y); }

    public void setPosition(float x, float y) { position.set(x, y); }

    /** A copy of the position. */
    public CGPoint getPosition() { return CGPoint.make(position.x, position.y); }

    public CGPoint getPositionRef() { return position; }

    public void setAnchorPoint(float ax, float ay) { anchorPoint.set(ax, ay); }

    public CGPoint getAnchorPointRef() { return anchorPoint; }

    /** A copy of the content size. */
    public CGSize getContentSize() { return CGSize.make(contentSize.width, contentSize.height); }

    public CGSize getContentSizeRef() { return contentSize; }

    public void setContentSize(float w, float h) { contentSize.set(w, h); }

    public void setContentSize(CGSize s) { setContentSize(s.width, s.height); }

    public void setScale(float s) { scaleX = s; scaleY = s; }

    public void setScaleX(float s) { scaleX = s; }

    public void setScaleY(float s) { scaleY = s; }

    /** The x scale (scaleX and scaleY differ only after setScaleX/Y). */
    public float getScale() { return scaleX; }

    public float getScaleX() { return scaleX; }

    public float getScaleY() { return scaleY; }

    /** Degrees, clockwise. */
    public void setRotation(float r) { rotation = r; }

    public float getRotation() { return rotation; }

    public void setVisible(boolean v) { visible = v; }

    public boolean getVisible() { return visible; }

    public void setRelativeAnchorPoint(boolean b) { isRelativeAnchorPoint = b; }

    /** Node-to-parent affine transform {a, b, c, d, tx, ty}: x' = a*x + c*y + tx, y' = b*x + d*y + ty. */
    public float[] nodeToParentTransform() {
        CGSize s = getContentSize();
        float apx = anchorPoint.x * s.width, apy = anchorPoint.y * s.height;
        double r = -Math.toRadians(rotation);
        float cos = (float) Math.cos(r), sin = (float) Math.sin(r);
        if (rotation == 0) { cos = 1; sin = 0; }
        float a = cos * scaleX, b = sin * scaleX, c = -sin * scaleY, d = cos * scaleY;
        float tx = position.x + (isRelativeAnchorPoint ? 0 : apx);
        float ty = position.y + (isRelativeAnchorPoint ? 0 : apy);
        tx += -a * apx - c * apy;
        ty += -b * apx - d * apy;
        return new float[] {a, b, c, d, tx, ty};
    }

    /** Node-to-world transform: the whole parent chain, the root scene's own transform included. */
    public float[] nodeToWorldTransform() {
        float[] m = nodeToParentTransform();
        for (CCNode p = parent; p != null; p = p.parent) m = concat(p.nodeToParentTransform(), m);
        return m;
    }

    private static float[] concat(float[] o, float[] i) { // o after i
        return new float[] {
            o[0] * i[0] + o[2] * i[1], o[1] * i[0] + o[3] * i[1],
            o[0] * i[2] + o[2] * i[3], o[1] * i[2] + o[3] * i[3],
            o[0] * i[4] + o[2] * i[5] + o[4], o[1] * i[4] + o[3] * i[5] + o[5]};
    }

    /** Writes the world (GL) point x,y in this node's space into out (out may hold x,y). */
    public void convertToNodeSpace(float x, float y, CGPoint out) {
        float[] m = nodeToWorldTransform();
        float det = m[0] * m[3] - m[2] * m[1];
        if (det == 0) { out.set(0, 0); return; }
        float dx = x - m[4], dy = y - m[5];
        out.set((m[3] * dx - m[2] * dy) / det, (-m[1] * dx + m[0] * dy) / det);
    }

    public void convertToWorldSpace(float x, float y, CGPoint out) {
        float[] m = nodeToWorldTransform();
        out.set(m[0] * x + m[2] * y + m[4], m[1] * x + m[3] * y + m[5]);
    }

    public CGPoint convertToWorldSpace(CGPoint local) {
        CGPoint out = new CGPoint();
        convertToWorldSpace(local.x, local.y, out);
        return out;
    }

    /** The content rectangle (through the overridable getContentSize) transformed into the parent's space: its bounding rectangle. */
    public CGRect getBoundingBox() {
        CGSize s = getContentSize();
        float[] m = nodeToParentTransform();
        float[] xs = {0, s.width, 0, s.width}, ys = {0, 0, s.height, s.height};
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (int i = 0; i < 4; i++) {
            float px = m[0] * xs[i] + m[2] * ys[i] + m[4], py = m[1] * xs[i] + m[3] * ys[i] + m[5];
            minX = Math.min(minX, px); maxX = Math.max(maxX, px);
            minY = Math.min(minY, py); maxY = Math.max(maxY, py);
        }
        return CGRect.make(minX, minY, maxX - minX, maxY - minY);
    }

    // ---------------------------------------------------------------- life cycle

    public boolean isRunning() { return running; }

    /** Called when the node goes on stage; overrides must call super. */
    public void onEnter() {
        running = true;
        for (CCNode c : children) enterNode(c);
    }

    /** Called when the node leaves the stage; overrides must call super. */
    public void onExit() {
        running = false;
        for (CCNode c : children) exitNode(c);
    }

    /** Engine use: onEnter once, skipped if already running. */
    static void enterNode(CCNode n) {
        if (n.running) return;
        n.onEnter();
        n.running = true;
    }

    /** Engine use: onExit once, skipped if not running or already exiting (an onExit that removes its own node). */
    static void exitNode(CCNode n) {
        if (!n.running || n.exiting) return;
        n.exiting = true;
        try {
            n.onExit();
        } finally {
            n.exiting = false;
            n.running = false;
        }
    }

    /** Stops all actions and schedules here and below. */
    public void cleanup() {
        stopAllActions();
        unscheduleAllSelectors();
        for (CCNode c : children) c.cleanup();
    }

    // ---------------------------------------------------------------- actions

    /** Runs a private copy of the action (the same instance may run on many nodes at once). Returns the argument. */
    public CCAction runAction(CCAction action) {
        if (action == null) return null;
        CCAction run = action.copy();
        run.setTag(action.getTag());
        actions.add(new RunningAction(action, run, CCDirector.sharedDirector().getTickSerial()));
        run.start(this);
        return action;
    }

    /** Stops the action if it was given to runAction on this node; otherwise does nothing. */
    public void stopAction(CCAction action) {
        if (action == null) return;
        for (RunningAction r : actions) if (r.origin == action || r.run == action) finish(r);
    }

    /** Stops the first action with this tag; no-op when none has it. */
    public void stopAction(int aTag) {
        for (RunningAction r : actions) if (r.run.getTag() == aTag) { finish(r); return; }
    }

    public void stopAllActions() {
        for (RunningAction r : actions) finish(r);
    }

    public int numberOfRunningActions() { return actions.size(); }

    private void finish(RunningAction r) {
        if (actions.remove(r)) {
            r.run.markStopped();
            r.run.stop();
        }
    }

    /** Engine use: advances this node's actions by dt (actions started during tick 'serial' wait for the next one). */
    void stepActions(float dt, long serial) {
        for (RunningAction r : actions) {
            if (!running) return;
            if (r.startSerial == serial || !actions.contains(r)) continue;
            float left = r.run.stepTime(dt);
            if (left >= 0) finish(r);
        }
    }

    private static final class RunningAction {
        final CCAction origin, run;
        final long startSerial;

        RunningAction(CCAction origin, CCAction run, long serial) {
            this.origin = origin; this.run = run; this.startSerial = serial;
        }
    }

    // ---------------------------------------------------------------- scheduler

    /**
     * Calls public void selector(float dt) every interval seconds of stage time (dt = seconds since the last call;
     * at most once per frame, so an interval shorter than a frame means every frame).
     * Scheduling a selector that is already scheduled only updates its interval.
     */
    public void schedule(String selector, float interval) {
        for (Timer t : timers) if (selector.equals(t.selector)) { t.interval = interval; return; }
        Method m = Selector.find(getClass(), selector, float.class);
        if (m == null) throw new IllegalArgumentException("schedule: no public void " + selector + "(float) in " + getClass().getName());
        timers.add(new Timer(selector, m, null, interval, CCDirector.sharedDirector().getTickSerial()));
    }

    public void schedule(UpdateCallback callback, float interval) {
        if (callback == null) return;
        for (Timer t : timers) if (t.callback == callback) { t.interval = interval; return; }
        timers.add(new Timer(null, null, callback, interval, CCDirector.sharedDirector().getTickSerial()));
    }

    /** No-op when the selector is not scheduled here. */
    public void unschedule(String selector) {
        for (Timer t : timers) if (selector != null && selector.equals(t.selector)) { t.removed = true; timers.remove(t); }
    }

    public void unschedule(UpdateCallback callback) {
        for (Timer t : timers) if (t.callback == callback) { t.removed = true; timers.remove(t); }
    }

    public void unscheduleAllSelectors() {
        for (Timer t : timers) t.removed = true;
        timers.clear();
    }

    /** Engine use: advances this node's timers by dt. */
    void stepTimers(float dt, long serial) {
        float half = CCDirector.sharedDirector().getAnimationInterval() / 2;
        for (Timer t : timers) {
            if (!running) return;
            if (t.removed || t.startSerial == serial) continue;
            t.elapsed += dt;
            // due within half a frame: frame times are whole milliseconds, intervals are not
            if (t.elapsed + half >= t.interval) {
                float e = t.elapsed;
                t.elapsed = 0;
                if (t.callback != null) t.callback.update(e);
                else Selector.invoke(t.method, this, e);
            }
        }
    }

    private static final class Timer {
        final String selector;
        final Method method;
        final UpdateCallback callback;
        float interval, elapsed;
        final long startSerial;
        volatile boolean removed;

        Timer(String s, Method m, UpdateCallback cb, float interval, long serial) {
            selector = s; method = m; callback = cb; this.interval = interval; startSerial = serial;
        }
    }

    // ---------------------------------------------------------------- traversal

    /** Engine use: this node and its descendants in drawing order (z < 0 children, the node, then the rest). */
    void collect(List<CCNode> out) {
        int i = 0;
        List<CCNode> snap = new ArrayList<CCNode>(children);
        for (; i < snap.size() && snap.get(i).zOrder < 0; i++) snap.get(i).collect(out);
        out.add(this);
        for (; i < snap.size(); i++) snap.get(i).collect(out);
    }

    /** True when this node and all its ancestors are visible. */
    public boolean isVisibleOnScreen() {
        for (CCNode n = this; n != null; n = n.parent) if (!n.visible) return false;
        return true;
    }

    @Override public String toString() {
        return getClass().getSimpleName() + "(tag=" + tag + ", z=" + zOrder + ", pos=" + position + ")";
    }

    // Colour and opacity, for the subclasses that declare CCRGBAProtocol (sprites, labels, colour layers, image items).
    protected ccColor3B color = new ccColor3B(255, 255, 255);
    protected int opacity = 255;
    protected boolean opacityModifyRGB;

    public void setColor(ccColor3B c) { if (c != null) color = new ccColor3B(c.r, c.g, c.b); }

    public ccColor3B getColor() { return new ccColor3B(color.r, color.g, color.b); }

    public int getOpacity() { return opacity; }

    public void setOpacity(int o) { opacity = o; }

    public void setOpacityModifyRGB(boolean b) { opacityModifyRGB = b; }

    public boolean doesOpacityModifyRGB() { return opacityModifyRGB; }
}
