/*
 * Binds each VideoModel to an item_all_video_manager row. It loads the cover from a local file and
 * builds the title from name, major and level. It formats the epoch-millisecond date twice, as a
 * time and as a full date. Save clicks are registered so the adapter's child-click listener
 * receives them.
 */
package com.dalrotro.exam.ui.adapter;

import android.support.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrotro.exam.R;
import com.dalrotro.exam.model.VideoModel;
import com.dalrotro.exam.utils.GlideUtil;
import com.dalrotro.exam.utils.SecToTime;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

public class AllVideoManagerAdapter extends BaseQuickAdapter<VideoModel, BaseViewHolder> {

    public AllVideoManagerAdapter(@Nullable List<VideoModel> data) {
        super(R.layout.item_all_video_manager, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoModel item) {
        // new File(null) throws NullPointerException, so every item needs a cover path.
        GlideUtil.load(mContext, helper.getView(R.id.iv_cover), new File(item.getCover_path()));
        // Title example: name "A", major "Piano", level 5 gives "A-Piano5级". Category 1 shows 曲目
        // and any other value shows 视奏. Each row builds new SimpleDateFormat objects in the
        // default locale and time zone.
        helper.setText(R.id.tv_title, item.getName() + "-" + item.getMajor() + item.getLevel() + "级")
                .setText(R.id.tv_time, TimeUtils.millis2String(item.getDate(), new SimpleDateFormat("HH:mm")))
                .setText(R.id.tv_date, TimeUtils.millis2String(item.getDate(), new SimpleDateFormat("yyyy年MM月dd日 HH:mm")))
                .setText(R.id.tv_type, item.getCate() == 1 ? "曲目" : "视奏")
                .setText(R.id.tv_duration, SecToTime.secToTime(item.getDuration()))
                .addOnClickListener(R.id.tv_save)
        ;
    }
}
