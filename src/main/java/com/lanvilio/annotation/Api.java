package com.lanvilio.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 会议接口注解
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.METHOD})
public @interface Api {

    /**
     * 所属组（演示界面可见每组标题）
     */
    String Group() default "其他";

    /**
     * 描述
     */
    String Doc() default "";

    /**
     * 备注
     * 用于补充返回值错误码说明
     */
    String Note() default "";

    /**
     * 返回值的注解
     * 参见{@link Result}
     */
    Result result() default @Result;


    /**
     * 接口参考index
     *
     * index与group合用表示显示顺序
     */
    int Index() default 1000;
}
