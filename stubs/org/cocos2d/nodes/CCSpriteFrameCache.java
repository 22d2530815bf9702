// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.nodes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

/**
 * Sprite frames by name, read from the plists under the app's assets when they ship. A name no loaded
 * plist defines gives a placeholder frame of PLACEHOLDER_SIZE (never null).
 */
public class CCSpriteFrameCache {
    public static final int PLACEHOLDER_SIZE = CCTextureCache.PLACEHOLDER_SIZE;

    private static final CCSpriteFrameCache INSTANCE = new CCSpriteFrameCache();
    private final ConcurrentHashMap<String, CCSpriteFrame> frames = new ConcurrentHashMap<String, CCSpriteFrame>();
    private final ConcurrentHashMap<String, CCSpriteFrame> placeholders = new ConcurrentHashMap<String, CCSpriteFrame>();
    private final ConcurrentHashMap<String, List<String>> plists = new ConcurrentHashMap<String, List<String>>();

    public static CCSpriteFrameCache sharedSpriteFrameCache() { return INSTANCE; }

    /** The frame with this name; a placeholder frame when none is loaded. */
    public static CCSpriteFrame spriteFrameByName(String name) { return INSTANCE.getSpriteFrame(name); }

    public CCSpriteFrame getSpriteFrame(String name) {
        CCSpriteFrame f = name == null ? null : frames.get(name);
        if (f != null) return f;
        String key = String.valueOf(name);
        f = placeholders.get(key);
        if (f == null) {
            CCTexture2D t = new CCTexture2D(key, PLACEHOLDER_SIZE, PLACEHOLDER_SIZE);
            f = new CCSpriteFrame(key, t, CGRect.make(0, 0, PLACEHOLDER_SIZE, PLACEHOLDER_SIZE), CGPoint.zero(),
                    CGSize.make(PLACEHOLDER_SIZE, PLACEHOLDER_SIZE), false, true);
            CCSpriteFrame old = placeholders.putIfAbsent(key, f);
            if (old != null) f = old;
        }
        return f;
    }

    /** True when a loaded plist (or addSpriteFrame) defines the name. */
    public boolean hasSpriteFrame(String name) { return name != null && frames.containsKey(name); }

    public void addSpriteFrame(CCSpriteFrame frame, String name) { if (frame != null && name != null) frames.put(name, frame); }

