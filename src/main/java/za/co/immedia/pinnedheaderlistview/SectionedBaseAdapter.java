package za.co.immedia.pinnedheaderlistview;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * List adapter with sections: each section is one header row followed by its item rows, in one
 * flat list. Subclasses describe the sections (count, items, views); this class maps flat list
 * positions to (section, position in section) and back. A position in section of -1 stands for
 * the header row.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {
    /**
     * Header types run from 0 to getSectionHeaderViewTypeCount() - 1; item types are shifted past
     * them in getItemViewType, so both constants can be 0 without colliding.
     */
    private static final int HEADER_VIEW_TYPE = 0;
    private static final int ITEM_VIEW_TYPE = 0;

    /**
     * Flat position -> section, and flat position -> position in section (-1 for headers); both
     * are rebuilt lazily after a data change.
     */
    private final SparseIntArray mSectionCache = new SparseIntArray();
    /**
     * Uses Integer.MIN_VALUE as the "not cached" marker because -1 is a real cached value here (a
     * header).
     */
    private final SparseIntArray mPositionInSectionCache = new SparseIntArray();
    /**
     * A value of -1 means the count must be recomputed on the next getCount().
     */
    private int mCount = -1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    /**
     * Whether the row at this flat position may be swiped to the left (e.g. to show a delete
     * button).
     */
    public abstract boolean getLeftSlidable(int index);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public void notifyDataSetChanged() {
        // Clearing comes before super's call because the observers it notifies may read counts and
        // positions right away, and they must not see the old mapping.
        invalidate();
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        invalidate();
        super.notifyDataSetInvalidated();
    }

    private void invalidate() {
        mSectionCache.clear();
        mPositionInSectionCache.clear();
        mCount = -1;
    }

    /**
     * All rows: one header per section plus the items of each section.
     */
    @Override
    public int getCount() {
        if (mCount < 0) {
            int count = 0;
            for (int i = 0; i < getSectionCount(); i++) {
                // The + 1 counts the header. For example, sections of 2 and 0 items give 3 + 1 = 4
                // rows, since an empty section still shows its header.
                count += getCountForSection(i) + 1;
            }
            mCount = count;
        }
        return mCount;
    }

    /**
     * The item at a flat position, or null for a header row.
     */
    @Override
    public Object getItem(int position) {
        int positionInSection = getPositionInSectionForPosition(position);
        if (positionInSection < 0) {
            return null;
        }
        return getItem(getSectionForPosition(position), positionInSection);
    }

    @Override
    public long getItemId(int position) {
        int positionInSection = getPositionInSectionForPosition(position);
        if (positionInSection < 0) {
            // Headers get negative ids: section 0 gets -1 and section 3 gets -4.
            return -1 - getSectionForPosition(position);
        }
        return getItemId(getSectionForPosition(position), positionInSection);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        if (isSectionHeader(position)) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, getPositionInSectionForPosition(position), convertView, parent);
    }

    /**
     * Headers and items never share a recycled view: header types come first, then item types.
     */
    @Override
    public int getItemViewType(int position) {
        int section = getSectionForPosition(position);
        if (isSectionHeader(position)) {
            return getSectionHeaderViewType(section);
        }
        // With the default counts, a header is type 0 and an item is type 1 + its own type, so
        // getViewTypeCount() is 2.
        return getSectionHeaderViewTypeCount() + getItemViewType(section, getPositionInSectionForPosition(position));
    }

    @Override
    public int getViewTypeCount() {
        return getSectionHeaderViewTypeCount() + getItemViewTypeCount();
    }

    public int getItemViewType(int section, int position) {
        return ITEM_VIEW_TYPE;
    }

    public int getItemViewTypeCount() {
        return 1;
    }

    public int getSectionHeaderViewType(int section) {
        return HEADER_VIEW_TYPE;
    }

    public int getSectionHeaderViewTypeCount() {
        return 1;
    }

    /**
     * Headers are not clickable rows.
     */
    @Override
    public boolean isEnabled(int position) {
        return !isSectionHeader(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Must be false while isEnabled() returns false for header rows.
        return false;
    }

    public boolean isSectionHeader(int position) {
        return getPositionInSectionForPosition(position) < 0;
    }

    /**
     * The section the flat position belongs to; the last section for a position past the end.
     */
    public int getSectionForPosition(int position) {
        // Sections are never negative, so -1 can only mean the position is not cached.
        int cached = mSectionCache.get(position, -1);
        if (cached >= 0) {
            return cached;
        }
        locate(position);
        // locate() caches nothing for a position outside every section, so such a position falls
        // back to the last section, or to 0 when there are no sections.
        return mSectionCache.get(position, Math.max(0, getSectionCount() - 1));
    }

    /**
     * The item's position within its section, -1 for the section's header.
     */
    public int getPositionInSectionForPosition(int position) {
        int cached = mPositionInSectionCache.get(position, Integer.MIN_VALUE);
        if (cached != Integer.MIN_VALUE) {
            return cached;
        }
        locate(position);
        // An uncached miss reports -1, so a position past the end reads as a header. Misses are
        // never cached and are searched again on every call.
        return mPositionInSectionCache.get(position, -1);
    }

    /**
     * The flat position of a section's header.
     */
    public int getPositionForSection(int section) {
        int position = 0;
        // Stops at the real section count, so a section past the end gives the total row count. A
        // zero or negative section gives 0.
        for (int i = 0; i < section && i < getSectionCount(); i++) {
            position += getCountForSection(i) + 1;
        }
        return position;
    }

    /**
     * This is a linear walk over the sections, and it caches only the position that was asked for.
     */
    private void locate(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int end = start + getCountForSection(section) + 1;
            if (position >= start && position < end) {
                mSectionCache.put(position, section);
                // For a section of 2 items starting at flat position 0, position 0 gives -1 (the
                // header), 1 gives 0 and 2 gives 1.
                mPositionInSectionCache.put(position, position - start - 1);
                return;
            }
            start = end;
        }
    }
}
