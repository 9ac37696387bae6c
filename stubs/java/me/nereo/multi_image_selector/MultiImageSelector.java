// Stand-in for MultiImageSelector (me.nereo.multi_image_selector): a plain stand-in that lets the app's code run; the selector (MultiImageSelectorActivity) hands back the pictures in the device's picture folders.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Builds the request for MultiImageSelectorActivity:
 * create().showCamera(false).count(5).multi().origin(list).start(activity, requestCode).
 */
public class MultiImageSelector {

    private boolean showCamera = true;
    private int count = 9;
    private int mode = MultiImageSelectorActivity.MODE_MULTI;
    private ArrayList<String> originList;

    private MultiImageSelector() {
    }

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    public MultiImageSelector showCamera(boolean show) {
        this.showCamera = show;
        return this;
    }

    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    public MultiImageSelector multi() {
        this.mode = MultiImageSelectorActivity.MODE_MULTI;
        return this;
    }

    /** Paths already chosen, shown as selected. */
    public MultiImageSelector origin(ArrayList<String> images) {
        this.originList = images;
        return this;
    }

    /**
     * No storage-permission check here; MultiImageSelector's start shows a toast instead of
     * opening the selector without it.
     */
    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, showCamera);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, count);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, mode);
        if (originList != null) {
            intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, originList);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
