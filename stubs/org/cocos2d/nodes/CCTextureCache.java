// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.nodes;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

import org.cocos2d.opengl.CCTexture2D;

import android.app.Activity;
import android.graphics.BitmapFactory;

/**
 * Textures by image path. A texture's size is the size of the image file under the app's assets;
 * a missing or unreadable image counts as a PLACEHOLDER_SIZE square.
 */
public class CCTextureCache {
    public static final int PLACEHOLDER_SIZE = 32;

    private static final CCTextureCache INSTANCE = new CCTextureCache();
    private final ConcurrentHashMap<String, CCTexture2D> textures = new ConcurrentHashMap<String, CCTexture2D>();

    public static CCTextureCache sharedTextureCache() { return INSTANCE; }

    public CCTexture2D addImage(String path) {
        if (path == null) return new CCTexture2D(null, PLACEHOLDER_SIZE, PLACEHOLDER_SIZE);
        CCTexture2D t = textures.get(path);
        if (t != null) return t;
        int[] size = imageSize(path);
        if (size == null) { // no such asset (or no activity yet): a placeholder, not cached
            return new CCTexture2D(path, PLACEHOLDER_SIZE, PLACEHOLDER_SIZE);
        }
        t = new CCTexture2D(path, size[0], size[1]);
        CCTexture2D old = textures.putIfAbsent(path, t);
        return old != null ? old : t;
    }

    private static InputStream openAsset(String path) {
        Activity a = CCDirector.sharedDirector().getActivity();
        if (a == null || path == null) return null;
        try {
            return a.getAssets().open(path);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** {width, height} of an image under the assets, or null when it does not ship. */
    static int[] imageSize(String path) {
        InputStream in = openAsset(path);
        if (in == null) return null;
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, o);
            if (o.outWidth > 0 && o.outHeight > 0) return new int[] {o.outWidth, o.outHeight};
        } catch (RuntimeException ignored) {
        } finally {
            try { in.close(); } catch (IOException ignored) { }
        }
        int[] s = headerSize(openAsset(path)); // fallback: read the PNG header ourselves
        return s != null ? s : new int[] {PLACEHOLDER_SIZE, PLACEHOLDER_SIZE};
    }

    private static int[] headerSize(InputStream raw) {
        if (raw == null) return null;
        try (DataInputStream in = new DataInputStream(raw)) {
            int b0 = in.readUnsignedByte(), b1 = in.readUnsignedByte();
            if (b0 == 0x89 && b1 == 'P') { // PNG: 8-byte signature, IHDR length+type, width, height
                in.skipBytes(14);
                return new int[] {in.readInt(), in.readInt()};
            }
        } catch (IOException | RuntimeException ignored) {
        }
        return null;
    }
}
