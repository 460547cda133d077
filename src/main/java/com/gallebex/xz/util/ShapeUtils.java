/*
 * Builds GradientDrawable backgrounds in code and sets them on a view: solid fills with an
 * optional stroke and either one corner radius or four separate ones, and three-stop gradients.
 * shape makes the fill and stroke, radii turns four dp radii into the eight-value array
 * GradientDrawable expects, and color resolves resource ids against the view's context. Most
 * public methods are further names that forward to setRoundBackground, setCornerBackground or
 * setGradient.
 */
package com.gallebex.xz.util;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Rounded, stroked and gradient backgrounds built in code. Colours are colour resource ids
 * (0 for none); widths and radii are in dp.
 */
public class ShapeUtils {

    /**
     * Id 0 maps to the colour int 0, which is fully transparent, so a missing fill or stroke
     * colour draws nothing. Any other id must be a colour resource, or ContextCompat throws.
     */
    private static int color(View view, int colorRes) {
        return colorRes == 0 ? 0 : ContextCompat.getColor(view.getContext(), colorRes);
    }

    private static GradientDrawable shape(View view, float strokeWidth, int strokeColor, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color(view, fillColor));
        // A width of 0 or less skips the stroke, and strokeColor is then never resolved.
        if (strokeWidth > 0) {
            // The stroke width goes from dp to whole pixels through DensityUtils.dp2px.
            drawable.setStroke(DensityUtils.dp2px(strokeWidth), color(view, strokeColor));
        }
        return drawable;
    }

    public static void setRoundBackground(View view, float strokeWidth, int strokeColor, float radius, int fillColor) {
        GradientDrawable drawable = shape(view, strokeWidth, strokeColor, fillColor);
        // The one radius applies to all four corners, converted from dp to pixels.
        drawable.setCornerRadius(DensityUtils.dp2px(radius));
        view.setBackground(drawable);
    }

    public static void setRoundBackground(View view, float radius, float radius2, int fillColor) {
        // Only the larger of the two radii is kept, and no stroke is drawn: radii of 4 and 8 give
        // 8-dp corners all round.
        setRoundBackground(view, 0, 0, Math.max(radius, radius2), fillColor);
    }

    public static void setShape(View view, float strokeWidth, int strokeColor, float radius, int fillColor) {
        setRoundBackground(view, strokeWidth, strokeColor, radius, fillColor);
    }

    public static void setRoundShape(View view, float strokeWidth, int strokeColor, float radius, int fillColor) {
        setRoundBackground(view, strokeWidth, strokeColor, radius, fillColor);
    }

    public static void setShapeBackground(View view, float strokeWidth, int strokeColor, float radius, int fillColor) {
        setRoundBackground(view, strokeWidth, strokeColor, radius, fillColor);
    }

    public static void setStrokeBg(View view, float strokeWidth, int strokeColor, float radius, int fillColor) {
        setRoundBackground(view, strokeWidth, strokeColor, radius, fillColor);
    }

    /**
     * Corner radii in the order top-left, top-right, bottom-right, bottom-left.
     */
    public static void setCornerBackground(View view, float strokeWidth, int strokeColor, float topLeft, float topRight,
                                           float bottomRight, float bottomLeft, int fillColor) {
        GradientDrawable drawable = shape(view, strokeWidth, strokeColor, fillColor);
        drawable.setCornerRadii(radii(topLeft, topRight, bottomRight, bottomLeft));
        view.setBackground(drawable);
    }

    public static void setCornerShapeBackground(View view, float strokeWidth, int strokeColor, float topLeft, float topRight,
                                                float bottomRight, float bottomLeft, int fillColor) {
        setCornerBackground(view, strokeWidth, strokeColor, topLeft, topRight, bottomRight, bottomLeft, fillColor);
    }

    public static void setGradient(View view, float strokeWidth, int strokeColor, float radius, int fillColor,
                                   int startColor, int centerColor, int endColor, GradientDrawable.Orientation orientation) {
        // The single radius is repeated for all four corners.
        setCornerGradientBackground(view, strokeWidth, strokeColor, radius, radius, radius, radius,
                startColor, centerColor, endColor, orientation);
    }

    public static void setGradientBackground(View view, float strokeWidth, int strokeColor, float radius, int fillColor,
                                             int startColor, int centerColor, int endColor, GradientDrawable.Orientation orientation) {
        setGradient(view, strokeWidth, strokeColor, radius, fillColor, startColor, centerColor, endColor, orientation);
    }

    public static void setGradientShape(View view, float strokeWidth, int strokeColor, float radius, int fillColor,
                                        int startColor, int centerColor, int endColor, GradientDrawable.Orientation orientation) {
        setGradient(view, strokeWidth, strokeColor, radius, fillColor, startColor, centerColor, endColor, orientation);
    }

    public static void setGradientBg(View view, float strokeWidth, int strokeColor, float radius, int fillColor,
                                     int startColor, int centerColor, int endColor, GradientDrawable.Orientation orientation) {
        setGradient(view, strokeWidth, strokeColor, radius, fillColor, startColor, centerColor, endColor, orientation);
    }

    public static void setCornerGradientBackground(View view, float strokeWidth, int strokeColor, float topLeft, float topRight,
                                                   float bottomRight, float bottomLeft, int startColor, int centerColor,
                                                   int endColor, GradientDrawable.Orientation orientation) {
        // The colours run start, center, end along the orientation. A 0 id gives a transparent
        // stop, so a start of 0 fades in from nothing.
        GradientDrawable drawable = new GradientDrawable(orientation, new int[]{
                color(view, startColor), color(view, centerColor), color(view, endColor)});
        if (strokeWidth > 0) {
            drawable.setStroke(DensityUtils.dp2px(strokeWidth), color(view, strokeColor));
        }
        // Corners are set after the stroke; both apply to the same drawable, so the stroke follows
        // the rounded outline.
        drawable.setCornerRadii(radii(topLeft, topRight, bottomRight, bottomLeft));
        view.setBackground(drawable);
    }

    private static float[] radii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        float tl = DensityUtils.dp2px(topLeft), tr = DensityUtils.dp2px(topRight);
        float br = DensityUtils.dp2px(bottomRight), bl = DensityUtils.dp2px(bottomLeft);
        // GradientDrawable reads corner radii as x/y pairs, clockwise from top-left, so each dp
        // value is converted once and written twice. For example, radii(8, 8, 0, 0) rounds the two
        // top corners and leaves the bottom square.
        return new float[]{tl, tl, tr, tr, br, br, bl, bl};
    }
}
