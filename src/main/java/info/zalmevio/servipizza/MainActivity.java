/*
 * Hosts the app's web page in a WebView and links it to device location, Google sign-in through
 * Firebase, and Facebook login. onCreate loads the page, asks for location permissions, builds the
 * filter and receiver for location broadcasts, and configures both sign-in paths. onResume and
 * onPause register and unregister that receiver as a pair. A permission result or a return from
 * the location settings screen leads to isLocationEnabled, then either requestLocationUpdates or
 * the GPS dialog. showUserDetails passes user fields to the page's JavaScript, and back presses
 * walk web history before a timed double press exits.
 */
package info.zalmevio.servipizza;

import android.Manifest;
import android.accounts.Account;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import apicall.ApiCall;

import apierror.ApiError;

import auth.GoogleCredential;

import callbacks.FacebookLoginCallback;
import callbacks.FirebaseSignInListener;
import callbacks.LocationReceiver;
import callbacks.LocationUnavailableTask;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.firebase.auth.FirebaseAuth;

import common.Checks;

import continuation.TaskContinuation;

import errors.ApiErrors;

import facebook.CallbackRegistry;
import facebook.SdkException;

import facebookimpl.CallbackRegistryImpl;

import feature.ApiFeature;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

import location.CurrentLocationCall;
import location.FusedLocationClient;
import location.LocationFeatures;

import locationinternal.InternalLocationRequest;

import locator.LocationHelper;
import locator.LocationSuccessListener;

import login.LoginCallbackWrapper;
import login.LoginController;

import org.json.JSONObject;

import pages.PageHelper;

import signin.SignInClient;
import signin.SignInResult;

import tasks.BaseTask;
import tasks.CancelToken;
import tasks.SuccessCompletion;
import tasks.TaskFactory;
import tasks.TaskImpl;
import tasks.TaskRunners;
import tasks.TaskSource;

import util.RequestCodes;

import web.WebViewHelper;

/*
*
* ACTIVIDAD PRINCIPAL
*
* */

public class MainActivity extends AppCompatActivity
{

    /*
    *
    * VARIABLES PRINCIPALES
    *
    * */
    public static final String[] filterActions = {"NewLocation"};

    /**
     * Found in onCreate; the WebView is also read by onBackPressed and written to by
     * showUserDetails.
     */
    public ImageView splashView;
    public WebView webView;

    /**
     * Kept between calls so showGpsDialog can tell whether a dialog is already on screen.
     */
    public AlertDialog gpsDialog;
    public PageHelper pageHelper;
    /**
     * Holds every action in filterActions and is reused on each onResume registration.
     */
    public IntentFilter receiverFilter;
    public BroadcastReceiver locationReceiver;
    /**
     * Set only after registerReceiver returns without throwing in onResume, and cleared in onPause
     * after unregistering.
     */
    public boolean receiverRegistered;
    /**
     * Wall-clock time in milliseconds of the last back press that reached the exit check. It
     * starts at 0, so the first such press never exits.
     */
    public long lastBackPressTime;
    public int backPressIntervalMs = 1000;

    /**
     * Gates the whole Google options and Firebase setup in onCreate.
     */
    public boolean googleSignInEnabled = true;
    public SignInClient signInClient;
    public FirebaseAuth firebaseAuth;

    /**
     * Gates creation of callbackManager and registration of the login callback in onCreate.
     */
    public boolean facebookLoginEnabled = true;
    /**
     * Created only inside the Facebook branch of onCreate. onActivityResult forwards every result
     * to it.
     */
    public CallbackRegistry callbackManager;

    /**
     * Must be non-empty and must equal any server client id already in the default sign-in
     * options, or the checks in onCreate throw.
     */
    public String serverClientId = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com";

    /*
    *
    * METODOS
    *
    * */

    public ActivityResultLauncher<Intent> locationSettingsLauncher = registerForActivityResult(new StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
    {
        // Runs when the user returns from the settings screen opened by the GPS dialog. The result
        // code is ignored, and the provider state is read again instead.
        @Override
        public void onActivityResult(ActivityResult activityResult)
        {
            if(isLocationEnabled()) //Comprobamos el estado del gps despues de que el usuario gestione su activacion manualmente
            {
                requestLocationUpdates();
            }
            else
            {
                // The unavailable-location handling is posted to the UI thread, as in the other
                // two failure paths.
                runOnUiThread(new LocationUnavailableTask(MainActivity.this));
            }
        }
    });

