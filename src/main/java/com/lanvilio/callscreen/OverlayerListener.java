package com.lanvilio.callscreen;

/**
 * Told when a panel (member list, statistics, invite screen) starts to cover the call screen and
 * when it is removed again, so the call screen can pause and resume its own timers and locks.
 */
public interface OverlayerListener {
    /**
     * The call screen pauses its own timers and locks here.
     */
    void onCover();

    /**
     * Counterpart of onCover: whatever onCover paused resumes here.
     */
    void onRemove();
}
