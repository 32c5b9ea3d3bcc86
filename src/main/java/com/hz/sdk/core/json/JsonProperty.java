/*
 * Marks a field with the JSON key it maps to; runtime retention lets JsonBean read it by
 * reflection.
 */
package com.hz.sdk.core.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface JsonProperty {
  String name();
}
