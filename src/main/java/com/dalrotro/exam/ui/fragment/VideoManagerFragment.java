/*
 * Shows a paged list of videos filtered by keyword and month, with pull-to-refresh, load-more and
 * an empty state. initData loads the config and sets the default month; initView builds the empty
 * view, the adapter and the refresh listeners. onLazyInitView sends the first request, and
 * setSearchConditions lets other code change the filters. Each request goes through
 * requestVideoList; a success passes the list to initData(list, isLoadMore), which appends it or
 * replaces it and updates the empty view. The page counter advances before a load-more and steps
 * back when that load fails.
 */
package com.dalrotro.exam.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrotro.exam.R;
import com.dalrotro.exam.api.UserApi;
import com.dalrotro.exam.api.bean.ConfigVo;
import com.dalrotro.exam.api.bean.VideoManagerVo;
import com.dalrotro.exam.base.BaseFragment;
import com.dalrotro.exam.http.ErrorConsumer;
import com.dalrotro.exam.http.ResponseResult;
import com.dalrotro.exam.ui.activity.AppWebViewActivity;
import com.dalrotro.exam.ui.activity.VodPlayActivity;
import com.dalrotro.exam.ui.adapter.VideoManagerAdapter;
import com.dalrotro.exam.utils.RequestResultUtils;
import com.dalrotro.exam.utils.SDViewUtils;
import com.dalrotro.exam.utils.ToastUtils;
import com.dalrotro.exam.utils.XPreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import retrofit2.adapter.rxjava2.Result;

public class VideoManagerFragment extends BaseFragment {


    @Inject
    UserApi userApi;

    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private VideoManagerAdapter videoManagerAdapter;
    /**
     * A 1-based page number: a refresh resets it to 1, and a load-more adds 1 before the request
     * and subtracts 1 if the request fails, so the next load-more asks for the same page again.
     */
    private int page = 1;
    private int pagesize = 10;
    private String keyWord = "";
    /**
     * Gates the request in onLazyInitView. It starts true, is set true again when the filters
     * change, and is cleared only by the response callback, not by the error path.
     */
    private boolean needRequest = true;
    /**
     * The month filter as year, dash and two-digit month.
     */
    private String date;
    private ConfigVo configVo;

    /**
     * Inflated once in initView and reused whenever the list is empty.
     */
    private View emptyView;
    public static VideoManagerFragment newInstance() {
        Bundle args = new Bundle();
        VideoManagerFragment fragment = new VideoManagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_video_manager;
    }

