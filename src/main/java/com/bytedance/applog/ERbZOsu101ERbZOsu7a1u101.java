/*
 * Runtime-retained annotation for types, carrying a path and a title that may each be omitted.
 */
package com.bytedance.applog;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ERbZOsu101ERbZOsu7a1u101 {

    String path() default "";
    String title() default "";
}
