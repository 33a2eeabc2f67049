/*
 * Final class with no members and no declared constructor.
 */
package app.core;

public final class EmptyHolder3 {
}
