package x3

import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R

/** The look of the upgrade dialog: its theme. */
class UpgradeDialogStyle(val themeId: Int = R.style.DialogTheme)
