/*
 * Declares an empty public class with no fields or methods.
 */
package com.lanvilio.common.contact;

public class ContactCache {


}
