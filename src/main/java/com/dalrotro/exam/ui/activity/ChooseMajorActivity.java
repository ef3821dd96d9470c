/*
 * Lets the user pick an exam subject and start a mock exam with it. initData reads a map of
 * subject id to name from the stored config. The first tap on the subject row turns that map into
 * a MajorModel list and builds a picker over it. The picker's confirmed choice goes into
 * majorModel and is shown in tvMajor. Tapping start opens ExamActivity with that subject's id, or
 * shows a toast while nothing is chosen. initView also colours one sentence of the hint text blue.
 */
package com.dalrotro.exam.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dalrotro.exam.R;
import com.dalrotro.exam.base.BaseActivity;
import com.dalrotro.exam.model.MajorModel;
import com.dalrotro.exam.utils.ResourcesUtils;
import com.dalrotro.exam.utils.RxViewUtils;
import com.dalrotro.exam.utils.ToastUtils;
import com.dalrotro.exam.utils.XPreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 选择科目
 *
 */
public class ChooseMajorActivity extends BaseActivity {


    @BindView(R.id.ll_choose_major)
    LinearLayout llChooseMajor;
    @BindView(R.id.tv_major)
    TextView tvMajor;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    /**
     * Subject id to name, read from the config in initData. It is the only source for majorList.
     */
    private Map<Integer, String> majorIdData;
    private OptionsPickerView pickerView;

    // 所有科目的数据id 集合
    private List<MajorModel> majorList;
    /**
     * The subject last confirmed in the picker. It stays null until the first confirmation, and
     * while it is null the start button only shows a toast.
     */
    private MajorModel majorModel;

    @Override
    protected int getLayoutId() {
        return R.layout.act_choose_major;
    }

    @Override
    protected void inject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitleBar("选择科目");
        String hintStr = "该模拟考试为曲目考级模拟，其目的是为了考生熟悉操作流程，不会保存视频。各科目考级的具体时长以正式考试界面提示为准。\n" +
                "若想看操作演示视频，请在首页查看【示范视频】或者打开底部菜单【客服】了解。";
        SpannableString ss = new SpannableString(hintStr);
        // lastIndexOf gives the start of the highlighted sentence inside hintStr. The sentence is
        // a literal part of hintStr, so the index is not -1. The span ends at that start plus the
        // sentence's length, so exactly that sentence turns blue.
        int index = hintStr.lastIndexOf("不会保存视频。各科目考级的具体时长以正式考试界面提示为准。");
        ss.setSpan(new ForegroundColorSpan(ResourcesUtils.getColor(R.color.blue)),
                index, index + "不会保存视频。各科目考级的具体时长以正式考试界面提示为准。".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvHint.setText(ss);
    }

    @Override
    protected void initData() {
        super.initData();
        majorIdData = XPreferencesUtils.getConfig().getMajorIdData();
    }

    private void initMajorList() {
        majorList = new ArrayList<>();
        // Entries are copied in the map's own iteration order, and the picker position indexes
        // this list. Position 0 is therefore whichever entry the map yields first.
        Set<Map.Entry<Integer, String>> entries = majorIdData.entrySet();
        for (Map.Entry<Integer, String> entry : entries) {
            majorList.add(new MajorModel(entry.getKey(), entry.getValue()));
        }
    }

    private void showPickerView() {
        // The list and the picker are each built once and then reused. The subjects offered are
        // the ones read in initData, and they are not re-read while the activity lives.
        if (majorList == null)
            initMajorList();

        if (pickerView == null) {
            // options1 is the selected row of the single-level picker and indexes majorList
            // directly; option2 and options3 are not used.
            pickerView = new OptionsPickerBuilder(ChooseMajorActivity.this, (options1, option2, options3, v) -> {
                //返回的分别是三个级别的选中位置
                majorModel = majorList.get(options1);
                tvMajor.setText(majorModel.getName());
            })
                    .setSubmitColor(getResources().getColor(R.color.green))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.green))//取消按钮文字颜色
                    .setTitleBgColor(getResources().getColor(R.color.white))//标题背景颜色
                    .setTitleText("请选择专业")
                    .setTitleSize(16)
                    .setContentTextSize(18)
                    .build();
            pickerView.setPicker(majorList);
        }
        pickerView.show();
    }

    @Override
    protected void setListener() {
        // One click handler serves both the subject row and the start button, dispatching on the
        // clicked view's id.
        RxViewUtils.clicks(v -> {
            switch (v.getId()) {
                case R.id.ll_choose_major:
                    showPickerView();
                    break;
                case R.id.tv_start:
                    if (majorModel == null) {
                        ToastUtils.showToast("请选择专业");
                        return;
                    }
                    // Passes the chosen subject's id under the key major_id.
                    startActivity(new Intent(ChooseMajorActivity.this, ExamActivity.class).putExtra("major_id", majorModel.getMajorId()));
                    break;
            }
        }, llChooseMajor, tvStart);
    }
}
