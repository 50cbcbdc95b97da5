package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.launcher;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import qrcodescanner.barcodescanner.qrscanner.qrcodereader.App;
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R;

import unnamed.AdFlags;
import unnamed.AdManager;
import unnamed.AdConfig;
import unnamed.Analytics;
import unnamed.AdsManager;
import unnamed.BaseActivity;
import unnamed.CollectionUtils;
import unnamed.ConfigSource;
import unnamed.CoroutineUtils;
import unnamed.DeviceUtils;
import unnamed.ClickListener;
import unnamed.EmptyClickListener;
import unnamed.Language;
import unnamed.LanguageAdapter;
import unnamed.LanguageCodes;
import unnamed.Api26WindowController;
import unnamed.Api35WindowController;
import unnamed.ListUtils;
import unnamed.Logger;
import unnamed.LifecycleScopes;
import unnamed.Tracker;
import unnamed.Reporter;
import unnamed.StartCoroutine;
import unnamed.StringDecoder;
import unnamed.SystemInfo;
import unnamed.ItemClickListener;
import unnamed.Callback;
import unnamed.WindowController;
import unnamed.WindowInsetsHelper;
import unnamed.RemoteConfig;
import unnamed.Assertions;

public final class SelectLanguageActivity extends BaseActivity {

    public static final Tracker eventTracker;

    public View rootView;

    public TextView titleView;

    public ImageView startButton;

    public RecyclerView languageList;

    public ViewGroup adLayout;

    public View adLoadingView;

    public LanguageAdapter languageAdapter;

    public View loadingFullView;

    public boolean startRequested;

    public boolean languageChosen;

    public final ArrayList languageOrder = ListUtils.toArrayList(new Language[]{Language.ENGLISH, Language.LANGUAGE_4,
            Language.FRENCH, Language.GERMAN, Language.LANGUAGE_16, Language.JAPANESE, Language.KOREAN, Language.LANGUAGE_1,
            Language.LANGUAGE_2, Language.LANGUAGE_5, Language.LANGUAGE_7, Language.LANGUAGE_8, Language.ITALIAN,
            Language.LANGUAGE_12, Language.LANGUAGE_13, Language.LANGUAGE_14, Language.LANGUAGE_15, Language.LANGUAGE_17,
            Language.LANGUAGE_18, Language.LANGUAGE_19, Language.LANGUAGE_20, Language.LANGUAGE_21,
            Language.SIMPLIFIED_CHINESE, Language.TRADITIONAL_CHINESE});

    static {
        StringDecoder.decode("", "");
        eventTracker = new Tracker(9);
    }

    public SelectLanguageActivity() {
        super(R.layout.activity_select_language);
    }

    public static Language detectCurrentLanguage() {
        String language = Locale.getDefault().getLanguage();
        String strToLowerCase = language.toLowerCase(Locale.ROOT);
        String country = Locale.getDefault().getCountry();
        String strToLowerCase2 = country.toLowerCase(Locale.ROOT);
        switch (strToLowerCase.hashCode()) {
            case 3121:
                if (strToLowerCase.equals(StringDecoder.decode("", ""))) {
                    return Language.LANGUAGE_1;
                }
                break;
            case 3148:
                if (strToLowerCase.equals(StringDecoder.decode("", ""))) {
                    return Language.LANGUAGE_2;
                }
                break;
            case 3201:
                if (strToLowerCase.equals(StringDecoder.decode("", ""))) {
                    return Language.GERMAN;
                }
                break;
            case 3241:
                if (strToLowerCase.equals(StringDecoder.decode("", ""))) {
                    return Language.ENGLISH;
                }
                break;
            case 3246:
                if (strToLowerCase.equals(StringDecoder.decode("", ""))) {
                    return Language.LANGUAGE_4;
                }
                break;
            case 3259:
                if (strToLowerCase.equals(StringDecoder.decode("", ""))) {
                    return Language.LANGUAGE_5;
                }
                break;
            case 3276:
                if (strToLowerCase.equals(StringDecoder.decode("", ""))) {
                    return Language.FRENCH;
                }
                break;
            case 3329:
                if (strToLowerCase.equals(StringDecoder.decode("", ""))) {
                    return Language.LANGUAGE_7;
                }
                break;
            case 3365:
                if (strToLowerCase.equals(StringDecoder.decode("", ""))) {
                    return Language.LANGUAGE_8;
                }
                break;
            case 3371:
                if (strToLowerCase.equals(StringDecoder.decode("", ""))) {
                    return Language.ITALIAN;
                }
                break;
            case 3383:
                if (strToLowerCase.equals(StringDecoder.decode("", ""))) {
                    return Language.JAPANESE;
                }
                break;
            case 3428:
                if (strToLowerCase.equals(StringDecoder.decode("", ""))) {
                    return Language.KOREAN;
                }
                break;
            case 3494:
                if (strToLowerCase.equals(StringDecoder.decode("", ""))) {
                    return Language.LANGUAGE_12;
                }
                break;
            case 3518:
                if (strToLowerCase.equals(StringDecoder.decode("", ""))) {
                    return Language.LANGUAGE_13;
                }
                break;
            case 3580:
                if (strToLowerCase.equals(StringDecoder.decode("", ""))) {
                    return Language.LANGUAGE_14;
                }
                break;
            case 3588:
                if (strToLowerCase.equals(StringDecoder.decode("", ""))) {
                    return Language.LANGUAGE_15;
                }
                break;
            case 3651:
                if (strToLowerCase.equals(StringDecoder.decode("", ""))) {
                    return Language.LANGUAGE_16;
                }
                break;
            case 3683:
                if (strToLowerCase.equals(StringDecoder.decode("", ""))) {
                    return Language.LANGUAGE_17;
                }
                break;
            case 3700:
                if (strToLowerCase.equals(StringDecoder.decode("", ""))) {
                    return Language.LANGUAGE_18;
                }
                break;
            case 3710:
                if (strToLowerCase.equals(StringDecoder.decode("", ""))) {
                    return Language.LANGUAGE_19;
                }
                break;
            case 3734:
                if (strToLowerCase.equals(StringDecoder.decode("", ""))) {
                    return Language.LANGUAGE_20;
                }
                break;
            case 3763:
                if (strToLowerCase.equals(StringDecoder.decode("", ""))) {
                    return Language.LANGUAGE_21;
                }
                break;
            case 3886:
                if (strToLowerCase.equals(StringDecoder.decode("", ""))) {
                    return strToLowerCase2.equals(StringDecoder.decode("", "")) ? Language.SIMPLIFIED_CHINESE : Language.TRADITIONAL_CHINESE;
                }
                break;
        }
        return Language.ENGLISH;
    }

