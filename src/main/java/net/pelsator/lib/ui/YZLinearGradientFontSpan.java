/*
 * A ReplacementSpan that draws its text with a horizontal colour gradient, starting the gradient
 * over for each character instead of stretching it across the whole run. getSize reports the
 * measured width together with the paint's own font metrics, and draw walks the same range
 * character by character, moving right by each character's width. The static helper wraps a string
 * and covers all of it with one span.
 */
package net.pelsator.lib.ui;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;

import androidx.annotation.ColorInt;

import org.jetbrains.annotations.NotNull;

public class YZLinearGradientFontSpan extends ReplacementSpan {
    private int startColor;
    private int endColor;

    public YZLinearGradientFontSpan(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;

    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        int size = (int) paint.measureText(text, start, end);

        // Copying the paint's metrics into fm makes the span report the same vertical extent as
        // plain text drawn with this paint.
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        if (fm != null) {
            fm.top = fontMetricsInt.top;
            fm.ascent = fontMetricsInt.ascent;
            fm.descent = fontMetricsInt.descent;
            fm.bottom = fontMetricsInt.bottom;
        }
        return size;
    }

    @Override
    public void draw(@NotNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        float[] widths = new float[end - start];
        paint.getTextWidths(text, start, end, widths);
        float left = x;
        // each character gets its own gradient across its width
        for (int i = 0; i < widths.length; i++) {
            // With widths 10 and 12 starting at x = 0, the first character fades from startColor
            // to endColor over 0 to 10 and the second over 10 to 22; CLAMP fills outside each
            // range with the end colours.
            Shader shader = new LinearGradient(left, 0, left + widths[i], 0, startColor, endColor, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            canvas.drawText(String.valueOf(text.charAt(start + i)), 0, 1, left, y, paint);
            left = left + widths[i];
        }
    }

    public static SpannableStringBuilder getRadiusGradientSpan(String str, @ColorInt int startColor, @ColorInt int endColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        // SPAN_EXCLUSIVE_INCLUSIVE means text later inserted at the end of the builder also falls
        // under the span, while text inserted at the start does not.
        builder.setSpan(new YZLinearGradientFontSpan(startColor, endColor), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }
}
