package com.lanvilio.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 会议接口参数描述注解
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.PARAMETER)
public @interface Param {
    /**
     * 是否可以为null
     */
    boolean Nullable() default true;

    /*
     * 参数的取值范围
     *
     */
    String Length() default "不限";

    /**
     * 描述
     * */
    String Doc() default "";

    /**
     * 备注
     * */
    String Note() default "";
}
