/*
 * Reads the company contact directory through LogicManager calls and turns each response into
 * OrgNode trees for callers of AbsContactApi. Directory reads come in two stages.
 * syncGetOrgChildNodeIdList asks for a node's children and returns stubs that hold only id and
 * type. syncGetOrgNodeListData then fetches full info for each stub, one request per node. Three
 * private converters copy id, parent ids, i18n key, mapped type, name, pinyin, email, extension,
 * number and recursive count into a new OrgNode. The class has no fields, each method returns its
 * result directly, and most methods answer a failed response with null or an empty list.
 */
package com.lanvilio.common.contact;

import android.text.TextUtils;

import com.lanvilio.base.util.PerformanceTrack;
import com.lanvilio.base.util.YLog;
import com.lanvilio.common.AppWrapper;
import com.lanvilio.common.CloudManager;
import com.lanvilio.common.ModelUtil;
import com.lanvilio.common.SettingsManager;
import com.lanvilio.common.data.Contact;
import com.lanvilio.common.data.OrgNode;
import com.lanvilio.common.data.OrgNodeData;
import com.lanvilio.common.data.SearchExtParams;
import com.lanvilio.vcm.logic.response.Cc_getCloudNodeInfoByNumberResponse;
import com.lanvilio.vcm.logic.response.Cc_getCompanyIDResponse;
import com.lanvilio.vcm.logic.response.Cc_getMyIdResponse;
import com.lanvilio.vcm.logic.response.Cc_getNodeInfoByIdResponse;
import com.lanvilio.vcm.logic.response.Cc_getSubNodeIDVectorWithTypeResponse;
import com.lanvilio.vcm.logic.response.Cc_getSubNodeInfoResponse;
import com.lanvilio.vcm.logic.response.Cc_searchContactInfoResponse;
import com.lanvilio.vcm.logic.util.LogicManager;

import java.util.ArrayList;
import java.util.List;

public class ContactApiV2 extends AbsContactApi {

    public ContactApiV2(AbsContactManager mContactManager) {
        super(mContactManager);
    }

    /**
     * With the contact module on, the name comes from the cloud node found for the number, and a
     * failed request falls back to the number itself, so a failed lookup of 8001 returns 8001.
     * With the module off, the lookup goes to the app's external interface instead.
     */
    @Override
    public String getCloudNameByNumber(String number) {
        String cloudName;
        // The start and end track calls use the same key and bracket both branches, so the two
        // names must stay identical.
        PerformanceTrack.startTrack("getCloudNameByNumber");
        if (SettingsManager.getInstance().getEnableContactModule()) {
            Cc_getCloudNodeInfoByNumberResponse cloudNodeInfoByNumberResponse = LogicManager.getCloudNodeInfoByNumber(number);
            if (ModelUtil.isSuccess(cloudNodeInfoByNumberResponse))
                cloudName = cloudNodeInfoByNumberResponse.getBody().getNodeInfo().getName();
            else
                cloudName = number;
        } else {
            cloudName = AppWrapper.getInstance().getOutInterface().findContactName(number);
        }

        PerformanceTrack.endTrackWithWarning("getCloudNameByNumber");
        return cloudName;
    }


    /**
     * Builds the top of the tree in four steps: company root id, root node info, child stubs, then
     * full info for each child. A failure in either of the first two steps returns null, while a
     * child whose info request fails is simply left out of the children.
     */
    @Override
    public OrgNode syncGetOrgRoot(boolean excludeVmr) {
        Cc_getCompanyIDResponse companyIDResponse = LogicManager.getCompanyRootId();
        if (ModelUtil.isSuccess(companyIDResponse) && !TextUtils.isEmpty(companyIDResponse.getBody().getCompanyID())) {
            Cc_getNodeInfoByIdResponse nodeInfoByIdResponse = LogicManager.getCompanyNodeInfo(companyIDResponse.getBody().getCompanyID());
            if (ModelUtil.isSuccess(nodeInfoByIdResponse)) {
                OrgNode root = convertDataOrgTreeNode(nodeInfoByIdResponse, null, excludeVmr);
                // The stubs get root as their parent, but syncGetOrgNodeListData builds new nodes
                // with a null parent, which the loop below sets back to root.
                List<OrgNode> idNodes = syncGetOrgChildNodeIdList(root.getNodeId(), excludeVmr, root);
                List<OrgNode> orgNodes = syncGetOrgNodeListData(idNodes, excludeVmr);
                root.setChildren(orgNodes);
                // Children are filled at this point, so the root is marked 2, while each converted
                // node starts at child load status 0.
                root.setChildLoadStatus(2);
                // The root count is replaced by the sum of its direct children's recursive counts,
                // so children counting 3 and 5 give the root 8, whatever the server reported for
                // the root itself.
                int count = 0;
                List<OrgNode> children = root.getChildren();
                if (children != null) {
                    for (OrgNode node : root.getChildren()) {
                        count += node.getData().getCount();
                        node.setParent(root);
                    }
                    root.getData().setCount(count);
                } else {
                    root.getData().setCount(0);
                }
                return root;
            }
        }
        return null;
    }

