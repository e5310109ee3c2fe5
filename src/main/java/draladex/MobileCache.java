/*
 * Wraps a native cache object identified by an integer reference number, and each data method
 * delegates to native code, which may throw. Instances come from the no-arg constructor, which
 * allocates a new native object, or from the package-private constructor, which takes the number
 * of an existing one. Both constructors register the number with Seq for tracking. Byte-array
 * results are passed back unchanged for the caller to decode.
 */
package draladex;

import go.Seq;

import java.util.Arrays;

public final class MobileCache implements Seq.Proxy {
    static {
        // Forces Draladex's static initializer to run, so native code is ready before any native
        // method here is called.
        Draladex.touch();
    }

    private final int refnum;

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Wraps an existing native object, so refnum must already identify one.
     */
    MobileCache(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public MobileCache() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();

    public native byte[] statisticsCenter(long userId, long courseId) throws Exception;

    public native byte[] courseDetail(long userId, long courseId, long languageId) throws Exception;

    public native byte[] courseSorted(long userId) throws Exception;

    public native void setLearnPoint(long userId, long courseId, long languageId, long pointTypeId, long groupId, long pointValue) throws Exception;

    public native String getVideoPoint(long userId, long courseId, long languageId, long groupId) throws Exception;

    public native void setVideoPoint(long userId, long courseId, long languageId, long groupId, String point) throws Exception;

    public native void setLearnedCourseID(long userId, long courseId, long languageId) throws Exception;

    public native void delLearnedCourseID(long userId, long courseId, long languageId) throws Exception;

    public native void calcEfficiency(long userId, long courseId, long componentId) throws Exception;

    public native byte[] entityCountList(long userId, long courseId) throws Exception;

    public native byte[] getLearnedCourseIDList() throws Exception;

    public native byte[] getWordList(long userId, long courseId, long languageId, long pointTypeId) throws Exception;

    public native void relearn(long userId, long courseId, long languageId, long pointTypeId, long entityId, double levelScore, double relativelyScore, double timeDiff) throws Exception;

    public native long calcCurrentVocabulary(long userId) throws Exception;

    public native void changeLocker(long userId, long courseId, long languageId, long pointTypeId, long entityId, boolean mark) throws Exception;

    public native void gameFinished(long userId, long courseId, long languageId, long pointTypeId, long score) throws Exception;

    public native void destroy();

    public native void parseData(byte[] json) throws Exception;

    /**
     * Any two MobileCache instances compare equal because no fields are compared, while null and
     * other types do not.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof MobileCache)) {
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        // Hash of an empty array, so it is one constant for every instance, which keeps it
        // consistent with equals.
        return Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("MobileCache").append("{");
        return b.append("}").toString();
    }
}
