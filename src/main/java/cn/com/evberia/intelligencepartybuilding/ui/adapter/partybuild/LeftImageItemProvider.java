/*
 * Binds one image-left row (title, thumbnail and, for notices, a time) from whichever of seven
 * data shapes the adapter hands in. setData tests the item with instanceof and reads a name or
 * title plus an image source from the matching bean. The image is loaded with Glide using one
 * shared option set. JinzhongBean, SearchPartyBean, QueryDeptBean and FollowBean supply simplename
 * and avatar. PartyBuildWorkBean supplies title and thumb, and a raw ArrayList is read by
 * position. Unmatched types leave the row as it was.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter.partybuild;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.com.evberia.intelligencepartybuilding.bean.FollowBean;
import cn.com.evberia.intelligencepartybuilding.bean.JinzhongBean;
import cn.com.evberia.intelligencepartybuilding.bean.PartyBuildWorkBean;
import cn.com.evberia.intelligencepartybuilding.bean.QueryDeptBean;
import cn.com.evberia.intelligencepartybuilding.bean.RecordNoticeBean;
import cn.com.evberia.intelligencepartybuilding.bean.SearchPartyBean;
import cn.com.evberia.intelligencepartybuilding.utils.DateUtils;
import cn.com.evberia.intelligencepartybuilding.utils.TimeUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

public class LeftImageItemProvider extends BasePartyBuildItemProvider {
    public LeftImageItemProvider(Context context) {
        super(context);
    }

    @Override
    protected void setData(BaseViewHolder helper, Object data) {
        try {
            // Used by every branch: the same drawable is the placeholder and the error image, and
            // the loaded image is center-cropped to fill the view.
            RequestOptions options = new RequestOptions().error(R.drawable.smartbitmap).placeholder(R.drawable.smartbitmap).centerCrop();
            // TextUtils.isEmpty is true for null as well as "", so each ternary in these branches
            // turns a missing field into an empty string instead of passing null on.
            if (data instanceof JinzhongBean.DataBean) {
                JinzhongBean.DataBean jinzhongBean = (JinzhongBean.DataBean) data;
                helper.setText(R.id.recycler_iamge_left_title, TextUtils.isEmpty(jinzhongBean.getSimplename()) ? "" : jinzhongBean.getSimplename());
                Glide.with(mContext).load(TextUtils.isEmpty(jinzhongBean.getAvatar()) ? "" : jinzhongBean.getAvatar()).apply(options)
                        .into((ImageView) helper.getView(R.id.recycler_iamge_left_iamge));
            } else if (data instanceof PartyBuildWorkBean.DataBean) {
                PartyBuildWorkBean.DataBean partyBuildWorkBean = (PartyBuildWorkBean.DataBean) data;
                helper.setText(R.id.recycler_iamge_left_title, TextUtils.isEmpty(partyBuildWorkBean.getTitle()) ? "" : partyBuildWorkBean.getTitle());
                Glide.with(mContext).load(TextUtils.isEmpty(partyBuildWorkBean.getThumb()) ? "" : partyBuildWorkBean.getThumb()).apply(options)
                        .into((ImageView) helper.getView(R.id.recycler_iamge_left_iamge));
            } else if (data instanceof SearchPartyBean.DataBean) {
                SearchPartyBean.DataBean searchPartyBean = (SearchPartyBean.DataBean) data;
                helper.setText(R.id.recycler_iamge_left_title, TextUtils.isEmpty(searchPartyBean.getSimplename()) ? "" : searchPartyBean.getSimplename());
                Glide.with(mContext).load(TextUtils.isEmpty(searchPartyBean.getAvatar()) ? "" : searchPartyBean.getAvatar()).apply(options)
                        .into((ImageView) helper.getView(R.id.recycler_iamge_left_iamge));
            } else if (data instanceof RecordNoticeBean.DataBean.NoticeListBean) {
                RecordNoticeBean.DataBean.NoticeListBean recordNoticeBean = (RecordNoticeBean.DataBean.NoticeListBean) data;
                helper.setText(R.id.recycler_iamge_left_title, TextUtils.isEmpty(recordNoticeBean.getTitle()) ? "" : recordNoticeBean.getTitle());
                // The raw createTime goes through DateUtils.getTime and then
                // TimeUtils.getShortTime. Only this branch writes recycler_iamge_left_time.
                helper.setText(R.id.recycler_iamge_left_time, TimeUtils.getShortTime(DateUtils.getTime(recordNoticeBean.getCreateTime())));
                // No image field is read for notices; an empty string is loaded with the same
                // shared placeholder and error options.
                Glide.with(mContext).load("").apply(options)
                        .into((ImageView) helper.getView(R.id.recycler_iamge_left_iamge));
            } else if (data instanceof QueryDeptBean.DataBean) {
                QueryDeptBean.DataBean queryDeptBean = (QueryDeptBean.DataBean) data;
                helper.setText(R.id.recycler_iamge_left_title, TextUtils.isEmpty(queryDeptBean.getSimplename()) ? "" : queryDeptBean.getSimplename());
                Glide.with(mContext).load(TextUtils.isEmpty(queryDeptBean.getAvatar()) ? "" : queryDeptBean.getAvatar()).apply(options)
                        .into((ImageView) helper.getView(R.id.recycler_iamge_left_iamge));
            } else if (data instanceof FollowBean.DataBean) {
                FollowBean.DataBean followBean = (FollowBean.DataBean) data;
                helper.setText(R.id.recycler_iamge_left_title, TextUtils.isEmpty(followBean.getSimplename()) ? "" : followBean.getSimplename());
                Glide.with(mContext).load(TextUtils.isEmpty(followBean.getAvatar()) ? "" : followBean.getAvatar()).apply(options)
                        .into((ImageView) helper.getView(R.id.recycler_iamge_left_iamge));
            } else if (data instanceof ArrayList) {
                List array = (List) data;
                if (array.size() > 2) {
                    // If element 2 is not a CharSequence, the cast throws ClassCastException. The
                    // catch below logs it, and the image load that follows is skipped.
                    helper.setText(R.id.recycler_iamge_left_title, (CharSequence) array.get(2));
                } else {
                    helper.setText(R.id.recycler_iamge_left_title, "");
                }
                // The size check keeps an empty list from calling get(0), which would throw.
                Glide.with(mContext).load(array.size() > 0 ? array.get(0) : "").apply(options)
                        .into((ImageView) helper.getView(R.id.recycler_iamge_left_iamge));
            }
        } catch (Exception e) {
            // Any exception during binding is printed and swallowed, so a bad item leaves a partly
            // bound row instead of crashing the list.
            e.printStackTrace();
        }
    }

    @Override
    public int layout() {
        return R.layout.recycler_image_left;
    }

    @Override
    public int viewType() {
        // Returns 200, the same value ImageTextProvider.viewType returns.
        return 200;
    }
}
