// Stand-in for RoundKornerLinearLayout of com.jcminarro:RoundKornerLayouts, which no registry here serves:
// a LinearLayout whose content is clipped to rounded corners.
package com.jcminarro.roundkornerlayout;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

public class RoundKornerLinearLayout extends LinearLayout {
    public RoundKornerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final float radius = 16 * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
