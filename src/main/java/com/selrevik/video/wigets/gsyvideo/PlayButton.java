/*
 * A play button that paints a translucent black filled circle behind the parent view's own
 * drawing. onSizeChanged stores the circle's center and diameter, which onDraw then uses, so
 * before the first sizing they are zero.
 */
package com.selrevik.video.wigets.gsyvideo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.selrevik.video.R;

import moe.codeest.enviews.ENPlayView;

public class PlayButton extends ENPlayView {
    public Paint mBgPaint;
    public int       mWidth;
    public int       mCenterX;
    public int       mCenterY;

    public PlayButton(Context context) {
        super(context);
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mBgPaint.setColor(context.getResources().getColor(R.color.common_black_alpha_50));
    }

    public PlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mBgPaint.setColor(context.getResources().getColor(R.color.common_black_alpha_50));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The circle is drawn before super.onDraw so the parent's icon appears on top.
        canvas.drawCircle(mCenterX, mCenterY, mWidth / 2, mBgPaint);
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Diameter is nine tenths of the width. For example, w=100 gives 90 and a radius of 45.
        mWidth = w * 9 / 10;
        mCenterX = w / 2;
        mCenterY = h / 2;
    }
}
