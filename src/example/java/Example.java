/**
 * Builds a Draladex cache at the address in args[0], parses two word entries from JSON and prints
 * one word list as text.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        var cache = draladex.Draladex.new_(args[0]);
        cache.parseData("[{\"entityId\":7,\"word\":\"Hund\"},{\"entityId\":8,\"word\":\"Katze\"}]".getBytes());
        System.out.println(new String(cache.getWordList(1, 0, 0, 0)));
    }
}
