// Stand-in for the XYLink SDK (com.ainemo): a plain stand-in that lets the app's code run; there is no XYLink service, logins and calls report failure.
package com.ainemo.sdk.otf;

import java.util.ArrayList;
import java.util.List;

/**
 * The participants of a call.
 */
public class RosterWrapper {

    private List<VideoInfo> participants = new ArrayList<>();

    public List<VideoInfo> getParticipants() {
        return participants;
    }

    public void setParticipants(List<VideoInfo> participants) {
        this.participants = participants;
    }
}
