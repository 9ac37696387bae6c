// Stand-in for MultiImageSelector (me.nereo.multi_image_selector): a plain stand-in that lets the app's code run; there is no gallery, the selector returns nothing.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.os.Bundle;

/**
 * Image selector screen: no gallery here, so it closes at once with RESULT_CANCELED.
 */
public class MultiImageSelectorActivity extends Activity {

    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";

    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
