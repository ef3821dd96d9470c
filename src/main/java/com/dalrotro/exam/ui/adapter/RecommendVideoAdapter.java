/*
 * Binds VideoVo items into cards that show a network cover and a title. The first card gets an
 * extra left margin so the row starts inset.
 */
package com.dalrotro.exam.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrotro.exam.R;
import com.dalrotro.exam.api.bean.VideoVo;
import com.dalrotro.exam.utils.GlideUtil;
import com.dalrotro.exam.utils.SDViewUtils;

import java.util.List;

public class RecommendVideoAdapter extends BaseQuickAdapter<VideoVo, BaseViewHolder> {
    public RecommendVideoAdapter(@Nullable List<VideoVo> data) {
        super(R.layout.item_recommend_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoVo item) {

        CardView cv = helper.getView(R.id.cv);
        // During layout changes getAdapterPosition can return -1, and that case is treated as a
        // non-first card.
        int position = helper.getAdapterPosition();
        // The cast assumes the card's parent is a RelativeLayout; any other parent throws
        // ClassCastException.
        RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) cv.getLayoutParams());
        // Margins are reset on every bind because holders are recycled. Position 0 gets 18 dp on
        // the left, and every card gets 10 dp on the right.
        params.setMargins(position == 0 ? SDViewUtils.dp2px(18) : 0, 0, SDViewUtils.dp2px(10), 0);
        cv.setLayoutParams(params);

        GlideUtil.load(mContext, helper.getView(R.id.iv_cover), item.getPicture());
        helper.setText(R.id.tv_title, item.getTitle());
    }
}
