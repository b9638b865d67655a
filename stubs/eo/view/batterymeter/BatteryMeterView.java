package eo.view.batterymeter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for eo.view.batterymeter's BatteryMeterView: a small view that draws a battery outline
 * with a terminal, filled up to the charge level (setChargeLevel, null = unknown, no fill); the
 * fill is green while charging (setCharging), grey otherwise.
 */
public class BatteryMeterView extends View {
    public Integer chargeLevel;
    public boolean charging;
    public final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BatteryMeterView(Context context) {
        this(context, null);
    }

    /**
     * The attrs only go to View here, so this stub reads none of the library's own XML attributes
     * (charge level, charging state, colors and the like), and any such values set in a layout
     * have no effect. The library applies them when the view is inflated.
     */
    public BatteryMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.DKGRAY);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    public void setChargeLevel(Integer chargeLevel) {
        this.chargeLevel = chargeLevel;
        invalidate();
    }

    public Integer getChargeLevel() {
        return chargeLevel;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
        invalidate();
    }

    public boolean isCharging() {
        return charging;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float stroke = Math.max(2f, Math.min(width, height) / 20f);
        outlinePaint.setStrokeWidth(stroke);
        float left = getPaddingLeft() + stroke / 2;
        float right = getPaddingLeft() + width - stroke / 2;
        float terminal = height / 10f;
        float top = getPaddingTop() + terminal + stroke / 2;
        float bottom = getPaddingTop() + height - stroke / 2;

        // The terminal on top, a third of the body's width.
        canvas.drawRect(left + (right - left) / 3, getPaddingTop(), right - (right - left) / 3, top, outlinePaint);
        canvas.drawRect(left, top, right, bottom, outlinePaint);

        if (chargeLevel != null) {
            int level = Math.max(0, Math.min(100, chargeLevel));
            fillPaint.setColor(charging ? Color.rgb(76, 175, 80) : Color.GRAY);
            float inner = stroke;
            float fillTop = bottom - inner - (bottom - top - 2 * inner) * level / 100f;
            canvas.drawRect(left + inner, fillTop, right - inner, bottom - inner, fillPaint);
        }
    }
}
