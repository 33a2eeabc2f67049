package com.bigkoo.convenientbanner.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for ConvenientBanner's page listener: told when a banner shows another page, and of the
 * scrolling of its pages.
 */
public interface OnPageChangeListener {
    void onPageSelected(int position);

    void onScrolled(RecyclerView recyclerView, int dx, int dy);

    void onScrollStateChanged(RecyclerView recyclerView, int newState);
}
