/*
 * Column of Boolean values; the constructor only passes the name up.
 */
package com.lanvilio.base.db.base;

public class BooleanCloumnPO extends CloumnPO<Boolean> {
    public BooleanCloumnPO(String cloumn) {
        super(cloumn);
    }
}
