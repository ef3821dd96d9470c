/*
 * Builds a panel of playback options with three categories: speed, play mode and picture size.
 * Each category holds a row of choices, one of them preselected, and the categories are shown
 * through VideoPlayFunctionCateAdapter in a vertical RecyclerView. When a choice is tapped, this
 * view first moves the selection within that category and refreshes the adapter, then forwards the
 * same click to an optional outside listener. Tapping the panel's background hides it.
 */
package com.dalrotro.exam.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalrotro.exam.R;
import com.dalrotro.exam.model.VideoFunctionCateModel;
import com.dalrotro.exam.model.VideoFunctionModel;
import com.dalrotro.exam.ui.adapter.VideoPlayFunctionCateAdapter;
import com.dalrotro.exam.utils.SDViewUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayFunctionView extends FrameLayout {
    private RecyclerView rv;
    private VideoPlayFunctionCateAdapter videoPlayFunctionAdapter;
    private VideoPlayFunctionCateAdapter.OnItemChildListClickListener onItemChildListClickListener;
    /**
     * Backing data for the adapter. The click handler looks categories up here by the adapter's
     * type value, so the order of entries must match those type values.
     */
    private List<VideoFunctionCateModel> list;
    private Context mContext;

    public VideoPlayFunctionView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public VideoPlayFunctionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoPlayFunctionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // The layout must be inflated before findViewById, and initData needs rv already set, so
        // these steps must stay in this order.
        inflate(context, R.layout.view_video_play_function, this);
        rv = findViewById(R.id.rv);
        initData();
        // A click that reaches the root view hides the whole panel; setVisibility can show it
        // again.
        setOnClickListener(v -> setVisibility(GONE));
    }

    /**
     * Each category starts with exactly one selected choice: 1.0 speed, pause after playing, and
     * original size. The third VideoFunctionCateModel argument is 0, 1 and 2, in the same order
     * the categories are appended.
     */
    private void initData() {
        list = new ArrayList<>();
        List<VideoFunctionModel> videoFunctionCateModels = new ArrayList<>();
        VideoFunctionModel videoFunctionSpeedModel = new VideoFunctionModel("0.5");
        VideoFunctionModel videoFunctionSpeedModel2 = new VideoFunctionModel("0.75");
        VideoFunctionModel videoFunctionSpeedModel3 = new VideoFunctionModel("1.0");
        videoFunctionSpeedModel3.setSelected(true);
        VideoFunctionModel videoFunctionSpeedModel4 = new VideoFunctionModel("1.25");
        VideoFunctionModel videoFunctionSpeedModel5 = new VideoFunctionModel("1.5");

        videoFunctionCateModels.add(videoFunctionSpeedModel);
        videoFunctionCateModels.add(videoFunctionSpeedModel2);
        videoFunctionCateModels.add(videoFunctionSpeedModel3);
        videoFunctionCateModels.add(videoFunctionSpeedModel4);
        videoFunctionCateModels.add(videoFunctionSpeedModel5);
        VideoFunctionCateModel videoFunctionSpeedCateModel = new VideoFunctionCateModel("播放速度", videoFunctionCateModels, 0);
        list.add(videoFunctionSpeedCateModel);

        List<VideoFunctionModel> videoFunctionModeModels = new ArrayList<>();
        VideoFunctionModel videoFunctionModeModel = new VideoFunctionModel("单集循环");
        VideoFunctionModel videoFunctionModeModel2 = new VideoFunctionModel("播完暂停");
        videoFunctionModeModel2.setSelected(true);

        videoFunctionModeModels.add(videoFunctionModeModel);
        videoFunctionModeModels.add(videoFunctionModeModel2);
        VideoFunctionCateModel videoFunctionModeCateModel = new VideoFunctionCateModel("播放方式", videoFunctionModeModels, 1);
        list.add(videoFunctionModeCateModel);


        List<VideoFunctionModel> videoFunctionSizeModels = new ArrayList<>();
        VideoFunctionModel videoFunctionSizeModel = new VideoFunctionModel("满屏");
        VideoFunctionModel videoFunctionSizeModel2 = new VideoFunctionModel("原始");
        videoFunctionSizeModel2.setSelected(true);

        videoFunctionSizeModels.add(videoFunctionSizeModel);
        videoFunctionSizeModels.add(videoFunctionSizeModel2);
        VideoFunctionCateModel videoFunctionSizeCateModel = new VideoFunctionCateModel("画面尺寸", videoFunctionSizeModels, 2);

        list.add(videoFunctionSizeCateModel);

        videoPlayFunctionAdapter = new VideoPlayFunctionCateAdapter(list);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(videoPlayFunctionAdapter);
        videoPlayFunctionAdapter.setOnItemChildListClickListener((adapter, view, position, type) -> {
            // This local list shadows the field, so this.list is needed to reach the categories.
            List<VideoFunctionModel> list = this.list.get(type).getList();
            for (int i = 0; i < list.size(); i++) {
                VideoFunctionModel videoFunctionModel = list.get(i);
                // Only the tapped choice ends up selected. For example, type 0 and position 3
                // leaves just "1.25" selected among the five speeds.
                videoFunctionModel.setSelected(position == i);
                adapter.notifyDataSetChanged();
            }
            // The outside listener runs after the selection is updated, so it sees the new state.
            // With none set, a tap only changes the selection.
            if (onItemChildListClickListener != null) {
                onItemChildListClickListener.onItemChildClick(adapter, view, position, type);
            }
        });
        // Draws a 1dp divider in color_979797 between rows, inset 10dp at both ends.
        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).size(SDViewUtils.dp2px(1)).margin(SDViewUtils.dp2px(10), SDViewUtils.dp2px(10)).colorResId(R.color.color_979797).build());
    }

    /**
     * The click handler reads this field on every tap, so a listener set after construction still
     * receives clicks.
     */
    public void setOnItemChildListClickListener(VideoPlayFunctionCateAdapter.OnItemChildListClickListener onItemChildListClickListener) {
        this.onItemChildListClickListener = onItemChildListClickListener;
    }
}
