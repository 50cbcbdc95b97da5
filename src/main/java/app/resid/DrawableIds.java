/*
 * Collects resource ids for icons and backgrounds, plus string labels and descriptions, in public
 * static int fields that any code can reassign. The first block is fixed int literals. The rest
 * are copied from the generated R class when the class initialises, drawing on both R.drawable and
 * R.string. Several fields copy the same R entry, so they start equal and can only diverge if one
 * is reassigned at run time.
 */
package app.resid;

public final class DrawableIds {
    /**
     * These literals do not follow the generated R class: if resources change in a build, these
     * numbers stay as written, while the R-backed fields below take whatever R holds for that
     * build.
     */
    public static int idA = 2131230865;
    public static int idA0 = 2131231316;
    public static int idB = 2131230870;
    /**
     * The literal iconTg fields are separate from the R.drawable.icon_tg reads further down. For
     * example, iconTg12 is the literal 2131231312 while icActionCall reads R.drawable.icon_tg12,
     * and the two agree only if R assigns that same number.
     */
    public static int iconTg4 = 2131231317;
    public static int idC = 2131230876;
    public static int iconTg8 = 2131231318;
    public static int idD = 2131230928;
    public static int idD0 = 2131231319;
    public static int idE = 2131230929;
    public static int idE0 = 2131231321;
    public static int idF = 2131230936;
    public static int iconTg7 = 2131231326;
    public static int idG = 2131230937;
    public static int iconTg10 = 2131231327;
    public static int idH = 2131230938;
    public static int idH0 = 2131231328;
    public static int idI = 2131230944;
    public static int iconTg6 = 2131231330;
    public static int idJ = 2131230945;
    public static int idK = 2131231048;
    public static int idL = 2131231053;
    public static int idM = 2131231170;
    /**
     * icFacebook and icInstagram are literals, while the other social icons (twitterIcon,
     * whatsappIcon, viberIcon) are read from R.drawable below.
     */
    public static int icFacebook = 2131231211;
    public static int icInstagram = 2131231214;
    public static int idP = 2131231231;
    public static int idQ = 2131231232;
    public static int idR = 2131231239;
    public static int idS = 2131231240;
    public static int idT = 2131231241;
    public static int idU = 2131231242;
    public static int idV = 2131231243;
    public static int idW = 2131231244;
    public static int iconTg17 = 2131231245;
    public static int idY = 2131231246;
    public static int iconTg15 = 2131231252;
    public static int idCapA = 2131231253;
    public static int iconTg29 = 2131231260;
    public static int idCapC = 2131231262;
    public static int idCapD = 2131231266;
    public static int idCapE = 2131231267;
    public static int idCapF = 2131231269;
    /**
     * iconTg1 is a fixed literal, while icActionOpen and ic_item_link both read
     * R.drawable.icon_tg1.
     */
    public static int iconTg1 = 2131231271;
    public static int idCapH = 2131231272;
    public static int idCapI = 2131231273;
    public static int idCapJ = 2131231274;
    public static int iconTg21 = 2131231279;
    public static int idCapL = 2131231280;
    public static int idCapM = 2131231285;
    public static int iconTg9 = 2131231289;
    public static int idCapO = 2131231292;
    public static int idCapP = 2131231295;
    public static int idCapQ = 2131231304;
    public static int idCapR = 2131231305;
    public static int iconTg13 = 2131231306;
    public static int idCapT = 2131231307;
    public static int iconTg5 = 2131231308;
    public static int idCapV = 2131231309;
    public static int idCapW = 2131231310;
    public static int iconTg12 = 2131231312;
    public static int idCapY = 2131231313;
    public static int iconTg16 = 2131231314;
    /**
     * This is the first field taken from the generated R class; from here on, each value is fixed
     * when the class initialises and reflects the resource table of the build that compiled it.
     */
    public static int bgActionEnabled = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.bg_action_enabled;
    public static int bgActionDisabled = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.bg_action_disabled;
    public static int popupBackground = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.bg_popup;
    public static int twitterIcon = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.ic_twitter;
    public static int whatsappIcon = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.ic_whatsapp;
    public static int viberIcon = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.ic_viber;
    /**
     * The Desc_ fields read R.string, not R.drawable, so each holds a string resource id and has
     * to be resolved as text, for example through getString, not as a drawable.
     */
    public static int Desc_Barcode = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.desc_barcode;
    public static int Desc_Calendar = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.desc_calendar;
    public static int Desc_Contact = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.desc_contact;
    public static int Desc_Email = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.desc_email;
    public static int Desc_Geo = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.desc_geo;
    public static int Desc_Isbn = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.desc_isbn;
    public static int Desc_MyCard = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.desc_mycard;
    public static int Desc_Sms = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.desc_sms;
    public static int Desc_Tel = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.desc_tel;
    public static int Desc_Text = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.desc_text;
    public static int Desc_Website = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.desc_website;
    public static int Desc_WiFi = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.desc_wifi;
    /**
     * There are twelve Desc_ fields but twenty Label_ fields: Facebook, Instagram, Paypal,
     * Spotify, Twitter, Viber, Whatsapp and Youtube have a label here with no matching
     * description.
     */
    public static int Label_Barcode = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.label_barcode;
    public static int Label_Calendar = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.label_calendar;
    public static int Label_Contact = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.label_contact;
    public static int Label_Email = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.label_email;
    public static int Label_Facebook = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.label_facebook;
    public static int Label_Geo = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.label_geo;
    public static int Label_Instagram = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.label_instagram;
    public static int Label_Isbn = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.label_isbn;
    public static int Label_MyCard = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.label_mycard;
    public static int Label_Paypal = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.label_paypal;
    public static int Label_Sms = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.label_sms;
    public static int Label_Spotify = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.label_spotify;
    public static int Label_Tel = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.label_tel;
    public static int Label_Text = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.label_text;
    public static int Label_Twitter = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.label_twitter;
    public static int Label_Viber = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.label_viber;
    public static int Label_Website = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.label_website;
    public static int Label_Whatsapp = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.label_whatsapp;
    public static int Label_WiFi = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.label_wifi;
    public static int Label_Youtube = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.label_youtube;
    /**
     * The icAction fields map actions onto numbered R.drawable.icon_tg entries. icActionMap reads
     * icon_tg14, which has no literal iconTg14 counterpart in the block above.
     */
    public static int icActionOpen = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.icon_tg1;
    public static int icActionCall = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.icon_tg12;
    public static int icActionEmail = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.icon_tg29;
    public static int icActionSms = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.icon_tg13;
    public static int icActionContact = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.icon_tg15;
    public static int icActionEvent = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.icon_tg17;
    public static int icActionWifi = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.icon_tg10;
    public static int icActionMap = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.icon_tg14;
    /**
     * The copy, search and share icons read ic_action_ entries rather than numbered icon_tg
     * entries.
     */
    public static int icActionCopy = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.ic_action_copy;
    public static int icActionSearch = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.ic_action_search;
    public static int icActionShare = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.ic_action_share;
    /** The action icon drawn without padding: none of the icons in the build is. */
    public static int iconFullBleed = 0;
    /**
     * Each toggle has separate on and off ids, and no field here records which one applies.
     */
    public static int icBatchOn = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.ic_batch_on;
    public static int icBatchOff = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.ic_batch_off;
    public static int icFlashOn = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.ic_flash_on;
    public static int icFlashOff = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.ic_flash_off;
    /**
     * ic_item_link reads the same entry as icActionOpen, and ic_item_text reads icon_tg16, whose
     * literal namesake iconTg16 is a fixed number rather than an R read.
     */
    public static int ic_item_link = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.icon_tg1;
    public static int ic_item_text = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.icon_tg16;
    /**
     * imgNoResult and failIcon both read R.drawable.ic_code_cannot_be_read, so they start equal;
     * imgNoResultBg is a separate entry.
     */
    public static int imgNoResult = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.ic_code_cannot_be_read;
    public static int imgNoResultBg = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.img_no_result_bg;
    public static int bgSingle = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.bg_row_single;
    public static int bgTop = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.bg_row_top;
    public static int bgBottom = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.bg_row_bottom;
    public static int bgMiddle = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.bg_row_middle;
    public static int failIcon = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.ic_code_cannot_be_read;
    /**
     * Each settings icon is read from its own ic_setting_ entry, so no two of them share a value.
     */
    public static int iconSecondary = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.ic_setting_secondary;
    public static int iconBeep = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.ic_setting_beep;
    public static int iconDefault = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.ic_setting_default;
    public static int iconFaq = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.ic_setting_faq;
    public static int iconVersion = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.ic_setting_version;
    public static int ic_shop = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.ic_shop;
    /**
     * The language backgrounds come as a selected and a normal pair, read from distinct R.drawable
     * entries.
     */
    public static int bg_language_selected = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.bg_language_selected;
    public static int bg_language_normal = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.bg_language_normal;
}
