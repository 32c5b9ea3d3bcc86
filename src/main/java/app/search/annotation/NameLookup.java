/*
 * Declares an annotation that carries one required string value.
 */
package app.search.annotation;

public @interface NameLookup {
    String value();
}
