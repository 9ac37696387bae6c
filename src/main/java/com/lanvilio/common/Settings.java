/*
 * Reads and writes named settings in several INI-style configuration files through
 * LogicInterface.getConfig and LogicInterface.setConfig. Nested classes each fix a file name and,
 * mostly, a section name. Each accessor passes that file, section, a fixed type number and a key.
 * Getters turn the returned string into an int with toInt or a boolean with toBoolean, or return
 * it unchanged; most setters go through setConfig, which turns null into an empty string and logs
 * the path, section, key and outcome. Booleans are written as "1" or "0" and ints as decimal text,
 * and Account keys live in per-account sections named by getAccountSection.
 */
package com.lanvilio.common;

import com.lanvilio.base.util.YLog;

import nortaDex.LogicInterface;

/**
 * Static-only holder with no instance state and no caching, so every call goes to LogicInterface
 * at the moment it is made; two calls to the same getter can return different values if the
 * configuration changed in between.
 */
class Settings {
    /**
     * Resolves to "Settings" through getSimpleName and is used only as the log tag in setConfig.
     */
    private static final String TAG = Settings.class.getSimpleName();

    /**
     * Parses decimal text into an int and falls back to 0 on any failure. For example "42" gives
     * 42, "-3" gives -3 and "+7" gives 7, while null, "", " 5" (leading space is not trimmed),
     * "1.5", "abc" and "2147483648" (above Integer.MAX_VALUE) all give 0. A stored "0" and an
     * unparseable value therefore read the same, so callers cannot tell a missing setting from an
     * explicit zero.
     */
    public static int toInt(String value) {
        try {
            // Integer.valueOf returns an Integer that is auto-unboxed to the int result; it throws
            // NumberFormatException for null as well as for malformed text, and the catch below
            // turns both into 0.
            return Integer.valueOf(value);
        } catch (Exception e) {
            // Catching Exception rather than only NumberFormatException keeps any parse problem
            // from reaching the many getters that call this.
            return 0;
        }
    }

    /**
     * Any text that parses to a non-zero int is true, so "1", "2" and "-1" are all true. "0" is
     * false, and so is every string toInt cannot parse, including "true", "yes", null and "".
     * Values written by convertBooleanToIntString round-trip: "1" reads back true and "0" reads
     * back false.
     */
    public static boolean toBoolean(String value) {
        return toInt(value) != 0;
    }

    /**
     * Common write path for most setters below: it normalises the value, hands all five arguments
     * to LogicInterface.setConfig, and logs the outcome. The type argument is forwarded as given;
     * this method does not interpret it.
     */
    public static boolean setConfig(String path, String section, int type, String key, String value) {
        // Because null is swapped for an empty string, LogicInterface never receives null from
        // this path; read back through toInt or toBoolean, an empty string yields 0 or false.
        if (value == null)
            value = "";
        // isOk feeds the log line that follows; for setAutoAnswer the message reads
        // "system.ini-System-Auto-Answer result:true" when LogicInterface reports success.
        boolean isOk = LogicInterface.setConfig(path, section, type, key, value);
        // the value itself is not logged, it may be a password
        YLog.i(TAG, String.format("%s-%s-%s result:%b",
                path, section, key, isOk));
        return true;
    }

    /**
     * Counterpart of toBoolean for the values it writes: true becomes "1" and false becomes "0",
     * so every boolean setter stores a digit that toInt can parse.
     */
    public static String convertBooleanToIntString(boolean bool) {
        return bool ? "1" : "0";
    }

    /**
     * 对应E站文件名是system.ini
     * 系统模块配置
     */
    public static class System {
        /**
         * Inside Settings the simple name System refers to this nested class and shadows
         * java.lang.System, so code added anywhere in Settings must write java.lang.System to
         * reach the standard class.
         */
        public static final String FILE = "system.ini";

        /**
         * Accessors for the "System" section of system.ini.
         */
        public static class Syztem {
            public static final String SECTION = "System";

            /**
             * Reads key "Auto-Answer" through toBoolean, so a missing or non-numeric value reads
             * as false.
             */
            public static boolean getAutoAnswer() {
                return toBoolean(LogicInterface.getConfig(FILE, SECTION, 0, "Auto-Answer"));
            }

            public static boolean setAutoAnswer(boolean isOpen) {
                return setConfig(FILE, SECTION, 1, "Auto-Answer", convertBooleanToIntString(isOpen));
            }
        }

        /**
         * 同步异步sdk，登录前onHook，limitCloudOrgDir，limitRegAccount
         *  对应E站 system.ini SDK字段
         */
        public static class Sdk {
            /**
             * Keys in the "SDK" section of system.ini; each getter and setter pair below shares
             * one key name.
             */
            public static final String SECTION = "SDK";

            /**
             * Same key name "enable" as Cloud.getEnable, but in section "SDK", so the two flags
             * are stored apart.
             */
            public static boolean getEnable() {
                return toBoolean(LogicInterface.getConfig(FILE, SECTION, 0, "enable"));
            }

            public static boolean setEnable(boolean enable) {
                return setConfig(FILE, SECTION, 1, "enable", convertBooleanToIntString(enable));
            }

            public static boolean getDevelopEnable() {
                return toBoolean(LogicInterface.getConfig(FILE, SECTION, 0, "EnableDevelop"));
            }

            public static boolean setDevelopEnable(boolean enable) {
                return setConfig(FILE, SECTION, 1, "EnableDevelop", convertBooleanToIntString(enable));
            }

