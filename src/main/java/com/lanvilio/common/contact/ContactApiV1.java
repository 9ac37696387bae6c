/*
 * Reads the organisation contact tree from the native Contact library and turns its
 * dataOrgTreeNode records into OrgNode trees. Every lookup is synchronous and goes through
 * convertDataOrgTreeNode, which copies fields, maps the native type code and builds children
 * recursively, optionally dropping the lobby nodes and type-8 nodes. The constructor registers a
 * phone book event callback that forwards enable and change events to the manager's listeners.
 * release removes that callback and clears those listeners.
 */
package com.lanvilio.common.contact;

import android.text.TextUtils;

import com.lanvilio.base.util.PerformanceTrack;
import com.lanvilio.base.util.YLog;
import com.lanvilio.common.AppWrapper;
import com.lanvilio.common.CloudManager;
import com.lanvilio.common.SettingsManager;
import com.lanvilio.common.data.OrgNode;
import com.lanvilio.common.data.OrgNodeData;
import com.lanvilio.common.data.SearchExtParams;

import java.util.ArrayList;
import java.util.List;

import nortaDex.Contact;
import nortaDex.TalkListenerManager;
import nortaDex.TalkLogicEvent;
import nortaDex.dataOrgTreeNode;

public class ContactApiV1 extends AbsContactApi {
    private String TAG = "ContactManager";

    public ContactApiV1(AbsContactManager contactManager) {
        super(contactManager);

        // mCloudPhoneBookEvent is already set here, because field initialisers run after super and
        // before the rest of the constructor body.
        TalkListenerManager.setCloudPhoneBookEventListener(mCloudPhoneBookEvent);
    }

    @Override
    public String getCloudNameByNumber(String number) {
        String result = "";
        PerformanceTrack.startTrack("getCloudNameByNumber");
        // With the contact module enabled, the name comes from the native cloud phone book;
        // otherwise it comes from the app's external interface. The call is timed and warns if it
        // is slow.
        result = SettingsManager.getInstance().getEnableContactModule() ? Contact.getCloudNameByNumber(number) : AppWrapper.getInstance().getOutInterface().findContactName(number);
        PerformanceTrack.endTrackWithWarning("getCloudNameByNumber");
        return result;
    }

    @Override
    public OrgNode syncGetOrgRoot(boolean isFilterV1VMR) {
        // An empty id asks for the root; a root without an id is treated as absent.
        dataOrgTreeNode dataOrgRoot = Contact.getOrgNodeInfo("");
        if (dataOrgRoot == null || TextUtils.isEmpty(dataOrgRoot.m_strId)) return null;
        return convertDataOrgTreeNode(dataOrgRoot, null, isFilterV1VMR);
    }

    @Override
    public List<OrgNode> syncGetOrgChildNodeList(String orgNodeId, boolean isFilterV1VMR) {
        List<OrgNode> listData = new ArrayList<>();
        dataOrgTreeNode dataNodeInfo = Contact.getOrgNodeInfo(orgNodeId);
        // Returns an empty list, never null, when the node or its children are missing.
        if (dataNodeInfo == null
                || dataNodeInfo.m_listChildren == null) {
            return listData;
        }
        dataOrgTreeNode[] listSubNode = dataNodeInfo.m_listChildren;
        for (dataOrgTreeNode dataOrgNodeInfo :
                listSubNode) {
            // Children are converted with no parent link, but each keeps its own nested children.
            OrgNode orgNode = convertDataOrgTreeNode(dataOrgNodeInfo, null, isFilterV1VMR);
            listData.add(orgNode);
        }
        return listData;
    }

    @Override
    public OrgNode syncGetOrgNodeInfo(String nodeId) {
        dataOrgTreeNode dataOrgNodeInfo = Contact.getOrgNodeInfo(nodeId);
        if (dataOrgNodeInfo == null) return null;
        // No filtering here, so lobby and type-8 children stay in the result.
        OrgNode orgNode = convertDataOrgTreeNode(dataOrgNodeInfo, null, false);
        return orgNode;
    }

    @Override
    public List<OrgNode> syncGetOrgNodeListData(List<OrgNode> srcData, boolean isFilterV1VMR) {
        List<OrgNode> targetData = new ArrayList<>();
        // Each node is refetched by id. Ids that no longer resolve are skipped, so the result can
        // be shorter than srcData.
        for (OrgNode orgNode : srcData) {
            dataOrgTreeNode dataOrgNodeInfo = Contact.getOrgNodeInfo(orgNode.getNodeId());
            if (dataOrgNodeInfo == null) continue;
            OrgNode _orgNode = convertDataOrgTreeNode(dataOrgNodeInfo, null, isFilterV1VMR);
            targetData.add(_orgNode);
        }
        return targetData;
    }

