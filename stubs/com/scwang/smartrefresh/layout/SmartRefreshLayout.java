package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), the
 * pull-to-refresh container. It lays its children out as a FrameLayout and draws no header
 * animation. A finger drawn down past the touch slop while the content is at its top (it can't
 * scroll up) is taken from the content as a pull; released past the header's height (the
 * library's 100 dp) it starts the refresh. Taps, presses and other drags reach the content.
 * autoRefresh() and autoLoadMore() run the app's refresh and load-more listeners, as a pull or a
 * scroll to the end would, and finishRefresh()/finishLoadMore() end them.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    protected OnRefreshListener mRefreshListener;
    protected OnLoadMoreListener mLoadMoreListener;
    protected OnMultiPurposeListener mOnMultiPurposeListener;
    protected int mHeaderInsetStart;
    protected boolean mRefreshing;
    protected boolean mLoading;
    protected float mDownY;
    protected boolean mAtTop;
    protected boolean mPulling;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mOnMultiPurposeListener = listener;
        return this;
    }

    /** The header's top inset, in dp. */
    public RefreshLayout setHeaderInsetStart(float insetStartDp) {
        mHeaderInsetStart = (int) (insetStartDp * getResources().getDisplayMetrics().density + 0.5f);
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return follow(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        follow(event);
        return mAtTop;
    }

    /** Follows the finger; whether it pulls. */
    private boolean follow(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mAtTop = true;
                for (int i = 0; i < getChildCount(); i++) {
                    mAtTop &= !getChildAt(i).canScrollVertically(-1);
                }
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                mPulling |= mAtTop && event.getY() - mDownY > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                break;
            case MotionEvent.ACTION_UP:
                if (mPulling && event.getY() - mDownY >= 100 * getResources().getDisplayMetrics().density) {
                    autoRefresh();
                }
                mPulling = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                mPulling = false;
                break;
            default:
                break;
        }
        return mPulling;
    }

    /** Starts a refresh as a pull would: the refresh listener runs. */
    public boolean autoRefresh() {
        if (mRefreshing) {
            return false;
        }
        mRefreshing = true;
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        return true;
    }

    /** Starts loading more as a scroll to the end would: the load-more listener runs. */
    public boolean autoLoadMore() {
        if (mLoading) {
            return false;
        }
        mLoading = true;
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
        return true;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        mRefreshing = false;
        if (mOnMultiPurposeListener != null) {
            mOnMultiPurposeListener.onHeaderMoving(null, false, 0f, 0, 0, 0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        mLoading = false;
        return this;
    }
}
