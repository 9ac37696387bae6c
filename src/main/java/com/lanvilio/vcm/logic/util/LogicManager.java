package com.lanvilio.vcm.logic.util;

import android.text.TextUtils;

import com.lanvilio.vcm.logic.common.Model;
import com.lanvilio.vcm.logic.request.AddFavoriteGroupRequest;
import com.lanvilio.vcm.logic.request.AnswerChannelCallRequest;
import com.lanvilio.vcm.logic.request.CancelInviteRequest;
import com.lanvilio.vcm.logic.request.Cc_cleanCacheRequest;
import com.lanvilio.vcm.logic.request.Cc_getCloudNodeInfoByNumberRequest;
import com.lanvilio.vcm.logic.request.Cc_getCompanyIDRequest;
import com.lanvilio.vcm.logic.request.Cc_getMyIdRequest;
import com.lanvilio.vcm.logic.request.Cc_getNodeInfoByIdRequest;
import com.lanvilio.vcm.logic.request.Cc_isCloudContactAvaliableRequest;
import com.lanvilio.vcm.logic.request.DelConfIDHistoryRequest;
import com.lanvilio.vcm.logic.request.DeleteFavoriteContactsRequest;
import com.lanvilio.vcm.logic.request.EditFavoriteGroupRequest;
import com.lanvilio.vcm.logic.request.GetChangeMemberInfoRequest;
import com.lanvilio.vcm.logic.request.GetConfGlobalInfoRequest;
import com.lanvilio.vcm.logic.request.GetConfIDHistoryRequest;
import com.lanvilio.vcm.logic.request.GetConfMsgListRequest;
import com.lanvilio.vcm.logic.request.GetConfShareInfoRequest;
import com.lanvilio.vcm.logic.request.GetConfTimeInfoRequest;
import com.lanvilio.vcm.logic.request.GetEntityByMeetingIDRequest;
import com.lanvilio.vcm.logic.request.GetFavoriteChildrenByIdsRequest;
import com.lanvilio.vcm.logic.request.GetFavoriteInfoByIdsRequest;
import com.lanvilio.vcm.logic.request.GetFavoriteRootIdRequest;
import com.lanvilio.vcm.logic.request.GetMeetingResourceInfoRequest;
import com.lanvilio.vcm.logic.request.GetTreeNodeInfoByIdsRequest;
import com.lanvilio.vcm.logic.request.IsBroadcastConfRequest;
import com.lanvilio.vcm.logic.request.IsFavoriteAvailableRequest;
import com.lanvilio.vcm.logic.request.JoinConfByConfIDRequest;
import com.lanvilio.vcm.logic.request.JoinInConferenceRequest;
import com.lanvilio.vcm.logic.request.LockConferenceRequest;
import com.lanvilio.vcm.logic.request.LoginInCloudAuthRequest;
import com.lanvilio.vcm.logic.request.MediaChannelCtlRequest;
import com.lanvilio.vcm.logic.request.MediaDumpAudioRequest;
import com.lanvilio.vcm.logic.request.ModifyConferenceLayoutRequest;
import com.lanvilio.vcm.logic.request.RefuseIncomingCallRequest;
import com.lanvilio.vcm.logic.request.ReloadMeetingShceduleRequest;
import com.lanvilio.vcm.logic.request.SetConfShareParamRequest;
import com.lanvilio.vcm.logic.request.SetLobbyUserStatesRequest;
import com.lanvilio.vcm.logic.request.SwitchAudioAndVideoCallsRequest;
import com.lanvilio.vcm.logic.request.UpgradeToConfRequest;
import com.lanvilio.vcm.logic.response.AddFavoriteGroupResponse;
import com.lanvilio.vcm.logic.response.Cc_getCloudNodeInfoByNumberResponse;
import com.lanvilio.vcm.logic.response.Cc_getCompanyIDResponse;
import com.lanvilio.vcm.logic.response.Cc_getMyIdResponse;
import com.lanvilio.vcm.logic.response.Cc_getNodeInfoByIdResponse;
import com.lanvilio.vcm.logic.response.Cc_getSubNodeIDVectorWithTypeResponse;
import com.lanvilio.vcm.logic.response.Cc_isCloudContactAvaliableResponse;
import com.lanvilio.vcm.logic.response.Cc_searchContactInfoResponse;
import com.lanvilio.vcm.logic.response.DeleteFavoriteContactsResponse;
import com.lanvilio.vcm.logic.response.EditFavoriteGroupResponse;
import com.lanvilio.vcm.logic.response.GetAccountNatInfoResponse;
import com.lanvilio.vcm.logic.response.GetChangeMemberInfoResponse;
import com.lanvilio.vcm.logic.response.GetConfGlobalInfoResponse;
import com.lanvilio.vcm.logic.response.GetConfIDHistoryResponse;
import com.lanvilio.vcm.logic.response.GetConfMsgListResponse;
import com.lanvilio.vcm.logic.response.GetConfShareInfoResponse;
import com.lanvilio.vcm.logic.response.GetConfTimeInfoResponse;
import com.lanvilio.vcm.logic.response.GetEntityByMeetingIDResponse;
import com.lanvilio.vcm.logic.response.GetFavoriteChildrenByIdsResponse;
import com.lanvilio.vcm.logic.response.GetFavoriteInfoByIdsResponse;
import com.lanvilio.vcm.logic.response.GetFavoriteRootIdResponse;
import com.lanvilio.vcm.logic.response.GetMeetingResourceInfoResponse;
import com.lanvilio.vcm.logic.response.GetMemberInfoListResponse;
import com.lanvilio.vcm.logic.response.GetTreeNodeInfoByIdsResponse;
import com.lanvilio.vcm.logic.response.IsBroadcastConfResponse;
import com.lanvilio.vcm.logic.response.IsFavoriteAvailableResponse;
import com.lanvilio.vcm.logic.response.JoinConfByConfIDResponse;
import com.lanvilio.vcm.logic.response.JoinInConferenceResponse;
import com.lanvilio.vcm.logic.response.SwitchAudioAndVideoCallsResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Synchronous JSON-RPC front of the logic layer. Each method fills the request model of one rpc
 * method, sends it through {@link LogicTask#query} and returns the parsed reply, or null when the
 * logic layer gave no usable answer. Methods whose reply carries only a result return a
 * {@link CommonResponse}, for ModelUtil.isSuccess.
 */
public class LogicManager {
    public static final String TAG = "LogicManager";

    /**
     * Holds static methods only, so it is never instantiated.
     */
    private LogicManager() {
    }

    //region call

    public static JoinInConferenceResponse joinInMeeting(String number, String meetingId, String uri, String subject,
                                                         boolean isVideo, ArrayList<String> inviteMembers) {
        // The focus uri is the conference entity; without one it is looked up by the meeting id.
        String entity = uri;
        // The lookup runs only when uri is empty and meetingId is not. It is a second blocking
        // query, so this path waits for two round trips.
        if (TextUtils.isEmpty(entity) && !TextUtils.isEmpty(meetingId)) {
            GetEntityByMeetingIDResponse entityResponse = getEntityByMeetingId(meetingId);
            // If the lookup fails or has no body, entity stays empty and the join is still sent.
            if (isSuccess(entityResponse) && entityResponse.getBody() != null) {
                entity = entityResponse.getBody().getStrEntity();
            }
        }
        JoinInConferenceRequest.Param param = new JoinInConferenceRequest.Param();
        param.setStrConferenceNumber(number);
        // The caller's uri is sent unchanged. Only entity carries the looked-up value.
        param.setStrUri(uri);
        param.setStrEntity(entity);
        param.setStrSubject(subject);
        param.setBVideoCall(isVideo);
        param.setListInviteMember(inviteMembers);
        JoinInConferenceRequest request = new JoinInConferenceRequest();
        request.setParam(param);
        return LogicTask.query(request, JoinInConferenceResponse.class);
    }

    public static JoinConfByConfIDResponse joinConfByConfID(String conferenceId, String password, String server,
                                                            String displayName, boolean openCamera, boolean openMic,
                                                            String serverType) {
        // Every argument is passed as given. Unlike the member lists elsewhere, nothing is
        // replaced when null.
        JoinConfByConfIDRequest.Param param = new JoinConfByConfIDRequest.Param();
        param.setStrConfID(conferenceId);
        param.setStrPassword(password);
        param.setStrServer(server);
        param.setStrName(displayName);
        param.setBOpenCamera(openCamera);
        param.setBOpenMic(openMic);
        param.setStrServerType(serverType);
        JoinConfByConfIDRequest request = new JoinConfByConfIDRequest();
        request.setParam(param);
        return LogicTask.query(request, JoinConfByConfIDResponse.class);
    }

    /**
     * Answers the incoming call identified by callId, as audio or video per isVideo.
     */
    public static CommonResponse answerChannelCall(int callId, boolean isVideo) {
        AnswerChannelCallRequest.Param param = new AnswerChannelCallRequest.Param();
        param.setNCallId(callId);
        param.setBVideo(isVideo);
        AnswerChannelCallRequest request = new AnswerChannelCallRequest();
        request.setParam(param);
        return LogicTask.query(request, CommonResponse.class);
    }

    /**
     * Refuses a second incoming call while another call is going on.
     */
    public static CommonResponse refuseIncomingCall(int callId) {
        RefuseIncomingCallRequest.Param param = new RefuseIncomingCallRequest.Param();
        param.setIdCall(callId);
        // Both values are fixed: this refusal is never reported as a timeout hang-up, and its
        // reason code is always 0.
        param.setBHangupByTimeOut(false);
        param.setNReason(0);
        RefuseIncomingCallRequest request = new RefuseIncomingCallRequest();
        request.setParam(param);
        return LogicTask.query(request, CommonResponse.class);
    }

    /**
     * The reply carries only a result. The outcome of the switch comes in a later message.
     */
    public static SwitchAudioAndVideoCallsResponse switchAudioAndVideoCalls(int callId, boolean isVideo) {
        SwitchAudioAndVideoCallsRequest.Param param = new SwitchAudioAndVideoCallsRequest.Param();
        param.setNCallId(callId);
        param.setBVideo(isVideo);
        SwitchAudioAndVideoCallsRequest request = new SwitchAudioAndVideoCallsRequest();
        request.setParam(param);
        return LogicTask.query(request, SwitchAudioAndVideoCallsResponse.class);
    }

    public static CommonResponse upgradeToConf(int callId, boolean isVideo, ArrayList<String> members) {
        UpgradeToConfRequest.Param param = new UpgradeToConfRequest.Param();
        param.setNCallId(callId);
        param.setBVideoConf(isVideo);
        // A null list is replaced with an empty one, so the param never holds null.
        param.setListInviteMember(members == null ? new ArrayList<String>() : members);
        UpgradeToConfRequest request = new UpgradeToConfRequest();
        request.setParam(param);
        return LogicTask.query(request, CommonResponse.class);
    }

    /**
     * Asks the media layer to rebuild the channel of a call (ICE restart).
     */
    public static CommonResponse mediaChannelCtl(int callId) {
        MediaChannelCtlRequest.Param param = new MediaChannelCtlRequest.Param();
        param.setICallId(callId);
        // Always sends control code 1; this method has no other mode.
        param.setICtl(1);
        MediaChannelCtlRequest request = new MediaChannelCtlRequest();
        request.setParam(param);
        return LogicTask.query(request, CommonResponse.class);
    }

    /**
     * filePath is sent as given, also when enable is false.
     */
    public static CommonResponse mediaDumpAudio(boolean enable, String filePath) {
        MediaDumpAudioRequest.Param param = new MediaDumpAudioRequest.Param();
        param.setBEnableDump(enable);
        param.setStrFilePath(filePath);
        MediaDumpAudioRequest request = new MediaDumpAudioRequest();
        request.setParam(param);
        return LogicTask.query(request, CommonResponse.class);
    }

    public static IsBroadcastConfResponse isBroadcastConf(int callId) {
        IsBroadcastConfRequest.Param param = new IsBroadcastConfRequest.Param();
        param.setNCallId(callId);
        IsBroadcastConfRequest request = new IsBroadcastConfRequest();
        request.setParam(param);
        return LogicTask.query(request, IsBroadcastConfResponse.class);
    }
    //endregion

    //region account

    public static CommonResponse loginInCloudAuth(String userName, String password, String authCode, boolean rememberPwd,
                                                  String server, String proxyServer) {
        LoginInCloudAuthRequest.Param param = new LoginInCloudAuthRequest.Param();
        param.setStrNumber(userName);
        // the auth code stands in for the password in this login
        param.setStrRandomKey(TextUtils.isEmpty(authCode) ? password : authCode);
        param.setBRememberPwd(rememberPwd);
        param.setStrServer(server);
        param.setStrProxyServer(proxyServer);
        LoginInCloudAuthRequest request = new LoginInCloudAuthRequest();
        request.setParam(param);
        return LogicTask.query(request, CommonResponse.class);
    }

    public static GetAccountNatInfoResponse getAccountNatInfo(int accountId) {
        // RpcRequest keys must match the rpc's own parameter names exactly. Some methods expect
        // iCallId and others nCallId, so copy the key from the method being called.
        RpcRequest request = new RpcRequest("getAccountNatInfo").put("iAccountId", accountId);
        return LogicTask.query(request, GetAccountNatInfoResponse.class);
    }
    //endregion

    //region conference control

    public static GetMemberInfoListResponse getMemberInfoList(int callId) {
        // The key is nCallId here, while getConfShareInfo uses iCallId.
        RpcRequest request = new RpcRequest("getMemberInfoList").put("nCallId", callId);
        return LogicTask.query(request, GetMemberInfoListResponse.class);
    }

    public static GetChangeMemberInfoResponse getChangeMemberInfo(int callId) {
        GetChangeMemberInfoRequest.Param param = new GetChangeMemberInfoRequest.Param();
        param.setNCallId(callId);
        GetChangeMemberInfoRequest request = new GetChangeMemberInfoRequest();
        request.setParam(param);
        return LogicTask.query(request, GetChangeMemberInfoResponse.class);
    }

    public static GetConfGlobalInfoResponse getConfGlobalInfo(int callId) {
        GetConfGlobalInfoRequest.Param param = new GetConfGlobalInfoRequest.Param();
        param.setNCallId(callId);
        GetConfGlobalInfoRequest request = new GetConfGlobalInfoRequest();
        request.setParam(param);
        return LogicTask.query(request, GetConfGlobalInfoResponse.class);
    }

    public static GetConfTimeInfoResponse getConfTimeInfo(int callId) {
        GetConfTimeInfoRequest.Param param = new GetConfTimeInfoRequest.Param();
        param.setNCallId(callId);
        GetConfTimeInfoRequest request = new GetConfTimeInfoRequest();
        request.setParam(param);
        return LogicTask.query(request, GetConfTimeInfoResponse.class);
    }

    public static GetConfMsgListResponse getConfMsgList(int callId, int startIndex) {
        GetConfMsgListRequest.Param param = new GetConfMsgListRequest.Param();
        param.setNCallId(callId);
        param.setNStartIndex(startIndex);
        GetConfMsgListRequest request = new GetConfMsgListRequest();
        request.setParam(param);
        return LogicTask.query(request, GetConfMsgListResponse.class);
    }

    public static GetConfShareInfoResponse getConfShareInfo(int callId) {
        GetConfShareInfoRequest.Param param = new GetConfShareInfoRequest.Param();
        param.setICallId(callId);
        GetConfShareInfoRequest request = new GetConfShareInfoRequest();
        request.setParam(param);
        return LogicTask.query(request, GetConfShareInfoResponse.class);
    }

    /**
     * The live (RTMP) addresses of a conference, in the same reply model as the share info.
     */
    public static GetConfShareInfoResponse getConfRTMPInfo(int callId) {
        // The reply is parsed into the share-info model, so it must share that shape. Members it
        // lacks stay at their defaults.
        RpcRequest request = new RpcRequest("getConfRTMPInfo").put("iCallId", callId);
        return LogicTask.query(request, GetConfShareInfoResponse.class);
    }

    /**
     * The three values are wrapped in a nested confShareParam object, not sent flat in param.
     */
    public static CommonResponse setConfShareParam(boolean isDST, int utcOffset, String language) {
        SetConfShareParamRequest.Param.ConfShareParam shareParam = new SetConfShareParamRequest.Param.ConfShareParam();
        shareParam.setBIsDST(isDST);
        shareParam.setIUtcOffset(utcOffset);
        shareParam.setStrLanguage(language);
        SetConfShareParamRequest.Param param = new SetConfShareParamRequest.Param();
        param.setConfShareParam(shareParam);
        SetConfShareParamRequest request = new SetConfShareParamRequest();
        request.setParam(param);
        return LogicTask.query(request, CommonResponse.class);
    }

    /**
     * @param operate one of the OLU_* lobby operations
     * @param users   the users it applies to; null for the *_ALL operations
     */
    public static CommonResponse setLobbyUserStates(String operate, int callId, ArrayList<String> users) {
        SetLobbyUserStatesRequest.Param param = new SetLobbyUserStatesRequest.Param();
        param.setOperateLobby(operate);
        param.setNCallId(callId);
        // A null list is sent as an empty list. For the *_ALL operations that is the expected
        // form.
        param.setUsersId(users == null ? new ArrayList<String>() : users);
        SetLobbyUserStatesRequest request = new SetLobbyUserStatesRequest();
        request.setParam(param);
        return LogicTask.query(request, CommonResponse.class);
    }

    public static CommonResponse lockConference(int callId, boolean lock) {
        LockConferenceRequest.Param param = new LockConferenceRequest.Param();
        param.setNCallId(callId);
        param.setBLockConf(lock);
        LockConferenceRequest request = new LockConferenceRequest();
        request.setParam(param);
        return LogicTask.query(request, CommonResponse.class);
    }

    public static CommonResponse cancelInvite(int callId) {
        CancelInviteRequest.Param param = new CancelInviteRequest.Param();
        param.setNCallId(callId);
        CancelInviteRequest request = new CancelInviteRequest();
        request.setParam(param);
        return LogicTask.query(request, CommonResponse.class);
    }

    public static CommonResponse allowSpeak(int callId, boolean allow, ArrayList<String> users) {
        // A null list is sent as an empty list.
        RpcRequest request = new RpcRequest("allowSpeak").put("nCallId", callId).put("bAllow", allow)
                .put("usersId", users == null ? new ArrayList<String>() : users);
        return LogicTask.query(request, CommonResponse.class);
    }

    /**
     * An empty user list applies to the whole conference (mute all).
     */
    public static CommonResponse disableMemberSpeaker(int callId, ArrayList<String> users, boolean disable) {
        // A null list also becomes an empty list. By the rule above, passing null therefore mutes
        // the whole conference.
        RpcRequest request = new RpcRequest("disableMemberSpeaker").put("nCallId", callId)
                .put("usersId", users == null ? new ArrayList<String>() : users).put("bDisable", disable);
        return LogicTask.query(request, CommonResponse.class);
    }

    public static CommonResponse memberSilence(int callId, ArrayList<String> users, boolean silence) {
        // A null list is sent as an empty list.
        RpcRequest request = new RpcRequest("memberSilence").put("nCallId", callId)
                .put("usersId", users == null ? new ArrayList<String>() : users).put("bSilence", silence);
        return LogicTask.query(request, CommonResponse.class);
    }

    public static CommonResponse modifyConfRole(int callId, ArrayList<String> users, String role) {
        RpcRequest request = new RpcRequest("modifyConfRole").put("nCallId", callId)
                .put("usersId", users == null ? new ArrayList<String>() : users).put("strConfRole", role);
        return LogicTask.query(request, CommonResponse.class);
    }

    public static CommonResponse muteMemberVideo(int callId, ArrayList<String> users, boolean mute) {
        RpcRequest request = new RpcRequest("muteMemberVideo").put("nCallId", callId)
                .put("usersId", users == null ? new ArrayList<String>() : users).put("bMute", mute);
        return LogicTask.query(request, CommonResponse.class);
    }

    public static CommonResponse removeConfMember(int callId, ArrayList<String> users) {
        // A null list is sent as an empty list rather than being rejected here.
        RpcRequest request = new RpcRequest("removeConfMember").put("nCallId", callId)
                .put("usersId", users == null ? new ArrayList<String>() : users);
        return LogicTask.query(request, CommonResponse.class);
    }

    public static CommonResponse setMemberLecturer(int callId, ArrayList<String> users, boolean lecturer) {
        RpcRequest request = new RpcRequest("setMemberLecturer").put("nCallId", callId)
                .put("usersId", users == null ? new ArrayList<String>() : users).put("bLecturer", lecturer);
        return LogicTask.query(request, CommonResponse.class);
    }

    /**
     * @param maxView      number of views, -1 for the server's choice
     * @param layoutType   one of ScheduleManager.SIP_VIDEO_LAYER_*
     * @param exclusiveUri the member shown alone in the Exclusive layout
     */
    public static CommonResponse modifyConferenceLayout(int callId, int maxView, String layoutType, String exclusiveUri,
                                                        boolean presenter) {
        // layoutType, exclusiveUri and presenter go into a nested layoutInfo object. callId and
        // maxView stay at the top level of param.
        ModifyConferenceLayoutRequest.Param.LayoutInfo layoutInfo = new ModifyConferenceLayoutRequest.Param.LayoutInfo();
        layoutInfo.setStrConfLayoutType(layoutType);
        layoutInfo.setStrExclusiveUri(exclusiveUri);
        layoutInfo.setBPresenter(presenter);
        ModifyConferenceLayoutRequest.Param param = new ModifyConferenceLayoutRequest.Param();
        param.setICallId(callId);
        param.setIMaxView(maxView);
        param.setLayoutInfo(layoutInfo);
        ModifyConferenceLayoutRequest request = new ModifyConferenceLayoutRequest();
        request.setParam(param);
        return LogicTask.query(request, CommonResponse.class);
    }
    //endregion

    //region meeting schedule

    public static GetConfIDHistoryResponse getConfIDHistory() {
        GetConfIDHistoryRequest request = new GetConfIDHistoryRequest();
        // Param-less methods send the empty string as param rather than an object.
        request.setParam("");
        return LogicTask.query(request, GetConfIDHistoryResponse.class);
    }

    public static CommonResponse deleteConfIDHistory(String conferenceId) {
        DelConfIDHistoryRequest.Param param = new DelConfIDHistoryRequest.Param();
        param.setStrConfId(conferenceId);
        DelConfIDHistoryRequest request = new DelConfIDHistoryRequest();
        request.setParam(param);
        return LogicTask.query(request, CommonResponse.class);
    }

    public static CommonResponse reloadMeetingShcedule() {
        ReloadMeetingShceduleRequest request = new ReloadMeetingShceduleRequest();
        request.setParam("");
        return LogicTask.query(request, CommonResponse.class);
    }

    public static GetMeetingResourceInfoResponse getMeetingResourceInfo() {
        GetMeetingResourceInfoRequest request = new GetMeetingResourceInfoRequest();
        request.setParam("");
        return LogicTask.query(request, GetMeetingResourceInfoResponse.class);
    }

    /**
     * This is also called from joinInMeeting to resolve the entity when no uri is given.
     */
    public static GetEntityByMeetingIDResponse getEntityByMeetingId(String meetingId) {
        GetEntityByMeetingIDRequest.Param param = new GetEntityByMeetingIDRequest.Param();
        param.setStrMeetingId(meetingId);
        GetEntityByMeetingIDRequest request = new GetEntityByMeetingIDRequest();
        request.setParam(param);
        return LogicTask.query(request, GetEntityByMeetingIDResponse.class);
    }
    //endregion

    //region company directory

    public static Cc_isCloudContactAvaliableResponse isCloudContactAvaliable() {
        Cc_isCloudContactAvaliableRequest request = new Cc_isCloudContactAvaliableRequest();
        request.setParam("");
        return LogicTask.query(request, Cc_isCloudContactAvaliableResponse.class);
    }

    public static CommonResponse cleanCache() {
        Cc_cleanCacheRequest request = new Cc_cleanCacheRequest();
        request.setParam("");
        return LogicTask.query(request, CommonResponse.class);
    }

    public static Cc_getCompanyIDResponse getCompanyRootId() {
        Cc_getCompanyIDRequest request = new Cc_getCompanyIDRequest();
        request.setParam("");
        return LogicTask.query(request, Cc_getCompanyIDResponse.class);
    }

    public static Cc_getMyIdResponse getMyId() {
        Cc_getMyIdRequest request = new Cc_getMyIdRequest();
        request.setParam("");
        return LogicTask.query(request, Cc_getMyIdResponse.class);
    }

    public static Cc_getNodeInfoByIdResponse getCompanyNodeInfo(String nodeId) {
        Cc_getNodeInfoByIdRequest.Param param = new Cc_getNodeInfoByIdRequest.Param();
        param.setStrNodeId(nodeId);
        Cc_getNodeInfoByIdRequest request = new Cc_getNodeInfoByIdRequest();
        request.setParam(param);
        return LogicTask.query(request, Cc_getNodeInfoByIdResponse.class);
    }

    public static Cc_getCloudNodeInfoByNumberResponse getCloudNodeInfoByNumber(String number) {
        Cc_getCloudNodeInfoByNumberRequest.Param param = new Cc_getCloudNodeInfoByNumberRequest.Param();
        param.setStrNumber(number);
        Cc_getCloudNodeInfoByNumberRequest request = new Cc_getCloudNodeInfoByNumberRequest();
        request.setParam(param);
        return LogicTask.query(request, Cc_getCloudNodeInfoByNumberResponse.class);
    }

    /**
     * Ids and types of the nodes under a node.
     *
     * @param nodeType   node type code as in ModelUtil.revertCompanyNodeType, 8 for all
     * @param recursive  also list the nodes of sub departments
     * @param excludeVmr leave out the virtual meeting rooms
     */
    public static Cc_getSubNodeIDVectorWithTypeResponse getCompanySubNodeID(String nodeId, int nodeType, boolean recursive,
                                                                            boolean excludeVmr) {
        // nodeType is converted with ModelUtil.revertCompanyNodeType before sending, so callers
        // pass the int code, not the wire value.
        RpcRequest request = new RpcRequest("cc_getSubNodeIDVectorWithType").put("strNodeId", nodeId)
                .put("eNodeType", ModelUtil.revertCompanyNodeType(nodeType)).put("bRecursive", recursive)
                .put("bExcludeVmr", excludeVmr);
        return LogicTask.query(request, Cc_getSubNodeIDVectorWithTypeResponse.class);
    }

    /**
     * The paging window is beginOffset plus maxCount. Fetch the next page by adding maxCount to
     * beginOffset.
     */
    public static Cc_searchContactInfoResponse searchContactInfo(String key, int beginOffset, int maxCount) {
        RpcRequest request = new RpcRequest("cc_searchContactInfo").put("strKey", key)
                .put("iBeginOffset", beginOffset).put("iMaxCount", maxCount);
        return LogicTask.query(request, Cc_searchContactInfoResponse.class);
    }

    public static GetTreeNodeInfoByIdsResponse getTreeNodeInfoByIds(ArrayList<String> ids) {
        GetTreeNodeInfoByIdsRequest.Param param = new GetTreeNodeInfoByIdsRequest.Param();
        // A null id list is sent as an empty list.
        param.setListOrgNodeIds(ids == null ? new ArrayList<String>() : ids);
        GetTreeNodeInfoByIdsRequest request = new GetTreeNodeInfoByIdsRequest();
        request.setParam(param);
        return LogicTask.query(request, GetTreeNodeInfoByIdsResponse.class);
    }
    //endregion

    //region favorite groups

    public static IsFavoriteAvailableResponse isFavorateAvailable() {
        IsFavoriteAvailableRequest request = new IsFavoriteAvailableRequest();
        request.setParam("");
        return LogicTask.query(request, IsFavoriteAvailableResponse.class);
    }

    public static GetFavoriteRootIdResponse getFavorateRootId() {
        GetFavoriteRootIdRequest request = new GetFavoriteRootIdRequest();
        request.setParam("");
        return LogicTask.query(request, GetFavoriteRootIdResponse.class);
    }

    /**
     * @param type  favorite type code of the node, see ModelUtil.revertFavoriteType
     * @param count -1 for all children from index on
     */
    public static GetFavoriteChildrenByIdsResponse getFavoriteChildrenId(String id, int type, boolean childOnly, int index,
                                                                         int count) {
        // The node is identified by id and converted type together. The type is converted by
        // ModelUtil.revertFavoriteType.
        GetFavoriteChildrenByIdsRequest.Param.StrNodeId nodeId = new GetFavoriteChildrenByIdsRequest.Param.StrNodeId();
        nodeId.setContactsId(id);
        nodeId.setType(ModelUtil.revertFavoriteType(type));
        GetFavoriteChildrenByIdsRequest.Param param = new GetFavoriteChildrenByIdsRequest.Param();
        param.setStrNodeId(nodeId);
        param.setChildOnly(childOnly);
        param.setIIndex(index);
        param.setICount(count);
        GetFavoriteChildrenByIdsRequest request = new GetFavoriteChildrenByIdsRequest();
        request.setParam(param);
        return LogicTask.query(request, GetFavoriteChildrenByIdsResponse.class);
    }

    /**
     * @param nodes node id to favorite type code
     */
    public static GetFavoriteInfoByIdsResponse getFavoriteInfoByIds(LinkedHashMap<String, Integer> nodes) {
        // A null map yields an empty list. The entries keep the map's insertion order, and ids are
        // unique because they are map keys.
        ArrayList<GetFavoriteInfoByIdsRequest.Param.StrNodeIds> ids = new ArrayList<>();
        if (nodes != null) {
            for (Map.Entry<String, Integer> entry : nodes.entrySet()) {
                GetFavoriteInfoByIdsRequest.Param.StrNodeIds item = new GetFavoriteInfoByIdsRequest.Param.StrNodeIds();
                item.setContactsId(entry.getKey());
                // A null type code is passed to ModelUtil.revertFavoriteType as -1.
                item.setType(ModelUtil.revertFavoriteType(entry.getValue() == null ? -1 : entry.getValue()));
                ids.add(item);
            }
        }
        GetFavoriteInfoByIdsRequest.Param param = new GetFavoriteInfoByIdsRequest.Param();
        param.setStrNodeIds(ids);
        GetFavoriteInfoByIdsRequest request = new GetFavoriteInfoByIdsRequest();
        request.setParam(param);
        return LogicTask.query(request, GetFavoriteInfoByIdsResponse.class);
    }

    public static AddFavoriteGroupResponse addFavoriteGroup(String groupName, LinkedHashMap<String, Integer> contacts) {
        // A null map yields an empty contact list, in the map's insertion order. A null type code
        // goes on as -1.
        ArrayList<AddFavoriteGroupRequest.Param.ListContacts> list = new ArrayList<>();
        if (contacts != null) {
            for (Map.Entry<String, Integer> entry : contacts.entrySet()) {
                AddFavoriteGroupRequest.Param.ListContacts item = new AddFavoriteGroupRequest.Param.ListContacts();
                item.setContactsId(entry.getKey());
                item.setType(ModelUtil.revertFavoriteType(entry.getValue() == null ? -1 : entry.getValue()));
                list.add(item);
            }
        }
        AddFavoriteGroupRequest.Param param = new AddFavoriteGroupRequest.Param();
        param.setStrGroupName(groupName);
        // bSync is always true; this method has no asynchronous mode.
        param.setBSync(true);
        param.setListContacts(list);
        AddFavoriteGroupRequest request = new AddFavoriteGroupRequest();
        request.setParam(param);
        return LogicTask.query(request, AddFavoriteGroupResponse.class);
    }

    public static EditFavoriteGroupResponse editFavoriteGroup(String newGroupName, String groupId,
                                                              LinkedHashMap<String, Integer> contacts) {
        // A null map yields an empty contact list, in the map's insertion order. A null type code
        // goes on as -1.
        ArrayList<EditFavoriteGroupRequest.Param.ListContacts> list = new ArrayList<>();
        if (contacts != null) {
            for (Map.Entry<String, Integer> entry : contacts.entrySet()) {
                EditFavoriteGroupRequest.Param.ListContacts item = new EditFavoriteGroupRequest.Param.ListContacts();
                item.setContactsId(entry.getKey());
                item.setType(ModelUtil.revertFavoriteType(entry.getValue() == null ? -1 : entry.getValue()));
                list.add(item);
            }
        }
        EditFavoriteGroupRequest.Param param = new EditFavoriteGroupRequest.Param();
        param.setStrGroupId(groupId);
        param.setStrGroupName(newGroupName);
        // bSync is always true, as in addFavoriteGroup.
        param.setBSync(true);
        param.setListContacts(list);
        EditFavoriteGroupRequest request = new EditFavoriteGroupRequest();
        request.setParam(param);
        return LogicTask.query(request, EditFavoriteGroupResponse.class);
    }

    /**
     * With an empty contact map the whole group is deleted.
     */
    public static DeleteFavoriteContactsResponse deleteFavoriteContacts(String groupId, LinkedHashMap<String, Integer> contacts) {
        // A null map also becomes an empty list. Per the rule above, null therefore deletes the
        // whole group, not no contacts.
        ArrayList<DeleteFavoriteContactsRequest.Param.ListContacts> list = new ArrayList<>();
        if (contacts != null) {
            for (Map.Entry<String, Integer> entry : contacts.entrySet()) {
                DeleteFavoriteContactsRequest.Param.ListContacts item = new DeleteFavoriteContactsRequest.Param.ListContacts();
                item.setContactsId(entry.getKey());
                item.setType(ModelUtil.revertFavoriteType(entry.getValue() == null ? -1 : entry.getValue()));
                list.add(item);
            }
        }
        DeleteFavoriteContactsRequest.Param param = new DeleteFavoriteContactsRequest.Param();
        param.setStrGroupId(groupId);
        // bSync is always true, as in the other favorite-group edits.
        param.setBSync(true);
        param.setListContacts(list);
        DeleteFavoriteContactsRequest request = new DeleteFavoriteContactsRequest();
        request.setParam(param);
        return LogicTask.query(request, DeleteFavoriteContactsResponse.class);
    }
    //endregion

    private static boolean isSuccess(GetEntityByMeetingIDResponse response) {
        // Only SUCCESS counts. WAIT, FAIL, a null response and a null result all give false.
        return response != null && response.getResult() != null
                && GetEntityByMeetingIDResponse.Result.TYPE_RESULTTYPE_SUCCESS.equals(response.getResult().getType());
    }

    /**
     * Request of an rpc method that has no request model of its own: {"method": ..., "param": {...}}.
     */
    public static class RpcRequest extends Model {
        private String method;
        /**
         * A LinkedHashMap keeps params in put order. Putting the same key again replaces the value
         * but keeps its first position.
         */
        private LinkedHashMap<String, Object> param = new LinkedHashMap<>();

        public RpcRequest(String method) {
            this.method = method;
        }

        /**
         * Returns this so that calls chain. Null values are stored as given.
         */
        public RpcRequest put(String key, Object value) {
            param.put(key, value);
            return this;
        }

        public String getMethod() {
            return method;
        }

        public LinkedHashMap<String, Object> getParam() {
            return param;
        }
    }

    /**
     * Reply that carries only the outcome of the request.
     */
    public static class CommonResponse extends Model {
        /**
         * result stays null unless the reply sets it.
         */
        private Result result;

        public Result getResult() {
            return result;
        }

        public void setResult(Result result) {
            this.result = result;
        }

        /**
         * Has no TYPE_RESULTTYPE_* constants. type carries the same "resultType::" strings, so
         * compare it with a response class's constants.
         */
        public static class Result extends Model {
            /**
             * errorCode is a primitive int, so it reads 0 when the reply omits it.
             */
            private int errorCode;
            private String type;
            private String operateID;
            private String errorDesc;

            public int getErrorCode() {
                return errorCode;
            }

            public void setErrorCode(int errorCode) {
                this.errorCode = errorCode;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getOperateID() {
                return operateID;
            }

            public void setOperateID(String operateID) {
                this.operateID = operateID;
            }

            public String getErrorDesc() {
                return errorDesc;
            }

            public void setErrorDesc(String errorDesc) {
                this.errorDesc = errorDesc;
            }
        }
    }
}