    @Override
    public OrgNode syncGetOrgNodeData(OrgNode srcData, boolean isFilterV1VMR) {
        // srcData must not be null; returns null if its id no longer resolves.
        dataOrgTreeNode dataOrgNodeInfo = Contact.getOrgNodeInfo(srcData.getNodeId());
        if (dataOrgNodeInfo == null) return null;
        OrgNode _orgNode = convertDataOrgTreeNode(dataOrgNodeInfo, null, isFilterV1VMR);
        return _orgNode;
    }

    @Override
    public void v1_syncGetLeafNode(String nodeId, OrgNode parentNode, List<OrgNode> leafNodeArr) {
        dataOrgTreeNode dataOrgNodeInfo = Contact.getOrgNodeInfo(nodeId);
        if (dataOrgNodeInfo == null) return;
        // Filtering is on, and parentNode becomes the parent link of the converted node.
        OrgNode node = convertDataOrgTreeNode(dataOrgNodeInfo, parentNode, true);
        // 7: 根节点类型，递归展开
        if (node.getType() == 7) {
            // Collects leaves depth first. A type-7 child is refetched by id and expanded, and any
            // other child is added directly. Example: children [G, L], where G is type 7 and holds
            // A and B, give [A, B, L].
            for (OrgNode ___node : node.getChildren()) {
                if (___node.getType() == 7) {
                    v1_syncGetLeafNode(___node.getNodeId(), node, leafNodeArr);
                } else
                    leafNodeArr.add(___node);
            }
        } else
            leafNodeArr.add(node);
    }

    @Override
    public OrgNode syncGetMyInfo() {
        return syncGetOrgNodeInfo(Contact.getMyId());
    }

    @Override
    public String syncGetMyId() {
        return Contact.getMyId();
    }


    @Override
    public List<OrgNode> v1_syncSearchOrgTree(String key, int filterType, int searchCount, boolean bSearchCmpName) {

        return null;
    }

    @Override
    public List<OrgNode> v1_syncSearchOrgTree(String key, SearchExtParams searchExtParams) {
        List<OrgNode> retValue = new ArrayList<>();
        // searchExtParams must not be null, since its JSON is sent as the search options.
        dataOrgTreeNode dataOrgRoot = Contact.searchOrgTree(key, "", searchExtParams.toJson());
        //有一级子节点
        if (dataOrgRoot != null && dataOrgRoot.m_listChildren != null) {
            // The result holds one level of groups under its root. Only those groups' children are
            // returned, flattened into one list, so the group nodes themselves are dropped.
            for (dataOrgTreeNode node : dataOrgRoot.m_listChildren) {
                if (node != null) {
                    OrgNode orgNode = convertDataOrgTreeNode(node, null, false);
                    if (orgNode != null && orgNode.getChildren() != null && orgNode.getChildren().size() > 0)
                        retValue.addAll(orgNode.getChildren());

                }
            }
        }

        return retValue;
    }

    @Override
    public List<OrgNode> v1_syncSearchOrgTreeWithoutLocal(String key, int start, int count) {
        List<OrgNode> retValue = new ArrayList<>();
        // Builds options from start and count and filters out the "vmr" type.
        SearchExtParams searchExtParams = new SearchExtParams().disableGetName().disableGetLeaves()
                .addFilterOutType("vmr").setSearchIndex(start).setSearchResultCount(count);
        YLog.e("searchOrgWhithoutLocal", searchExtParams.toJson());
        dataOrgTreeNode dataOrgRoot = Contact.searchOrgTree(key, "", searchExtParams.toJson());

        if (dataOrgRoot != null && dataOrgRoot.m_listChildren != null) {
            for (dataOrgTreeNode node : dataOrgRoot.m_listChildren) {
                if (node != null) {
                    // Filtering is on here, unlike in the other search, so lobby and type-8
                    // children are dropped from each group.
                    OrgNode orgNode = convertDataOrgTreeNode(node, null, true);
                    if (orgNode.getChildren() != null && orgNode.getChildren().size() >= 1) {
                        if (orgNode != null && orgNode.getChildren() != null && orgNode.getChildren().size() > 0)
                            retValue.addAll(orgNode.getChildren());

                    }
                }
            }
        }
        return retValue;
    }

