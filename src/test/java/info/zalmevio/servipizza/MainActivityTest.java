/*
 * Robolectric tests that drive MainActivity end to end. Each test calls the page's Android
 * interface or an activity callback, idles the main looper, then checks the URL last loaded into
 * the WebView, which is how the page calls are observed. The helpers build on one another:
 * providers grants the location permissions and switches providers, gpsDialog reaches the GPS
 * dialog with both providers off, settings clicks its positive button, and login and result start
 * a sign-in and answer it. Tests that change the static DEFAULT_SIGN_IN restore it in finally,
 * because it survives between tests.
 */
package info.zalmevio.servipizza;

import static com.google.android.gms.auth.api.signin.GoogleSignInOptions.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import facebookimpl.CallbackRegistryImpl;

import util.RequestCodes;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    /**
     * Both location permissions in the order PageHelper requests them; the grant arrays below
     * match them by position.
     */
    static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * The URL expected right after startup; a test that still sees it knows no page call happened.
     */
    static final String PAGE = "https://pizzeria.example";
    static final String UNAVAILABLE = "javascript: window.newLocationUnavailableApps()";
    /**
     * The expected page call for the fix 41.5, 2.25 that every location test uses.
     */
    static final String LOCATED = "javascript: window.newLocationApps(41.5,2.25)";

    /**
     * JUnit makes a new instance for each test, so every test gets a fresh activity that is
     * already created, started and resumed.
     */
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    void idle()
    {
        // Broadcasts, runOnUiThread work and dialog clicks are posted to the main looper and only
        // take effect once it is idled here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    LocationManager providers(boolean gps, boolean network)
    {
        // Grants both permissions first, then sets which of the two providers reports enabled.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        LocationManager manager = activity.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, network);
        return manager;
    }

    void fix(LocationManager manager, String provider)
    {
        Location location = new Location(provider);
        location.setLatitude(41.5);
        location.setLongitude(2.25);
        // The shadow delivers this fix to listeners registered with the manager, and idling lets
        // the resulting broadcast reach the page.
        shadowOf(manager).simulateLocation(location);
        idle();
    }

    AlertDialog gpsDialog()
    {
        // Both providers off, followed by a granted result for code 2, leads the activity to show
        // the GPS dialog, which is then the latest dialog.
        providers(false, false);
        // 0 is PackageManager.PERMISSION_GRANTED, given once for each of the two permissions.
        activity.onRequestPermissionsResult(2, LOCATION, new int[]{0, 0});
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    Intent settings()
    {
        gpsDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button starts the location settings screen; this returns that intent, or
        // null if nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    IntentForResult login(Runnable pageCall)
    {
        pageCall.run();
        idle();
        // The started intent and its request code, so the caller can answer that exact request.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    void result(Runnable pageCall, int resultCode, Intent data)
    {
        // Answering the intent that was actually started keeps its request code, which routes the
        // result to the matching callback.
        shadowOf(activity).receiveResult(login(pageCall).intent, resultCode, data);
        idle();
    }

    String lastLog()
    {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("LOG");
        // The newest message logged under LOG; this throws IndexOutOfBoundsException if nothing
        // has been logged.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void startsOnThePage()
    {
        assertEquals(PAGE, activity.webView.getUrl());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        assertSame(activity.pageHelper, shadowOf(activity.webView).getJavascriptInterface("Android"));
        // Code 1 is asked during setup, apart from code 2, which the page triggers.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(activity.serverClientId, activity.signInClient.options.serverClientId);
        assertNotNull(activity.firebaseAuth);
        // The Facebook callback is registered under the request code derived from 1.
        assertTrue(((CallbackRegistryImpl) activity.callbackManager).callbacks.containsKey(RequestCodes.toRequestCode(1)));
        assertEquals(View.VISIBLE, activity.splashView.getVisibility());
        // Calls onPageFinished directly, because no real page loads under Robolectric.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, PAGE);
        assertEquals(View.GONE, activity.splashView.getVisibility());
    }

    @Test
    public void backGoesBackInThePageAndLeavesOnTwoPressesAtHome()
    {
        // Two history entries make going back possible, so the first press calls goBack instead of
        // warning.
        shadowOf(activity.webView).pushEntryToHistory(PAGE + "/#/home");
        shadowOf(activity.webView).pushEntryToHistory(PAGE + "/#/menu");
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        // At #/home the first press only shows the toast, and the second kills the process without
        // another goBack.
        activity.webView.loadUrl(PAGE + "/#/home");
        activity.onBackPressed();
        assertEquals("Doble click para salir", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void locationReachesThePageOnlyWhileResumed()
    {
        // Uses its own controller so it can pause and resume. The URL staying PAGE while paused
        // shows that the receiver only delivers while resumed.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Intent fix = new Intent("NewLocation").putExtra("latitude", 41.5).putExtra("longitude", 2.25);
        controller.pause();
        RuntimeEnvironment.getApplication().sendBroadcast(fix);
        idle();
        assertEquals(PAGE, controller.get().webView.getUrl());
        controller.resume();
        RuntimeEnvironment.getApplication().sendBroadcast(fix);
        idle();
        assertEquals(LOCATED, controller.get().webView.getUrl());
        controller.pause();
        // Resumes again with receiver export-flag checking on and target SDK 34; under that check
        // Robolectric rejects a receiver registered without an export flag, so the resume must not
        // throw.
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        controller.get().getApplicationInfo().targetSdkVersion = 34;
        controller.resume();
        // Cleared straight away so the check does not carry into other tests.
        System.clearProperty("robolectric.validateReceiverExportFlags");
        controller.pause();
    }

    @Test
    public void pageGetsTheLocationOnceGranted()
    {
        LocationManager manager = providers(true, false);
        // Calls the method as the page's JavaScript would; idling runs the permission request that
        // was posted to the UI thread.
        activity.pageHelper.requestLocation();
        idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(2, LOCATION, new int[]{0, 0});
        // Only GPS is enabled here, so the fix is simulated from that provider.
        fix(manager, LocationManager.GPS_PROVIDER);
        assertEquals(LOCATED, activity.webView.getUrl());
    }

    @Test
    public void refusedLocationTellsThePage()
    {
        // Denied in the shadow as well as in the result array, where -1 is PERMISSION_DENIED.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(LOCATION);
        activity.onRequestPermissionsResult(2, LOCATION, new int[]{-1, -1});
        idle();
        assertEquals(UNAVAILABLE, activity.webView.getUrl());
    }

    @Test
    public void gpsDialogShowsAndCancelTellsThePageAndCloses()
    {
        AlertDialog dialog = gpsDialog();
        // alertTitle is the platform's title view, looked up by name because its id is not public.
        assertEquals("Configuracion del GPS", ((TextView) dialog.findViewById(activity.getResources().getIdentifier("alertTitle", "id", "android"))).getText().toString());
        // The message view is the one the AlertDialog stub keeps in mMessageView during onCreate.
        assertEquals("El GPS no esta activado. Quieres ir al menu de ajustes?", dialog.mAlert.mMessageView.getText().toString());
        assertEquals("Ajustes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        // The negative button both tells the page and dismisses the dialog.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(UNAVAILABLE, activity.webView.getUrl());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void gpsDialogSettingsFetchesTheLocationWhenAProviderIsOn()
    {
        Intent settings = settings();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // The network provider is switched on only after the settings screen has opened, as a user
        // would do there. Coming back with RESULT_CANCELED still fetches a location because one
        // provider is on.
        LocationManager manager = providers(false, true);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        fix(manager, LocationManager.NETWORK_PROVIDER);
        assertEquals(LOCATED, activity.webView.getUrl());
    }

    @Test
    public void gpsDialogSettingsReturnWithProvidersOffTellsThePage()
    {
        // Both providers are still off from gpsDialog, so returning from settings gives the
        // unavailable call.
        shadowOf(activity).receiveResult(settings(), Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(UNAVAILABLE, activity.webView.getUrl());
    }

    @Test
    public void googleSignInReachesThePage()
    {
        // The sign-in intent carries the client's own options object under googleSignInOptions.
        assertSame(activity.signInClient.options, login(activity.pageHelper::loginGoogle).intent.getSerializableExtra("googleSignInOptions"));
        result(activity.pageHelper::loginGoogle, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", new GoogleSignInAccount("g1", "idtok", "ana@pizza.example", "Ana")));
        // Nine quoted values. Absent ones print as the text null, e.g. the access token and the
        // last two.
        assertEquals("javascript: window.newShowDetailsUserApps(\"g1\",\"google.com\",\"idtok\",\"null\",\"null\",\"ana@pizza.example\",\"Ana\",\"null\",\"null\")", activity.webView.getUrl());
    }

    @Test
    public void googleSignInFailuresAreLoggedAndThePageGetsNothing()
    {
        // 12501 arrives as a failed status. RESULT_CANCELED with no data then logs code 8, the
        // code of RESULT_INTERNAL_ERROR.
        result(activity.pageHelper::loginGoogle, Activity.RESULT_OK, new Intent().putExtra("googleSignInStatus", new Status(12501)));
        assertEquals("signInResult:failed code=12501", lastLog());
        result(activity.pageHelper::loginGoogle, Activity.RESULT_CANCELED, null);
        assertEquals("signInResult:failed code=8", lastLog());
        // An account without an id token gets past the Google step but fails the Firebase sign-in.
        result(activity.pageHelper::loginGoogle, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", new GoogleSignInAccount("g1", null, null, null)));
        assertEquals("signInWithCredential:failure", lastLog());
        // None of the three attempts changed the page.
        assertEquals(PAGE, activity.webView.getUrl());
    }

    @Test
    public void signInOptionsNeedOneServerClientId()
    {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // An empty server client id makes setup throw IllegalArgumentException.
        controller.get().serverClientId = "";
        assertThrows(IllegalArgumentException.class, controller::setup);
        // A default options object that carries a different id makes setup fail with the message
        // checked below. It is reset in finally because DEFAULT_SIGN_IN is static.
        DEFAULT_SIGN_IN.serverClientId = "other.apps.googleusercontent.com";
        try
        {
            assertEquals("two different server client ids provided", assertThrows(IllegalArgumentException.class, () -> Robolectric.buildActivity(MainActivity.class).setup()).getMessage());
        }
        finally
        {
            DEFAULT_SIGN_IN.serverClientId = null;
        }
    }

    @Test
    public void signInOptionsAddEmailAndOpenIdAndDropGamesLiteUnderGames()
    {
        List<Scope> games = List.of(GAMES_SCOPE, GAMES_LITE_SCOPE);
        // Adds games and games-lite to the shared default. The built client must gain email and
        // openid and keep games only.
        DEFAULT_SIGN_IN.scopes.addAll(games);
        try
        {
            List<Scope> scopes = Robolectric.buildActivity(MainActivity.class).setup().get().signInClient.options.scopes;
            assertTrue(scopes.containsAll(List.of(EMAIL_SCOPE, OPENID_SCOPE, GAMES_SCOPE)));
            assertFalse(scopes.contains(GAMES_LITE_SCOPE));
        }
        finally
        {
            DEFAULT_SIGN_IN.scopes.removeAll(games);
        }
    }

    @Test
    public void facebookLoginReachesThePage()
    {
        IntentForResult request = login(activity.pageHelper::loginFacebook);
        // Facebook login starts for a result under the request code derived from 1, with both
        // permissions passed as a string list.
        assertEquals(RequestCodes.toRequestCode(1), request.requestCode);
        assertEquals(List.of("public_profile", "email"), request.intent.getStringArrayListExtra("permissions"));
        result(activity.pageHelper::loginFacebook, Activity.RESULT_OK, new Intent().putExtra("accessToken", "fbtok").putExtra("userId", "f1"));
        // facebook.com comes from FacebookLoginCallback. The id token and email are never set on
        // that path, so they print as null.
        assertEquals("javascript: window.newShowDetailsUserApps(\"f1\",\"facebook.com\",\"null\",\"fbtok\",\"null\",\"null\",\"null\",\"null\",\"null\")", activity.webView.getUrl());
    }

    @Test
    public void facebookCancelAndErrorAreLoggedAndThePageGetsNothing()
    {
        // Canceled without data logs onCancel, while canceled with an error extra logs onError.
        result(activity.pageHelper::loginFacebook, Activity.RESULT_CANCELED, null);
        assertEquals("facebook:onCancel", lastLog());
        result(activity.pageHelper::loginFacebook, Activity.RESULT_CANCELED, new Intent().putExtra("error", "denied"));
        assertEquals("facebook:onError", lastLog());
        assertEquals(PAGE, activity.webView.getUrl());
    }
}
