/*
 * Abstract subclass of DataBase.Base that declares no members of its own.
 */
package app.core;

public abstract class AbstractDataBase extends DataBase.Base {
}
