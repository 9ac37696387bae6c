/*
 * Declares an abstract OrgListener subtype that adds no members of its own.
 */
package com.lanvilio.common.contact;

import com.lanvilio.common.listener.OrgListener;

public abstract class ContactLsnr extends OrgListener {

}
