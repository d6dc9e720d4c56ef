/*
 * Draws a white rounded card with a downward-pointing triangle at the bottom centre, a soft
 * blurred shadow beneath it, and up to two centred text labels. Corner radius and blur radius are
 * observable properties whose callbacks rebuild the shared card outline and, for blur, the mask
 * filter. The outline is rebuilt on size changes, and onDraw paints it twice: first as a
 * translucent blurred shadow, then as the opaque card slightly above it. The labels are set
 * together through setLabels.
 */
package app.chart.widget;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

import app.support.ObservableProperty;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.reflect.KProperty;

import life.roehl.home.util.AppUtils;

public final class CardShadowView extends View {
    /**
     * Index 0 describes radius and index 1 describes blurRadius; the setters pass these entries to
     * the matching ObservableProperty.
     */
    public static final KProperty[] properties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(CardShadowView.class, "radius", "getRadius()F", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(CardShadowView.class, "blurRadius", "getBlurRadius()F", 0))};

    /**
     * Stays null until a blur radius is set, so the shadow pass then draws with no blur.
     */
    public BlurMaskFilter blurFilter;

    @NotNull
    public final ObservableProperty blurRadiusProperty;

    @NotNull
    public String bottomText;

    @NotNull
    public final Paint fillPaint;

    @Nullable
    public Path path;

    @NotNull
    public final ObservableProperty radiusProperty;

    @NotNull
    public final Rect textBounds;

    @NotNull
    public final Paint textPaint;

    @NotNull
    public final Paint strokePaint;

    @NotNull
    public String topText;

    public CardShadowView(@NotNull Context context) {
        super(context, null, 0);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(-16777216);
        paint.setAntiAlias(true);
        this.fillPaint = paint;

        Paint paint2 = new Paint();
        paint2.setStyle(Paint.Style.FILL);
        paint2.setAntiAlias(true);
        paint2.setColor(Color.parseColor("#787878"));
        paint2.setTextSize(AppUtils.dpToPx(this, 12.0f));
        this.textPaint = paint2;

        Paint paint3 = new Paint();
        paint3.setStyle(Paint.Style.FILL);
        paint3.setAntiAlias(true);
        paint3.setStrokeWidth(10.0f);
        paint3.setTextSize(AppUtils.dpToPx(this, 14.0f));
        this.strokePaint = paint3;

        this.textBounds = new Rect();
        final Float initialValue = Float.valueOf(0.0f);
        // A new corner radius only requires the outline to be rebuilt.
        this.radiusProperty = new ObservableProperty<>(initialValue, new Function1<Float, Unit>() {
            @Override
            public Unit invoke(Float f) {
                f.floatValue();
                updatePath();
                return Unit.INSTANCE;
            }
        });
        this.blurRadiusProperty = new ObservableProperty<>(initialValue, new Function1<Float, Unit>() {
            @Override
            public Unit invoke(Float f) {
                float floatValue = f.floatValue();
                // A fresh filter is created for each new value, because the blur radius of a
                // BlurMaskFilter is fixed when it is built.
                blurFilter = new BlurMaskFilter(floatValue, BlurMaskFilter.Blur.NORMAL);
                updatePath();
                return Unit.INSTANCE;
            }
        });
        this.topText = "";
        this.bottomText = "";
    }

    public final void setLabels(@NotNull String str, @NotNull String str2, @Nullable Integer num) {
        // The colour is reset on every call, so passing null goes back to the dark default rather
        // than keeping the previous custom colour.
        this.strokePaint.setColor(num != null ? num.intValue() : Color.parseColor("#1A1A1A"));
        this.topText = str;
        this.bottomText = str2;
        invalidate();
    }

    public final void updatePath() {
        // Before layout the height is 0, so no outline is built; onSizeChanged calls this again
        // once the view has a size.
        if (getHeight() == 0) {
            return;
        }
        if (this.path == null) {
            this.path = new Path();
        }
        Path path = this.path;
        path.reset();
        // The triangle is 1/12 of the view height tall and 1/8 of its width wide. For example, in
        // a 240×120 view the triangle is 10 tall with a half-width of 15.
        float f = 0.083333336f * getHeight();
        float width = getWidth() * 0.125f;
        float f2 = 2;
        float f3 = width / f2;
        // The card bottom leaves room for the triangle and twice the blur radius below it. With
        // height 120 and blur 5: 120 − 10 − 10 = 100, and the triangle tip then sits at 110.
        float height = (getHeight() - f) - (getBlurRadius() * f2);
        float height2 = (getHeight() - f) - (getBlurRadius() * f2);
        // The card is inset by the blur radius on the left and right so the horizontal blur of the
        // shadow stays inside the view.
        path.addRoundRect(getBlurRadius(), 0.0f, getWidth() - getBlurRadius(), height, getRadius(), getRadius(), Path.Direction.CW);
        Path path2 = new Path();
        // The triangle's base lies on the card's bottom edge, centred horizontally, and its tip is
        // the arrow height lower.
        path2.moveTo((getWidth() / 2.0f) - f3, height2);
        path2.lineTo((getWidth() / 2.0f) + f3, height2);
        path2.lineTo(getWidth() / 2.0f, height2 + f);
        path2.lineTo((getWidth() / 2.0f) - f3, height2);
        path2.close();
        path.addPath(path2);
        invalidate();
    }

    public final float getBlurRadius() {
        return ((Number) this.blurRadiusProperty.value).floatValue();
    }

    public final float getRadius() {
        return ((Number) this.radiusProperty.value).floatValue();
    }

    @Override // android.view.View
    public void onDraw(@NotNull Canvas canvas) {
        Path path = this.path;
        if (path == null) {
            return;
        }
        // setColor resets the alpha to opaque, so setAlpha must follow it; this gives a black
        // shadow at about 12% opacity.
        this.fillPaint.setColor(-16777216);
        this.fillPaint.setAlpha(30);
        this.fillPaint.setMaskFilter(this.blurFilter);
        int save = canvas.save();
        try {
            // The shadow is shifted down by the full blur radius, while the card below is shifted
            // by only 3/4 of it, so a strip of shadow shows under the card.
            canvas.translate(0.0f, getBlurRadius());
            canvas.drawPath(path, this.fillPaint);
        } finally {
            canvas.restoreToCount(save);
        }
        // The mask filter is cleared so the card itself draws with sharp edges.
        this.fillPaint.setColor(-1);
        this.fillPaint.setAlpha(255);
        this.fillPaint.setMaskFilter(null);
        save = canvas.save();
        try {
            canvas.translate(0.0f, (getBlurRadius() * 3) / 4);
            canvas.drawPath(path, this.fillPaint);
        } finally {
            canvas.restoreToCount(save);
        }
        float f = 0.083333336f * getHeight();
        // Repeats the card-bottom calculation from updatePath so the bottom label lines up with
        // the outline.
        float height = (getHeight() - f) - (getBlurRadius() * 2);
        String str = this.topText;
        boolean z = true;
        if (str != null) {
            if (str.length() <= 0) {
                z = false;
            }
            if (z) {
                Paint paint = this.textPaint;
                String str2 = this.topText;
                paint.getTextBounds(str2, 0, this.topText.length(), this.textBounds);
                String str3 = this.topText;
                // The text bounds are used to centre the top label horizontally; its baseline sits
                // 10dp below twice the blur radius.
                canvas.drawText(str3, (getWidth() - this.textBounds.width()) / 2.0f, (getBlurRadius() * 2) + AppUtils.dpToPx(this, 10.0f), this.textPaint);
            }
        }
        String str4 = this.bottomText;
        if (str4 == null ? false : str4.length() > 0) {
            Paint paint2 = this.strokePaint;
            String str5 = this.bottomText;
            paint2.getTextBounds(str5, 0, this.bottomText.length(), this.textBounds);
            String str6 = this.bottomText;
            // The bottom label's baseline is one arrow height above the card bottom. With height
            // 120 and blur 5 that gives 100 − 10 = 90.
            canvas.drawText(str6, (getWidth() - this.textBounds.width()) / 2.0f, height - f, this.strokePaint);
        }
    }

    @Override // android.view.View
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        updatePath();
    }

    public final void setBlurRadius(float f) {
        // Passes the new value with the blurRadius entry of properties, so the stored value and
        // its change callback are tied to blurRadius.
        this.blurRadiusProperty.setValueAndInvalidate(this, properties[1], Float.valueOf(f));
    }

    public final void setRadius(float f) {
        this.radiusProperty.setValueAndInvalidate(this, properties[0], Float.valueOf(f));
    }
}
