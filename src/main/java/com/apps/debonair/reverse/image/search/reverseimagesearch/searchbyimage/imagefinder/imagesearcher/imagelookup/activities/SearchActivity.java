/*
 * Screen that shows an adaptive banner, wires three clickable views and starts an image picker
 * behind a camera and image-read permission check. The constructor registers a result launcher
 * with the activity result registry, and onCreate passes that launcher to checkPermissionsAndRun
 * as the pick callback. When a permission is missing, a request with code 3030 goes out, and
 * onRequestPermissionsResult then simulates a click on the pick view. loadNativeAd builds a native
 * ad loader for a given view and loads it either on a shared executor or directly, depending on
 * two flags.
 */
package com.apps.debonair.reverse.image.search.reverseimagesearch.searchbyimage.imagefinder.imagesearcher.imagelookup.activities;

import compat.PermissionHelper;

import R.SearchResultHandler;

import app.dialog.DialogBuilder;
import app.dialog.ErrorLogger;
import app.dialog.ImageSearchClickListener;
import app.dialog.NativeAdBinder;
import app.dialog.ResultIntentHandler;

import com.apps.debonair.reverse.image.search.reverseimagesearch.searchbyimage.imagefinder.imagesearcher.imagelookup.R;

import databinding.SearchBinding;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import registry.ActivityResultRegistry;

import contracts.ResultContract;

import adconfig.AdLoader;
import adconfig.AdLoaderBuilder;
import adconfig.AdSize;
import adconfig.AdView;
import adconfig.AdViewImpl;
import adconfig.AdRequest;
import adconfig.AttributesBuilder;
import adconfig.ConditionVariable;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.ClientFlags;
import com.google.android.gms.internal.ads.NativeAdOptionsParcel;
import com.google.android.gms.internal.ads.Flag;
import com.google.android.gms.internal.ads.Flags;
import com.google.android.gms.internal.ads.LoadAdTask;

import launcher.LifecycleContainer;
import launcher.RegistryObserver;
import launcher.ResultLauncher;

import base.ActivityContext;

import adrequest.NativeAdOptions;
import adrequest.AdRequestFactory;
import adrequest.AdsRuntime;
import adrequest.AdRequestConfig;
import adrequest.AdRequestParcel;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import adutil.ExecutorHolder;
import adutil.AdLog;
import adutil.AdSizeFactory;

import bindings.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

import picker.ImagePickerBuilder;

import callbacks.ImagePickCallback;

/**
 * Extends ActivityContext, whose registry, lifecycle and requestCounter the constructor reads.
 */
public final class SearchActivity extends ActivityContext {
   public static final int DEFAULT_FLAG;
   /**
    * Assigned in onCreate once every required view is found; each later read checks it for null
    * and throws an uninitialized-property exception if it is null.
    */
   public SearchBinding binding;
   public Dialog dialog;
   /**
    * DialogBuilder variant 0, registered on the back dispatcher at the end of onCreate with this
    * activity as the lifecycle owner.
    */
   public final DialogBuilder backCallback;
   public String imagePath;
   /**
    * Only read by the log line in onCreate, which prints whatever it holds at that moment.
    */
   public Uri imageUri;
   /**
    * A single-thread executor per instance, so any tasks submitted to it run one at a time in
    * submission order.
    */
   public final ExecutorService executor;
   /**
    * Launcher bound to the registered result key; onCreate passes it to checkPermissionsAndRun as
    * the ImagePickCallback.
    */
   public final ResultLauncher pickImageLauncher;
   public TextView statusText;

   static {
      DEFAULT_FLAG = 0;
   }