    /**
     * Returns id and type stubs with no parent and data load status 0, so names and counts must be
     * fetched afterwards, for example through syncGetOrgNodeListData.
     */
    @Override
    public List<OrgNode> syncGetOrgChildNodeList(String nodeId, boolean excludeVmr) {
        return syncGetOrgChildNodeIdList(nodeId, excludeVmr, null);
    }

    /**
     * Fetches a single node with no parent and no children loaded, and always converts with
     * excludeVmr false.
     */
    @Override
    public OrgNode syncGetOrgNodeInfo(String nodeId) {
        Cc_getNodeInfoByIdResponse nodeInfoByIdResponse = LogicManager.getCompanyNodeInfo(nodeId);
        if (ModelUtil.isSuccess(nodeInfoByIdResponse)) {
            return convertDataOrgTreeNode(nodeInfoByIdResponse, null, false);
        }
        return null;
    }

    /**
     * Makes one info request per input node, in order, and reads only the id of each input node.
     * Nodes whose request fails are dropped, so the result can be shorter than the input, and an
     * empty input gives an empty list.
     */
    @Override
    public List<OrgNode> syncGetOrgNodeListData(List<OrgNode> orgNodes, boolean excludeVmr) {
        List<OrgNode> list = new ArrayList<>();
        for (OrgNode orgNode : orgNodes) {
            Cc_getNodeInfoByIdResponse nodeInfoByIdResponse = LogicManager.getCompanyNodeInfo(orgNode.getNodeId());
            if (ModelUtil.isSuccess(nodeInfoByIdResponse)) {
                list.add(convertDataOrgTreeNode(nodeInfoByIdResponse, null, excludeVmr));
            }
        }
        return list;
    }


    @Override
    public void v1_syncGetLeafNode(String nodeId, OrgNode parent, final List<OrgNode> nodes) {

    }

    @Override
    public List<OrgNode> v1_syncSearchOrgTreeWithoutLocal(String key, int pageIndex, int pageCount) {
        return null;
    }

    /**
     * Builds a new node from a fresh request for the given node's id and leaves the passed node
     * unchanged; returns null when the request fails.
     */
    @Override
    public OrgNode syncGetOrgNodeData(OrgNode orgNode, boolean excludeVmr) {
        Cc_getNodeInfoByIdResponse nodeInfoByIdResponse = LogicManager.getCompanyNodeInfo(orgNode.getNodeId());
        if (ModelUtil.isSuccess(nodeInfoByIdResponse)) {
            return convertDataOrgTreeNode(nodeInfoByIdResponse, null, excludeVmr);
        }
        return null;
    }

    /**
     * Resolves the id from getMyId first, then fetches that node. A failed or empty id and a
     * failed info request all end in the error log and null.
     */
    @Override
    public OrgNode syncGetMyInfo() {
        Cc_getMyIdResponse myIDResponse = LogicManager.getMyId();
        if (ModelUtil.isSuccess(myIDResponse) && !TextUtils.isEmpty(myIDResponse.getBody().getMyId())) {
            Cc_getNodeInfoByIdResponse nodeInfoByIdResponse = LogicManager.getCompanyNodeInfo(myIDResponse.getBody().getMyId());
            if (ModelUtil.isSuccess(nodeInfoByIdResponse)) {
                OrgNode root = convertDataOrgTreeNode(nodeInfoByIdResponse, null, true);
                return root;
            }
        }
        YLog.e("ContactManager", "syncGetMyInfo V2 Error");
        return null;
    }

    /**
     * Returns the id only when the request succeeds and the id is non-empty, so callers get null
     * rather than an empty string.
     */
    @Override
    public String syncGetMyId() {
        Cc_getMyIdResponse myIdResponse = LogicManager.getMyId();
        if (ModelUtil.isSuccess(myIdResponse) && !TextUtils.isEmpty(myIdResponse.getBody().getMyId())) {
            return myIdResponse.getBody().getMyId();
        }
        return null;
    }

