/*
 * Lists three choices: switch to a voice call, continue, or cancel.
 */
package com.lanvilio.callscreen;

public enum  ID {
	SWITCH_TO_VOICE_CALL,
	CONTINUE,
	CANCEL
}
