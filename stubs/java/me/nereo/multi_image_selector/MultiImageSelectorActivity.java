// Stand-in for MultiImageSelector (me.nereo.multi_image_selector): a plain stand-in that lets the app's code run; there is no gallery screen: it hands back the pictures found in the device's picture folders.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Image selector screen without a gallery: it picks the pictures already chosen (EXTRA_DEFAULT_SELECTED_LIST), then
 * those in the public Pictures and DCIM folders (by name), up to EXTRA_SELECT_COUNT (one in single mode), and returns
 * them under EXTRA_RESULT with RESULT_OK; with none found it closes with RESULT_CANCELED.
 */
public class MultiImageSelectorActivity extends Activity {

    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final String EXTRA_RESULT = "select_result";

    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        int max = request.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI) == MODE_SINGLE ? 1 : request.getIntExtra(EXTRA_SELECT_COUNT, 9);
        ArrayList<String> picked = new ArrayList<>();
        List<String> origin = request.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        if (origin != null) {
            for (String path : origin) {
                add(picked, path, max);
            }
        }
        for (String dir : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM}) {
            File[] files = Environment.getExternalStoragePublicDirectory(dir).listFiles();
            if (files == null) {
                continue;
            }
            Arrays.sort(files);
            for (File f : files) {
                if (f.isFile() && isImage(f.getName())) {
                    add(picked, f.getAbsolutePath(), max);
                }
            }
        }
        if (picked.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putStringArrayListExtra(EXTRA_RESULT, picked);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    private static void add(ArrayList<String> picked, String path, int max) {
        if (path != null && picked.size() < max && !picked.contains(path)) {
            picked.add(path);
        }
    }

    private static boolean isImage(String name) {
        String n = name.toLowerCase(Locale.US);
        return n.endsWith(".png") || n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".gif") || n.endsWith(".webp");
    }
}
