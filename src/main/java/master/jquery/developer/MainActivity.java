/*
 * Runs a Cordova web page as the app and adds an interstitial ad and an exit prompt to the back
 * button. onCreate loads the launch page and preloads one ad. Each back press shows the loaded ad,
 * opens a Yes/No dialog whose Yes ends the activity, and replaces the ad with a freshly loaded
 * one. The interstitial field is shared by both methods, so onCreate must run before
 * onBackPressed.
 */
package master.jquery.developer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import fensazo.learn.basic.accounting.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity {

    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private InterstitialAd interstitial;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // launchUrl is filled in by super.onCreate, so that call must come first.
        loadUrl(launchUrl);

        // Interstitial ads preferences
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(AD_UNIT_ID);

        // Load interstitial ads
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);

    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed Called");
        interstitial.show();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setIcon(R.drawable.iconexit);
        builder.setMessage("Close Applications");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                keluar();
            }
        });
        // The empty handler still lets the button close the dialog, so the app stays open.
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
        // An interstitial is shown only once, so a new one is loaded for the next back press;
        // builder.show() does not wait for a choice.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(AD_UNIT_ID);

        // Load interstitial ads
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);

    }

    public void keluar() {
        finish();
    }
}