    public static Locale toLocale(Language language) {
        switch (language.ordinal()) {
            case 0:
                Locale locale = Locale.ENGLISH;
                return locale;
            case 1:
                return new Locale(StringDecoder.decode("", ""));
            case 2:
                return new Locale(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            case 3:
                Locale locale2 = Locale.GERMAN;
                return locale2;
            case 4:
                return new Locale(StringDecoder.decode("", ""));
            case 5:
                return new Locale(StringDecoder.decode("", ""));
            case 6:
                Locale locale3 = Locale.FRENCH;
                return locale3;
            case 7:
                return new Locale(StringDecoder.decode("", ""));
            case 8:
                return new Locale(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            case 9:
                Locale locale4 = Locale.ITALY;
                return locale4;
            case 10:
                Locale locale5 = Locale.JAPAN;
                return locale5;
            case 11:
                Locale locale6 = Locale.KOREAN;
                return locale6;
            case 12:
                return new Locale(StringDecoder.decode("", ""));
            case 13:
                return new Locale(StringDecoder.decode("", ""));
            case 14:
                return new Locale(StringDecoder.decode("", ""));
            case 15:
                return new Locale(StringDecoder.decode("", ""));
            case 16:
                return new Locale(StringDecoder.decode("", ""));
            case 17:
                return new Locale(StringDecoder.decode("", ""));
            case 18:
                return new Locale(StringDecoder.decode("", ""));
            case 19:
                return new Locale(StringDecoder.decode("", ""));
            case 20:
                return new Locale(StringDecoder.decode("", ""));
            case 21:
                return new Locale(StringDecoder.decode("", ""));
            case 22:
                Locale locale7 = Locale.SIMPLIFIED_CHINESE;
                return locale7;
            case 23:
                Locale locale8 = Locale.TAIWAN;
                return locale8;
            default:
                Assertions.unreachable();
                return null;
        }
    }

    @Override
    public final void setupWindowAndReport() {
        ArrayList ordered = this.languageOrder;
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        int sdk = Build.VERSION.SDK_INT;
        WindowController controller;
        if (sdk >= 35) {
            controller = new Api35WindowController(window, insetsHelper, 1);
        } else if (sdk >= 30) {
            controller = new WindowController(window, insetsHelper, 1);
        } else if (sdk >= 26) {
            controller = new Api26WindowController(window, insetsHelper, 0);
        } else {
            controller = new WindowController(window, insetsHelper, 0);
        }
        controller.setLightStatusBars(false);
        controller.setLightNavigationBars(true);
        try {
            // Move the device language to the top of the list.
            Language detected = detectCurrentLanguage();
            if (!ordered.isEmpty() && ordered.contains(detected) && ordered.get(0) != detected) {
                ordered.remove(detected);
                ordered.add(0, detected);
            }
        } catch (Exception e) {
            Logger.error("", e);
        }
        Reporter.logEvent(StringDecoder.decode("", ""));
        String action = StringDecoder.decode("", "");
        if (App.reportEnabled) {
            App instance = Reporter.app;
            if (instance != null) {
                Analytics.logEvent(instance, "bq_report_newuser", "action", action);
            }
        }
    }

    @Override
    public final void initViews() {
        this.rootView = findViewById(R.id.main);
        titleView = findViewById(R.id.tv_title);
        this.startButton = findViewById(R.id.iv_start);
        this.languageList = findViewById(R.id.recyclerView);
        this.adLayout = findViewById(R.id.ad_layout);
        this.adLoadingView = findViewById(R.id.ad_loading_view);
        View viewFindViewById = findViewById(R.id.layout_loading_full);
        this.loadingFullView = viewFindViewById;
        if (viewFindViewById != null) {
            viewFindViewById.setOnClickListener(new EmptyClickListener());
        }
        String[] languageCodes = LanguageCodes.codes;
        LocaleList locales = getResources().getConfiguration().getLocales();
        if (TextUtils.getLayoutDirectionFromLocale(locales.get(0)) == 1) {
            View viewFindViewById2 = findViewById(R.id.loading_view);
            ((LottieAnimationView) viewFindViewById2).setScaleX(-1.0f);
        }
        View view = this.startButton;
        if (view != null) {
            view.setOnClickListener(new ClickListener(this, 13));
        }
        LinearLayoutManager itemViewType = new LinearLayoutManager(this);
        itemViewType.setOrientation(1);
        RecyclerView recyclerView = this.languageList;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(itemViewType);
        }
        List languages = CollectionUtils.toList(this.languageOrder);
        ItemClickListener itemClickListener = new ItemClickListener(this, 19);
        LanguageAdapter languageAdapter = new LanguageAdapter(languages, itemClickListener);
        this.languageAdapter = languageAdapter;
        RecyclerView recyclerView2 = this.languageList;
        if (recyclerView2 != null) {
            recyclerView2.setAdapter(languageAdapter);
        }
        AdFlags.isAdsDisabled();
        if (AdFlags.isAdsDisabled()) {
            View view2 = this.adLoadingView;
            if (view2 != null) {
                view2.setVisibility(8);
            }
        }
        if (AdManager.isPremium()) {
            View view3 = this.adLayout;
            if (view3 != null) {
                view3.setVisibility(8);
            }
        }
        AdFlags.isAdsDisabled();
        if (!AdFlags.isAdsDisabled()) {
            String adsInternationalVersion = "";
            try {
                String str = RemoteConfig.getJson();
                String string = new JSONObject(str).optString("at", "");
                adsInternationalVersion = string;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (adsInternationalVersion.equals(StringDecoder.decode("", ""))) {
                String language = SystemInfo.getEventSuffix();
                Reporter.logAdEvent(StringDecoder.decode("", "") + language);
            } else if (adsInternationalVersion.equals(StringDecoder.decode("", ""))) {
                String japaneseAd = SystemInfo.getEventSuffix();
                Reporter.logAdEvent(StringDecoder.decode("", "") + japaneseAd);
            } else {
                Reporter.logAdEvent(StringDecoder.decode("", ""));
            }
        }
        AdsManager adsManager = AdsManager.instance;
        if (!DeviceUtils.shouldSkipAds(this) && !AdManager.isPremium() ? Analytics.languageAdEnabled : false) {
            adsManager.callback = new Callback(this, 5);
            AdConfig.asyncLoadEnabled = ConfigSource.instance.getConfig().getBoolean(StringDecoder.decode("", ""), AdConfig.asyncLoadEnabled);
            if (AdConfig.asyncLoadEnabled) {
                CoroutineUtils.launch(LifecycleScopes.getLifecycleScope(this), null, null, new StartCoroutine(this, null, 16), 3);
                return;
            }
            adsManager.loadAds(this);
            return;
        }
        hideAdViews();
    }

    public final void hideAdViews() {
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        View view = this.adLoadingView;
        if (view != null) {
            view.setVisibility(8);
        }
        View view2 = this.adLayout;
        if (view2 != null) {
            view2.setVisibility(8);
        }
        View view3 = this.loadingFullView;
        if (view3 != null) {
            view3.setVisibility(8);
        }
    }

    public final String getLanguageName(Locale locale) {
        if (locale == null) {
            String string = getString(2131886443);
            return string;
        }
        try {
            // Resolve the label through resources configured for the given locale.
            Configuration config = new Configuration(getResources().getConfiguration());
            config.locale = locale;
            Resources configResources = createConfigurationContext(config).getResources();
            String string2 = configResources.getString(2131886443);
            return string2;
        } catch (Exception e) {
            String string3 = getString(2131886443);
            return string3;
        }
    }

    @Override
    public final int getStatusBarColor() {
        return Color.parseColor(StringDecoder.decode("", ""));
    }

    @Override
    public final void onBackPressed() {
        View view = this.loadingFullView;
        if (!(view != null && view.getVisibility() == 0)) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        int sdk = Build.VERSION.SDK_INT;
        WindowController controller;
        if (sdk >= 35) {
            controller = new Api35WindowController(window, insetsHelper, 1);
        } else if (sdk >= 30) {
            controller = new WindowController(window, insetsHelper, 1);
        } else if (sdk >= 26) {
            controller = new Api26WindowController(window, insetsHelper, 0);
        } else {
            controller = new WindowController(window, insetsHelper, 0);
        }
        controller.setLightStatusBars(false);
        controller.setLightNavigationBars(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.startRequested) {
            View view = this.startButton;
            if (view != null) {
                view.performClick();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AdsManager.instance.release();
    }
}
