// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.opengl.GLResourceHelper;
import org.cocos2d.opengl.StandInGL;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

/**
 * The director: the scene stack, the clock and input.
 * <ul>
 * <li>Clock: once a view is attached and while not paused or ended, a tick runs every animation
 * interval on the main Looper (Handler.postAtTime), so Robolectric's clock drives the game. A tick
 * (dt = seconds since the last one) runs the running scene's scheduled methods, then steps its
 * actions, then runs the queued GLResourceHelper tasks. Exceptions from game code propagate.</li>
 * <li>Scenes: runWithScene / replaceScene / pushScene / popScene switch at once, calling onExit on the
 * scene leaving the stage and onEnter on the one arriving; a covered scene is frozen.</li>
 * <li>winSize(): the display size in device pixels (the activity's display metrics), not setScreenSize.</li>
 * <li>Touches (dispatchTouch): on touch-down, menus first, topmost first: a menu takes the touch only when
 * it lands on a visible, enabled item, and calls the item's selector at once (the rest of that gesture
 * is then swallowed). Otherwise each event (began, moved, ended, cancelled) goes to the touch-enabled
 * layers of the running scene from the top down until one returns true.</li>
 * </ul>
 */
public class CCDirector {
    /** The stand-in GL handle (a GL11 that draws nothing; glReadPixels gives a plain frame). */
    public static GL10 gl;

    private static final CCDirector INSTANCE = new CCDirector();

    private volatile Activity activity;
    private final CopyOnWriteArrayList<CCScene> scenes = new CopyOnWriteArrayList<CCScene>();
    private final CGSize screenSize = CGSize.make(800, 480);
    private float animationInterval = 1f / 60;

    private volatile boolean attached, paused, ended, ticking;
    private Handler handler;
    private int generation;
    private long lastTickMs;
    private double nextDueMs;
    private volatile long tickSerial = 1;
    private boolean menuOwnsGesture;

    protected CCDirector() {}

    public static CCDirector sharedDirector() { return INSTANCE; }

    // ---------------------------------------------------------------- activity and view

    public Activity getActivity() { return activity; }

    /** Registers the activity (CCGLSurfaceView does this). A different activity starts a new session: old scenes, clock and queued tasks are dropped. */
    public void setActivity(Activity a) {
        if (a == activity) return;
        if (activity != null) reset();
        activity = a;
        if (gl == null) gl = StandInGL.create();
    }

    /** Attaches the view and starts the clock. */
    public void attachInView(View v) {
        attached = true;
        ended = false;
        paused = false;
        if (gl == null) gl = StandInGL.create();
        startClock();
    }

    public void setScreenSize(float w, float h) { screenSize.set(w, h); }

    /** The frame-rate overlay; nothing is drawn, so it is not kept. */
    public void setDisplayFPS(boolean b) {}

    public void setAnimationInterval(float seconds) {
        if (seconds <= 0) return;
        animationInterval = seconds;
        if (ticking) { // restart on the new interval
            stopClock();
            startClock();
        }
    }

    public float getAnimationInterval() { return animationInterval; }

    /** The surface size in device pixels: the display metrics of the activity (the design size before one is set). */
    public CGSize winSize() {
        Activity a = activity;
        if (a != null) {
            try {
                DisplayMetrics dm = new DisplayMetrics();
                a.getWindowManager().getDefaultDisplay().getMetrics(dm);
                if (dm.widthPixels > 0 && dm.heightPixels > 0) return CGSize.make(dm.widthPixels, dm.heightPixels);
            } catch (RuntimeException ignored) {
            }
        }
        return CGSize.make(screenSize.width, screenSize.height);
    }

    /** UI coordinates (origin top-left, y down) to GL coordinates (origin bottom-left, y up); returns a new point. */
    public CGPoint convertToGL(CGPoint uiPoint) { return CGPoint.make(uiPoint.x, winSize().height - uiPoint.y); }

