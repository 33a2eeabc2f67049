/*
 * An empty final class declaring no fields, methods or constructors.
 */
package app.core;

public final class EmptyMarkerTwo {
}