    /**
     * Runs one paged search starting at beginOffsat for up to maxContacts results and converts
     * each hit without loading its children, so no further requests are made. A failure or zero
     * hits gives an empty list, never null.
     */
    @Override
    public List<OrgNode> v1_syncSearchOrgTree(String searchKey, int beginOffsat, int maxContacts, boolean excludeVmr) {
        List<OrgNode> orgNodeList = new ArrayList<>();
        Cc_searchContactInfoResponse cc_searchContactInfoResponse = LogicManager.searchContactInfo(searchKey, beginOffsat, maxContacts);
        if (ModelUtil.isSuccess(cc_searchContactInfoResponse) && cc_searchContactInfoResponse.getBody().getCloudInfoList() != null && !cc_searchContactInfoResponse.getBody().getCloudInfoList().isEmpty()) {
            for (Cc_searchContactInfoResponse.Body.CloudInfoList cloudInfoList : cc_searchContactInfoResponse.getBody().getCloudInfoList()) {
                // With excludeVmr set, hits are dropped by display name, when it matches either of
                // the two fixed strings, not by type.
                if (excludeVmr) {
                    if ("phone.book.vmr.root.name".equals(cloudInfoList.getName())
                            || "\u4ebf\u8054\u4e91\u89c6\u8baf\u4f53\u9a8c\u5927\u5385\u4e0e\u6280\u672f\u652f\u6301".equals(cloudInfoList.getName())) {
                        continue;
                    }
                }
                orgNodeList.add(convertDataOrgTreeNode(cloudInfoList, null, excludeVmr, false));
            }
        }
        return orgNodeList;
    }

    @Override
    public List<OrgNode> v1_syncSearchOrgTree(String searchKey, SearchExtParams extParams) {
        return null;
    }

    @Override
    public void release() {

    }

    /**
     * Builds a node whose data load status is 2 and whose child load status is 0; no child request
     * is made here.
     */
    private static OrgNode convertDataOrgTreeNode(Cc_getNodeInfoByIdResponse nodeInfoByIdResponse, OrgNode parent, boolean excludeVmr) {
        OrgNode orgTreeNode = new OrgNode();
        orgTreeNode.setDataLoadStatus(2);
        orgTreeNode.setOldId(nodeInfoByIdResponse.getBody().getCloudInfo().getId());
        orgTreeNode.setNodeId(nodeInfoByIdResponse.getBody().getCloudInfo().getId());
        orgTreeNode.setParent(parent);
        orgTreeNode.setParentIdList(nodeInfoByIdResponse.getBody().getCloudInfo().getParentID());
        orgTreeNode.setI18nKey(nodeInfoByIdResponse.getBody().getCloudInfo().getI18nName());
        // Maps the server type string to the OrgNode type code: VMR 3, device 4, staff 2 on a YMS
        // account and 1 otherwise, terminal 6, department 7, third party 5, anything else -1. The
        // type must not be null, since a switch on a null String throws NullPointerException.
        switch (nodeInfoByIdResponse.getBody().getCloudInfo().getType()) {
            case "CC_NODE_VMR":
                orgTreeNode.setType(3);
                break;
            case "CC_NODE_DEVICE":
                orgTreeNode.setType(4);
                break;
            case "CC_NODE_STAFF":
                orgTreeNode.setType(
                        CloudManager.getInstance().isUsingYmsAccount()
                                ? 2 : 1
                );
                break;
            case "CC_NODE_TERMINAL":
                orgTreeNode.setType(6);
                break;
            case "CC_NODE_DEPARTMENT":
                orgTreeNode.setType(7);
                break;
            case "CC_NODE_THIRDPARTY":
                orgTreeNode.setType(5);
                break;
            default:
                orgTreeNode.setType(-1);
                break;
        }
        // The number list always exists and holds at most one entry, the node's number paired with
        // 0; an empty number leaves the list empty.
        orgTreeNode.setNumbers(new ArrayList<Contact.NumberItem>());
        if (!TextUtils.isEmpty(nodeInfoByIdResponse.getBody().getCloudInfo().getNumber())) {
            orgTreeNode.getNumbers().add(new Contact.NumberItem(
                    nodeInfoByIdResponse.getBody().getCloudInfo().getNumber(), 0));
        }
        OrgNodeData orgNodeData = new OrgNodeData();
        orgNodeData.setName(nodeInfoByIdResponse.getBody().getCloudInfo().getName());
        orgNodeData.setNamePinyin(nodeInfoByIdResponse.getBody().getCloudInfo().getPinyin());
        orgNodeData.setNamePinyinAlis(nodeInfoByIdResponse.getBody().getCloudInfo().getPinyinAbbr());
        orgNodeData.setEmail(nodeInfoByIdResponse.getBody().getCloudInfo().getEmail());
        orgNodeData.setExtension(nodeInfoByIdResponse.getBody().getCloudInfo().getExtensionNum());
        orgNodeData.setNumber(nodeInfoByIdResponse.getBody().getCloudInfo().getNumber());
        // The count is the server's recursive contact count for this node, which syncGetOrgRoot
        // later sums for the root.
        orgNodeData.setCount(nodeInfoByIdResponse.getBody().getCloudInfo().getContactCountRecursive());
        orgTreeNode.setData(orgNodeData);
        orgTreeNode.setChildLoadStatus(0);
        return orgTreeNode;
    }

