/*
 * Offers a static helper that adds a new instance of this fragment to a fragment manager under a
 * caller-given tag and puts that transaction on the back stack.
 */
package cn.com.evberia.intelligencepartybuilding.meet;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ListView;

import com.lanvilio.base.CommonAdapter;

public class FunctionFragment extends Fragment {


    private CommonAdapter mMainAdapter;
    private ListView mListView;


    public static synchronized void show(FragmentManager fragmentManager, String tag) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        FunctionFragment chatFragment = new FunctionFragment();
        ft.add(chatFragment, tag);
        ft.addToBackStack(null);
        // commitAllowingStateLoss lets the commit go through even after the host's state has been
        // saved, so the transaction may be lost if the host is restored.
        ft.commitAllowingStateLoss();
    }

}
