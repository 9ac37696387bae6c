/*
 * Builds the request that finds a node in the local address book by its id. A fixed method name
 * sits beside a Param that holds that single id.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class Cc_getNodeInfoByIdRequest extends Model {//根据strNodeId到本地通讯簿中查找节点

    public static final String METHOD_CC_GETNODEINFOBYID = "cc_getNodeInfoById";

    private String method = METHOD_CC_GETNODEINFOBYID;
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
         * The node id is stored as given. A null or empty id is not rejected here.
         */
        private String strNodeId;

        public String getStrNodeId() {
            return strNodeId;
        }

        public void setStrNodeId(String strNodeId) {
            this.strNodeId = strNodeId;
        }
    }
}
