/*
 * Hosts three video-list pages in a ViewPager with a matching three-title tab bar, and opens on
 * the page given by the CURR_PAGE extra. A search box and a year-month picker feed search(), which
 * always passes the keyword and month to the third page's fragment, whatever page is showing.
 * Clearing the search text re-runs the search, and the picker updates the shown month before
 * searching.
 */
package com.dalrotro.exam.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dalrotro.exam.R;
import com.dalrotro.exam.base.BaseActivity;
import com.dalrotro.exam.ui.adapter.CustomFragmentPagerAdapter;
import com.dalrotro.exam.ui.fragment.AllVideoManagerFragment;
import com.dalrotro.exam.ui.fragment.LocalVideoManagerFragment;
import com.dalrotro.exam.ui.fragment.VideoManagerFragment;
import com.dalrotro.exam.utils.RxViewUtils;
import com.dalrotro.exam.utils.SDViewUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

public class VideoManagerActivity extends BaseActivity {
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.iv_edt_delete)
    ImageView ivDelete;
    @BindView(R.id.indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.view_line)
    View viewLine;

    /**
     * Initial page index from the intent; 0 is the first page, and UploadVideoActivity passes 1.
     */
    private int currPage = 0;
    public static final String CURR_PAGE = "curr_page";

    private ArrayList<Fragment> fragments;
    private AllVideoManagerFragment allVideoManagerFragment;
    private LocalVideoManagerFragment localVideoManagerFragment;
    private VideoManagerFragment videoManagerFragment;
    private TimePickerView timePickerView;

    @Override
    protected int getLayoutId() {
        return R.layout.act_video_manager;
    }

    @Override
    protected void inject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitleBar("视频管理");

        SDViewUtils.setVisible(llRight);
        SDViewUtils.setVisible(ivArrow);
        SDViewUtils.setGone(viewLine);
        tvRight.setText("本月");
        // Read before initViewPager() so that the pager can open on this page.
        currPage = getIntent().getIntExtra(CURR_PAGE, 0);

        initViewPager();
        initMagicIndicator();
    }

    @Override
    protected void setListener() {
        super.setListener();

        RxViewUtils.clicks(v -> {
            switch (v.getId()) {
                case R.id.iv_edt_delete:
                    edtSearch.setText("");
                    break;
                case R.id.ll_right:
                    showTimePickerView();
                    break;
            }
        }, ivDelete, llRight);

        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            boolean result = false;
            // Either the keyboard's search action or an Enter key event starts a search.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // A hardware Enter arrives as both a down and an up event; searching only when
                // there is no event or on ACTION_UP runs it once per press, while both events are
                // still consumed.
                if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                    hideKeyboard();
                    search();
                }
                result = true;
            }
            return result;
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an empty (after trimming) box triggers a search while typing, which clears
                // the keyword filter; other keywords wait for the search action.
                if (TextUtils.isEmpty(getSearchKeyWord())) {
                    search();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The picker is built on first use and reused after that, keeping the last chosen value.
     */
    private void showTimePickerView() {
        if (timePickerView == null) {
            timePickerView = new TimePickerBuilder(this, (date, view) -> {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Calendar months start at 0, so 1 is added; month index 2 becomes 3 and is
                // written as 03, giving a yyyy-MM string.
                int month = calendar.get(Calendar.MONTH) + 1;
                mDate = calendar.get(Calendar.YEAR) + "-" + (month < 10 ? "0" + month : month);
                tvRight.setText(mDate);
                search();
            }).setCancelText("取消").setSubmitText("确定")
                    .setTitleSize(18).setCancelColor(0xff333333).setSubmitColor(0xff333333)
                    .setTitleBgColor(0xfff4f4f4).setContentTextSize(18).setBgColor(0xffffffff)
                    .setType(new boolean[]{true, true, false, false, false, false}).build();
        }
        timePickerView.show();
    }

    private void search() {
        // The last argument is true only while the third page is visible.
        videoManagerFragment.setSearchConditions(getSearchKeyWord(), mDate, viewPager.getCurrentItem() == 2);
    }

    private String getSearchKeyWord() {
        return edtSearch.getText().toString().trim();
    }

    /**
     * Stays null until the picker is confirmed, even though the label starts as the current month.
     */
    private String mDate;//搜索日期 yyyy-MM


    // 隐藏输入键盘
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() reports whether the input method is active at all; only then is the keyboard
        // hidden from the search box's window.
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
        }
    }

    private void initMagicIndicator() {
        final List<String> titleList = new ArrayList<>();
        titleList.add("全部");
        titleList.add("上传中");
        titleList.add("已上传");

        magicIndicator.setBackgroundColor(Color.WHITE);

        CommonNavigator commonNavigator = new CommonNavigator(this);

        // Adjust mode makes the three titles share the bar's width evenly.
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(titleList.get(index));
                clipPagerTitleView.setTextSize(SDViewUtils.sp2px(15f));
                clipPagerTitleView.setTextColor(getResources().getColor(R.color.color_666));
                clipPagerTitleView.setClipColor(getResources().getColor(R.color.color_333));
                // Tapping a title moves the pager to that page; the bind at the end keeps the bar
                // following swipes.
                clipPagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 27 dp width set below instead of the
                // title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(SDViewUtils.dp2px(3f));
                indicator.setLineWidth(SDViewUtils.dp2px(27f));
                indicator.setRoundRadius(SDViewUtils.dp2px(2.5f));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2f));
                indicator.setColors(getResources().getColor(R.color.green));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);

        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void initViewPager() {
        fragments = new ArrayList<>();

        allVideoManagerFragment = AllVideoManagerFragment.newInstance();
        localVideoManagerFragment = LocalVideoManagerFragment.newInstance();
        videoManagerFragment = VideoManagerFragment.newInstance();

        fragments.add(allVideoManagerFragment);
        fragments.add(localVideoManagerFragment);
        fragments.add(videoManagerFragment);

        // The fragment order here sets the page indices used elsewhere: 0 all, 1 local, 2 the one
        // search() updates.
        viewPager.setAdapter(new CustomFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setCurrentItem(currPage);
        // With three pages, keeping two on each side keeps every fragment alive whatever page is
        // showing.
        viewPager.setOffscreenPageLimit(2);
    }
}
