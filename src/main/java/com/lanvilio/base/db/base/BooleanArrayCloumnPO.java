/*
 * Column of Boolean[] values, named via setName, typed Boolean[].class.
 */
package com.lanvilio.base.db.base;

public class BooleanArrayCloumnPO extends CloumnPO<Boolean[]> {
    public BooleanArrayCloumnPO(String cloumn) {
        setName(cloumn);
        type = Boolean[].class;
    }
}
