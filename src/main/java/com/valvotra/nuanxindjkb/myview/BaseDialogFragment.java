/*
 * Base of the app's dialogs. newInstance creates a dialog by reflection and attaches its
 * arguments. onCreate removes the title, keeps the arguments and the host activity, and
 * onCreateView inflates the layout before calling the hooks in order.
 */
package com.valvotra.nuanxindjkb.myview;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's dialogs: inflates the layout, then runs initView, initData, initListener and
 * loadData. The arguments are in bundle from onCreate on.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    protected Context context;
    protected Bundle bundle;

    public static BaseDialogFragment newInstance(Class<? extends BaseDialogFragment> cls, Bundle bundle) {
        BaseDialogFragment fragment = null;
        try {
            // Needs a public no-argument constructor. If creation fails, the stack trace is
            // printed and null is returned.
            fragment = cls.newInstance();
            fragment.setArguments(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to be set in onCreate, before the dialog itself is created.
        setStyle(STYLE_NO_TITLE, 0);
        // null when the dialog was created without arguments.
        bundle = getArguments();
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        initData();
        initListener();
        loadData();
        return view;
    }

    protected abstract int getLayoutId();

    protected void initView(View view) {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void loadData() {
    }
}
