/*
 * The base type of markers; Marker extends it.
 */
package com.jetbrains.editor.markers;

public interface BaseMarker {
}
