/*
 * Column of String[] values, named via setName, typed String[].class.
 */
package com.lanvilio.base.db.base;

public class StringArrayCloumnPO extends CloumnPO<String[]> {
    public StringArrayCloumnPO(String cloumn) {
        setName(cloumn);
        type = String[].class;
    }
}