    /**
     * Returns true if either the GPS or the network provider is enabled, so a device with only
     * network location counts as enabled.
     */
    public final boolean isLocationEnabled()
    {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Builds a new dialog only when there is none or the previous one is not showing, so repeated
     * calls do not stack dialogs.
     */
    public final void showGpsDialog()
    {
        if(gpsDialog == null || !gpsDialog.isShowing())
        {
            gpsDialog = new AlertDialog.Builder(MainActivity.this).create();
            gpsDialog.setTitle("Configuracion del GPS"); //Establecer titulo para el Dialog

            //Establecer mensaje para el Dialog
            AlertController alertController = gpsDialog.mAlert;
            // The text is stored on the controller for when the message view is built, and also
            // copied into the view when it already exists.
            alertController.mMessage = "El GPS no esta activado. Quieres ir al menu de ajustes?";
            TextView messageView = alertController.mMessageView;
            if(messageView != null)
            {
                messageView.setText("El GPS no esta activado. Quieres ir al menu de ajustes?");
            }

            // Opens location settings through locationSettingsLauncher, so the provider state is
            // checked again when the user comes back.
            gpsDialog.mAlert.setButton(DialogInterface.BUTTON_POSITIVE, "Ajustes", new DialogInterface.OnClickListener() //Establecer boton positivo para el Dialog
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS); //Iniciar un intent para la activacion del GPS
                    locationSettingsLauncher.launch(intent, null); //Devolver el estado del gps al terminar
                }
            }, null, null);