    /**
     * 递归转换节点结构
     */
    public static OrgNode convertDataOrgTreeNode(dataOrgTreeNode dataOrgTreeNode, OrgNode parentNode, boolean isFilterV1VMR) {
        // Every converted node is marked with load status 2, whether or not its children were
        // present.
        OrgNode orgNode = new OrgNode();
        orgNode.setDataLoadStatus(2);
        orgNode.setNodeId(dataOrgTreeNode.m_strId);
        orgNode.setParent(parentNode);

        orgNode.setParentId(dataOrgTreeNode.m_strParentId);
        orgNode.setOldId(dataOrgTreeNode.m_strOldId);
        orgNode.setI18nKey(dataOrgTreeNode.m_strI18nKey);

        int nType = -1;
        // Native type codes map to OrgNode types: 1 to 7, 2 to 2 or 1 depending on
        // isUsingYmsAccount, 4 to 4, 8 to 3, 16 to 5, and any other code to -1.
        switch (dataOrgTreeNode.m_iType) {
            case 1: //根节点
                nType = 7;
                break;
            case 2: //叶子节点
                nType = CloudManager.getInstance().isUsingYmsAccount() ? 2 : 1;
                break;
            case 4:
                nType = 4;
                break;
            case 8:
                nType = 3;
                break;
            case 16:
                nType = 5;
                break;
        }
        orgNode.setType(nType);

        OrgNodeData orgNodeData = new OrgNodeData();
        orgNodeData.setName(dataOrgTreeNode.m_strName);
        orgNodeData.setNamePinyin(dataOrgTreeNode.m_strNamePinyin);
        orgNodeData.setNamePinyinAlis(dataOrgTreeNode.m_strNamePinyinAlia);
        orgNodeData.setEmail(dataOrgTreeNode.m_strEmail);
        orgNodeData.setIndex(dataOrgTreeNode.m_iIndex);
        orgNodeData.setExtension(dataOrgTreeNode.m_strExtension);
        orgNodeData.setNumber(dataOrgTreeNode.m_strNumber);
        // Count starts as the native leaf count and may be reduced below when children are
        // filtered.
        orgNodeData.setCount(dataOrgTreeNode.m_iLeavesNum);
        orgNode.setData(orgNodeData);

        if (dataOrgTreeNode.m_listChildren != null) {
            List<OrgNode> childeNodes = new ArrayList<>();
            for (dataOrgTreeNode childrenNode : dataOrgTreeNode.m_listChildren) {

                // 过滤体验大厅节点和类型为8的节点，并从计数中扣除其叶子数
                if (isFilterV1VMR && (childrenNode.m_strName.equals("phone.book.vmr.root.name") || childrenNode.m_strName.equals("亿联云视讯体验大厅与技术支持") || childrenNode.m_iType == 8)) {
                    // Example: a count of 50 with a filtered child holding 12 leaves ends at 38.
                    // That child's subtree is neither converted nor added.
                    orgNodeData.setCount(orgNodeData.getCount() - childrenNode.m_iLeavesNum);
                    continue;
                }

                // The recursion passes this node as parent and keeps the same filter flag, so
                // filtering applies at every depth.
                OrgNode node = convertDataOrgTreeNode(childrenNode, orgNode, isFilterV1VMR);
                childeNodes.add(node);
            }

            orgNode.setChildren(childeNodes);
        }
        return orgNode;
    }

    @Override
    public void release() {
        // Detaches the event callback first so no further events reach the manager, then empties
        // its listener list.
        TalkListenerManager.setCloudPhoneBookEventListener(null);
        mgr.mLsnrs.clear();
    }

    /**
     * Native phone book events, forwarded to the manager's listeners.
     */
    private TalkLogicEvent.CloudPhoneBookEvent mCloudPhoneBookEvent = new TalkLogicEvent.CloudPhoneBookEvent() {

        @Override
        public void OnCloudPhoneBookEnableChanged(boolean bEnable) {
            YLog.i(TAG, "OnCloudPhoneBookEnableChanged " + bEnable);
            mgr.notifyEnableChanged(bEnable);
        }

        @Override
        public void OnCloudPhoneBookChanged(boolean hasChange) {
            YLog.i(TAG, "OnCloudPhoneBookChanged hasChange=" + hasChange);
            // Change events with hasChange false are only logged.
            if (hasChange) {
                PerformanceTrack.startTrack("OnCloudPhoneBookChanged");
                mgr.notifyContactChanged();
                CloudManager.getInstance().updateUserName();
                PerformanceTrack.endTrackWithWarning("OnCloudPhoneBookChanged");
            }
        }

        @Override
        public void OnCloudPhoneBookPageLoad(int LoadNumbers) {
            YLog.i(TAG, "OnCloudPhoneBookPageLoad LoadNumbers=" + LoadNumbers);
            PerformanceTrack.startTrack("OnCloudPhoneBookPageLoad");
            // Listeners are notified on every page load, whatever the count.
            mgr.notifyContactChanged();
            PerformanceTrack.endTrackWithWarning("OnCloudPhoneBookPageLoad");
        }
    };
}
