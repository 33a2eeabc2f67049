/*
 * A marker annotation with no elements, kept at runtime so reflection can see it.
 */
package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ReflectionKeep { }
