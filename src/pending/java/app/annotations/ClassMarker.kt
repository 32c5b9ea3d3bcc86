/*
 * Source-retained, repeatable marker pairing a type T with a ValueAdapter that accepts T.
 */
package app.annotations

@Repeatable
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.SOURCE)
annotation class ClassMarker<T, P : ValueAdapter<in T>>
