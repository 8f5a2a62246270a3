/*
 * Maps one path string to a resolved path string.
 */
package io.calvaza.app.data.resolve;

public interface PathResolver {
    String resolve(String path);
}
