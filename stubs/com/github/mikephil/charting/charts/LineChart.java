// Stand-in for MPAndroidChart's LineChart: a View that draws each data set as a line through its
// entries, scaled so all entries fill the view, with a circle at every entry. No axes, legend or
// touch handling, so setDragEnabled and setScaleEnabled change nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(1));
        circlePaint.setStyle(Paint.Style.FILL);
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    // The bounds are worked out on every draw, so there is nothing to recompute here.
    public void notifyDataSetChanged() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When data is null this stub draws nothing, unlike MPAndroidChart, which draws its
        // no-data text ("No chart data available." by default) in the view.
        if (data == null) {
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
        float minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) {
            return;
        }
        float pad = dp(8);
        float left = getPaddingLeft() + pad;
        float top = getPaddingTop() + pad;
        float width = getWidth() - getPaddingRight() - pad - left;
        float height = getHeight() - getPaddingBottom() - pad - top;
        float rangeX = maxX - minX;
        float rangeY = maxY - minY;
        for (ILineDataSet set : data.getDataSets()) {
            linePaint.setColor(set.getColor());
            circlePaint.setColor(set.getCircleColor());
            float radius = dp(set.getCircleRadius());
            int count = set.getEntries().size();
            float[] xs = new float[count];
            float[] ys = new float[count];
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntries().get(i);
                xs[i] = left + (rangeX == 0 ? width / 2 : (e.getX() - minX) / rangeX * width);
                ys[i] = top + height - (rangeY == 0 ? height / 2 : (e.getY() - minY) / rangeY * height);
                if (i > 0) {
                    canvas.drawLine(xs[i - 1], ys[i - 1], xs[i], ys[i], linePaint);
                }
            }
            // Circles go on top of the line.
            for (int i = 0; i < count; i++) {
                canvas.drawCircle(xs[i], ys[i], radius, circlePaint);
            }
        }
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