    public CGPoint convertToUI(CGPoint glPoint) { return CGPoint.make(glPoint.x, winSize().height - glPoint.y); }

    // ---------------------------------------------------------------- scenes

    public CCScene getRunningScene() {
        int n = scenes.size();
        try {
            return n == 0 ? null : scenes.get(n - 1);
        } catch (IndexOutOfBoundsException e) {
            return getRunningScene();
        }
    }

    /** Starts with a scene (any scenes still on the stack are dropped). */
    public void runWithScene(CCScene scene) {
        if (scene == null) return;
        dropScenes();
        ended = false;
        scenes.add(scene);
        CCNode.enterNode(scene);
        startClock();
    }

    /** Replaces the top scene (the rest of the stack stays). */
    public void replaceScene(CCScene scene) {
        if (scene == null) return;
        CCScene old = getRunningScene();
        if (old == null) { runWithScene(scene); return; }
        if (old == scene) return;
        CCNode.exitNode(old);
        old.cleanup();
        synchronized (scenes) {
            int i = scenes.lastIndexOf(old);
            if (i >= 0) scenes.set(i, scene); else scenes.add(scene);
        }
        CCNode.enterNode(scene);
    }

    /** Covers the running scene with a new one (the covered scene gets onExit and is frozen). */
    public void pushScene(CCScene scene) {
        if (scene == null) return;
        CCScene old = getRunningScene();
        if (old == null) { runWithScene(scene); return; }
        CCNode.exitNode(old);
        scenes.add(scene);
        CCNode.enterNode(scene);
    }

    /** Removes the top scene and returns to the one below (onEnter again). With a single scene it does nothing. */
    public void popScene() {
        CCScene old, under;
        synchronized (scenes) {
            if (scenes.size() < 2) return;
            old = scenes.remove(scenes.size() - 1);
            under = getRunningScene();
        }
        CCNode.exitNode(old);
        old.cleanup();
        if (under != null) CCNode.enterNode(under);
    }

    private void dropScenes() {
        List<CCScene> old = new ArrayList<CCScene>(scenes);
        scenes.clear();
        for (int i = old.size() - 1; i >= 0; i--) {
            CCNode.exitNode(old.get(i));
            old.get(i).cleanup();
        }
    }

    // ---------------------------------------------------------------- clock

    /** Stops the clock until resume(). */
    public void pause() {
        paused = true;
        stopClock();
    }

    /** Restarts the clock after pause(); does nothing when not paused. */
    public void resume() {
        if (!paused) return;
        paused = false;
        startClock();
    }

    /** Ends the run: the clock stops and the scenes leave the stage. */
    public void end() {
        ended = true;
        stopClock();
        dropScenes();
        GLResourceHelper.sharedHelper().clear();
        attached = false;
    }

    /** Engine use: the serial of the tick in progress or last run (actions and schedules added during a tick start with the next one). */
    public long getTickSerial() { return tickSerial; }

    private void startClock() {
        if (!attached || paused || ended || ticking) return;
        ticking = true;
        handler = new Handler(Looper.getMainLooper());
        final int gen = ++generation;
        lastTickMs = SystemClock.uptimeMillis();
        nextDueMs = lastTickMs + animationInterval * 1000.0;
        handler.postAtTime(new Tick(gen), Math.round(nextDueMs));
    }

