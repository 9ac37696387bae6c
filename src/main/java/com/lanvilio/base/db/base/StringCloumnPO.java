/*
 * Column of String values; the constructor only passes the name up.
 */
package com.lanvilio.base.db.base;

public class StringCloumnPO extends CloumnPO<String> {
    public StringCloumnPO(String cloumn) {
        super(cloumn);
    }
}
