/*
 * Base class for conference event callbacks: every instance method has an empty body, so a
 * subclass overrides only the events it cares about and ignores the rest. The class also holds two
 * groups of int codes, one for lobby operation results and one for lobby user notifications. Two
 * static helpers turn each code into its constant's name for logging, and fall back to the decimal
 * number for codes outside their group.
 */
package com.lanvilio.common.listener;

public abstract class ConferenceListener {

    public void deleteUserFailed() {
    }

    public void confPatternChanged(int pattern) {
    }

    public void globalInfoUpdate() {
    }

    public void messageListUpdate() {
    }

    /**
     * The int codes passed here and to the next callback are plain ints, so the static helpers
     * below can turn them into readable text for logs.
     */
    public void confLobbyUserChangeNtf(int emLobbyNotifyType, String device, boolean onOff) {
    }

    public void confLobbyUserChangeResult(int emLobbyResult, int emLobbyType, String device) {
    }

    public void resultLockConference(boolean onOff, int result) {
    }

    public void resultMuteAll(boolean myself, int result) {
    }

    public void resultUnmuteAll(boolean myself, int result) {
    }

    public void resultEgressVideo(boolean onOff, int result, String device) {
    }

    public void resultEgressAudio(boolean onOff, int result, String device) {
    }

    public void resultModifyRole(boolean res, int role, String device) {

    }

    public void resultSetdemo(boolean myself, int result, String device) {

    }

    public void confMemberRequestSpeaker(String device) {

    }

    public void memberListUpdate() {
    }

    /**
     * Lobby operation result codes run from 0 to 11, with FAILED on the even value and SUCCESS on
     * the odd value for each operation.
     */
    public static final int Lobby_REMOVE_FAILED = 0;
    public static final int Lobby_REMOVE_SUCCESS = 1;
    public static final int Lobby_REMOVE_ALL_FAILED = 2;
    public static final int Lobby_REMOVE_ALL_SUCCESS = 3;
    public static final int Lobby_ALLOW_FAILED = 4;
    public static final int Lobby_ALLOW_SUCCESS = 5;
    public static final int Lobby_ALLOW_ALL_FAILED = 6;
    public static final int Lobby_ALLOW_ALL_SUCCESS = 7;
    public static final int Lobby_MOVE_TO_HALL_FAILED = 8;
    public static final int Lobby_MOVE_TO_HALL_SUCCESS = 9;
    public static final int Lobby_MOVE_ALL_TO_HALL_FAILED = 10;
    public static final int Lobby_MOVE_ALL_TO_HALL_SUCCESS = 11;

    /**
     * Maps a result code to its constant's name by exact match; for example 9 gives
     * "Lobby_MOVE_TO_HALL_SUCCESS", and 12, outside the group, gives "12".
     */
    public static String lobbyUserChangeResultTypeToString(int lobby_type) {
        String type;
        switch (lobby_type) {
            case Lobby_REMOVE_FAILED:
                type = "Lobby_REMOVE_FAILED";
                break;
            case Lobby_REMOVE_SUCCESS:
                type = "Lobby_REMOVE_SUCCESS";
                break;
            case Lobby_REMOVE_ALL_FAILED:
                type = "Lobby_REMOVE_ALL_FAILED";
                break;
            case Lobby_REMOVE_ALL_SUCCESS:
                type = "Lobby_REMOVE_ALL_SUCCESS";
                break;
            case Lobby_ALLOW_FAILED:
                type = "Lobby_ALLOW_FAILED";
                break;
            case Lobby_ALLOW_SUCCESS:
                type = "Lobby_ALLOW_SUCCESS";
                break;
            case Lobby_ALLOW_ALL_FAILED:
                type = "Lobby_ALLOW_ALL_FAILED";
                break;
            case Lobby_ALLOW_ALL_SUCCESS:
                type = "Lobby_ALLOW_ALL_SUCCESS";
                break;
            case Lobby_MOVE_TO_HALL_FAILED:
                type = "Lobby_MOVE_TO_HALL_FAILED";
                break;
            case Lobby_MOVE_TO_HALL_SUCCESS:
                type = "Lobby_MOVE_TO_HALL_SUCCESS";
                break;
            case Lobby_MOVE_ALL_TO_HALL_FAILED:
                type = "Lobby_MOVE_ALL_TO_HALL_FAILED";
                break;
            case Lobby_MOVE_ALL_TO_HALL_SUCCESS:
                type = "Lobby_MOVE_ALL_TO_HALL_SUCCESS";
                break;
            default:
                // Unknown codes, negatives included, come back as their decimal text, so a log
                // line still shows the value.
                type = String.valueOf(lobby_type);
                break;
        }
        return type;
    }


    /**
     * Lobby user notification codes 0 to 2 share their numbers with the result codes above, so a
     * bare int does not tell which group it belongs to.
     */
    public static final int Lobby_USER_PREPARE = 0;
    public static final int Lobby_USER_JOIN = 1;
    public static final int Lobby_USER_HOLD_ON = 2;

    /**
     * Same mapping for the notification group: 1 gives "Lobby_USER_JOIN", while 5 gives "5" and
     * not a result-code name.
     */
    public static String LobbyUserChangeNtfTypeToString(int lobby_type) {
        String type;
        switch (lobby_type) {
            case Lobby_USER_PREPARE:
                type = "Lobby_USER_PREPARE";
                break;
            case Lobby_USER_JOIN:
                type = "Lobby_USER_JOIN";
                break;
            case Lobby_USER_HOLD_ON:
                type = "Lobby_USER_HOLD_ON";
                break;
            default:
                type = String.valueOf(lobby_type);
                break;
        }
        return type;
    }

}
