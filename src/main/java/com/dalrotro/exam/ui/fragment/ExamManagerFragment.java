/*
 * Shows a paged list of exam entries for the "id" argument and the current keyword, fetched
 * through userApi, and lets the user start an exam, upload videos or open details from each row.
 * Each response page is merged with local video rows read through greenDAO, so that rows with
 * local videos are counted and may be flagged as uploading. The page counter, needRequest,
 * localVideoList and uploadLocal are shared between the refresh, load-more, keyword and EventBus
 * paths. newInstance must run before onActivityCreated, because the static configVo it loads fills
 * the hint texts there, and initData must run before any response arrives, because the local query
 * filters by userInfoVo.
 */
package com.dalrotro.exam.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrotro.exam.R;
import com.dalrotro.exam.api.UserApi;
import com.dalrotro.exam.api.bean.ConfigVo;
import com.dalrotro.exam.api.bean.ExamManagerVo;
import com.dalrotro.exam.api.bean.UserInfoVo;
import com.dalrotro.exam.base.BaseFragment;
import com.dalrotro.exam.dao.DaoSession;
import com.dalrotro.exam.dao.VideoModelDao;
import com.dalrotro.exam.event.ExamFinishEvent;
import com.dalrotro.exam.http.ErrorConsumer;
import com.dalrotro.exam.model.VideoModel;
import com.dalrotro.exam.ui.activity.AppWebViewActivity;
import com.dalrotro.exam.ui.activity.ExamActivity;
import com.dalrotro.exam.ui.activity.UploadVideoActivity;
import com.dalrotro.exam.ui.adapter.ExamManagerAdapter;
import com.dalrotro.exam.ui.dialog.CommonNoTitleDialog;
import com.dalrotro.exam.utils.RequestResultUtils;
import com.dalrotro.exam.utils.SDViewUtils;
import com.dalrotro.exam.utils.ToastUtils;
import com.dalrotro.exam.utils.XPreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.adapter.rxjava2.Result;

public class ExamManagerFragment extends BaseFragment {

    /**
     * Page number sent with each request. A refresh resets it to 1 and a load-more raises it
     * first, then lowers it again on failure, so a failed load-more from 2 to 3 leaves it at 2 and
     * the next swipe asks for page 3 again.
     */
    private int page = 1;

