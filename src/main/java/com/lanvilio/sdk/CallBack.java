/*
 * Empty public class with no fields or methods, so its instances carry no state.
 */
package com.lanvilio.sdk;

public class CallBack {
}
