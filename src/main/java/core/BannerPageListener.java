package core;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told when a banner shows another page, and of the scrolling of its pages.
 */
public interface BannerPageListener {
    void onPageSelected(int position);

    void onScrolled(RecyclerView recyclerView, int dx, int dy);

    void onScrollStateChanged(RecyclerView recyclerView, int newState);
}
