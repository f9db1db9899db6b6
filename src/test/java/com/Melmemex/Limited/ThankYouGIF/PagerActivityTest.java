/*
 * Checks one pager screen under Robolectric. Each subclass passes the screen class and what to
 * expect from it: page count, page-7 drawable, banner height, folders, toast text and share
 * extension. Every test opens the screen with the extra "imagepath" at 5. The save and share tests
 * then move to page 7, so the file written can be compared byte for byte with that page's raw
 * resource. Clicks are read back through Robolectric's record of the next started activity and the
 * latest toast.
 */
package com.Melmemex.Limited.ThankYouGIF;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.Melmemex.Limited.ThankYouGIF.TY_other.TY_SquareRelativeLayout;
import com.Melmemex.Limited.ThankYouGIF.TY_ui.TY_StartActivity;
import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

/** Browsing, saving and sharing on one pager screen, run by GifActivityTest and ImageActivityTest. */
@RunWith(RobolectricTestRunner.class)
public abstract class PagerActivityTest {
    /**
     * Package-visible so the subclasses can build folder names from it; the share text is also
     * matched against it.
     */
    static final String APP_NAME = "Thank You GIF";
    /**
     * Appended to the expected share text; its ? is escaped before the string becomes part of a
     * regex.
     */
    private static final String PLAY_LINK = " - https://play.google.com/store/apps/details?id=com.Melmemex.Limited.ThankYouGIF";

    /**
     * JUnit builds a new instance per test, so this is the application Robolectric set up for the
     * current test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Class<? extends Activity> screen;
    private final int pageCount;
    /**
     * Raw resource whose bytes a saved or shared copy of page 7 must equal exactly.
     */
    private final int page7Drawable;
    /**
     * Banner height in dp; the expected pixel minimum is this times the display density,
     * truncated, so 50 dp at density 2.0 gives 100.
     */
    private final int bannerDp;
    /**
     * Folder under external storage that must hold exactly one file after a save.
     */
    private final String saveFolder;
    private final String saveToast;
    /**
     * Folder under external storage that each shared copy must sit directly in.
     */
    private final String shareFolder;
    private final String shareExtension;

    PagerActivityTest(Class<? extends Activity> screen, int pageCount, int page7Drawable, int bannerDp,
                      String saveFolder, String saveToast, String shareFolder, String shareExtension) {
        this.screen = screen;
        this.pageCount = pageCount;
        this.page7Drawable = page7Drawable;
        this.bannerDp = bannerDp;
        this.saveFolder = saveFolder;
        this.saveToast = saveToast;
        this.shareFolder = shareFolder;
        this.shareExtension = shareExtension;
    }

