/*
 * Joins a video meeting as soon as the fragment's view exists. The meeting id and optional
 * password come from the fragment arguments, and the display name is the current user's name.
 */
package cn.com.evberia.intelligencepartybuilding.meet.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.evberia.intelligencepartybuilding.utils.UserUtils;

import com.lanvilio.sdk.LanvilioApi;

import io.dcloud.H5B1841EE.R;

public class JoinMeetFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_join_meet, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Joining here, not in `onCreate`, means the activity is attached; it also repeats
        // whenever the view is recreated.
        joinMeet();
    }

    private void joinMeet() {
        String meetId = getArguments().getString("meetid");
        String password = getArguments().getString("password");
        // Turns a missing or empty password into "", so the SDK always receives a non-null string.
        String psw = TextUtils.isEmpty(password)?"":password;
        // Needs arguments set on the fragment; a missing "meetid" key passes null as the meeting
        // id.
        LanvilioApi.instance().joinMeetingById(getActivity(),meetId, psw,  UserUtils.getInstance().getName(),"meet-server.example",true,true,"yms");
    }
}
