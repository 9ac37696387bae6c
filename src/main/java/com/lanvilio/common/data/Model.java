/*
 * Empty marker interface, implemented by PushTalkData and SelectableModel.
 */
package com.lanvilio.common.data;

public interface Model {

}
