/*
 * Stand-in for the maker's float button view (com.lmiot.floatviewsdklibrary), which no registry
 * serves: a round (or, in the old layout, square) button that reads the gesture under the finger.
 */
package com.lmiot.floatviewsdklibrary.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;

public class FloatView extends View {

    public enum Mode {
        CLICK("点击"), UP("上滑"), DOWN("下滑"), LEFT("左滑"), RIGHT("右滑"), NONE("无");

        private final String mName;

        Mode(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDownX, mDownY;
    private Mode mMode;

    public FloatView(Context context) {
        super(context);
        mPaint.setColor(0xCC1E88E5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (YYFloatButton.getFloatMode(getContext())) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        } else {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                report(false, Mode.CLICK);
                break;
            case MotionEvent.ACTION_MOVE:
                Mode mode = direction(event.getRawX() - mDownX, event.getRawY() - mDownY);
                if (mode != mMode && (mode != Mode.NONE || mMode != Mode.CLICK)) {
                    report(false, mode);
                }
                break;
            case MotionEvent.ACTION_UP:
                report(true, mMode);
                break;
        }
        return true;
    }

    /**
     * Within a third of the button's size of where the finger went down it is the middle.
     */
    private Mode direction(float dx, float dy) {
        float slop = getWidth() / 3f;
        if (Math.abs(dx) < slop && Math.abs(dy) < slop) {
            return Mode.NONE;
        }
        if (Math.abs(dx) > Math.abs(dy)) {
            return dx > 0 ? Mode.RIGHT : Mode.LEFT;
        }
        return dy > 0 ? Mode.DOWN : Mode.UP;
    }

    private void report(boolean isRight, Mode mode) {
        mMode = mode;
        if (YYFloatButton.sListener != null) {
            YYFloatButton.sListener.result(isRight, mode);
        }
    }
}
