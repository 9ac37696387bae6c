/*
 * Holds the incoming and outgoing ring resource values that TalkManager keeps for the call screen.
 * Each value is 0 until its setter is called.
 */
package com.lanvilio.callscreen.data;

public class TalkResource {
    private int incomingRingResource;
    private int outgoingRingResource;


    public int getIncomingRingResource() {
        return incomingRingResource;
    }

    public void setIncomingRingResource(int incomingRingResource) {
        this.incomingRingResource = incomingRingResource;
    }

    public int getOutgoingRingResource() {
        return outgoingRingResource;
    }

    public void setOutgoingRingResource(int outgoingRingResource) {
        this.outgoingRingResource = outgoingRingResource;
    }
}
