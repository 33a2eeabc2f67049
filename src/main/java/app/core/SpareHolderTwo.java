/*
 * Empty final class; it declares nothing and holds no state.
 */
package app.core;

public final class SpareHolderTwo {

}
