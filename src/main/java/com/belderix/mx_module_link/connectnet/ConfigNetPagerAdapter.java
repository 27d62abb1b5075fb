/*
 * Serves a fixed list of network-configuration fragments to a pager and, on each page
 * instantiation, switches the fragment at index 4, cast to ConfigFailFragment, between showing and
 * hiding its failure layout. Positions 4 and 5 show it and every other position hides it.
 */
package com.belderix.mx_module_link.connectnet;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_module_link.connectnet.configfragment.ConfigFailFragment;

import java.util.List;

public class ConfigNetPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Supplied by the caller and not copied; getCount and getItem read it directly.
     */
    private List<Fragment> fragmentList;

    public ConfigNetPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        //  第 4、5 页显示配网失败布局，其余页隐藏
        if (fragmentList != null && fragmentList.size() > 4) {
            ConfigFailFragment item = (ConfigFailFragment) super.instantiateItem(container, 4);
            if ((position == 4) || (position == 5)) {
                item.setShowLayout(true);
                LogUtil.i("MartialMoreNoticeFragme", " 配网失败界面 -->" + position);
            } else {
                LogUtil.i("MartialMoreNoticeFragme", " 配网成功界面 -->" + position);
                item.setShowLayout(false);
            }
        }
        LogUtil.i("MartialMoreNoticeFragme", "instantiateItem-->position-->" + position);
        return super.instantiateItem(container, position);
    }
}
