/*
 * Carries a setSyslogLevel request: a fixed method string and a Param whose single String field
 * takes a log level name. Param offers level names as constants, but setELogLevel stores whatever
 * string it is given, including null, without checking it against them.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class SetSyslogLevelRequest extends Model {
    public static final String METHOD_SETSYSLOGLEVEL = "setSyslogLevel";
    private String method = METHOD_SETSYSLOGLEVEL;
    private Param param;

    public String getMethod() {
        return method;
    }

    public Param getParam() {
        return param;
    }

    public void setParam(Param param) {
        this.param = param;
    }

    public static class Param extends Model {
        /**
         * Stays null until setELogLevel is called. Compare it with equals, not ==, because a
         * string built elsewhere need not be the same instance as one of the constants below.
         */
        private String eLogLevel;
        public static final String ELOGLEVEL_ONT_EMERGENCY = "ONT_EMERGENCY";
        public static final String ELOGLEVEL_ONT_ALERT = "ONT_ALERT";
        public static final String ELOGLEVEL_ONT_CRITICAL = "ONT_CRITICAL";
        public static final String ELOGLEVEL_ONT_ERROR = "ONT_ERROR";
        public static final String ELOGLEVEL_ONT_WARNING = "ONT_WARNING";
        public static final String ELOGLEVEL_ONT_NOTICE = "ONT_NOTICE";
        public static final String ELOGLEVEL_ONT_INFO = "ONT_INFO";
        public static final String ELOGLEVEL_ONT_DEBUG = "ONT_DEBUG";
        public static final String ELOGLEVEL_ONT_RUNTIME = "ONT_RUNTIME";
        public static final String ELOGLEVEL_ONT_TEST = "ONT_TEST";
        public static final String ELOGLEVEL_ONT_SPY = "ONT_SPY";
        public static final String ELOGLEVEL_SSL_NONE = "SSL_NONE";

        public String getELogLevel() {
            return eLogLevel;
        }

        public void setELogLevel(String eLogLevel) {
            this.eLogLevel = eLogLevel;
        }
    }
}