            /**
             * onHook is a plain flag read through toBoolean; only a non-zero numeric value counts
             * as set.
             */
            public static boolean getOnHook() {
                return toBoolean(LogicInterface.getConfig(FILE, SECTION, 0, "onHook"));
            }

            public static boolean setOnHook(boolean hook) {
                return setConfig(FILE, SECTION, 1, "onHook", convertBooleanToIntString(hook));
            }

            /**
             * The key read here is "limitCloudOrgDir", the same key setEnableContactModule writes;
             * the method name and the key name differ, so search by key when tracing where this
             * setting is used.
             */
            public static boolean getEnableContactModule() {
                return toBoolean(LogicInterface.getConfig(FILE, SECTION, 0, "limitCloudOrgDir"));
            }

            public static boolean setEnableContactModule(boolean enable) {
                return setConfig(FILE, SECTION, 1, "limitCloudOrgDir", convertBooleanToIntString(enable));
            }

            public static boolean getLimitRegAccount() {
                return toBoolean(LogicInterface.getConfig(FILE, SECTION, 0, "limitRegAccount"));
            }

            public static boolean setLimitRegAccount(boolean b) {
                return setConfig(FILE, SECTION, 1, "limitRegAccount", convertBooleanToIntString(b));
            }
        }

        /**
         * Entries in the "apps" section are handled as raw strings; the getters return whatever
         * LogicInterface.getConfig returns, with no conversion.
         */
        public static class Apps {
            public final static String SECTION = "apps";

            public static String getUserAgentName() {
                return LogicInterface.getConfig(FILE, SECTION, 0, "user_agent_name");
            }

            /**
             * Goes through setConfig, so null is written as an empty string.
             */
            public static boolean setUserAgentName(String value) {
                return setConfig(FILE, SECTION, 0, "user_agent_name", value);
            }

            /**
             * client_name has no matching setter in this class, so it can only be read from here.
             */
            public static String getClientName() {
                return LogicInterface.getConfig(FILE, SECTION, 0, "client_name");
            }
        }

        /**
         * 终端模块信息
         */
        public static class ModelAdaptation {
            /**
             * Section "ModelAdaptation" of system.ini, holding device-specific entries.
             */
            public static final String SECTION = "ModelAdaptation";

            /**
             * 当前终端不支持UDP设备列表
             */
            public static String getNotSupportUdpDevs() {
                // Returns the raw "NotSupportUdpDev" string; any splitting into a list of devices
                // happens outside this method.
                return LogicInterface.getConfig(FILE, SECTION, 0, "NotSupportUdpDev");
            }
        }

        public static class Cloud {
            /**
             * Section "Cloud" holds its own "enable" key, independent of the one in "SDK".
             */
            public static final String SECTION = "Cloud";

            public static boolean getEnable() {
                return toBoolean(LogicInterface.getConfig(FILE, SECTION, 1, "enable"));
            }

            public static boolean setEnable(boolean bool) {
                return setConfig(FILE, SECTION, 1, "enable", convertBooleanToIntString(bool));
            }
        }

        /**
         * Section "Network" of system.ini; the top-level Network class uses a section of the same
         * name in network.ini, and the two are separate files.
         */
        public static class Network {
            public static final String SECTION = "Network";

            /**
             * Reads "UDPPortLow" through toInt; an absent or malformed value gives 0, which reads
             * the same as a stored 0.
             */
            public static int getUdpStartPort() {
                return toInt(LogicInterface.getConfig(FILE, SECTION, 1, "UDPPortLow"));
            }

            /**
             * The int is written as decimal text, e.g. 5060 becomes "5060". There is no range
             * check, so 70000 or -1 is written as given, and the start port is not compared with
             * the end port written by setUdpEndPort.
             */
            public static boolean setUdpStartPort(int port) {
                return setConfig(FILE, SECTION, 1, "UDPPortLow", port + "");
            }

            public static int getUdpEndPort() {
                return toInt(LogicInterface.getConfig(FILE, SECTION, 1, "UDPPortHigh"));
            }

            public static boolean setUdpEndPort(int port) {
                return setConfig(FILE, SECTION, 1, "UDPPortHigh", port + "");
            }

            /**
             * The TCP range uses keys "TCPPortLow" and "TCPPortHigh" with the same 0-on-failure
             * reads and unchecked writes as the UDP pair above.
             */
            public static int getTcpStartPort() {
                return toInt(LogicInterface.getConfig(FILE, SECTION, 1, "TCPPortLow"));
            }

            public static boolean setTcpStartPort(int port) {
                return setConfig(FILE, SECTION, 1, "TCPPortLow", port + "");
            }

            public static int getTcpEndPort() {
                return toInt(LogicInterface.getConfig(FILE, SECTION, 1, "TCPPortHigh"));
            }

            public static boolean setTcpEndPort(int port) {
                return setConfig(FILE, SECTION, 1, "TCPPortHigh", port + "");
            }
        }

    }

    /**
     * E站对应文件名：user.ini
     * 用户模块配置
     */
    public static class User {
        /**
         * user.ini, addressed by the CallFeature and AdvanceCall sections below.
         */
        public static final String FILE = "user.ini";

        public static class CallFeature {
            public static final String SECTION = "CallFeature";

            /**
             * Reads "isWlanCustom" as a flag; only a non-zero numeric value counts as set.
             */
            public static boolean isWlanCustom() {
                return toBoolean(LogicInterface.getConfig(FILE, SECTION, 1, "isWlanCustom"));
            }