   public SearchActivity() {
      this.imagePath = "";
      this.executor = Executors.newSingleThreadExecutor();
      // The contract (variant 2) and the handler built on this activity are what get bound to the
      // registered key below.
      ResultContract contract = new ResultContract(2);
      SearchResultHandler callback = new SearchResultHandler(this);

      ResultLauncher resultLauncher;
      // Registers the result callback under a fresh key; only allowed before the lifecycle reaches STARTED.
      register: {
         // Each call takes the next counter value, so successive registrations get distinct keys,
         // for example activity_rq#0 and then activity_rq#1.
         StringBuilder keyBuilder = new StringBuilder("activity_rq#");
         keyBuilder.append(requestCounter.getAndIncrement());
         String key = keyBuilder.toString();
         ActivityResultRegistry resultRegistry = this.registry;
         LifecycleRegistry lifecycleOwner = this.lifecycle;
         // A result below zero means DESTROYED, INITIALIZED or CREATED. During construction the
         // lifecycle has not yet started, so this branch is the one taken.
         if (lifecycleOwner.getCurrentState().compareTo(Lifecycle.State.STARTED) < 0) {
            resultRegistry.registerKey(key);
            HashMap<String, LifecycleContainer> keyToInfo = resultRegistry.keyToInfo;
            // An existing container for the key is reused so its earlier observers stay attached;
            // otherwise a new container wraps this lifecycle.
            LifecycleContainer container = keyToInfo.get(key);
            if (container == null) {
               container = new LifecycleContainer(lifecycleOwner);
            }

            // The observer is both added to the lifecycle and kept in the container's list, and
            // the container is stored under the key.
            RegistryObserver observer = new RegistryObserver(resultRegistry, key, callback, contract);
            container.lifecycle.addObserver(observer);
            container.observers.add(observer);
            keyToInfo.put(key, container);
            resultLauncher = new ResultLauncher(resultRegistry, key, contract, 0);
            break register;
         }

         // Reached only when the lifecycle is already STARTED or RESUMED; the constructor then
         // fails with this message.
         StringBuilder message = new StringBuilder("LifecycleOwner ");
         message.append(this);
         message.append(" is attempting to register while current state is ");
         message.append(lifecycleOwner.getCurrentState());
         message.append(". LifecycleOwners must call register before they are STARTED.");
         throw new IllegalStateException(message.toString());
      }

      this.pickImageLauncher = resultLauncher;
      this.backCallback = new DialogBuilder(this, 0);
   }

