package core;

import android.view.View;

/**
 * Makes the page holders of a banner from its page layout.
 */
public interface HolderCreator {
    BannerHolder createHolder(View itemView);

    int getLayoutId();
}
