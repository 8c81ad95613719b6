/*
 * Lists app-install offers fetched from the server, shows a detail dialog for the tapped offer,
 * and sends the user to the offer's URL to install it. Tapping a row opens showAppDetails unless
 * the package is already on the device, and the dialog's install button stores the package and
 * offer id in awaitingInstall, pendingPackage and pendingInstallId before leaving the app. When
 * the fragment resumes and that package is now installed, it tries a rewarded ad through
 * showRewardedAd and asks the server to credit the offer through creditAppReward, which clears the
 * pending fields once it gets a parsable reply. onCreateView must run first, since it creates the
 * list, adapter, dialogs and enabled ad objects the other methods use.
 */
package com.cydeno.rewardapp.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.RequestBuilder;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.cydeno.rewardapp.LoadingDialog;
import com.cydeno.rewardapp.AppUtils;
import com.cydeno.rewardapp.R;
import com.cydeno.rewardapp.RecyclerItemClickListener;
import com.cydeno.rewardapp.PrefManager;
import com.cydeno.rewardapp.adapters.AppOffersAdapter;
import com.cydeno.rewardapp.config.AdConfig;
import com.cydeno.rewardapp.models.AppOffer;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppOffersFragment extends Fragment {

    /**
     * View binding inflated in onCreateView; loadAppList, showBanner and the click and key
     * handlers reach progressView, errorView, recyclerView and bannerContainer through it.
     */
    com.cydeno.rewardapp.binding.AppOffersBinding binding;

    /**
     * Each rewarded ad object is created in onCreateView only when its AdConfig flag is on, so it
     * stays null otherwise; showRewardedAd checks the same flags before it touches one.
     */
    private com.google.android.gms.ads.reward.RewardedVideoAd adMobRewardedAd;
    private RewardedVideoAd fbRewardedAd;
    private StartAppAd startAppAd;

    /**
     * Backing list shared with appAdapter: loadAppList clears and refills this same instance and
     * then notifies the adapter, so it must not be swapped for a new list.
     */
    ArrayList<AppOffer> appList;
    /**
     * One dialog reused for every offer; showAppDetails rewrites its views each time and
     * onInstallClicked dismisses it.
     */
    Dialog detailDialog;

    private AppOffersAdapter appAdapter;

    /**
     * True from the moment the install button is pressed until creditAppReward gets a reply with a
     * "data" string; onResume looks for the install only while it is set.
     */
    Boolean awaitingInstall = false;
    /**
     * Package to look for on the device and offer id to send to the credit endpoint; both are
     * reset to empty after a parsed credit reply.
     */
    String pendingPackage = "";
    String pendingInstallId = "";
    /**
     * Set by onResume just before it calls showRewardedAd; that method does nothing while this is
     * false and sets it back to false on every path it takes.
     */
    Boolean adShowPending = false;

    LoadingDialog loadingDialog;

    /**
     * Gets the AdMob rewarded instance and starts a load with the configured unit id; every
     * listener callback is empty, so on this screen a watched AdMob video credits nothing by
     * itself and crediting is left to creditAppReward.
     */
    private void initAdMobRewarded() {
        adMobRewardedAd = MobileAds.getRewardedVideoAdInstance(getActivity());
        adMobRewardedAd.loadAd(AdConfig.adMobRewardedUnitId,
                new com.google.android.gms.ads.AdRequest.Builder().build());
        adMobRewardedAd.setRewardedVideoAdListener(new com.google.android.gms.ads.reward.RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewarded(RewardItem rewardItem) {

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
    }

    /**
     * Creates the Audience Network rewarded ad for the configured placement and loads it with a
     * listener whose only action is to load again on error, so each failed load triggers another
     * attempt.
     */
    private void initFacebookRewarded() {
        fbRewardedAd = new RewardedVideoAd(getActivity(), AdConfig.facebookRewardedPlacementId);


        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Rewarded video ad failed to load, try again
                fbRewardedAd.loadAd();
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

            @Override
            public void onRewardedVideoCompleted() {

            }

            @Override
            public void onRewardedVideoClosed() {
            }
        };

        // Load the ad with the listener created above.
        RewardedVideoAd.RewardedVideoLoadConfigBuilder loadAdConfig = fbRewardedAd.buildLoadAdConfig();
        fbRewardedAd.loadAd(loadAdConfig.withAdListener(rewardedVideoAdListener).build());

    }

    /**
     * Shows the spinner and requests this user's offer list, with the stored user_id in the path
     * and the stored token as the Authorization header. The reply's "data" array is parsed item by
     * item into AppOffer objects; an item that fails to parse is skipped, so a 5-item array with
     * one bad entry gives 4 rows.
     */
    private void loadAppList() {
        binding.progressView.setVisibility(View.VISIBLE);
        String userId = PrefManager.getString("user_id", getActivity());
        h.d.a.g.d.b _request = new h.d.a.g.d.b(getActivity());
        _request.m("application/json");
        _request.c("Authorization", PrefManager.getString("token", getActivity()));
        _request.r(AppUtils.getBaseUrl("https://api.example/") + "api/v1/apps/" + userId);
        _request.h(String.class, new h.d.a.g.a<String>() {
            @Override
            public void d(int code, String response, Map<String, String> headers, boolean isFromCache, long delay, String cachedResponse) {

                // A null response leaves the spinner showing and the list untouched, since both
                // the hide and the notify sit inside this check.
                if (response != null) {

                    try {
                        JSONObject data = new JSONObject(response);
                        JSONArray appData = data.getJSONArray("data");
                        System.out.println("app data" + appData);
                        // The list is cleared only after the "data" array was read, so a body
                        // without that array keeps the previous rows and shows errorView instead.
                        appList.clear();

                        for (int i = 0; i < appData.length(); i++) {

                            try {
                                JSONObject itemObject = appData.getJSONObject(i);

                                AppOffer app = new AppOffer(itemObject);

                                appList.add(app);


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        binding.errorView.setVisibility(View.VISIBLE);
                    }

                    // Reached both after a full parse and after the outer catch, so the spinner is
                    // hidden and the adapter refreshed either way.
                    binding.progressView.setVisibility(View.GONE);
                    appAdapter.notifyDataSetChanged();


                }

            }

            @Override
            public void a(int code, String response, Map<String, String> headers, boolean isFromCache, long delay, String cachedResponse) {
                // On this path the spinner is hidden and errorView shown, and appList keeps
                // whatever rows it had.
                binding.progressView.setVisibility(View.GONE);
                binding.errorView.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Asks the server to credit offer appId to the stored user, keeping the loading dialog up
     * until a reply arrives. Only a reply with a "data" string clears awaitingInstall and the
     * pending package and id; a body without it, or a call to a, shows a retry toast and leaves
     * the pending state set, so the next onResume finds the package again and repeats the request.
     */
    private void creditAppReward(Context context, String appId) {

        loadingDialog.showLoading();

        h.d.a.g.d.b _request = new h.d.a.g.d.b(getActivity());
        _request.m("application/json");
        _request.c("Authorization", PrefManager.getString("token", getActivity()));
        _request.r(AppUtils.getBaseUrl("https://api.example/") + "api/v1/cr_app/" + PrefManager.getString("user_id", getActivity()) + "/" + appId);
        _request.h(String.class, new h.d.a.g.a<String>() {
            @Override
            public void d(int code, String response, Map<String, String> headers, boolean isFromCache, long delay, String cachedResponse) {
                loadingDialog.hideLoading();
                try {
                    JSONObject data = new JSONObject(response);
                    String msg = data.getString("data");
                    AppUtils.showMessageDialog(getActivity(), msg, "show", "close");
                    awaitingInstall = false;
                    pendingPackage = "";
                    pendingInstallId = "";

                } catch (JSONException e) {
                    e.printStackTrace();
                    AppUtils.showToast(getActivity(), "Try Again Later");
                }

            }

            @Override
            public void a(int code, String response, Map<String, String> headers, boolean isFromCache, long delay, String cachedResponse) {
                loadingDialog.hideLoading();
                AppUtils.showToast(getActivity(), "Try Again Later");
            }
        });

    }

    /**
     * Uses the PackageManager lookup as an existence test: getApplicationInfo throws
     * NameNotFoundException when no app with that package name is installed, which maps to false.
     */
    public static boolean isPackageInstalled(Context context, String packagename) {

        try {
            context.getPackageManager().getApplicationInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

    }

    /**
     * Acts on the key-down action only, so the matching key-up returns false. It swaps a new
     * OffersFragment into R.id.container instead of popping a back stack, and returning true
     * consumes the key so the activity does not also handle Back.
     */
    private boolean handleBackKey(View view, int keyCode, KeyEvent keyEvent) {

        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            OffersFragment offersFragment = new OffersFragment();
            FragmentTransaction ftr = getParentFragmentManager().beginTransaction();
            ftr.replace(R.id.container, offersFragment);
            ftr.commit();
            return true;
        } else {
            return false;
        }
    }

    /**
     * The pending fields are written before the external activity starts, because onResume reads
     * them to detect the install when the user comes back. The URL opens in whichever app handles
     * ACTION_VIEW for it.
     */
    private void onInstallClicked(String packageName, String id, String url, View view) {


        pendingPackage = packageName;
        pendingInstallId = id;
        awaitingInstall = true;
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(i);
        detailDialog.dismiss();

    }

    /**
     * Shows at most one banner: the first enabled of primary, secondary and tertiary wins, and
     * nothing is shown when all three flags are off.
     */
    private void showBanner() {
        if (AdConfig.primaryBannerEnabled)
            AppUtils.showPrimaryBanner(getActivity(), binding.bannerContainer);
        else if (AdConfig.secondaryBannerEnabled)
            AppUtils.showSecondaryBanner(getActivity(), binding.bannerContainer);
        else if (AdConfig.tertiaryBannerEnabled)
            AppUtils.showTertiaryBanner(getActivity(), binding.bannerContainer);
    }

    /**
     * Shows at most one interstitial, the first enabled of primary, secondary and tertiary; with
     * all flags off it does nothing.
     */
    private void showInterstitial() {
        if (AdConfig.primaryInterstitialEnabled)
            AppUtils.showPrimaryInterstitial(getActivity());
        else if (AdConfig.secondaryInterstitialEnabled)
            AppUtils.showSecondaryInterstitial(getActivity());
        else if (AdConfig.tertiaryInterstitialEnabled)
            AppUtils.showTertiaryInterstitial(getActivity());
    }

    /**
     * Fills the shared dialog for one offer: the image path is appended to the base URL's images
     * folder and loaded by Glide with a placeholder, and the description is rendered as HTML.
     */
    private void showAppDetails(String appName, String imagePath, String packageName, String appId, String url, String desc) {

        detailDialog.show();
        TextView appNameTxt, appDescTxt;
        ImageView appImage;
        Button btnDownload;
        appNameTxt = detailDialog.findViewById(R.id.appname);
        appDescTxt = detailDialog.findViewById(R.id.appdesc);
        appImage = detailDialog.findViewById(R.id.appimg);
        btnDownload = detailDialog.findViewById(R.id.download);


        RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(getActivity() /* context */)
                .load(AppUtils.getBaseUrl("https://api.example/") + "images/" + imagePath).placeholder(R.drawable.placdeholder);

        requestBuilder
                .into(appImage);

        appNameTxt.setText(appName);
        appDescTxt.setText(Html.fromHtml(desc));

        // Setting a new listener replaces the previous offer's, so the install button always acts
        // on the offer shown last.
        btnDownload.setOnClickListener(view1 -> onInstallClicked(packageName, appId, url, view1));


    }

    /**
     * Shows the loading dialog, then walks nested flag checks in the order AdMob, Audience
     * Network, StartApp and shows the first ad that reports loaded or ready; when the walk ends
     * without one, showInterstitial runs instead. Every branch hides the loading dialog and clears
     * adShowPending. Example: AdMob disabled, Audience Network enabled but not loaded, StartApp
     * enabled and ready gives the StartApp video.
     */
    private void showRewardedAd() {
        if (adShowPending) {
            loadingDialog.showLoading();

            if (AdConfig.adMobRewardedEnabled) {
                if (adMobRewardedAd.isLoaded()) {
                    adShowPending = false;
                    loadingDialog.hideLoading();
                    adMobRewardedAd.show();
                } else if (AdConfig.facebookRewardedEnabled) {
                    if (fbRewardedAd.isAdLoaded()) {
                        adShowPending = false;
                        loadingDialog.hideLoading();
                        fbRewardedAd.show();
                    } else if (AdConfig.startAppRewardedEnabled) {
                        if (startAppAd.isReady()) {
                            adShowPending = false;
                            loadingDialog.hideLoading();
                            startAppAd.showAd();
                        } else {
                            loadingDialog.hideLoading();
                            adShowPending = false;
                            showInterstitial();
                        }
                    } else {
                        loadingDialog.hideLoading();
                        adShowPending = false;
                        showInterstitial();
                    }
                } else {
                    loadingDialog.hideLoading();
                    adShowPending = false;
                    showInterstitial();
                }


            } else if (!AdConfig.adMobRewardedEnabled) {
                if (AdConfig.facebookRewardedEnabled) {
                    if (fbRewardedAd.isAdLoaded()) {
                        adShowPending = false;
                        loadingDialog.hideLoading();
                        fbRewardedAd.show();
                    } else if (AdConfig.startAppRewardedEnabled) {
                        if (startAppAd.isReady()) {
                            adShowPending = false;
                            loadingDialog.hideLoading();
                            startAppAd.showAd();
                        } else {
                            loadingDialog.hideLoading();
                            adShowPending = false;
                            showInterstitial();
                        }
                    } else {
                        loadingDialog.hideLoading();
                        adShowPending = false;
                        showInterstitial();
                    }
                } else if (!AdConfig.facebookRewardedEnabled) {
                    if (AdConfig.startAppRewardedEnabled) {
                        if (startAppAd.isReady()) {
                            adShowPending = false;
                            loadingDialog.hideLoading();
                            startAppAd.showAd();

                        } else {
                            loadingDialog.hideLoading();
                            adShowPending = false;
                            showInterstitial();
                        }
                    } else {
                        loadingDialog.hideLoading();
                        adShowPending = false;
                        showInterstitial();
                    }
                }
            }
        }


    }

    /**
     * Creates the StartApp ad and starts loading a rewarded video; the video listener and both
     * load callbacks are empty, so readiness is only learned by polling isReady in showRewardedAd.
     */
    private void initStartAppAd() {
        startAppAd = new StartAppAd(getActivity());
        startAppAd.setVideoListener(() -> {
        });

        startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {

            }

            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Reloads the offers whenever the network is available, then checks a pending install. A blank
     * pendingPackage skips the check; otherwise the offer counts only once its package is found on
     * the device, and then the rewarded ad and the credit request are both started.
     */
    @Override
    public void onResume() {


        if (AppUtils.isNetworkAvailable(getActivity()))
            loadAppList();
        // Reward the install once the chosen app shows up on the device
        if (awaitingInstall) {

            if (pendingPackage.trim().length() > 0) {
                if (isPackageInstalled(getActivity(), pendingPackage)) {
                    adShowPending = true;
                    showRewardedAd();
                    creditAppReward(getActivity(), pendingInstallId);


                }
            }

        }

        super.onResume();
    }

    /**
     * Acts only on request code 12 with RESULT_OK: it logs the "result" extra and reloads the list
     * when online; other codes and results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 12) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getStringExtra("result");
                Log.d("result", result);

                if (AppUtils.isNetworkAvailable(getActivity()))
                    loadAppList();

            }
        }
    }

    /**
     * Builds everything the rest of the fragment relies on: binding, loading dialog, the enabled
     * rewarded ads, banner, detail dialog, list, adapter and row click handling.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = com.cydeno.rewardapp.binding.AppOffersBinding.inflate(getLayoutInflater());
        loadingDialog = new LoadingDialog(getActivity());

        // The key listener only receives events while the root has focus, so the root is made
        // focusable in touch mode and focused before handleBackKey is attached.
        binding.getRoot().setFocusableInTouchMode(true);
        binding.getRoot().requestFocus();

        binding.getRoot().setOnKeyListener((v, keyCode, event) -> handleBackKey(v, keyCode, event));

        if (AdConfig.adMobRewardedEnabled)
            initAdMobRewarded();

        if (AdConfig.facebookRewardedEnabled)
            initFacebookRewarded();

        if (AdConfig.startAppRewardedEnabled)
            initStartAppAd();

        showBanner();

        // The dialog wraps its content and has a transparent window background, so only the
        // layout's own shape shows; setCancelable lets Back close it.
        detailDialog = new Dialog(getActivity());
        detailDialog.setContentView(R.layout.appdialog);
        detailDialog.getWindow().setLayout(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        detailDialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        detailDialog.setCancelable(true);


        // The adapter is handed this same list, so later clear and add calls in loadAppList appear
        // after notifyDataSetChanged.
        appList = new ArrayList<>();
        appAdapter = new AppOffersAdapter(appList, getActivity());

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        binding.recyclerView.setLayoutManager(layoutManager);

        Log.d("setAdapter", "" + appList.size());
        binding.recyclerView.setAdapter(appAdapter);
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), binding.recyclerView, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {


                // A tap reads the offer at that position; if its package is already installed a
                // toast is shown and no dialog opens, so an installed app cannot be started again
                // as an offer.
                AppOffer app = appList.get(position);
                String appPackageName = app.getPackageName();
                String actionUrl = app.getUrl();
                String appDesc = app.getDescription();
                String appName = app.getName();
                String appImg = app.getImage();
                if (isPackageInstalled(getActivity(), appPackageName)) {

                    AppUtils.showToast(getActivity(), "This App is already installed in this device!");
                } else {

                    String id = app.getId();
                    showAppDetails(appName, appImg, appPackageName, id, actionUrl, appDesc);

                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));


        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
