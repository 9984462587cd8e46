/*
 * A ClickableSpan base that draws its text in fixed colours with no underline and passes every tap
 * on to onSpanClick.
 */
package com.xy.group.privacy;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable span drawn in its own text and background colours. The pressed colours are taken
 * for the caller's interface; LinkMovementMethod gives spans no pressed state, so the normal ones
 * are drawn. Subclasses say what a tap does in onSpanClick.
 */
public abstract class QMUITouchableSpan extends ClickableSpan {
    private final int mNormalTextColor;
    private final int mNormalBackgroundColor;

    public QMUITouchableSpan(int normalTextColor, int pressedTextColor, int normalBackgroundColor, int pressedBackgroundColor) {
        mNormalTextColor = normalTextColor;
        mNormalBackgroundColor = normalBackgroundColor;
    }

    public abstract void onSpanClick(View widget);

    @Override
    public void onClick(View widget) {
        // The tapped view is passed through unchanged to the subclass.
        onSpanClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(mNormalTextColor);
        // bgColor paints a background behind the span; a value of 0 draws none.
        ds.bgColor = mNormalBackgroundColor;
        // ClickableSpan underlines by default; that is turned off here.
        ds.setUnderlineText(false);
    }
}
