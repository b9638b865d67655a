/*
 * Raises the covered text by half its ascent when measuring and drawing; ascent() is negative, so
 * an ascent of -20 adds -10 to baselineShift.
 */
package app.prefs2;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class BaselineShiftSpan extends MetricAffectingSpan {
  public double scale;

  public BaselineShiftSpan() {
    super();
    scale = 0.5;
  }

  @Override
  public void updateMeasureState(TextPaint paint) {
    paint.baselineShift += (int) (paint.ascent() * scale);
  }

  @Override
  public void updateDrawState(TextPaint paint) {
    paint.baselineShift += (int) (paint.ascent() * scale);
  }
}
