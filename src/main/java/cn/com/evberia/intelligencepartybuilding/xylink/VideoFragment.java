package cn.com.evberia.intelligencepartybuilding.xylink;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ainemo.sdk.otf.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the call screen: the main participant large, the other participants as small tiles
 * along the bottom (along the right side in landscape) and the local preview in a corner. A double
 * tap on a tile makes it the large one (locks the layout on it), another double tap releases it.
 */
public class VideoFragment extends Fragment {
    /**
     * Small tile width in dp; the height is 4/3 of it, so 96 dp gives 128 dp.
     */
    private static final int SMALL_CELL_DP = 96;

    private Context mContext;
    private FrameLayout mCellGroup;
    private FrameLayout mMainContainer;
    private LinearLayout mSmallContainer;

    private final List<VideoInfo> mRemoteInfos = new ArrayList<>();
    private final List<VideoCell> mCells = new ArrayList<>();
    private VideoInfo mLocalInfo;
    private VideoCell mLocalCell;
    private boolean mLocalVideoMute;
    private boolean mLocalMicMute;
    private boolean mLandscape;
    /** Participant shown large after a double tap, or 0 for the default (first source). */
    private int mLockedParticipant;
    private VideoCallback mVideoCallback;

    /**
     * What the call screen hears from the tiles.
     */
    public interface VideoCallback {
        void onVideoCellGroupClicked(View cellGroupView);

        /**
         * @return true when the call screen handled the double tap itself
         */
        boolean onVideoCellDoubleTap(VideoCell cell);

        void onVideoCellSingleTapConfirmed(VideoCell cell);

        /**
         * @param lockLayout the participant id now shown large, 0 when released
         */
        void onLockLayoutChanged(int lockLayout);

