/*
 * Shows a swipeable pager of 30 bundled GIF resources, opening at the index passed in the
 * launching intent, with a bottom banner ad loaded only if a network is reported at creation. The
 * page index tracked from scroll callbacks chooses which resource the download and share buttons
 * copy. Each share button first copies the current resource into a new file on external storage
 * through saveGifFile, which leaves file1 null on failure so that share stops. It then sends an
 * ACTION_SEND intent aimed at one app, or at any app for the generic button. The download button
 * copies the same bytes into a separate folder and shows a toast on success.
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

public class TY_GifActivity extends AppCompatActivity {
    public ImageView facebookButton;
    public ImageView insta;
    public ImageView whatsapp;
    public ImageView more;
    public ImageView imgIcon;
    public ImageView download;
    /**
     * Set by the latest save; the share methods read it right after saveGifFile, where null means
     * that save failed.
     */
    public File file1;
    /**
     * Start page read from the "imagepath" extra, used only for the first setCurrentItem.
     */
    public int pos;
    public ViewPager viewPager;
    /**
     * Changed only in onPageScrolled and used to index images in both save methods, so it must
     * stay within 0..29.
     */
    public int currentPage;
    /**
     * The pager gets a copy of this order through list, and the saves index this array by page
     * number, so a page and the file it saves match only while list is built from this array
     * unchanged.
     */
    public int[] images = {R.drawable.ty_gif1, R.drawable.ty_gif2, R.drawable.ty_gif3,R.drawable.ty_gif4,R.drawable.ty_gif5,R.drawable.ty_gif6,R.drawable.ty_gif7,R.drawable.ty_gif8,R.drawable.ty_gif9,
            R.drawable.ty_gif10,R.drawable.ty_gif11,R.drawable.ty_gif12,R.drawable.ty_gif13,R.drawable.ty_gif14,R.drawable.ty_gif15,R.drawable.ty_gif16,R.drawable.ty_gif17,R.drawable.ty_gif18,R.drawable.ty_gif19,
            R.drawable.ty_gif20,R.drawable.ty_gif21,R.drawable.ty_gif22,R.drawable.ty_gif23,R.drawable.ty_gif24,R.drawable.ty_gif25,R.drawable.ty_gif26,R.drawable.ty_gif27,R.drawable.ty_gif28,
            R.drawable.ty_gif29,R.drawable.ty_gif30};

    /**
     * Filled from images in setupViewPager and handed to the pager adapter as its data.
     */
    public ArrayList<Integer> list = new ArrayList<>();
    public LinearLayout bottomBanner;
    public AdView bannerAdView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ty_activity_gif);

        // The network is checked only here; if offline, the banner stays hidden and no later
        // attempt is made.
        bottomBanner = findViewById(R.id.baannnerbottom);
        if (isNetworkAvailable()) {
            loadBannerAd();
            bottomBanner.setVisibility(View.VISIBLE);
        } else {
            bottomBanner.setVisibility(View.GONE);
        }

        setupViews();
        // Reads the launching intent's extras, so this activity must be started with a Bundle of
        // extras.
        setupViewPager();

    }

    @Override
    public void onDestroy() {
        // Null when the device was offline at creation, because only loadBannerAd creates the
        // view.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("NewApi")
    public final void setupViewPager() {
        for (int i = 0; i < images.length; i++) {
            list.add(images[i]);
        }
        viewPager = findViewById(R.id.pager);
        // Keeps two pages on each side of the visible one alive while swiping.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new GifPagerAdapter(this, list));
        // getExtras() must not be null; a missing "imagepath" key gives 0, so the pager opens on
        // the first page.
        pos = getIntent().getExtras().getInt("imagepath");
        viewPager.setCurrentItem(pos);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position is the index of the first visible page and updates on every scroll
                // frame; once the scroll settles it equals the page shown.
                currentPage = position;

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as available; no active network means offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public final void loadBannerAd() {
        // The placement id comes from the banner_fb string resource; the view holds the
        // application context, not the activity, and is a 50dp banner.
        bannerAdView = new AdView(this.getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.banner_container);
        // Attached before loading so the ad shows in place as soon as it arrives.
        adContainer.addView(bannerAdView);
        // The listener only logs failures; the loaded, click and impression callbacks do nothing.
        bannerAdView.loadAd(bannerAdView.buildLoadAdConfig().withAdListener(new AdListener() {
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
        }).build());
        bannerAdView.loadAd();
    }

    @SuppressLint("ResourceAsColor")
    public final void setupViews() {
        facebookButton = findViewById(R.id.facebook);
        insta = findViewById(R.id.insta);
        whatsapp = findViewById(R.id.whatsapp);
        more = findViewById(R.id.more);
        imgIcon = findViewById(R.id.imgIcon);
        download = findViewById(R.id.download);

        // Each button goes through a static helper that calls the instance method for its action
        // on this activity.
        download.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                TY_GifActivity.downloadGif(TY_GifActivity.this);
            }
        });
        imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens TY_StartActivity without finishing this activity.
                startActivity(new Intent(TY_GifActivity.this, TY_StartActivity.class));
            }
        });
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TY_GifActivity.shareToFacebookClicked(TY_GifActivity.this);
            }
        });
        insta.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                TY_GifActivity.shareToInstagramClicked(TY_GifActivity.this);
            }
        });
        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TY_GifActivity.shareToWhatsappClicked(TY_GifActivity.this);
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                TY_GifActivity.shareToMoreClicked(TY_GifActivity.this);
            }
        });

    }

    /**
     * The static helpers only call the matching instance method on the given activity; a null
     * activity throws NullPointerException.
     */
    public static void downloadGif(TY_GifActivity activity) {
        activity.saveImageToStorage();
    }

    public static void shareToFacebookClicked(TY_GifActivity activity) {
        activity.shareToFacebook();
    }

    public static void shareToInstagramClicked(TY_GifActivity activity) {
        activity.shareToInstagram();
    }

    public static void shareToWhatsappClicked(TY_GifActivity activity) {
        activity.shareToWhatsapp();
    }

    public static void shareToMoreClicked(TY_GifActivity activity) {
        activity.shareToOtherApps();
    }

    public final void saveImageToStorage() {
        try {
            // Saves go to a folder named after the app plus "Gif" at the root of external storage,
            // apart from the folder the share methods use.
            File sdCardDirectory = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name) + "Gif");
            // mkdir creates only this last level and its result is ignored, so an existing folder
            // is not an error.
            sdCardDirectory.mkdir();
            // The name is the current time in milliseconds, so each save makes a new file instead
            // of overwriting an old one.
            file1 = new File(sdCardDirectory, System.currentTimeMillis() + ".jpeg");
            Log.println(Log.ASSERT, "file1 ", String.valueOf(file1));
            // currentPage picks the GIF, and openRawResource yields the resource's stored bytes.
            InputStream in = getResources().openRawResource(images[currentPage]);
            BufferedInputStream buffInputStream = new BufferedInputStream(in);
            ByteArrayOutputStream bas = new ByteArrayOutputStream();
            int i;
            // Copies one byte per read into memory; the buffer keeps these single-byte reads from
            // going straight to the resource stream.
            while ((i = buffInputStream.read()) != -1) {
                bas.write(i);
            }
            /*write the resource bytes to the file*/
            FileOutputStream outStream = new FileOutputStream(file1);
            outStream.write(bas.toByteArray());
            outStream.flush();
            outStream.close();
            in.close();
            // Reached only when every step above succeeded; any exception skips the toast and only
            // prints its stack trace.
            Toast.makeText(this, "ty_download", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    @SuppressLint("NewApi")
    public final void shareToFacebook() {
        // Writes a fresh copy of the current GIF on each call, so repeated shares leave several
        // files behind.
        saveGifFile();
        if (file1 == null) {
            return;
        }
        // The target app is checked before the intent is built, instead of catching
        // ActivityNotFoundException as shareToWhatsapp does.
        if (isFacebookInstalled()) {
            Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
            sendIntent.setType("image/text");
            // setPackage limits the intent to this one app, so no chooser appears.
            sendIntent.setPackage("com.facebook.katana");
            // The caption names the app and adds a store link built from this package name.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Created By " + getResources().getString(R.string.app_name) + " - https://play.google.com/store/apps/details?id=" + getPackageName());
            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(String.valueOf(file1)));
            startActivity(sendIntent);
        } else {
            Toast.makeText(getApplicationContext(), "Facebook is not installed in device.", Toast.LENGTH_LONG).show();
        }
    }

    public final boolean isFacebookInstalled() {
        boolean installed = false;
        try {
            PackageManager pm = getPackageManager();
            // Flag 0 asks for no extra data; a package that is not found throws
            // NameNotFoundException, which leaves installed false.
            pm.getApplicationInfo("com.facebook.katana", 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return installed;
    }

    public final void shareToInstagram() {
        saveGifFile();
        if (file1 == null) {
            return;
        }
        if (!isInstagramInstalled()) {
            Toast.makeText(getApplicationContext(), "Instagram is not installed in device.", Toast.LENGTH_LONG).show();
        } else {
            Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
            sendIntent.setType("image/text");
            // The read-grant flag is added only from API 23 up, so on older versions this intent
            // carries no temporary read grant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(String.valueOf(file1)));
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Created By  " + getResources().getString(R.string.app_name) + " - https://play.google.com/store/apps/details?id=" + getPackageName());
            sendIntent.setPackage("com.instagram.android");
            startActivity(sendIntent);
        }
    }

    public final boolean isInstagramInstalled() {
        boolean installed = false;
        try {
            PackageManager pm = getPackageManager();
            pm.getApplicationInfo("com.instagram.android", 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return installed;
    }

    public final void shareToOtherApps() {
        saveGifFile();
        if (file1 == null) {
            return;
        }
        // The authority must match a FileProvider declared under exactly this string, and file1's
        // folder must be covered by its paths; otherwise getUriForFile throws
        // IllegalArgumentException, which nothing here catches.
        Uri contentUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".my.package.name.provider", file1);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // Any MIME type, and no package is set, so every app that accepts ACTION_SEND can receive
        // it and the system lets the user pick.
        shareIntent.setType("*/*");
        // Lets the receiving app open the content URI, which it could not read without the grant.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Created By   " + getResources().getString(R.string.app_name) + " - https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(shareIntent);
    }

    @SuppressLint("NewApi")
    public final void shareToWhatsapp() {
        saveGifFile();
        if (file1 == null) {
            return;
        }
        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        sendIntent.setType("image/text");
        sendIntent.setPackage("com.whatsapp");
        sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(String.valueOf(file1)));
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Created By  " + getResources().getString(R.string.app_name) + " - https://play.google.com/store/apps/details?id=" + getPackageName());
        // No install check is made here; a missing target app raises ActivityNotFoundException,
        // which becomes a toast.
        try {
            startActivity(sendIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "WhatsApp is not installed in device.", Toast.LENGTH_LONG).show();
        }
    }

    public final void saveGifFile() {
        try {
            // Share copies go to a folder named only after the app, unlike the "Gif" folder used
            // by saveImageToStorage, and get a .gif extension.
            File sdCardDirectory = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
            sdCardDirectory.mkdir();
            file1 = new File(sdCardDirectory, System.currentTimeMillis() + ".gif");
            Log.println(Log.ASSERT, "file1 ", String.valueOf(file1));
            // Same byte copy as saveImageToStorage, reading the GIF at currentPage.
            InputStream in = getResources().openRawResource(images[currentPage]);
            BufferedInputStream buffInputStream = new BufferedInputStream(in);
            ByteArrayOutputStream bas = new ByteArrayOutputStream();
            int i;
            while ((i = buffInputStream.read()) != -1) {
                bas.write(i);
            }
            /*write the resource bytes to the file*/
            FileOutputStream outStream = new FileOutputStream(file1);
            outStream.write(bas.toByteArray());
            outStream.flush();
            outStream.close();
            in.close();
        } catch (Exception e) {
            // No file on failure, so the share stops.
            file1 = null;
            e.printStackTrace();
        }
    }

}