            public static boolean setWlanCustom(boolean value) {
                return setConfig(FILE, SECTION, 1, "isWlanCustom", convertBooleanToIntString(value));
            }

            public static boolean isMobileCustom() {
                return toBoolean(LogicInterface.getConfig(FILE, SECTION, 1, "isMobileCustom"));
            }

            public static boolean setMobileCustom(boolean value) {
                return setConfig(FILE, SECTION, 1, "isMobileCustom", convertBooleanToIntString(value));
            }
        }

        public static class AdvanceCall {
            /**
             * Section "AdvanceCall" of user.ini, mixing int values, flags and a free-form string.
             */
            public static final String SECTION = "AdvanceCall";

            /**
             * Bandwidth values are plain ints read with toInt; no unit is defined in this class,
             * and a missing key reads as 0.
             */
            public static int getDownlinkBandwidth() {
                return toInt(LogicInterface.getConfig(FILE, SECTION, 1, "Downlink-Bandwidth"));
            }

            public static boolean setDownlinkBandwidth(int downlinkbandwidth) {
                return setConfig(FILE, SECTION, 1, "Downlink-Bandwidth", downlinkbandwidth + "");
            }

            /**
             * The 3G limits are separate keys prefixed "3G-"; nothing in this class picks between
             * them and the regular keys based on isUsing3GNetwork.
             */
            public static int get3GDownlinkBandwidth() {
                return toInt(LogicInterface.getConfig(FILE, SECTION, 1, "3G-Downlink-Bandwidth"));
            }

            public static boolean set3GDownlinkBandwidth(int downlinkbandwidth) {
                return setConfig(FILE, SECTION, 1, "3G-Downlink-Bandwidth", downlinkbandwidth + "");
            }

            /**
             * Uplink keys mirror the downlink ones: "Uplink-Bandwidth" and "3G-Uplink-Bandwidth"
             * are read and written independently.
             */
            public static int getUplinkBandwidth() {
                return toInt(LogicInterface.getConfig(FILE, SECTION, 1, "Uplink-Bandwidth"));
            }

            public static boolean setUplinkBandwidth(int Uplinkbandwidth) {
                return setConfig(FILE, SECTION, 1, "Uplink-Bandwidth", Uplinkbandwidth + "");
            }

            public static int get3GUplinkBandwidth() {
                return toInt(LogicInterface.getConfig(FILE, SECTION, 1, "3G-Uplink-Bandwidth"));
            }

            public static boolean set3GUplinkBandwidth(int Uplinkbandwidth) {
                return setConfig(FILE, SECTION, 1, "3G-Uplink-Bandwidth", Uplinkbandwidth + "");
            }

            /**
             * isUsing3G is only stored here as "1" or "0"; it does not change which bandwidth key
             * the getters above read.
             */
            public static boolean setIsUsing3GNetwork(boolean bool) {
                return setConfig(FILE, SECTION, 1, "isUsing3G", convertBooleanToIntString(bool));
            }

            public static boolean isUsing3GNetwork() {
                return toBoolean(LogicInterface.getConfig(FILE, SECTION, 1, "isUsing3G"));
            }

            /**
             * 呼叫类型
             */
            public static String getCallType() {
                // CallType is kept as a free-form string and is not validated by this class.
                return LogicInterface.getConfig(FILE, SECTION, 0, "CallType");
            }

            /**
             * Goes through setConfig, so a null call type is written as an empty string.
             */
            public static boolean setCallType(String calltype) {
                return setConfig(FILE, SECTION, 0, "CallType", calltype);
            }

            /**
             * @operation:设置是否打开噪音抑制
             */
            public static boolean setNoiceBlock(boolean b) {
                // The key is spelled "noiceblock", matching the method names; any other spelling
                // would address a separate entry.
                return setConfig(FILE, SECTION, 1, "noiceblock", convertBooleanToIntString(b));
            }

            /**
             * @operation:判断是否打开噪音抑制
             */
            public static boolean isNoiceBlock() {
                return toBoolean(LogicInterface.getConfig(FILE, SECTION, 1, "noiceblock"));
            }

            /**
             * @operation:获取视频清晰度
             */
            public static int getVideoQuality() {
                // Parsed with toInt, so a non-numeric stored value reads as 0.
                return toInt(LogicInterface.getConfig(FILE, SECTION, 1, "VideoQuality"));
            }

            /**
             * @operation:设置视频清晰度
             */
            public static boolean setVideoQuality(int value) {
                // Written as decimal text through string concatenation, e.g. 2 becomes "2".
                return setConfig(FILE, SECTION, 0, "VideoQuality", "" + value);
            }

        }
    }

    /**
     * E站对应文件名default.ini
     * 默认模块配置
     */
    public static class Default {
        /**
         * default.ini holds several sections; Default.AccountH323 addresses the "account_h323"
         * section of this file, which is a different place from the top-level AccountH323 class
         * backed by account_h323.ini.
         */
        public static final String FILE = "default.ini";

        /**
         * Section "setting" of default.ini, holding the site name.
         */
        public static class Setting {
            public static final String SECTION = "setting";

            /**
             * 获取站点名称
             */
            public static String getSiteName() {
                // site_name is returned as a raw string with no conversion.
                return LogicInterface.getConfig(FILE, SECTION, 0, "site_name");
            }

            /**
             * 设置站点名称
             */
            public static boolean setSiteName(String sitename) {
                return setConfig(FILE, SECTION, 0, "site_name", sitename);
            }
        }