    /**
     * Applies the same mapping as the node-info converter to one entry of a sub-node info list.
     * With needLoadChildren set, the new node also gets id-only child stubs through one more
     * request, with itself as their parent. Child load status is not set here.
     */
    private static OrgNode convertDataOrgTreeNode(Cc_getSubNodeInfoResponse.Body.CloudInfoList cloudInfoList, OrgNode parent, boolean excludeVmr, boolean needLoadChildren) {
        OrgNode orgTreeNode = new OrgNode();
        orgTreeNode.setDataLoadStatus(2);
        orgTreeNode.setOldId(cloudInfoList.getId());
        orgTreeNode.setNodeId(cloudInfoList.getId());
        orgTreeNode.setParent(parent);
        orgTreeNode.setParentIdList(cloudInfoList.getParentID());
        orgTreeNode.setI18nKey(cloudInfoList.getI18nName());
        switch (cloudInfoList.getType()) {
            case "CC_NODE_VMR":
                orgTreeNode.setType(3);
                break;
            case "CC_NODE_DEVICE":
                orgTreeNode.setType(4);
                break;
            case "CC_NODE_STAFF":
                orgTreeNode.setType(
                        CloudManager.getInstance().isUsingYmsAccount()
                                ? 2 : 1
                );
                break;
            case "CC_NODE_TERMINAL":
                orgTreeNode.setType(6);
                break;
            case "CC_NODE_DEPARTMENT":
                orgTreeNode.setType(7);
                break;
            case "CC_NODE_THIRDPARTY":
                orgTreeNode.setType(5);
                break;
            default:
                orgTreeNode.setType(-1);
                break;
        }
        orgTreeNode.setNumbers(new ArrayList<Contact.NumberItem>());
        if (!TextUtils.isEmpty(cloudInfoList.getNumber())) {
            orgTreeNode.getNumbers().add(new Contact.NumberItem(
                    cloudInfoList.getNumber(), 0));
        }
        OrgNodeData orgNodeData = new OrgNodeData();
        orgNodeData.setName(cloudInfoList.getName());
        orgNodeData.setNamePinyin(cloudInfoList.getPinyin());
        orgNodeData.setNamePinyinAlis(cloudInfoList.getPinyinAbbr());
        orgNodeData.setEmail(cloudInfoList.getEmail());
        orgNodeData.setExtension(cloudInfoList.getExtensionNum());
        orgNodeData.setNumber(cloudInfoList.getNumber());
        orgNodeData.setCount(cloudInfoList.getContactCountRecursive());
        orgTreeNode.setData(orgNodeData);
        if (needLoadChildren) {
            orgTreeNode.setChildren(syncGetOrgChildNodeIdList(orgTreeNode.getNodeId(), excludeVmr, orgTreeNode));
        }
        return orgTreeNode;
    }

