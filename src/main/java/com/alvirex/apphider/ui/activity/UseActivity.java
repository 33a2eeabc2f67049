/*
 * Shows a four-page usage guide in a ConvenientBanner, where each page displays one image. When a
 * page is selected, the indicator image, title and message switch to that page's entries. The four
 * int arrays are parallel and indexed by the banner's page position, so they must keep the same
 * length and order. Auto-paging starts in onResume and stops when the screen is paused or stopped,
 * and the done card finishes the screen.
 */
package com.alvirex.apphider.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.alvirex.apphider.R;
import com.alvirex.apphider.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class UseActivity extends BaseActivity {

    @BindView(R.id.flipper)
    public ConvenientBanner mViewFlipper;
    @BindView(R.id.guide_title)
    public TextView mGuideTitle;
    @BindView(R.id.guide_msg)
    public TextView mGuideMsg;
    @BindView(R.id.indicator)
    public ImageView mIndicator;
    @BindView(R.id.done)
    public CardView mDone;
    /**
     * guideImages sets the page count, and onPageSelected indexes the other three arrays with the
     * same position, so a shorter array would throw ArrayIndexOutOfBoundsException.
     */
    public int[] guideImages = {R.drawable.ic_guide_01, R.drawable.ic_guide_02, R.drawable.ic_guide_03, R.drawable.ic_guide_04};
    public int[] indicatorImages = {R.drawable.ic_indicator_01, R.drawable.ic_indicator_02, R.drawable.ic_indicator_03, R.drawable.ic_indicator_04};
    public int[] guideTitles = {R.string.guide_title_01, R.string.guide_title_02, R.string.guide_title_03, R.string.guide_title_04};
    public int[] guideMessages = {R.string.guide_msg_01, R.string.guide_msg_02, R.string.guide_msg_03, R.string.guide_msg_04};

    @Override
    public int getLayoutId() {
        return R.layout.activity_use;
    }

    @Override
    public void initViews() {
        // 构建图片集合
        List<Integer> imageList = new ArrayList<>();
        // The image ids are boxed into a list for the banner. Each page's holder receives one of
        // them in updateUI.
        for (int image : guideImages) {
            imageList.add(image);
        }
        // The creator supplies item_guide as each page's layout and wraps the inflated view in a
        // GuideViewHolder; imageList provides one value per page.
        mViewFlipper.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new GuideViewHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_guide;
            }
        }, imageList);
        mViewFlipper.setOnPageChangeListener(new OnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                // The bound fields are used while set; once they are null, as after unbind, each
                // view is looked up again by id. For example, selecting page 1 shows
                // ic_indicator_02, guide_title_02 and guide_msg_02.
                if (mIndicator != null) {
                    mIndicator.setImageResource(indicatorImages[position]);
                } else {
                    ImageView indicator = findViewById(R.id.indicator);
                    indicator.setImageResource(indicatorImages[position]);
                }
                if (mGuideTitle != null) {
                    mGuideTitle.setText(guideTitles[position]);
                } else {
                    TextView guideTitle = findViewById(R.id.guide_title);
                    guideTitle.setText(guideTitles[position]);
                }
                if (mGuideMsg != null) {
                    mGuideMsg.setText(guideMessages[position]);
                } else {
                    TextView guideMsg = findViewById(R.id.guide_msg);
                    guideMsg.setText(guideMessages[position]);
                }
            }

            // Both scroll callbacks are required by the listener interface, but nothing here uses
            // them.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The done card only finishes this activity; it records nothing.
                finish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Called in both onPause and onStop, and paired with startTurning() in onResume.
        mViewFlipper.stopTurning();
    }

    @Override
    public void onResume() {
        super.onResume();
        mViewFlipper.startTurning();
    }

    @Override
    public void onStop() {
        super.onStop();
        mViewFlipper.stopTurning();
    }

    /**
     * Inner class so the anonymous CBViewHolderCreator can build it. updateUI uses imageView, which
     * only initView sets.
     */
    public class GuideViewHolder extends Holder<Integer> {
        public ImageView imageView;


        public GuideViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View itemView) {
            // R.id.img belongs to item_guide, the layout the creator's getLayoutId returns for
            // every page.
            imageView = itemView.findViewById(R.id.img);
        }

        @Override
        public void updateUI(Integer image) {
            // The Integer is unboxed for setImageResource, so a null entry would throw
            // NullPointerException; imageList is filled from an int array and holds no null.
            imageView.setImageResource(image);
        }

    }
}
