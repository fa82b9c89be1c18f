/*
 * Runs a 60-second countdown on a code button. setup must come first, because start uses the
 * stored views and colours. start disables the button and shows the countdown style at once. Each
 * tick shows the whole seconds left. onFinish enables the button again and restores its text and
 * selectable style.
 */
package com.valvotra.nuanxindjkb.myview;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码按钮倒计时：60 秒内按钮不可点，显示剩余秒数；结束后恢复“获取验证码”。
 */
public class CodeCountDown {

    private static final long TOTAL_TIME = 60 * 1000;
    private static final long INTERVAL = 1000;

    private Context context;
    private TextView textView;
    /**
     * 可点时的背景和文字颜色
     */
    private int selRes;
    private int selColor;
    /**
     * 倒计时中的背景和文字颜色
     */
    private int unselRes;
    private int unselColor;

    public CodeCountDown() {
    }

    /**
     * Note the order: the unselected colour comes before the selected colour.
     */
    public void setup(Context context, TextView textView, int selRes, int unselRes, int unselColor, int selColor) {
        this.context = context;
        this.textView = textView;
        this.selRes = selRes;
        this.unselRes = unselRes;
        this.unselColor = unselColor;
        this.selColor = selColor;
    }

    public void start() {
        // 立即置为不可点，防止第一次 tick 之前重复点击
        textView.setEnabled(false);
        textView.setBackgroundResource(unselRes);
        textView.setTextColor(context.getResources().getColor(unselColor));
        // Each call starts a new timer; the button stays disabled until that timer finishes.
        new CountDownTimer(TOTAL_TIME, INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 59,990 ms left shows 59.
                textView.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);
                textView.setText("获取验证码");
                textView.setBackgroundResource(selRes);
                textView.setTextColor(context.getResources().getColor(selColor));
            }
        }.start();
    }
}
