/*
 * Declares get, put and remove for a name cached under a number.
 */
package com.lanvilio.common.contact;

public interface IContactCache {


    String getNumberCache(String number);

    void putNumberCache(String number, String name);

    void removteNumberCache(String number);

}
