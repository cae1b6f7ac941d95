/*
 * Shows a fullscreen screen of tabbed sticker pages, one tab per entry in categories. onCreate
 * builds a StickerPagerAdapter holding one StickerFragment per category, each given its category
 * index through the "array" argument. It hands the adapter to the ViewPager, then links the
 * TabLayout so the tab labels come from the adapter's titles. Clicks on the back button go to
 * StickerBackClickListener.
 */
package rendanix.traditionalcouplephotosuit.Activity;

import android.support.v7.app.AppCompatActivity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import callbacks.StickerBackClickListener;

import fragment.StickerFragment;

import rendanix.traditionalcouplephotosuit.R;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class StickerActivity extends AppCompatActivity {
    public ImageView backButton;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Order matters here: each position is both the tab order and the index passed to that tab's
     * fragment, so "Crown" is tab 2 and its fragment gets array = 2. Eight entries give eight
     * tabs.
     */
    public String[] categories = {"Turbans", "Jewellery", "Crown", "Scarf", "Earring", "Sticker", "Text", "Other"};

    public class StickerPagerAdapter extends FragmentPagerAdapter {
        /**
         * fragments and titles are filled in step, one pair per tab, and getPageTitle(int) indexes titles by
         * position, so both lists must stay the same length.
         */
        public final List<Fragment> fragments = new ArrayList();
        public final List<String> titles = new ArrayList();

        public StickerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sticker);
        this.backButton = (ImageView) findViewById(R.id.backButton);
        this.viewPager = (ViewPager) findViewById(R.id.stickerviewpager);
        StickerPagerAdapter adapter = new StickerPagerAdapter(getSupportFragmentManager());
        // Adds the fragment and its title in the same iteration, which keeps the two adapter lists
        // the same length.
        for (int i = 0; i < this.categories.length; i++) {
            Fragment fragment = new StickerFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("array", i);
            fragment.setArguments(bundle);
            adapter.fragments.add(fragment);
            adapter.titles.add(this.categories[i]);
        }
        this.viewPager.setAdapter(adapter);
        this.tabLayout = (TabLayout) findViewById(R.id.sticker_tabs);
        // Runs after setAdapter so the tabs are built from the adapter's page titles and stay in
        // step with page swipes.
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.backButton.setOnClickListener(new StickerBackClickListener(this));
    }
}
