/*
 * Luban's filter (top.zibin.luban, not served by Maven Central): a path it refuses is kept as it is.
 */
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
