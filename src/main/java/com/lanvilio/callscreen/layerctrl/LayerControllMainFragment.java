/*
 * Shows an overlay listing three conference layouts and lets the user switch layout through
 * ScheduleManager, with only one panel pending at a time. initView builds the list from the layout
 * ScheduleManager currently reports and attaches the view over the activity's content root. It
 * also registers for key events with CallActivity and subscribes to conference updates, which
 * rebuild the list on the UI thread. Picking 1+N or average applies that layout at once with an
 * empty second argument. Picking single fullscreen opens SelectMemberFragment, whose callback
 * applies it for the chosen member's uri. The selection moves only when ScheduleManager reports
 * success; otherwise a toast is shown.
 */
package com.lanvilio.callscreen.layerctrl;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lanvilio.base.TitleBarFragment;
import com.lanvilio.base.util.DisplayUtils;
import com.lanvilio.base.util.ToastUtil;
import com.lanvilio.base.util.YLog;
import com.lanvilio.callscreen.CallActivity;
import com.lanvilio.callscreen.R;
import com.lanvilio.common.NotifyManager;
import com.lanvilio.common.ScheduleManager;
import com.lanvilio.common.data.MeetMember;
import com.lanvilio.common.listener.ConferenceListener;

import java.util.ArrayList;
import java.util.List;