        /**
         * Section "features" of default.ini.
         */
        public static class Features {
            public static final String SECTION = "features";

            /**
             * The flag "direct_ip_call_enable" is written as "1" or "0" and read back through
             * toBoolean.
             */
            public static boolean setDirectIpCallEnable(boolean enable) {
                return setConfig(FILE, SECTION, 1, "direct_ip_call_enable", convertBooleanToIntString(enable));
            }

            public static boolean isDirectIpCallEnable() {
                return toBoolean(LogicInterface.getConfig(FILE, SECTION, 1, "direct_ip_call_enable"));
            }
        }

        public static class Sip {
            public static final String SECTION = "sip";

            /**
             * Sip and H323 below each keep their own "user_agent_prefix" key in their own section,
             * so setting one does not change the other.
             */
            public static boolean setUserAgentPrefix(String value) {
                return setConfig(FILE, SECTION, 0, "user_agent_prefix", value);
            }

            /**
             * client_info_prefix and apl_device_language are write-only in this class; no getters
             * read them here.
             */
            public static boolean setClientInfoPrefix(String value) {
                return setConfig(FILE, SECTION, 0, "client_info_prefix", value);
            }

            public static boolean setAplDeviceLanguage(String value) {
                return setConfig(FILE, SECTION, 0, "apl_device_language", value);
            }
        }

        /**
         * Section "h323" of default.ini; only its user agent prefix is reachable here.
         */
        public static class H323 {
            public static final String SECTION = "h323";

            public static boolean setUserAgentPrefix(String value) {
                return setConfig(FILE, SECTION, 0, "user_agent_prefix", value);
            }
        }

        /**
         * Holds H323 account settings in the "account_h323" section of default.ini; gatekeeper
         * server addresses and ports are kept in AccountH323.GkServer of account_h323.ini instead.
         */
        public static class AccountH323 {
            public static final String SECTION = "account_h323";

            public static boolean getEnable() {
                return toBoolean(LogicInterface.getConfig(FILE, SECTION, 1, "enable"));
            }

            public static boolean setEnable(boolean enable) {
                return setConfig(FILE, SECTION, 1, "enable", convertBooleanToIntString(enable));
            }

            /**
             * 是否加密
             */
            public static boolean isH235EncryptEnabled() {
                // Reads "h235_type" as a flag through toBoolean, so any non-zero number counts as
                // enabled, while setH235EncryptEnabled only ever writes "1" or "0".
                return toBoolean(LogicInterface.getConfig(FILE, SECTION, 1, "h235_type"));
            }

            /**
             * 加密
             * true 加密 false 不加密
             */
            public static boolean setH235EncryptEnabled(boolean enabled) {
                return setConfig(FILE, SECTION, 1, "h235_type", convertBooleanToIntString(enabled));
            }

            /**
             * 注册状态
             */
            public static int getState() {
                // Unlike the other getters, the value comes from
                // LogicInterface.getH323AccountState rather than from a config key.
                return LogicInterface.getH323AccountState();
            }

            /**
             * name and extension are plain strings; their setters go through setConfig, so null
             * becomes an empty string.
             */
            public static String getH323Name() {
                return LogicInterface.getConfig(FILE, SECTION, 0, "name");
            }

            public static boolean setH323Name(String value) {
                return setConfig(FILE, SECTION, 0, "name", value);
            }

            public static String getExtension() {
                return LogicInterface.getConfig(FILE, SECTION, 0, "extension");
            }

            public static boolean setExtension(String value) {
                return setConfig(FILE, SECTION, 0, "extension", value);
            }

            /**
             * gk_id and gk_username are read and written as raw strings.
             */
            public static String getGkId() {
                return LogicInterface.getConfig(FILE, SECTION, 0, "gk_id");
            }

            public static boolean setGkId(String value) {
                return setConfig(FILE, SECTION, 0, "gk_id", value);
            }

            public static String getGkUserName() {
                return LogicInterface.getConfig(FILE, SECTION, 0, "gk_username");
            }

            public static boolean setGkUserName(String value) {
                return setConfig(FILE, SECTION, 0, "gk_username", value);
            }

            /**
             * The method names say type while the key is "gk_mode"; the value is an int read
             * through toInt, so a missing key gives 0.
             */
            public static int getGkType() {
                return toInt(LogicInterface.getConfig(FILE, SECTION, 1, "gk_mode"));
            }

            public static boolean setGkType(int type) {
                return setConfig(FILE, SECTION, 1, "gk_mode", type + "");
            }

            public static String getGkPassword() {
                return LogicInterface.getConfig(FILE, SECTION, 0, "gk_password");
            }

            /**
             * The password reaches LogicInterface as plain text, and getGkPassword returns it the
             * same way.
             */
            public static boolean setGkPassword(String value) {
                return setConfig(FILE, SECTION, 0, "gk_password", value);
            }

            public static boolean setState(int state) {
                return true;
            }
        }

        /**
         * Section "p2p_meeting" holds two independent flags, camera_open and audio_open, each
         * written as "1" or "0".
         */
        public static class P2PMeeting {
            public static final String SECTION = "p2p_meeting";

            public static boolean setCameraOpen(boolean value) {
                return setConfig(FILE, SECTION, 1, "camera_open", convertBooleanToIntString(value));
            }

            public static boolean isCameraOpen() {
                return toBoolean(LogicInterface.getConfig(FILE, SECTION, 1, "camera_open"));
            }

            public static boolean setAudioOpen(boolean value) {
                return setConfig(FILE, SECTION, 1, "audio_open", convertBooleanToIntString(value));
            }

