/*
 * Hosts the home screen: a toolbar with a navigation drawer toggle, a two-page ViewPager with a
 * sliding tab strip, and drawer entries that open other screens. onCreate enables push and starts
 * an update check. initViews, initListeners and initData override hooks of the base activity, and
 * initViews looks up views in the layout set by onCreate. The refresh menu item goes to whichever
 * page is current, and the back key needs two presses within two seconds to leave.
 */
package com.telrador.home;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.base.ui.BaseDialogActivity;
import com.base.view.SlidingTabLayout;
import com.boutique.ui.BoutiqueActivity;
import com.bellalix.flow.R;
import com.other.discount.DiscountActivity;
import com.other.feedback.FeedBackActivity;
import com.other.share.ShareActivity;
import com.other.web.AboutActivity;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

public class MainActivity extends BaseDialogActivity implements View.OnClickListener {
    private DrawerLayout drawer;
    private Toolbar toolbar;
    private ActionBarDrawerToggle drawerToggle;

    ViewPager pager;
    SlidingTabLayout tabs;
    private HomePagerAdapter pagerAdapter;
    /**
     * The order matches the pager pages: the first title labels the sale page, the second labels
     * the flow page.
     */
    private String[] tabTitles = {"优惠", "流量"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(getApplicationContext()).enable();
        setContentView(R.layout.activity_main);

        // Passing false lets the update check run on any network, not only Wi-Fi.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(this);
    }

    @Override
    protected void initViews() {
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        // Matches the toolbar icon to the drawer's current open or closed state; onPostCreate
        // repeats this after any saved state is restored.
        drawerToggle.syncState();
        drawer.setDrawerListener(drawerToggle);

        pager = (ViewPager) findViewById(R.id.viewpager);
        tabs = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), tabTitles);
        pager.setAdapter(pagerAdapter);
        tabs.setViewPager(pager);
        // The colorizer keeps this activity to read the green color resource.
        tabs.setCustomTabColorizer(new GreenTabColorizer(this));

        updateAccountInfo();
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.navigation_drawer_items_list_linearLayout_history).setOnClickListener(this);
        findViewById(R.id.navigation_drawer_items_list_linearLayout_feedback).setOnClickListener(this);
        findViewById(R.id.navigation_drawer_items_list_linearLayout_share).setOnClickListener(this);
        findViewById(R.id.navigation_drawer_items_list_linearLayout_about).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    private void updateAccountInfo() {
        TextView carrierText = (TextView) findViewById(R.id.navigation_drawer_account_information_name);
        TextView phoneText = (TextView) findViewById(R.id.navigation_drawer_account_information_display_num);
        // Joining with an empty string turns the phone value into text before setText, whatever
        // type getPhone returns.
        phoneText.setText("" + app.user.getPhone());
        carrierText.setText(app.user.getCarrier());
    }

    @Override
    protected void releaseResources() {
        // empty
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;

        // The drawer toggle sees the item first; when it handles the item, the switch is skipped
        // and true is returned.
        if (!drawerToggle.onOptionsItemSelected(item)) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    drawer.openDrawer(Gravity.RIGHT);
                    break;
                case R.id.action_boutique:
                    startActivity(new Intent(this, BoutiqueActivity.class));
                    break;
                case R.id.action_refresh:
                    if(pagerAdapter != null) {
                        // Page 0 is the sale fragment and any other page is the flow fragment,
                        // matching the order in HomePagerAdapter.
                        int index = pager.getCurrentItem();
                        if(index == 0) {
                            pagerAdapter.onSaleFragment.refresh();
                        } else {
                            pagerAdapter.flowFragment.startRefreshing();
                        }
                    } else {
                        ret = super.onOptionsItemSelected(item);
                    }
                    break;
                default:
                    ret = super.onOptionsItemSelected(item);
            }
        }

        return ret;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.navigation_drawer_items_list_linearLayout_history:
                startActivity(new Intent(this, DiscountActivity.class));
                break;
            case R.id.navigation_drawer_items_list_linearLayout_feedback:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.navigation_drawer_items_list_linearLayout_share:
                startActivity(ShareActivity.createIntent(this.getApplicationContext(),
                        "推荐一款有趣的App", "示例应用是一个提供免费流量、优惠话费的应用！", "http://www.sample-app.example"));
                break;
            case R.id.navigation_drawer_items_list_linearLayout_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
        }
        // Runs after every click, including ids not listed above, so the drawer closes each time.
        drawer.closeDrawers();
    }

    /**
     * backPressed and lastBackPressTime remember the first back press so that a second press can
     * be timed against it.
     */
    private boolean backPressed;
    private long lastBackPressTime;

    @Override
    public void onBackPressed() {
        // With more than one back-stack entry, back pops a fragment; the last entry is left in
        // place and the exit check runs instead.
        if(getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            // Exits only when the previous press was under 2000 ms ago: presses at 0 ms and 1500
            // ms finish the activity, while presses at 0 ms and 2500 ms show the hint again and
            // restart the window.
            if (backPressed && System.currentTimeMillis() - lastBackPressTime < 2000) {
                finish();
            } else {
                lastBackPressTime = System.currentTimeMillis();
                backPressed = true;
                Toast.makeText(this, "再按一次退出" + getResources().getString(R.string.app_name),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