    /**
     * Search-result variant. Unlike the other converters, it sets no number list and no child load
     * status.
     */
    private static OrgNode convertDataOrgTreeNode(Cc_searchContactInfoResponse.Body.CloudInfoList cloudInfoList, OrgNode parent, boolean excludeVmr, boolean needLoadChildren) {
        OrgNode orgTreeNode = new OrgNode();
        orgTreeNode.setDataLoadStatus(2);
        orgTreeNode.setOldId(cloudInfoList.getId());
        orgTreeNode.setNodeId(cloudInfoList.getId());
        orgTreeNode.setParent(parent);
        orgTreeNode.setParentIdList(cloudInfoList.getParentID());
        orgTreeNode.setI18nKey(cloudInfoList.getI18nName());
        switch (cloudInfoList.getType()) {
            case "CC_NODE_VMR":
                orgTreeNode.setType(3);
                break;
            case "CC_NODE_DEVICE":
                orgTreeNode.setType(4);
                break;
            case "CC_NODE_STAFF":
                orgTreeNode.setType(
                        CloudManager.getInstance().isUsingYmsAccount()
                                ? 2 : 1
                );
                break;
            case "CC_NODE_TERMINAL":
                orgTreeNode.setType(6);
                break;
            case "CC_NODE_DEPARTMENT":
                orgTreeNode.setType(7);
                break;
            case "CC_NODE_THIRDPARTY":
                orgTreeNode.setType(5);
                break;
            default:
                orgTreeNode.setType(-1);
                break;
        }
        OrgNodeData orgNodeData = new OrgNodeData();
        orgNodeData.setName(cloudInfoList.getName());
        orgNodeData.setNamePinyin(cloudInfoList.getPinyin());
        orgNodeData.setNamePinyinAlis(cloudInfoList.getPinyinAbbr());
        orgNodeData.setEmail(cloudInfoList.getEmail());
        orgNodeData.setExtension(cloudInfoList.getExtensionNum());
        orgNodeData.setNumber(cloudInfoList.getNumber());
        orgNodeData.setCount(cloudInfoList.getContactCountRecursive());
        orgTreeNode.setData(orgNodeData);
        // v1_syncSearchOrgTree passes false here, so search hits never trigger child requests.
        if (needLoadChildren) {
            orgTreeNode.setChildren(syncGetOrgChildNodeIdList(orgTreeNode.getNodeId(), excludeVmr, orgTreeNode));
        }
        return orgTreeNode;
    }

    /**
     * 加载当前组织架构下的子节点（包括部门，用户，设备，会议室，其他）
     *
     * @param excludeVmr 是否过滤虚拟会议室
     */
    private static List<OrgNode> syncGetOrgChildNodeIdList(final String nodeId, boolean excludeVmr, OrgNode parentNode) {
        List<OrgNode> orgTreeNodes = new ArrayList<>();
        // Requests the ids and types of the children of nodeId. The VMR filter is passed to the
        // server and is also applied below to each entry's type.
        Cc_getSubNodeIDVectorWithTypeResponse subNodeIDResponse = LogicManager.getCompanySubNodeID(nodeId, 8, false, excludeVmr);
        if (ModelUtil.isSuccess(subNodeIDResponse)) {
            // A null or empty id vector returns the empty list early, the same result as a failed
            // request.
            if (subNodeIDResponse.getBody().getIdAndTypeVector() == null || subNodeIDResponse.getBody().getIdAndTypeVector().isEmpty()) {
                return orgTreeNodes;
            }
            for (Cc_getSubNodeIDVectorWithTypeResponse.Body.IdAndTypeVector idAndTypeVector : subNodeIDResponse.getBody().getIdAndTypeVector()) {
                if (excludeVmr && "CC_NODE_VMR".equals(idAndTypeVector.getType())) {
                    continue;
                }
                // A stub holds only parent, id and type, with data load status 0; name, number and
                // count stay unset until full info is fetched.
                OrgNode orgTreeNode = new OrgNode();
                orgTreeNode.setParent(parentNode);
                orgTreeNode.setDataLoadStatus(0);
                orgTreeNode.setOldId(idAndTypeVector.getId());
                orgTreeNode.setNodeId(idAndTypeVector.getId());
                // Uses the same type codes as the converters; any type not listed here gets -1.
                switch (idAndTypeVector.getType()) {
                    case "CC_NODE_VMR":
                        orgTreeNode.setType(3);
                        break;
                    case "CC_NODE_DEVICE":
                        orgTreeNode.setType(4);
                        break;
                    case "CC_NODE_STAFF":
                        orgTreeNode.setType(
                                CloudManager.getInstance().isUsingYmsAccount()
                                        ? 2 : 1
                        );
                        break;
                    case "CC_NODE_DEPARTMENT":
                        orgTreeNode.setType(7);
                        break;
                    case "CC_NODE_THIRDPARTY":
                        orgTreeNode.setType(5);
                        break;
                    default:
                        orgTreeNode.setType(-1);
                        break;
                }
                orgTreeNodes.add(orgTreeNode);
            }
        }
        return orgTreeNodes;
    }

}
