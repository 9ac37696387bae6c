/*
 * Backs a sectioned list with two parallel lists: mHeaders sets the section count, and the
 * mSubList entry at the same index holds that section's children. setData replaces both contents
 * and then notifies observers. mSubList needs an entry for every header, because
 * getCountForSection and getItem index it by section.
 */
package za.co.immedia.pinnedheaderlistview;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePinnedHeaderAdapter<Header, Child> extends SectionedBaseAdapter {

	protected List<Header> mHeaders = new ArrayList<Header>();
    protected List<List<Child>> mSubList = new ArrayList<List<Child>>();
	@Override
    public Child getItem(int section, int position) {
        return mSubList.get(section).get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Ids restart in each section, so section 0 position 2 and section 1 position 2 both give
        // 2.
        return position;
    }
    @Override
    public int getSectionCount() {
    	return mHeaders.size();
    }
    
    @Override
    public boolean getLeftSlidable(int index) {
    	return false;
    }
    @Override
    public int getCountForSection(int section) {
    	// A null child list counts as an empty section.
    	if (mSubList.get(section) == null) return 0;
    	return mSubList.get(section).size();
    }	
    
    public void setData(List<Header> header, List<List<Child>> subLists) {
        // Null arguments become empty lists, so setData(null, null) clears the adapter.
        if (header == null) {
            header = new ArrayList<Header>();
        }
        if (subLists == null) {
            subLists = new ArrayList<List<Child>>();
        }
        mHeaders.clear();
        mSubList.clear();

        mHeaders.addAll(header);
        mSubList.addAll(subLists);
        this.notifyDataSetChanged();
    }
}
