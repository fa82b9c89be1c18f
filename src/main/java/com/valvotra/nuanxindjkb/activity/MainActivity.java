/*
 * Hosts three tab fragments in one container and shows one at a time. initView first removes any
 * fragments the manager restored, then adds a new home fragment and marks it current. The tab
 * bar's listener maps the checked tab to its fragment, creating the news and credit card fragments
 * on first use. switchFragment hides the current fragment and adds or shows the chosen one, so
 * currentFragment must always name the visible fragment.
 */
package com.valvotra.nuanxindjkb.activity;

import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.base.HomeBaseActivity;
import com.valvotra.nuanxindjkb.fragment.HomePageTwoFragment;
import com.valvotra.nuanxindjkb.fragment.HomepageFragment;
import com.valvotra.nuanxindjkb.fragment.XinyongkaFragment;

/**
 * 贷款 主界面: 首页, 资讯, 信用卡 三个 fragment
 */
public class MainActivity extends HomeBaseActivity {

    private HomepageFragment homepageFragment; // 首页
    private HomePageTwoFragment newsFragment; // 资讯
    private XinyongkaFragment xinyongkaFragment; // 信用卡
    /**
     * The fragment now visible in R.id.main_fragments; every switch hides it before showing the
     * next one.
     */
    private Fragment currentFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // 默认显示首页, the layout checks its tab
        homepageFragment = new HomepageFragment();
        // Fragments the system restored when the screen was recreated give way to the new home;
        // the restored tab check then switches to its own fragment.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // commitNow runs each removal at once, so the container is empty before the home
            // fragment is added below.
            getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        }
        getSupportFragmentManager().beginTransaction().add(R.id.main_fragments, homepageFragment).commit();
        currentFragment = homepageFragment;
        ((RadioGroup) findViewById(R.id.main_tabbar)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.main_tabbar_homepage:
                        switchFragment(homepageFragment);
                        break;
                    case R.id.main_tabbar_news:
                        // Created on the first check of this tab and kept afterwards, so later
                        // checks show the same instance with its state.
                        if (newsFragment == null) {
                            newsFragment = new HomePageTwoFragment();
                        }
                        switchFragment(newsFragment);
                        break;
                    case R.id.main_tabbar_xinyongka:
                        if (xinyongkaFragment == null) {
                            xinyongkaFragment = new XinyongkaFragment();
                        }
                        switchFragment(xinyongkaFragment);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    /** *********************** fragment 切换**************************** */
    private void switchFragment(Fragment fragment) {
        // Checking the tab already shown does nothing. A fragment is added only once and is then
        // only hidden or shown, never removed, so its view stays alive between switches. For
        // example, home, news, home adds news, then hides it and shows home again.
        if (currentFragment != fragment) {
            if (!fragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().hide(currentFragment).add(R.id.main_fragments, fragment).commit();
            } else {
                getSupportFragmentManager().beginTransaction().hide(currentFragment).show(fragment).commit();
            }
            currentFragment = fragment;
        }
    }

}