   public final void checkPermissionsAndRun(ImagePickCallback callback) {
      int sdkInt = Build.VERSION.SDK_INT;
      ImagePickerBuilder picker;
      ResultIntentHandler handler;
      // Below API 23 there are no runtime permissions: the picker opens directly with handler
      // variant 1.
      if (sdkInt >= 23) {
         Context appContext = this.getApplicationContext();
         // Leaves this block to request permissions when any of them is not granted.
         checks: {
            // API 33 and up check READ_MEDIA_IMAGES, older versions READ_EXTERNAL_STORAGE, with
            // CAMERA needed on both. Any state other than PERMISSION_GRANTED counts as missing.
            if (sdkInt >= 33) {
               int cameraState = PermissionHelper.checkPermission(appContext, "android.permission.CAMERA");
               if (PermissionHelper.checkPermission(this.getApplicationContext(), "android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED || cameraState != PackageManager.PERMISSION_GRANTED) {
                  break checks;
               }
            } else {
               int storageState = PermissionHelper.checkPermission(appContext, "android.permission.READ_EXTERNAL_STORAGE");
               int cameraState = PermissionHelper.checkPermission(this.getApplicationContext(), "android.permission.CAMERA");
               if (storageState != PackageManager.PERMISSION_GRANTED || cameraState != PackageManager.PERMISSION_GRANTED) {
                  break checks;
               }
            }

            picker = new ImagePickerBuilder(this);
            picker.dismissible = true;
            // Every permission granted: handler variant 0, unlike the variant 1 used below API 23.
            handler = new ResultIntentHandler(callback, 0);
            picker.start(handler);
            return;
         }

         if (sdkInt >= 33) {
            // Both permissions are requested together even when only one is missing. The answer
            // arrives in onRequestPermissionsResult under code 3030.
            PermissionHelper.requestPermissions(this, new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.CAMERA"}, 3030);
            return;
         }

         // The pre-33 form of the same request, asking for storage read and camera under the same
         // code 3030.
         PermissionHelper.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 3030);
         return;
      }

      picker = new ImagePickerBuilder(this);
      picker.dismissible = true;
      handler = new ResultIntentHandler(callback, 1);
      picker.start(handler);
   }

   /**
    * Loads a native ad for the native_ad_unit string resource, with results bound into adView
    * through NativeAdBinder variant 0.
    */
   public final void loadNativeAd(NativeAdView adView) {
      AdLoaderBuilder builder = new AdLoaderBuilder(this, this.getString(R.string.native_ad_unit));
      builder.setNativeAdListener(new NativeAdBinder(this, adView, 0));
      // A fresh ConditionVariable is already open, and the assignment keeps it true. The
      // attributes therefore start with isFormatSupported true and both secondary flags false,
      // which passes build()'s check.
      ConditionVariable condition = new ConditionVariable();
      condition.open = true;
      AttributesBuilder attributes = new AttributesBuilder(condition);

      try {
         // A failure to set the options is only logged as a warning; the loader is built and the
         // load attempted regardless.
         builder.delegate.setNativeAdOptions(new NativeAdOptionsParcel(4, false, -1, false, 1, new NativeAdOptions(attributes), false, 0, 0, false, 0));
      } catch (RemoteException e) {
         AdLog.warning("Failed to specify native ad options", e);
      }

      builder.setAdListener(new ErrorLogger(0));
      AdLoader loader = builder.build();
      // The config gets one fixed string value before it is wrapped into the request parcel.
      AdRequestConfig config = new AdRequestConfig();
      config.values.add("B3EEABB8EE11C2BE770B684D95219ECB");
      AdRequestParcel request = new AdRequestParcel(config);
      Context context = loader.context;
      // Flags are initialized with the loader's context before either flag below is read.
      Flags.initialize(context);
      // Background loading needs both the client flag and the runtime flag to be true. LoadAdTask
      // then runs on the shared executor, and the method returns without a direct load.
      if ((Boolean)ClientFlags.backgroundLoading.get()) {
         Flag flag = Flags.backgroundAdLoading;
         if ((Boolean)AdsRuntime.instance.flags.get(flag)) {
            ExecutorHolder.executor.execute(new LoadAdTask(loader, 20, request));
            return;
         }
      }

      try {
         // Otherwise the delegate loads the ad on the calling thread. A RemoteException is logged
         // and not rethrown.
         loader.delegate.loadAd(AdRequestFactory.create(context, request));
      } catch (RemoteException e) {
         AdLog.error("Failed to load ad.", e);
      }

   }

   /**
    * Appends this package name to baseUri, so a base ending in "id=" gets the package name as the
    * id value.
    */
   public final Intent viewIntent(String baseUri) {
      Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(baseUri + this.getPackageName()));
      // NO_HISTORY keeps the opened activity out of the back stack once the user leaves it.
      // NEW_DOCUMENT together with MULTIPLE_TASK opens it as a separate task on each call.
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
      return intent;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Inflated without a parent; the view is set as content only after every required view has
      // been found.
      View root = this.getLayoutInflater().inflate(R.layout.activity_search, null, false);
      // Id of the view being looked up, reported if it is missing.
      int missingId = R.id.adMobSearch;
      FrameLayout adMobSearch = (FrameLayout)ViewBindings.findView(root, R.id.adMobSearch);
      if (adMobSearch != null) {
         // missingId is advanced before each lookup. On failure it therefore names the first
         // absent view in the order adMobSearch, pickImageView, container, primaryButton,
         // secondaryButton, image.
         missingId = R.id.pickImageView;
         ImageView pickImageView = (ImageView)ViewBindings.findView(root, R.id.pickImageView);
         if (pickImageView != null) {
            missingId = R.id.container;
            LinearLayout contentLayout = (LinearLayout)ViewBindings.findView(root, R.id.container);
            if (contentLayout != null) {
               missingId = R.id.primaryButton;
               Button firstButton = (Button)ViewBindings.findView(root, R.id.primaryButton);
               if (firstButton != null) {
                  missingId = R.id.secondaryButton;
                  Button secondButton = (Button)ViewBindings.findView(root, R.id.secondaryButton);
                  if (secondButton != null) {
                     missingId = R.id.image;
                     ImageView previewImage = (ImageView)ViewBindings.findView(root, R.id.image);
                     if (previewImage != null) {
                        // The root itself is cast to ConstraintLayout, so a layout with a
                        // different root type throws ClassCastException here.
                        ConstraintLayout rootLayout = (ConstraintLayout)root;
                        this.binding = new SearchBinding(rootLayout, adMobSearch, pickImageView, contentLayout, firstButton, secondButton, previewImage);
                        Intrinsics.checkNotNullExpressionValue(rootLayout, "binding.root");
                        this.setContentView(rootLayout);
                        SearchBinding currentBinding = this.binding;
                        // throwUninitializedPropertyAccessException always throws, so execution
                        // never continues past this guard with a null binding. The same guard
                        // repeats before each later read.
                        if (currentBinding == null) {
                           Intrinsics.throwUninitializedPropertyAccessException("binding");
                           currentBinding = null;
                        }

                        FrameLayout adContainer = currentBinding.adMobSearch;
                        Intrinsics.checkNotNullExpressionValue(adContainer, "binding.adMobSearch");
                        // These metrics supply the density used for the dp conversion, whichever
                        // width source is chosen below.
                        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
                        Intrinsics.checkNotNullExpressionValue(displayMetrics, "activity.resources.displayMetrics");
                        int widthPixels;
                        // From API 30 the width is the window bounds minus the left and right
                        // system-bar insets. Earlier versions use the display's full widthPixels.
                        if (Build.VERSION.SDK_INT >= 30) {
                           WindowMetrics windowMetrics = this.getWindowManager().getCurrentWindowMetrics();
                           Intrinsics.checkNotNullExpressionValue(windowMetrics, "activity.windowManager.currentWindowMetrics");
                           Insets insets = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
                           Intrinsics.checkNotNullExpressionValue(insets, "windowMetrics.windowInse\u2026Insets.Type.systemBars())");
                           widthPixels = windowMetrics.getBounds().width() - insets.left - insets.right;
                        } else {
                           DisplayMetrics fallbackMetrics = this.getResources().getDisplayMetrics();
                           Intrinsics.checkNotNullExpressionValue(fallbackMetrics, "activity.resources.displayMetrics");
                           widthPixels = fallbackMetrics.widthPixels;
                        }

                        // Converts pixels to dp. For example, 1080 px at density 2.75 gives 392.7,
                        // which the int cast truncates to 392.
                        int adWidth = (int)((float)widthPixels / displayMetrics.density);
                        // Requests an adaptive banner size for that dp width and marks it adaptive
                        // before it is set on the view.
                        AdSize adSize = AdSizeFactory.adaptiveBannerSize(this, adWidth, 0);
                        adSize.adaptive = true;
                        AdView bannerView = new AdViewImpl(this);
                        bannerView.setAdUnitId(this.getResources().getString(R.string.banner_ad_unit));
                        // The banner is attached to the container first; its size is set before
                        // loadAd is called.
                        adContainer.addView(bannerView);
                        AdRequest.Builder requestBuilder = new AdRequest.Builder(29);
                        AdRequest adRequest = new AdRequest(requestBuilder);
                        bannerView.setAdSize(adSize);
                        bannerView.loadAd(adRequest);
                        // Runs the permission check and the picker as soon as the screen is
                        // created, not only after a click.
                        this.checkPermissionsAndRun(this.pickImageLauncher);
                        StringBuilder pathMessage = new StringBuilder("Image Path: ");
                        pathMessage.append(this.imageUri);
                        // Logged at error level under tag IMG.
                        Log.e("IMG", pathMessage.toString());
                        currentBinding = this.binding;
                        if (currentBinding == null) {
                           Intrinsics.throwUninitializedPropertyAccessException("binding");
                           currentBinding = null;
                        }

                        // One listener class serves all three views: variant 0 for the primary
                        // button, 1 for the pick view and 2 for the secondary button.
                        currentBinding.primaryButton.setOnClickListener(new ImageSearchClickListener(this, 0));
                        currentBinding = this.binding;
                        if (currentBinding == null) {
                           Intrinsics.throwUninitializedPropertyAccessException("binding");
                           currentBinding = null;
                        }

                        currentBinding.pickImageView.setOnClickListener(new ImageSearchClickListener(this, 1));
                        currentBinding = this.binding;
                        if (currentBinding == null) {
                           Intrinsics.throwUninitializedPropertyAccessException("binding");
                           currentBinding = null;
                        }

                        currentBinding.secondaryButton.setOnClickListener(new ImageSearchClickListener(this, 2));
                        this.backDispatcher().addCallback(this, this.backCallback);
                        return;
                     }
                  }
               }
            }
         }
      }

      // Reached when any lookup returned null. getResourceName turns missingId into its resource
      // name for the exception message.
      String resourceName = root.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      Intrinsics.checkNotNullParameter(permissions, "permissions");
      Intrinsics.checkNotNullParameter(grantResults, "grantResults");
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // Only the code used by checkPermissionsAndRun is handled. The pick view is clicked whatever
      // grantResults contain.
      if (requestCode == 3030) {
         SearchBinding currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
         }

         currentBinding.pickImageView.callOnClick();
      }

   }
}
