package ve

/** The update has been downloaded and waits to be installed. */
class UpgradeEvent
