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
        if (got.replace('"', '\'').equals(want)) passed++;
        else System.out.println("FAIL " + ++failed + ": " + got);
    }

    public static void main(String[] args) throws Exception {
        Draladex.setRedisKeyPrefix("test" + System.nanoTime() + ":");
        var c = Draladex.new_(System.getenv().getOrDefault("REDIS_ADDR", "localhost:6379"));
        check("error", () -> Draladex.new_("localhost:1"));
        check("error", () -> { c.parseData("[".getBytes()); return null; });
        c.parseData("[{\"courseId\":1,\"languageId\":2,\"entityId\":7,\"word\":\"Hund\"},{\"courseId\":3}]".getBytes());
        c.changeLocker(1, 1, 2, 0, 7, true);
        c.relearn(1, 1, 2, 0, 7, 0.1, 0.2, 30);
        c.relearn(1, 1, 2, 0, 7, 0.9, 0.5, 60);
        check("[{'7':'Hund'},{'7':'0.9 0.5 60','lock:7':'1'}]", () -> c.getWordList(1, 1, 2, 0));
        check("{'0':'1'}1", () -> new String(c.entityCountList(1, 1)) + c.calcCurrentVocabulary(1));
        c.destroy();
        check("error", () -> c.calcCurrentVocabulary(1));
        System.out.println(passed + " passed, " + failed + " failed");
        System.exit(failed);
    }
}
