/*
 * Source-retained marker on type uses, naming a ValueAdapter of any type.
 */
package app.annotations

@Target(AnnotationTarget.TYPE)
@Retention(AnnotationRetention.SOURCE)
annotation class TypeMarker<P : ValueAdapter<*>>
