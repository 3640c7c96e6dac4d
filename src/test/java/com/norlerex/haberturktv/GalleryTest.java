/*
 * Checks the gallery screen, started directly with the extras a headline passes: gallery id 31 and
 * gallery_url. One test walks its pages and waits for the image. The other breaks one picture
 * entry in the served data and expects the pager to get no adapter at all.
 */
package com.norlerex.haberturktv;

import android.content.Intent;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import apiserver.ApiServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class GalleryTest extends AppHarness {

    @Test
    public void galleryShowsOnePagePerPictureWithItsText() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putExtra("GalleryId", "31").putExtra("GalleryURL", NorlerexTVApplication.gallery_url);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        ViewPager pager = gallery.findViewById(R.id.GalleryViewPager);
        pump(() -> texts(pager).contains("Setin ilk günü"));
        // Gallery 31 yields three pager pages, one per picture.
        assertEquals(3, pager.getAdapter().getCount());
        ImageView picture = pager.findViewById(R.id.GalleryImageView);
        // The picture is awaited rather than asserted at once, because the drawable is set only
        // after the image arrives.
        pump(() -> picture.getDrawable() != null);

        pager.setCurrentItem(2);
        pump(() -> texts(pager).contains("Ekip bir arada"));
    }

    @Test
    public void aGalleryThatCannotBeReadShowsNoPartOfIt() {
        // Replacing the second picture with an empty JSON object makes that entry unreadable,
        // while the other two pictures stay intact.
        ApiServer.data().getAsJsonObject("galleries").getAsJsonObject("31").getAsJsonArray("pictures").set(1, new JsonObject());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putExtra("GalleryId", "31").putExtra("GalleryURL", NorlerexTVApplication.gallery_url);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        // The request is awaited and then settled so that its answer is handled before the adapter
        // is checked; checking earlier would find no adapter whatever the outcome.
        pump(() -> ApiServer.requests().contains("/galeri/31"));
        settle();
        assertNull(((ViewPager) gallery.findViewById(R.id.GalleryViewPager)).getAdapter());
    }
}
