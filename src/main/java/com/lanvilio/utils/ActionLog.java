/*
 * Debug logging helpers: one names the action of a MotionEvent, the other two use reflection to
 * read an object's declared fields. One logs all of them split into chunks, the other a single
 * named field. Both reflective methods make the fields accessible first so private members can be
 * read, and print the stack trace of any IllegalAccessException.
 */
package com.lanvilio.utils;

import android.util.Log;
import android.view.MotionEvent;

import com.lanvilio.base.util.YLog;

import java.lang.reflect.Field;

/**
 * 触摸事件与对象属性的日志工具.
 */
public class ActionLog {

    /**
     * 打印触摸事件的动作.
     * @param event 事件
     * @param tag 日志标签
     */
    public static void logAction(final MotionEvent event, String tag) {
        int action = event.getAction();
        // getAction keeps the pointer index bits, so multi-touch events such as a second finger
        // going down fall to the default case and print the raw value.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                YLog.d(tag, "action down");
                break;
            case MotionEvent.ACTION_MOVE:
                YLog.d(tag, "action move");
                break;
            case MotionEvent.ACTION_UP:
                YLog.d(tag, "action up");
                break;
            case MotionEvent.ACTION_CANCEL:
                YLog.d(tag, "action cancel");
                break;
            default:
                YLog.d(tag, "action : " + action);
                break;
        }
    }

    /**
     * 通过反射打印对象属性，每段最多300个字符
     * @param obj 对象
     * @param clazz 对象的类型
     */
    public static void logProperties(Object obj, Class<?> clazz) {
        // Only fields declared by clazz itself are listed, not inherited ones; static fields are
        // read as well.
        Field[] fields = clazz.getDeclaredFields();
        StringBuffer sb = new StringBuffer();
        sb.append(clazz.getSimpleName());
        sb.append(":{");
        Field.setAccessible(fields, true);
        try {
            int fieldSize = fields.length;
            for (int i = 0; i < fieldSize; i++) {
                Field f = fields[i];
                f.getGenericType().toString();
                sb.append(f.getName());
                // 不打印成员属性定义
                sb.append(":'");
                sb.append(f.get(obj));
                sb.append("',");
            }
            // The text looks like Foo:{a:'1',b:'null',}, with a comma before the closing brace.
            sb.append("}");

            // Each log call carries at most 300 characters; a 650-character text goes out as
            // 0-300, 300-600 and 600-650.
            for (int start = 0; start < sb.length(); start += 300) {
                int end = start + 300;
                if (end > sb.length()) {
                    end = sb.length();
                }
                YLog.i("logProperties", sb.substring(start, end).toString());
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用Log.i 打印对象的属性
     * @param obj 对象
     * @param clazz 对象的类型
     * @param tag 日志标签
     * @param field 对象的属性
     */
    public static void logPropertie(Object obj, Class<?> clazz, String tag, String field) {
        Field[] fields = clazz.getDeclaredFields();
        Field.setAccessible(fields, true);
        try {
            for (Field f : fields) {
                String n = f.getName();
                // Field names are unique within one class, so at most one line is logged, and none
                // if no field matches.
                if (n.equals(field)) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(field).append(" ").append(f.get(obj));
                    Log.i(tag, sb.toString());
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
