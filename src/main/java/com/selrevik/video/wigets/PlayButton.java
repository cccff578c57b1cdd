/*
 * Draws a filled circle in the mp_transparent_black color behind the inherited ENPlayView icon.
 * The constructors prepare the paint, onSizeChanged stores the circle's size and center from the
 * view bounds, and onDraw paints the circle before the parent draws its icon on top.
 */
package com.selrevik.video.wigets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.selrevik.video.util.video.R;

import moe.codeest.enviews.ENPlayView;

public class PlayButton extends ENPlayView {
    public Paint paint;
    public int diameter;
    public int centerX;
    public int centerY;

    public PlayButton(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(context.getResources().getColor(R.color.mp_transparent_black));
    }

    public PlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(context.getResources().getColor(R.color.mp_transparent_black));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawn before super.onDraw so the parent's icon covers it; the radius uses integer
        // division, e.g. a diameter of 45 gives 22.
        canvas.drawCircle(centerX, centerY, diameter / 2, paint);
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Evaluated as (w * 9) / 10, so w = 100 gives 90; only the width sets the size.
        diameter = w * 9/10;
        centerX = w / 2;
        centerY = h / 2;
    }
}
