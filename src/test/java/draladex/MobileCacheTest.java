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
        c.destroy();
        System.out.println(passed + " passed, " + failed + " failed");
        System.exit(failed);
    }
}
