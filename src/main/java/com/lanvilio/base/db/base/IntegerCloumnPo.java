/*
 * Column of Integer values; the constructor only passes the name up.
 */
package com.lanvilio.base.db.base;

public class IntegerCloumnPo extends CloumnPO<Integer> {
    public IntegerCloumnPo(String cloumn) {
        super(cloumn);
    }
}
