/*
 * Binds a list of VideoModel entries into item_upload_video rows, showing cover, title line, date,
 * size, duration and a discard marker. A single selection is kept as an adapter position in
 * selectPosition and shown as a radio icon, and that icon appears only while checkMode is on.
 * Callers switch the mode with checkMode, pick a row with selected, and read the chosen entry back
 * with getSelect. Both setters redraw every row because convert reads these shared fields.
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
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;

public class UploadVideoAdapter extends BaseQuickAdapter<VideoModel, BaseViewHolder> {

    /**
     * -1 means nothing is selected; any other value is an index into mData.
     */
    private int selectPosition = -1;
    //checkMode=true可勾选的状态，false默认状态
    private boolean checkMode;

    public UploadVideoAdapter(@Nullable List<VideoModel> data) {
        super(R.layout.item_upload_video, data);
    }

    public void checkMode(boolean checkMode) {
        this.checkMode = checkMode;
        notifyDataSetChanged();
    }

    public void selected(int position) {
        // Redraws only when the selection actually moves, so repeated taps on the same row trigger
        // no refresh.
        if (selectPosition != position){
            selectPosition = position;
            notifyDataSetChanged();
        }
    }

    public VideoModel getSelect() {
        // Returns null while selectPosition is -1; any other value is used directly as an index
        // into mData.
        return selectPosition >= 0 ? mData.get(selectPosition) : null;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoModel item) {
        GlideUtil.load(mContext, helper.getView(R.id.iv_cover), new File(item.getCover_path()));
        // The title joins name, major and level with the clock time, and tv_date shows the full
        // date. The discard label shows only when getDiscard() is 1. The radio icon is chosen by
        // comparing this row's adapter position with selectPosition.
        helper.setText(R.id.tv_title, item.getName() + " 【" + item.getMajor() + "】 【" + item.getLevel() + "级】 " + TimeUtils.millis2String(item.getDate(), new SimpleDateFormat("HH:mm")))
                .setText(R.id.tv_date, TimeUtils.millis2String(item.getDate(), new SimpleDateFormat("yyyy年MM月dd日 HH:mm")))
                .setText(R.id.tv_size, getFormatSize(item.getSize()))
                .setText(R.id.tv_duration, SecToTime.secToTime(item.getDuration()))
                .setVisible(R.id.iv_check, checkMode)
                .setVisible(R.id.tv_discard, item.getDiscard() == 1)
                .setImageResource(R.id.iv_check, selectPosition == helper.getAdapterPosition() ? R.mipmap.ic_radio_selected : R.mipmap.ic_radio_normal);
    }

    /**
     * 自动根据大小转换单位
     */
    public static String getFormatSize(double size) {
        // Divides by 1024 step by step and stops at the first unit where the value is below 1024,
        // rounding half-up to two places. For example, 500 gives "0K", 1536 becomes 1.5 KB and
        // prints "1.50KB", and 5242880 becomes 5 MB and prints "5.00MB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
