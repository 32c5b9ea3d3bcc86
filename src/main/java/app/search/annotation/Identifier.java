/*
 * Defines an annotation whose annotated strings IntelliJ tooling checks as valid Java identifiers.
 */
package app.search.annotation;

import org.intellij.lang.annotations.Pattern;

@Pattern("\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*")
public  @interface Identifier {
}