public class LayerControllMainFragment extends TitleBarFragment
        implements View.OnClickListener, View.OnTouchListener, AdapterView
        .OnItemClickListener, View.OnKeyListener, SelectMemberFragment
                .SelectMemberListener {
    public static final String TAG = "LayerControll";
    /**
     * Static and shared by all instances. show() sets it and initView clears it, so repeated
     * show() calls are ignored only until the pending panel has built its view.
     */
    private static boolean mCreate = false;// 是否已经创建了窗口，同一时间只能显示一个!
    private View mView;
    private View mBottomLayer;
    private ListView mListView;
    private LayerTypeAdapter mLayerTypeAdapter;
    private ViewGroup mRootView;

    public LayerControllMainFragment() {
    }

    /**
     * Adds without a container and with a back-stack entry, which dismiss() pops later.
     */
    public static synchronized void show(FragmentManager ft) {
        if (mCreate) {
            return;
        }
        mCreate = true;

        FragmentTransaction transaction = ft.beginTransaction();
        LayerControllMainFragment layerSettingDialog = new LayerControllMainFragment();
        transaction.add(layerSettingDialog, TAG);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Does nothing once the fragment has lost its activity or manager. Otherwise it stops taking
     * keys, pops the back-stack entry from show() and removes the fragment in a new transaction.
     */
    private void dismiss() {
        if (getActivity() == null) {
            YLog.i(TAG, "dismiss when activity is null !");
            return;
        }
        if (getFragmentManager() == null) {
            YLog.i(TAG, "dismiss when FragmentManager is null !");
            return;
        }
        ((CallActivity) getActivity()).unregisterKeyListener(this);
        getFragmentManager().popBackStack();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.remove(this);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void println(String msg) {
        YLog.i(TAG, msg);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.tk_fragment_layer_controll;
    }

    @Override
    protected void initView(View view) {
        // Lets the next show() through now that this panel's view exists.
        mCreate = false;
        // Click and touch handlers on the root consume input so it does not fall through to the
        // call screen below.
        view.setOnClickListener(this);
        view.setOnTouchListener(this);
        mView = view;
        mBottomLayer = mView.findViewById(R.id.bottom_layer);
        updateBoottomLayer();
        initToolBar();

        mListView = (ListView) findViewById(R.id.listview);
        mLayerTypeAdapter = new LayerTypeAdapter(getActivity());
        // Paired with the unsubscribe in onDestroyView. While registered, each global-info update
        // reloads the rows.
        NotifyManager.instance().registConferenceLsnr(mConferenceListener);
        // loadLayerType fills the adapter, and the adapter takes its selected position from that
        // data, before it is attached to the list.
        loadLayerType();
        mListView.setAdapter(mLayerTypeAdapter);
        mListView.setOnItemClickListener(this);
        mRootView = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id
                .content);
        mRootView.addView(mView);

        ((CallActivity) getActivity()).registerKeyListener(this);
    }

    @Override
    public void onDestroyView() {
        // The view was added to the content root by hand, so it is removed by hand here.
        if (mRootView != null && mView != null)
            mRootView.removeView(mView);

        // Unsubscribing here stops updates from posting reloads after the view is gone.
        NotifyManager.instance().unRegistConferenceLsnr(mConferenceListener);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Single fullscreen needs a member, so it hands off to SelectMemberFragment with this fragment
     * as the listener. The other rows are applied directly.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LayerType layerType = mLayerTypeAdapter.getItem(position);
        if (layerType.tag == LayerType.TAG_SINGLE_FULLSCREEN) {
            SelectMemberFragment.show(getFragmentManager(), this);
        } else {
            modifyLayerType(layerType);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the back key's release dismisses. All keys are reported as handled, so none reach
        // the call activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dismiss();
        }
        return true;// 直接吃掉按键
    }

    /**
     * The spacer takes the navigation bar height only for a portrait phone whose bar DisplayUtils
     * says must show, and 0 otherwise. Orientation changes re-run this.
     */
    private void updateBoottomLayer() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBottomLayer
                .getLayoutParams();
        boolean isPortraitPhone = isPortraitPhone();
        if (isPortraitPhone) {
            layoutParams.height = DisplayUtils.isNeedShowBottom(getActivity()) ? DisplayUtils
                    .getNavigationBarHeight
                            (getActivity(), isPortraitPhone) : 0;
        } else {
            layoutParams.height = 0;
        }
        mBottomLayer.setLayoutParams(layoutParams);
    }

    /**
     * Only the cancel slot is set up, and it dismisses without changing the layout.
     */
    private void initToolBar() {
        setTitle(getString(R.string.tk_layctrl_title));
        setTitleBarDrawable(1, 0, 0);
        setTitleBarText(1, R.string.tk_cancel);
        setTitleBarOnClickListener(1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Rebuilds all three rows on each call from ScheduleManager's current layout string. A row is
     * selected only when its tag equals that string exactly, so an empty or unknown layout selects
     * none. Only the single-fullscreen row shows an arrow, because it leads on to the member
     * picker.
     */
    private void loadLayerType() {
        List<LayerType> layerTypes = new ArrayList<LayerType>();

        String layerType = ScheduleManager.getInstance().getConfLayerType();
        LayerType type1n = new LayerType();
        type1n.tag = LayerType.TAG_1_AND_N;
        type1n.iconDrawableRes = R.drawable.tk_layctrl_1_n_icon;
        type1n.selected = layerType.equals(type1n.tag);
        type1n.textRes = R.string.tk_layctrl_1_and_n;
        layerTypes.add(type1n);

        LayerType average = new LayerType();
        average.tag = LayerType.TAG_AVERAGE;
        average.iconDrawableRes = R.drawable.tk_layctrl_average_icon;
        average.selected = layerType.equals(average.tag);
        average.textRes = R.string.tk_layctrl_average;
        layerTypes.add(average);

        LayerType oneFullscreen = new LayerType();
        oneFullscreen.tag = LayerType.TAG_SINGLE_FULLSCREEN;
        oneFullscreen.iconDrawableRes = R.drawable.tk_layctrl_one_fullscreen_icon;
        oneFullscreen.selected = layerType.equals(oneFullscreen.tag);
        oneFullscreen.arrowEnable = true;
        oneFullscreen.textRes = R.string.tk_layctrl_single_fullscreen;
        layerTypes.add(oneFullscreen);

        mLayerTypeAdapter.setData(layerTypes);
    }

    /**
     * Applies the layout with an empty member argument. The list selection moves only on success;
     * on failure a toast is shown and the old selection stays.
     */
    private void modifyLayerType(LayerType layerType) {
        boolean modifyConferenceLayoutSuccess = ScheduleManager.getInstance()
                .modifyConferenceLayout(layerType.tag, "");
        if (modifyConferenceLayoutSuccess) {
            mLayerTypeAdapter.selectByLayerTag(layerType.tag);
        } else {
            ToastUtil.toast(getActivity(), R.string.tk_layctrl_set_layer_failed);
        }
    }

    @Override
    public boolean selectMemberComplete(MeetMember meetMember) {

        boolean modifyConferenceLayoutSuccess = ScheduleManager.getInstance()
                .modifyConferenceLayout(LayerType.TAG_SINGLE_FULLSCREEN,
                        meetMember.uri);
        if (modifyConferenceLayoutSuccess) {
            mLayerTypeAdapter.selectByLayerTag(LayerType.TAG_SINGLE_FULLSCREEN);
        } else {
            ToastUtil.toast(getActivity(), R.string.tk_layctrl_set_layer_failed);
        }
        return modifyConferenceLayoutSuccess;
    }

    @Override
    public void cancelSelectMember() {
        // do nothing
    }

    /**
     * The reload changes the adapter's data, which must happen on the UI thread, so it is posted
     * through runOnUiThread.
     */
    private ConferenceListener mConferenceListener = new ConferenceListener() {
        @Override
        public void globalInfoUpdate() {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadLayerType();
                }
            });
        }
    };
}
