/*
 * Interface declaring no members beyond those inherited from app.runtime.MessageOwnerBase.
 */
package app.reader.core.catalog.model;

public interface CatalogMessageOwner extends app.runtime.MessageOwnerBase {
}
