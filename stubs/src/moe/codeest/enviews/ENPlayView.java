// Stand-in for ENViews' ENPlayView (not served; a drawn play/pause icon): a plain view that draws
// a white play triangle, so that subclasses that paint under it show something.
package moe.codeest.enviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ENPlayView extends View {
    private final Paint mIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mIcon = new Path();

    public ENPlayView(Context context) {
        this(context, null);
    }

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIconPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mIcon.reset();
        mIcon.moveTo(w * 0.4f, h * 0.3f);
        mIcon.lineTo(w * 0.7f, h * 0.5f);
        mIcon.lineTo(w * 0.4f, h * 0.7f);
        mIcon.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mIcon, mIconPaint);
    }
}
