// Stand-in for com.github.mikephil.charting.charts.BarChart (MPAndroidChart, not served here):
// a View that draws bar data with a left/right value axis and an x axis, plainly on a Canvas.
// There is no touch handling (no zoom, no highlight).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends View {

    /** Labels when an axis has no formatter of its own. */
    private static final ValueFormatter DEFAULT_FORMATTER = new ValueFormatter() {
    };

    /** Space in dp kept free around the drawing. */
    private static final float EDGE = 4f;

    /**
     * Kept so callers can configure it, but onDraw never draws it, while MPAndroidChart draws an
     * enabled description's text in a corner of the chart.
     */
    private final Description mDescription = new Description();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();

    private BarData mData;
    private boolean mScaleEnabled = true;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint();
    private final RectF mContent = new RectF();
    private final RectF mBar = new RectF();
    private final Path mLine = new Path();

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Description getDescription() {
        return mDescription;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** Whether the user may zoom; this chart does not zoom, so it is only kept. */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /** Shows the whole data range again. Without zooming, that is a redraw. */
    public void fitScreen() {
        invalidate();
    }

    public BarData getData() {
        return mData;
    }

    public void setData(BarData data) {
        mData = data;
        notifyDataSetChanged();
    }

    /** Takes the axis ranges again from the data, for the ends the caller has not set. */
    public void notifyDataSetChanged() {
        if (mData == null || mData.getEntryCount() == 0) {
            return;
        }
        float half = mData.getBarWidth() / 2f;
        mXAxis.calculate(mData.getXMin() - half, mData.getXMax() + half);
        float yMin = Math.min(0f, mData.getYMin());
        float yMax = Math.max(0f, mData.getYMax());
        mAxisLeft.calculate(yMin, yMax);
        mAxisRight.calculate(yMin, yMax);
    }

    /** Drops the data. */
    public void clear() {
        mData = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, whereas MPAndroidChart writes its no-data text in
        // the middle of the view.
        if (mData == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float edge = EDGE * density;

        // content area: the view less room for the labels of the enabled axes
        mContent.set(getPaddingLeft() + edge, getPaddingTop() + edge,
                getWidth() - getPaddingRight() - edge, getHeight() - getPaddingBottom() - edge);
        if (mAxisLeft.isEnabled()) {
            mContent.left += yLabelWidth(mAxisLeft, density) + mAxisLeft.getXOffset() * density;
        }
        if (mAxisRight.isEnabled()) {
            mContent.right -= yLabelWidth(mAxisRight, density) + mAxisRight.getXOffset() * density;
        }
        // y labels are centred on their lines, so the top and bottom ones reach half a line out
        if (mAxisLeft.isEnabled() || mAxisRight.isEnabled()) {
            setText(mAxisLeft.isEnabled() ? mAxisLeft : mAxisRight, density);
            float half = mTextPaint.getFontSpacing() / 2f;
            mContent.top += half;
            mContent.bottom -= half;
        }
        if (mXAxis.isEnabled()) {
            setText(mXAxis, density);
            float height = mTextPaint.getFontSpacing() + mXAxis.getXOffset() * density;
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                mContent.bottom -= height;
            } else {
                mContent.top += height;
            }
        }
        if (mContent.width() <= 0 || mContent.height() <= 0) {
            return;
        }

        YAxis valueAxis = mAxisLeft.isEnabled() || !mAxisRight.isEnabled() ? mAxisLeft : mAxisRight;
        if (mAxisLeft.isEnabled()) {
            drawYAxis(canvas, mAxisLeft, true, density);
        }
        if (mAxisRight.isEnabled()) {
            drawYAxis(canvas, mAxisRight, false, density);
        }
        if (mXAxis.isEnabled()) {
            drawXAxis(canvas, density);
        }
        drawBars(canvas, valueAxis, density);
    }

    private void setText(AxisBase axis, float density) {
        mTextPaint.setTextSize(axis.getTextSize() * density);
        mTextPaint.setColor(axis.getTextColor());
    }

    private static ValueFormatter formatterOf(AxisBase axis) {
        return axis.getValueFormatter() != null ? axis.getValueFormatter() : DEFAULT_FORMATTER;
    }

    private float yLabelWidth(YAxis axis, float density) {
        setText(axis, density);
        ValueFormatter formatter = formatterOf(axis);
        float width = 0f;
        int count = Math.max(1, axis.getLabelCount());
        for (int i = 0; i <= count; i++) {
            float value = yValueAt(axis, i, count);
            width = Math.max(width, mTextPaint.measureText(formatter.getAxisLabel(value, axis)));
        }
        return width;
    }

    private static float yValueAt(YAxis axis, int i, int count) {
        return axis.getAxisMinimum() + (axis.getAxisMaximum() - axis.getAxisMinimum()) * i / count;
    }

    private float toPixelX(float x) {
        float min = mXAxis.getAxisMinimum();
        float max = mXAxis.getAxisMaximum();
        return mContent.left + (x - min) / (max - min) * mContent.width();
    }

    private float toPixelY(YAxis axis, float y) {
        float min = axis.getAxisMinimum();
        float max = axis.getAxisMaximum();
        return mContent.bottom - (y - min) / (max - min) * mContent.height();
    }

    private void setGridLine(AxisBase axis, float density) {
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(axis.getGridColor());
        mLinePaint.setStrokeWidth(axis.getGridLineWidth() * density);
        mLinePaint.setPathEffect(axis.getGridDashPathEffect());
    }

    private void setAxisLine(AxisBase axis, float density) {
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(axis.getAxisLineColor());
        mLinePaint.setStrokeWidth(density);
        mLinePaint.setPathEffect(null);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left, float density) {
        if (axis.getAxisMaximum() <= axis.getAxisMinimum()) {
            return;
        }
        int count = Math.max(1, axis.getLabelCount());
        ValueFormatter formatter = formatterOf(axis);
        for (int i = 0; i <= count; i++) {
            float value = yValueAt(axis, i, count);
            float y = toPixelY(axis, value);
            if (axis.isDrawGridLinesEnabled()) {
                setGridLine(axis, density);
                mLine.reset();
                mLine.moveTo(mContent.left, y);
                mLine.lineTo(mContent.right, y);
                canvas.drawPath(mLine, mLinePaint);
            }
            setText(axis, density);
            String label = formatter.getAxisLabel(value, axis);
            float baseline = y + mTextPaint.getTextSize() / 3f;
            if (left) {
                mTextPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(label, mContent.left - axis.getXOffset() * density, baseline, mTextPaint);
            } else {
                mTextPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(label, mContent.right + axis.getXOffset() * density, baseline, mTextPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            setAxisLine(axis, density);
            float x = left ? mContent.left : mContent.right;
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mLinePaint);
        }
    }

    /** Labels (and grid lines) at the whole x values in range, thinned to about labelCount. */
    private void drawXAxis(Canvas canvas, float density) {
        float min = mXAxis.getAxisMinimum();
        float max = mXAxis.getAxisMaximum();
        if (max <= min) {
            return;
        }
        int first = (int) Math.ceil(min);
        int last = (int) Math.floor(max);
        int positions = last - first + 1;
        int step = mXAxis.getLabelCount() > 0 ? Math.max(1, positions / mXAxis.getLabelCount()) : 1;
        ValueFormatter formatter = formatterOf(mXAxis);
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        for (int x = first; x <= last; x += step) {
            float px = toPixelX(x);
            if (mXAxis.isDrawGridLinesEnabled()) {
                setGridLine(mXAxis, density);
                mLine.reset();
                mLine.moveTo(px, mContent.top);
                mLine.lineTo(px, mContent.bottom);
                canvas.drawPath(mLine, mLinePaint);
            }
            setText(mXAxis, density);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            String label = formatter.getAxisLabel(x, mXAxis);
            float offset = mXAxis.getXOffset() * density;
            float baseline = bottom
                    ? mContent.bottom + offset - mTextPaint.ascent()
                    : mContent.top - offset - mTextPaint.descent();
            canvas.drawText(label, px, baseline, mTextPaint);
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            setAxisLine(mXAxis, density);
            float y = bottom ? mContent.bottom : mContent.top;
            canvas.drawLine(mContent.left, y, mContent.right, y, mLinePaint);
        }
    }

    private void drawBars(Canvas canvas, YAxis axis, float density) {
        if (mXAxis.getAxisMaximum() <= mXAxis.getAxisMinimum()
                || axis.getAxisMaximum() <= axis.getAxisMinimum()) {
            return;
        }
        canvas.save();
        canvas.clipRect(mContent);
        float half = mData.getBarWidth() / 2f;
        float base = toPixelY(axis, Math.max(axis.getAxisMinimum(), Math.min(0f, axis.getAxisMaximum())));
        for (IBarDataSet set : mData.getDataSets()) {
            // One colour per data set here, whereas MPAndroidChart can take each bar's colour from
            // the set's colour list by the bar's position.
            mBarPaint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float top = toPixelY(axis, entry.getY());
                mBar.set(toPixelX(entry.getX() - half), Math.min(top, base),
                        toPixelX(entry.getX() + half), Math.max(top, base));
                canvas.drawRect(mBar, mBarPaint);
                if (set.isDrawValuesEnabled()) {
                    // Value labels always use 9 dp black text and the default formatter, ignoring
                    // the set's own value formatter, text colour and text size, which
                    // MPAndroidChart applies.
                    mTextPaint.setTextSize(9f * density);
                    mTextPaint.setColor(Color.BLACK);
                    mTextPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(DEFAULT_FORMATTER.getFormattedValue(entry.getY()),
                            mBar.centerX(), mBar.top - 2f * density, mTextPaint);
                }
            }
        }
        canvas.restore();
    }
}
