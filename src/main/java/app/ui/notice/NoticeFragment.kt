package app.ui.notice

import android.os.Bundle
import android.view.View
import android.widget.TextView
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R
import app.resid.StringDecoder
import app.ads2.SplashResultFullAd
import app.ui.base.BaseFragment
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.ad.openad.OpenAdLifecycleCallbacks
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.MainActivity
import permissions.PermissionUtil

class NoticeFragment : BaseFragment() {

    private var mTvTitle: TextView? = null
    private var mTvSubtitle: TextView? = null
    private var mTvStep1: TextView? = null
    private var mTvStep2: TextView? = null
    private var mTvStep3: TextView? = null
    private var mTvSetDefault: TextView? = null

    private var mIsGuideMode = false

    companion object {
        private val ARG_IS_GUIDE_MODE = StringDecoder.decode("", "")

        fun newInstance(isGuideMode: Boolean): NoticeFragment {
            val fragment = NoticeFragment()
            val bundle = Bundle()
            bundle.putBoolean(StringDecoder.decode("", ""), isGuideMode)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_notice
    }

    override fun initViews() {
        mTvTitle = findView(R.id.tv_notice_title)
        mTvSubtitle = findView(R.id.tv_notice_subtitle)
        mTvStep1 = findView(R.id.tv_notice_step1)
        mTvStep2 = findView(R.id.tv_notice_step2)
        mTvStep3 = findView(R.id.tv_notice_step3)
        mTvSetDefault = findView(R.id.tv_notice_set_default)
    }

    override fun initData() {
        mIsGuideMode = arguments?.getBoolean(ARG_IS_GUIDE_MODE, false) ?: false

        if (mIsGuideMode) {
            showGuideMode()
        } else {
            showNormalMode()
        }
    }

    override fun onResume() {
        super.onResume()
        // Once the check passes, the main activity leaves this notice for its first page
        if (PermissionUtil.isGranted(context, StringDecoder.decode("", "")) &&
            activity is MainActivity
        ) {
            (activity as MainActivity).switchPage(MainActivity.Page.HOME)
        }
    }

    override fun onShow() {
        super.onShow()
        val isMainActivity = activity is MainActivity
    }

    fun updateContent(isGuideMode: Boolean) {
        if (isGuideMode) showGuideMode() else showNormalMode()
    }

    private fun showNormalMode() {
        mTvTitle?.text = getString(R.string.notice_title)
        mTvSubtitle?.text = getString(R.string.scan_appear_in_list)

        mTvStep1?.visibility = View.GONE
        mTvStep2?.visibility = View.GONE
        mTvStep3?.visibility = View.GONE

        mTvSetDefault?.text = getString(R.string.ok)
        mTvSetDefault?.setOnClickListener { view -> onNormalButtonClick(this, view) }
    }

    private fun showGuideMode() {
        mTvTitle?.text = getString(R.string.user_scan_guide)
        mTvSubtitle?.text = getString(R.string.scan_appear_in_list)

        mTvStep1?.text = getString(R.string.set_step_1)
        mTvStep2?.text = getString(R.string.set_step_2)
        mTvStep3?.text = getString(R.string.set_step_3)

        mTvStep1?.visibility = View.VISIBLE
        mTvStep2?.visibility = View.VISIBLE
        mTvStep3?.visibility = View.VISIBLE

        mTvSetDefault?.text = getString(R.string.set_now)

        mTvSetDefault?.setOnClickListener { view -> onGuideButtonClick(this, view) }
    }

    private fun onNormalButtonClick(fragment: NoticeFragment, view: View) {
        val mainActivity = if (fragment.activity is MainActivity) fragment.activity as MainActivity else null
        mainActivity?.run {
            dismissNotice()
            setNoticeShowing(false)
        }
    }

    private fun onGuideButtonClick(fragment: NoticeFragment, view: View) {
        fragment.activity?.let {
            SplashResultFullAd.getInstance().showAd(it)
            OpenAdLifecycleCallbacks.setSuppressNextShow(true)
        }
    }
}
