/*
 * Pager adapter that serves a fixed list of tab fragments, taking each page from the list and its
 * title from BaseMvpTabFragment.getTitle.
 */
package com.cyvebex.wedate.frame;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class BaseFragmentPagerAdapter extends FragmentPagerAdapter{

    private List<BaseMvpTabFragment> mList ;
    public BaseFragmentPagerAdapter(FragmentManager fm) {
        // Only the visible page is resumed; the others are held at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }
    public BaseFragmentPagerAdapter(FragmentManager fm, List<BaseMvpTabFragment> mList) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mList = mList ;
    }

    @Override
    public int getCount() {
        // The one-argument constructor leaves mList null, which gives zero pages.
        return mList==null?0:mList.size();
    }

    @Override
    public BaseFragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mList.get(position).getTitle();
    }
}
