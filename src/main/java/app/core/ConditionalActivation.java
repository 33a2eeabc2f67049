package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept at runtime so it can be read reflectively. Leaving out when means ALWAYS.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@MetaAnnotation
public @interface ConditionalActivation {
    ConditionType when() default ConditionType.ALWAYS;
}
