// Stand-in for Android-PickerView (OptionsPickerView): one wheel over a list of items; submit reports the chosen index.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private NumberPicker wheel;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
    }

    public void setPicker(List<T> optionsItems) {
        wheelLayout.removeAllViews();
        wheel = null;
        // An empty list leaves no wheel, so submit has nothing to report.
        if (optionsItems == null || optionsItems.isEmpty()) {
            return;
        }
        String[] labels = new String[optionsItems.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = label(optionsItems.get(i));
        }
        wheel = addWheel(labels, 0);
    }

    @Override
    protected void onSubmit(View v) {
        if (wheel != null && mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, v);
        }
    }

    /** Items that have getPickerViewText() show that; others show toString(). */
    private static String label(Object item) {
        try {
            Method method = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(method.invoke(item));
        } catch (NoSuchMethodException | IllegalAccessException e) {
            return String.valueOf(item);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }
    }
}
