/*
 * Turns logic-layer response models into app data objects. isSuccess checks any Model
 * reflectively: it calls getResult() on the model, then getType() on that result, and accepts only
 * the string "resultType::SUCCESS". The converters copy fields from nested response bodies into
 * MeetMember, ConferenceMessage, OrgNode and ConfShareInfo. They skip null list entries, and each
 * non-null object they return carries a non-null list field. CloudManager relies on isSuccess for
 * login and NAT info results.
 */
package com.lanvilio.common;

import com.lanvilio.base.util.YLog;
import com.lanvilio.common.data.ConfShareInfo;
import com.lanvilio.common.data.ConferenceMessage;
import com.lanvilio.common.data.MeetMember;
import com.lanvilio.common.data.OrgNode;
import com.lanvilio.common.data.OrgNodeData;
import com.lanvilio.vcm.logic.common.Model;
import com.lanvilio.vcm.logic.response.GetChangeMemberInfoResponse;
import com.lanvilio.vcm.logic.response.GetConfMsgListResponse;
import com.lanvilio.vcm.logic.response.GetConfShareInfoResponse;
import com.lanvilio.vcm.logic.response.GetMemberInfoListResponse;
import com.lanvilio.vcm.logic.response.GetTreeNodeInfoByIdsResponse;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class ModelUtil {

    private static String TAG = "ModelUtil";

    /**
     * getDeclaredMethod finds only methods declared on the exact runtime class, not inherited
     * ones. A model whose getResult is inherited therefore fails with NoSuchMethodException, which
     * is logged and yields false. Every exception path falls through to false.
     */
    public static <Response extends Model> boolean isSuccess(Response model) {
        if (model == null) return false;
        Method getResultMethod;
        try {
            getResultMethod = model.getClass().getDeclaredMethod("getResult");
            Object result = getResultMethod.invoke(model);
            // A missing result counts as failure rather than being dereferenced.
            if (result == null) return false;
            Method getTypeMethod = result.getClass().getDeclaredMethod("getType");
            String type = (String) getTypeMethod.invoke(result);
           // The comparison is called on the literal, so a null type gives false, as does any
           // other string.
           if("resultType::SUCCESS".equals(type)){
               return true;
           }
            return false;
        } catch (NoSuchMethodException e) {
            YLog.e(TAG, model.getClass().getSimpleName()+" not found getResultMethod!");
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            YLog.e(TAG, e.getLocalizedMessage());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            YLog.e(TAG, e.getLocalizedMessage());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The instance is created before the null check, but null input still returns null. This
     * overload also copies staffId, confMemberType and index, which the change-member overload
     * leaves at MeetMember's defaults.
     */
    public static MeetMember convertMeetingMember(GetMemberInfoListResponse.Body.MemberInfoList oMember) {
        MeetMember member = new MeetMember();
        if (oMember == null) return null;
        member.muteVideoByServer = oMember.getBMuteVideoByServer();
        member.audioId = oMember.getNAudioId();
        member.videoId = oMember.getNVideoId();
        member.shareSend = oMember.getBShareSend();
        member.audioMute = oMember.getBAudioMute();
        member.audioMuteByServer = oMember.getBMuteByServer();
        member.shareVideo = oMember.getBShareVideo();
        member.role = oMember.getRoleUser();
        member.muteSpeakerByServer = oMember.getBMuteSpeakerByServer();
        member.staJoin = oMember.getStaJoin();
        member.uri = oMember.getStrUri();
        member.id = oMember.getId();
        member.requestSpeak = oMember.getBRequestSpeak();
        member.lecturer = oMember.getBLecturer();
        member.number = oMember.getStrNumber();
        member.name = oMember.getStrName();
        member.dataMe = oMember.getBDataMe();
        member.staffId = oMember.getStrUserUID();
        member.confMemberType = oMember.getEMemberJoinConfType();
        member.index = oMember.getIInLobbyIndex();
        member.depart = new ArrayList<>();
        // The department list is set even when the response has none, so callers can iterate
        // without a null check. Raw name and i18n key are kept, not localised.
        if (oMember.getListDepart() != null) {
            for (GetMemberInfoListResponse.Body.MemberInfoList.ListDepart listDepart : oMember.getListDepart()) {
                if (listDepart == null) continue;
                MeetMember.Department department = new MeetMember.Department();
                department.name = listDepart.getName();
                department.i18nKey = listDepart.getI18nKey();
                member.depart.add(department);
            }
        }
        return member;
    }

    /**
     * Handles the change-member payload, which carries fewer fields than the full member list.
     */
    public static MeetMember convertMeetingMember(GetChangeMemberInfoResponse.Body.MemberInfoList oMember) {
        MeetMember member = new MeetMember();
        if (oMember == null) return null;
        member.depart = new ArrayList<>();
        member.muteVideoByServer = oMember.getBMuteVideoByServer();
        member.audioId = oMember.getNAudioId();
        member.videoId = oMember.getNVideoId();
        member.shareSend = oMember.getBShareSend();
        member.audioMute = oMember.getBAudioMute();
        member.audioMuteByServer = oMember.getBMuteByServer();
        member.shareVideo = oMember.getBShareVideo();
        member.role = oMember.getRoleUser();
        member.muteSpeakerByServer = oMember.getBMuteSpeakerByServer();
        member.staJoin = oMember.getStaJoin();
        member.uri = oMember.getStrUri();
        member.id = oMember.getId();
        member.requestSpeak = oMember.getBRequestSpeak();
        member.lecturer = oMember.getBLecturer();
        member.number = oMember.getStrNumber();
        member.name = oMember.getStrName();
        member.dataMe = oMember.getBDataMe();
        if (oMember.getListDepart() != null) {
            for (GetChangeMemberInfoResponse.Body.MemberInfoList.ListDepart listDepart : oMember.getListDepart()) {
                if (listDepart == null) continue;
                MeetMember.Department department = new MeetMember.Department();
                department.name = listDepart.getName();
                department.i18nKey = listDepart.getI18nKey();
                member.depart.add(department);
            }
        }
        return member;
    }

    public static ConferenceMessage convertConferenceMessage(GetConfMsgListResponse.Body.ConfMsgList oMsg) {
        if (oMsg == null) return null;
        ConferenceMessage msg = new ConferenceMessage();
        // The 1000L operand makes the multiplication long arithmetic, so large values do not
        // overflow int; for example, 90 becomes 90000.
        msg.setBornTime(oMsg.getBornTime() * 1000L);
        msg.setDepart(new ArrayList<String>());
        if (oMsg.getListDepart() != null) {
            for (GetConfMsgListResponse.Body.ConfMsgList.ListDepart listDepart : oMsg.getListDepart()) {
                if (listDepart == null) continue;
                // Unlike the member converters, department names are localised here from name and
                // i18n key, and only the resulting strings are kept.
                String depart = ContactManager.localizeDepartName(listDepart.getName(), listDepart.getI18nKey());
                msg.getDepart().add(depart);
            }
        }
        msg.setErrorCode(oMsg.getStrErrorCode());
        msg.setErrorInfo(oMsg.getStrErrorInfo());
        msg.setIndex(oMsg.getIndex());
        msg.setMsgType(oMsg.getMsgType());
        msg.setName(oMsg.getName());
        msg.setNumber(oMsg.getStrNumber());
        return msg;
    }

    public static OrgNode convertGetTreeNodeInfoByIdsResult(GetTreeNodeInfoByIdsResponse.Body.ListOrgTreeNode orgTreeNode) {
        OrgNode node = new OrgNode();
        // Marks the node with load status 2. Its parent list holds just the single parentId from
        // the response.
        node.setDataLoadStatus(2);
        node.setNodeId(orgTreeNode.getId());
        node.setParentIdList(new ArrayList<String>());
        node.getParentIdList().add(orgTreeNode.getParentId());
        node.setOldId(orgTreeNode.getOldId());
        // An unknown node type ends up -1.
        if ("ONT_ORG".equals(orgTreeNode.getType())) {
            node.setType(7);
        } else if ("ONT_STAFF".equals(orgTreeNode.getType())) {
            // Staff nodes get 2 or 1 depending on CloudManager's cached mIsYmsAccount. Until
            // updateUserName has run that flag is false, so staff nodes get type 1.
            node.setType(CloudManager.getInstance().isUsingYmsAccount() ? 2 : 1);
        } else if ("ONT_DEVICE".equals(orgTreeNode.getType())) {
            node.setType(4);
        } else if ("ONT_VMR".equals(orgTreeNode.getType())) {
            node.setType(3);
        } else if ("ONT_THIRDPARTY".equals(orgTreeNode.getType())) {
            node.setType(5);
        } else {
            node.setType(-1);
        }
        // Without data the node keeps only id, parent, oldId and type. The i18n key goes on the
        // node, while leavesNum is stored as the data's count.
        if (orgTreeNode.getData() != null) {
            OrgNodeData data = new OrgNodeData();
            node.setI18nKey(orgTreeNode.getData().getI18nKey());
            data.setName(orgTreeNode.getData().getName());
            data.setNamePinyin(orgTreeNode.getData().getNamePinyin());
            data.setNamePinyinAlis(orgTreeNode.getData().getNamePinyinAlia());
            data.setEmail(orgTreeNode.getData().getEmail());
            data.setIndex(orgTreeNode.getData().getIndex());
            data.setExtension(orgTreeNode.getData().getExtension());
            data.setNumber(orgTreeNode.getData().getNumber());
            data.setCount(orgTreeNode.getLeavesNum());
            node.setData(data);
        }
        return node;
    }

    public static ConfShareInfo convertConfShareInfo(GetConfShareInfoResponse oShare) {
        ConfShareInfo shareInfo = new ConfShareInfo();
        // A missing body or share info returns null instead of a partly filled object.
        if (oShare.getBody() == null ||
                oShare.getBody().getShareInfo() == null) return null;
        shareInfo.setEnterpriseId(oShare.getBody().getShareInfo().getStrEnterpriseId());
        shareInfo.setRecordId(oShare.getBody().getShareInfo().getStrRecordId());
        shareInfo.setShareData(oShare.getBody().getShareInfo().getStrShareData());
        shareInfo.setRtmpList(new ArrayList<ConfShareInfo.Rtmp>());
        if (oShare.getBody().getShareInfo().getListRTMP() != null) {
            for (GetConfShareInfoResponse.Body.ShareInfo.ListRTMP listRTMP : oShare.getBody().getShareInfo().getListRTMP()) {
                if (listRTMP == null) continue;
                ConfShareInfo.Rtmp rtmp = new ConfShareInfo.Rtmp();
                // Each RTMP entry keeps only its session type and web share URL.
                rtmp.setType(listRTMP.getStrSessionType());
                rtmp.setUrl(listRTMP.getStrWebShareUrl());
                shareInfo.getRtmpList().add(rtmp);
            }
        }
        return shareInfo;
    }
}
