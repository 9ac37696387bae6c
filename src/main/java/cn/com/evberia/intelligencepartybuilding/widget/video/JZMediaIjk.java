package cn.com.evberia.intelligencepartybuilding.widget.video;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * Media engine that the players pass to {@code setUp(..., JZMediaIjk.class)}. The ijkplayer
 * native engine is not part of this build, so playback goes through the system MediaPlayer that
 * JiaoZi's {@link JZMediaSystem} drives; the player calls it exactly as it would the ijk engine.
 */
public class JZMediaIjk extends JZMediaSystem {

    public JZMediaIjk(Jzvd jzvd) {
        // JZMediaSystem receives the player and drives its playback.
        super(jzvd);
    }
}
