/*
 * Runs a timed, camera-recorded exam screen: it loads the exam details from the server, then takes
 * the candidate through face capture, a short positioning countdown and the timed exam, and it
 * records video while the exam runs when recording is requested. The integer step decides what the
 * next button does. countDownTimer is the one shared stage timer, and each stage cancels and
 * replaces it. In recorded exams the face API must report success before the flow moves on; when
 * face checking is on, a camera snapshot is first uploaded to object storage and its URL is sent.
 * Stopping a recording leads to onRecordComplete, which reports the exam, stores a local video row
 * and opens the upload screen.
 */
package com.dalrotro.exam.ui.activity;

import static com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString;
import static com.blankj.utilcode.util.ImageUtils.bitmap2Bytes;
import static com.dalrotro.exam.utils.SDViewUtils.setGone;
import static com.dalrotro.exam.utils.SDViewUtils.setVisible;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalrotro.exam.R;
import com.dalrotro.exam.api.UserApi;
import com.dalrotro.exam.api.bean.ConfigVo;
import com.dalrotro.exam.api.bean.ExamInfoVo;
import com.dalrotro.exam.api.bean.ExamManagerVo;
import com.dalrotro.exam.base.BaseActivity;
import com.dalrotro.exam.dao.DaoSession;
import com.dalrotro.exam.event.ExamFinishEvent;
import com.dalrotro.exam.http.ErrorConsumer;
import com.dalrotro.exam.model.VideoModel;
import com.dalrotro.exam.ui.dialog.CommonNoTitleDialog;
import com.dalrotro.exam.ui.dialog.SelectCameraDialog;
import com.dalrotro.exam.ui.dialog.SongMusicDialog;
import com.dalrotro.exam.utils.RxViewUtils;
import com.dalrotro.exam.utils.ToastUtils;
import com.dalrotro.exam.utils.XPreferencesUtils;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * Implements the recording listener so that recording results arrive here, and the
 * screen-adaptation interface so that layouts scale against the screen height.
 */
