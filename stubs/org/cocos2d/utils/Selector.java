// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Engine helper: methods named by string (selectors) on game objects. */
public final class Selector {
    private Selector() {}

    /** The public method with this name and exact parameter types, or null when absent. */
    public static Method find(Class<?> c, String name, Class<?>... params) {
        if (c == null || name == null) return null;
        Method m;
        try {
            m = c.getMethod(name, params);
        } catch (NoSuchMethodException e) {
            return null;
        }
        try {
            m.setAccessible(true); // public methods of non-public (e.g. anonymous) classes
        } catch (RuntimeException ignored) {
        }
        return m;
    }

    /** Invokes a game method; whatever the game throws propagates unchanged. */
    public static Object invoke(Method m, Object target, Object... args) {
        try {
            return m.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            if (c instanceof RuntimeException) throw (RuntimeException) c;
            if (c instanceof Error) throw (Error) c;
            throw new RuntimeException(c);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
