// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.opengl;

import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * A GL11 that does nothing: every call returns 0 / false / null, except glReadPixels, which fills
 * width x height pixels of the buffer (from its position, position unchanged) with one plain opaque colour.
 */
public final class StandInGL {
    /** The colour glReadPixels reports, as RGBA bytes in memory order (R, G, B, A). */
    public static final int FRAME_R = 27, FRAME_G = 36, FRAME_B = 61, FRAME_A = 255;

    private StandInGL() {}

    public static GL10 create() {
        return (GL10) Proxy.newProxyInstance(StandInGL.class.getClassLoader(), new Class<?>[] {GL11.class, GL.class},
                (proxy, m, args) -> {
                    String n = m.getName();
                    if (m.getDeclaringClass() == Object.class) {
                        if (n.equals("equals")) return proxy == args[0];
                        if (n.equals("hashCode")) return System.identityHashCode(proxy);
                        if (n.equals("toString")) return "StandInGL";
                        return null;
                    }
                    if (n.equals("glReadPixels") && args != null && args.length == 7 && args[6] instanceof Buffer) {
                        readPixels((Integer) args[2], (Integer) args[3], (Buffer) args[6]);
                        return null;
                    }
                    if (n.equals("glGetString")) return "stand-in";
                    Class<?> r = m.getReturnType();
                    if (r == boolean.class) return false;
                    if (r == int.class) return 0;
                    if (r == float.class) return 0f;
                    if (r == long.class) return 0L;
                    if (r == double.class) return 0d;
                    if (r == short.class) return (short) 0;
                    if (r == byte.class) return (byte) 0;
                    if (r == char.class) return (char) 0;
                    return null;
                });
    }

    private static void readPixels(int w, int h, Buffer b) {
        long count = Math.max(0L, (long) w * h);
        if (b instanceof IntBuffer) {
            IntBuffer ib = (IntBuffer) b;
            // little-endian int of bytes R,G,B,A, as GL_RGBA / GL_UNSIGNED_BYTE lands in a native-order int
            int px = (FRAME_A << 24) | (FRAME_B << 16) | (FRAME_G << 8) | FRAME_R;
            int start = ib.position(), end = (int) Math.min(ib.limit(), start + count);
            for (int i = start; i < end; i++) ib.put(i, px);
        } else if (b instanceof ByteBuffer) {
            ByteBuffer bb = (ByteBuffer) b;
            int start = bb.position(), end = (int) Math.min(bb.limit(), start + count * 4);
            byte[] px = {(byte) FRAME_R, (byte) FRAME_G, (byte) FRAME_B, (byte) FRAME_A};
            for (int i = start; i < end; i++) bb.put(i, px[(i - start) & 3]);
        }
    }
}
