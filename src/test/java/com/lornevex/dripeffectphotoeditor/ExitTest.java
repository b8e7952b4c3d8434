/*
 * Robolectric tests of leaving the app. A first back closes the home screen's drawer; a second
 * back opens ExitActivity. Its buttons open another app's store page, rate this app, return home
 * or close. onlyWebLinksOpen, shared with HomeScreenTest, makes market links unresolvable so that
 * the web store page fallback can be checked.
 */
package com.lornevex.dripeffectphotoeditor;

import static com.lornevex.dripeffectphotoeditor.HomeScreenTest.pumpFrames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    /**
     * The web address of this app's store page, which rating opens when no activity handles the
     * market link.
     */
    static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.lornevex.dripeffectphotoeditor";

    /** A phone with a browser and no store app: market links find no activity. */
    static void onlyWebLinksOpen() {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void backClosesTheDrawerThenExitScreenLeavesStaysRatesOrOpensAnApp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.INTERNET");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = home.findViewById(R.id.my_drawer);
        home.findViewById(R.id.btn_more).performClick();
        pumpFrames(drawer);
        // With the drawer open, back only closes it and starts nothing.
        home.onBackPressed();
        pumpFrames(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(shadowOf(home).getNextStartedActivity());

        // The second back starts ExitActivity and finishes the home screen.
        home.onBackPressed();
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(home.isFinishing());

        // Built from the same intent the home screen sent.
        ExitActivity activity = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        RecyclerView apps = activity.findViewById(R.id.recycler_view);
        // Idling lets the grid lay out its items, so the view holder at position 0 exists.
        ShadowLooper.idleMainLooper();
        // Nine apps in three columns make three rows.
        assertEquals(9, apps.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) apps.getLayoutManager()).getSpanCount());
        RecyclerView.ViewHolder first = apps.findViewHolderForAdapterPosition(0);
        assertEquals("Animation Effect Video Maker", ((TextView) first.itemView.findViewById(R.id.app_title)).getText().toString());
        // Tapping an app opens its store page as an ACTION_VIEW link.
        first.itemView.performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.lornevex.animationvideomaker&hl=en_IN", link.getDataString());

        activity.findViewById(R.id.btnrateapp).performClick();
        assertEquals("market://details?id=com.lornevex.dripeffectphotoeditor", shadowOf(activity).getNextStartedActivity().getDataString());
        // From here on market links fail, so the rate button falls back to STORE_PAGE.
        onlyWebLinksOpen();
        activity.findViewById(R.id.btnrateapp).performClick();
        assertEquals(STORE_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.btnno).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A fresh ExitActivity is needed, since No finished the previous one.
        activity = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        activity.findViewById(R.id.btnyes).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
