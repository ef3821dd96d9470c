package com.dalrotro.exam.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dalrotro.exam.R;
import com.dalrotro.exam.utils.SDViewUtils;

/**
 * A message with confirm and cancel buttons and no title. Callers reuse one instance and may set
 * its texts before it is shown, so they are kept in fields and applied whenever the view is made.
 */
public class CommonNoTitleDialog extends DialogFragment {
    TextView tvContent;
    TextView tvCancel;
    TextView tvConfirm;

    private String content;
    private String confirmText = "确定";
    private String cancelText = "取消";
    private boolean showCancel = true;
    private OnDialogClickListener onDialogClickListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must happen before DialogFragment sets the content view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_common_no_title, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The layout draws its own white box; the window's default frame would show around it.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initView(View view) {
        tvContent = view.findViewById(R.id.tv_content);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvConfirm = view.findViewById(R.id.tv_confirm);

        tvConfirm.setOnClickListener(v -> {
            // The listener is read at tap time, since some callers set it after show().
            if (onDialogClickListener != null) {
                onDialogClickListener.onConfirm();
            }
            dismiss();
        });
        tvCancel.setOnClickListener(v -> {
            if (onDialogClickListener != null) {
                onDialogClickListener.onCancel();
            }
            dismiss();
        });
        updateView();
    }

    private void updateView() {
        // Before the first show there are no views yet; initView applies the fields then.
        if (tvContent == null) {
            return;
        }
        tvContent.setText(content);
        tvConfirm.setText(confirmText);
        tvCancel.setText(cancelText);
        SDViewUtils.setVisibleOrGone(tvCancel, showCancel);
    }

    public void setData(String content, String confirmText, String cancelText) {
        this.content = content;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        updateView();
    }

    public void setContent(String content) {
        this.content = content;
        updateView();
    }

    public void showCancel(boolean showCancel) {
        this.showCancel = showCancel;
        updateView();
    }

    public interface OnDialogClickListener {
        void onConfirm();

        void onCancel();
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }
}
