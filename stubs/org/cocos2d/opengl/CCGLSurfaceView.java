// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.opengl;

import org.cocos2d.nodes.CCDirector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * The game's view. Making one registers its activity with CCDirector (getActivity()). It never starts
 * a GL thread; touches go to CCDirector.dispatchTouch.
 */
public class CCGLSurfaceView extends GLSurfaceView {
    public CCGLSurfaceView(Context context) {
        super(context);
        Activity a = activityOf(context);
        if (a != null) CCDirector.sharedDirector().setActivity(a);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    private static Activity activityOf(Context c) {
        while (c != null) {
            if (c instanceof Activity) return (Activity) c;
            if (!(c instanceof ContextWrapper)) return null;
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == c) return null;
            c = base;
        }
        return null;
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        CCDirector.sharedDirector().dispatchTouch(event);
        return true;
    }

    // No GL thread: the surface callbacks and pause/resume have nothing to drive.
    @Override public void onPause() {}

    @Override public void onResume() {}

    @Override public void surfaceCreated(SurfaceHolder holder) {}

    @Override public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {}

    @Override public void surfaceDestroyed(SurfaceHolder holder) {}

    @Override public void surfaceRedrawNeeded(SurfaceHolder holder) {}

    @Override public void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable finishDrawing) { if (finishDrawing != null) finishDrawing.run(); }

    @Override public void requestRender() {}

    @Override public void queueEvent(Runnable r) { if (r != null) post(r); }

    @Override protected void onAttachedToWindow() {
        try {
            super.onAttachedToWindow();
        } catch (RuntimeException ignored) { // no renderer / GL thread behind this view
        }
    }

    @Override protected void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        } catch (RuntimeException ignored) {
        }
    }
}
