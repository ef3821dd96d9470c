// Stand-in for MagicIndicator (ClipPagerTitleView): a page title shown in its text colour, or in the clip colour
// while its page is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ClipPagerTitleView extends TextView implements IPagerTitleView {

    private int textColor;
    private int clipColor;
    private boolean selected;

    public ClipPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        textColor = getCurrentTextColor();
        clipColor = textColor;
    }

    /**
     * The size is in pixels, as the callers pass it.
     */
    @Override
    public void setTextSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    public void setTextColor(int color) {
        textColor = color;
        showColor();
    }

    public void setClipColor(int clipColor) {
        this.clipColor = clipColor;
        showColor();
    }

    @Override
    public void onSelected() {
        selected = true;
        showColor();
    }

    @Override
    public void onDeselected() {
        selected = false;
        showColor();
    }

    private void showColor() {
        super.setTextColor(selected ? clipColor : textColor);
    }
}
