/*
 * Integer constants shared through an interface: account registration states from -1 to 6,
 * protocol choices 0 to 3, and fixed account IDs for H.323, SIP, cloud and P2P.
 */
package com.lanvilio.common.data;

public interface AccountConstant {

    int STATE_UNKNOWN = -1;
    int STATE_DISABLED = 0;
    int STATE_REGING = 1;
    int STATE_REGED = 2;
    int STATE_REG_FAILED = 3;
    int STATE_UNREGING = 4;
    int STATE_UNREGED = 5;
    int STATE_REG_ON_BOOT = 6;

    int PROTOCOL_AUTO = 0;
    int PROTOCOL_H323 = 1;
    int PROTOCOL_SIP = 2;
    int PROTOCOL_MAX = 3;

    int ACCOUNT_ID_H323 = 0;
    int ACCOUNT_ID_SIP = 0;
    int ACCOUNT_ID_CLOUD = 1;
    int ACCOUNT_ID_P2P = 16;
}
