/*
 * Mutable pair of a number and a name, both null until assigned.
 */
package com.lanvilio.common.data;

public class SessionUpdateInfo {
	
	public String number;
	
	public String name;

}
