/*
 * Empty marker interface that LanvilioApi implements; it declares no methods.
 */
package com.lanvilio.sdk;

public interface LanvilioInterface {

}
