/*
 * Holds static native entry points; loading the class initializes the bridge, then native state,
 * before any call.
 */
package draladex;

import go.Seq;

public abstract class Draladex {
    static {
        Seq.touch();
        _init();
    }

    private Draladex() {} // uninstantiable

    /**
     * Calling this runs the static initializer once.
     */
    public static void touch() {}

    private static native void _init();

    public static final long CourseBefore = 1L;

    public static final long LessonBefore = 0L;

    public static native MobileCache new_(String redisAddr) throws Exception;

    public static native void setRedisKeyPrefix(String s);

    public static native String getRedisKeyPrefix();

}
