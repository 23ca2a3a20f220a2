/*
 * Robolectric tests drive the three screens through their bindings and shadows. They cover routing
 * by request code, permissions, picking, uploading to a local ImageHost, the search page, ads, the
 * exit dialog and content commits. Most tests start from searchScreen. upload ties pick, click,
 * executor wait and main-looper drain together in the order the code needs.
 */
import R.SearchResultHandler
import adconfig.AdLoaderBuilder
import adconfig.AdView
import adrequest.AdRequestConfig
import adrequest.AdRequestParcel
import ads.AdHolder
import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.app.Activity
import android.app.AlertDialog
import android.content.ClipDescription
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.ContentInfo
import android.view.View
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputContentInfo
import android.widget.FrameLayout
import android.widget.TextView
import app.dialog.ErrorLogger
import com.apps.debonair.reverse.image.search.reverseimagesearch.searchbyimage.imagefinder.imagesearcher.imagelookup.R.id
import com.apps.debonair.reverse.image.search.reverseimagesearch.searchbyimage.imagefinder.imagesearcher.imagelookup.activities.SearchActivity
import com.apps.debonair.reverse.image.search.reverseimagesearch.searchbyimage.imagefinder.imagesearcher.imagelookup.activities.StartActivity
import com.apps.debonair.reverse.image.search.reverseimagesearch.searchbyimage.imagefinder.imagesearcher.imagelookup.activities.WebViewActivity
import com.google.android.gms.ads.nativead.NativeAdView
import compat.InputContentInfoCompat
import imagehost.ImageHost
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URL
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Only the upload test starts a host; stopHost runs after every test, so the port is free for
     * the next run.
     */
    private var host: ImageHost? = null

    @After
    fun stopHost() {
        host?.stop()
    }

    private fun searchScreen(granted: Boolean = true): SearchActivity {
        // Granting before setup lets the screen start its pick request at once, which the routing
        // test relies on.
        if (granted) shadowOf(app).grantPermissions(CAMERA, READ_MEDIA_IMAGES)
        return Robolectric.buildActivity(SearchActivity::class.java).setup().get()
    }

    private fun pick(activity: SearchActivity, resultCode: Int, uri: Uri?) {
        // Cleared first, so the for-result request read next is the one this click started.
        shadowOf(activity).clearNextStartedActivities()
        activity.binding.pickImageView.performClick()
        // receiveResult matches the given intent to its recorded request code and delivers the
        // result through onActivityResult.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, resultCode, Intent().setData(uri))
    }

    /**
     * The loaded NativeAdView is expected as the container's first child.
     */
    private fun adIn(container: FrameLayout) = container.getChildAt(0) as NativeAdView

    @Test
    fun startScreenShowsAdAndOpensSearch() {
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val ad = adIn(activity.binding.nativeAdView)
        // The activity's ad and the one set on the view must be the same object.
        assertSame(activity.nativeAd, ad.ad)
        assertTrue((ad.headlineView as TextView).text.startsWith("Test ad"))
        // The interstitial preload must have filled AdHolder during setup.
        assertNotNull(AdHolder.interstitialAd)
        activity.binding.startButton.performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun resultComesBackToTheCallbackForItsRequestCodeOnly() {
        val activity = searchScreen()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        assertEquals("image/*", request.intent.type)
        val uri = Uri.parse("file:///picked.png")
        // A code one past the pick's code has no key in the registry, so nothing changes.
        shadowOf(activity).callOnActivityResult(request.requestCode + 1, Activity.RESULT_OK, Intent().setData(uri))
        assertNull(activity.imageUri)
        // The matching code reaches the pick callback, which stores the URI.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        assertEquals(uri, activity.imageUri)
    }

    @Test
    fun missingPermissionsAreAskedForAndTheAnswerPicksAgain() {
        val activity = searchScreen(granted = false)
        val asked = shadowOf(activity).lastRequestedPermission
        // The same 3030 is used for the permission request and for the pick started right after
        // it.
        assertEquals(3030, asked.requestCode)
        assertArrayEquals(arrayOf(READ_MEDIA_IMAGES, CAMERA), asked.requestedPermissions)
        assertEquals(3030, shadowOf(activity).nextStartedActivityForResult.requestCode)
        shadowOf(app).grantPermissions(CAMERA, READ_MEDIA_IMAGES)
        // Answering with both grants must start the image pick again.
        activity.onRequestPermissionsResult(3030, asked.requestedPermissions, intArrayOf(0, 0))
        assertEquals("image/*", shadowOf(activity).nextStartedActivityForResult.intent.type)
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is faked to 23 so that the older storage permission is asked for; finally
        // restores it for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 23)
        try {
            val onApi23 = shadowOf(searchScreen(granted = false)).lastRequestedPermission
            assertArrayEquals(arrayOf(READ_EXTERNAL_STORAGE, CAMERA), onApi23.requestedPermissions)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun pickResultsShowTheImageOrBringThePickViewBack() {
        val activity = searchScreen()
        val binding = activity.binding
        for (name in listOf("first.png", "second.png")) {
            pick(activity, Activity.RESULT_OK, Uri.parse("file:///$name"))
            assertEquals("/$name", activity.imagePath)
            assertEquals(View.VISIBLE, binding.container.visibility)
            assertEquals(View.GONE, binding.pickImageView.visibility)
        }
        binding.secondaryButton.performClick()
        assertNull(activity.imageUri)
        assertEquals(View.GONE, binding.container.visibility)
        assertEquals(View.VISIBLE, binding.pickImageView.visibility)
        // Result code 64 and RESULT_CANCELED each bring the pick view back after a good pick, with
        // different toasts.
        for ((code, toast) in listOf(64 to "Error : Please try again.", Activity.RESULT_CANCELED to "Cancelled")) {
            pick(activity, Activity.RESULT_OK, Uri.parse("file:///third.png"))
            pick(activity, code, null)
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
            assertEquals(View.GONE, binding.container.visibility)
            assertEquals(View.VISIBLE, binding.pickImageView.visibility)
        }
    }

    private fun png(width: Int) = ByteArrayOutputStream().also {
        // Width is the only change, so png(1) and png(2) give different bytes and so different
        // uploads.
        Bitmap.createBitmap(width, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    private fun upload(activity: SearchActivity, bytes: ByteArray): Intent? {
        val file = File.createTempFile("picked", ".png").apply { writeBytes(bytes) }
        pick(activity, Activity.RESULT_OK, Uri.fromFile(file))
        shadowOf(activity).clearNextStartedActivities()
        activity.binding.primaryButton.performClick()
        // The status text is set on the main thread before the upload task is queued, so it can be
        // checked here.
        assertEquals("Uploading image…", activity.statusText.text)
        // Waiting on an empty task queued after the upload assumes the executor runs tasks in
        // order; the UI outcome is still only posted and must be drained with idleMainLooper.
        activity.executor.submit {}.get()
        ShadowLooper.idleMainLooper()
        // Null when the upload failed and nothing was started.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun searchByImageUploadsItAndOpensItsLensSearch() {
        // Serves uploads on local port 18080 for this test only.
        host = ImageHost(18080).apply { start() }
        val activity = searchScreen()
        val urls = listOf(png(1), png(2)).map { bytes ->
            val intent = upload(activity, bytes)!!
            assertFalse(activity.dialog.isShowing)
            val url = intent.getStringExtra("imageUrl")!!
            // The returned URL must serve back exactly the uploaded bytes.
            assertArrayEquals(bytes, URL(url).readBytes())
            url
        }
        // Two uploads must get two different URLs.
        assertNotEquals(urls[0], urls[1])

        fun lens(imageUrl: String?) = Robolectric.buildActivity(WebViewActivity::class.java,
            Intent(app, WebViewActivity::class.java).putExtra("imageUrl", imageUrl)).setup().get()
        // With no extra, the page loads the bare upload-by-URL prefix.
        assertEquals("https://lens.google.com/uploadbyurl?url=", shadowOf(lens(null).binding.webView).lastLoadedUrl)
        // A URL with its own ? and & must come back whole from the url parameter, which requires
        // it to be encoded when the page URL is built.
        val imageUrl = urls[1] + "?size=2&v=1"
        val web = lens(imageUrl)
        val webView = web.binding.webView!!
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(imageUrl, Uri.parse(shadowOf(webView).lastLoadedUrl).getQueryParameter("url"))
        // The WebView stays invisible behind a non-cancelable loading dialog that holds a native
        // ad until the page finishes.
        assertEquals(View.INVISIBLE, webView.visibility)
        assertTrue(dialog.isShowing)
        assertFalse(shadowOf(dialog).isCancelable)
        assertNotNull(adIn(dialog.findViewById<FrameLayout>(id.adMobNativeLoading)!!).ad)
        // Finishing the page by hand runs LensWebViewClient, which shows the view and closes the
        // dialog.
        shadowOf(webView).webViewClient.onPageFinished(webView, shadowOf(webView).lastLoadedUrl)
        assertEquals(View.VISIBLE, webView.visibility)
        assertFalse(dialog.isShowing)
        shadowOf(webView).setCanGoBack(true)
        // Key code 4 is KEYCODE_BACK; with history present the screen consumes it and calls goBack
        // once.
        assertTrue(web.onKeyDown(4, null))
        assertEquals(1, shadowOf(webView).goBackInvocations)
    }

    @Test
    fun failedUploadTellsTheUserAndStays() {
        val activity = searchScreen()
        // No ImageHost runs in this test, so the upload fails and no activity is started.
        assertNull(upload(activity, png(1)))
        assertFalse(activity.dialog.isShowing)
        assertEquals("Upload failed. Please try again.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun nativeAdFillsTheViewAndReplacesThePreviousAd() {
        val activity = searchScreen()
        val banner = activity.binding.adMobSearch.getChildAt(0) as AdView
        // The banner is 320 dp wide, in pixels: at density 2.0 that is 640.
        assertEquals((320 * activity.resources.displayMetrics.density).toInt(), banner.layoutParams.width)
        val container = FrameLayout(activity)
        // The view is placed in a container so the test can read what the container holds after
        // each load.
        activity.loadNativeAd(NativeAdView(activity, null).also { container.addView(it) })
        ShadowLooper.idleMainLooper()
        val first = AdHolder.nativeAd!!
        activity.loadNativeAd(container.getChildAt(0) as NativeAdView)
        ShadowLooper.idleMainLooper()
        // Loading again must destroy the ad held before.
        assertTrue(first.destroyed)
        val ad = adIn(container.getChildAt(0) as FrameLayout)
        assertSame(AdHolder.nativeAd, ad.ad)
        // Only one ad view remains after the second load.
        assertEquals(1, (container.getChildAt(0) as FrameLayout).childCount)
        // The test ad has a body but no icon or price, which gives VISIBLE, GONE and INVISIBLE.
        assertEquals(View.GONE, ad.iconView!!.visibility)
        assertEquals(View.INVISIBLE, ad.priceView!!.visibility)
        assertEquals(View.VISIBLE, ad.bodyView!!.visibility)
    }

    @Test
    fun adLoadWithoutAdUnitReachesTheErrorLogger() {
        val activity = searchScreen()
        // The loader is built with no ad unit; its failure must reach ErrorLogger's log tag once
        // posted work runs.
        AdLoaderBuilder(activity, "").setAdListener(ErrorLogger(0)).build().delegate.loadAd(AdRequestParcel(AdRequestConfig()))
        ShadowLooper.idleMainLooper()
        assertTrue(ShadowLog.getLogsForTag("ErrorLogger").any { it.msg.contains("failed to load") })
    }

    @Test
    fun backShowsTheExitDialogWithItsThreeAnswers() {
        val activity = searchScreen()
        // Each answer presses back again to get a fresh dialog, then clicks one button.
        fun answer(button: Int): AlertDialog {
            activity.onBackPressed()
            return (ShadowDialog.getLatestDialog() as AlertDialog).apply {
                getButton(button).performClick()
                ShadowLooper.idleMainLooper()
            }
        }
        // Cleared so that the Rate answer's intent is the next started activity.
        shadowOf(activity).clearNextStartedActivities()
        assertFalse(answer(AlertDialog.BUTTON_NEGATIVE).isShowing)
        assertFalse(activity.isFinishing)
        answer(AlertDialog.BUTTON_NEUTRAL)
        // Rate opens the store page with the package name appended to the prefix.
        assertEquals("market://details?id=" + app.packageName, shadowOf(activity).nextStartedActivity.dataString)
        answer(AlertDialog.BUTTON_POSITIVE)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun committedContentReachesTheViewThatConsumesIt() {
        val uri = Uri.parse("content://images/1")
        val info = InputContentInfoCompat(R.InputContentInfoImpl(
            InputContentInfo(uri, ClipDescription("image", arrayOf("image/png")))))
        var received: ContentInfo? = null
        val consuming = View(app).apply {
            // Returning null from the listener means the whole payload was consumed.
            setOnReceiveContentListener(arrayOf("image/*")) { _, payload -> received = payload; null }
        }
        // The content arrives as a ContentInfo whose source is SOURCE_INPUT_METHOD and whose first
        // clip item holds the URI.
        assertTrue(SearchResultHandler(consuming).commitContent(info, 0, null))
        assertEquals(uri, received!!.clip.getItemAt(0).uri)
        assertEquals(ContentInfo.SOURCE_INPUT_METHOD, received?.source)
        // A plain view with no listener consumes nothing, so commitContent reports false.
        assertFalse(SearchResultHandler(View(app)).commitContent(info, 0, null))
    }
}
