package app.resid;

/**
 * Two ascending bands are interleaved in this file. The plain letters idA through idCapZ run
 * first, and the zero-suffixed entries follow above them, starting at idA0.
 */
public final class StringIds {
    /**
     * The letter values have gaps of varying size, so neither position nor name can stand for an
     * id that is not listed.
     */
    public static int idA = 2131820577;
    /**
     * The zero band begins just above idCapZ and ends at idCapI0; idCapJ0 and later names do not
     * exist.
     */
    public static int idA0 = 2131821040;
    public static int idB = 2131820579;
    public static int idB0 = 2131821044;
    public static int idC = 2131820586;
    public static int idC0 = 2131821045;
    public static int idD = 2131820587;
    public static int idD0 = 2131821049;
    public static int idE = 2131820592;
    public static int idE0 = 2131821055;
    public static int idF = 2131820595;
    public static int idF0 = 2131821056;
    public static int idG = 2131820599;
    public static int idG0 = 2131821057;
    public static int idH = 2131820600;
    public static int idH0 = 2131821058;
    public static int idI = 2131820602;
    public static int idI0 = 2131821060;
    public static int idJ = 2131820610;
    public static int idJ0 = 2131821061;
    public static int k = 2131820614;
    public static int k0 = 2131821062;
    public static int idL = 2131820615;
    public static int l0 = 2131821063;
    public static int idM = 2131820629;
    public static int idM0 = 2131821064;
    public static int n = 2131820653;
    public static int idN0 = 2131821071;
    public static int idO = 2131820656;
    public static int idO0 = 2131821081;
    public static int idP = 2131820663;
    public static int idP0 = 2131821082;
    public static int idQ = 2131820672;
    public static int idQ0 = 2131821092;
    public static int r = 2131820675;
    public static int idR0 = 2131821102;
    public static int idS = 2131820679;
    public static int s0 = 2131821105;
    public static int idT = 2131820680;
    public static int t0 = 2131821109;
    public static int idU = 2131820681;
    public static int idU0 = 2131821118;
    public static int v = 2131820684;
    public static int v0 = 2131821122;
    public static int w = 2131820688;
    public static int idW0 = 2131821130;
    public static int x = 2131820689;
    public static int idX0 = 2131821131;
    public static int y = 2131820690;
    /**
     * The step from idX0 to idY0 is by far the largest within the zero band.
     */
    public static int y0 = 2131821286;
    public static int idZ = 2131820694;
    public static int idZ0 = 2131821288;
    public static int idCapA = 2131820711;
    public static int idCapA0 = 2131821289;
    public static int idCapB = 2131820720;
    public static int B0 = 2131821290;
    public static int idCapC = 2131820725;
    public static int C0 = 2131821291;
    public static int idCapD = 2131820728;
    public static int idCapD0 = 2131821294;
    public static int idCapE = 2131820731;
    public static int E0 = 2131821301;
    public static int idCapF = 2131820746;
    public static int F0 = 2131821304;
    public static int idCapG = 2131820756;
    public static int idCapG0 = 2131821305;
    public static int idCapH = 2131820758;
    public static int H0 = 2131821306;
    public static int idCapI = 2131820759;
    public static int I0 = 2131821310;
    public static int idCapJ = 2131820761;
    public static int idCapK = 2131820762;
    public static int L = 2131820766;
    public static int idCapM = 2131820770;
    public static int idCapN = 2131820771;
    public static int idCapO = 2131820801;
    public static int idCapP = 2131820802;
    public static int idCapQ = 2131820803;
    public static int idCapR = 2131820807;
    public static int S = 2131820911;
    public static int T = 2131820918;
    public static int idCapU = 2131820924;
    public static int idCapV = 2131820940;
    public static int W = 2131821017;
    public static int idCapX = 2131821018;
    public static int idCapY = 2131821023;
    /**
     * idCapZ is the largest plain letter and sits just below idA0.
     */
    public static int idCapZ = 2131821024;
    public static int privacy_policy = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.privacy_policy;
    public static int privacy_tip = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.privacy_tip;
    public static int consent_message = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.consent_message;
    public static int consent_agree = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.consent_agree;
    public static int consent_decline = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.consent_decline;
    public static int chooserTitle = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.share;
    public static int todayLabel = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.today;
    public static int appName = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.app_name;
    public static int feedbackTitleFormat = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.feedback_title;
    public static int feedbackReasonFirst = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.feedback_reason_scan;
    public static int feedbackReasonSecond = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.feedback_reason_result;
    public static int feedbackReasonThird = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.feedback_reason_ads;
    public static int feedbackReasonFourth = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.feedback_reason_other;
    public static int feedbackSent = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.feedback_sent;
    public static int photoFromCamera = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.photo_from_camera;
    public static int photoFromGallery = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.photo_from_gallery;
    public static int permissionDenied = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.permission_denied;
    public static int permissionBlocked = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.permission_blocked;
    public static int openSettings = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.open_settings;
    public static int retry = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.retry;
    public static int hint_font_family = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.hint_font_family;
    public static int tipEmptyInput = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.tip_empty_input;
    public static int saved = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.saved;
    public static int copied = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.copied;
    public static int securityNone = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.security_none;
    public static int youtubeUrlHint = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.youtube_url_hint;
    public static int youtubeVideoHint = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.youtube_video_hint;
    public static int youtubeChannelHint = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.youtube_channel_hint;
    public static int twitterTitle = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.twitter_option;
    public static int labelText = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.twitter;
    public static int customHint = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.twitter_link_hint;
    public static int defaultHint = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.twitter_hint;
    public static int whatsappTitle = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.whatsapp;
    public static int viberTitle = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.viber;
    public static int subtitleFormat = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.subtitle_format;
    public static int icon_tg1 = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.icon_tg1;
    public static int icon_tg2 = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.icon_tg2;
    public static int icon_tg3 = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.icon_tg3;
    public static int icon_tg4 = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.icon_tg4;
    public static int icon_tg5 = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.icon_tg5;
    public static int icon_tg6 = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.icon_tg6;
    public static int icon_tg7 = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.icon_tg7;
    public static int icon_tg8 = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.icon_tg8;
    public static int icon_tg9 = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.icon_tg9;
    public static int icon_tg10 = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.icon_tg10;
    public static int icon_tg11 = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.icon_tg11;
    public static int icon_tg12 = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.icon_tg12;
    public static int icon_tg13 = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.icon_tg13;
    public static int icon_tg14 = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.icon_tg14;
    public static int icon_tg15 = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.icon_tg15;
    public static int icon_tg16 = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.icon_tg16;
    public static int icon_tg17 = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.icon_tg17;
    public static int icon_tg18 = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.icon_tg18;
    public static int icon_tg19 = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.icon_tg19;
    public static int icon_tg20 = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.icon_tg20;
    public static int icon_tg21 = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.icon_tg21;
    public static int icon_tg29 = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.icon_tg29;
    public static int icon_website = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.drawable.icon_website;
    public static int actionOpen = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.action_open;
    public static int actionCall = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.action_call;
    public static int actionEmail = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.action_email;
    public static int actionSms = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.action_sms;
    public static int actionAddContact = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.action_add_contact;
    public static int actionAddEvent = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.action_add_event;
    public static int actionConnectWifi = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.action_connect_wifi;
    public static int actionCopyPassword = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.action_copy_password;
    public static int actionMap = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.action_map;
    public static int actionWebSearch = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.action_web_search;
    public static int actionCopy = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.copy;
    public static int actionShare = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.share;
    public static int openInApp = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.open_in_app;
    public static int fieldName = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.name_hint;
    public static int fieldPhone = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.phone_hint;
    public static int fieldEmail = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.email_hint;
    public static int fieldAddress = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.address_hint;
    public static int fieldCompany = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.field_company;
    public static int fieldJobTitle = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.field_job_title;
    public static int fieldWebsite = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.url_hint;
    public static int fieldNote = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.field_note;
    public static int fieldEvent = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.event_hint;
    public static int fieldStart = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.start;
    public static int fieldEnd = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.end;
    public static int fieldLocation = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.location_hint;
    public static int fieldOrganizer = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.field_organizer;
    public static int fieldDescription = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.description_hint;
    public static int fieldSubject = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.subject_hint;
    public static int fieldMessage = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.message_hint;
    public static int fieldLatitude = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.field_latitude;
    public static int fieldLongitude = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.field_longitude;
    public static int fieldQuery = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.field_query;
    public static int fieldNetwork = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.ssid_hint;
    public static int fieldSecurity = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.field_security;
    public static int fieldPassword = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.password_hint;
    public static int cameraPermissionMessage = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.camera_permission_message;
    public static int historyTitle = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.no_result_title;
    public static int rateTitle = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.rate_title;
    public static int rateSubmit = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.rate_submit;
    public static int createHistoryTitle = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.create_history_title;
    public static int deleteConfirm = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.delete_confirm;
    public static int delete = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.delete;
    public static int cancel = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.cancel;
    public static int filterAll = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.filter_all;
    public static int failLabel = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.string.no_result_title;
}
