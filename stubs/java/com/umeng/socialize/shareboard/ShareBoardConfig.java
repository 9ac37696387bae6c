// Stand-in for UMeng share (com.umeng.socialize): a plain stand-in that lets the app's code run; nothing goes over the network, share() reports to the listener only.
package com.umeng.socialize.shareboard;

/**
 * Look of the share board.
 */
public class ShareBoardConfig {

    public static final int BG_SHAPE_NONE = 0;

    /**
     * Ignores shape; UMeng's ShareBoardConfig applies it.
     */
    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        return this;
    }
}
