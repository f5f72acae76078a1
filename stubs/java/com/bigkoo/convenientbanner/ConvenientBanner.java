// Stand-in for the ConvenientBanner library: a ViewPager of pages with indicator dots and auto-turning.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {
    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private final BannerPager viewPager;
    private final LinearLayout pointView;
    private final List<View> pages = new ArrayList<>();
    private int[] indicatorRes;
    private OnItemClickListener onItemClickListener;
    private long turningTime;

    /**
     * Turning wraps from the last page back to the first by modulo, where the library loops
     * endlessly, and touches never pause it, whereas the library stops turning while a finger is
     * down.
     */
    private final Runnable turning = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
            }
            postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new BannerPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pointView = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(pointView, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPoint(position);
            }
        });
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator creator, List<T> data) {
        pages.clear();
        for (int i = 0; i < data.size(); i++) {
            Holder<T> holder = creator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), i, data.get(i));
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            pages.add(view);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        buildPoints();
        return this;
    }

    /**
     * This adds the listener beside earlier ones, where the library keeps only the latest.
     */
    public ConvenientBanner<T> setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
        return this;
    }

    public ConvenientBanner<T> setPointViewVisible(boolean visible) {
        pointView.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public ConvenientBanner<T> startTurning(long turningTime) {
        this.turningTime = turningTime;
        removeCallbacks(turning);
        postDelayed(turning, turningTime);
        return this;
    }

    public ConvenientBanner<T> setPageIndicator(int[] indicatorRes) {
        this.indicatorRes = indicatorRes;
        buildPoints();
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) pointView.getLayoutParams();
        params.removeRule(ALIGN_PARENT_LEFT);
        params.removeRule(ALIGN_PARENT_RIGHT);
        params.removeRule(CENTER_HORIZONTAL);
        params.addRule(align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? ALIGN_PARENT_LEFT
                : align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
        pointView.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public ConvenientBanner<T> setManualPageable(boolean manualPageable) {
        viewPager.manualPageable = manualPageable;
        return this;
    }

    private void buildPoints() {
        pointView.removeAllViews();
        if (indicatorRes == null) {
            return;
        }
        for (int i = 0; i < pages.size(); i++) {
            ImageView point = new ImageView(getContext());
            point.setPadding(5, 0, 5, 0);
            pointView.addView(point);
        }
        selectPoint(viewPager.getCurrentItem());
    }

    private void selectPoint(int position) {
        for (int i = 0; i < pointView.getChildCount(); i++) {
            ((ImageView) pointView.getChildAt(i)).setImageResource(indicatorRes[i == position ? 1 : 0]);
        }
    }

    private static class BannerPager extends ViewPager {
        boolean manualPageable = true;

        BannerPager(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return manualPageable && super.onTouchEvent(ev);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return manualPageable && super.onInterceptTouchEvent(ev);
        }
    }
}
