/*
 * Holds a RelativeLayout to a width-to-height ratio while measuring. When the layout params give a
 * positive height, width is capped at height × ratio; otherwise height is capped at the given
 * width ÷ ratio. Both caps use AT_MOST, so children can end up smaller. With ratio 1.5, a height
 * of 200 allows a width of 300, and a width of 600 allows a height of 400.
 */
package com.lorvetor.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorvetor.sdk.g.b;

public class AutoFitLayout extends RelativeLayout {
    /**
     * Stays 0 until setRatio is called, so call it before the first measure.
     */
    private float mRatio;

    public AutoFitLayout(Context context) {
        this(context, null);
    }

    public AutoFitLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.AT_MOST;
        ViewGroup.LayoutParams params = getLayoutParams();
        // Needs layout params already set; MATCH_PARENT and WRAP_CONTENT are negative, so they
        // take the width-based branch.
        if (params.height > 0) {
            int targetWidth = (int) (params.height * mRatio);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(targetWidth, mode);
        } else {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int targetHeight = (int) (width / mRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(targetHeight, mode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRatio(float ratio) {
        mRatio = ratio;
    }
    
    public void setWidthDp(int dpWidth){
        ViewGroup.LayoutParams params = getLayoutParams();  
        // The new width is whatever b.a returns for the dp value; like onMeasure, this needs
        // existing layout params.
        params.width = b.a(getContext(), dpWidth);  
        setLayoutParams(params);
    }
}