            public static boolean isAudioOpen() {
                return toBoolean(LogicInterface.getConfig(FILE, SECTION, 1, "audio_open"));
            }
        }
    }

    /**
     * 对应E站文件名account.ini
     *  帐号模块配置
     */
    public static class Account {
        /**
         * Account has no fixed SECTION: every key sits in a per-account section whose name comes
         * from getAccountSection(index), so the same key, such as "enable", exists once per
         * account.
         */
        public static final String FILE = "account.ini";

        /**
         * For index 0 this reads key "bfcp.enable" in section "1" of account.ini.
         */
        public static boolean isBfcpEnabled(int index) {
            return toBoolean(LogicInterface.getConfig(FILE, getAccountSection(index), 1, "bfcp.enable"));
        }

        public static boolean setBfcpEnabled(int index, boolean enabled) {
            return setConfig(FILE, getAccountSection(index), 1, "bfcp.enable", convertBooleanToIntString(enabled));
        }

        public static boolean isEnabled(int index) {
            return toBoolean(LogicInterface.getConfig(FILE, getAccountSection(index), 1, "enable"));
        }

        public static boolean setEnabled(int index, boolean enabled) {
            return setConfig(FILE, getAccountSection(index), 1, "enable", convertBooleanToIntString(enabled));
        }

        /**
         * The zero-based index is passed to LogicInterface.getSipAccountState as given, not
         * through getAccountSection, so it is not shifted by one here.
         */
        public static int getState(int index) {
            //从底层获取注册状态
            return LogicInterface.getSipAccountState(index);
        }

//       sip服务器
        public static String getUserName(int index) {
            // user_name, display_name, auth_name and password are raw strings; their setters go
            // through setConfig, so null is written as an empty string.
            return LogicInterface.getConfig(FILE, getAccountSection(index), 0, "user_name");
        }

        public static boolean setUserName(int index, String value) {
            return setConfig(FILE, getAccountSection(index), 0, "user_name", value);
        }

        public static String getDispalyName(int index) {
            return LogicInterface.getConfig(FILE, getAccountSection(index), 0, "display_name");
        }

        public static boolean setDispalyName(int index, String value) {
            return setConfig(FILE, getAccountSection(index), 0, "display_name", value);
        }

        public static String getAuthName(int index) {
            return LogicInterface.getConfig(FILE, getAccountSection(index), 0, "auth_name");
        }

        public static boolean setAuthName(int index, String value) {
            return setConfig(FILE, getAccountSection(index), 0, "auth_name", value);
        }

        public static String getPassword(int index) {
            return LogicInterface.getConfig(FILE, getAccountSection(index), 0, "password");
        }

        public static boolean setPassword(int index, String value) {
            return setConfig(FILE, getAccountSection(index), 0, "password", value);
        }

        /**
         * Only server slot 1 is addressed: address, port, transport_type and expires all share the
         * "sip_server.1." prefix.
         */
        public static String getServer(int index) {
            return LogicInterface.getConfig(FILE, getAccountSection(index), 0, "sip_server.1.address");
        }

        public static boolean setServer(int index, String value) {
            return setConfig(FILE, getAccountSection(index), 0, "sip_server.1.address", value);
        }

        /**
         * The port reads through toInt and falls back to 0; setPort writes the decimal text with
         * no range check.
         */
        public static int getPort(int index) {
            return toInt(LogicInterface.getConfig(FILE, getAccountSection(index), 1, "sip_server.1.port"));
        }

        public static boolean setPort(int index, int value) {
            return setConfig(FILE, getAccountSection(index), 1, "sip_server.1.port", value + "");
        }

        /**
         * Outbound proxy settings use their own slot-1 keys, "outbound_proxy_enable" plus
         * "outbound_proxy.1.address" and "outbound_proxy.1.port".
         */
        public static boolean isEnableOutbound(int index) {
            return toBoolean(LogicInterface.getConfig(FILE, getAccountSection(index), 1, "outbound_proxy_enable"));
        }

        public static boolean setEnableOutbound(int index, boolean enable) {
            return setConfig(FILE, getAccountSection(index), 1, "outbound_proxy_enable", convertBooleanToIntString(enable));
        }

        public static String getOutBoundServer(int index) {
            return LogicInterface.getConfig(FILE, getAccountSection(index), 0, "outbound_proxy.1.address");
        }

        public static boolean setOutBoundServer(int index, String value) {
            return setConfig(FILE, getAccountSection(index), 0, "outbound_proxy.1.address", value);
        }

        public static int getOutBoundPort(int index) {
            return toInt(LogicInterface.getConfig(FILE, getAccountSection(index), 1, "outbound_proxy.1.port"));
        }

        public static boolean setOutBoundPort(int index, int value) {
            return setConfig(FILE, getAccountSection(index), 1, "outbound_proxy.1.port", value + "");
        }

//       传输协议
        public static int getTransPort(int index) {
            // Despite the name, this reads the "sip_server.1.transport_type" key, not a port; the
            // value is an int code whose meanings are not defined in this class.
            return toInt(LogicInterface.getConfig(FILE, getAccountSection(index), 1, "sip_server.1.transport_type"));
        }

        public static boolean setTransPort(int index, int type) {
            return setConfig(FILE, getAccountSection(index), 1, "sip_server.1.transport_type", type + "");
        }

        /**
         * expires is an int read with toInt, so a missing value reads as 0.
         */
        public static int getServerExpires(int index) {
            return toInt(LogicInterface.getConfig(FILE, getAccountSection(index), 1, "sip_server.1.expires"));
        }

