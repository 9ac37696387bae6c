/*
 * Declares what a contact source must supply to read the organisation contact tree as OrgNode
 * objects: the root, child lists, node lookup, refreshing existing nodes, the user's own entry,
 * leaf collection and searches. The manager passed in is kept so that subclasses can notify its
 * listeners.
 */
package com.lanvilio.common.contact;

import com.lanvilio.common.data.OrgNode;
import com.lanvilio.common.data.SearchExtParams;

import java.util.List;

public abstract class AbsContactApi {
    protected AbsContactManager mgr;
    public AbsContactApi(AbsContactManager mgr){
        this.mgr = mgr;
    }
    public abstract String getCloudNameByNumber(String number);
    public abstract OrgNode syncGetOrgRoot(boolean isFilterV1VMR);
    public abstract List<OrgNode> syncGetOrgChildNodeList(String orgNodeId, boolean isFilterV1VMR);
    public abstract OrgNode syncGetOrgNodeInfo(String orgNodeId);
    public abstract List<OrgNode> syncGetOrgNodeListData(List<OrgNode> srcData, boolean isFilterV1VMR);
    public abstract OrgNode syncGetOrgNodeData(OrgNode srcData, boolean isFilterV1VMR);
    public abstract OrgNode syncGetMyInfo();
    public abstract String syncGetMyId();

    public abstract void v1_syncGetLeafNode(String nodeId, OrgNode parentNode, List<OrgNode> leafNodeArr);
    public abstract List<OrgNode> v1_syncSearchOrgTreeWithoutLocal(String keyword, int startIndex, int searchCount);
    /**
     * Package-private, so only code in this package can release a source.
     */
    abstract void release();
    public abstract List<OrgNode> v1_syncSearchOrgTree(String key, SearchExtParams searchExtParams);
    public abstract List<OrgNode> v1_syncSearchOrgTree(String key, int filterType, int searchCount, boolean bSearchCmpName);
}
