/*
 * Write-side counterpart of a key-mapping provider. Each setValue overload translates the item
 * through the inherited translateKey and forwards the value to the wrapped acceptor under the
 * translated key. The delegate given to the constructor must also implement DataAcceptor, or the
 * cast fails with ClassCastException.
 */
package app.layout.port;

import app.reflect.DataAcceptor;
import app.reflect.DataProvider;

/**
 * Data acceptor that translates each key before passing the value on to the
 * wrapped acceptor. Values whose key has no translation are dropped.
 */
class ForwardingDataProvider extends KeyMappingDataProvider implements DataAcceptor {
	
	/**
	 * The same object that was passed to the super constructor, held here as an acceptor for the
	 * write path.
	 */
	DataAcceptor delegate;
	
	final private GraphForwarder owner;
	
    /**
     * Creates a new instance using the specified data provider.
     */
    ForwardingDataProvider( final GraphForwarder owner, final DataProvider delegate ) {
        super( owner, delegate );
        this.owner = owner;  
        this.delegate = (DataAcceptor) delegate;
    }
	
	public void setValue(final Object item, final Object value) {
		final Object key = translateKey( item );
		// A null translation means the item has no counterpart, so the value is dropped rather
		// than stored under a null key.
		if ( key != null ) {
			delegate.setValue(key, value);
		}
	}
	
	public void setValue(final Object item, final int value) {
		final Object key = translateKey( item );
		if ( key != null ) {
			delegate.setValue(key, value);
		}
	}

	
	public void setValue(final Object item, final double value) {
		final Object key = translateKey( item );	
		if ( key != null ) {
			delegate.setValue(key, value);
		}
	}

	public void setValue(final Object item, final boolean value) {
		final Object key = translateKey( item );
		if ( key != null ) {
			delegate.setValue(key, value);
		}
	}
}
