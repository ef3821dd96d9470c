/*
 * Binds VideoManagerVo entries into item_video_manager rows, loading the cover over HTTPS and
 * filling title, time, date, size, type and duration text straight from the item.
 */
package com.dalrotro.exam.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrotro.exam.R;
import com.dalrotro.exam.api.bean.VideoManagerVo;
import com.dalrotro.exam.utils.GlideUtil;

import java.util.List;

public class VideoManagerAdapter extends BaseQuickAdapter<VideoManagerVo, BaseViewHolder> {

    public VideoManagerAdapter(@Nullable List<VideoManagerVo> data) {
        super(R.layout.item_video_manager, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoManagerVo item) {
        //https图片地址
        String imageUrl = item.getVideo_image().replace("http://", "https://");
        GlideUtil.load(mContext, helper.getView(R.id.iv_cover), imageUrl);
        // tv_time shows the part of start_time after its first space, so start_time must contain a
        // space. Type 1 shows "曲目" and any other value shows "视奏".
        helper.setText(R.id.tv_title, item.getRealname() + "-" + item.getMajor() + item.getLevel() + "级")
                .setText(R.id.tv_time, item.getStart_time().split(" ")[1])
                .setText(R.id.tv_date, item.getStart_time())
                .setText(R.id.tv_size, item.getVideo_size_txt())
                .setText(R.id.tv_type, item.getType() == 1 ? "曲目" : "视奏")
                .setText(R.id.tv_duration, item.getVideo_time_txt());
    }
}
