/*
 * Builds the exam management screen. It shows one "全部" page with id 0, then one page per entry of
 * the major-id map read from the stored config. Each page is an ExamManagerFragment in a
 * ViewPager, with a matching tab strip above it. initData must run before initView, because both
 * initViewPager and initMagicIndicator walk majorIdData. A search sends the keyword to every page
 * at once, and emptying the box sends an empty keyword to every page.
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

import butterknife.BindView;

import com.dalrotro.exam.R;
import com.dalrotro.exam.base.BaseActivity;
import com.dalrotro.exam.ui.adapter.CustomFragmentPagerAdapter;
import com.dalrotro.exam.ui.fragment.ExamManagerFragment;
import com.dalrotro.exam.utils.RxViewUtils;
import com.dalrotro.exam.utils.SDViewUtils;
import com.dalrotro.exam.utils.XPreferencesUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

/**
 * 考级管理界面
 */
public class ExamManagerActivity extends BaseActivity {
    @BindView(R.id.indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.iv_edt_delete)
    ImageView ivDelete;

    /**
     * Maps a major id to its tab title. Its iteration order sets the page order for both the
     * fragments and the titles.
     */
    private Map<Integer, String> majorIdData;
    /**
     * Page i of the ViewPager. Index 0 is the "全部" page, so the k-th map entry sits at index k+1.
     * Filled by initViewPager and read by search.
     */
    private List<Fragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.act_exam_manager;
    }

    @Override
    protected void inject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initData() {
        super.initData();
        majorIdData = XPreferencesUtils.getConfig().getMajorIdData();    
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitleBar("考级管理");
        SDViewUtils.setGone(viewLine);
        // The pager gets its adapter here, before initMagicIndicator binds the indicator to it.
        initViewPager();
        initMagicIndicator();
    }

    @Override
    protected void setListener() {
        super.setListener();
        RxViewUtils.clicks(view -> {
            switch (view.getId()) {
                case R.id.iv_edt_delete:
                    edtSearch.setText("");
                    break;
                default:
                    break;
            }
        }, ivDelete);
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Accepts either the keyboard's search action or a hardware Enter key. Any other
            // action returns false and is left to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // Both the key down and the key up reach this listener, so a key searches only on
                // the release, one Enter press giving one search. The keyboard's action has no event.
                if (event == null || KeyEvent.ACTION_UP == event.getAction()) {
                    // 关闭软键盘
                    hideKeyboard();
                    search(getSearchKeyWord());
                }
                // Returning true for both the down and the up of Enter consumes them, so the
                // EditText does no Enter handling of its own.
                return true;
            }
            // Other editor actions are not consumed.
            return false;
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every edit but only searches when the trimmed text is empty, for
                // example after the delete icon clears the box or the last character is erased. A
                // box holding only spaces also counts as empty and resets on each change.
                // Non-empty text waits for the search action.
                if (TextUtils.isEmpty(getSearchKeyWord())) {
                    search("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    /**
     * 搜索
     *
     * @param searchKeyWord 搜索关键词
     */
    private void search(String searchKeyWord) {
        // Every page receives the keyword, and the second argument is true only for the page now
        // on screen. With four pages and the pager on index 2, the flags passed are false, false,
        // true, false.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            ((ExamManagerFragment) fragment).setKeyWord(searchKeyWord, viewPager.getCurrentItem() == i);
        }
    }

    /**
     * 获取搜索关键词
     *
     * @return 搜索关键词
     */
    private String getSearchKeyWord() {
        // Trimmed, so leading and trailing spaces never reach the fragments.
        return edtSearch.getText().toString().trim();
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // The hide call is made only when the input method reports itself active.
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
        }
    }

    /**
     * 初始化MagicIndicator
     */
    private void initMagicIndicator() {
        // Titles come from values() while fragments come from entrySet(). Title i matches fragment
        // i only because both views walk the same map in the same order, with "全部" placed first on
        // both sides.
        Collection<String> values = majorIdData.values();
        List<String> titleList = new ArrayList<>();
        titleList.add("全部");
        for (String value : values) {
            titleList.add(value);
        }
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(titleList.get(index));
                clipPagerTitleView.setTextSize(SDViewUtils.sp2px(15f));
                clipPagerTitleView.setTextColor(getResources().getColor(R.color.color_666));
                clipPagerTitleView.setClipColor(getResources().getColor(R.color.color_333));
                // Tapping a title moves the pager to that index, and the binding below then moves
                // the indicator.
                clipPagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the line at the fixed 27dp width set below instead of
                // following the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(SDViewUtils.dp2px(3f));
                indicator.setLineWidth(SDViewUtils.dp2px(27f));
                indicator.setRoundRadius(SDViewUtils.dp2px(2.5f));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.green));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scrolling and page selection to the indicator, so the tab strip
        // follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        fragments = new ArrayList<>();
        // Id 0 backs the "全部" page at index 0.
        fragments.add(ExamManagerFragment.newInstance(0));
        Set<Map.Entry<Integer, String>> entries = majorIdData.entrySet();
        for (Map.Entry<Integer, String> entry : entries) {
            // Each map key becomes the id of one page, in the same order initMagicIndicator reads
            // the titles.
            fragments.add(ExamManagerFragment.newInstance(entry.getKey()));
        }
        viewPager.setAdapter(new CustomFragmentPagerAdapter(getSupportFragmentManager(), fragments));
    }
}
