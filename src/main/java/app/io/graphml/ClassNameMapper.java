/*
 * Maps a class name to the name that a GraphML file records for it; the caller registers one in
 * the write context.
 */
package app.io.graphml;

import app.io.graphml.output.WriteContext;

public interface ClassNameMapper {
    String mapClassName(String className, WriteContext context);
}