            // Declining reports location as unavailable and then cancels the dialog.
            gpsDialog.mAlert.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancelar", new DialogInterface.OnClickListener() //Establecer boton negativo para el Dialog
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    runOnUiThread(new LocationUnavailableTask(MainActivity.this));
                    dialog.cancel();
                }
            }, null, null);

            gpsDialog.show();
        }
    }

    /**
     * Builds a location request, wraps it with a 10 s maximum update age, and runs it through the
     * fused client as an API call. It then attaches LocationSuccessListener to the resulting task.
     */
    public final void requestLocationUpdates()
    {
        LocationHelper locationHelper = new LocationHelper(this);
        // Either fine or coarse location is enough here. If neither
        // is granted, nothing is requested and no callback fires.
        if(ContextCompat.checkSelfPermission(locationHelper.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(locationHelper.context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            FusedLocationClient fusedLocationProviderClient = locationHelper.locationClient;
            CancelToken cancelToken = locationHelper.cancellationSource.token;

            // The request asks to wait for an accurate fix and uses a zero update interval.
            LocationRequest locationRequest = new LocationRequest();
            locationRequest.waitForAccurateLocation = true;
            locationRequest.priority = 100;
            LocationRequest.checkInterval(0L);
            locationRequest.interval = 0L;
            // When no fastest interval was set explicitly, it is derived as the interval divided
            // by 6. Here that is 0 / 6.0 = 0.0, cast to 0. It is then overwritten with an explicit
            // 0 below.
            if(!locationRequest.explicitFastestInterval)
            {
                locationRequest.fastestInterval = (long) (0L / 6.0);
            }
            LocationRequest.checkInterval(0L);
            locationRequest.explicitFastestInterval = true;
            locationRequest.fastestInterval = 0L;

            //Caducidad de 30 segundos sin desbordar el tiempo
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // Long.MAX_VALUE is the fallback when adding 30,000 ms would overflow. With
            // elapsedRealtime = 5,000 the deadline becomes 35,000.
            long expireAt = Long.MAX_VALUE;
            if(30000L <= Long.MAX_VALUE - elapsedRealtime)
            {
                expireAt = elapsedRealtime + 30000L;
            }
            locationRequest.expireAt = expireAt;
            // A negative deadline is clamped to zero.
            if(expireAt < 0L)
            {
                locationRequest.expireAt = 0L;
            }

            // The plain request is wrapped with default clients and every optional flag off.
            // Accurate-fix waiting is then set again on the wrapper.
            InternalLocationRequest internalRequest = new InternalLocationRequest(locationRequest, InternalLocationRequest.DEFAULT_CLIENTS, null, false, false, false, null, false, false, null, Long.MAX_VALUE);
            internalRequest.waitForAccurateLocation = true;

            LocationRequest request = internalRequest.request;

            // Throws when the max wait time exceeds the interval. With the interval at 0 here, any
            // positive max wait time, such as 5,000, throws.
            if(request.getMaxWaitTime() > request.interval)
            {
                long interval = request.interval;
                long maxWaitTime = request.getMaxWaitTime();
                StringBuilder sb = new StringBuilder(120);
                sb.append("could not set max age when location batching is requested, interval=");
                sb.append(interval);
                sb.append("maxWaitTime=");
                sb.append(maxWaitTime);
                throw new IllegalArgumentException(sb.toString());
            }

            // Set only after the check above, whose message concerns exactly this max age.
            internalRequest.maxUpdateAgeMillis = 10000L;
            // The call object carries the client, the cancel token and the wrapped request into
            // the API call built next.
            CurrentLocationCall currentLocationCall = new CurrentLocationCall(fusedLocationProviderClient, cancelToken, internalRequest);
            Executor executor = TaskRunners.MAIN_THREAD;

            ApiCall.Builder apiCallBuilder = new ApiCall.Builder<>();
            apiCallBuilder.runner = currentLocationCall;
            // Declares the current-location feature the call requires.
            apiCallBuilder.features = new ApiFeature[]{LocationFeatures.CURRENT_LOCATION};
            apiCallBuilder.methodKey = 2415;
            BaseTask locationTask = fusedLocationProviderClient.runTask(0, apiCallBuilder.build());


            // With a cancel token, the task is replaced by the task of a TaskSource bound to that
            // token. That source is fed by a continuation on the main-thread executor, so the
            // listener below attaches to the cancellable task.
            if(cancelToken != null)
            {
                TaskSource locationTaskSource = new TaskSource<>(cancelToken);
                TaskContinuation continuation = new TaskContinuation(locationTaskSource, 8);
                TaskImpl cancellableTask = (TaskImpl) locationTask;
                cancellableTask.continueWithTask(executor, continuation);
                locationTask = locationTaskSource.task;
            }

            LocationSuccessListener successListener = new LocationSuccessListener(locationHelper);

            TaskImpl taskImpl = (TaskImpl) locationTask;
            SuccessCompletion successCompletion = new SuccessCompletion(executor, successListener);
            // The listener is queued first and then flushIfComplete is called, so a task that has
            // already finished still reaches the new listener.
            taskImpl.listenerQueue.add(successCompletion);
            taskImpl.flushIfComplete();

        }
    }

    /**
     * Turns the returned intent into a SignInResult, then into a task that either holds the
     * account or fails with an ApiError.
     */
    public ActivityResultLauncher<Intent> googleSignInLauncher = registerForActivityResult(new StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
    {
        @Override
        public void onActivityResult(ActivityResult activityResult)
        {
            Intent resultData = activityResult.getData();
            SignInResult signInResultFromIntent;
            // No data gives an internal error. A missing account uses the returned status, or an
            // internal error if none came back. Only a present account counts as success.
            if(resultData == null)
            {
                signInResultFromIntent = new SignInResult(null, Status.RESULT_INTERNAL_ERROR);
            }
            else
            {
                Status signInStatus = resultData.getParcelableExtra("googleSignInStatus");
                GoogleSignInAccount signInAccount = resultData.getParcelableExtra("googleSignInAccount");
                if(signInAccount == null)
                {
                    signInResultFromIntent = new SignInResult(null, signInStatus == null ? Status.RESULT_INTERNAL_ERROR : signInStatus);
                }
                else
                {
                    signInResultFromIntent = new SignInResult(signInAccount, Status.RESULT_SUCCESS);
                }
            }

            GoogleSignInAccount googleSignInAccount = signInResultFromIntent.account;
            BaseTask signInTask;
            // A success status without an account still becomes a failed task.
            if(!signInResultFromIntent.status.isSuccess() || googleSignInAccount == null)
            {
                signInTask = TaskFactory.forException(ApiErrors.fromStatus(signInResultFromIntent.status));
            }
            else
            {
                signInTask = TaskFactory.forResult(googleSignInAccount);
            }

            try
            {
                // getResult rethrows a failed task's ApiError. That error is caught below and
                // logged with its status code.
                GoogleSignInAccount account = (GoogleSignInAccount) signInTask.getResult(ApiError.class);
                String userId = account.id;
                String idToken = account.idToken;
                String userEmail = account.email;
                String userName = account.displayName;
                // The account's ID token becomes a Google credential for Firebase. The listener
                // receives the id, token, email and display name for use once sign-in completes.
                firebaseAuth.signInWithCredential(new GoogleCredential(idToken, null)).addOnCompleteListener(MainActivity.this, new FirebaseSignInListener(MainActivity.this, userId, idToken, userEmail, userName));
            }
            catch(ApiError e)
            {
                Log.w("LOG", "signInResult:failed code=" + e.status.getStatusCode());
            }
        }
    });

    /**
     * The order matters: views and page first, then the permission request, the receiver objects,
     * and the sign-in setup. callbackManager must exist before any activity result arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        splashView = findViewById(R.id.splash);
        webView = findViewById(R.id.webview);
        webView.loadUrl("https://pizzeria.example");

        new WebViewHelper(MainActivity.this);
        pageHelper = new PageHelper(this);

        // Runtime permissions exist only from API 23. The result comes back under code 1, which
        // onRequestPermissionsResult handles with no action.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        {
            String[] permissions = {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION};
            requestPermissions(permissions, 1);
        }

        // Only the filter and receiver are built here; onResume does the registering.
        receiverFilter = new IntentFilter();
        for(int i = 0; i < filterActions.length; i++)
        {
            receiverFilter.addAction(filterActions[i]);
        }
        locationReceiver = new LocationReceiver(MainActivity.this);

        if(googleSignInEnabled)
        {
            GoogleSignInOptions defaultGoogleSignInOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;

            // Throws NullPointerException with the message "null reference" if the default options
            // are absent.
            Objects.requireNonNull(defaultGoogleSignInOptions, "null reference");

            // Each default setting is copied out so new options can be rebuilt with this screen's
            // server client id.
            Set<Scope> scopes = new HashSet<>(defaultGoogleSignInOptions.scopes);
            boolean serverAuthCodeRequested = defaultGoogleSignInOptions.serverAuthCodeRequested;
            boolean forceCodeForRefreshToken = defaultGoogleSignInOptions.forceCodeForRefreshToken;
            String defaultServerClientId = defaultGoogleSignInOptions.serverClientId;
            Account account = defaultGoogleSignInOptions.account;

            String hostedDomain = defaultGoogleSignInOptions.hostedDomain;
            Map<Integer, GoogleSignInOptionsExtension> extensions = GoogleSignInOptions.toExtensionMap(defaultGoogleSignInOptions.extensions);
            String logSessionId = defaultGoogleSignInOptions.logSessionId;


            Checks.checkNotEmpty(serverClientId);
            // Rejects a default server client id that differs from serverClientId; a null default
            // passes.
            Checks.checkArgument(defaultServerClientId == null || defaultServerClientId.equals(serverClientId), "two different server client ids provided");

            scopes.add(GoogleSignInOptions.EMAIL_SCOPE);
            // When the games scope is present, the games-lite scope is dropped.
            if(scopes.contains(GoogleSignInOptions.GAMES_SCOPE))
            {
                Scope scope = GoogleSignInOptions.GAMES_LITE_SCOPE;
                if(scopes.contains(scope))
                {
                    scopes.remove(scope);
                }
            }
            // The email scope was just added, so scopes is never empty here and the OpenID scope
            // is always added.
            if(account == null || !scopes.isEmpty())
            {
                scopes.add(GoogleSignInOptions.OPENID_SCOPE);
            }

            GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions(3, new ArrayList<Scope>(scopes), account, true, serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId, hostedDomain, extensions, logSessionId);
            signInClient = new SignInClient(this, googleSignInOptions);
            firebaseAuth = FirebaseAuth.getInstance();
        }

        if(facebookLoginEnabled)
        {
            callbackManager = new CallbackRegistryImpl();
            LoginController loginController = LoginController.getInstance();
            CallbackRegistry registry = callbackManager;
            FacebookLoginCallback loginCallback = new FacebookLoginCallback(MainActivity.this);
            // Only the concrete registry type is accepted, because the callback is stored in its
            // map directly.
            if(!(registry instanceof CallbackRegistryImpl))
            {
                throw new SdkException("Unexpected CallbackManager, please use the provided Factory.");
            }
            //Registrar la respuesta del login bajo su codigo de peticion
            CallbackRegistryImpl registryImpl = (CallbackRegistryImpl) registry;
            // The login callback is stored under the code derived from 1, so onActivityResult can
            // route that result to it.
            int requestCode = RequestCodes.toRequestCode(1);
            LoginCallbackWrapper loginCallbackWrapper = new LoginCallbackWrapper(loginController, loginCallback);
            registryImpl.callbacks.put(requestCode, loginCallbackWrapper);
        }
    }

    /**
     * Every result is passed on to the Facebook registry after the default handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, such as from an interrupted request, is ignored.
        if(grantResults.length > 0)
        {
            switch(requestCode)
            {
                case 1:
                    /**
                     * Se usa cuando el usuario interactua con el cuadro de dialogo de permisos
                     */
                    break;

                // Only fine location is checked here. Without it location is reported unavailable;
                // with it, the provider state decides between updates and the dialog.
                case 2:
                    boolean isLocationPermissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                    if(!isLocationPermissionGranted)
                    {
                        runOnUiThread(new LocationUnavailableTask(this));
                    }
                    else
                    {
                        if(isLocationEnabled()) //Comprobamos el estado del gps despues de que el usuario gestione los permisos
                        {
                            requestLocationUpdates();
                        }
                        else
                        {
                            showGpsDialog();
                        }
                    }
                    /**
                     * Se usa cuando el usuario concede o no los permisos necesarios
                     */
                    break;
            }
        }
    }

    /**
     * Logs the identity fields without the tokens or secret. It then calls
     * window.newShowDetailsUserApps with all nine values on the UI thread, which the WebView
     * requires.
     */
    public void showUserDetails(final String uid, final String providerId, final String idToken, final String accessToken, final String secret, final String email, final String displayName, final String phoneNumber, final String identityToolkitToken) //Detalles de usuario
    {
        Log.w("Data : ", "uid:" + uid + "\nproviderId:" + providerId + "\nemail:" + email + "\ndisplayName:" + displayName + "\nphoneNumber:" + phoneNumber + "\n");

        MainActivity.this.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                webView.loadUrl("javascript: window.newShowDetailsUserApps(" + toJsString(uid) + "," + toJsString(providerId) + "," + toJsString(idToken) + "," + toJsString(accessToken) + "," + toJsString(secret) + "," + toJsString(email) + "," + toJsString(displayName) + "," + toJsString(phoneNumber) + "," + toJsString(identityToolkitToken) + ")");
            }
        });
    }

    /**
     * JSONObject.quote escapes quotes, backslashes and control characters, so a"b becomes "a\"b".
     * String.valueOf turns null into the text "null", which reaches JavaScript as that string.
     */
    private static String toJsString(String value) //Escapar el valor como cadena de Javascript
    {
        return JSONObject.quote(String.valueOf(value));
    }

    @Override
    public void onBackPressed()
    {
        // Walks web history unless the page is on the home route. Otherwise two presses within
        // backPressIntervalMs exit.
        String url = webView.getUrl();

        if(webView.canGoBack() && !url.equals("https://pizzeria.example/#/home"))
        {
            webView.goBack();
        }
        else
        {
            // Example: last press at 10,000 ms and this one at 10,600 ms gives 11,000 > 10,600, so
            // the app exits. At 11,200 it only shows the toast.
            if(lastBackPressTime + backPressIntervalMs > System.currentTimeMillis())
            {
                // The task is moved to the back and then this app's own process is killed.
                moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            else
            {
                Toast.makeText(this, "Doble click para salir", Toast.LENGTH_SHORT).show();
            }
            // Updated on every press that reaches this branch, so each slow press restarts the
            // window.
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The receiver is unregistered only if onResume registered it.
        if(receiverRegistered)
        {
            unregisterReceiver(locationReceiver);
            receiverRegistered = false;
        }
    }


    @Override
    public void onResume()
    {
        super.onResume();
        try
        {
            // Any exception from registration is swallowed and leaves receiverRegistered false, so
            // onPause skips unregistering.
            registerReceiver(locationReceiver, receiverFilter);
            receiverRegistered = true;
        }
        catch(Exception e)
        {

        }
    }

    /**
     * Adds nothing beyond the default stop handling.
     */
    @Override
    public void onStop()
    {
        super.onStop();
    }
}
