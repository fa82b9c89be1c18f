package com.valvotra.nuanxindjkb.activity.kezi;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.base.HomeBaseActivity;
import com.valvotra.nuanxindjkb.fragment.kezi.KeZiMainFragment;
import com.valvotra.nuanxindjkb.fragment.kezi.KeZiPersoanFragment;

/**
 * 客资 主界面
 */
public class KeZiHomeMainActivity extends HomeBaseActivity {

    private KeZiMainFragment homeFragment; // 首页
    private KeZiPersoanFragment personalFragment; // 我的

    /**
     * Static, so shared by every instance of this activity; initView reassigns fragmentManager and
     * showHomeFragment resets currentFragment each time one starts.
     */
    public static FragmentManager fragmentManager;
    public static Fragment currentFragment;

    @Bind(R.id.kezi_main_tabbar_homepage)
    RadioButton keziMainTabbarHomepage; // 首页
    @Bind(R.id.kezi_main_tabbar_personal)
    RadioButton keziMainTabbarPersonal; // 我的
    @Bind(R.id.kezi_homepage_main_fragments)
    FrameLayout keziHomepageMainFragments;


    @Override
    protected int getLayoutId() {
        return R.layout.kezi_home_activity;
    }

    @Override
    protected void initView() {
        // Must be set before showHomeFragment, which uses it to commit the first fragment.
        fragmentManager = getSupportFragmentManager();
        showHomeFragment();
    }

    @Override
    protected void initData() {

    }

    /**
     * 默认选中首页并显示首页 fragment
     */
    public void showHomeFragment() {
        keziMainTabbarHomepage.setChecked(true);
        homeFragment = new KeZiMainFragment();
        // Fragments the system restored when the screen was recreated give way to the new home.
        for (Fragment fragment : fragmentManager.getFragments()) {
            fragmentManager.beginTransaction().remove(fragment).commitNow();
        }
        fragmentManager.beginTransaction().add(R.id.kezi_homepage_main_fragments, homeFragment).commit();
        // switchFragment compares against this, so tapping the home tab right after start changes
        // nothing.
        currentFragment = homeFragment;
    }



    /**
     * 首页 操作
     */
    @OnClick(R.id.kezi_main_tabbar_homepage)
    public void mainhomeOnClick() {
        // homeFragment is already set by showHomeFragment, so this only creates one if that
        // step did not run.
        if (homeFragment == null) {
            homeFragment = new KeZiMainFragment();
        }
        switchFragment(homeFragment);
    }

    /**
     * 个人 操作
     */
    @OnClick(R.id.kezi_main_tabbar_personal)
    public void mainPersonalOnClick() {
        // Created on the first tap and reused on later ones.
        if (personalFragment == null) {
            personalFragment = new KeZiPersoanFragment();
        }
        switchFragment(personalFragment);
    }

    /** *********************** fragment 切换**************************** */
    public void switchFragment(Fragment fragment) {
        // 添加判断,当切换的fragment就是当前显示的fragment时,不再进行切换，避免页面内在重新显示
        if (currentFragment != fragment) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!fragment.isAdded()) {
                // 如果Fragment没有添加
                transaction.hide(currentFragment).add(R.id.kezi_homepage_main_fragments, fragment).commit();
            } else {
                // 如果Fragment已经添加
                transaction.hide(currentFragment).show(fragment).commit();
            }
            // Updated only when the fragment differs; tapping the visible tab builds no
            // transaction.
            currentFragment = fragment;
        }
    }

}
