/*
 * A ListView wrapped for pull-to-refresh. The base class calls createRefreshableView while it is
 * being constructed. The callbacks answer it with edge tests on the list and a one-line header
 * text. An inner scroll listener starts a load when scrolling stops at the bottom, and it forwards
 * every event to the listener given to setOnScrollListener.
 */
package com.app.sister.view.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可下拉刷新、上拉加载的 ListView。ListView 自带一个头部行（刷新提示），
 * 所以列表项的 position 比数据下标大 1。滚动停在底部时也会触发上拉加载。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    // 以下字段在父类构造中赋值，不能有初始值
    private TextView headerText;
    /**
     * Java runs field initializers after the super constructor returns. An initializer here, even
     * an explicit null, would therefore overwrite what createRefreshableView stored during that
     * call. This field holds the caller's listener, because the ListView's own listener slot is
     * taken by the inner forwarder.
     */
    private AbsListView.OnScrollListener onScrollListener;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        // 头部行：没有提示时文字隐藏，高度为 0
        LinearLayout header = new LinearLayout(context);
        headerText = new TextView(context);
        // This converts 12dp to pixels, and the cast truncates: at density 1.5 it gives 18px, at
        // 3.0 it gives 36px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        headerText.setPadding(0, padding, 0, padding);
        headerText.setGravity(Gravity.CENTER);
        headerText.setTextColor(Color.parseColor("#999999"));
        headerText.setVisibility(View.GONE);
        header.addView(headerText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The header is added as not selectable, so its row takes no item clicks. It still counts
        // in getCount and in positions.
        listView.addHeaderView(header, null, false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 手动滚动到底部停下时加载下一页
                if (scrollState == SCROLL_STATE_IDLE && isPullFromEndEnabled() && isReadyForPullEnd()) {
                    // The load starts only on the change to idle, so one fling that ends at the
                    // bottom asks for one load, not one per onScroll call.
                    startRefreshing(false);
                }
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (onScrollListener != null) {
                    onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /**
     * This stores a delegate instead of replacing the ListView's listener, which would drop the
     * bottom-load check.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView listView = getRefreshableView();
        // With no children the list counts as ready. Otherwise position 0, the header row, must be
        // visible with its top not above the top padding. For example, top 0 with padding 0 is
        // ready, but top -5 is not.
        return listView.getChildCount() == 0
                || (listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0).getTop() >= listView.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView listView = getRefreshableView();
        int childCount = listView.getChildCount();
        if (childCount == 0) {
            return true;
        }
        // getCount includes the header, so 20 items give a count of 21 and the last visible
        // position must reach 20. The last child's bottom must also lie within the height less the
        // bottom padding.
        return listView.getLastVisiblePosition() >= listView.getCount() - 1
                && listView.getChildAt(childCount - 1).getBottom()
                <= listView.getHeight() - listView.getPaddingBottom();
    }

    @Override
    protected void onPullStart(float distance, boolean releaseToRefresh) {
        // A distance of zero or less means the pull has been undone, so the prompt is hidden
        // again.
        if (distance <= 0) {
            headerText.setVisibility(View.GONE);
        } else {
            headerText.setText(releaseToRefresh ? "松开刷新" : "下拉刷新");
            headerText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRefreshingChanged(boolean refreshing, boolean fromStart) {
        // Only a refresh from the start shows the header text. A load at the end, and the end of
        // any refresh, hide it.
        if (refreshing && fromStart) {
            headerText.setText("正在刷新...");
            headerText.setVisibility(View.VISIBLE);
        } else {
            headerText.setVisibility(View.GONE);
        }
    }
}
