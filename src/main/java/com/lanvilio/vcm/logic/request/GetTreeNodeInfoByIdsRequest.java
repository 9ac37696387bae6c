/*
 * Request for getTreeNodeInfoByIds, whose Param carries a list of node id strings. Callers fill
 * the list, store it with setListOrgNodeIds and attach the Param with setParam.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

import java.util.ArrayList;

public class GetTreeNodeInfoByIdsRequest extends Model {
    public static final String METHOD_GETTREENODEINFOBYIDS = "getTreeNodeInfoByIds";

    private String method = METHOD_GETTREENODEINFOBYIDS;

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
         * Null until set. The setter keeps the caller's list, not a copy, so later changes to that
         * list are seen here.
         */
        private ArrayList<String> listOrgNodeIds; //节点ID数组

        public ArrayList<String> getListOrgNodeIds() {
            return listOrgNodeIds;
        }

        public void setListOrgNodeIds(ArrayList<String> mListOrgNodeIds) {
            listOrgNodeIds = mListOrgNodeIds;
        }
    }
}
