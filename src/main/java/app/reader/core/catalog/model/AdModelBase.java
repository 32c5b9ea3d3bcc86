/*
 * Abstract base type that declares no fields, constructors or methods of its own.
 */
package app.reader.core.catalog.model;

public abstract class AdModelBase {
}
