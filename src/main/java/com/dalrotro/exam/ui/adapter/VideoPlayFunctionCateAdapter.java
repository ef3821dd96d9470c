/*
 * Renders categories of play functions, each row holding a title and a nested RecyclerView filled
 * by a VideoPlayFunctionAdapter. Taps on an inner title are forwarded through
 * OnItemChildListClickListener together with the category's type. This lets one listener tell
 * which kind of list the tapped position belongs to.
 */
package com.dalrotro.exam.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrotro.exam.R;
import com.dalrotro.exam.model.VideoFunctionCateModel;
import com.dalrotro.exam.utils.SDViewUtils;

import java.util.List;

public class VideoPlayFunctionCateAdapter extends BaseQuickAdapter<VideoFunctionCateModel, BaseViewHolder> {
    /**
     * Read when a tap happens, not when a row binds, so it may be set before or after the list is
     * shown.
     */
    private OnItemChildListClickListener onItemChildListClickListener;

    public VideoPlayFunctionCateAdapter(List<VideoFunctionCateModel> data) {
        super(R.layout.item_video_play_cate_function, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoFunctionCateModel item) {
        int index = helper.getAdapterPosition();
        // The first category gets 30dp of top padding and every later one 20dp.
        helper.itemView.setPadding(0, index == 0 ? SDViewUtils.dp2px(30) : SDViewUtils.dp2px(20), 0, 0);
        helper.setText(R.id.tv_title, item.getTitle());
        final RecyclerView rv = helper.getView(R.id.rv);
        // Type 0 lays the inner items out in a 4-column grid; any other type uses a single
        // horizontal row.
        if (item.getType() == 0) {
            rv.setLayoutManager(new GridLayoutManager(mContext, 4));
        } else {
            rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }

        // A new inner adapter and layout manager are built on every bind, so a recycled row shows
        // the current item's list and type.
        VideoPlayFunctionAdapter videoPlayFunctionAdapter = new VideoPlayFunctionAdapter(item.getList());
        rv.setAdapter(videoPlayFunctionAdapter);
        videoPlayFunctionAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (onItemChildListClickListener != null) {
                // position indexes the inner list of this category, not the outer list.
                onItemChildListClickListener.onItemChildClick(adapter, view, position, item.getType());
            }
        });
    }

    /**
     *
     * @param position adapter position
     * @param type adapter type  0 gridlayout 1:linearlayout
     */
    public interface OnItemChildListClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position,int type);
    }

    public void setOnItemChildListClickListener(OnItemChildListClickListener onItemChildListClickListener) {
        this.onItemChildListClickListener = onItemChildListClickListener;
    }
}
