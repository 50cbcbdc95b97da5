/*
 * Fallback screen shown when a BaseActivity's onCreate fails. It picks a title, a message and two
 * button labels by the default locale's language, then shows a non-cancelable dialog that offers
 * to reinstall from the store or to send feedback by email. Either button, or the back key,
 * finishes the screen. If the themed dialog throws, it retries with the default dialog theme, and
 * if that also throws it shows the message as a long toast.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.base

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.resid.LayoutIds2
import app.resid.ThemeIds
import app.scan.LanguageUtil
import app.util.EmailShareHelper
import java.util.Locale

class EntranceCrashHandleActivity : AppCompatActivity() {
    companion object CrashActivityLauncher {
        /**
         * Started from an Activity context, so no NEW_TASK flag is needed. BaseActivity calls this
         * and then finishes itself.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, EntranceCrashHandleActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * These stay empty until loadLocalizedStrings fills them. Every branch assigns all four, so
     * none of them is still empty afterwards.
     */
    private var title = ""
    private var message = ""
    private var positiveLabel = ""
    private var negativeLabel = ""

    private fun loadLocalizedStrings() {
        // Matches on the lower-cased language code of the default locale that LanguageUtil
        // reports. For example, de-AT gives de and the German strings, and a language not listed
        // here falls to the English text.
        val lang = LanguageUtil.getDefaultLocale(this).language.lowercase(Locale.getDefault())
        when (lang) {
            "ar" -> {
                title = "نصيحه"
                message = "البرنامج تالف، يرجى إعادة تثبيت التطبيق من Google Play."
                positiveLabel = "تثبيت"
                negativeLabel = "الملاحظات"
            }

            "bn" -> {
                title = "পরামর্শ"
                message = "প্রোগ্রামটি ক্ষতিগ্রস্ত, অনুগ্রহ করে Google Play থেকে অ্যাপটি আবার ইনস্টল করুন।"
                positiveLabel = "ইনস্টল"
                negativeLabel = "মতামত"
            }

            "de" -> {
                title = "Tipp"
                message = "Programm beschädigt, bitte installieren Sie die Anwendung von Google Play neu."
                positiveLabel = "Installieren"
                negativeLabel = "Feedback"
            }

            "en" -> {
                title = "Tip"
                message = "Program corrupted, please reinstall the app from Google Play."
                positiveLabel = "Install"
                negativeLabel = "Feedback"
            }

            "es" -> {
                title = "Consejo"
                message = "Programa dañado, vuelva a instalar la aplicación desde Google Play."
                positiveLabel = "Instalar"
                negativeLabel = "Sugerir"
            }

            "fr" -> {
                title = "Astuce"
                message =
                    "Programme corrompu, s'il vous plaît réinstaller l'application à partir de Google Play."
                positiveLabel = "L'installer"
                negativeLabel = "Avis"
            }

            "it" -> {
                title = "Consiglio"
                message = "Programma corrotto, reinstallare l'app da Google Play."
                positiveLabel = "Installa"
                negativeLabel = "Feedback"
            }


            "ja" -> {
                title = "ヒント"
                message = "プログラムが破損しています、Google Playからアプリケーションを再インストールしてください。"
                positiveLabel = "インストール"
                negativeLabel = "フィードバック"
            }

            "ko" -> {
                title = "도움말"
                message = "프로그램 손상됨, 구글 플레이에서 응용 프로그램을 다시 설치하십시오."
                positiveLabel = "설치"
                negativeLabel = "의견"
            }

            "ms" -> {
                title = "Tip"
                message = "Program rosak, sila memasang semula aplikasi dari Google Play."
                positiveLabel = "Pasang"
                negativeLabel = "Maklum balas"
            }

            "ru" -> {
                title = "Советы"
                message =
                    "Программа испорчена, пожалуйста, переустановите приложение из Google Play."
                positiveLabel = "Установить"
                negativeLabel = "Обратная связь"
            }

            "tr" -> {
                title = "İpucu"
                message =
                    "Program bozuk, lütfen Google Play'den uygulamayı tekrar yükleyin."
                positiveLabel = "Yükle"
                negativeLabel = "Geri bildirim"
            }

            "zh" -> {
                // Chinese is split by country. CN gets simplified text, while any other zh
                // country, or none at all, gets traditional text.
                if (LanguageUtil.getDefaultLocale(this).country.lowercase(Locale.getDefault()) == "cn") {
                    title = "提示"
                    message = "程序损坏，请从Google Play重新安装应用程序。"
                    positiveLabel = "安装"
                    negativeLabel = "反馈"
                } else {
                    title = "提示"
                    message = "程式已損毀，請從 Google Play 重新安裝應用程序。"
                    positiveLabel = "安裝"
                    negativeLabel = "反饋"
                }
            }

            else -> {
                title = "Tip"
                message = "Program corrupted, please reinstall the app from Google Play."
                positiveLabel = "Install"
                negativeLabel = "Feedback"
            }
        }

    }

    /**
     * true builds with ThemeIds.dialogTheme and false with the default theme. Both use this
     * activity as the context.
     */
    private fun showErrorDialog(withDeviceContext: Boolean) {
        val builder =
            if (withDeviceContext) AlertDialog.Builder(this, ThemeIds.dialogTheme) else AlertDialog.Builder(
                this
            )
        builder.setTitle(title)
        builder.setMessage(message)
        // The dialog is not cancelable, so it cannot be dismissed by touching outside it. Back
        // goes to the key listener, which finishes the activity but returns false, so the key
        // event is not consumed.
        builder.setCancelable(false)
        builder.setPositiveButton(positiveLabel) { _, _ ->
            openPlayStore(this)
            finish()
        }
        builder.setNegativeButton(negativeLabel) { _, _ ->
            sendFeedbackEmail()
            finish()
        }
        builder.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish()
            }
            false
        }
        builder.create()
        builder.show()
    }

    private fun sendFeedbackEmail() {
        EmailShareHelper.sendEmail(
            this,
            "",
            "feedback@mail.example",
            "apk",
            ArrayList(),
        )
    }

    /**
     * Tries the store app first by pinning its package. If that launch throws, it retries as a
     * plain VIEW intent in a new task, and a second failure is only printed.
     */
    private fun openPlayStore(context: Context) {
        val url =
            "https://play.google.com/store/apps/details?id=" + context.packageName
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.setPackage("com.android.vending")
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } catch (ex2: Exception) {
                ex2.printStackTrace()
            }
        }
    }

    private fun showToast() {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * The strings are loaded before any attempt, because the themed dialog, the plain dialog and
     * the toast all read them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds2.activityEntranceCrash)
        loadLocalizedStrings()
        try {
            // Throwable is caught rather than Exception, so even an error from the themed builder
            // moves on to the plain dialog, and from there to the toast.
            showErrorDialog(true)
        } catch (ignore: Throwable) {
            try {
                showErrorDialog(false)
            } catch (e: Throwable) {
                showToast()
            }
        }

    }
}
