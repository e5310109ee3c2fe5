/*
 * Checks Draladex against a live Redis without a test framework. Each check runs a lambda, turns
 * its result into text and compares it with an expected string. A thrown exception becomes the
 * text "error". The calls must run in this order, because later expectations read state written by
 * earlier ones.
 */
package draladex;

public class MobileCacheTest {
    static int passed, failed;

    static void check(String want, java.util.concurrent.Callable<?> call) {
        String got;
        try {
            Object v = call.call();
            got = v instanceof byte[] b ? new String(b) : "" + v;
        } catch (Exception e) {
            got = "error";
        }
        // Double quotes become single quotes, so expected JSON can be written here without
        // escaping.
        if (got.replace('"', '\'').equals(want)) passed++;
        else System.out.println("FAIL " + ++failed + ": " + got);
    }

    public static void main(String[] args) throws Exception {
        // The nanoTime suffix gives each run its own key prefix.
        Draladex.setRedisKeyPrefix("test" + System.nanoTime() + ":");
        var c = Draladex.new_(System.getenv().getOrDefault("REDIS_ADDR", "localhost:6379"));
        check("error", () -> Draladex.new_("localhost:1"));
        check("error", () -> { c.parseData("[".getBytes()); return null; });
        c.parseData("[{\"courseId\":1,\"languageId\":2,\"entityId\":7,\"word\":\"Hund\"},{\"courseId\":3}]".getBytes());
        c.changeLocker(1, 1, 2, 0, 7, true);
        c.relearn(1, 1, 2, 0, 7, 0.1, 0.2, 30);
        c.relearn(1, 1, 2, 0, 7, 0.9, 0.5, 60);
        // The second relearn's values replace the first's, and the lock is stored as 1.
        check("[{'7':'Hund'},{'7':'0.9 0.5 60','lock:7':'1'}]", () -> c.getWordList(1, 1, 2, 0));
        check("{'0':'1'}1", () -> new String(c.entityCountList(1, 1)) + c.calcCurrentVocabulary(1));
        c.setLearnPoint(1, 1, 2, 0, 4, 40);
        c.setVideoPoint(1, 1, 2, 4, "01:20");
        check("{'0:4':'40','video:4':'01:20'}01:20", () -> new String(c.courseDetail(1, 1, 2)) + c.getVideoPoint(1, 1, 2, 4) + c.getVideoPoint(1, 1, 2, 5));
        c.setLearnedCourseID(1, 1, 2);
        c.setLearnedCourseID(1, 3, 2);
        c.delLearnedCourseID(1, 3, 2);
        check("[1]", c::getLearnedCourseIDList);
        c.gameFinished(1, 1, 2, 0, 10);
        c.gameFinished(1, 1, 2, 0, 20);
        c.gameFinished(1, 3, 2, 0, 50);
        c.calcEfficiency(1, 1, 0);
        c.calcEfficiency(1, 1, 1);
        check("{'efficiency:0':'15','games:0':'2','score':'30','score:0':'30'}", () -> c.statisticsCenter(1, 1));
        check("[3,1]", () -> c.courseSorted(1));
        c.destroy();
        check("error", () -> c.calcCurrentVocabulary(1));
        System.out.println(passed + " passed, " + failed + " failed");
        // The exit status equals the failure count, so zero means every check passed.
        System.exit(failed);
    }
}
