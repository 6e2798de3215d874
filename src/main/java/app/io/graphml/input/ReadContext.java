/*
 * What a GraphML read has at hand; the readers of a GraphML file are handed one. The reading side
 * adds its services here.
 */
package app.io.graphml.input;

public class ReadContext {
}
