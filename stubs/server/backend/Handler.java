// Part of the replacement back-end server (stubs/server): stands in for the company back-end, which can't be had.
package backend;

/** One endpoint: returns a String (text, or HTML if it starts with '<'), a fastjson JSON value, or null (empty 200). */
public interface Handler {
	Object handle(Req r) throws Exception;
}
