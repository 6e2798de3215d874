/*
 * Holds a port reference together with its style, and the style is kept non-null throughout. The
 * constructor starts from the style decoded from zero bits, setStyle refuses null, and the bit
 * accessors convert to and from the packed byte form through PortStyle.
 */
package app.layout.port;

import app.table.SeedValue;

/**
 * Value object that holds a port and its {@link PortStyle}.
 */
public class PortData extends PortDataBase implements PortStyleHolder {
	private Port port;
	private PortStyle style;
	private static final long SEED = SeedValue.create(-2482139652678208341L, -4372946826210039297L, null).derive(126671655629742L);
	
	/**
	 * Creates a new empty instance.
	 */
	public PortData() {
        // Sets a style before any setter runs, so getStyle and getStyleBits work on a fresh
        // instance.
        this.style = PortStyle.fromBits((byte)0);
    }

	/**
	 * Returns the associated port.
	 */
	public Port getPort() {
		return port;
	}

	/**
	 * Sets the associated port.
	 * @see #getPort()
	 */
	public void setPort(Port port) {
		this.port = port;
	}
	
	/**
	 * Stores the values for the style property as specified by {@link PortStyle#fromBits(byte) PortStyle.fromBits(byte)}. 
	 * @param styleBits the bits to store as style property.
	 */
	public void setStyleBits( byte styleBits ) {
		style = PortStyle.fromBits(styleBits);
	}
	
	/**
	 * Returns the bits used to store the values for the style property.
	 */
	public byte getStyleBits() {
		// Packs the style by OR-ing the mode bits with the side bits. A value round-trips through
		// setStyleBits only if the two sets of bits do not overlap.
		return (byte) (style.getModeBits() | style.getSide());
	}
	
	/**
	 * Stores a representation of the port style property.
	 * See {@link PortStyle}.
	 * @param style The style to store.
	 * @see PortStyle
	 * @see #getStyle()
	 */
	public void setStyle(PortStyle style) {
        long key = SEED ^ 0x6342aed246a6L;
        try {
            // Null is rejected here because getStyleBits dereferences style.
            if (style == null) {
                throw new IllegalArgumentException("null");
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        this.style = style;
    }
	
	/**
	 * Returns the style that was set by {@link #setStyle(PortStyle)}.
	 * @see #setStyle(PortStyle)
	 */
	public PortStyle getStyle() {
		return style;
	}

}
