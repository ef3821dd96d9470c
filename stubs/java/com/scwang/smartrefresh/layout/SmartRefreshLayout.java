// Stand-in for SmartRefreshLayout: wraps one content view; a drag down while the content is at its top starts a
// refresh, a drag up while it is at its end starts a load-more. Each stays on until its finish call.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final int touchSlop;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshing;
    private boolean loading;

    private float downY;
    /** 1 while dragging down to refresh, -1 while dragging up to load more, 0 otherwise. */
    private int dragDirection;

    private final Runnable finishRefreshTask = () -> refreshing = false;
    private final Runnable finishLoadMoreTask = () -> loading = false;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        removeCallbacks(finishRefreshTask);
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(finishRefreshTask, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        removeCallbacks(finishLoadMoreTask);
        loading = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(finishLoadMoreTask, delayed);
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                dragDirection = dragDirectionFor(ev.getY() - downY);
                break;
            default:
                break;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = getChildAt(0);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the down: the drag is judged from here on.
                downY = event.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (dragDirection == 0) {
                    dragDirection = dragDirectionFor(dy);
                }
                if (dragDirection != 0 && content != null) {
                    // The content follows the finger at half speed to show the pull.
                    content.setTranslationY(dragDirection > 0 ? Math.max(0, dy) / 2 : Math.min(0, dy) / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (content != null) {
                    content.setTranslationY(0);
                }
                if (dragDirection > 0) {
                    refreshing = true;
                    onRefreshListener.onRefresh(this);
                } else if (dragDirection < 0) {
                    loading = true;
                    onLoadMoreListener.onLoadMore(this);
                }
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (content != null) {
                    content.setTranslationY(0);
                }
                dragDirection = 0;
                return true;
            default:
                return true;
        }
    }

    /**
     * A drag past the touch slop counts only if its listener is set, nothing is running yet and the
     * content cannot scroll further that way.
     */
    private int dragDirectionFor(float dy) {
        View content = getChildAt(0);
        if (refreshing || loading || content == null || Math.abs(dy) <= touchSlop) {
            return 0;
        }
        if (dy > 0 && onRefreshListener != null && !content.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < 0 && onLoadMoreListener != null && !content.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }
}
