/*
 * Robolectric test of the home screen. The menu button opens and closes the drawer, and each
 * navigation item starts its intent: rate, more apps, share and privacy policy. My Creation opens
 * its screen, and rating falls back to the web store page when no market app exists. pumpFrames is
 * shared with ExitTest.
 */
package com.lornevex.dripeffectphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /** DrawerLayout's animation moves on only as frames are drawn. */
    static void pumpFrames(DrawerLayout drawer) {
        // 60 steps of 16 ms give the drawer about a second of frames, and computeScroll moves its
        // settle animation on one step each time.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    @Test
    public void homeScreenDrawerNavItemsAndMyCreation() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.my_drawer);

        // btn_more toggles the drawer. Frames are pumped after each click so the animation ends
        // before the check.
        activity.findViewById(R.id.btn_more).performClick();
        pumpFrames(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        activity.findViewById(R.id.btn_more).performClick();
        pumpFrames(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        NavigationView nav = activity.findViewById(R.id.nav_view);
        // performIdentifierAction runs the item's action as a tap on it would.
        nav.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.lornevex.dripeffectphotoeditor", rate.getDataString());

        nav.getMenu().performIdentifierAction(R.id.nav_more, 0);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/developer"));

        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        // Share starts a chooser, so the ACTION_SEND intent is read from its EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.app_name)));

        nav.getMenu().performIdentifierAction(R.id.nav_priv, 0);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        // WebActivity is built from the started intent; its WebView is the first child of the
        // content frame.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, privacy).setup().get();
        ViewGroup content = web.findViewById(android.R.id.content);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());

        activity.findViewById(R.id.btn_mycreation).performClick();
        assertEquals(MyCreation.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With market links failing, rate now opens STORE_PAGE instead.
        ExitTest.onlyWebLinksOpen();
        nav.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        assertEquals(ExitTest.STORE_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
