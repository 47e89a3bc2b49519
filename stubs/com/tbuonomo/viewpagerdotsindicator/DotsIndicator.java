// Stand-in for DotsIndicator of com.tbuonomo:dotsindicator (not served): a plain view that draws
// one dot per page of a ViewPager2 and highlights the current page.
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Draws one circle per adapter item, redraws when the page changes and re-measures when the
 * adapter's items change; the current page's dot is opaque and the others faint.
 */
public final class DotsIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotSize;
    private final float dotSpacing;
    private final int dotColor;
    private ViewPager2 pager;

    private final ViewPager2.OnPageChangeCallback pageCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            invalidate();
        }
    };

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    };

    public DotsIndicator(Context context) {
        this(context, null);
    }

    /**
     * Unlike the library, this ignores the layout's dot attributes (such as dotsColor, dotsSize
     * and dotsSpacing): dots are always 8 dp wide and 8 dp apart, in the theme's colorAccent if
     * that is a colour, else dark grey.
     */
    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dotSize = 8 * density;
        dotSpacing = 8 * density;
        TypedValue accent = new TypedValue();
        dotColor = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)
                && accent.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && accent.type <= TypedValue.TYPE_LAST_COLOR_INT ? accent.data : Color.DKGRAY;
    }

    public void setViewPager2(ViewPager2 viewPager) {
        if (pager != null) {
            pager.unregisterOnPageChangeCallback(pageCallback);
            if (pager.getAdapter() != null) {
                pager.getAdapter().unregisterAdapterDataObserver(dataObserver);
            }
        }
        pager = viewPager;
        pager.registerOnPageChangeCallback(pageCallback);
        if (pager.getAdapter() != null) {
            pager.getAdapter().registerAdapterDataObserver(dataObserver);
        }
        requestLayout();
        invalidate();
    }

    public void attachTo(ViewPager2 viewPager) {
        setViewPager2(viewPager);
    }

    private int dotCount() {
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getItemCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = dotCount();
        int width = (int) Math.ceil(count * dotSize + Math.max(0, count - 1) * dotSpacing)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(dotSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = dotCount();
        if (count == 0) {
            return;
        }
        float contentWidth = count * dotSize + (count - 1) * dotSpacing;
        float left = getPaddingLeft()
                + (getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = dotSize / 2f;
        int current = pager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            paint.setColor(dotColor);
            paint.setAlpha(i == current ? 255 : 80);
            canvas.drawCircle(left + radius + i * (dotSize + dotSpacing), centerY, radius, paint);
        }
    }
}
