/*
 * Column of Long values; the constructor only passes the name up.
 */
package com.lanvilio.base.db.base;

public class LongCloumnPO extends CloumnPO<Long> {
    public LongCloumnPO(String cloumn) {
        super(cloumn);
    }
}
