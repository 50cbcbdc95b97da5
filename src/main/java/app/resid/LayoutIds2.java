/*
 * Holds layout resource ids under readable names in public, static, non-final int fields. The
 * opening block is fixed int literals, interleaving one lettered series with a series suffixed 0;
 * the rest copy R.layout entries at class initialisation. Many readable names share one R.layout
 * entry, so roles such as default, action and fallback items start with the same layout id and
 * differ only if one is reassigned.
 */
package app.resid;

public final class LayoutIds2 {
    /**
     * These literals keep their numbers whatever the current build assigns, while the
     * R.layout-backed fields further down follow the build.
     */
    public static int idA = 2131492892;
    /**
     * Named literals such as itemCreateCreator, activityCreatorCalendar and fragmentCreateMenu sit
     * among the unnamed ones; their values are fixed numbers, not R lookups.
     */
    public static int itemCreateCreator = 2131492981;
    public static int idB = 2131492893;
    public static int idB0 = 2131492985;
    public static int idC = 2131492894;
    public static int idC0 = 2131492986;
    public static int activityCreatorCalendar = 2131492895;
    public static int idD0 = 2131492987;
    public static int activityCreatorContacts = 2131492896;
    public static int idE0 = 2131492988;
    public static int activityCreatorEmail = 2131492897;
    public static int idF0 = 2131492989;
    public static int idG = 2131492898;
    public static int idG0 = 2131492990;
    public static int idH = 2131492899;
    public static int idH0 = 2131492991;
    public static int idI = 2131492900;
    public static int idI0 = 2131492992;
    public static int idJ = 2131492901;
    public static int idJ0 = 2131492993;
    public static int idK = 2131492902;
    public static int idK0 = 2131492994;
    public static int idL = 2131492903;
    public static int idL0 = 2131492995;
    public static int idM = 2131492904;
    public static int idM0 = 2131492996;
    public static int idN = 2131492905;
    public static int idN0 = 2131492997;
    public static int idO = 2131492906;
    public static int idO0 = 2131492998;
    public static int idP = 2131492907;
    public static int idP0 = 2131492999;
    public static int idQ = 2131492908;
    public static int idQ0 = 2131493004;
    public static int idR = 2131492909;
    public static int idR0 = 2131493090;
    public static int idS = 2131492910;
    public static int idS0 = 2131493091;
    public static int idT = 2131492911;
    public static int idU = 2131492912;
    public static int idV = 2131492913;
    public static int idW = 2131492914;
    public static int idX = 2131492916;
    public static int idY = 2131492918;
    public static int idZ = 2131492919;
    public static int idCapA = 2131492920;
    public static int idCapB = 2131492921;
    public static int idCapC = 2131492922;
    public static int idCapD = 2131492923;
    public static int idCapE = 2131492924;
    public static int idCapF = 2131492926;
    public static int idCapG = 2131492927;
    public static int idCapH = 2131492928;
    public static int idCapI = 2131492929;
    public static int idCapJ = 2131492935;
    public static int idCapK = 2131492940;
    public static int idCapL = 2131492957;
    public static int idCapM = 2131492958;
    public static int idCapN = 2131492959;
    public static int idCapO = 2131492960;
    /**
     * fragmentCreateMenu and the itemCreate fields below are literals, unlike the R-backed creator
     * layouts such as textCreator and websiteCreator further down.
     */
    public static int fragmentCreateMenu = 2131492969;
    public static int idCapQ = 2131492970;
    public static int idCapR = 2131492971;
    public static int idCapS = 2131492972;
    public static int idCapT = 2131492973;
    public static int idCapU = 2131492975;
    public static int idCapV = 2131492976;
    /**
     * itemCreateRow through itemCreateFooter are four consecutive literals ending just below
     * itemCreateCreator, which is declared at the top of the block.
     */
    public static int itemCreateRow = 2131492977;
    public static int itemCreateHeader = 2131492978;
    public static int itemCreateDescription = 2131492979;
    public static int itemCreateFooter = 2131492980;
    /**
     * This is the first field read from R.layout; values from here on are set when the class
     * initialises.
     */
    public static int activity_welcome = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.activity_welcome;
    public static int activity_splash = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.activity_splash;
    public static int activity_main = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.activity_main;
    public static int activityOpenAd = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.activity_open_ad;
    /**
     * nativeAdDefault, nativeAdAdjust, nativeAdAdjustThemed and languageNativeBanner all read
     * R.layout.native_ad_banner, so choosing among them changes nothing unless one is reassigned.
     */
    public static int nativeAdDefault = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.native_ad_banner;
    public static int nativeAdAdjust = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.native_ad_banner;
    public static int nativeAdAdjustThemed = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.native_ad_banner;
    /**
     * languageNativeCard is the only field reading native_ad_card.
     */
    public static int languageNativeCard = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.native_ad_card;
    public static int languageNativeBanner = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.native_ad_banner;
    public static int activityEntranceCrash = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.activity_entrance_crash;
    public static int layout_creator_edit_text = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.layout_creator_edit_text;
    /**
     * Each creator screen reads its own activity_ layout, and securityPopupItem reads
     * item_security.
     */
    public static int textCreator = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.activity_text_creator;
    public static int createResult = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.activity_create_result;
    public static int websiteCreator = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.activity_website_creator;
    public static int activityWifiCreator = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.activity_wifi_creator;
    public static int securityPopupItem = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.item_security;
    public static int activityYoutubeCreator = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.activity_youtube_creator;
    public static int radioEdit = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.activity_radio_edit;
    public static int templateEdit = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.activity_template_edit;
    /**
     * searchListDialog and listItem pair a dialog layout with the item_search row layout.
     */
    public static int searchListDialog = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.dialog_search_list;
    public static int listItem = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.item_search;
    public static int activity_scan_result = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.activity_scan_result;
    /**
     * itemLoading reads item_result_loading, while the next four fields all read
     * item_result_detail, so picking the fallback over the default still yields the same layout.
     */
    public static int itemLoading = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.item_result_loading;
    public static int itemDetail = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.item_result_detail;
    public static int itemDefault = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.item_result_detail;
    public static int itemAction = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.item_result_detail;
    public static int itemActionFallback = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.item_result_detail;
    /**
     * itemText and itemTextFallback share item_result_text, and itemIcon reads item_result_icon.
     */
    public static int itemText = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.item_result_text;
    public static int itemTextFallback = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.item_result_text;
    public static int itemIcon = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.item_result_icon;
    /**
     * dialogOpenApp and dialog_wifi_settings each read their own dialog entry.
     */
    public static int dialogOpenApp = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.dialog_open_app;
    public static int dialog_wifi_settings = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.dialog_wifi_settings;
    /**
     * The scanning layouts cover the camera fragment, the AI scan popup and activity, and the
     * batch list with its row, each read from its own entry.
     */
    public static int fragmentCameraScan = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.fragment_camera_scan;
    public static int popupAiScan = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.popup_ai_scan;
    public static int activity_batch_list = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.activity_batch_list;
    public static int itemBatch = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.item_batch;
    public static int activity_ai_scan = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.activity_ai_scan;
    public static int activityNoResult = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.activity_no_result;
    public static int activityCreateHistory = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.activity_create_history;
    public static int activityFavorite = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.activity_favorite;
    /**
     * itemHistory and historyItem both read R.layout.item_history, so either name yields the same
     * row layout.
     */
    public static int itemHistory = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.item_history;
    public static int itemGroupHeader = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.item_group_header;
    public static int historyItem = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.item_history;
    public static int fragmentHistory = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.fragment_history;
    public static int fragmentSetting = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.fragment_setting;
    public static int itemSetting = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.item_setting;
    public static int activityWebView = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.activity_web_view;
    public static int itemProductResult = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.item_product_result;
    public static int activity_amazon = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.activity_amazon;
    /**
     * The four debug layouts are each read from their own activity_debug entry.
     */
    public static int activityDebug = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.activity_debug;
    public static int activityDebugAd = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.activity_debug_ad;
    public static int activityDebugView = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.activity_debug_view;
    public static int activityDebugConfig = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.activity_debug_config;
    /**
     * The language selection screen and its row layout come from activity_select_language and
     * item_language.
     */
    public static int activity_select_language = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.activity_select_language;
    public static int item_language = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.layout.item_language;
}
