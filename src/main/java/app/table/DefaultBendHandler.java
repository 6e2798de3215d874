/*
 * The bend handler of the default profile and of ProfileRegistry.defaultServices: it adds nothing
 * to what the view does with bends anyway.
 */
package app.table;

public class DefaultBendHandler implements BendHandler {
}
