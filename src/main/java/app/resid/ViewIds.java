package app.resid;

/**
 * The names encode which band a value belongs to, shown here from lowest to highest. The plain
 * letters idA through idCapZ come first, then the zero-suffixed group, then the one-suffixed
 * group, then the two-suffixed group, and finally the three-suffixed group. The source interleaves
 * the five groups by letter only, so a line's position in the file says nothing about its numeric
 * order.
 */
public final class ViewIds {
    /**
     * Within each band the values rise strictly with the letter order but contain gaps. For
     * example idP is followed by idQ, which sits ninety higher, so no id can be derived from
     * another by arithmetic.
     */
    public static int idA = 2131296328;
    /**
     * The zero band starts above idCapZ and increases letter by letter through idCapZ0.
     */
    public static int idA0 = 2131296610;
    /**
     * The one band starts above idCapZ0. Its steps are irregular, for example idU1 is followed by
     * idV1 thirty-five higher.
     */
    public static int idA1 = 2131296713;
    /**
     * The two band lies between idCapZ1 and idA3 and does not overlap either of them.
     */
    public static int idA2 = 2131297091;
    /**
     * The three band has only the lowercase letters idA3 through idZ3; there is no idCapA3 or any
     * later name. It holds the largest values in the class.
     */
    public static int idA3 = 2131297182;
    public static int idB = 2131296330;
    public static int idB0 = 2131296611;
    public static int idB1 = 2131296717;
    public static int idB2 = 2131297092;
    public static int idB3 = 2131297184;
    public static int idC = 2131296344;
    public static int idC0 = 2131296612;
    public static int idC1 = 2131296723;
    public static int idC2 = 2131297093;
    public static int idC3 = 2131297185;
    public static int idD = 2131296345;
    public static int idD0 = 2131296613;
    public static int idD1 = 2131296832;
    public static int idD2 = 2131297094;
    public static int idD3 = 2131297187;
    public static int idE = 2131296379;
    public static int idE0 = 2131296614;
    public static int idE1 = 2131296838;
    public static int idE2 = 2131297096;
    public static int idE3 = 2131297189;
    public static int idF = 2131296380;
    public static int idF0 = 2131296616;
    public static int idF1 = 2131296852;
    public static int idF2 = 2131297098;
    public static int idF3 = 2131297203;
    public static int idG = 2131296390;
    public static int idG0 = 2131296619;
    public static int idG1 = 2131296853;
    public static int idG2 = 2131297099;
    public static int idG3 = 2131297206;
    public static int idH = 2131296396;
    public static int idH0 = 2131296620;
    public static int idH1 = 2131296854;
    public static int idH2 = 2131297100;
    public static int idH3 = 2131297207;
    public static int idI = 2131296398;
    public static int idI0 = 2131296621;
    public static int idI1 = 2131296855;
    public static int idI2 = 2131297102;
    public static int idI3 = 2131297208;
    public static int idJ = 2131296399;
    public static int idJ0 = 2131296622;
    public static int idJ1 = 2131296856;
    public static int idJ2 = 2131297103;
    public static int idJ3 = 2131297209;
    public static int idK = 2131296400;
    public static int idK0 = 2131296623;
    public static int idK1 = 2131296857;
    public static int idK2 = 2131297104;
    public static int idK3 = 2131297210;
    public static int idL = 2131296401;
    public static int idL0 = 2131296625;
    public static int idL1 = 2131296858;
    public static int idL2 = 2131297105;
    public static int idL3 = 2131297211;
    public static int idM = 2131296410;
    public static int idM0 = 2131296626;
    public static int idM1 = 2131296860;
    public static int idM2 = 2131297106;
    public static int idM3 = 2131297212;
    public static int idN = 2131296415;
    public static int n0 = 2131296627;
    public static int idN1 = 2131296872;
    public static int idN2 = 2131297107;
    public static int idN3 = 2131297218;
    public static int idO = 2131296416;
    public static int idO0 = 2131296631;
    public static int idO1 = 2131296878;
    public static int idO2 = 2131297113;
    public static int idO3 = 2131297221;
    public static int idP = 2131296422;
    public static int idP0 = 2131296632;
    public static int idP1 = 2131296879;
    public static int idP2 = 2131297114;
    public static int idP3 = 2131297224;
    public static int idQ = 2131296512;
    public static int idQ0 = 2131296633;
    public static int idQ1 = 2131296880;
    public static int idQ2 = 2131297115;
    public static int idQ3 = 2131297225;
    public static int idR = 2131296515;
    public static int idR0 = 2131296634;
    public static int idR1 = 2131296883;
    public static int idR2 = 2131297116;
    public static int idR3 = 2131297233;
    public static int idS = 2131296516;
    public static int idS0 = 2131296636;
    public static int idS1 = 2131296884;
    public static int idS2 = 2131297119;
    public static int idS3 = 2131297234;
    public static int t = 2131296517;
    public static int idT0 = 2131296637;
    public static int idT1 = 2131296889;
    public static int idT2 = 2131297120;
    public static int idT3 = 2131297236;
    public static int u = 2131296518;
    public static int idU0 = 2131296640;
    public static int idU1 = 2131296891;
    public static int idU2 = 2131297121;
    public static int idU3 = 2131297238;
    public static int idV = 2131296519;
    public static int idV0 = 2131296642;
    public static int idV1 = 2131296926;
    public static int idV2 = 2131297123;
    public static int idV3 = 2131297239;
    public static int w = 2131296520;
    public static int idW0 = 2131296643;
    public static int idW1 = 2131296980;
    public static int idW2 = 2131297124;
    public static int idW3 = 2131297240;
    public static int x = 2131296521;
    public static int idX0 = 2131296644;
    public static int x1 = 2131296984;
    public static int idX2 = 2131297125;
    public static int idX3 = 2131297241;
    public static int idY = 2131296522;
    public static int idY0 = 2131296645;
    public static int y1 = 2131296986;
    public static int idY2 = 2131297126;
    public static int idY3 = 2131297242;
    public static int idZ = 2131296523;
    public static int idZ0 = 2131296646;
    public static int idZ1 = 2131297026;
    public static int idZ2 = 2131297131;
    /**
     * idZ3 is the largest value in ViewIds.
     */
    public static int idZ3 = 2131297243;
    /**
     * From here down, each letter has four entries instead of five, because the three band stops
     * at idZ3.
     */
    public static int idCapA = 2131296524;
    public static int idCapA0 = 2131296647;
    public static int idCapA1 = 2131297028;
    public static int idCapA2 = 2131297133;
    public static int B = 2131296525;
    public static int idCapB0 = 2131296648;
    public static int idCapB1 = 2131297055;
    public static int idCapB2 = 2131297136;
    public static int idCapC = 2131296526;
    public static int idCapC0 = 2131296653;
    public static int idCapC1 = 2131297056;
    public static int idCapC2 = 2131297142;
    public static int idCapD = 2131296527;
    public static int idCapD0 = 2131296654;
    public static int idCapD1 = 2131297057;
    public static int idCapD2 = 2131297143;
    public static int idCapE = 2131296528;
    public static int idCapE0 = 2131296656;
    public static int idCapE1 = 2131297058;
    public static int idCapE2 = 2131297144;
    public static int idCapF = 2131296529;
    public static int idCapF0 = 2131296657;
    public static int idCapF1 = 2131297059;
    public static int idCapF2 = 2131297146;
    public static int G = 2131296530;
    public static int idCapG0 = 2131296659;
    public static int idCapG1 = 2131297060;
    public static int idCapG2 = 2131297149;
    public static int idCapH = 2131296531;
    public static int idCapH0 = 2131296660;
    public static int H1 = 2131297062;
    public static int idCapH2 = 2131297152;
    public static int idCapI = 2131296532;
    public static int idCapI0 = 2131296661;
    public static int idCapI1 = 2131297063;
    public static int idCapI2 = 2131297154;
    public static int J = 2131296533;
    public static int idCapJ0 = 2131296664;
    public static int idCapJ1 = 2131297064;
    public static int idCapJ2 = 2131297155;
    public static int K = 2131296535;
    public static int idCapK0 = 2131296665;
    public static int idCapK1 = 2131297065;
    public static int idCapK2 = 2131297156;
    public static int idCapL = 2131296536;
    public static int idCapL0 = 2131296666;
    public static int idCapL1 = 2131297066;
    public static int idCapL2 = 2131297157;
    public static int idCapM = 2131296537;
    public static int idCapM0 = 2131296667;
    public static int M1 = 2131297067;
    public static int idCapM2 = 2131297158;
    public static int idCapN = 2131296539;
    public static int idCapN0 = 2131296668;
    public static int idCapN1 = 2131297068;
    public static int idCapN2 = 2131297159;
    public static int idCapO = 2131296540;
    public static int idCapO0 = 2131296671;
    public static int idCapO1 = 2131297069;
    public static int idCapO2 = 2131297160;
    public static int idCapP = 2131296542;
    public static int idCapP0 = 2131296672;
    public static int P1 = 2131297071;
    public static int idCapP2 = 2131297162;
    public static int idCapQ = 2131296543;
    public static int idCapQ0 = 2131296673;
    public static int idCapQ1 = 2131297072;
    public static int idCapQ2 = 2131297164;
    public static int idCapR = 2131296544;
    public static int idCapR0 = 2131296674;
    public static int idCapR1 = 2131297073;
    public static int idCapR2 = 2131297172;
    public static int idCapS = 2131296549;
    public static int idCapS0 = 2131296679;
    public static int idCapS1 = 2131297075;
    public static int idCapS2 = 2131297173;
    public static int idCapT = 2131296550;
    public static int idCapT0 = 2131296685;
    public static int idCapT1 = 2131297076;
    public static int idCapT2 = 2131297174;
    public static int idCapU = 2131296561;
    public static int idCapU0 = 2131296690;
    public static int idCapU1 = 2131297085;
    public static int idCapU2 = 2131297175;
    public static int idCapV = 2131296576;
    public static int idCapV0 = 2131296692;
    public static int idCapV1 = 2131297086;
    public static int idCapV2 = 2131297176;
    public static int idCapW = 2131296577;
    public static int idCapW0 = 2131296693;
    public static int idCapW1 = 2131297087;
    public static int idCapW2 = 2131297177;
    public static int idCapX = 2131296578;
    public static int idCapX0 = 2131296694;
    public static int idCapX1 = 2131297088;
    public static int idCapX2 = 2131297178;
    public static int idCapY = 2131296592;
    public static int idCapY0 = 2131296696;
    public static int idCapY1 = 2131297089;
    public static int idCapY2 = 2131297179;
    public static int idCapZ = 2131296605;
    public static int idCapZ0 = 2131296698;
    public static int idCapZ1 = 2131297090;
    /**
     * idCapZ2 lies just below idA3, which closes the two band.
     */
    public static int idCapZ2 = 2131297181;
    public static int btn_start = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.btn_start;
    public static int tv_privacy = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.tv_privacy;
    public static int cl_root = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.cl_root;
    public static int lottie_view = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.lottie_view;
    public static int loadingAnimation = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.loading_animation;
    public static int tab_scan = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.tab_scan;
    public static int tab_create = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.tab_create;
    public static int tab_history = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.tab_history;
    public static int tab_settings = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.tab_settings;
    public static int tab_bar = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.tab_bar;
    public static int fragment_container = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.fragment_container;
    public static int container = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.container;
    public static int ivStartIcon = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.iv_start_icon;
    public static int etInput = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.et_input;
    public static int ivClear = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.iv_clear;
    public static int toolbar = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.toolbar;
    public static int tvAction = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.create_action;
    public static int textInput = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.text_input;
    public static int textCounter = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.text_counter;
    public static int actionIcon = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.action_icon;
    public static int actionText = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.action_text;
    public static int resultCode = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.result_code;
    public static int resultText = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.result_text;
    public static int resultSave = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.result_save;
    public static int resultShare = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.result_share;
    public static int resultCopy = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.result_copy;
    public static int resultFavorite = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.result_favorite;
    public static int websiteInput = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.website_input;
    public static int shortcutOne = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.shortcut_one;
    public static int shortcutTwo = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.shortcut_two;
    public static int wifiSsid = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.wifi_ssid;
    public static int wifiPassword = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.wifi_password;
    public static int securityRow = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.security_row;
    public static int securityText = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.security_text;
    public static int securityArrow = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.security_arrow;
    public static int youtubeInput = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.youtube_input;
    public static int youtubeTypeGroup = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.youtube_type;
    public static int pasteIcon = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.paste_icon;
    public static int clipboardText = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.clipboard_text;
    public static int openYoutube = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.open_youtube;
    public static int youtubeTypeUrl = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.youtube_type_url;
    public static int youtubeTypeVideo = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.youtube_type_video;
    public static int youtubeTypeChannel = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.youtube_type_channel;
    public static int tvRadioTitle = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.radio_title;
    public static int ivRadioIcon = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.radio_icon;
    public static int rbRadioOption = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.radio_option;
    public static int tvRadioAction = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.radio_action;
    public static int inputRadio = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.radio_input;
    public static int rgRadioOptions = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.radio_options;
    public static int ivRadioPreview = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.radio_preview_icon;
    public static int tvRadioPreview = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.radio_preview;
    public static int rbRadioAlternate = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.radio_alternate;
    public static int tvTemplateTitle = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.template_title;
    public static int ivTemplateIcon = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.template_icon;
    public static int tvTemplateSubtitle = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.template_subtitle;
    public static int inputTemplate = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.template_input;
    public static int tvTemplatePicker = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.template_picker;
    public static int etSearch = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.search_input;
    public static int rvSearchList = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.search_list;
    public static int titleText = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.title_text;
    public static int subtitleText = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.subtitle_text;
    public static int resultIcon = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.result_icon;
    public static int resultLabel = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.result_label;
    public static int loading_view = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.loading_view;
    public static int content_view = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.content_view;
    public static int ad_container = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.ad_container;
    public static int title = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.title;
    public static int text = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.text;
    public static int icon = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.icon;
    public static int toggle = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.toggle;
    public static int resultList = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.result_list;
    public static int resultActions = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.result_actions;
    public static int resultAd = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.result_ad;
    public static int dialogOpenAppMessage = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.dialog_open_app_message;
    public static int dialogOpenAppButton = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.dialog_open_app_button;
    public static int btn_wifi_settings = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.btn_wifi_settings;
    public static int btn_cancel = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.btn_cancel;
    public static int cameraPreview = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.camera_preview;
    public static int scanLayout = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.scan_layout;
    public static int zoomIn = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.zoom_in;
    public static int zoomSeekBar = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.zoom_seek_bar;
    public static int zoomOut = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.zoom_out;
    public static int startScan = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.start_scan;
    public static int flash = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.flash;
    public static int batchMode = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.batch_mode;
    public static int cornerIcon = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.corner_icon;
    public static int flashIcon = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.flash_icon;
    public static int batchModeIcon = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.batch_mode_icon;
    public static int flashLabel = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.flash_label;
    public static int batchModeLabel = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.batch_mode_label;
    public static int batchResult = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.batch_result;
    public static int batchCount = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.batch_count;
    public static int batchResultText = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.batch_result_text;
    public static int batchInfo = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.batch_info;
    public static int bannerContainer = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.banner_container;
    public static int aiScanPanel = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.ai_scan_panel;
    public static int popupAiScanStart = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.popup_ai_scan_start;
    public static int iv_back = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.iv_back;
    public static int tv_title = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.tv_title;
    public static int iv_select = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.iv_select;
    public static int iv_cancel = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.iv_cancel;
    public static int cb_select_all = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.cb_select_all;
    public static int iv_delete = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.iv_delete;
    public static int iv_share = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.iv_share;
    public static int tv_count = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.tv_count;
    public static int recycler_view = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.recycler_view;
    public static int batchItemTime = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.batch_item_time;
    public static int batchItemCheck = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.batch_item_check;
    public static int camera_view = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.camera_view;
    public static int scan_layout = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.scan_layout;
    public static int iv_zoom_in = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.iv_zoom_in;
    public static int zoom_seek_bar = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.zoom_seek_bar;
    public static int iv_zoom_out = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.iv_zoom_out;
    public static int iv_close = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.iv_close;
    public static int tv_scan = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.tv_scan;
    public static int ivClose = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.iv_close;
    public static int llScanAgain = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.ll_scan_again;
    public static int llFeedback = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.ll_feedback;
    public static int tvFeedback = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.tv_feedback;
    public static int ivResult = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.iv_result;
    public static int ivImage = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.iv_image;
    public static int llBottom = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.ll_bottom;
    public static int llAd = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.ll_ad;
    public static int groupContent = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.group_content;
    public static int viewLoading = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.view_loading;
}
