/*
 * Declares Marker as a subtype of BaseMarker that adds no members of its own.
 */
package com.jetbrains.editor.markers;

public interface Marker extends BaseMarker {
}
