/*
 * Renders VideoFunctionModel titles, coloring selected ones green and the rest white. It registers
 * tv_title for child clicks so the owner's child-click listener receives the taps.
 */
package com.dalrotro.exam.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrotro.exam.R;
import com.dalrotro.exam.model.VideoFunctionModel;
import com.dalrotro.exam.utils.ResourcesUtils;
import com.dalrotro.exam.utils.SDViewUtils;

import java.util.List;

public class VideoPlayFunctionAdapter extends BaseQuickAdapter<VideoFunctionModel, BaseViewHolder> {

    public VideoPlayFunctionAdapter(List<VideoFunctionModel> data) {
        super(R.layout.item_video_play_function, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoFunctionModel item) {
        int position = helper.getAdapterPosition();
        // Only the last row gets a 7dp bottom padding; every other row is reset to 0, because a
        // recycled view keeps the padding it had before.
        helper.itemView.setPadding(0,0,0,position == mData.size()-1?SDViewUtils.dp2px(7):0);
        helper.setText(R.id.tv_title, item.getTitle())
                .setTextColor(R.id.tv_title, item.isSelected() ? ResourcesUtils.getColor(R.color.green) : ResourcesUtils.getColor(R.color.white))
                .addOnClickListener(R.id.tv_title);
    }
}
