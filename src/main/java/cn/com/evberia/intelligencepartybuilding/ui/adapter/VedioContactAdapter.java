/*
 * Lists contacts and meeting rooms for choosing meeting participants and shows whether each one is
 * selected. It binds only BranchContactBean.DataBean rows and ignores other objects. A row shows
 * as checked when its own flag is set, when its id appears in any of four singleton selection
 * lists (users, rooms, and their invite counterparts), or when it is the logged-in user. initCheck
 * and initinviteCheck select or clear a whole list into those singletons and then redraw. Because
 * the selections live in singletons, they are shared with other code that reads or changes the
 * same lists.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.bean.BranchContactBean;
import cn.com.evberia.intelligencepartybuilding.utils.MeetingBoxListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MeetingInviteBoxListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MeetingInviteUserListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MeetingUserListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.gilde.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5B1841EE.R;

import java.util.List;

public class VedioContactAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    /**
     * With 0, every row shows the check box and username layout; with any other value only rows
     * whose dataType is 3 do, and the others show just the full name.
     */
    private int type;
    /**
     * When true, each row also shows the full name on its department line.
     */
    private boolean isSearch=false;

    public VedioContactAdapter(List<Object > data, int type,boolean isSearch) {
        super(R.layout.vedio_contact_item, data);
        this.type = type;
        this.isSearch=isSearch;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Any exception while binding is printed and the row is left as far as it got.
        try {
            if (item instanceof BranchContactBean.DataBean) {
                BranchContactBean.DataBean bean = (BranchContactBean.DataBean) item;
                if(type==0){
                    helper.getView(R.id.vedio_contact_item_username_ll).setVisibility(View.VISIBLE);
                    helper.getView(R.id.vedio_contact_item_check).setVisibility(View.VISIBLE);
                    helper.getView(R.id.vedio_contact_item_name).setVisibility(View.GONE);
                }else {
                    if (bean.getDataType() == 3) {
                        helper.getView(R.id.vedio_contact_item_username_ll).setVisibility(View.VISIBLE);
                        helper.getView(R.id.vedio_contact_item_check).setVisibility(View.VISIBLE);
                        helper.getView(R.id.vedio_contact_item_name).setVisibility(View.GONE);
                    }else {
                        helper.getView(R.id.vedio_contact_item_username_ll).setVisibility(View.GONE);
                        helper.getView(R.id.vedio_contact_item_check).setVisibility(View.GONE);
                        helper.getView(R.id.vedio_contact_item_name).setVisibility(View.VISIBLE);
                    }
                }

                // The name view is set a second time later in this chain with an empty-string
                // fallback, so that guarded value is the one left. The initial view takes the
                // first character of the name, and the emptiness check stops substring from
                // failing on an empty name.
                helper.setText(R.id.vedio_contact_item_name, bean.getFullName())
                        .setText(R.id.vedio_contact_item_username, TextUtils.isEmpty(bean.getName()) ? "" : bean.getName())
                        .setText(R.id.vedio_contact_item_headicon_name, TextUtils.isEmpty(bean.getName()) ? "" : bean.getName().substring(0, 1))
                        .setText(R.id.vedio_contact_item_name, TextUtils.isEmpty(bean.getFullName()) ? "" : bean.getFullName())
                        .setText(R.id.vedio_contact_item_dept, TextUtils.isEmpty(bean.getFullName()) ? "" : bean.getFullName());
                // With a head image, the initial-letter view is hidden and the picture is loaded
                // rounded; otherwise the initial stays visible and the image view gets an empty
                // URL with the name_bg drawable.
                if (!TextUtils.isEmpty(bean.getHeadImage())) {
                    helper.getView(R.id.vedio_contact_item_headicon_name).setVisibility(View.GONE);
                    GlideUtils.loadRound(mContext, bean.getHeadImage(), R.drawable.name_bg, (ImageView) helper.getView(R.id.vedio_contact_item_headicon));
                } else {
                    helper.getView(R.id.vedio_contact_item_headicon_name).setVisibility(View.VISIBLE);
                    GlideUtils.loadRound(mContext, "", R.drawable.name_bg, (ImageView) helper.getView(R.id.vedio_contact_item_headicon));
                }
                ((CheckBox)helper.getView(R.id.vedio_contact_item_check)).setChecked(bean.isIscheck());
                // These checks only ever turn the box on. For example, if the bean's flag is false
                // but its user id is in the invite user list, the row still shows as checked.
                if(MeetingUserListUtils.getInstance().contains(bean.getUserId())){
                    ((CheckBox)helper.getView(R.id.vedio_contact_item_check)).setChecked(true);
                }
                if(MeetingBoxListUtils.getInstance().contains(bean.getUserId())){
                    ((CheckBox)helper.getView(R.id.vedio_contact_item_check)).setChecked(true);
                }
                if(MeetingInviteUserListUtils.getInstance().contains(bean.getUserId())){
                    ((CheckBox)helper.getView(R.id.vedio_contact_item_check)).setChecked(true);
                }
                if(MeetingInviteBoxListUtils.getInstance().contains(bean.getUserId())){
                    ((CheckBox)helper.getView(R.id.vedio_contact_item_check)).setChecked(true);
                }
                // Set in both branches because rows are recycled.
                if(isSearch){
                    helper.getView(R.id.vedio_contact_item_dept).setVisibility( View.VISIBLE);
                }else {
                    helper.getView(R.id.vedio_contact_item_dept).setVisibility(View.GONE);
                }
                // Rows whose dataType is 3 show the full name in place of the username and
                // initial, and are also matched against the room lists by account as well as by
                // user id.
                if(bean.getDataType()==3){
                    helper.setText(R.id.vedio_contact_item_username, TextUtils.isEmpty(bean.getFullName()) ? "" : bean.getFullName())
                            .setText(R.id.vedio_contact_item_headicon_name, TextUtils.isEmpty(bean.getFullName()) ? "" : bean.getFullName().substring(0, 1));
                    if(MeetingBoxListUtils.getInstance().contains(bean.getAccount())){
                        ((CheckBox)helper.getView(R.id.vedio_contact_item_check)).setChecked(true);
                    }
                    if(MeetingInviteBoxListUtils.getInstance().contains(bean.getAccount())){
                        ((CheckBox)helper.getView(R.id.vedio_contact_item_check)).setChecked(true);
                    }
                }

                // The logged-in user's row always shows as checked, whatever the lists hold.
                if(TextUtils.equals(bean.getUserId(),String.valueOf(MyApp.user_id))){
                    ((CheckBox)helper.getView(R.id.vedio_contact_item_check)).setChecked(true);
                }
                // Clicks on the row layout are passed to the adapter's item child click listener.
                helper.addOnClickListener(R.id.vedio_contact_item_ll);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Selects or clears every entry of data in the main user and room lists and sets each bean's
     * flag to isCheck. Every element is cast to BranchContactBean.DataBean, so any other type
     * raises ClassCastException. The logged-in user is skipped entirely.
     */
    public void initCheck(List<Object>data,boolean isCheck){
        for(int i=0;i<data.size();i++){
            if(TextUtils.equals(((BranchContactBean.DataBean)data.get(i)).getUserId(),String.valueOf(MyApp.user_id))){
                continue;
            }
            if(isCheck){
                // Type 1 entries go to the user list and type 2 entries to the room list; other
                // types only get the flag. The contains checks keep each id in a list at most
                // once.
                if (((BranchContactBean.DataBean)data.get(i)).getType()==1){
                    if (!MeetingUserListUtils.getInstance().contains(((BranchContactBean.DataBean)data.get(i)).getUserId())){

                        MeetingUserListUtils.getInstance().add(((BranchContactBean.DataBean)data.get(i)).getUserId());
                    }
                }else if (((BranchContactBean.DataBean)data.get(i)).getType()==2){//会议室

                    if (!MeetingBoxListUtils.getInstance().contains(((BranchContactBean.DataBean)data.get(i)).getUserId())){

                        MeetingBoxListUtils.getInstance().add(((BranchContactBean.DataBean)data.get(i)).getUserId());
                    }
                }
            }else {
                if (((BranchContactBean.DataBean)data.get(i)).getType()==1){
                    if (MeetingUserListUtils.getInstance().contains(((BranchContactBean.DataBean)data.get(i)).getUserId())){

                        MeetingUserListUtils.getInstance().remove(((BranchContactBean.DataBean)data.get(i)).getUserId());
                    }
                }else if(((BranchContactBean.DataBean)data.get(i)).getType()==2){//会议室

                    if (MeetingBoxListUtils.getInstance().contains(((BranchContactBean.DataBean)data.get(i)).getUserId())){

                        MeetingBoxListUtils.getInstance().remove(((BranchContactBean.DataBean)data.get(i)).getUserId());
                    }
                }
            }
            ((BranchContactBean.DataBean)data.get(i)).setIscheck(isCheck);
        }
        // Redraws every row so the checked states are read again from the flags and the lists.
        notifyDataSetChanged();
    }

    /**
     * Works like initCheck but on the invite lists, and leaves alone any id already in the
     * matching main list. For example, if user id 7 is in the main user list, checking does not
     * add it to the invite user list and clearing does not remove it from there, and its row still
     * shows as checked because of the main list.
     */
    public void initinviteCheck(List<Object>data,boolean isCheck){
        for(int i=0;i<data.size();i++){

            if(TextUtils.equals(((BranchContactBean.DataBean)data.get(i)).getUserId(),String.valueOf(MyApp.user_id))){
                continue;
            }
            if(isCheck){
                if (((BranchContactBean.DataBean)data.get(i)).getType()==1){
                    if (!MeetingInviteUserListUtils.getInstance().contains(((BranchContactBean.DataBean)data.get(i)).getUserId())
                            &&!MeetingUserListUtils.getInstance().contains(((BranchContactBean.DataBean)data.get(i)).getUserId())){

                        MeetingInviteUserListUtils.getInstance().add(((BranchContactBean.DataBean)data.get(i)).getUserId());
                    }
                }else if (((BranchContactBean.DataBean)data.get(i)).getType()==2){//会议室

                    if (!MeetingInviteBoxListUtils.getInstance().contains(((BranchContactBean.DataBean)data.get(i)).getUserId())
                            &&!MeetingBoxListUtils.getInstance().contains(((BranchContactBean.DataBean)data.get(i)).getUserId())){

                        MeetingInviteBoxListUtils.getInstance().add(((BranchContactBean.DataBean)data.get(i)).getUserId());
                    }
                }
            }else {
                if (((BranchContactBean.DataBean)data.get(i)).getType()==1){
                    if (MeetingInviteUserListUtils.getInstance().contains(((BranchContactBean.DataBean)data.get(i)).getUserId())
                            &&!MeetingUserListUtils.getInstance().contains(((BranchContactBean.DataBean)data.get(i)).getUserId())){

                        MeetingInviteUserListUtils.getInstance().remove(((BranchContactBean.DataBean)data.get(i)).getUserId());
                    }
                }else if(((BranchContactBean.DataBean)data.get(i)).getType()==2){//会议室

                    if (MeetingInviteBoxListUtils.getInstance().contains(((BranchContactBean.DataBean)data.get(i)).getUserId())
                            && !MeetingBoxListUtils.getInstance().contains(((BranchContactBean.DataBean)data.get(i)).getUserId())){

                        MeetingInviteBoxListUtils.getInstance().remove(((BranchContactBean.DataBean)data.get(i)).getUserId());
                    }
                }
            }
            ((BranchContactBean.DataBean)data.get(i)).setIscheck(isCheck);
        }
        // Redraws every row so the new flags and invite lists show.
        notifyDataSetChanged();
    }
}