        public static boolean setServerExpires(int index, int value) {
            return setConfig(FILE, getAccountSection(index), 1, "sip_server.1.expires", value + "");
        }

        public static boolean setState(int index, int state) {
            return true;
        }

        /**
         * Maps a zero-based account index to a one-based section name: 0 gives "1" and 1 gives
         * "2". There is no bounds check, so -1 gives "0" and Integer.MAX_VALUE overflows to
         * "-2147483648".
         */
        public static String getAccountSection(int accountIndex) {
            return String.valueOf(accountIndex + 1);
        }

        /**
         * DTMF settings are three int keys, "dtmf.type", "dtmf.dtmf_payload" and "dtmf.info_type",
         * each read through toInt.
         */
        public static int getDtmfType(int index) {
            return toInt(LogicInterface.getConfig(FILE, getAccountSection(index), 1, "dtmf.type"));
        }

        /**
         * accountType is used exactly like index in the getters: it goes through
         * getAccountSection, so it must be the zero-based account index.
         */
        public static boolean setDtmfType(int accountType, int dtmfType) {
            return setConfig(FILE, getAccountSection(accountType), 1, "dtmf.type", dtmfType + "");
        }

        public static int getDtmfPayLoad(int index) {
            return toInt(LogicInterface.getConfig(FILE, getAccountSection(index), 1, "dtmf.dtmf_payload"));
        }

        public static boolean setDtmfPayLoad(int accountType, int dtmfPayload) {
            return setConfig(FILE, getAccountSection(accountType), 1, "dtmf.dtmf_payload", dtmfPayload + "");
        }

        public static int getDtmfInfoType(int index) {
            return toInt(LogicInterface.getConfig(FILE, getAccountSection(index), 1, "dtmf.info_type"));
        }

        public static boolean setDtmfInfoType(int accountType, int dtmfInfoType) {
            return setConfig(FILE, getAccountSection(accountType), 1, "dtmf.info_type", dtmfInfoType + "");
        }

        public static int getNatTraversalType(int index) {
            return toInt(LogicInterface.getConfig(FILE, getAccountSection(index), 1, "nat.nat_traversal"));
        }

        /**
         * Like the other setters here, the int is written as decimal text into the account section
         * given by getAccountSection(accountType).
         */
        public static boolean setNatTraversalType(int accountType, int natTraversal) {
            return setConfig(FILE, getAccountSection(accountType), 1, "nat.nat_traversal", natTraversal + "");
        }

        /**
         * srtp_encryption is an int code read with toInt; its meanings are not defined in this
         * class.
         */
        public static int getSrtpType(int index) {
            return toInt(LogicInterface.getConfig(FILE, getAccountSection(index), 1, "srtp_encryption"));
        }

        public static boolean setSrtpType(int accountType, int srtpEncryption) {
            return setConfig(FILE, getAccountSection(accountType), 1, "srtp_encryption", srtpEncryption + "");
        }

        /**
         * Codec keys are built as "codec.<codecIndex>.<field>" in the account's section; for index
         * 0 and codecIndex 3 this reads "codec.3.enable" from section "1". codecIndex is used
         * unshifted.
         */
        public static boolean isAudioCodecEnable(int index, int codecIndex) {
            return toBoolean(LogicInterface.getConfig(FILE, getAccountSection(index), 1, "codec." + codecIndex + ".enable"));
        }

        public static int getAudioCodecPriority(int index, int codecIndex) {
            return toInt(LogicInterface.getConfig(FILE, getAccountSection(index), 1, "codec." + codecIndex + ".priority"));
        }

        /**
         * payload_type and para are returned as raw strings, while enable, priority and samplerate
         * go through toBoolean or toInt.
         */
        public static String getAudioCodecPayloadType(int index, int codecIndex) {
            return LogicInterface.getConfig(FILE, getAccountSection(index), 0, "codec." + codecIndex + ".payload_type");
        }

        public static String getAudioCodecPara(int index, int codecIndex) {
            return LogicInterface.getConfig(FILE, getAccountSection(index), 0, "codec." + codecIndex + ".para");
        }

        public static int getAudioCodecSampleRate(int index, int codecIndex) {
            return toInt(LogicInterface.getConfig(FILE, getAccountSection(index), 1, "codec." + codecIndex + ".samplerate"));
        }

        public static boolean setAudioCodecEnable(int index, int codecIndex, boolean enable) {
            // Calls LogicInterface.setConfig directly instead of the local setConfig, so null is
            // not replaced by an empty string and no log line is written; setAudioCodecPriority,
            // setAudioCodecPara and both video codec setters below work the same way.
            return LogicInterface.setConfig(FILE, getAccountSection(index), 1, "codec." + codecIndex + ".enable", convertBooleanToIntString(enable));
        }

        public static boolean setAudioCodecPriority(int index, int codecIndex, int priority) {
            return LogicInterface.setConfig(FILE, getAccountSection(index), 1, "codec." + codecIndex + ".priority", priority + "");
        }

        public static boolean setAudioCodecPara(int index, int codecIndex, String para) {
            return LogicInterface.setConfig(FILE, getAccountSection(index), 0, "codec." + codecIndex + ".para", para);
        }

        /**
         * 返回：是否使能
         */
        public static boolean isVideoCodecEnable(int index, int codecIndex) {
            // Video keys follow "video.<codecIndex>.<field>" with codecIndex unshifted, unlike
            // AccountH323.Video, which subtracts one.
            return toBoolean(LogicInterface.getConfig(FILE, getAccountSection(index), 1,"video." + codecIndex + ".enable"));

        }