public class ExamActivity extends BaseActivity implements
    TXRecordCommon.ITXVideoRecordListener, CustomAdapt {

  /**
   * Intent extra keys read in initData; EXAM_SONG is also passed unchanged to the upload screen.
   */
  public static final String IS_RECORD = "is_record";
  public static final String IS_SONG = "is_song";
  public static final String MAJOR_ID = "major_id";
  public static final String EXAM_SONG = "exam_song";

  public static final String EXAM_VO = "exam_vo";
  @BindView(R.id.video_view)
  TXCloudVideoView videoView;
  @BindView(R.id.tv_duration)
  TextView tvDuration;
  @BindView(R.id.tv_hint)
  TextView tvHint;
  @BindView(R.id.tv_text)
  TextView tvText;
  @BindView(R.id.tv_next)
  TextView tvNext;
  @BindView(R.id.tv_hint_bot)
  TextView tvHintBot;
  @BindView(R.id.ll_exam_info)
  LinearLayout llExamInfo;
  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.tv_major)
  TextView tvMajor;
  @BindView(R.id.tv_level)
  TextView tvLevel;
  @BindView(R.id.tv_change)
  TextView tvChange;
  @BindView(R.id.iv_music_outline)
  ImageView ivMusicOutline;
  @BindView(R.id.tv_music_1)
  TextView tvMusic1;
  @BindView(R.id.tv_music_2)
  TextView tvMusic2;
  @BindView(R.id.tv_music_3)
  TextView tvMusic3;
  @BindView(R.id.tv_music_4)
  TextView tvMusic4;
  @BindView(R.id.tv_cancel)
  TextView tvCancel;
  @BindView(R.id.iv_user_outline)
  ImageView ivUserOutline;
  /**
   * When true (subject 1 status is 1), the exam start shows toastMusic as text and plays the mp3
   * prepared from subject 1 instead of the start chime; it is separate from the playAudio(int)
   * method.
   */
  private boolean playAudio;
  private String toastMusic;
  /**
   * Set by the first finishRecord call that passes its check, so later calls from the buttons, the
   * dialog or the exam timer do nothing.
   */
  private boolean stoping;
  private CommonNoTitleDialog commDialog;
  /**
   * Stage of the flow: 0 shows the score image, 1 is face capture after the first next click, and
   * 2 is the running exam, set when the positioning countdown ends.
   */
  private int step;
  /**
   * Each initStepNTimer cancels the previous timer before starting its own, and showFaceFailDialog
   * and finishRecord cancel it too, so a stale onFinish cannot move the flow.
   */
  private CountDownTimer countDownTimer;
  /**
   * Exam length in ms: 5 minutes by default and 35 when recording, then replaced by the server's
   * exam time in initExamInfo.
   */
  private int duration = 5 * 60 * 1000;
  private ExamManagerVo examManagerVo;
  private TXUGCRecord mTXCameraRecord;
  private SelectCameraDialog selectCameraDialog;
  @Inject
  UserApi userApi;
  @Inject
  DaoSession daoSession;
  private boolean record;
  private boolean songExam;
  private int major_id;
  private ConfigVo configVo;
  private UploadManager uploadManager;
  /**
   * faceSuccess is set only by an OK face result that arrives before faceOverTime, which the step
   * 1 timer's onFinish sets; a late OK result is ignored, and the retry path clears faceOverTime.
   */
  private boolean faceSuccess;
  private boolean faceOverTime;
  private int examination_id;
  private String songUrl;
  private MediaPlayer mediaPlayer;
  private CountDownTimer toastTimer;
  /**
   * Stored with the video: 1 once the cancel button has been pressed, otherwise 0.
   */
  private int discard;
  private List<String> majorImages;
  /**
   * Index of the score image on screen; it toggles between 0 and 1 and is used only when exactly
   * two images exist.
   */
  private int majorImageIndex = 0;
  private int exam_song;

  @Override protected int getLayoutId() {
    return R.layout.act_exam;
  }

  @Override protected void inject() {
    getActivityComponent().inject(this);
  }

  /**
   * Reads the intent extras and the saved config, then fetches the exam details. With an
   * ExamManagerVo it asks by exam id, with type 2 for song exams and 1 otherwise; without one it
   * fetches a test exam by major_id. A failed result shows its message and closes the screen.
   */
  @Override protected void initData() {
    super.initData();
    record = getIntent().getBooleanExtra(IS_RECORD, false);
    songExam = getIntent().getBooleanExtra(IS_SONG, false);
    major_id = getIntent().getIntExtra(MAJOR_ID, 0);
    exam_song = getIntent().getIntExtra(EXAM_SONG, 0);
    configVo = XPreferencesUtils.getConfig();
    Serializable serializable = getIntent().getSerializableExtra(EXAM_VO);
    if (serializable != null) {
      examManagerVo = (ExamManagerVo) serializable;
    }
    // This 35-minute value is shown only until initExamInfo replaces duration with the server
    // value, which arrives asynchronously.
    if (record) {
      duration = 35 * 60 * 1000;
      tvDuration.setText("考试时长：35分00秒");
    }
    if (examManagerVo != null) {
      tvName.setText(examManagerVo.getRealname());
      tvMajor.setText(examManagerVo.getMajor());
      tvLevel.setText(examManagerVo.getLevel() + "级");
      userApi.getExamInfo(examManagerVo.getId(), songExam ? 2 : 1, result -> {
        if (userApi.isOk(result)) {
          initExamInfo(result.getData());
        } else {
          ToastUtils.showToast(result.getActiveInfo());
          finish();
        }
      }, new ErrorConsumer());
    } else {
      userApi.getExamTestInfo(major_id, result -> {
        if (userApi.isOk(result)) {
          initExamInfo(result.getData());
        } else {
          ToastUtils.showToast(result.getActiveInfo());
          finish();
        }
      }, new ErrorConsumer());
    }
  }

  /**
   * Fills the screen from the server result. The duration becomes examTime minutes in ms: for
   * example 30 gives 1,800,000 ms, which setExamTime shows as 30分00秒.
   */
  private void initExamInfo(ExamInfoVo examInfoVo) {
    songUrl = examInfoVo.getSightPlayTipsUrl();
    duration = examInfoVo.getExamTime() * 60 * 1000;
    setExamTime(duration);
    examination_id = examInfoVo.getExamination_id();
    tvMusic1.setText(
        TextUtils.isEmpty(examInfoVo.getSubject_1())
            ? ""
            : examInfoVo.getSubject_1());
    tvMusic2.setText(
        TextUtils.isEmpty(examInfoVo.getSubject_2())
            ? ""
            : examInfoVo.getSubject_2());
    tvMusic3.setText(
        TextUtils.isEmpty(examInfoVo.getSubject_3())
            ? ""
            : examInfoVo.getSubject_3());
    tvMusic4.setText(
        TextUtils.isEmpty(examInfoVo.getSubject_4())
            ? ""
            : examInfoVo.getSubject_4());
    // The switch button appears only with exactly two images, which matches the 0/1 toggle in the
    // click handler.
    majorImages = examInfoVo.getMajorImages();
    if (majorImages != null && majorImages.size() > 0) {
      loadBitmap(majorImages.get(0));
      if (majorImages.size() == 2) {
        setVisible(tvChange);
      }
    }
    // Subject 1's mp3 is prepared now so that it can start at once when the exam begins.
    playAudio = examInfoVo.getSubject_1_status() == 1;
    toastMusic = examInfoVo.getSubject_1();
    prepareAudio(examInfoVo.getSubject_1_mp3());
  }

  /**
   * Loads the image as a bitmap and sets it on the score outline view when it is ready.
   */
  private void loadBitmap(String url) {
    Glide.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
      @Override public void onResourceReady(@NonNull Bitmap resource,
          @Nullable Transition<? super Bitmap> transition) {
        ivMusicOutline.setImageBitmap(resource);
      }
    });
  }

  /**
   * Reuses the existing player if there is one; a bad URL or a failed prepare is only logged, and
   * the player stays unprepared.
   */
  private void prepareAudio(String url) {
    if (mediaPlayer == null) {
      mediaPlayer = new MediaPlayer();
    }
    try {
      mediaPlayer.setDataSource(this, Uri.parse(url));
      mediaPlayer.prepare();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Plays a bundled raw sound by releasing and replacing the current player, so any prepared
   * subject mp3 is dropped.
   */
  private void playAudio(int source) {
    if (mediaPlayer != null) {
      mediaPlayer.release();
    }
    mediaPlayer = MediaPlayer.create(this, source);
    mediaPlayer.start();
  }

  /**
   * Keeps the screen on and fullscreen during the exam, starts the camera preview, then sends the
   * three buttons through one click handler.
   */
  @Override protected void initView(Bundle savedInstanceState) {
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    init();
    RxViewUtils.clicks(view -> {
      switch (view.getId()) {
        case R.id.tv_cancel:
          //放弃考试
          discard = 1;
          // While recording, a confirmation dialog comes first; in any other state finishRecord
          // simply closes the screen.
          if (record && step == 2) {
            showCancelRecordDialog();
          } else {
            finishRecord();
          }
          break;
        case R.id.tv_change:
          //切换谱子
          if (majorImageIndex == 0) {
            loadBitmap(majorImages.get(1));
            majorImageIndex = 1;
          } else {
            loadBitmap(majorImages.get(0));
            majorImageIndex = 0;
          }
          break;
        case R.id.tv_next:
          if (step == 0) {
            //进入准备阶段
            if (songExam) {
              showSongMusicDialog();
            } else {
              tvHint.setText("准备摄录考生正面像");
              tvNext.setText("开始摄录考生正面像");
              tvHintBot.setText("");
              setGone(tvChange);
              setGone(ivMusicOutline);
              setVisible(ivUserOutline);
              step = 1;
            }
          } else if (step == 1) {
            // The shown seconds are the remaining millis divided by 1000 and rounded down, so
            // 21000 ms makes the display start near 20, and 6000 near 5.
            if (record && configVo.getIs_face() == 1) {
              //人脸识别：倒计时第19秒截图上传比对
              tvHint.setText("请摄录考生正面像20秒钟");
              initStep1Timer(21000);
            } else {
              tvHint.setText("请摄录考生正面像5秒钟");
              initStep1Timer(6000);
            }
          } else if (step == 2) {
            //完成考试
            finishRecord();
          }
          break;
      }
    }, tvCancel, tvNext, tvChange);
  }

  /**
   * Gives the dialog the sight-play tips URL set in initExamInfo; continuing from the dialog moves
   * to step 1 just as a plain exam does.
   */
  private void showSongMusicDialog() {
    SongMusicDialog dialog = new SongMusicDialog();
    dialog.setSightUrl(songUrl);
    dialog.show(getSupportFragmentManager(), "songExam");
    dialog.setOnDialogClickListener(() -> {
      tvHint.setText("准备摄录考生正面像");
      tvNext.setText("开始摄录考生正面像");
      tvHintBot.setText("");
      setGone(tvChange);
      setGone(ivMusicOutline);
      setVisible(ivUserOutline);
      step = 1;
    });
  }

  /**
   * Reuses one dialog instance, dismissing it if it is still shown, before setting new text and
   * handlers.
   */
  private void showCancelRecordDialog() {
    if (commDialog == null) {
      commDialog = new CommonNoTitleDialog();
    } else {
      if (commDialog.isAdded()) {
        commDialog.dismiss();
      }
    }
    commDialog.setData("放弃本次考试会使用1次考试机会，确实放弃本次考试吗？",
        "取消", "确定");
    commDialog.setOnDialogClickListener(
        new CommonNoTitleDialog.OnDialogClickListener() {
          @Override public void onConfirm() {
            //取消
          }

          // This handler stops the preview and the recording and shows the saving state;
          // onRecordComplete then reports the exam with discard set.
          @Override public void onCancel() {
            //确定
            mTXCameraRecord.stopCameraPreview();
            mTXCameraRecord.stopRecord();
            tvText.setText("正在保存视频中，请等待");
            tvNext.setText("处理中");
            tvCancel.setText("处理中");
            tvText.setVisibility(View.VISIBLE);
          }
        });
    commDialog.show(getSupportFragmentManager(), "cancelRecord");
  }

  /**
   * Cancels the stage timer first so that no pending stage can advance while the dialog is shown.
   */
  private void showFaceFailDialog() {
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
    if (commDialog == null) {
      commDialog = new CommonNoTitleDialog();
    } else {
      if (commDialog.isAdded()) {
        commDialog.dismiss();
      }
    }
    commDialog.setData("人脸识别不通过，请重试，或者修改证件照",
        "重试", "修改证件照");
    commDialog.setOnDialogClickListener(
        new CommonNoTitleDialog.OnDialogClickListener() {
          // Retry takes a new snapshot at once and restarts the step 1 countdown, whose length
          // follows the face setting; with face checking on, the restarted timer snapshots again
          // at 19 s. Clearing faceOverTime lets a result within the new countdown count.
          @Override public void onConfirm() {
            //重试
            faceOverTime = false;
            snapshotUpload();
            if (configVo.getIs_face() == 0) {
              initStep1Timer(6000);
            } else {
              initStep1Timer(21000);
            }
          }

          // Opens the ID photo page in a web view, passing the exam ids, the stored token and a
          // sign, then closes this screen.
          @Override public void onCancel() {
            // sign: MD5 of the parameter names followed by a salt
            String url =
                "https://api.exam-service.example/saveIdPhoto?id=" +
                    examManagerVo.getId() + "&examination_id=" +
                    examination_id + "&token=" +
                    XPreferencesUtils.getToken() + "&sign=" +
                    encryptMD5ToString(
                        "examination_id"
                            + "id"
                            + "token"
                            + "SIGN_SALT_PLACEHOLDER").toLowerCase();
            startWebViewActivity("修改证件照", url);
            finish();
          }
        });
    commDialog.show(getSupportFragmentManager(), "faceFail");
  }

  private void startWebViewActivity(String title, String url) {
    startActivity(new Intent(this, AppWebViewActivity.class)
        .putExtra("extra_title", title)
        .putExtra("extra_url", url));
  }

  /**
   * Ends the exam at most once and does nothing without a recorder. While recording in step 2 it
   * stops the recording and waits for onRecordComplete; otherwise it closes through BaseActivity's
   * finish, which skips this class's 300 ms delay.
   */
  private void finishRecord() {
    if (mTXCameraRecord != null && !stoping) {
      stoping = true;
      mTXCameraRecord.stopCameraPreview();
      if (countDownTimer != null) {
        countDownTimer.cancel();
        countDownTimer = null;
      }
      if (record && step == 2) {
        mTXCameraRecord.stopRecord();
        tvText.setText("正在保存视频中，请等待");
        tvNext.setText("处理中");
        tvCancel.setText("处理中");
        tvText.setVisibility(View.VISIBLE);
      } else {
        super.finish();
      }
    }
  }

  /**
   * The recorder is a shared instance obtained from the application context. The preview starts on
   * the back camera (isFront false) with a 1 s minimum and a 60-minute maximum, above the 5 and 35
   * minute defaults. The camera choice dialog then lets the user switch cameras.
   */
  private void init() {
    // 获取实例
    mTXCameraRecord =
        TXUGCRecord.getInstance(
            getApplicationContext());
    TXRecordCommon.TXUGCSimpleConfig param = new TXRecordCommon.TXUGCSimpleConfig();
    param.videoQuality = 2;
    param.isFront = false;
    param.minDuration = 1000;
    param.maxDuration = 60 * 60 * 1000;
    mTXCameraRecord.setHomeOrientation(0);
    mTXCameraRecord.setVideoRecordListener(this);
    mTXCameraRecord.startCameraSimplePreview(param, videoView);
    showSelectCameraDialog();
  }

  /**
   * Switching goes straight to the recorder with the chosen front or back flag.
   */
  private void showSelectCameraDialog() {
    if (selectCameraDialog == null) {
      selectCameraDialog = new SelectCameraDialog();
    } else {
      if (selectCameraDialog.isAdded()) {
        selectCameraDialog.dismiss();
      }
    }
    selectCameraDialog.setSwitchCameraListener(
        isFrontCamera -> mTXCameraRecord.switchCamera(isFrontCamera));
    selectCameraDialog.show(getSupportFragmentManager(), "selectCamera");
  }

  /**
   * Step 1 countdown: hides the next button, shows the remaining whole seconds and, in recorded
   * exams, triggers the face check during the count.
   */
  private void initStep1Timer(int duration) {
    setGone(tvNext);
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
    countDownTimer = new CountDownTimer(duration, 1000) {
      @Override public void onTick(long millisUntilFinished) {
        long second = millisUntilFinished / 1000;
        tvHintBot.setText(second + "秒");
        // Only recorded exams check faces. With is_face 1 a snapshot is taken at 19 s and the
        // uploading notice shows at 16 s; otherwise the API is called at 3 s with an empty image
        // URL.
        if (record) {
          if (configVo.getIs_face() == 1) {
            //第一次检测 19s
            if (second == 19) {
              snapshotUpload();
            } else if (second == 16) {
              tvText.setText("正在上传对比中，请保持网络通畅");
              setVisible(tvText);
              setGone(ivUserOutline);
            }
          } else {
            if (second == 3) {
              faceRecognition("");
            }
          }
        }
      }

      // Timeout path: it sets faceOverTime so that later results are ignored. Unrecorded exams, or
      // recorded ones that already succeeded, go on to the 11 s positioning countdown; otherwise
      // the failure dialog opens. With is_face 1, an OK result before the timeout has already
      // replaced this timer.
      @Override public void onFinish() {
        faceOverTime = true;
        if (!record || faceSuccess) {
          initStep2Timer(11000);
          tvHint.setText("请考生就演奏位");
          setGone(ivUserOutline);
          setVisible(ivMusicOutline);
        } else {
          showFaceFailDialog();
        }
      }
    }.start();
  }

  /**
   * Captures a camera frame and uploads it as a PNG at quality 100 with the config's upload token.
   * On success it sends the public URL (domain plus key) to faceRecognition; a failed upload logs,
   * shows a toast and closes the screen.
   */
  private void snapshotUpload() {
    mTXCameraRecord.snapshot(bitmap -> {
      if (uploadManager == null) {
        // The upload manager is built once and reused for retries.
        Configuration config = new Configuration.Builder()
            .useHttps(true)
            .zone(FixedZone.zone2)
            .build();
        uploadManager = new UploadManager(config);
      }
      // The key joins the exam id, the examination id and the current millis, for example
      // 12_34_<millis>.png, so each retry uploads a new object.
      String key = examManagerVo.getId() + "_" + examination_id +
          "_" + System.currentTimeMillis() + ".png";
      uploadManager.put(bitmap2Bytes(bitmap, Bitmap.CompressFormat.PNG, 100),
          key, configVo.getOssToken(), (key1, info, response) -> {
            if (info.isOK()) {
              faceRecognition(configVo.getOssDomain() + key);
            } else {
              System.out.println(key + ",\r\n " + info + ",\r\n " + response);
              ToastUtils.showToast("人脸上传失败");
              finish();
            }
          }, null);
    });
  }

  /**
   * Positioning countdown. When it finishes it starts recording, if requested, into the app's
   * external files TXUGC folder with matching .mp4 and .jpg names, then enters step 2 and starts
   * the exam timer.
   */
  private void initStep2Timer(int duration) {
    setGone(tvNext);
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
    countDownTimer = new CountDownTimer(duration, 1000) {

      @Override public void onTick(long millisUntilFinished) {
        long second = millisUntilFinished / 1000;
        tvHintBot.setText(second + "秒");
      }

      @Override public void onFinish() {
        if (record) {
          File videoOutputDir = new File(getExternalFilesDir(null), "TXUGC");
          if (!videoOutputDir.exists()) videoOutputDir.mkdir();
          long time = System.currentTimeMillis();
          mTXCameraRecord.startRecord(videoOutputDir.getAbsolutePath() + "/"
              + time + ".mp4", videoOutputDir.getAbsolutePath() + "/"
              + time + ".jpg");
        }
        // step must be 2 before the exam timer starts, so that cancel and finish clicks treat the
        // exam as running.
        step = 2;
        initStep3Timer();
        setGone(tvHintBot);
        setGone(tvHint);
        setVisible(tvNext);
        tvCancel.setText("放弃本次录制");
        tvNext.setText("完成考试");
        setVisible(tvNext);
        setVisible(llExamInfo);
        // Start cue: song exams play the song chime. Other exams show subject 1 for 11 s and play
        // its mp3 when that is enabled, or else play the start chime.
        if (songExam) {
          playAudio(R.raw.song_start);
          ToastUtils.showToast("视奏考试开始", Toast.LENGTH_LONG);
        } else {
          //倒计时结束开始考试
          if (playAudio) {
            tvText.setText(toastMusic);
            tvText.setVisibility(View.VISIBLE);
            initToastTimer();
            mediaPlayer.start();
          } else {
            playAudio(R.raw.exam_start);
            ToastUtils.showToast("考试开始");
          }
        }
      }
    }.start();
  }

  /**
   * Exam timer over the full duration: it updates the clock every second, plays the song end cue
   * with 60 s left in song exams, and ends through finishRecord.
   */
  private void initStep3Timer() {
    setGone(tvNext);
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
    countDownTimer = new CountDownTimer(duration, 1000) {
      @Override public void onTick(long millisUntilFinished) {
        setExamTime(millisUntilFinished);
        long second = millisUntilFinished / 1000;
        if (songExam && second == 60) {
          playAudio(R.raw.song_end);
        }
      }

      @Override public void onFinish() {
        finishRecord();
      }
    }.start();
  }

  /**
   * Hides the subject text 11 s after the exam starts; any earlier toast timer is cancelled first.
   */
  private void initToastTimer() {
    if (toastTimer != null) {
      toastTimer.cancel();
      toastTimer = null;
    }
    toastTimer = new CountDownTimer(11000, 1000) {

      @Override public void onTick(long millisUntilFinished) {
      }

      @Override public void onFinish() {
        tvText.setVisibility(View.GONE);
      }
    }.start();
  }

  /**
   * Formats millis as two-digit minutes and seconds: for example 305000 is 5 min 5 s and shows as
   * 05分05秒. Minutes above 99 keep all their digits.
   */
  private void setExamTime(long millisUntilFinished) {
    long minute = millisUntilFinished / 1000 / 60;
    long second = millisUntilFinished / 1000 % 60;
    StringBuilder builder = new StringBuilder();
    if (minute < 10) {
      builder.append("0");
    }
    builder.append(minute);
    builder.append("分");
    if (second < 10) builder.append("0");
    builder.append(second);
    builder.append("秒");
    tvDuration.setText("考试时长：" + builder.toString());
  }

  /**
   * Releases the recorder, both timers and the media player.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    if (mTXCameraRecord != null) {
      mTXCameraRecord.stopCameraPreview();
      mTXCameraRecord.release();
    }
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
    if (toastTimer != null) {
      toastTimer.cancel();
      toastTimer = null;
    }
    if (mediaPlayer != null) {
      mediaPlayer.release();
    }
  }

  /**
   * Recording events and progress are not used.
   */
  @Override public void onRecordEvent(int event, Bundle param) {
  }

  @Override public void onRecordProgress(long milliSecond) {
  }

  /**
   * A non-negative retCode means the file was written, and the recorder's parts are cleared before
   * reporting. A failure only shows the code and message, and the screen stays in its processing
   * state.
   */
  @Override public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
    if (result.retCode >= 0) {
      mTXCameraRecord.getPartsManager().deleteAllParts();
      requestFinishExam(result);
    } else {
      ToastUtils.showToast("录制失败：code" + result.retCode + "   "
          + result.descMsg);
    }
  }

  /**
   * Sends the image URL, which is empty when is_face is not 1, and does nothing without an
   * ExamManagerVo. OK results count only before the timeout: with is_face 1 they skip the rest of
   * the countdown and start positioning, otherwise success waits for the step 1 timer to end.
   * Non-OK results open the failure dialog.
   */
  private void faceRecognition(String fileUrl) {
    if (examManagerVo != null) {
      userApi.faceRecognition(examination_id, examManagerVo.getId(), fileUrl,
          result -> {
            setGone(tvText);
            if (userApi.isOk(result)) {
              if (!faceOverTime) {
                faceSuccess = true;
                if (configVo.getIs_face() == 1) {
                  ToastUtils.showToast("考生人脸识别通过");
                  initStep2Timer(11000);
                  tvHint.setText("请考生就演奏位");
                  setGone(ivUserOutline);
                  setVisible(ivMusicOutline);
                } else {
                  ToastUtils.showToast("人脸识别照片采集成功，请准备开始考试");
                }
              }
            } else {
              showFaceFailDialog();
            }
          }, new ErrorConsumer());
    }
  }

  /**
   * After the finish-exam call succeeds, saves a local row describing the recording, notifies
   * listeners, opens the upload screen and closes at once through the base finish.
   */
  private void requestFinishExam(TXRecordCommon.TXRecordResult result) {
    if (examManagerVo != null) {
      userApi.finishExam(examination_id, examManagerVo.getId(),
          response -> {
            if (userApi.isOk(response)) {
              VideoModel video = new VideoModel();
              video.setUid(XPreferencesUtils.getUserInfo().getUid());
              video.setExamId(examManagerVo.getId());
              video.setRecordId(examination_id);
              video.setName(examManagerVo.getRealname());
              video.setLevel(examManagerVo.getLevel());
              video.setMajor(examManagerVo.getMajor());
              video.setMajorId(examManagerVo.getMajorId());
              video.setVideo_path(result.videoPath);
              video.setDate(System.currentTimeMillis());
              video.setCover_path(result.coverPath);
              // The category uses the same mapping as getExamInfo: 2 for song exams, 1 otherwise.
              video.setCate(songExam ? 2 : 1);
              video.setDiscard(discard);
              File file = new File(result.videoPath);
              video.setSize(file.length());
              MediaMetadataRetriever mmr =
                  new MediaMetadataRetriever();
              mmr.setDataSource(result.videoPath);
              // For example, a duration string of 125400 gives 125 s after the integer division
              // below.
              String durationStr =
                  mmr.extractMetadata(
                      MediaMetadataRetriever
                          .METADATA_KEY_DURATION);
              mmr.release();
              // METADATA_KEY_DURATION is in milliseconds; lists show seconds.
              video.setDuration(
                  Integer.parseInt(durationStr) / 1000);
              daoSession.insert(video);
              eventBus.post(new ExamFinishEvent());
              startActivity(new Intent(ExamActivity.this,
                  UploadVideoActivity.class)
                  .putExtra("exam_id", examManagerVo.getId())
                  .putExtra(EXAM_SONG, exam_song));
              super.finish();
            } else {
              ToastUtils.showToast(response.getActiveInfo());
            }
          }, new ErrorConsumer());
    }
  }

  /**
   * Screen adaptation uses the height, not the width, as its base, with a design size of 360 dp.
   */
  @Override public boolean isBaseOnWidth() {
    return false;
  }

  @Override public float getSizeInDp() {
    return 360;
  }

  /**
   * Closing is delayed by 300 ms through a Handler on the calling thread's looper; paths that call
   * super.finish directly close at once.
   */
  @Override public void finish() {
    new Handler().postDelayed(() -> super.finish(), 300);
  }
}
