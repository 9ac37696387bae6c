/*
 * Column of boxed Long[] values, named via setName, typed Long[].class.
 */
package com.lanvilio.base.db.base;

public class LongArrayCloumnPO extends CloumnPO<Long[]> {
    public LongArrayCloumnPO(String cloumn) {
        setName(cloumn);
        type = Long[].class;
    }
}