        /**
         * 获取视频编码优先级
         */
        public static int  getVideoCodecPriority(int index, int codecIndex) {
            return toInt(LogicInterface.getConfig(FILE,getAccountSection(index),1,"video." + codecIndex + ".priority"));
        }

        /**
         * 设置是否使能
         */
        public static boolean setVideoCodecEnable(int index, int codecIndex,  boolean enbale) {
            return LogicInterface.setConfig(FILE, getAccountSection(index), 1, "video." + codecIndex + ".enable", convertBooleanToIntString(enbale));

        }

        /**
         * 设置视频编码优先级
         */
        public static boolean setVideoCodecPriority(int index, int codecIndex, int priority) {
            return LogicInterface.setConfig(FILE, getAccountSection(index), 1, "video." + codecIndex + ".priority", priority + "");
        }


        /**
         * The "nat.rport" flag is written as "1" or "0" per account and read back through
         * toBoolean.
         */
        public static boolean isNatRportEnabled(int index) {
            return toBoolean(LogicInterface.getConfig(FILE, getAccountSection(index), 1, "nat.rport"));
        }

        public static boolean setNatRportEnabled(int index, boolean enabled) {
            return setConfig(FILE, getAccountSection(index), 1, "nat.rport", convertBooleanToIntString(enabled));
        }
    }

    /**
     * 对应E站文件名：account_h323.ini
     * 用户H323配置
     */
    public static class AccountH323 {
        /**
         * Separate from Default.AccountH323: these accessors target account_h323.ini, while that
         * class uses the account_h323 section of default.ini.
         */
        public static final String FILE = "account_h323.ini";

        /**
         * Section "Audio" of account_h323.ini; keys have no per-account section, so there is one
         * set of codec entries.
         */
        public static class Audio {
            public static final String SECTION = "Audio";

            /**
             * Audio keys are "<codecIndex>.<field>" with codecIndex as given, e.g. 2 reads
             * "2.enable"; Video below subtracts one, so the two groups take indexes on different
             * bases.
             */
            public static boolean isAudioCodecEnable(int codecIndex) {
                return toBoolean(LogicInterface.getConfig(FILE, SECTION, 1, codecIndex + ".enable"));
            }

            public static int getAudioCodecPriority(int codecIndex) {
                return toInt(LogicInterface.getConfig(FILE, SECTION, 1, codecIndex + ".priority"));
            }

            public static boolean setAudioCodecEnable(int codecIndex, boolean enable) {
                // Both Audio setters call LogicInterface.setConfig directly, so they skip the null
                // handling and logging of the local setConfig.
                return LogicInterface.setConfig(FILE, SECTION, 1, codecIndex + ".enable", convertBooleanToIntString(enable));
            }

            public static boolean setAudioCodecPriority(int codecIndex, int priority) {
                return LogicInterface.setConfig(FILE, SECTION, 1, codecIndex + ".priority", priority + "");
            }

            public static boolean setAudioCodecPara(int codecIndex, String para) {
                // Writes key "codec.<codecIndex>.para", e.g. codecIndex 2 writes "codec.2.para",
                // directly through LogicInterface.setConfig.
                return LogicInterface.setConfig(FILE, SECTION, 0, "codec." + codecIndex + ".para", para);
            }

        }

        /**
         * Section "Video" of account_h323.ini; every key index here is one less than the
         * codecIndex argument.
         */
        public static class Video {
            public static final String SECTION = "Video";

            /**
             * 返回：是否使能
             */
            public static boolean isVideoCodecEnable(int codecIndex) {
                // Reads key index codecIndex - 1, matching the setters below: codecIndex 1 reads
                // "0.enable", so callers number codecs from one while stored keys start at 0, and
                // codecIndex 0 would read "-1.enable".
                return toBoolean(LogicInterface.getConfig(FILE, SECTION, 1, (codecIndex - 1) + ".enable"));

            }

            /**
             * 获取视频编码优先级
             */
            public static int getVideoCodecPriority(int codecIndex) {
                return toInt(LogicInterface.getConfig(FILE, SECTION, 1, (codecIndex - 1) + ".priority"));
            }

            /**
             * 设置是否使能
             */
            public static boolean setVideoCodecEnable(int codecIndex, boolean enable) {
                // Writes key index codecIndex - 1. For example, codecIndex 1 writes "0.enable".
                return setConfig(FILE, SECTION, 1, (codecIndex - 1) + ".enable", convertBooleanToIntString(enable));

            }

            /**
             * 设置视频编码优先级
             */
            public static boolean setVideoCodecPriority(int codecIndex, int priority) {
                // Writes "<codecIndex - 1>.priority". For example, codecIndex 2 writes
                // "1.priority".
                return setConfig(FILE, SECTION, 1, (codecIndex - 1) + ".priority", priority + "");
            }

        }

        /**
         * Two gatekeeper servers are addressed by the fixed key prefixes "1." and "2."; each has a
         * string address and an int port read through toInt.
         */
        public static class GkServer {
            public static final String SECTION = "gk_server";

            public static String getGkServer1() {
                // Addresses are raw strings with no format check in this class.
                return LogicInterface.getConfig(FILE, SECTION, 0, "1.address");
            }

            public static boolean setGkServer1(String value) {
                return setConfig(FILE, SECTION, 0, "1.address", value);
            }

