/*
 * Keeps two parallel lists, a class and an argument Bundle for each tab. addTab grows both
 * together, so one index picks both. The adapter attaches itself to the ViewPager in the
 * constructor, and it builds a page's fragment through the activity's FragmentFactory only when
 * the pager asks for it.
 */
package com.gallebex.xz.base.pager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The pager adapter of a tab screen: one fragment a tab, made from its class and arguments; the
 * page title is the "catename" argument. Only the shown fragment is resumed.
 */
public class FragmentTabHelper extends FragmentPagerAdapter {

    private final FragmentActivity activity;
    private final List<Class<? extends Fragment>> classes = new ArrayList<>();
    private final List<Bundle> arguments = new ArrayList<>();

    public FragmentTabHelper(FragmentActivity activity, ViewPager viewPager) {
        super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
        // Pages appear as addTab calls notifyDataSetChanged on the attached pager.
        viewPager.setAdapter(this);
    }

    public void addTab(Class<? extends Fragment> cls, Bundle args) {
        classes.add(cls);
        arguments.add(args);
        notifyDataSetChanged();
    }

    public void addFragment(Class<? extends Fragment> cls, Bundle args) {
        addTab(cls, args);
    }

    @Override
    public Fragment getItem(int position) {
        // The factory builds the fragment from its class name, so each tab class needs a
        // constructor the factory can call, which is the no-argument one by default.
        Fragment fragment = activity.getSupportFragmentManager().getFragmentFactory()
                .instantiate(activity.getClassLoader(), classes.get(position).getName());
        // A null Bundle is allowed here. In getPageTitle it gives a null title.
        fragment.setArguments(arguments.get(position));
        return fragment;
    }

    @Override
    public int getCount() {
        return classes.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Bundle args = arguments.get(position);
        // For example, args holding catename "Shoes" title the tab "Shoes", and a Bundle without
        // that key also gives null.
        return args == null ? null : args.getString("catename");
    }
}
