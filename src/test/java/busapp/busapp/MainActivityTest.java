/*
 * Checks that MainActivity installs its toolbar as the action bar and shows three titled tabs in
 * order. Selecting each tab must move the pager to that page. Each page's view must hold the
 * widget that identifies it.
 */
package busapp.busapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsWithTheToolbarAndThreeTabsEachShowingItsView() {
        MainActivity activity = Screens.openTab(0);
        // The theme has no action bar of its own: this one is the toolbar that MainActivity installs.
        assertNotNull(activity.getSupportActionBar());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolBar).getVisibility());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        String[] titles = {"BOOKMARKS & RECENT", "NEAR BY", "SEARCH"};
        // The near-by list is listView4 and the search field is listview4: the ids differ only in
        // case.
        int[] views = {R.id.listView5, R.id.listView4, R.id.listview4};
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            Screens.selectTab(activity, i);
            assertEquals(i, pager.getCurrentItem());
            // MainActivity.viewPagerAdapter is static; a page's getView stays null until the pager
            // has created it, which selectTab brings about.
            assertNotNull(titles[i], MainActivity.viewPagerAdapter.getItem(i).getView().findViewById(views[i]));
        }
    }
}
