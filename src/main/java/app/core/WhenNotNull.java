/*
 * Runtime-retained annotation paired with a nested ConditionValidator. The checker decides only on
 * whether the value is null and ignores the annotation instance, including its when element.
 */
package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 限定注解：表示值不为 null
 */
@Retention(RetentionPolicy.RUNTIME) // 保留到运行时
@Documented         // 包含在Javadoc中
@MetaAnnotation
public @interface WhenNotNull {

  /**
   * 非空逻辑条件类，实现 ConditionValidator 接口
   * 当对象为null时返回 NEVER，不为null时返回 ALWAYS
   */
  class WhenNotNullChecker implements ConditionValidator<WhenNotNull> {
    @Override
    public ConditionType evaluate(final WhenNotNull annotation, final Object value) {
      // Any non-null object, even an empty collection, yields ALWAYS.
      return value == null ? ConditionType.NEVER : ConditionType.ALWAYS;
    }
  }

  // 默认值为 ALWAYS
  ConditionType when() default ConditionType.ALWAYS;
}