        void onFullScreenChanged(VideoCell cell);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // dp2px depends on mContext, and until this point startRender returns early because
        // mCellGroup is null.
        mContext = inflater.getContext();
        mCellGroup = new FrameLayout(mContext);
        mCellGroup.setBackgroundColor(0xFF000000);
        // Fires only for the bare area, since tiles consume their own taps through their gesture
        // detectors.
        mCellGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoCallback != null) {
                    mVideoCallback.onVideoCellGroupClicked(v);
                }
            }
        });
        mMainContainer = new FrameLayout(mContext);
        mCellGroup.addView(mMainContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mSmallContainer = new LinearLayout(mContext);
        mCellGroup.addView(mSmallContainer);
        // Shows whatever sources arrived before the view existed.
        startRender();
        return mCellGroup;
    }

    public void setVideoCallback(VideoCallback callback) {
        mVideoCallback = callback;
    }

    public void setLocalVideoInfo(VideoInfo localInfo) {
        mLocalInfo = localInfo;
        startRender();
    }

    /**
     * New remote sources from the call; shown by {@link #startRender()}.
     */
    public void setRemoteVideoInfo(List<VideoInfo> infos, boolean localVideoMute) {
        // Does not redraw; the caller has to call startRender(). Entries must not be null, because
        // each one is asked for its participant id.
        mRemoteInfos.clear();
        if (infos != null) {
            mRemoteInfos.addAll(infos);
        }
        mLocalVideoMute = localVideoMute;
        boolean lockedPresent = false;
        for (VideoInfo info : mRemoteInfos) {
            if (info.getParticipantId() == mLockedParticipant) {
                lockedPresent = true;
            }
        }
        // When the locked participant is no longer present, the lock is released and the callback
        // is told 0.
        if (mLockedParticipant != 0 && !lockedPresent) {
            // 锁定的人离开了
            mLockedParticipant = 0;
            if (mVideoCallback != null) {
                mVideoCallback.onLockLayoutChanged(0);
            }
        }
    }

    public void setLocalVideoMute(boolean mute) {
        mLocalVideoMute = mute;
        // Updates the local tile in place without laying everything out again.
        if (mLocalCell != null) {
            mLocalCell.setVideoMute(mute);
        }
    }

    public void setLocalMicMute(boolean mute) {
        mLocalMicMute = mute;
        if (mLocalCell != null) {
            mLocalCell.setMicMute(mute);
        }
    }

    public void setLandscape(boolean landscape) {
        mLandscape = landscape;
        startRender();
    }

    /**
     * Lays the tiles out again from the current sources.
     */
    public void startRender() {
        if (mCellGroup == null) {
            return;
        }
        // Every tile is rebuilt from scratch, so mCells holds only the cells of the current
        // layout.
        mMainContainer.removeAllViews();
        mSmallContainer.removeAllViews();
        mCells.clear();
        mLocalCell = null;

        VideoInfo main = null;
        // The locked participant takes the large view when present; otherwise the first remote
        // source does.
        for (VideoInfo info : mRemoteInfos) {
            if (mLockedParticipant != 0 && info.getParticipantId() == mLockedParticipant) {
                main = info;
            }
        }
        if (main == null && !mRemoteInfos.isEmpty()) {
            main = mRemoteInfos.get(0);
        }

        // 大画面：主讲人，没有远端时为本地画面
        if (main != null) {
            VideoCell mainCell = createCell(main, false);
            mainCell.setFullScreen(true);
            mMainContainer.addView(mainCell, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (mLocalInfo != null) {
            mLocalCell = createCell(mLocalInfo, true);
            mLocalCell.setFullScreen(true);
            mMainContainer.addView(mLocalCell, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // 小画面
        int size = dp2px(SMALL_CELL_DP);
        mSmallContainer.setOrientation(mLandscape ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams smallParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // In portrait the strip sits bottom-left with a 96 dp bottom margin; in landscape it sits
        // at the right, centred vertically.
        smallParams.gravity = mLandscape ? (Gravity.END | Gravity.CENTER_VERTICAL) : (Gravity.BOTTOM | Gravity.START);
        smallParams.setMargins(dp2px(4), dp2px(4), dp2px(4), dp2px(mLandscape ? 4 : 96));
        mSmallContainer.setLayoutParams(smallParams);
        // The local preview is the first small tile, but only when a remote source holds the large
        // view.
        if (main != null && mLocalInfo != null) {
            mLocalCell = createCell(mLocalInfo, true);
            addSmall(mLocalCell, size);
        }
        for (VideoInfo info : mRemoteInfos) {
            // Compared by identity, so only the exact object shown large is left out of the strip.
            if (info != main) {
                addSmall(createCell(info, false), size);
            }
        }
    }

    private void addSmall(VideoCell cell, int size) {
        // Integer arithmetic; e.g. a width of 288 px gives a height of 384 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size * 4 / 3);
        params.setMargins(dp2px(2), dp2px(2), dp2px(2), dp2px(2));
        mSmallContainer.addView(cell, params);
    }

    private VideoCell createCell(VideoInfo info, boolean local) {
        final VideoCell cell = new VideoCell(mContext);
        cell.setLocal(local);
        cell.setLayoutInfo(info);
        if (local) {
            cell.setVideoMute(mLocalVideoMute);
            cell.setMicMute(mLocalMicMute);
        }
        final GestureDetector detector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what lets the detector see the rest of the gesture;
                // without it, single-tap-confirmed and double-tap never fire.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mVideoCallback != null) {
                    mVideoCallback.onVideoCellSingleTapConfirmed(cell);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The call screen may handle the double tap itself; only when it returns false
                // does the fragment toggle the lock.
                if (mVideoCallback != null && mVideoCallback.onVideoCellDoubleTap(cell)) {
                    return true;
                }
                toggleLock(cell);
                return true;
            }
        });
        cell.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
        mCells.add(cell);
        return cell;
    }

    /**
     * Double tap: a small remote tile becomes the large one; the large one goes back to default.
     */
    private void toggleLock(VideoCell cell) {
        // Local tiles and tiles without a source never lock.
        if (cell.isLocal() || cell.getLayoutInfo() == null) {
            return;
        }
        int participant = cell.getLayoutInfo().getParticipantId();
        // A double tap on the large tile that is already locked on this participant releases the
        // lock. Any other tile, or the unlocked large tile, locks on its participant.
        mLockedParticipant = cell.isFullScreen() && mLockedParticipant == participant ? 0 : participant;
        // Rendering comes first so that the search below sees the new cells.
        startRender();
        if (mVideoCallback != null) {
            mVideoCallback.onLockLayoutChanged(mLockedParticipant);
            VideoCell full = null;
            // Finds the new large tile; it stays null when there are neither remote sources nor a
            // local preview.
            for (VideoCell c : mCells) {
                if (c.isFullScreen()) {
                    full = c;
                }
            }
            mVideoCallback.onFullScreenChanged(full);
        }
    }

    @Override
    public void onDestroy() {
        // Data and views are dropped here; onCreateView and startRender build them again.
        mRemoteInfos.clear();
        mCells.clear();
        mLocalCell = null;
        if (mMainContainer != null) {
            mMainContainer.removeAllViews();
            mSmallContainer.removeAllViews();
        }
        super.onDestroy();
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }
}
