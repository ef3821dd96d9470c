// Stand-in for ConvenientBanner: a ViewPager of pages made by a Holder per data item, a row of page dots, turning to
// the next page by itself at a set interval and reporting page taps.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {

    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL, ALIGN_PARENT_RIGHT
    }

    private final ViewPager viewPager;
    private final LinearLayout dotsLayout;
    private List<T> datas = new ArrayList<>();
    private int[] indicatorIds;
    private OnItemClickListener onItemClickListener;
    private long turningTime;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            int count = datas.size();
            if (count > 1) {
                // Only this timer wraps from the last page to the first here; the library's own
                // pager loops, so a manual swipe past either end wraps too, while this stub's
                // plain ViewPager stops at the ends.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            }
            postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotsLayout = new LinearLayout(context);
        dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsParams.setMargins(dp(10), 0, dp(10), dp(10));
        addView(dotsLayout, dotsParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots();
            }
        });
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator<T> holderCreator, List<T> datas) {
        this.datas = datas;
        viewPager.setAdapter(new BannerAdapter(holderCreator));
        buildDots();
        return this;
    }

    /**
     * @param page_indicatorId drawable of a normal dot, then of the current page's dot
     */
    public ConvenientBanner<T> setPageIndicator(int[] page_indicatorId) {
        indicatorIds = page_indicatorId;
        buildDots();
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) dotsLayout.getLayoutParams();
        params.gravity = Gravity.BOTTOM | (align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
        dotsLayout.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * Unlike the library, which stops turning while a finger is down and starts again on release,
     * this stub keeps turning through touches.
     */
    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        // A second call restarts the one timer instead of running two.
        removeCallbacks(turnTask);
        turningTime = autoTurningTime;
        postDelayed(turnTask, autoTurningTime);
        return this;
    }

    private void buildDots() {
        dotsLayout.removeAllViews();
        if (indicatorIds == null) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(dp(3), 0, dp(3), 0);
            dotsLayout.addView(dot);
        }
        updateDots();
    }

    private void updateDots() {
        if (indicatorIds == null) {
            return;
        }
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            ((ImageView) dotsLayout.getChildAt(i)).setImageResource(indicatorIds[i == current ? 1 : 0]);
        }
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private class BannerAdapter extends PagerAdapter {
        private final CBViewHolderCreator<T> creator;

        BannerAdapter(CBViewHolderCreator<T> creator) {
            this.creator = creator;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Holder<T> holder = creator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, datas.get(position));
            view.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
