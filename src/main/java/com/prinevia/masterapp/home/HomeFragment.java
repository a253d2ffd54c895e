/*
 * Hosts the home screen: a four-page ViewPager with tabs, top and bottom banner ads, and a timer
 * for time spent away after an ad opens another app. onActivityCreated registers the fragment as
 * the ad callback target. If a bottom banner id is already stored it loads ads at once; otherwise
 * it fetches the daily-task keywords and loads ads after saving them. Tab selection keeps the host
 * activity's toolbar title in step with the visible page. onAdLeftApplication stamps the time, and
 * onResume turns the elapsed seconds into one completeTask call.
 */
package com.prinevia.masterapp.home;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prinevia.masterapp.HomeActivity;
import com.prinevia.masterapp.R;
import com.prinevia.masterapp.ad_manager.AdManager;
import com.prinevia.masterapp.ad_manager.callbacks.AdCallbacks;
import com.prinevia.masterapp.app.MasterApp;
import com.prinevia.masterapp.applications.ApplicationsFragment;
import com.prinevia.masterapp.common.TabChangeCallbacks;
import com.prinevia.masterapp.help.HelpFragment;
import com.prinevia.masterapp.server.GetDailyTaskResponse;
import com.prinevia.masterapp.share.ShareFragment;
import com.prinevia.masterapp.withdraw.WithDrawFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment implements TabChangeCallbacks, AdCallbacks {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.transparentViewTop)
    RelativeLayout transparentViewTop;
    @BindView(R.id.adMobViewTop)
    RelativeLayout adMobViewTop;
    @BindView(R.id.transparentView)
    RelativeLayout transparentView;
    @BindView(R.id.adMobView)
    RelativeLayout adMobView;

    /**
     * Set in onCreateView and released in onDestroyView; the bound views must not be used after
     * that.
     */
    Unbinder unbinder;
    /**
     * Fragment arguments; the "object" key, when present, picks the page shown first.
     */
    private Bundle bundle;
    /**
     * Set by onAdLeftApplication and consumed at most once by onResume, together with the
     * timestamp below.
     */
    private boolean isAdLeftApplication;
    private long timeWhenLeftApplication;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((HomeActivity) getActivity()).setToolbarTitle(getString(R.string.home));
        // Registered before any ad load is started, so callbacks from the ads loaded here reach
        // this fragment.
        AdManager.getInstance().setAdCallbacks(this);
        /*Check if Google Ads id available or not if not call api*/
        if (MasterApp.getInstance().getBottomBannerAdId().isEmpty()) {
            // ApiCall ends in LoadAd once keywords are saved, so both branches lead to the same ad
            // loading; if the request fails, no ads load.
            ApiCall();
        } else
        /*Else call Load Ad directly*/
            LoadAd();
        // Arguments are read before initViewPagerAndTabs because it uses them to set the starting
        // page.
        bundle = getArguments();
        initViewPagerAndTabs();
    }

    /**
     * Loads nothing unless ads are enabled. An isGoogleAds value of "1" selects the Google banners
     * and any other value selects the FB banners. In either case the matching bottom-banner id
     * must be non-empty before both the top and bottom banners are requested.
     */
    private void LoadAd() {
        if (MasterApp.getInstance().isLoadAds()) {
            if (MasterApp.getInstance().isGoogleAds().equals("1")) {
                if (!MasterApp.getInstance().getBottomBannerAdId().isEmpty()) {
                    AdManager.getInstance().LoadGoogleTopBannerAd(getActivity(), transparentViewTop, adMobViewTop);
                    AdManager.getInstance().LoadGoogleBottomBannerAd(getActivity(), transparentView, adMobView);
                }
            } else {
                if (!MasterApp.getInstance().getBottomFBBannerAdId().isEmpty()) {
                    AdManager.getInstance().LoadFBTopBannerAd(getActivity(), transparentViewTop, adMobViewTop);
                    AdManager.getInstance().LoadFBBottomBannerAd(getActivity(), transparentView, adMobView);
                }
            }
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the ButterKnife view references so the destroyed view hierarchy is not
        // kept alive.
        unbinder.unbind();
    }

    /**
     * The order pages are added here fixes tab positions 0 to 3. The title switches below and
     * onChangeTab's tab numbers depend on that order.
     */
    private void initViewPagerAndTabs() {
        // Add Fragments to adapter one by one
        PagerAdapters pagerAdapter = new PagerAdapters(getChildFragmentManager());
        pagerAdapter.addFragment(new HelpFragment(), getString(R.string.home));
        pagerAdapter.addFragment(new ApplicationsFragment(), getString(R.string.apps));
        pagerAdapter.addFragment(new WithDrawFragment(), getString(R.string.wallet));
        pagerAdapter.addFragment(new ShareFragment(), getString(R.string.invite));

        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from getPageTitle, so tab labels are the titles
        // passed to addFragment.
        tabLayout.setupWithViewPager(viewPager);
        // Selecting and reselecting a tab both set the toolbar title for that page; any position
        // above 3 falls back to the home title.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        ((HomeActivity) getActivity()).setToolbarTitle(getString(R.string.home));
                        break;
                    case 1:
                        ((HomeActivity) getActivity()).setToolbarTitle(getString(R.string.apps));
                        break;
                    case 2:
                        ((HomeActivity) getActivity()).setToolbarTitle(getString(R.string.wallet));
                        break;
                    case 3:
                        ((HomeActivity) getActivity()).setToolbarTitle(getString(R.string.invite));
                        break;
                    default:
                        ((HomeActivity) getActivity()).setToolbarTitle(getString(R.string.home));
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        ((HomeActivity) getActivity()).setToolbarTitle(getString(R.string.home));
                        break;
                    case 1:
                        ((HomeActivity) getActivity()).setToolbarTitle(getString(R.string.apps));
                        break;
                    case 2:
                        ((HomeActivity) getActivity()).setToolbarTitle(getString(R.string.wallet));
                        break;
                    case 3:
                        ((HomeActivity) getActivity()).setToolbarTitle(getString(R.string.invite));
                        break;
                    default:
                        ((HomeActivity) getActivity()).setToolbarTitle(getString(R.string.home));
                        break;

                }
            }
        });
        // for initial opening
        if (bundle != null)
            viewPager.setCurrentItem(bundle.getInt("object", 0));
        // Must run after setupWithViewPager, because the tab views it walks are created there.
        changeTabsFont();
    }

    /**
     * Treats the TabLayout's first child as a ViewGroup holding one ViewGroup per tab and sets the
     * asset font on every TextView inside each tab. The casts throw if that structure differs, and
     * the font is loaded again for each TextView found.
     */
    private void changeTabsFont() {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    Typeface font = Typeface.createFromAsset(getContext().getAssets(), "selawik.regular.ttf");
                    ((TextView) tabViewChild).setTypeface(font);
                }
            }
        }
    }

    @Override
    public void onChangeTab(int tabNumber) {
        // Ignored while the fragment is hidden or detached, so a tab change requested at that time
        // is dropped instead of touching the pager.
        if (isVisible() && getActivity() != null)
            viewPager.setCurrentItem(tabNumber);
    }
    /**
     * Fetches the daily-task data asynchronously. Keywords are saved and LoadAd runs only when the
     * HTTP response succeeds and its body reports a true status. Exceptions thrown while reading
     * the body are caught and printed, and network failures are ignored, so the page stays without
     * ads.
     */
    private void ApiCall() {
        Call<GetDailyTaskResponse> call = MasterApp.getInstance().getApi().getDailyTask();
        call.enqueue(new Callback<GetDailyTaskResponse>() {
            @Override
            public void onResponse(Call<GetDailyTaskResponse> call, Response<GetDailyTaskResponse> response) {
                /*Check If Response successful*/
                try {
                    if (response.isSuccessful()) {
                        if (response.body().isStatus()) {
                            /*Save keywords for later use*/
                            MasterApp.getInstance().saveKeywords(response.body(), response.body().getCode());
                            LoadAd();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<GetDailyTaskResponse> call, Throwable t) {


            }
        });

    }

    /**
     * Keeps fragments and titles in two parallel lists indexed by page position. Every page must
     * be added before the adapter is set on the pager, and getItem returns the same instance that
     * was added.
     */
    static class PagerAdapters extends FragmentStatePagerAdapter {
        private final List<Fragment> fragmentList = new ArrayList<>();
        private final List<String> fragmentTitleList = new ArrayList<>();

        public PagerAdapters(FragmentManager manager) {
            super(manager);
        }

        public void addFragment(Fragment fragment, String title) {
            fragmentList.add(fragment);
            fragmentTitleList.add(title);

        }


        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitleList.get(position);
        }
    }

    @Override
    public void onAdLeftApplication() {
        // Records the moment an ad took the user out of the app; onResume measures the time away
        // from this stamp.
        isAdLeftApplication = true;
        timeWhenLeftApplication = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Elapsed whole seconds since the ad left the app. For example, leaving at 10,000 ms and
        // resuming at 55,500 ms gives 45,500 ms, sent as 45. It is computed on every resume but
        // only used when the flag is set.
        int timeToSend = (int) (System.currentTimeMillis() - timeWhenLeftApplication) / 1000;
        if (isAdLeftApplication) {
            // The flag is cleared before reporting, so each ad exit is reported at most once, even
            // across later resumes.
            isAdLeftApplication = false;
            AdManager.getInstance().completeTask(timeToSend);
        }

    }
}