    private void stopClock() {
        ticking = false;
        generation++;
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    private final class Tick implements Runnable {
        private final int gen;

        Tick(int gen) { this.gen = gen; }

        @Override public void run() {
            if (gen != generation || !ticking) return;
            long now = SystemClock.uptimeMillis();
            nextDueMs += animationInterval * 1000.0;
            if (nextDueMs <= now) nextDueMs = now + animationInterval * 1000.0;
            handler.postAtTime(new Tick(gen), Math.round(nextDueMs)); // before the frame, so a game exception does not stop the clock
            float dt = (now - lastTickMs) / 1000f;
            lastTickMs = now;
            tick(dt);
        }
    }

    /**
     * One frame of dt seconds: scheduled methods, then actions, then queued GL tasks. The clock calls this;
     * tests may call it directly (on the main thread) to step the game.
     */
    public void tick(float dt) {
        long serial = ++tickSerial;
        CCScene scene = getRunningScene();
        if (scene != null && scene.isRunning()) {
            List<CCNode> nodes = new ArrayList<CCNode>();
            ((CCNode) scene).collect(nodes);
            for (CCNode n : nodes) if (n.isRunning()) n.stepTimers(dt, serial);
            for (CCNode n : nodes) if (n.isRunning()) n.stepActions(dt, serial);
        }
        if (gl == null) gl = StandInGL.create();
        GLResourceHelper.sharedHelper().runPending(gl);
    }

    // ---------------------------------------------------------------- touches

    /** A tap at UI (view) coordinates: a touch-down and a touch-up at the same place. */
    public void tap(float uiX, float uiY) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, uiX, uiY, 0);
        MotionEvent up = MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, uiX, uiY, 0);
        try {
            dispatchTouch(down);
            dispatchTouch(up);
        } finally {
            down.recycle();
            up.recycle();
        }
    }

    /** Delivers a touch event (coordinates in UI space, as from the view); true when a menu or layer took it. */
    public boolean dispatchTouch(MotionEvent event) {
        CCScene scene = getRunningScene();
        if (event == null || scene == null) return false;
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                menuOwnsGesture = false;
                CGPoint p = convertToGL(CGPoint.make(event.getX(), event.getY()));
                List<CCNode> nodes = new ArrayList<CCNode>();
                ((CCNode) scene).collect(nodes);
                for (int i = nodes.size() - 1; i >= 0; i--) {
                    CCNode n = nodes.get(i);
                    if (!(n instanceof CCMenu) || !n.isRunning() || !n.isVisibleOnScreen()) continue;
                    CCMenuItem item = ((CCMenu) n).itemForTouch(p.x, p.y);
                    if (item != null) {
                        menuOwnsGesture = true;
                        item.activate();
                        return true;
                    }
                }
                return toLayers(nodes, event, 0);
            }
            case MotionEvent.ACTION_MOVE:
                return menuOwnsGesture || toLayers(null, event, 1);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                if (menuOwnsGesture) {
                    if (action == MotionEvent.ACTION_UP) menuOwnsGesture = false;
                    return true;
                }
                return toLayers(null, event, 2);
            case MotionEvent.ACTION_CANCEL:
                if (menuOwnsGesture) {
                    menuOwnsGesture = false;
                    return true;
                }
                return toLayers(null, event, 3);
            default:
                return false;
        }
    }

    private boolean toLayers(List<CCNode> nodes, MotionEvent event, int phase) {
        if (nodes == null) {
            CCScene scene = getRunningScene();
            if (scene == null) return false;
            nodes = new ArrayList<CCNode>();
            ((CCNode) scene).collect(nodes);
        }
        for (int i = nodes.size() - 1; i >= 0; i--) {
            CCNode n = nodes.get(i);
            if (!(n instanceof CCLayer) || !n.isRunning() || !((CCLayer) n).isTouchEnabled()) continue;
            CCLayer l = (CCLayer) n;
            boolean taken;
            switch (phase) {
                case 0: taken = l.ccTouchesBegan(event); break;
                case 1: taken = l.ccTouchesMoved(event); break;
                case 2: taken = l.ccTouchesEnded(event); break;
                default: taken = l.ccTouchesCancelled(event); break;
            }
            if (taken) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- session

    /** Drops the scenes, the clock, the view and queued GL tasks (a new activity does this; tests may too). The activity is kept. */
    public void reset() {
        stopClock();
        dropScenes();
        GLResourceHelper.sharedHelper().clear();
        attached = false;
        paused = false;
        ended = false;
        menuOwnsGesture = false;
    }
}
