/*
 * Lets the user pick a recorded music video and a song video for one exam, then confirm and queue
 * them for upload. On start the activity loads the exam's videos from greenDAO, split by category
 * 1 (music) and 2 (song) and newest first, shows each non-empty group in its own list, and flags
 * the screen as uploading if any video's state is other than 0 or 6. The title button either opens
 * the video manager or toggles a select mode on both adapters. The upload button checks the
 * selections, shows a confirm dialog, and only on confirm are the videos marked, queued, the
 * exam-finish event posted and the screen closed.
 */
package com.dalrotro.exam.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrotro.exam.R;
import com.dalrotro.exam.base.BaseActivity;
import com.dalrotro.exam.dao.DaoSession;
import com.dalrotro.exam.dao.VideoModelDao;
import com.dalrotro.exam.event.ExamFinishEvent;
import com.dalrotro.exam.model.VideoModel;
import com.dalrotro.exam.ui.adapter.UploadVideoAdapter;
import com.dalrotro.exam.ui.dialog.CommonNoTitleDialog;
import com.dalrotro.exam.utils.RxViewUtils;
import com.dalrotro.exam.utils.SDViewUtils;
import com.dalrotro.exam.utils.ToastUtils;
import com.dalrotro.exam.utils.UploadVideoManager;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.greendao.query.QueryBuilder;

public class UploadVideoActivity extends BaseActivity {
    @BindView(R.id.tv_title_music)
    TextView tvTitleMusic;
    @BindView(R.id.tv_title_song)
    TextView tvTitleSong;
    @BindView(R.id.rv_music)
    RecyclerView rvMusic;
    @BindView(R.id.rv_song)
    RecyclerView rvSong;
    @BindView(R.id.tv_title_upload)
    TextView tvTitleUpload;
    @BindView(R.id.tv_upload)
    TextView tvUpload;

    private List<VideoModel> musicList;
    private List<VideoModel> songList;
    private UploadVideoAdapter musicAdapter;
    private UploadVideoAdapter songAdapter;

    /**
     * True while select mode is on; item clicks then mark a selection instead of playing the
     * video, and the upload button is visible.
     */
    private boolean upload;
    /**
     * Set in initData when any loaded video has a state other than 0 or 6; it turns the title
     * button into a link to the video manager instead of the select-mode toggle.
     */
    private boolean uploading;

    private int exam_id;//考试id
    /**
     * Read from the intent, default 0; only the value 1 makes upload() require a song video
     * alongside a music video.
     */
    private int exam_song;//是否需要录制视奏
    public static final String EXAM_ID = "exam_id";
    public static final String EXAM_SONG = "exam_song";


    @Inject
    DaoSession daoSession;

    @Override
    protected int getLayoutId() {
        return R.layout.act_upload_video;
    }

    @Override
    protected void inject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitleBar("上传视频");

