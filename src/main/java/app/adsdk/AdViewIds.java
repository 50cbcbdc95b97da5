/*
 * Static ids of the native ad layout's views, held as plain public fields that the ad binding code
 * reads. Both rating and starRating point at the same ad_rating view.
 */
package app.adsdk;

/** The views of the native ad layouts that the ad code binds. */
public final class AdViewIds {
    public static int headline = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.ad_headline;
    public static int body = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.ad_body;
    public static int callToAction = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.ad_call_to_action;
    public static int icon = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.ad_icon;
    public static int rating = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.ad_rating;
    /**
     * Same id as rating, so either name finds the one view.
     */
    public static int starRating = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.ad_rating;
    public static int image = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.ad_image;
    public static int mediaContainer = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.id.ad_media_container;
}
