/*
 * Shows a swipeable pager of bundled drawable images, opening at the index passed in the launching
 * intent, with a banner ad when a network is up and buttons that save or share the image on
 * screen. The four share actions each call saveImage first; it copies the chosen drawable's bytes
 * into a new timestamped .jpeg file under external storage and keeps it in savedFile, and a null
 * savedFile afterwards makes the share return early. downloadImage does the same copy into a
 * different folder. currentPosition, written by the page listener, is the index into imageIds that
 * every copy uses. onCreate must call setContentView before initViews and setupPager, because both
 * look up views in that layout.
 */
package com.Melmemex.Limited.ThankYouGIF.TY_ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.Melmemex.Limited.ThankYouGIF.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class TY_ImageActivity extends AppCompatActivity {
    /**
     * Filled once in setupPager with one boxed entry per imageIds element in the same order, so
     * pager page n shows imageIds[n].
     */
    public ArrayList<Integer> imageList = new ArrayList();
    public ImageView whatsappButton;
    public ImageView moreButton;
    public ImageView facebookButton;
    public ImageView instagramButton;
    public LinearLayout bannerLayout;
    public AdView adView;
    public ImageView homeButton;
    public ImageView downloadButton;
    /**
     * Set by downloadImage and by saveImage, which reset it to null on any exception; the share
     * methods test it for null right after saving.
     */
    public File savedFile;
    /**
     * Pager index used directly as imageIds[currentPosition] when copying, so it must stay between
     * 0 and imageIds.length - 1.
     */
    public int currentPosition;
    public ViewPager pager;
    /**
     * Array order is pager order; both the "imagepath" extra and currentPosition index into it.
     */
    public int[] imageIds = new int[]{R.drawable.ty_image1, R.drawable.ty_image2, R.drawable.ty_image3, R.drawable.ty_image4, R.drawable.ty_image5, R.drawable.ty_image6, R.drawable.ty_image7, R.drawable.ty_image8, R.drawable.ty_image9, R.drawable.ty_image10, R.drawable.ty_image11, R.drawable.ty_image12, R.drawable.ty_image13, R.drawable.ty_image14, R.drawable.ty_image15, R.drawable.ty_image16, R.drawable.ty_image17, R.drawable.ty_image18, R.drawable.ty_image19, R.drawable.ty_image20, R.drawable.ty_image21, R.drawable.ty_image22, R.drawable.ty_image23, R.drawable.ty_image24, R.drawable.ty_image25, R.drawable.ty_image26, R.drawable.ty_image27, R.drawable.ty_image28, R.drawable.ty_image29, R.drawable.ty_image30, R.drawable.ty_image31, R.drawable.ty_image32, R.drawable.ty_image33, R.drawable.ty_image34, R.drawable.ty_image36, R.drawable.ty_image38, R.drawable.ty_image39, R.drawable.ty_image40, R.drawable.ty_image41, R.drawable.ty_image42, R.drawable.ty_image43, R.drawable.ty_image44, R.drawable.ty_image45, R.drawable.ty_image46, R.drawable.ty_image47, R.drawable.ty_image48, R.drawable.ty_image49, R.drawable.ty_image50, R.drawable.ty_image51, R.drawable.ty_image52, R.drawable.ty_image53, R.drawable.ty_image54, R.drawable.ty_image55, R.drawable.ty_image56, R.drawable.ty_image57, R.drawable.ty_image58, R.drawable.ty_image59, R.drawable.ty_image60, R.drawable.ty_image61, R.drawable.ty_image62, R.drawable.ty_image63, R.drawable.ty_image64, R.drawable.ty_image65, R.drawable.ty_image66, R.drawable.ty_image67, R.drawable.ty_image68, R.drawable.ty_image69, R.drawable.ty_image70, R.drawable.ty_image71, R.drawable.ty_image72, R.drawable.ty_image73, R.drawable.ty_image74, R.drawable.ty_image75, R.drawable.ty_image76, R.drawable.ty_image77, R.drawable.ty_image78, R.drawable.ty_image79, R.drawable.ty_image80, R.drawable.ty_image81, R.drawable.ty_image82, R.drawable.ty_image83, R.drawable.ty_image84, R.drawable.ty_image85, R.drawable.ty_image86, R.drawable.ty_image87, R.drawable.ty_image88, R.drawable.ty_image89, R.drawable.ty_image90, R.drawable.ty_image91, R.drawable.ty_image92, R.drawable.ty_image93, R.drawable.ty_image94, R.drawable.ty_image95, R.drawable.ty_image96, R.drawable.ty_image97, R.drawable.ty_image98, R.drawable.ty_image99, R.drawable.ty_image100};
    /**
     * Taken from the launching intent's "imagepath" extra in setupPager.
     */
    public int startPosition;


    /**
     * Delegates to downloadImage; only the NewApi lint warning is suppressed here.
     */
    class DownloadClickListener implements View.OnClickListener {
        @Override
        @SuppressLint({"NewApi"})
        public void onClick(View view) {
            TY_ImageActivity.this.downloadImage();
        }
    }


    /**
     * Starts TY_StartActivity without finishing this one, so this screen stays on the back stack.
     */
    class HomeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(TY_ImageActivity.this, TY_StartActivity.class);
            TY_ImageActivity.this.startActivity(intent);
        }
    }


    class FacebookClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            TY_ImageActivity.this.shareOnFacebook();
        }
    }


    class InstagramClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            TY_ImageActivity.this.shareOnInstagram();
        }
    }


    class WhatsAppClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            TY_ImageActivity.this.shareOnWhatsApp();
        }
    }


    class MoreClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            TY_ImageActivity.this.shareImage();
        }
    }

    // Tracks which image is shown so downloads and shares use it
    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            // ViewPager reports the leftmost page currently shown here, so during a drag to the
            // right it stays at the old index until the next page is the leftmost one.
            TY_ImageActivity.this.currentPosition = position;
        }

        @Override
        public void onPageSelected(int i) {
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }

    /**
     * Only logs load failures, with message and error code; the other callbacks do nothing.
     */
    class BannerAdListener implements AdListener {
        @Override
        public void onError(Ad ad, AdError adError) {
            Log.e("Banner Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
        }

        @Override
        public void onAdLoaded(Ad ad) {
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    }

    /**
     * Returns true only when there is an active network that is connected or connecting; no active
     * network (null) gives false.
     */
    public boolean isNetworkConnected() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ty_activity_image);
        this.bannerLayout = findViewById(R.id.baannnerbottom);
        // Without a network no AdView is created, so adView stays null and onDestroy must check
        // it.
        if (isNetworkConnected()) {
            loadBannerAd();
            this.bannerLayout.setVisibility(View.VISIBLE);
        } else {
            this.bannerLayout.setVisibility(View.GONE);
        }
        initViews();
        setupPager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.adView != null) {
            // Releases the banner's resources; skipped when no banner was loaded.
            this.adView.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Writes into a "Hands Design" folder at the external storage root, with a name built from the
     * current millisecond clock, for example 1234567890.jpeg.
     */
    public final void downloadImage() {
        try {
            File file = new File(Environment.getExternalStorageDirectory(), "/Hands Design");
            // mkdir's result is ignored: if the folder already exists it returns false and the
            // copy proceeds into it.
            file.mkdir();
            this.savedFile = new File(file, System.currentTimeMillis() + ".jpeg");
            Log.println(Log.ASSERT, "file1 ", this.savedFile + "");
            // openRawResource gives the resource file's stored bytes, so the file is an unchanged
            // copy and is not decoded or re-encoded.
            InputStream openRawResource = getResources().openRawResource(this.imageIds[this.currentPosition]);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(openRawResource);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Reads one byte at a time into memory until read returns -1 at end of stream, then
            // writes the whole buffer to the file in one call.
            while (true) {
                int read = bufferedInputStream.read();
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(read);
            }
            FileOutputStream fileOutputStream = new FileOutputStream(this.savedFile);
            fileOutputStream.write(byteArrayOutputStream.toByteArray());
            fileOutputStream.flush();
            fileOutputStream.close();
            openRawResource.close();
            Toast.makeText(this, "ty_download scuccessfully", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves a fresh copy, then sends it to the app with the named package only if the package
     * manager finds that package; otherwise it shows a toast.
     */
    public final void shareOnFacebook() {
        saveImage();
        if (this.savedFile == null) {
            return;
        }
        if (isFacebookInstalled()) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/text");
            intent.setPackage("com.facebook.katana");
            // Text reads "Created By <app name> - " followed by the store listing URL for this
            // package id.
            intent.putExtra("android.intent.extra.TEXT", "Created By  " + getResources().getString(R.string.app_name) + " - https://play.google.com/store/apps/details?id=" + getPackageName());
            // The stream extra is a Uri parsed from the file's plain path string.
            intent.putExtra("android.intent.extra.STREAM", Uri.parse(String.valueOf(this.savedFile)));
            startActivity(intent);
            return;
        }
        Toast.makeText(getApplicationContext(), "Facebook is not installed in device.", Toast.LENGTH_LONG).show();
    }

    public final void shareOnInstagram() {
        saveImage();
        if (this.savedFile == null) {
            return;
        }
        if (!isInstagramInstalled()) {
            Toast.makeText(getApplicationContext(), "Instagram is not installed in device.", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/text");
        // The read-grant flag is added only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra("android.intent.extra.STREAM", Uri.parse(String.valueOf(this.savedFile)));
        intent.putExtra("android.intent.extra.TEXT", "Created By  " + getResources().getString(R.string.app_name) + " - https://play.google.com/store/apps/details?id=" + getPackageName());
        intent.setPackage("com.instagram.android");
        startActivity(intent);
    }

    /**
     * Unlike the other shares, wraps the file in a FileProvider content Uri with authority
     * packageName + ".my.package.name.provider"; getUriForFile throws IllegalArgumentException
     * when no provider with that authority covers the path, and the catch logs it.
     */
    public final void shareImage() {
        saveImage();
        if (this.savedFile == null) {
            return;
        }
        try {
            Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".my.package.name.provider", this.savedFile);
            Intent intent = new Intent(Intent.ACTION_SEND);
            // A wildcard type and no target package let any app that handles ACTION_SEND receive
            // the share.
            intent.setType("*/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("android.intent.extra.STREAM", uri);
            intent.putExtra("android.intent.extra.TEXT", "Created By   " + getResources().getString(R.string.app_name) + " - https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a 90dp-high banner from the banner_fb string id, adds it to banner_container, and
     * loads it with BannerAdListener attached so errors are logged.
     */
    public final void loadBannerAd() {
        this.adView = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_90);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(this.adView);
        this.adView.loadAd(this.adView.buildLoadAdConfig().withAdListener(new BannerAdListener()).build());
        this.adView.loadAd();
    }

    // Copies the current image into the app's folder so it can be shared
    public final void saveImage() {
        try {
            // Uses a folder named after the app plus " Image", separate from downloadImage's
            // folder.
            File file = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name) + " Image");
            file.mkdir();
            // A new millisecond timestamp per call means every share leaves its own file behind.
            this.savedFile = new File(file, System.currentTimeMillis() + ".jpeg");
            Log.println(Log.ASSERT, "file1 ", this.savedFile + "");
            InputStream openRawResource = getResources().openRawResource(this.imageIds[this.currentPosition]);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(openRawResource);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            while (true) {
                int read = bufferedInputStream.read();
                if (read != -1) {
                    byteArrayOutputStream.write(read);
                } else {
                    // At end of stream the buffered bytes are written out and the method returns
                    // with savedFile still set.
                    FileOutputStream fileOutputStream = new FileOutputStream(this.savedFile);
                    fileOutputStream.write(byteArrayOutputStream.toByteArray());
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    openRawResource.close();
                    return;
                }
            }
        } catch (Exception e) {
            // Null here is the signal each share method checks before building its intent.
            this.savedFile = null;
            e.printStackTrace();
        }
    }

    /**
     * Appends without clearing imageList, so it relies on being called only once, from onCreate.
     */
    public final void setupPager() {
        for (int imageId : this.imageIds) {
            this.imageList.add(imageId);
        }
        pager = findViewById(R.id.pager);
        pager.setAdapter(new ImagePagerAdapter(this, this.imageList));
        // Requires the activity to be started with extras; getInt yields 0 when the "imagepath"
        // key is absent.
        this.startPosition = getIntent().getExtras().getInt("imagepath");
        // The jump to startPosition happens before the listener is added, so PageChangeListener
        // does not see it.
        pager.setCurrentItem(this.startPosition);
        Uri.parse(String.valueOf(pager.getCurrentItem()));
        pager.addOnPageChangeListener(new PageChangeListener());
    }

    @SuppressLint({"ResourceAsColor"})
    public final void initViews() {
        this.facebookButton = findViewById(R.id.facebook);
        this.instagramButton = findViewById(R.id.insta);
        this.whatsappButton = findViewById(R.id.whatsapp);
        this.moreButton = findViewById(R.id.more);
        this.homeButton = findViewById(R.id.imgIcon);
        this.downloadButton = findViewById(R.id.download);
        this.downloadButton.setOnClickListener(new DownloadClickListener());
        this.homeButton.setOnClickListener(new HomeClickListener());
        this.facebookButton.setOnClickListener(new FacebookClickListener());
        this.instagramButton.setOnClickListener(new InstagramClickListener());
        this.whatsappButton.setOnClickListener(new WhatsAppClickListener());
        this.moreButton.setOnClickListener(new MoreClickListener());
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the package is not installed, which is
     * turned into false.
     */
    public final boolean isFacebookInstalled() {
        try {
            getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    public final boolean isInstagramInstalled() {
        try {
            getPackageManager().getApplicationInfo("com.instagram.android", 0);
            return true;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    /**
     * Has no install check; instead startActivity throws ActivityNotFoundException when no
     * activity in that package accepts the intent, and the catch turns it into a toast.
     */
    public final void shareOnWhatsApp() {
        saveImage();
        if (this.savedFile == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/text");
            intent.setPackage("com.whatsapp");
            intent.putExtra("android.intent.extra.STREAM", Uri.parse(String.valueOf(this.savedFile)));
            StringBuilder sb = new StringBuilder();
            sb.append("Created By  ");
            sb.append(getResources().getString(R.string.app_name));
            sb.append(" - https://play.google.com/store/apps/details?id=");
            sb.append(getPackageName());
            intent.putExtra("android.intent.extra.TEXT", sb.toString());
            startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            Toast.makeText(getApplicationContext(), "WhatsApp is not installed in device.", Toast.LENGTH_LONG).show();
        }
    }
}
