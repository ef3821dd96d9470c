/*
 * Binds each locally stored VideoModel to an item_local_video_manager row. The row holds its
 * cover, a bracketed title, the recording date and time, category, duration and upload status. The
 * upload control sends clicks to the adapter's child-click listener.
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

public class LocalVideoManagerAdapter extends BaseQuickAdapter<VideoModel, BaseViewHolder> {


    public LocalVideoManagerAdapter(@Nullable List<VideoModel> data) {
        super(R.layout.item_local_video_manager, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoModel item) {
        // new File(null) throws NullPointerException, so each item must carry a cover path.
        GlideUtil.load(mContext, helper.getView(R.id.iv_cover), new File(item.getCover_path()));
        // The status text is "upload failed" for state 5 and "upload complete" for state 4;
        // otherwise, with progress 37, it is "上传中(37%)", and with no progress it is empty. State 1
        // gets the uploading icon and a pause label, state 3 reads waiting, and other states read
        // start. The upload control is hidden once the state is 4.
        helper.setText(R.id.tv_title, item.getName() + " 【" + item.getMajor() + "】 【" + item.getLevel() + "级】 ")
                .setText(R.id.tv_time, TimeUtils.millis2String(item.getDate(), new SimpleDateFormat("HH:mm")))
                .setText(R.id.tv_date, TimeUtils.millis2String(item.getDate(), new SimpleDateFormat("yyyy年MM月dd日 HH:mm")))
                .setText(R.id.tv_type, item.getCate() == 1 ? "曲目" : "视奏")
                .setText(R.id.tv_duration, SecToTime.secToTime(item.getDuration()))
                .setText(R.id.tv_state, item.getState() == 5 ? "上传失败" : item.getState() == 4 ? "上传完成" : item.getProgress() > 0 ? "上传中(" + item.getProgress() + "%)" : "")
                .setImageResource(R.id.iv_state, item.getState() == 1 ? R.mipmap.ic_uploading : R.mipmap.ic_upload_stop)
                .setText(R.id.tv_upload, item.getState() == 1 ? "暂停" : (item.getState() == 3 ? "等待中" : "开始"))
                .setVisible(R.id.ll_upload, item.getState() != 4)
                .addOnClickListener(R.id.ll_upload)
        ;
    }
}
