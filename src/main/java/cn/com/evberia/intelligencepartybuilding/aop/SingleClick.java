package cn.com.evberia.intelligencepartybuilding.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SingleClick {
    /**
     * 快速点击的有效间隔
     */
    int value() default 200;

    /**
     * 例外的id值
     */
    int[] except() default {};

    /**
     * 例外的id名称
     */
    String[] exceptIdName() default {};
}
