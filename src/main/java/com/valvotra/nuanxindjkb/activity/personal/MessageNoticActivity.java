/*
 * Shows one notification's full text: initData titles the screen and copies the "msgdescribe"
 * Intent extra into the body TextView, and the back button finishes the activity with its exit
 * animation.
 */
package com.valvotra.nuanxindjkb.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.base.BaseActivity;
import com.valvotra.nuanxindjkb.utils.AppUtils;

/**
 * 通知消息展示页面
 */
public class MessageNoticActivity extends BaseActivity {
    @Bind(R.id.myactionbar_titile)
    TextView MyTitles;
    @Bind(R.id.message_notic_textview)
    TextView msgNoticTv;
    private Context context;
    @Override
    protected int getLayoutId() {
        return R.layout.message_notic_activity;
    }
    @Override
    protected void initData() {
        context=this;
        MyTitles.setText("通知消息");
        Intent intent=getIntent();
        String content=intent.getStringExtra("msgdescribe");
        // Appending "" makes a missing extra show as the text null; MyMessageActivity sends the
        // message content under this key.
        msgNoticTv.setText(content+"");
    }
    @Override
    protected void initListener() {

    }
    @OnClick(R.id.myactionbar_back)
    public void closeMyActivity(){
        AppUtils.finishWithAnimation(this);
    }
}
