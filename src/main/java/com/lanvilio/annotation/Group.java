package com.lanvilio.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义注解类 名字为{@link Group}
 * 作用在注解类型上
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.ANNOTATION_TYPE})
public @interface Group {
    /**
     * 组名
     */
    String Name() default "\u934f\u6735\u7cac";

    /**
     * 排列顺序
     * 越大越靠后
     */
    int Index() default 0;
}
