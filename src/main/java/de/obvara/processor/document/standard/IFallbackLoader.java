/*
 * Marker type without members; DocumentLoader starts loaders from factories registered under it.
 */
package de.obvara.processor.document.standard;

public interface IFallbackLoader {
}