            public static int getGkServer1Port() {
                return toInt(LogicInterface.getConfig(FILE, SECTION, 1, "1.port"));
            }

            public static boolean setGkServer1Port(int value) {
                return setConfig(FILE, SECTION, 1, "1.port", value + "");
            }

            public static String getGkServer2() {
                return LogicInterface.getConfig(FILE, SECTION, 0, "2.address");
            }

            public static boolean setGkServer2(String value) {
                return setConfig(FILE, SECTION, 0, "2.address", value);
            }

            public static int getGkServer2Port() {
                return toInt(LogicInterface.getConfig(FILE, SECTION, 1, "2.port"));
            }

            public static boolean setGkServer2Port(int value) {
                return setConfig(FILE, SECTION, 1, "2.port", value + "");
            }
        }

        /**
         * The "enable" key in gk_auth is independent of the "enable" key in h460, since they sit
         * in different sections.
         */
        public static class GkAuth {
            public static final String SECTION = "gk_auth";

            public static boolean getGkVerify() {
                return toBoolean(LogicInterface.getConfig(FILE, SECTION, 1, "enable"));
            }

            public static boolean setGkVerify(boolean enable) {
                return setConfig(FILE, SECTION, 1, "enable", convertBooleanToIntString(enable));
            }
        }

        /**
         * Section "h460" of account_h323.ini holding a single flag.
         */
        public static class H460 {
            public static final String SECTION = "h460";

            public static boolean getH460Active() {
                return toBoolean(LogicInterface.getConfig(FILE, SECTION, 1, "enable"));
            }

            public static boolean setH460Active(boolean enable) {
                return setConfig(FILE, SECTION, 1, "enable", convertBooleanToIntString(enable));
            }
        }
    }

    /**
     * sip.ini, of which only the nat_stun section is reachable here.
     */
    public static class Sip {
        public static final String FILE = "sip.ini";

        /**
         * STUN settings: an enable flag, a server string and an int port.
         */
        public static class NatStun {
            public static final String SECTION = "nat_stun";

            public static boolean isEnabled() {
                return toBoolean(LogicInterface.getConfig(FILE, SECTION, 1, "enable"));
            }

            public static boolean setEnabled(boolean enable) {
                return setConfig(FILE, SECTION, 1, "enable", convertBooleanToIntString(enable));
            }

            public static String getServer() {
                return LogicInterface.getConfig(FILE, SECTION, 0, "server");
            }

            public static boolean setServer(String value) {
                return setConfig(FILE, SECTION, 0, "server", value);
            }

            /**
             * The STUN port reads through toInt, so a missing or malformed value gives 0; setPort
             * writes the decimal text unchecked.
             */
            public static int getPort() {
                return toInt(LogicInterface.getConfig(FILE, SECTION, 1, "port"));
            }

            public static boolean setPort(int value) {
                return setConfig(FILE, SECTION, 1, "port", value + "");
            }
        }
    }

    /**
     * h323.ini, addressed here only through the user_cap section.
     */
    public static class H323 {
        public static final String FILE = "h323.ini";

        public static class UserCap {
            public static final String SECTION = "user_cap";


            public static int getDtmfType() {
                // Uses string literals equal to FILE and SECTION rather than the constants, so
                // changing those constants would not change what this reads or what setDtmfType
                // writes.
                return toInt(LogicInterface.getConfig("h323.ini", "user_cap", 1, "enable"));
            }

            public static boolean setDtmfType(int dtmfType) {
                return setConfig("h323.ini", "user_cap", 1, "enable", "" + dtmfType);
            }
        }

    }

    /**
     * network.ini, holding a packet capture flag and static NAT settings.
     */
    public static class Network {
        public static final String FILE = "network.ini";

        public static class NetworkSetting {
            /**
             * Section "Network" in network.ini; System.Network uses a section of the same name in
             * system.ini, and the two do not share keys through this class.
             */
            public static final String SECTION = "Network";

            /**
             * PacketCaptureEnabled is written as "1" or "0" and read back through toBoolean.
             */
            public static boolean getPacketCaptureEnabled() {
                return toBoolean(LogicInterface.getConfig(FILE, SECTION, 1, "PacketCaptureEnabled"));
            }

            public static boolean setPacketCaptureEnabled(boolean enabled) {
                return setConfig(FILE, SECTION, 1, "PacketCaptureEnabled", convertBooleanToIntString(enabled));
            }
        }

        /**
         * Section "static_nat" holds an int mode and two address strings.
         */
        public static class StaticNat {
            public static final String SECTION = "static_nat";

            /**
             * mode is an int code read with toInt, so a missing key gives 0; its meanings are not
             * defined in this class.
             */
            public static int getMode() {
                return toInt(LogicInterface.getConfig(FILE, SECTION, 1, "mode"));
            }

            public static boolean setMode(int type) {
                return setConfig(FILE, SECTION, 1, "mode", type + "");
            }


            /**
             * ManualNatAddr and addr are separate keys in static_nat; both are plain strings with
             * no address validation here.
             */
            public static String getManualNatAddress() {
                return LogicInterface.getConfig(FILE, SECTION, 0, "ManualNatAddr");
            }

            public static boolean setManualNatAddress(String value) {
                return setConfig(FILE, SECTION, 0, "ManualNatAddr", value);
            }

            public static String getAddress() {
                return LogicInterface.getConfig(FILE, SECTION, 0, "addr");
            }

            public static boolean setAddress(String value) {
                return setConfig(FILE, SECTION, 0, "addr", value);
            }
        }

    }

}
