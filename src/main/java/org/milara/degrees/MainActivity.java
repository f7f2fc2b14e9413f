/*
 * Hosts a degree/minute/second calculator with a toolbar spinner that swaps between five
 * calculator fragments, plus ads and a one-item in-app purchase that turns them off. At startup
 * the activity reads a cached no-ads flag from preferences into the static showAds, binds to the
 * billing service, and, when purchases are found, updates both the cache and the flag. Every
 * fragment reads showAds when its view is built to decide whether to reveal its banner and
 * purchase button, and calls displayInterstitial after each calculation. The static ad fields are
 * shared by all fragments, so they always point at the views of the most recently created
 * fragment.
 */
package org.milara.degrees;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ThemedSpinnerAdapter;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.github.fernandodev.easyratingdialog.library.EasyRatingDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Activity-private preferences; setNoAdsCache writes the no-ads flag here and onCreate reads
     * it back on the next launch.
     */
    private SharedPreferences sharedPref;
    /**
     * Billing interface; null until onServiceConnected runs and again after onServiceDisconnected,
     * so noAdsClicked and onDestroy both check it first.
     */
    private IInAppBillingService mService;
    private ServiceConnection mServiceConn;
    /**
     * Static so the static fragment classes can assign it; it holds the banner of whichever
     * fragment view was inflated last, and onActivityResult hides that one.
     */
    private static AdView adViewBottom;
    /**
     * Created only in onCreate when ads are on, so it stays null for users whose cached flag says
     * the purchase was made.
     */
    private static InterstitialAd interstitial;
    private static Boolean defaultShowAds = true;
    /**
     * Shared switch read by every fragment and by displayInterstitial; it is true unless the
     * stored no-ads flag is true or a purchase is found or completed.
     */
    private static Boolean showAds;
    private static Button noAdsButton;
    private EasyRatingDialog easyRatingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        easyRatingDialog = new EasyRatingDialog(this);

        // The binding calls back on the main thread after onCreate has returned, so showAds has
        // already been read from preferences by the time onServiceConnected checks it.
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
                // Skip the purchase query when ads are already off, since the cached flag already
                // says the item is owned.
                if(!showAds || mService == null) return;

                Bundle ownedItems = null;
                try {
                    // Query owned in-app items with billing API version 3; a null continuation
                    // token asks for the first page of results.
                    ownedItems = mService.getPurchases(3, getPackageName(), "inapp", null);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // A RESPONSE_CODE of 0 means the query succeeded; any other code leaves the ad
                // state unchanged.
                if (ownedItems != null &&  ownedItems.getInt("RESPONSE_CODE") == 0) {
                    ArrayList ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    // Any owned item counts as the no-ads purchase, because the app sells only one
                    // item; the cache is written so the next launch starts with ads off before the
                    // service connects.
                    if (ownedSkus.size() != 0) {
                        setNoAdsCache();
                        // Setting the flag here affects only fragments created later and later
                        // interstitial calls; a banner that is already visible stays on screen.
                        showAds = false;
                    }
                }
            }
        };

        // Explicit intent aimed at the store package so the bind request reaches the billing
        // service and not some other app answering the same action.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, mServiceConn, BIND_AUTO_CREATE);

        sharedPref = getPreferences(Context.MODE_PRIVATE);
        // The stored key means "no ads", so its value is inverted; the default !defaultShowAds is
        // false, which leaves showAds true on a fresh install.
        showAds = !sharedPref.getBoolean(getString(R.string.noads_cache_key), !defaultShowAds);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        // The spinner in the toolbar takes the place of the title.
        actionBar.setDisplayShowTitleEnabled(false);

        Spinner spinner = (Spinner) findViewById(R.id.spinner);
        Context context = toolbar.getContext();
        // The toolbar's context is passed so the drop-down rows follow the toolbar theme, and the
        // item labels come from the action_items array.
        spinner.setAdapter(new MyAdapter(context, getBaseContext().getResources().getStringArray(R.array.action_items)));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The spinner position picks the fragment: 0 (and any index not matched below) gives
            // the add/subtract screen, 1 number to degrees, 2 degrees to number, 3 radians, 4
            // multiply/divide by a number; replace swaps out whatever fragment the container held
            // before.
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Fragment fragment = new AddAndSubFragment();
                if(i == 1){
                    fragment = new NumToGradFragment();
                } else if(i == 2){
                    fragment = new GradToNumFragment();
                } else if(i == 3){
                    fragment = new RadAndNumFragment();
                } else if(i == 4){
                    fragment = new DivGradByNumFragment();
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
            }
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

        // The interstitial is loaded at once so that it is ready by the first calculation, and
        // reloaded each time it closes, because a shown interstitial can't be shown again.
        if(showAds){
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(getString(R.string.ads_interstitial));
            requestInterstitial();
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestInterstitial();
                }
            });
        }
    }

    /**
     * Builds a request that marks two devices as test devices and loads it into the current
     * banner; adViewBottom has to be assigned by a fragment before this is called.
     */
    public static void requestAdViewBottom(){
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("88F4E44B7370A2B28C98EF2ED119BC0A")
                .build();
        adViewBottom.loadAd(adRequest);
    }

    /**
     * Same request as the banner, loaded into the shared interstitial; the fragments call this as
     * well, so the ad is requested again each time a calculator view is built.
     */
    public static void requestInterstitial(){
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("88F4E44B7370A2B28C98EF2ED119BC0A")
                .build();
        interstitial.loadAd(adRequest);
    }

    /**
     * Starts the purchase flow; each numbered toast marks where it failed: #0 service not bound,
     * #1 remote call failed, #2 illegal state, #3 the purchase screen could not be launched.
     */
    public void noAdsClicked(View view) {
        if (mService == null){
            Toast.makeText(MainActivity.this, "Purchase error #0", Toast.LENGTH_SHORT).show();
            return;
        }

        Bundle buyIntentBundle = null;
        try {
            // Ask for a buy intent for the no-ads product at API version 3; a null developer
            // payload is passed.
            buyIntentBundle = mService.getBuyIntent(3, getPackageName(), getString(R.string.noads_purchase_key), "inapp", null);
        } catch (RemoteException e) {
            Toast.makeText(MainActivity.this, "Purchase error #1", Toast.LENGTH_SHORT).show();
        } catch (IllegalStateException e) {
            Toast.makeText(MainActivity.this, "Purchase error #2", Toast.LENGTH_SHORT).show();
        }

        // If either call threw, the bundle stays null and the method ends after the toast has
        // shown.
        if(buyIntentBundle == null) return;
        PendingIntent pendingIntent =  buyIntentBundle.getParcelable("BUY_INTENT");
        if(pendingIntent == null) return;

        try {
            // Request code 1001 is what onActivityResult matches to recognise the purchase reply;
            // the empty Intent and zero flags add nothing to the launch.
            startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            Toast.makeText(MainActivity.this, "Purchase error #3", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only replies to the purchase request that carry data are handled; a cancelled flow
        // returns without changing any ad state.
        if (requestCode == 1001 && data != null) {
            // A missing RESPONSE_CODE extra reads as 0, the success code, so success then rests on
            // resultCode alone.
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);

            if (resultCode == RESULT_OK && responseCode == 0) {
                // Persist first, then hide the banner of the fragment on screen, then turn the
                // flag off so later fragments and interstitial calls skip ads.
                setNoAdsCache();
                adViewBottom.setVisibility(View.GONE);
                showAds = false;

                Toast.makeText(MainActivity.this, "Purchase is complete!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Stores true under the no-ads key; commit writes synchronously, so the flag is on disk before
     * the method returns.
     */
    public void setNoAdsCache(){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(getString(R.string.noads_cache_key), true);
        editor.commit();
    }

    /**
     * Shows the interstitial only when ads are on and a load has finished; otherwise a calculation
     * just goes on without an ad.
     */
    public static void displayInterstitial(){
        if (showAds && interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    @Override
    protected void onStart(){
        super.onStart();
        // Passes the start event to the rating dialog library, which uses it to decide later
        // whether to prompt.
        easyRatingDialog.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The rating dialog decides on its own whether this resume is the time to ask for a
        // rating.
        easyRatingDialog.showIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unbind only while a service is held; when the connection has dropped, mService is null
        // and no unbind is attempted.
        if (mService != null) {
            unbindService(mServiceConn);
        }
    }

    /**
     * Spinner adapter that uses the theme helper so the drop-down rows get the theme of the
     * context it was built with, not the activity's default.
     */
    private static class MyAdapter extends ArrayAdapter<String> implements ThemedSpinnerAdapter {
        private final ThemedSpinnerAdapter.Helper mDropDownHelper;

        public MyAdapter(Context context, String[] objects) {
            super(context, android.R.layout.simple_list_item_1, objects);
            mDropDownHelper = new ThemedSpinnerAdapter.Helper(context);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view;
            // Reuse the recycled row when one is passed; inflate a new row through the themed
            // inflater only when it isn't.
            if (convertView == null) {
                LayoutInflater inflater = mDropDownHelper.getDropDownViewInflater();
                view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            } else {
                view = convertView;
            }
            ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position));
            return view;
        }

        @Override
        public Resources.Theme getDropDownViewTheme() {
            // Both theme methods pass straight to the helper, which the spinner uses to apply its
            // popup theme.
            return mDropDownHelper.getDropDownViewTheme();
        }

        @Override
        public void setDropDownViewTheme(Resources.Theme theme) {
            mDropDownHelper.setDropDownViewTheme(theme);
        }
    }

    public static class AddAndSubFragment extends Fragment {
        public AddAndSubFragment() {}

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.add_and_sub_fragment, container, false);

            // When ads are on, this fragment's banner becomes the shared adViewBottom, is shown
            // and loaded, and the purchase button is revealed; with ads off both stay in their
            // layout default state.
            if(showAds){
                adViewBottom = (AdView) rootView.findViewById(R.id.adViewBottom);
                adViewBottom.setVisibility(View.VISIBLE);
                requestAdViewBottom();
                requestInterstitial();
                noAdsButton = (Button) rootView.findViewById(R.id.noads_button);
                noAdsButton.setVisibility(View.VISIBLE);
            }

            final EditText degree1Field = (EditText) rootView.findViewById(R.id.degree1);
            final EditText minute1Field = (EditText) rootView.findViewById(R.id.minute1);
            final EditText second1Field = (EditText) rootView.findViewById(R.id.second1);

            final EditText degree2Field = (EditText) rootView.findViewById(R.id.degree2);
            final EditText minute2Field = (EditText) rootView.findViewById(R.id.minute2);
            final EditText second2Field = (EditText) rootView.findViewById(R.id.second2);

            // clears a "0" on focus and restores it when left empty
            View.OnFocusChangeListener ofcListener = new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    EditText field = (EditText) v;
                    if(hasFocus && field.getText().toString().equals("0")){
                        field.setText("");
                    }else if(!hasFocus && field.getText().toString().equals("")){
                        field.setText("0");
                    }
                }
            };
            degree1Field.setOnFocusChangeListener(ofcListener);
            minute1Field.setOnFocusChangeListener(ofcListener);
            second1Field.setOnFocusChangeListener(ofcListener);
            degree2Field.setOnFocusChangeListener(ofcListener);
            minute2Field.setOnFocusChangeListener(ofcListener);
            second2Field.setOnFocusChangeListener(ofcListener);

            final TextView resultTitle = (TextView) rootView.findViewById(R.id.result_title);
            final TextView resultText = (TextView) rootView.findViewById(R.id.result_text);
            final Spinner operationSpinner = (Spinner) rootView.findViewById(R.id.operation);
            final Button calculateButton = (Button) rootView.findViewById(R.id.calculate);
            calculateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each field's raw text is read in order: first angle degree, minute, second,
                    // then the second angle.
                    String degree1 = degree1Field.getText().toString(),
                            minute1 = minute1Field.getText().toString(),
                            second1 = second1Field.getText().toString(),
                            degree2 = degree2Field.getText().toString(),
                            minute2 = minute2Field.getText().toString(),
                            second2 = second2Field.getText().toString();

                    // The pattern matches an empty string or one made only of sign and dot
                    // characters, such as "", "-" or "+.", which would not parse; these become
                    // "0", while "-5" is kept and parsed as -5.
                    degree1 = degree1.matches("[-+.]*") ? "0" : degree1;
                    minute1 = minute1.matches("[-+.]*") ? "0" : minute1;
                    second1 = second1.matches("[-+.]*") ? "0" : second1;
                    degree2 = degree2.matches("[-+.]*") ? "0" : degree2;
                    minute2 = minute2.matches("[-+.]*") ? "0" : minute2;
                    second2 = second2.matches("[-+.]*") ? "0" : second2;

                    int iDegree1 = Integer.parseInt(degree1),
                            iMinute1 = Integer.parseInt(minute1),
                            iSecond1 = Integer.parseInt(second1),
                            iDegree2 = Integer.parseInt(degree2),
                            iMinute2 = Integer.parseInt(minute2),
                            iSecond2 = Integer.parseInt(second2);

                    // Each angle is turned into a single float by DegreeToNum, so the arithmetic
                    // below works on plain numbers.
                    float num1= new DegreeToNum(iDegree1, iMinute1, iSecond1).getNum(),
                            num2 = new DegreeToNum(iDegree2, iMinute2, iSecond2).getNum();

                    String operation = operationSpinner.getSelectedItem().toString();
                    float result;
                    // The operation spinner's text picks the math: "+" adds, "-" subtracts, and
                    // any other label divides num1 by num2.
                    if(operation.equals("+")){
                        result = num1 + num2;
                    }else if(operation.equals("-")){
                        result = num1 - num2;
                    }else{
                        result = num1 / num2;
                    }
                    // The same factor turns each value into the radian figures shown; for example
                    // a result of 90 gives about 1.5707963.
                    float resultInRadians = result * 0.017453292F;
                    float num1InRadians = num1 * 0.017453292F;
                    float num2InRadians = num2 * 0.017453292F;

                    String resultMsg;
                    // Division shows only the plain quotient, because a ratio of two angles is not
                    // turned back into degrees, minutes and seconds.
                    if(operation.equals("/")){
                        resultMsg = String.format("%d° %d’ %d” %s %d° %d’ %d” = %f", iDegree1, iMinute1, iSecond1, operation, iDegree2, iMinute2, iSecond2, result);
                    }else{
                        // The template has 18 placeholders: seven for the inputs and operator,
                        // three for the result angle, four for the decimal line and four for the
                        // radian line; the format arguments further down must keep this exact
                        // order.
                        resultMsg = "%d° %d’ %d” %s %d° %d’ %d” = %d° %d’ %d”\n\n"+getString(R.string.in_decimal_numbers)+":\n";
                        resultMsg += "%f %s %f = %f";
                        resultMsg += "\n\n"+getString(R.string.in_radians)+":\n";
                        resultMsg += "%f %s %f = %f";
                        // NumToDegree splits the result back into a list whose first three entries
                        // are printed as degrees, minutes and seconds.
                        List<Integer> grad = new NumToDegree(result).getGrad();
                        resultMsg = String.format(resultMsg, iDegree1, iMinute1, iSecond1, operation, iDegree2, iMinute2, iSecond2, grad.get(0), grad.get(1), grad.get(2), num1, operation, num2, result, num1InRadians, operation, num2InRadians, resultInRadians);
                    }
                    resultText.setText(resultMsg);
                    resultTitle.setVisibility(View.VISIBLE);

                    // The keyboard is hidden so it no longer covers the result text.
                    InputMethodManager imm = (InputMethodManager) inflater.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(calculateButton.getWindowToken(), 0);

                    // Called after the result is shown, so the text is already in place when the
                    // interstitial closes.
                    displayInterstitial();
                }
            });

            return rootView;
        }
    }

    public static class NumToGradFragment extends Fragment {
        public NumToGradFragment() {}

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.num_to_grad_fragment, container, false);

            // Same ad setup as every other calculator fragment: reveal and load the banner,
            // refresh the interstitial and show the purchase button.
            if(showAds){
                adViewBottom = (AdView) rootView.findViewById(R.id.adViewBottom);
                adViewBottom.setVisibility(View.VISIBLE);
                requestAdViewBottom();
                requestInterstitial();
                noAdsButton = (Button) rootView.findViewById(R.id.noads_button);
                noAdsButton.setVisibility(View.VISIBLE);
            }

            final EditText numField = (EditText) rootView.findViewById(R.id.num);

            final TextView resultTitle = (TextView) rootView.findViewById(R.id.result_title);
            final TextView resultText = (TextView) rootView.findViewById(R.id.result_text);
            final Button calculateButton = (Button) rootView.findViewById(R.id.calculate);
            calculateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String num = numField.getText().toString();
                    // A blank or sign-only entry becomes "0.0"; Float.parseFloat accepts decimals
                    // here, unlike the integer angle fields.
                    num = num.matches("[-+.]*") ? "0.0" : num;
                    float fNum = Float.parseFloat(num);
                    // Dividing by the radian factor reads the input as radians and gives degrees;
                    // for an input of 1 this is about 57.29578.
                    float numInDegrees = fNum / 0.017453292F;
                    List<Integer> grad = new NumToDegree(fNum).getGrad();
                    List<Integer> gradOfDegrees = new NumToDegree(numInDegrees).getGrad();

                    // The message shows two readings of the same number: first as degrees, split
                    // into parts and converted to radians, then as radians converted to degrees
                    // and split into parts.
                    String resultMsg = getString(R.string.if_specified_number)+" - "+getString(R.string.is_not_radians)+":\n";
                    resultMsg += "%f = %d° %d’ %d”";
                    resultMsg += "\n\n"+getString(R.string.in_radians)+":\n";
                    resultMsg += "%f = %f";
                    resultMsg += "\n\n\n";
                    resultMsg += getString(R.string.if_specified_number)+" - "+getString(R.string.is_already_radians)+":\n";
                    resultMsg += "%f = %f = %d° %d’ %d”";

                    // Eleven placeholders, filled in template order; fNum appears three times
                    // because each section repeats the input.
                    resultMsg = String.format(resultMsg, fNum, grad.get(0), grad.get(1), grad.get(2), fNum, fNum*0.017453292F, fNum, numInDegrees, gradOfDegrees.get(0), gradOfDegrees.get(1), gradOfDegrees.get(2));
                    resultText.setText(resultMsg);
                    resultTitle.setVisibility(View.VISIBLE);

                    InputMethodManager imm = (InputMethodManager) inflater.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(calculateButton.getWindowToken(), 0);

                    displayInterstitial();
                }
            });

            return rootView;
        }
    }

    public static class GradToNumFragment extends Fragment {
        public GradToNumFragment() {}

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.grad_to_num_fragment, container, false);

            if(showAds){
                adViewBottom = (AdView) rootView.findViewById(R.id.adViewBottom);
                adViewBottom.setVisibility(View.VISIBLE);
                requestAdViewBottom();
                requestInterstitial();
                noAdsButton = (Button) rootView.findViewById(R.id.noads_button);
                noAdsButton.setVisibility(View.VISIBLE);
            }

            final EditText degreeField = (EditText) rootView.findViewById(R.id.degree);
            final EditText minuteField = (EditText) rootView.findViewById(R.id.minute);
            final EditText secondField = (EditText) rootView.findViewById(R.id.second);

            // clears a "0" on focus and restores it when left empty
            View.OnFocusChangeListener ofcListener = new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    EditText field = (EditText) v;
                    if(hasFocus && field.getText().toString().equals("0")){
                        field.setText("");
                    }else if(!hasFocus && field.getText().toString().equals("")){
                        field.setText("0");
                    }
                }
            };
            degreeField.setOnFocusChangeListener(ofcListener);
            minuteField.setOnFocusChangeListener(ofcListener);
            secondField.setOnFocusChangeListener(ofcListener);

            final TextView resultTitle = (TextView) rootView.findViewById(R.id.result_title);
            final TextView resultText = (TextView) rootView.findViewById(R.id.result_text);
            final Button calculateButton = (Button) rootView.findViewById(R.id.calculate);
            calculateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The angle is entered as three separate integer fields, read here as text and
                    // cleaned the same way as in the add/subtract screen.
                    String degree = degreeField.getText().toString(),
                            minute = minuteField.getText().toString(),
                            second = secondField.getText().toString();

                    degree = degree.matches("[-+.]*") ? "0" : degree;
                    minute = minute.matches("[-+.]*") ? "0" : minute;
                    second = second.matches("[-+.]*") ? "0" : second;

                    int iDegree = Integer.parseInt(degree),
                            iMinute = Integer.parseInt(minute),
                            iSecond = Integer.parseInt(second);
                    // The three parts collapse into one decimal value, which is printed directly
                    // and multiplied by the factor for the radian line.
                    float result = new DegreeToNum(iDegree, iMinute, iSecond).getNum();

                    String resultMsg = "%d° %d’ %d” = %f\n\n"+getString(R.string.in_radians)+":\n";
                    resultMsg += "= %f";
                    // Five arguments for five placeholders: three angle parts, the decimal value
                    // and its radian value.
                    resultMsg = String.format(resultMsg, iDegree, iMinute, iSecond, result, result * 0.017453292F);
                    resultText.setText(resultMsg);
                    resultTitle.setVisibility(View.VISIBLE);

                    InputMethodManager imm = (InputMethodManager) inflater.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(calculateButton.getWindowToken(), 0);

                    displayInterstitial();
                }
            });

            return rootView;
        }
    }

    public static class DivGradByNumFragment extends Fragment {
        public DivGradByNumFragment() {}

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.div_grad_by_num_fragment, container, false);

            if(showAds){
                adViewBottom = (AdView) rootView.findViewById(R.id.adViewBottom);
                adViewBottom.setVisibility(View.VISIBLE);
                requestAdViewBottom();
                requestInterstitial();
                noAdsButton = (Button) rootView.findViewById(R.id.noads_button);
                noAdsButton.setVisibility(View.VISIBLE);
            }

            // Only the three angle fields get the zero-restoring focus listener; the number field
            // keeps whatever was typed, and a blank entry is handled at calculation time.
            final EditText degreeField = (EditText) rootView.findViewById(R.id.degree);
            final EditText minuteField = (EditText) rootView.findViewById(R.id.minute);
            final EditText secondField = (EditText) rootView.findViewById(R.id.second);
            final EditText numField = (EditText) rootView.findViewById(R.id.num);

            // clears a "0" on focus and restores it when left empty
            View.OnFocusChangeListener ofcListener = new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    EditText field = (EditText) v;
                    if(hasFocus && field.getText().toString().equals("0")){
                        field.setText("");
                    }else if(!hasFocus && field.getText().toString().equals("")){
                        field.setText("0");
                    }
                }
            };
            degreeField.setOnFocusChangeListener(ofcListener);
            minuteField.setOnFocusChangeListener(ofcListener);
            secondField.setOnFocusChangeListener(ofcListener);

            final TextView resultTitle = (TextView) rootView.findViewById(R.id.result_title);
            final TextView resultText = (TextView) rootView.findViewById(R.id.result_text);
            final Button calculateButton = (Button) rootView.findViewById(R.id.calculate);
            final Spinner operationSpinner = (Spinner) rootView.findViewById(R.id.operation);
            calculateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String degree = degreeField.getText().toString(),
                            minute = minuteField.getText().toString(),
                            second = secondField.getText().toString(),
                            num = numField.getText().toString();

                    degree = degree.matches("[-+.]*") ? "0" : degree;
                    minute = minute.matches("[-+.]*") ? "0" : minute;
                    second = second.matches("[-+.]*") ? "0" : second;
                    // A blank or sign-only multiplier falls back to "1.0", so an empty field
                    // leaves the angle unchanged in both operations.
                    num = num.matches("[-+.]*") ? "1.0" : num;

                    int iDegree = Integer.parseInt(degree),
                            iMinute = Integer.parseInt(minute),
                            iSecond = Integer.parseInt(second);

                    float gradInDecimal = new DegreeToNum(iDegree, iMinute, iSecond).getNum(),
                          fNum = Float.parseFloat(num);

                    String operation = operationSpinner.getSelectedItem().toString();
                    // Dividing by zero is turned into dividing by one; the message then prints 1.0
                    // as the divisor because it shows fNum after this change.
                    if(operation.equals("/") && fNum == 0){ fNum = 1; }
                    // "*" multiplies, and any other operator label divides; for example 10° with
                    // "*" and 3 gives a decimal value of 30 before it is split back into parts.
                    float result = operation.equals("*") ? gradInDecimal * fNum : gradInDecimal / fNum;
                    float resultInRadians = result * 0.017453292F;
                    List<Integer> grad = new NumToDegree(result).getGrad();

                    // Thirteen placeholders: the angle, operator and number, the split result,
                    // then the decimal line with operator, and finally the single radian value.
                    String resultMsg = "%d° %d’ %d” %s %f = %d° %d’ %d”"+"\n\n"+getString(R.string.in_decimal_numbers)+":\n";
                    resultMsg += "%f %s %f = %f";
                    resultMsg += "\n\n"+getString(R.string.in_radians)+":\n";
                    resultMsg += "= %f";
                    resultMsg = String.format(resultMsg, iDegree, iMinute, iSecond, operation, fNum, grad.get(0), grad.get(1), grad.get(2), gradInDecimal, operation, fNum, result, resultInRadians);
                    resultText.setText(resultMsg);
                    resultTitle.setVisibility(View.VISIBLE);

                    InputMethodManager imm = (InputMethodManager) inflater.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(calculateButton.getWindowToken(), 0);

                    displayInterstitial();
                }
            });

            return rootView;
        }
    }

    public static class RadAndNumFragment extends Fragment {
        public RadAndNumFragment() {}

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.rad_and_num_fragment, container, false);

            if(showAds){
                adViewBottom = (AdView) rootView.findViewById(R.id.adViewBottom);
                adViewBottom.setVisibility(View.VISIBLE);
                requestAdViewBottom();
                requestInterstitial();
                noAdsButton = (Button) rootView.findViewById(R.id.noads_button);
                noAdsButton.setVisibility(View.VISIBLE);
            }

            final EditText val = (EditText) rootView.findViewById(R.id.val);
            // The radio buttons pick the direction of conversion; they are read on each click, not
            // when the view is built.
            final RadioButton radToGradButton, gradToRadButton;
            final TextView resultTitle = (TextView) rootView.findViewById(R.id.result_title);
            final TextView resultText = (TextView) rootView.findViewById(R.id.result_text);
            final Button calculateButton = (Button) rootView.findViewById(R.id.calculate);
            radToGradButton = (RadioButton) rootView.findViewById(R.id.rad_to_grad);
            gradToRadButton = (RadioButton) rootView.findViewById(R.id.grad_to_rad);
            calculateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Defaults to radians-to-degrees, so if neither button is checked the input is
                    // read as radians.
                    Boolean radToGrad = true;
                    if(radToGradButton.isChecked()){
                        radToGrad = true;
                    }else if(gradToRadButton.isChecked()){
                        radToGrad = false;
                    }

                    String strVal = val.getText().toString();
                    strVal = strVal.matches("[-+.]*") ? "0.0" : strVal;
                    float fVal = Float.parseFloat(strVal);

                    String resultFormat;
                    float result, inDegrees;
                    // In either direction inDegrees holds the value in degrees, since NumToDegree
                    // always splits a degree value; for example 3.1415927 radians gives about 180,
                    // while 180 entered as degrees gives about 3.1415927 as the result.
                    if(radToGrad){
                        resultFormat = "%f = %f°";
                        inDegrees = fVal / 0.017453292F;
                        result = inDegrees;
                    }else{
                        resultFormat = "%f° = %f";
                        inDegrees = fVal;
                        result = fVal * 0.017453292F;
                    }
                    List<Integer> grad = new NumToDegree(inDegrees).getGrad();

                    // The split degrees-minutes-seconds form is added on its own line under the
                    // plain conversion, filling the last three placeholders.
                    resultFormat = resultFormat+" = \n\n= %d° %d’ %d”";
                    String resultMsg = String.format(resultFormat, fVal, result, grad.get(0), grad.get(1), grad.get(2));
                    resultText.setText(resultMsg);
                    resultTitle.setVisibility(View.VISIBLE);

                    InputMethodManager imm = (InputMethodManager) inflater.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(calculateButton.getWindowToken(), 0);

                    displayInterstitial();
                }
            });

            return rootView;
        }
    }
}
