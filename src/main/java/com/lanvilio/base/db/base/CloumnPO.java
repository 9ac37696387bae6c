package com.lanvilio.base.db.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * One table column: its name, value type, value and key flags. The type is read from the
 * subclass's type argument (CloumnPO&lt;String&gt; gives String.class); array columns set
 * {@link #type} themselves because an array type argument is not a plain class.
 */
public class CloumnPO<T> {
    private String name;
    protected Class<?> type;
    private T value;
    private boolean primary;
    private boolean increament;

    /**
     * This constructor leaves both name and type null.
     */
    protected CloumnPO() {
    }

    public CloumnPO(String name) {
        this.name = name;
        // The type argument is only visible when a subclass fixes it, e.g. new
        // CloumnPO<String>("n") {}. A plain new CloumnPO<String>("n") has Object as its
        // superclass, so type stays null.
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
            // Only a plain class is taken; any other kind of type argument leaves type null for
            // the subclass to set.
            if (arg instanceof Class) {
                type = (Class<?>) arg;
            }
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Class<?> getType() {
        return type;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public boolean isPrimary() {
        return primary;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public boolean isIncreament() {
        return increament;
    }

    public void setIncreament(boolean increament) {
        this.increament = increament;
    }

    @Override
    public String toString() {
        return name + ":" + value;
    }
}