    private int pageSize = 10;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.tv_hint)
    TextView tvHint;

    @Inject
    UserApi userApi;

    @Inject
    protected EventBus eventBus;

    @Inject
    DaoSession daoSession;

    private ExamManagerAdapter examManagerAdapter;

    /**
     * Static, so it is shared by every instance and holds whatever the latest newInstance call
     * stored.
     */
    private static ConfigVo configVo;

    private UserInfoVo userInfoVo;

    /**
     * Local video rows for the current user. They are queried on the first response and queried
     * again only while uploadLocal is set.
     */
    private List<VideoModel> localVideoList;

    private View emptyView;

    private String keyWord = "";

    /**
     * Cleared after the first response of any kind. onLazyInitView loads only while it is true,
     * and a changed keyword sets it again.
     */
    private boolean needRequest = true;

    /**
     * Set by examFinish and never cleared in this class, so every later response queries the local
     * videos again.
     */
    private boolean uploadLocal;

    private CommonNoTitleDialog examHintDialog;

    /**
     * The "id" stored here is read back in requestExamManager on every request.
     */
    public static ExamManagerFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        ExamManagerFragment fragment = new ExamManagerFragment();
        fragment.setArguments(args);
        configVo = XPreferencesUtils.getConfig();
        return fragment;
    }

    /**
     * A finished exam may have stored new local videos, so this reloads page 1 and forces the
     * local rows to be queried again before merging.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void examFinish(ExamFinishEvent examFinishEvent) {
        if (examFinishEvent != null) {
            uploadLocal = true;
            requestExamManager(false);
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if(needRequest){
            requestExamManager(false);
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (eventBus != null && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        emptyView = View.inflate(mActivity, R.layout.view_empty_exam, null);
        TextView tvEmptyContent = emptyView.findViewById(R.id.tv_empty_content);
        tvEmptyContent.setText(configVo.getLevel_tips_1());
        TextView tv_gradingTest = emptyView.findViewById(R.id.tv_gradingTest);
        TextView tv_registrationPoint = emptyView.findViewById(R.id.tv_registrationPoint);
        tv_gradingTest.setOnClickListener(view -> startWebViewActivity("在线报名", configVo.getGradingTest()));
        tv_registrationPoint.setOnClickListener(view -> startWebViewActivity("报名点申请", configVo.getRegistrationPoint()));
        tvHint.setText(configVo.getLevel_tips_2());
    }

    @Override
    protected void initData() {
        super.initData();
        userInfoVo = XPreferencesUtils.getUserInfo();
    }

    /**
     * Only a keyword that differs from the stored one does anything. With search false it only
     * stores the keyword and marks the list stale through needRequest.
     */
    public void setKeyWord(String keyWord,boolean search) {
        if (!keyWord.equals(this.keyWord)) {
            needRequest = true;
            this.keyWord = keyWord;
             if(search){
                 requestExamManager(false);
             }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_exam_manager;
    }

    @Override
    protected void inject() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        initAdapter();
        // The delayed finish closes the indicator after three seconds even if no callback fires,
        // while finishRefresh closes it earlier once a response arrives.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            requestExamManager(false);
            refreshLayout.finishRefresh(3000);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            requestExamManager(true);
            refreshLayout.finishLoadMore(3000);
        });
    }

    /**
     * isLoadMore false means fetch page 1 and replace the list, while true means fetch the next
     * page and append it.
     */
    private void requestExamManager(boolean isLoadMore) {
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
        }
        userApi.getExamManager(page, pageSize, getArguments().getInt("id"), keyWord, result -> {
            finishRefresh(isLoadMore);
            needRequest = false;
            if (userApi.isOk(result)) {
                initData(result.getData(), isLoadMore);
            } else {
                if (isLoadMore) {
                    page--;
                }
                // An empty result on page 1 clears the rows and shows the empty view. On load-more
                // the same code only shows a toast with the server message.
                if (!isLoadMore && result.getActiveCode() == RequestResultUtils.ResultCode.NO_EXAM_MANAGER) {
                    examManagerAdapter.getData().clear();
                    setEmptyView();
                } else {
                    ToastUtils.showToast(result.getActiveInfo());
                }
            }
        }, new ErrorConsumer() {
            // On a failed call the parent consumer runs first, then a load-more gives back the
            // page it reserved.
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
     * Closes only the indicator matching the request type, and only while it is active, so a
     * refresh response does not end a load-more in progress.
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
        // The null check keeps the adapter, its layout manager and its click listener from being
        // set up twice.
        if (examManagerAdapter == null) {
            examManagerAdapter = new ExamManagerAdapter(new ArrayList<>());
            rv.setLayoutManager(new LinearLayoutManager(mActivity));
            rv.setAdapter(examManagerAdapter);
            examManagerAdapter.setOnItemChildClickListener(((adapter, view, position) -> {
                ExamManagerVo examManagerVo = (ExamManagerVo)adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.ll_music:
                        // The checks run in a fixed order: a row that is uploading is refused
                        // first, then an expired one (remaining time 0), and only then is the
                        // remaining music attempt count checked.
                        if(examManagerVo.isUploading()){
                            ToastUtils.showToast("考级视频上传中，考级已结束");
                        }else if(examManagerVo.getSurplusTime()==0){
                            ToastUtils.showToast("本次考试已过期");
                        }else if(examManagerVo.getSongNum()>0){
                            startExam(examManagerVo,false);
                        }else{
                            ToastUtils.showToast("曲目考试次数已用完");
                        }

                        break;
                    case R.id.ll_sight:
                        // The sight-play button uses the same order, but checks the sight-play
                        // attempt count and starts the exam with songExam true.
                        if(examManagerVo.isUploading()){
                            ToastUtils.showToast("考级视频上传中，考级已结束");
                        }else if(examManagerVo.getSurplusTime()==0){
                            ToastUtils.showToast("本次考试已过期");
                        }else if(examManagerVo.getSightPlayNum()>0){
                            startExam(examManagerVo,true);
                        }else{
                            ToastUtils.showToast("视奏考试次数已用完");
                        }
                        break;
                    case R.id.ll_video:
                        startActivity(new Intent(mActivity, UploadVideoActivity.class).putExtra("exam_id",examManagerVo.getId())
                        .putExtra("exam_song",examManagerVo.getSightPlay()));
                        break;
                    case R.id.fl_detail:
                        startWebViewActivity("报名信息", examManagerVo.getExcelUrl());
                        break;
                }
            }));
        }
    }



    private void startExam(ExamManagerVo examManagerVo,boolean songExam) {
        // The flag stays false until the user confirms the hint dialog once. After that, exams
        // start directly with the same extras.
        boolean examHint = (boolean) XPreferencesUtils.get("examHint",false);
        if(!examHint){
            showExamHintDialog(examManagerVo, songExam);
        }else{
            startActivity(new Intent(mActivity, ExamActivity.class).putExtra("is_record",true)
                    .putExtra("exam_song",examManagerVo.getSightPlay())
                    .putExtra("exam_vo",examManagerVo)
                    .putExtra("is_song",songExam));
        }
    }

    private void showExamHintDialog(ExamManagerVo examManagerVo,boolean songExam) {
        // One dialog is reused; if it is still attached it is dismissed before being shown again.
        // The listener is replaced on every call so that confirming starts the row that was just
        // tapped.
        if(examHintDialog==null){
            examHintDialog = new CommonNoTitleDialog();
            examHintDialog.setData("开始考试后，请在24小时完成视频录制，否则本次考试作废！","继续","返回");
        }else if(examHintDialog.isAdded()){
            examHintDialog.dismiss();
        }
        examHintDialog.setOnDialogClickListener(new CommonNoTitleDialog.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                XPreferencesUtils.put("examHint",true);
                startActivity(new Intent(mActivity, ExamActivity.class).putExtra("is_record",true)
                        .putExtra("exam_song",examManagerVo.getSightPlay())
                        .putExtra("exam_vo",examManagerVo)
                        .putExtra("is_song",songExam));
            }

            @Override
            public void onCancel() {

            }
        });
        examHintDialog.show(getFragmentManager(),"exam");
    }

    private void initData(List<ExamManagerVo> data, boolean isLoadMore) {
        if (localVideoList == null || uploadLocal) {
            //查询上传进度
            localVideoList = daoSession.queryBuilder(VideoModel.class).where(VideoModelDao.Properties.Uid.eq(userInfoVo.getUid())).list();
        }

        // Each exam is compared with every local row. Each match adds 1 to localVideoNum on top of
        // the value from the response, and a match whose state is neither 0 nor 6 marks the exam
        // as uploading. For example, exam 5 with local rows in states 0 and 3 gains 2 videos and
        // is marked uploading.
        if (localVideoList != null && localVideoList.size() > 0) {
            for (ExamManagerVo examManagerVo : data) {
                for (VideoModel videoModel : localVideoList) {
                    if (examManagerVo.getId() == videoModel.getExamId()) {
                        if (videoModel.getState() != 0 && videoModel.getState() != 6) {
                            examManagerVo.setUploading(true);
                        }
                        examManagerVo.setLocalVideoNum(examManagerVo.getLocalVideoNum()+1);
                    }
                }
            }
        }
        // Appending skips the empty-view check, because only a page-1 response can leave the list
        // empty.
        if (isLoadMore) {
            examManagerAdapter.addData(data);
        } else {
            examManagerAdapter.setNewData(data);
            setEmptyView();
        }


    }

    private void startWebViewActivity(String title, String url) {
        this.startActivity(new Intent(mActivity, AppWebViewActivity.class).putExtra("extra_title", title).putExtra("extra_url", url));
    }

    /**
     * With no rows, the list is stretched to fill the parent so the empty view covers the screen,
     * and the hint below is hidden. With rows, the list wraps its content and the hint shows
     * again.
     */
    private void setEmptyView(){
        ViewGroup.LayoutParams params = rv.getLayoutParams();
        if(examManagerAdapter.getData().size()==0){
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            rv.setLayoutParams(params);
            examManagerAdapter.setNewData(new ArrayList<>());
            examManagerAdapter.setEmptyView(emptyView);
            SDViewUtils.setGone(tvHint);
        }else{
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            rv.setLayoutParams(params);
            SDViewUtils.setVisible(tvHint);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(examManagerAdapter!=null){
            examManagerAdapter.cancelAllTimers();
        }
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }
}