        SDViewUtils.setVisible(tvTitleUpload);
        // One listener serves both views; RxViewUtils routes each click here and the switch picks
        // the action by view id.
        RxViewUtils.clicks(v -> {
            switch (v.getId()) {
                case R.id.tv_title_upload:
                    if (uploading) {
                        // Page index 1 of VideoManagerActivity is its second tab, so the user
                        // lands on the list of videos in progress.
                        startActivity(new Intent(this, VideoManagerActivity.class).putExtra(VideoManagerActivity.CURR_PAGE, 1));
                    } else {
                        upload = !upload;
                        tvTitleUpload.setText(upload ? "取消" : "上传");
                        SDViewUtils.setVisibleOrGone(tvUpload, upload);
                        // Adapters exist only for groups that had videos, so either may still be
                        // null here.
                        if (musicAdapter != null) {
                            musicAdapter.checkMode(upload);
                        }
                        if (songAdapter != null) {
                            songAdapter.checkMode(upload);
                        }
                    }
                    break;
                case R.id.tv_upload:
                    upload();
                    break;
            }
        }, tvTitleUpload, tvUpload);
    }

    /**
     * Checks run in order and the first match wins. Example: a music video is picked, the song
     * list is non-empty and no song is picked, so the third check shows its toast before the
     * exam_song rule is reached. Only the confirm button of the two-button dialog calls
     * uploadVideo().
     */
    private void upload() {
        // The current selections are copied into fields so that uploadVideo() can read them later
        // from the dialog callback.
        if (musicAdapter != null) {
            musicVideo = musicAdapter.getSelect();
        }
        if (songAdapter != null) {
            songVideo = songAdapter.getSelect();
        }
        if (musicVideo == null && songVideo == null) {
            ToastUtils.showToast("请选择上传视频");
        } else if (musicList != null && musicList.size() > 0 && musicVideo == null) {
            ToastUtils.showToast("请选择曲目视频");
        } else if (songList != null && songList.size() > 0 && songVideo == null) {
            ToastUtils.showToast("请选择视奏视频");
        } else if (musicVideo != null) {
            // This can only fire when the song list is empty or absent, because a non-empty song
            // list with nothing picked was already stopped by the check above.
            if (exam_song == 1 && songVideo == null) {
                showUploadDialog("请将曲目考试和视奏考试视频一起上传", "确定", "", false, null);
            } else {
                showUploadDialog("注意！点击此上传按钮后即表示本次考试结束，请再次确定是否需要继续上传视频", "继续", "取消", true, new CommonNoTitleDialog.OnDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        uploadVideo();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        } else if (songVideo != null) {
            // To get here no music video is picked and the music list was empty or absent
            // (otherwise the second check would have fired), so the one-button prompt is shown.
            if (musicVideo == null) {
                showUploadDialog("请将曲目考试和视奏考试视频一起上传", "确定", "", false, null);
            } else {
                showUploadDialog("注意！点击此上传按钮后即表示本次考试结束，请再次确定是否需要继续上传视频", "继续", "取消", true, new CommonNoTitleDialog.OnDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        uploadVideo();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }

    }

    /**
     * Runs only after the user confirms. Each picked video gets state 3 and is saved through
     * daoSession before it is handed to UploadVideoManager. Then the exam-finish event is posted
     * and the manager screen opens on page 1 while this activity closes.
     */
    private void uploadVideo() {
        if (musicVideo != null) {
            musicVideo.setState(3);
            daoSession.update(musicVideo);

            UploadVideoManager.getInstance().addUploadVideo(musicVideo);
        }
        if (songVideo != null) {
            songVideo.setState(3);
            daoSession.update(songVideo);

            UploadVideoManager.getInstance().addUploadVideo(songVideo);
        }

        // eventBus is the field that the members injector fills through
        // BaseActivity_MembersInjector.
        eventBus.post(new ExamFinishEvent());

        startActivity(new Intent(UploadVideoActivity.this, VideoManagerActivity.class).putExtra(VideoManagerActivity.CURR_PAGE, 1));
        finish();
    }

    /**
     * Package-visible holders for the last selections read by upload(); they stay null when
     * nothing was picked or the adapter was never created.
     */
    VideoModel musicVideo = null;
    VideoModel songVideo = null;

    private CommonNoTitleDialog dialog;

    /**
     * The dialog instance is reused across calls; each call resets its text, cancel-button
     * visibility and listener. The one-button prompts pass a null listener.
     */
    private void showUploadDialog(String content, String okText, String cancelText, boolean showCancel, CommonNoTitleDialog.OnDialogClickListener listener) {
        if (dialog == null) {
            dialog = new CommonNoTitleDialog();
        }
        dialog.setData(content, okText, cancelText);
        dialog.showCancel(showCancel);
        dialog.show(getSupportFragmentManager(), "upload");
        dialog.setOnDialogClickListener(listener);
    }

    @Override
    protected void initData() {
        super.initData();
        // Both extras fall back to 0 when missing, so a missing exam id queries videos with ExamId
        // 0.
        exam_id = getIntent().getIntExtra(EXAM_ID, 0);
        exam_song = getIntent().getIntExtra(EXAM_SONG, 0);

        // Each list needs its own QueryBuilder; the where clause is added to the builder it is
        // called on, so reusing one builder would combine both category conditions.
        QueryBuilder<VideoModel> builder = daoSession.queryBuilder(VideoModel.class);
        musicList = builder.where(builder.and(VideoModelDao.Properties.ExamId.eq(exam_id), VideoModelDao.Properties.Cate.eq(1))).orderDesc(VideoModelDao.Properties.Date).list();

        QueryBuilder<VideoModel> builder2 = daoSession.queryBuilder(VideoModel.class);
        songList = builder2.where(builder2.and(VideoModelDao.Properties.ExamId.eq(exam_id), VideoModelDao.Properties.Cate.eq(2))).orderDesc(VideoModelDao.Properties.Date).list();

        if (musicList != null && musicList.size() > 0) {
            SDViewUtils.setVisible(tvTitleMusic);
            SDViewUtils.setVisible(rvMusic);
            // The title shows the group count, for example three music videos give a count of 3 in
            // brackets.
            tvTitleMusic.setText("曲目视频(" + musicList.size() + ")");

            initMusicAdapter(musicList);

            // The first video in a state other than 0 or 6 is enough to switch the screen to
            // uploading mode, so the loop stops there.
            for (VideoModel videoModel : musicList) {
                if (videoModel.getState() != 0 && videoModel.getState() != 6) {
                    uploading = true;
                    tvTitleUpload.setText("上传中");
                    break;
                }
            }
        }
        if (songList != null && songList.size() > 0) {
            SDViewUtils.setVisible(tvTitleSong);
            SDViewUtils.setVisible(rvSong);
            tvTitleSong.setText("视奏视频(" + songList.size() + ")");

            initSongAdapter(songList);

            // The song list is scanned only if the music list did not already set uploading.
            if (!uploading) {//没有上传音频状态才去判断
                for (VideoModel videoModel : songList) {
                    if (videoModel.getState() != 0 && videoModel.getState() != 6) {
                        uploading = true;
                        tvTitleUpload.setText("上传中");
                        break;
                    }
                }
            }
        }
    }


    /**
     * Builds the song adapter once; later calls with a non-null adapter do nothing and ignore the
     * new list. In select mode a tap marks the row, otherwise it opens VodPlayActivity with the
     * video's cover and file paths.
     */
    private void initSongAdapter(List<VideoModel> list) {
        if (songAdapter == null) {
            songAdapter = new UploadVideoAdapter(list);
            rvSong.setLayoutManager(new LinearLayoutManager(this));
            rvSong.setAdapter(songAdapter);
            songAdapter.setOnItemClickListener((adapter, view, position) -> {
                VideoModel videoModel = (VideoModel) adapter.getItem(position);

                if (upload) {
                    songAdapter.selected(position);
                } else {
                    startActivity(new Intent(this, VodPlayActivity.class)
                            .putExtra("cover_url", videoModel.getCover_path())
                            .putExtra("play_url", videoModel.getVideo_path())
                    );
                }
            });
        }
    }

    /**
     * Same pattern as initSongAdapter for the music list: built once, a tap selects in select mode
     * and plays the video otherwise.
     */
    private void initMusicAdapter(List<VideoModel> list) {
        if (musicAdapter == null) {
            musicAdapter = new UploadVideoAdapter(list);
            rvMusic.setLayoutManager(new LinearLayoutManager(this));
            rvMusic.setAdapter(musicAdapter);
            musicAdapter.setOnItemClickListener((adapter, view, position) -> {
                VideoModel videoModel = (VideoModel) adapter.getItem(position);

                if (upload) {
                    musicAdapter.selected(position);
                } else {
                    startActivity(new Intent(this, VodPlayActivity.class)
                            .putExtra("cover_url", videoModel.getCover_path())
                            .putExtra("play_url", videoModel.getVideo_path())
                    );
                }
            });
        }
    }
}
