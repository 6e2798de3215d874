/*
 * Node realizer that passes its settings to the base with false.
 */
package app.table;

public class DefaultNodeRealizer
  extends AbstractNodeRealizer
{
  public DefaultNodeRealizer(RealizerSettings settings)
  {
    super(settings, false);
  }
}
