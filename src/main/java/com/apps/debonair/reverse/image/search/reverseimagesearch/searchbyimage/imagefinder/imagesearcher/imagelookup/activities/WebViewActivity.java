/*
 * Takes an image URL from the intent and loads Google Lens's upload-by-URL page for it in a
 * WebView with JavaScript enabled. Before the load, onCreate builds the binding, configures a
 * full-width, non-cancelable loading dialog, starts a native ad load into that dialog and shows
 * it. The WebView is set invisible and given a LensWebViewClient, which receives the page events.
 * onDestroy dismisses the dialog, and onKeyDown routes the back key through the WebView's history.
 */
package com.apps.debonair.reverse.image.search.reverseimagesearch.searchbyimage.imagefinder.imagesearcher.imagelookup.activities;

import databinding.WebViewBinding;

import com.apps.debonair.reverse.image.search.reverseimagesearch.searchbyimage.imagefinder.imagesearcher.imagelookup.R;

import bindings.ViewBindings;

import app.dialog.ErrorLogger;
import listeners.LensWebViewClient;
import app.dialog.NativeAdBinder;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import adconfig.AdLoaderBuilder;
import adconfig.AdLoader;
import adconfig.AttributesBuilder;
import adconfig.ConditionVariable;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.ClientFlags;
import com.google.android.gms.internal.ads.NativeAdOptionsParcel;
import com.google.android.gms.internal.ads.Flag;
import com.google.android.gms.internal.ads.Flags;
import com.google.android.gms.internal.ads.LoadAdTask;

import base.ActivityContext;

import adrequest.NativeAdOptions;
import adrequest.AdRequestFactory;
import adrequest.AdsRuntime;
import adrequest.AdRequestConfig;
import adrequest.AdRequestParcel;

import adutil.ExecutorHolder;
import adutil.AdLog;

public final class WebViewActivity extends ActivityContext {
   public static final int DEFAULT_FLAG;
   /**
    * Assigned in onCreate once the webView lookup succeeds; each later read guards against null.
    */
   public WebViewBinding binding;
   /**
    * Loading dialog built and shown in onCreate, and dismissed in onDestroy when it is set.
    */
   public Dialog progressDialog;

