/*
 * Stand-in for ShapeView's ShapeDrawableBuilder (com.hjq.shape), which is not served here: the shape a
 * Shape* view draws as its background, read from the view's shape_* XML attributes (declared in
 * stubs/res/values/stubs_attrs.xml) and changed by the app through the setters; intoBackground() puts it
 * on the view. Written from the app's calls.
 */
package com.hjq.shape.builder;

import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import com.hjq.shape.R;

public class ShapeDrawableBuilder {
    private final View view;
    private int solidColor;
    private int[] gradientColors;
    private float radius;
    private int strokeColor;
    private int strokeWidth;

    /** Reads the attributes and, when the XML gives any, puts the shape on the view. */
    public ShapeDrawableBuilder(View view, AttributeSet attrs) {
        this.view = view;
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.ShapeView);
        solidColor = a.getColor(R.styleable.ShapeView_shape_solidColor, 0);
        if (a.hasValue(R.styleable.ShapeView_shape_startColor) || a.hasValue(R.styleable.ShapeView_shape_endColor)) {
            gradientColors = new int[]{a.getColor(R.styleable.ShapeView_shape_startColor, solidColor),
                    a.getColor(R.styleable.ShapeView_shape_endColor, solidColor)};
        }
        radius = a.getDimension(R.styleable.ShapeView_shape_radius, 0);
        strokeColor = a.getColor(R.styleable.ShapeView_shape_strokeColor, 0);
        strokeWidth = a.getDimensionPixelSize(R.styleable.ShapeView_shape_strokeWidth, 0);
        boolean given = a.getIndexCount() > 0;
        a.recycle();
        if (given) intoBackground();
    }

    /** A flat fill; it replaces any gradient. */
    public ShapeDrawableBuilder setSolidColor(int color) {
        solidColor = color;
        gradientColors = null;
        return this;
    }

    /** A left-to-right gradient fill through these colours. */
    public ShapeDrawableBuilder setSolidGradientColors(int[] colors) {
        gradientColors = colors;
        return this;
    }

    public ShapeDrawableBuilder setStrokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public void intoBackground() {
        GradientDrawable drawable = new GradientDrawable();
        if (gradientColors != null) {
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            drawable.setColors(gradientColors);
        } else {
            drawable.setColor(solidColor);
        }
        drawable.setCornerRadius(radius);
        if (strokeWidth > 0) drawable.setStroke(strokeWidth, strokeColor);
        view.setBackground(drawable);
    }
}
