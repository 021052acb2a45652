/*
 * Measures and draws a single line of tags on a canvas, with no child views. setTags stores the
 * array and the separator, then asks for a new layout and a redraw. onMeasure adds up the widths
 * of the shown tags and of the separators between them. onDraw walks the same tags in the same
 * order with the same widths, so the drawing ends exactly at the measured width.
 */
package com.quanonor.fangping.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * One row of tags, each a rounded box of its own colour with its text; the separator text stands
 * between two tags. Null slots and empty texts are skipped.
 */
public class TagView extends View {

    /**
     * Holds one tag's text and its two colours as ARGB ints. The fields are final and are read
     * directly by TagView.
     */
    public static class Tag {
        final String text;
        final int bgColor;
        final int textColor;

        public Tag(String text, int bgColor, int textColor) {
            this.text = text;
            this.bgColor = bgColor;
            this.textColor = textColor;
        }
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * padH, padV and radius are converted from dp to pixels once, in the constructor. For example,
     * at density 2 padH is 10 px, padV is 4 px and radius is 4 px.
     */
    private final float padH;
    private final float padV;
    private final float radius;
    private Tag[] tags = new Tag[0];
    private String separator = "";

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
        float density = getResources().getDisplayMetrics().density;
        padH = 5 * density;
        padV = 2 * density;
        radius = 2 * density;
    }

    public void setTags(Tag[] tags, String separator) {
        // Null arguments become an empty array and an empty separator. This lets onMeasure and
        // onDraw loop and measure without null checks.
        this.tags = tags == null ? new Tag[0] : tags;
        this.separator = separator == null ? "" : separator;
        // The width depends on the tags, so a layout pass is needed as well as a redraw.
        requestLayout();
        invalidate();
    }

    private boolean shown(Tag tag) {
        return tag != null && tag.text != null && tag.text.length() > 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (Tag tag : tags) {
            if (shown(tag)) {
                // A separator is counted only once a tag is already in the sum. Every shown tag
                // adds at least 2*padH, so width > 0 means a tag came before. Example: text widths
                // 6 and 8, separator 4, padH 10 give 26, then 26 + 4 + 8 + 20 = 58.
                width += (width > 0 ? textPaint.measureText(separator) : 0)
                        + textPaint.measureText(tag.text) + 2 * padH;
            }
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // This is the height of each box in onDraw: the text from ascent to descent, plus padV
        // above and below.
        float height = fm.descent - fm.ascent + 2 * padV;
        setMeasuredDimension(
                resolveSize((int) Math.ceil(width) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) Math.ceil(height) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float top = getPaddingTop();
        float bottom = top + fm.descent - fm.ascent + 2 * padV;
        // ascent is negative, so the baseline lies padV plus the text's ascent height below the
        // top. This keeps the text inside the box.
        float baseline = top + padV - fm.ascent;
        float x = getPaddingLeft();
        boolean first = true;
        for (Tag tag : tags) {
            if (!shown(tag)) {
                continue;
            }
            if (!first) {
                // The separator is drawn with textPaint's current colour, which is the text colour
                // of the tag drawn just before it.
                canvas.drawText(separator, x, baseline, textPaint);
                x += textPaint.measureText(separator);
            }
            first = false;
            float w = textPaint.measureText(tag.text) + 2 * padH;
            rect.set(x, top, x + w, bottom);
            bgPaint.setColor(tag.bgColor);
            canvas.drawRoundRect(rect, radius, radius, bgPaint);
            textPaint.setColor(tag.textColor);
            canvas.drawText(tag.text, x + padH, baseline, textPaint);
            x += w;
        }
    }
}
