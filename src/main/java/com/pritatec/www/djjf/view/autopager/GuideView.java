/*
 * Hosts a swipeable guide: a ViewPager of drawable pages, a dot indicator, a skip view and a final
 * call-to-action view, all inflated from one layout and bound by ButterKnife. setDataList builds a
 * GuideImageAdapter and sizes the indicator. The inner page listener keeps the controls in step
 * with the current page: on the last page the call-to-action fades in while the dots and skip view
 * fade out, and moving back reverses this. Callers attach their own click handlers for the skip
 * and call-to-action views.
 */
package com.pritatec.www.djjf.view.autopager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.drabera.dj.libs.base.utils.CollectionUtils;

import java.util.List;

public class GuideView extends FrameLayout {

    @BindView(R.id.autoScrollViewPager)
    ViewPager autoScrollViewPager;
    @BindView(R.id.indicatorView)
    IndicatorView indicatorView;
    @BindView(R.id.jumpView)
    View jumpView;
    @BindView(R.id.goNextView)
    View goNextView;
    private List<Integer> dataList;


    private GuideImageAdapter pagerAdapter;


    public GuideView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public GuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public GuideImageAdapter getmBannerPagerAdapter() {
        return pagerAdapter;
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // The layout is attached to this view, so binding must follow inflation. The page listener
        // is registered once here and serves every adapter set later.
        inflate(context, R.layout.guide_view, this);
        ButterKnife.bind(this);
        autoScrollViewPager.addOnPageChangeListener(new PageChangeListener());
    }

    public void setOnClickJumpView(OnClickListener onClickListener) {
        if (jumpView != null) {
            jumpView.setOnClickListener(onClickListener);
        }
    }

    public void setOnClickGoNow(OnClickListener onClickListener) {
        if (goNextView != null) {
            goNextView.setOnClickListener(onClickListener);
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (indicatorView != null && CollectionUtils.size(dataList) > 0) {
                indicatorView.setItemSelected(position);
            }

            // With three pages, position 2 is the last. A single-page list counts as being on its
            // last page at once.
            if (position == CollectionUtils.size(dataList) - 1 && CollectionUtils.size(dataList) > 0) {
                goNextView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slow_fade_in));
                goNextView.setVisibility(View.VISIBLE);
                indicatorView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slow_fade_out));
                indicatorView.setVisibility(View.GONE);
                jumpView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slow_fade_out));
                jumpView.setVisibility(View.GONE);
            } else {
                // Each control animates only when its visibility actually changes, so swiping
                // between middle pages does not replay the fades.
                if (goNextView.getVisibility() != View.GONE) {
                    goNextView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slow_fade_out));
                    goNextView.setVisibility(View.GONE);
                }
                if (indicatorView.getVisibility() != View.VISIBLE) {
                    indicatorView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slow_fade_in));
                    indicatorView.setVisibility(View.VISIBLE);
                }

                if (jumpView.getVisibility() != View.VISIBLE) {
                    jumpView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slow_fade_in));
                    jumpView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    public void setDataList(List<Integer> imageUrls) {
        if (CollectionUtils.isEmpty(imageUrls)) {
            this.dataList = imageUrls;
            // INVISIBLE hides the pager but keeps its layout space, while the indicator is removed
            // from layout entirely.
            autoScrollViewPager.setVisibility(View.INVISIBLE);
            indicatorView.setVisibility(View.GONE);
        } else if (CollectionUtils.isNotEmpty(imageUrls)) {
            // Only a different list instance triggers a rebuild. Passing the same list again, even
            // after changing its contents, leaves the pager as it is.
            if (dataList != imageUrls) {
                this.dataList = imageUrls;
                autoScrollViewPager.setVisibility(View.VISIBLE);

                pagerAdapter = new GuideImageAdapter(getContext(), dataList);
                autoScrollViewPager.setAdapter(pagerAdapter);


                final int count = CollectionUtils.size(dataList);
                autoScrollViewPager.setCurrentItem(0);
                indicatorView.setDots(count, R.drawable.indicator_dot_selector);
                pagerAdapter.notifyDataSetChanged();
                // One page needs no dots, so the indicator is hidden. With more pages it is shown
                // and its dots are rebuilt, which also reselects the first dot.
                if (count <= 1) {
                    indicatorView.setVisibility(GONE);
                } else {
                    indicatorView.setVisibility(VISIBLE);
                    indicatorView.setDots(count, R.drawable.indicator_dot_selector);
                }
                // Applies page 0's control state directly instead of waiting for a page-change
                // callback. For a one-image list this shows the call-to-action at once.
                new PageChangeListener().onPageSelected(0);
            }

        }
    }


}
