package com.apps.debonair.reverse.image.search.reverseimagesearch.searchbyimage.imagefinder.imagesearcher.imagelookup.activities;

import databinding.WebViewBinding;

import bindings.ViewBindings;

import app.dialog.ErrorLogger;
import listeners.LensWebViewClient;
import app.dialog.NativeAdBinder;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;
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

/**
 * Loads a Lens search for the intent's imageUrl in a WebView, behind a progress dialog that also
 * hosts a native ad.
 */
public final class WebViewActivity extends ActivityContext {
   public static final int DEFAULT_FLAG;
   public WebViewBinding binding;
   public Dialog progressDialog;

   static {
      DEFAULT_FLAG = 0;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      View root = this.getLayoutInflater().inflate(2131427358, null, false);
      // The only required view; if it is missing, creation fails with its resource name.
      WebView webView = (WebView)ViewBindings.findView(root, 2131231292);
      if (webView == null) {
         String resourceName = root.getResources().getResourceName(2131231292);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }

      ConstraintLayout rootLayout = (ConstraintLayout)root;
      this.binding = new WebViewBinding(rootLayout, webView);
      this.setContentView((View)rootLayout);
      // Null when the extra is absent; the append below then leaves the url parameter empty.
      String imageUrl = this.getIntent().getStringExtra("imageUrl");
      WebViewBinding currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      ((WebView)currentBinding.webView).getSettings().setJavaScriptEnabled(true);
      Dialog dialog = new Dialog((Context)this);
      this.progressDialog = dialog;
      // Feature 1 (no title) must be requested before setContentView, or the dialog throws.
      dialog.requestWindowFeature(1);
      dialog = this.progressDialog;
      if (dialog == null) {
         Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
         dialog = null;
      }

      dialog.setContentView(2131427380);
      dialog = this.progressDialog;
      if (dialog == null) {
         Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
         dialog = null;
      }

      Window window = dialog.getWindow();
      Intrinsics.checkNotNull(window);
      // Full width, height wrapped to the content.
      window.setLayout(-1, -2);
      dialog = this.progressDialog;
      if (dialog == null) {
         Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
         dialog = null;
      }

      window = dialog.getWindow();
      Intrinsics.checkNotNull(window);
      // Transparent background, so only the layout's own drawing shows.
      window.setBackgroundDrawable(new ColorDrawable(0));
      dialog = this.progressDialog;
      if (dialog == null) {
         Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
         dialog = null;
      }

      // Back presses and outside touches cannot dismiss it; only a dismiss call from code closes
      // it.
      dialog.setCancelable(false);
      dialog = this.progressDialog;
      if (dialog == null) {
         Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
         dialog = null;
      }

      // The dialog layout must contain this id as a NativeAdView, or the null check or the cast
      // throws.
      View loadingView = dialog.findViewById(2131230791);
      Intrinsics.checkNotNullExpressionValue(loadingView, "progressDialog.findViewB\u2026(R.id.adMobNativeLoading)");
      NativeAdView loadingAdView = (NativeAdView)loadingView;
      AdLoaderBuilder builder = new AdLoaderBuilder((Context)this, this.getString(2131689504));
      // Binder variant 2 fills the dialog's ad view, where SearchActivity uses variant 0 for its
      // own view.
      builder.setNativeAdListener(new NativeAdBinder(this, loadingAdView, 2));
      ConditionVariable condition = new ConditionVariable();
      condition.open = true;
      AttributesBuilder attributes = new AttributesBuilder(condition);

      try {
         builder.delegate.setNativeAdOptions(new NativeAdOptionsParcel(4, false, -1, false, 1, new NativeAdOptions(attributes), false, 0, 0, false, 1 - 1));
      } catch (RemoteException e) {
         AdLog.warning("Failed to specify native ad options", (Throwable)e);
      }

      builder.setAdListener(new ErrorLogger(3));
      AdLoader loader = builder.build();
      AdRequestConfig config = new AdRequestConfig();
      config.values.add("B3EEABB8EE11C2BE770B684D95219ECB");
      AdRequestParcel request = new AdRequestParcel(config);
      Context context = loader.context;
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
            AdLog.error("Failed to load ad.", (Throwable)e);
         }
      }

      dialog = this.progressDialog;
      if (dialog == null) {
         Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
         dialog = null;
      }

      // The dialog is shown before the page loads.
      dialog.show();
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      ((WebView)currentBinding.webView).setVisibility(4);
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      LensWebViewClient client = new LensWebViewClient(this, 0);
      ((WebView)currentBinding.webView).setWebViewClient(client);
      StringBuilder urlBuilder = new StringBuilder("https://lens.google.com/uploadbyurl?url=");
      // Encoded, so the image URL's own query and reserved characters stay inside the one parameter.
      urlBuilder.append(imageUrl == null ? "" : Uri.encode(imageUrl));
      String url = urlBuilder.toString();
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      ((WebView)currentBinding.webView).loadUrl(url);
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
      // Key 4 is the back key. It steps back through WebView history first and falls to default
      // handling only when there is no history.
      if (keyCode == 4) {
         WebViewBinding currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
         }

         if (((WebView)currentBinding.webView).canGoBack()) {
            currentBinding = this.binding;
            if (currentBinding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               currentBinding = null;
            }

            ((WebView)currentBinding.webView).goBack();
            return true;
         }
      }

      return super.onKeyDown(keyCode, event);
   }
}