    /**
     * The field is private and read by reflection, so if FileProvider has no field of that name,
     * getDeclaredField throws and every test fails in setup.
     */
    @Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        // FileProvider keeps the roots it resolved in a static cache, but each test here has its
        // own external storage folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Opens the screen at page 5, as its caller asks with the extra "imagepath". */
    private Activity openAtPage5() {
        // setup() runs the activity through create, start, resume and visible, so the pager is
        // laid out when this returns.
        return Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("imagepath", 5)).setup().get();
    }

    /** Opens the screen, then pages on to page 7. */
    private Activity openAtPage7() {
        // Starting at 5 and then moving to 7 means a file that matches page 7 proves the action
        // used the page now shown, not the one the intent asked for.
        Activity activity = openAtPage5();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(7, false);
        return activity;
    }

    /**
     * Reads the resource undecoded, so comparisons with written files are byte for byte rather
     * than pixel by pixel.
     */
    private byte[] page7Bytes() throws IOException {
        try (InputStream in = app.getResources().openRawResource(page7Drawable)) {
            return in.readAllBytes();
        }
    }

    /**
     * Returns the intent the click started, or null if it started none; each read consumes one
     * intent, so successive clicks read their own intents in order.
     */
    private Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void browseOpensAtImagepathInASquareFrameWithBannerAndHome() {
        Activity activity = openAtPage5();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(pageCount, pager.getAdapter().getCount());
        assertEquals(5, pager.getCurrentItem());
        // The pager's direct parent must be the square layout, laid out with a nonzero width equal
        // to its height.
        View frame = (View) pager.getParent();
        assertTrue(frame instanceof TY_SquareRelativeLayout);
        assertTrue(frame.getWidth() > 0);
        assertEquals(frame.getWidth(), frame.getHeight());
        AdView banner = (AdView) ((ViewGroup) activity.findViewById(R.id.banner_container)).getChildAt(0);
        // The (int) cast truncates the same way AdView does when it sets its minimum height.
        assertEquals((int) (bannerDp * app.getResources().getDisplayMetrics().density), banner.getMinimumHeight());
        assertEquals(TY_StartActivity.class.getName(), click(activity, R.id.imgIcon).getComponent().getClassName());
    }

    @Test
    public void offlineHidesTheBanner() {
        // With no active network, LoadAdConfig reports an error instead of a load, and the bottom
        // banner area must then be gone.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, openAtPage5().findViewById(R.id.baannnerbottom).getVisibility());
    }

    @Test
    public void saveWritesTheShownPage() throws IOException {
        Activity activity = openAtPage7();
        click(activity, R.id.download);
        // listFiles gives null if the folder was never made, so a save that wrote nothing fails
        // here with a NullPointerException rather than on the length.
        File[] saved = new File(Environment.getExternalStorageDirectory(), saveFolder).listFiles();
        assertEquals(1, saved.length);
        // Saved files end in .jpeg on both screens, the GIF one included, while shared copies use
        // the screen's own extension.
        assertTrue(saved[0].getName().endsWith(".jpeg"));
        assertArrayEquals(page7Bytes(), Files.readAllBytes(saved[0].toPath()));
        assertEquals(saveToast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareToInstalledAppsSendsASavedCopyOfTheShownPage() throws IOException {
        // The two arrays are paired by index: each button must target the package at the same
        // position.
        String[] packages = {"com.facebook.katana", "com.instagram.android", "com.whatsapp"};
        int[] buttons = {R.id.facebook, R.id.insta, R.id.whatsapp};
        // Registers the three apps with Robolectric's package manager so the screen finds each one
        // installed.
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        Activity activity = openAtPage7();
        for (int i = 0; i < buttons.length; i++) {
            Intent intent = click(activity, buttons[i]);
            assertEquals(Intent.ACTION_SEND, intent.getAction());
            assertEquals(packages[i], intent.getPackage());
            // matches needs the whole text to fit: "Created By", one or more spaces, the app name,
            // then the store link with its ? kept literal.
            assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).matches("Created By +" + APP_NAME + PLAY_LINK.replace("?", "\\?")));
            // The stream URI's path is taken as a file path, so these buttons must send a
            // file-style URI that points straight at the copy.
            File file = new File(((Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
            assertEquals(new File(Environment.getExternalStorageDirectory(), shareFolder), file.getParentFile());
            assertTrue(file.getName().endsWith(shareExtension));
            assertArrayEquals(page7Bytes(), Files.readAllBytes(file.toPath()));
        }
    }

    @Test
    public void shareToMissingAppsSaysSo() {
        Activity activity = openAtPage7();
        // Nothing is installed in this test, so these two buttons must start nothing and only show
        // a toast.
        assertNull(click(activity, R.id.facebook));
        assertEquals("Facebook is not installed in device.", ShadowToast.getTextOfLatestToast());
        assertNull(click(activity, R.id.insta));
        assertEquals("Instagram is not installed in device.", ShadowToast.getTextOfLatestToast());
        // With checkActivities on, Robolectric throws ActivityNotFoundException when nothing
        // resolves an intent, so the WhatsApp toast is expected only if the screen reports the
        // missing app without letting that exception escape.
        shadowOf(app).checkActivities(true);
        click(activity, R.id.whatsapp);
        assertEquals("WhatsApp is not installed in device.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareStopsWhenTheCopyCannotBeWritten() throws IOException {
        Activity activity = openAtPage7();
        // A file where the share folder belongs makes the copy fail.
        new File(Environment.getExternalStorageDirectory(), shareFolder).createNewFile();
        // Null means the share stopped before any intent was started.
        assertNull(click(activity, R.id.more));
    }

    @Test
    public void shareToAnyAppGrantsReadingTheShownPage() throws IOException {
        Intent intent = click(openAtPage7(), R.id.more);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("*/*", intent.getType());
        // Without this flag, the receiving app could not read the content URI.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.Melmemex.Limited.ThankYouGIF.my.package.name.provider", uri.getAuthority());
        // Opening through the content resolver goes through FileProvider, so this checks that the
        // URI maps back to the written copy.
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(page7Bytes(), in.readAllBytes());
        }
    }
}
