/*
 * Binds ExamManagerVo rows and runs a live countdown of each exam's remaining time. Each
 * MyViewHolder owns at most one CountDownTimer, which is cancelled whenever the holder is rebound.
 * Timers are also kept in countDownMap, keyed by the date TextView's hash code, so cancelAllTimers
 * can stop them. Without that call the timers keep ticking. Each tick writes the remaining seconds
 * back into the item, so a later rebind resumes from the latest value.
 */
package com.dalrotro.exam.ui.adapter;

import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrotro.exam.R;
import com.dalrotro.exam.api.bean.ExamManagerVo;
import com.dalrotro.exam.utils.GlideUtil;
import com.dalrotro.exam.utils.SecToTime;

import java.util.List;

public class ExamManagerAdapter extends BaseQuickAdapter<ExamManagerVo, ExamManagerAdapter.MyViewHolder> {

    /**
     * A rebound holder has the same TextView and so the same key, and put replaces its earlier
     * timer.
     */
    private SparseArray<CountDownTimer> countDownMap = new SparseArray<>();


    public ExamManagerAdapter(@Nullable List<ExamManagerVo> data) {
        super(R.layout.item_exam_manager, data);

    }

    /**
     * Timers are cancelled but stay in the map.
     */
    public void cancelAllTimers() {
        if (countDownMap == null)
            return;
        int length = countDownMap.size();
        for (int i = 0; i < length; i++) {
            CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    @Override
    protected void convert(MyViewHolder helper, ExamManagerVo item) {
        GlideUtil.load(mContext, helper.getView(R.id.iv_head), item.getIdPhoto());
        TextView tvDate = helper.getView(R.id.tv_date);
        // Remaining time is in seconds. Above 0 it counts down, exactly 0 shows "expired", and a
        // negative value means the exam has not started, so the join time is shown.
        long surplusTime = item.getSurplusTime();
        // The sight-reading entry shows only when sightPlay is 1 and sightVideoStatus is 0. The
        // video entry shows only when there are local videos.
        helper.setText(R.id.tv_title, item.getRealname() + "-" + item.getMajor() + item.getLevel() + "级")
                .setVisible(R.id.ll_sight, item.getSightPlay() == 1 && item.getSightVideoStatus() == 0)
                .setVisible(R.id.ll_music, item.getSongVideoStatus() == 0)
                .setText(R.id.tv_music_num, "剩余" + item.getSongNum() + "次")
                .setText(R.id.tv_sight_num, "剩余" + item.getSightPlayNum() + "次")
                .setText(R.id.tv_video_num, item.getLocalVideoNum() + "个")
                .setVisible(R.id.ll_video, item.getLocalVideoNum() > 0)
                .addOnClickListener(R.id.ll_music)
                .addOnClickListener(R.id.ll_sight)
                .addOnClickListener(R.id.ll_video)
                .addOnClickListener(R.id.fl_detail)
                .addOnLongClickListener(R.id.iv_head)
        ;



        // Without this cancel, a recycled holder's old timer would keep writing another item's
        // time into the same TextView.
        if(helper.countDownTimer!=null){
            helper.countDownTimer.cancel();
        }
        if (surplusTime > 0) {
            // Example: surplusTime 90 starts a 90000 ms timer that ticks every second. A tick with
            // 61500 ms left shows secToTime(61) and stores 61 in the item.
            helper.countDownTimer = new CountDownTimer(surplusTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvDate.setText("剩余考试时间：" + SecToTime.secToTime((int) (millisUntilFinished / 1000)));
                    item.setSurplusTime(millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {
                    tvDate.setText("本次考试已过期");
                    item.setSurplusTime(0);
                }
            };
            helper.countDownTimer.start();
            // The key comes from tvDate.hashCode(), so it matches the one used on the next bind of
            // this holder.
            countDownMap.put(tvDate.hashCode(), helper.countDownTimer);
        } else if (surplusTime == 0) {
            tvDate.setText("本次考试已过期");
        } else {//考试未开始
            tvDate.setText(item.getJointime());
        }
    }


    public static class MyViewHolder extends BaseViewHolder {
        /**
         * Set and replaced only in convert; it is null until the first bind with time remaining.
         */
        CountDownTimer countDownTimer;

        public MyViewHolder(View view) {
            super(view);
        }
    }
}
