/*
 * A full-screen popup whose content view is supplied by the caller. Touches outside the content
 * dismiss it. bindCloseView makes a child view dismiss the popup. bindClickView makes a child view
 * call the PopupClickListener passed to the constructor.
 */
package com.valvotra.nuanxindjkb.myview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.valvotra.nuanxindjkb.R;

/**
 * 底部弹出的期限选择窗口：全屏，点外部关闭。
 */
public class DeadlinePopupWindow extends PopupWindow {

    private View contentView;
    private PopupClickListener popupClickListener;

    public DeadlinePopupWindow(Context context, View contentView, PopupClickListener popupClickListener) {
        super(context);
        this.contentView = contentView;
        this.popupClickListener = popupClickListener;
        setContentView(contentView);
        // MATCH_PARENT in both directions makes the window cover the whole screen.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take key events, so the back key dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        // 需要背景，点击外部才会关闭
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.mypopwindow_anim_style);
    }

    /**
     * 点击该控件关闭弹窗
     */
    public void bindCloseView(int id) {
        // The id must belong to a view inside contentView, because the lookup searches only there.
        contentView.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 点击该控件回调 PopupClickListener
     */
    public void bindClickView(int id) {
        contentView.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup stays open; the listener decides whether to dismiss it.
                popupClickListener.onClick(v);
            }
        });
    }
}