   static {
      DEFAULT_FLAG = 0;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      View root = this.getLayoutInflater().inflate(R.layout.activity_web_view, null, false);
      // webView is the only view this layout must supply; if it is missing, onCreate fails with
      // its resource name.
      WebView webView = (WebView)ViewBindings.findView(root, R.id.webView);
      if (webView == null) {
         String resourceName = root.getResources().getResourceName(R.id.webView);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }

      ConstraintLayout rootLayout = (ConstraintLayout)root;
      this.binding = new WebViewBinding(rootLayout, webView);
      this.setContentView(rootLayout);
      // Null when the extra is absent; the append below then leaves the url parameter empty.
      String imageUrl = this.getIntent().getStringExtra("imageUrl");
      WebViewBinding currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      // JavaScript is turned on before any page is loaded.
      currentBinding.webView.getSettings().setJavaScriptEnabled(true);
      Dialog dialog = new Dialog(this);
      this.progressDialog = dialog;
      // The no-title feature must be requested before setContentView, or the dialog throws.
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      // Each re-read of progressDialog repeats the same guard. The field was just assigned, so the
      // throw branch does not run here.
      dialog = this.progressDialog;
      if (dialog == null) {
         Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
         dialog = null;
      }

      // The loading layout must be set before findViewById below can find the ad view inside it.
      dialog.setContentView(R.layout.dialog_loading);
      dialog = this.progressDialog;
      if (dialog == null) {
         Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
         dialog = null;
      }

      Window window = dialog.getWindow();
      Intrinsics.checkNotNull(window);
      // Full width, with the height fitting the layout's content.
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      dialog = this.progressDialog;
      if (dialog == null) {
         Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
         dialog = null;
      }

      window = dialog.getWindow();
      Intrinsics.checkNotNull(window);
      // A transparent window background, so only the layout's own drawing is visible.
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      dialog = this.progressDialog;
      if (dialog == null) {
         Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
         dialog = null;
      }

      // Neither the back key nor a touch outside the dialog can cancel it.
      dialog.setCancelable(false);
      dialog = this.progressDialog;
      if (dialog == null) {
         Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
         dialog = null;
      }

      // checkNotNullExpressionValue throws if dialog_loading has no view with this id, and the
      // cast requires that view to be a NativeAdView.
      View loadingView = dialog.findViewById(R.id.adMobNativeLoading);
      Intrinsics.checkNotNullExpressionValue(loadingView, "progressDialog.findViewB\u2026(R.id.adMobNativeLoading)");
      NativeAdView loadingAdView = (NativeAdView)loadingView;
      AdLoaderBuilder builder = new AdLoaderBuilder(this, this.getString(R.string.native_ad_unit));
      // NativeAdBinder variant 2 binds the loaded ad into the dialog's own ad view.
      builder.setNativeAdListener(new NativeAdBinder(this, loadingAdView, 2));
      // Same setup as in SearchActivity: an open ConditionVariable gives isFormatSupported true
      // and both secondary flags false.
      ConditionVariable condition = new ConditionVariable();
      condition.open = true;
      AttributesBuilder attributes = new AttributesBuilder(condition);

      try {
         builder.delegate.setNativeAdOptions(new NativeAdOptionsParcel(4, false, -1, false, 1, new NativeAdOptions(attributes), false, 0, 0, false, 0));
      } catch (RemoteException e) {
         AdLog.warning("Failed to specify native ad options", e);
      }

      builder.setAdListener(new ErrorLogger(3));
      AdLoader loader = builder.build();
      AdRequestConfig config = new AdRequestConfig();
      config.values.add("B3EEABB8EE11C2BE770B684D95219ECB");
      AdRequestParcel request = new AdRequestParcel(config);
      Context context = loader.context;
      // Flags are initialized with the loader's context before the two flag checks.
      Flags.initialize(context);
      // The ad is loaded either on the shared executor or directly; the page load below runs in both cases.
      loadAd: {
         if ((Boolean)ClientFlags.backgroundLoading.get()) {
            Flag flag = Flags.backgroundAdLoading;
            if ((Boolean)AdsRuntime.instance.flags.get(flag)) {
               ExecutorHolder.executor.execute(new LoadAdTask(loader, 20, request));
               break loadAd;
            }
         }

         try {
            loader.delegate.loadAd(AdRequestFactory.create(context, request));
         } catch (RemoteException e) {
            AdLog.error("Failed to load ad.", e);
         }
      }

      dialog = this.progressDialog;
      if (dialog == null) {
         Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
         dialog = null;
      }

      // The dialog is shown after the ad load starts and before the WebView is hidden and the page
      // requested.
      dialog.show();
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      // INVISIBLE hides the WebView but keeps its space in the layout.
      currentBinding.webView.setVisibility(View.INVISIBLE);
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      LensWebViewClient client = new LensWebViewClient(this, 0);
      currentBinding.webView.setWebViewClient(client);
      StringBuilder urlBuilder = new StringBuilder("https://lens.google.com/uploadbyurl?url=");
      // Encoded, so the image URL's own query and reserved characters stay inside the one parameter.
      urlBuilder.append(imageUrl == null ? "" : Uri.encode(imageUrl));
      // For an imageUrl of x/y?a=b the string ends in url=x%2Fy%3Fa%3Db; a null imageUrl leaves it
      // ending at url=.
      String url = urlBuilder.toString();
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      currentBinding.webView.loadUrl(url);
   }

   @Override
   public final void onDestroy() {
      // The dialog cannot be cancelled; when the page never finished, it is closed with the screen.
      if (this.progressDialog != null) {
         this.progressDialog.dismiss();
      }

      super.onDestroy();
   }

   @Override
   public final boolean onKeyDown(int keyCode, KeyEvent event) {
      // The back key steps back through WebView history first and falls to default handling
      // only when there is no history.
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         WebViewBinding currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
         }

         if (currentBinding.webView.canGoBack()) {
            currentBinding = this.binding;
            if (currentBinding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               currentBinding = null;
            }

            currentBinding.webView.goBack();
            // Returning true consumes the key, so the activity's default back handling does not
            // run.
            return true;
         }
      }

      return super.onKeyDown(keyCode, event);
   }
}
