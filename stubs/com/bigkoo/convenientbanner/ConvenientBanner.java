package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;

/**
 * Stand-in for ConvenientBanner (com.bigkoo:convenientbanner, not served by Maven Central): a
 * horizontal paging RecyclerView that turns its pages by itself. Only the members the app calls.
 */
public class ConvenientBanner<T> extends FrameLayout {
    private static final long TURNING_TIME = 3000;
    private final RecyclerView pager;
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<T> pages = new ArrayList<>();
    private CBViewHolderCreator creator;
    private OnPageChangeListener pageListener;
    private int current;
    private boolean turning;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (!turning || pages.isEmpty()) return;
            select((current + 1) % pages.size());
            // after the last page it jumps back to the first rather than scrolling back across all
            if (current == 0) pager.scrollToPosition(0);
            else pager.smoothScrollToPosition(current);
            postDelayed(this, TURNING_TIME);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(pager);
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View page = snapHelper.findSnapView(layoutManager);
                    if (page != null) select(layoutManager.getPosition(page));
                }
                if (pageListener != null) pageListener.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (pageListener != null) pageListener.onScrolled(recyclerView, dx, dy);
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPages(CBViewHolderCreator holderCreator, List<T> data) {
        creator = holderCreator;
        pages.clear();
        pages.addAll(data);
        current = 0;
        pager.setAdapter(new PageAdapter());
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        pageListener = listener;
    }

    public void startTurning() {
        stopTurning();
        turning = true;
        postDelayed(turn, TURNING_TIME);
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turn);
    }

    private void select(int position) {
        if (position == current) return;
        current = position;
        if (pageListener != null) pageListener.onPageSelected(position);
    }

    private class PageAdapter extends RecyclerView.Adapter<Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return creator.createHolder(LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false));
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.updateUI(pages.get(position));
        }

        @Override
        public int getItemCount() {
            return pages.size();
        }
    }
}
