/*
 * Opens the photo pager of house h1 with three image URLs and three empty photo beans, then
 * deletes the first photo through its confirm dialog. It then checks that the adapter's first two
 * pages hold b.jpg and c.jpg. A HomeServer is started on port 0 and its address is handed to
 * JMMController before the activity is built. The server is stopped in finally, even when an
 * assertion fails.
 */
package com.brirovio.image;

import static org.junit.Assert.assertEquals;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.bean.JiaPhotoBean;
import air.com.jalreza.homedraw.a.bean.JiaPhototListBean;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import cn.jalreza.lib.JMMController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import stub.server.HomeServer;

/** The photo pager of a house. */
@RunWith(RobolectricTestRunner.class)
public class ImagePagerActivityTest {

    @Test
    public void afterADeleteEachPageShowsItsOwnPhoto() throws Exception {
        HomeServer server = HomeServer.start(0);
        try {
            JMMController.getInstance().InitEnv(server.address(), Robolectric.buildActivity(Activity.class).setup().get());
            JiaPhototListBean photos = new JiaPhototListBean(new ArrayList<JiaPhotoBean>(Arrays.asList(new JiaPhotoBean(), new JiaPhotoBean(), new JiaPhotoBean())));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class)
                    .putExtra("image_urls", new String[]{"a.jpg", "b.jpg", "c.jpg"}).putExtra("string_extra", "h1").putExtra("bean_extra", photos);
            ImagePagerActivity a = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();

            // Delete works on the page in view, which right after setup is the first one, a.jpg.
            a.findViewById(R.id.tv_delete).performClick();
            // The delete is only carried out once tv_confirm in the latest dialog is clicked.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
            FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) ((ViewPager) a.findViewById(R.id.pager)).getAdapter();
            // Each page's fragment keeps its photo under the url argument, so these checks show
            // that the pages shifted down by one.
            assertEquals("b.jpg", pages.getItem(0).getArguments().getString("url"));
            assertEquals("c.jpg", pages.getItem(1).getArguments().getString("url"));
        } finally {
            server.stop();
        }
    }
}
