package com.lanvilio.gson.stream;

/**
 * 解析器的状态表;
 */
public enum JsonToken {

    /**
     * 数组开始 [
     */
    BEGIN_ARRAY,

    /**
     * 数组结束 ]
     */
    END_ARRAY,

    /**
     * 对象开始 {
     */
    BEGIN_OBJECT,

    /**
     * 对象结束 }
     */
    END_OBJECT,

    /**
     * 名称 ："name":
     */
    NAME,

    /**
     *  字符串 ："string"
     */
    STRING,

    /**
     * 数字 "number": 1,
     */
    NUMBER,

    /**
     *  布尔值 "success": true
     */
    BOOLEAN,

    /**
     * 空值 "NULL": null
     */
    NULL,

    /**
     * 文件结束
     */
    END_DOCUMENT
}