    @Override
    protected void inject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initData() {
        super.initData();
        configVo = XPreferencesUtils.getConfig();
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so 1 is added; a month value of 3 is padded to "03",
        // while 11 stays "11".
        int month = calendar.get(Calendar.MONTH) + 1;
        date = calendar.get(Calendar.YEAR) + "-" + (month < 10 ? "0" + month : month);
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // The empty view is created before the adapter and before any request, so setEmptyView
        // always has a view to attach.
        emptyView = View.inflate(mActivity, R.layout.view_empty_exam, null);
        initAdapter();
        // A pull-down reloads page 1. finishRefresh(3000) schedules the indicator to close after a
        // delay, and the response closes it earlier through finishRefresh(false).
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            requestVideoList(false);
            refreshLayout.finishRefresh(3000);
        });
        // Loads the next page; the indicator is closed the same way as for a refresh, either by
        // the delay or by the response.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            requestVideoList(true);
            refreshLayout.finishLoadMore(3000);
        });
        // The hint and empty-view texts come from configVo, so initData must have run before this
        // line.
        tvHint.setText(configVo.getVideo_tips_6());
        TextView tvEmptyContent=emptyView.findViewById(R.id.tv_empty_content);
        tvEmptyContent.setText(configVo.getVideo_tips_3());
        TextView tv_gradingTest=emptyView.findViewById(R.id.tv_gradingTest);
        TextView tv_registrationPoint = emptyView.findViewById(R.id.tv_registrationPoint);
        // The two links in the empty view open config-supplied pages in the web view.
        tv_gradingTest.setOnClickListener(v -> startWebViewActivity("在线报名", configVo.getGradingTest()));
        tv_registrationPoint.setOnClickListener(v -> startWebViewActivity("报名点申请", configVo.getRegistrationPoint()));
    }

    private void startWebViewActivity(String hint, String url) {
        startActivity(new Intent(mActivity, AppWebViewActivity.class)
                .putExtra("extra_title", hint)
                .putExtra("extra_url", url));
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Skips the reload on lazy init when a response has already arrived and the filters have
        // not changed since.
        if (needRequest) {
            requestVideoList(false);
        }
    }

    public void setSearchConditions(String keyWord, String date, boolean search) {
        // A changed keyword always counts as a change; a date counts only if it is non-empty and
        // different, and an empty date keeps the current month. For example, the same keyword with
        // an empty date does nothing. When search is false, the change is only marked, and the
        // next onLazyInitView sends the request.
        if (!keyWord.equals(this.keyWord) || (!TextUtils.isEmpty(date) && !this.date.equals(date))) {
            needRequest = true;
            this.keyWord = keyWord;
            if (!TextUtils.isEmpty(date)) {
                this.date = date;
            }
            if (search) {
                requestVideoList(false);
            }
        }
    }

    private void requestVideoList(boolean isLoadMore) {
        if (isLoadMore) {
            page += 1;
        } else {
            page = 1;
        }
        userApi.videoList(keyWord, page, pagesize, date, result -> {
            finishRefresh(isLoadMore);
            needRequest = false;
            if (userApi.isOk(result)) {
                initData(result.getData(), isLoadMore);
            } else {
                if (isLoadMore) {
                    page--;
                }
                // On a refresh, the NO_VIDEO_MANAGER code is treated as an empty result: the list
                // is cleared and the empty view shown instead of a toast. Every other failure,
                // including this code during a load-more, shows the server's message.
                if (!isLoadMore && result.getActiveCode() == RequestResultUtils.ResultCode.NO_VIDEO_MANAGER) {
                    videoManagerAdapter.getData().clear();
                    setEmptyView();
                } else {
                    ToastUtils.showToast(result.getActiveInfo());
                }
            }
        }, new ErrorConsumer() {
            // The base consumer handles the failure first, then a failed load-more returns page to
            // its previous value.
            @Override
            public void accept(Result o) {
                super.accept(o);
                if (isLoadMore) {
                    page--;
                }
            }
        });

    }

    /**
     * Closes only the indicator that matches the request type, and only while it is still active,
     * checking refreshLayout for null first.
     */
    private void finishRefresh(boolean isLoadMore) {
        if (isLoadMore) {
            if (refreshLayout != null && refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();
            }
        } else {
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
        }
    }

    private void initAdapter() {
        // The adapter is built only once, so repeated initView calls keep the existing list and
        // click handler.
        if (videoManagerAdapter == null) {
            videoManagerAdapter = new VideoManagerAdapter(new ArrayList<>());
            rv.setLayoutManager(new LinearLayoutManager(mActivity));
            rv.setAdapter(videoManagerAdapter);
            videoManagerAdapter.setOnItemClickListener((adapter, view, position) -> {
                VideoManagerVo videoManagerVo= (VideoManagerVo) adapter.getItem(position);
                startActivity(new Intent(mActivity, VodPlayActivity.class)
                        .putExtra("play_url", videoManagerVo.getVideo_url())
                        .putExtra("cover_url", videoManagerVo.getVideo_image().replace("http://","https://")));
            });
        }
    }

    /**
     * A load-more appends without rechecking the empty state; a refresh replaces the data and then
     * recomputes the layout.
     */
    private void initData(List<VideoManagerVo> list, boolean isLoadMore) {
        if (isLoadMore) {
            videoManagerAdapter.addData(list);
        } else {
            videoManagerAdapter.setNewData(list);
            setEmptyView();
        }
    }

    private void setEmptyView() {
        ViewGroup.LayoutParams params=rv.getLayoutParams();
        // With no data, the RecyclerView fills its parent so the empty view covers the screen, and
        // the hint is hidden. Otherwise it wraps its content and the hint is shown.
        if (videoManagerAdapter.getData().size() == 0) {
            params.height=LinearLayout.LayoutParams.MATCH_PARENT;
            rv.setLayoutParams(params);
            // The adapter is reset to a fresh empty list before the empty view is attached.
            videoManagerAdapter.setNewData(new ArrayList<>());
            videoManagerAdapter.setEmptyView(emptyView);
            SDViewUtils.setGone(tvHint);
        } else {
            params.height=LinearLayout.LayoutParams.WRAP_CONTENT;
            rv.setLayoutParams(params);
            SDViewUtils.setVisible(tvHint);
        }
    }
}
