// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.opengl;

import java.util.concurrent.ConcurrentLinkedQueue;

import javax.microedition.khronos.opengles.GL10;

/** Queues tasks to run later on the game thread; CCDirector's clock runs them at the end of each frame. */
public class GLResourceHelper {
    /** A task run with the (stand-in) GL handle. */
    public interface GLResorceTask {
        void perform(GL10 gl);
    }

    private static final GLResourceHelper INSTANCE = new GLResourceHelper();
    private final ConcurrentLinkedQueue<GLResorceTask> queue = new ConcurrentLinkedQueue<GLResorceTask>();

    public static GLResourceHelper sharedHelper() { return INSTANCE; }

    public void perform(GLResorceTask task) { if (task != null) queue.add(task); }

    /** Engine use: runs the tasks queued so far (tasks they queue wait for the next frame). */
    public void runPending(GL10 gl) {
        for (int n = queue.size(); n > 0; n--) {
            GLResorceTask t = queue.poll();
            if (t == null) return;
            t.perform(gl);
        }
    }

    /** Drops queued tasks (e.g. when the director ends). */
    public void clear() { queue.clear(); }
}
