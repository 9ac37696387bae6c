/*
 * Column of int[] values, named via setName, typed int[].class.
 */
package com.lanvilio.base.db.base;

public class IntegerArrayCloumnPO extends CloumnPO<int[]> {
    public IntegerArrayCloumnPO(String cloumn) {
        setName(cloumn);
        type = int[].class;
    }
}