    /** Loads the frames a plist under the assets defines; a plist that does not ship adds nothing. */
    public void addSpriteFrames(String plist) {
        String text = readAsset(plist);
        if (text == null) return;
        Object root;
        try {
            root = new PlistReader(text).read();
        } catch (RuntimeException e) {
            return;
        }
        if (!(root instanceof Map)) return;
        Map<?, ?> dict = (Map<?, ?>) root;
        Object fr = dict.get("frames");
        if (!(fr instanceof Map)) return;
        String dir = plist.lastIndexOf('/') >= 0 ? plist.substring(0, plist.lastIndexOf('/') + 1) : "";
        String texName = null;
        Object meta = dict.get("metadata");
        if (meta instanceof Map) {
            Object tn = ((Map<?, ?>) meta).get("textureFileName");
            if (tn == null) tn = ((Map<?, ?>) meta).get("realTextureFileName");
            if (tn instanceof String) texName = dir + tn;
        }
        if (texName == null) texName = plist.replaceAll("\\.plist$", ".png");
        CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage(texName);
        List<String> names = new ArrayList<String>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) fr).entrySet()) {
            if (!(e.getValue() instanceof Map)) continue;
            String name = String.valueOf(e.getKey());
            CCSpriteFrame f = frameOf(name, tex, (Map<?, ?>) e.getValue());
            if (f != null) {
                frames.put(name, f);
                names.add(name);
            }
        }
        plists.put(plist, names);
    }

    private static CCSpriteFrame frameOf(String name, CCTexture2D tex, Map<?, ?> d) {
        float[] r = null, off = null, src = null;
        boolean rotated = false;
        if (d.containsKey("frame")) r = nums(d.get("frame"));
        else if (d.containsKey("textureRect")) r = nums(d.get("textureRect"));
        else if (d.containsKey("width")) r = new float[] {num(d.get("x")), num(d.get("y")), num(d.get("width")), num(d.get("height"))};
        if (d.containsKey("offset")) off = nums(d.get("offset"));
        else if (d.containsKey("spriteOffset")) off = nums(d.get("spriteOffset"));
        else if (d.containsKey("offsetX")) off = new float[] {num(d.get("offsetX")), num(d.get("offsetY"))};
        if (d.containsKey("sourceSize")) src = nums(d.get("sourceSize"));
        else if (d.containsKey("spriteSourceSize")) src = nums(d.get("spriteSourceSize"));
        else if (d.containsKey("originalWidth")) src = new float[] {Math.abs(num(d.get("originalWidth"))), Math.abs(num(d.get("originalHeight")))};
        Object rot = d.containsKey("rotated") ? d.get("rotated") : d.get("textureRotated");
        if (rot instanceof Boolean) rotated = (Boolean) rot;
        if (r == null || r.length < 4) return null;
        if (d.containsKey("spriteSize")) { // format 3 gives the untrimmed rect size separately
            float[] ss = nums(d.get("spriteSize"));
            if (ss.length >= 2) { r[2] = ss[0]; r[3] = ss[1]; }
        }
        CGSize orig = src != null && src.length >= 2 && src[0] > 0 ? CGSize.make(src[0], src[1]) : CGSize.make(r[2], r[3]);
        CGPoint o = off != null && off.length >= 2 ? CGPoint.make(off[0], off[1]) : CGPoint.zero();
        return new CCSpriteFrame(name, tex, CGRect.make(r[0], r[1], r[2], r[3]), o, orig, rotated, false);
    }

    private static float num(Object o) {
        if (o instanceof Number) return ((Number) o).floatValue();
        try { return Float.parseFloat(String.valueOf(o).trim()); } catch (NumberFormatException e) { return 0; }
    }

    /** The numbers in a "{{x,y},{w,h}}" style string. */
    private static float[] nums(Object o) {
        String s = String.valueOf(o).replaceAll("[{}\\s]", "");
        if (s.isEmpty()) return new float[0];
        String[] p = s.split(",");
        float[] out = new float[p.length];
        for (int i = 0; i < p.length; i++) out[i] = num(p[i]);
        return out;
    }

    /** Removes the frame with this name; a loaded plist's path removes the frames it added. */
    public void removeSpriteFrame(String name) {
        if (name == null) return;
        frames.remove(name);
        List<String> names = plists.remove(name);
        if (names != null) for (String n : names) frames.remove(n);
    }

    public void removeSpriteFrameByName(String name) { removeSpriteFrame(name); }

    public void removeSpriteFrames() {
        frames.clear();
        plists.clear();
    }

    private static String readAsset(String path) {
        InputStream in = CCTextureCache.openAsset(path);
        if (in == null) return null;
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
            return new String(bo.toByteArray(), "UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            try { in.close(); } catch (IOException ignored) { }
        }
    }

    /** A small reader for XML property lists: dict, array, key, string, integer, real, true, false. */
    static final class PlistReader {
        private final String s;
        private int pos;

        PlistReader(String s) { this.s = s; }

        Object read() {
            String tag = nextTag();
            while (tag != null && (tag.startsWith("?") || tag.startsWith("!") || tag.startsWith("plist"))) tag = nextTag();
            return tag == null ? null : value(tag);
        }

        private Object value(String tag) {
            String name = tag.replaceAll("[\\s/].*$", "");
            boolean empty = tag.endsWith("/");
            switch (name) {
                case "dict": {
                    Map<String, Object> m = new LinkedHashMap<String, Object>();
                    if (empty) return m;
                    String key = null;
                    for (String t = nextTag(); t != null && !t.equals("/dict"); t = nextTag()) {
                        if (t.equals("key")) key = text("key");
                        else { Object v = value(t); if (key != null) m.put(key, v); key = null; }
                    }
                    return m;
                }
                case "array": {
                    List<Object> l = new ArrayList<Object>();
                    if (empty) return l;
                    for (String t = nextTag(); t != null && !t.equals("/array"); t = nextTag()) l.add(value(t));
                    return l;
                }
                case "true": return Boolean.TRUE;
                case "false": return Boolean.FALSE;
                case "integer": case "real": {
                    String v = empty ? "0" : text(name);
                    try { return Double.valueOf(v.trim()); } catch (NumberFormatException e) { return 0d; }
                }
                default: return empty ? "" : unescape(text(name));
            }
        }

        private String nextTag() {
            while (true) {
                int lt = s.indexOf('<', pos);
                if (lt < 0) return null;
                if (s.startsWith("<!--", lt)) {
                    int end = s.indexOf("-->", lt);
                    pos = end < 0 ? s.length() : end + 3;
                    continue;
                }
                int gt = s.indexOf('>', lt);
                if (gt < 0) return null;
                pos = gt + 1;
                return s.substring(lt + 1, gt).trim();
            }
        }

        private String text(String name) {
            int end = s.indexOf("</" + name, pos);
            if (end < 0) return "";
            String t = s.substring(pos, end);
            int gt = s.indexOf('>', end);
            pos = gt < 0 ? s.length() : gt + 1;
            return t;
        }

        private static String unescape(String t) {
            return t.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
        }
    }

    /** Names of the frames a plist added (empty when it did not ship). */
    public List<String> framesOf(String plist) {
        List<String> l = plists.get(plist);
        return l == null ? new ArrayList<String>() : new ArrayList<String>(l);
    }
}
