/*
 * Base for list items that can be checked and loaded asynchronously. It tracks a checked flag, a
 * load status (DATA_UNLOAD, DATA_LOADING, DATA_LOADED), an enabled flag that starts true, and a
 * selection id that alone decides equality and hash.
 */
package com.lanvilio.common.data;

/**
 * 可供选择，和可以异步加载的实体类
 */
public class SelectableModel implements Model {
    public static final int DATA_UNLOAD = 0;
    public static final int DATA_LOADING = 1;
    public static final int DATA_LOADED = 2;

    private boolean mSelected; // 是否被勾选
    private int mDataLoadStatus = DATA_UNLOAD; // 数据加载状态
    private String mSelectedId; // 勾选id，不一定等于fid
    private boolean mEnabled = true;

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public int getDataLoadStatus() {
        return mDataLoadStatus;
    }

    public void setDataLoadStatus(int dataLoadStatus) {
        mDataLoadStatus = dataLoadStatus;
    }

    public String getSelectedId() {
        return mSelectedId;
    }

    public void setSelectedId(String selectedId) {
        mSelectedId = selectedId;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    /**
     * Two models with the same selection id are equal whatever their checked, enabled or load
     * state, so the selection id of a model held in a hash set or map must not change while it is
     * stored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (getSelectedId() == null || o == null)
            return false;

        SelectableModel that = (SelectableModel) o;

        return getSelectedId().equals(that.getSelectedId());
    }

    @Override
    public int hashCode() {
        if (getSelectedId() == null) {
            return 0;
        }
        return getSelectedId().hashCode();
    }
}
