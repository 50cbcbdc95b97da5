/*
 * Each constant pairs a string resource with a drawable resource, which are read through
 * getTitleRes and getIconRes.
 */
package menu

import app.resid.DrawableIds
import app.resid.StringIds

/** The actions a result page offers, each with its title and icon. */
enum class ResultMenuItem(var title: Int, var icon: Int) {
    OPEN(StringIds.actionOpen, DrawableIds.icActionOpen),
    CALL(StringIds.actionCall, DrawableIds.icActionCall),
    EMAIL(StringIds.actionEmail, DrawableIds.icActionEmail),
    SMS(StringIds.actionSms, DrawableIds.icActionSms),
    ADD_CONTACT(StringIds.actionAddContact, DrawableIds.icActionContact),
    ADD_EVENT(StringIds.actionAddEvent, DrawableIds.icActionEvent),
    CONNECT_WIFI(StringIds.actionConnectWifi, DrawableIds.icActionWifi),
    /**
     * Shares the copy icon with COPY, so only the title tells the two apart.
     */
    COPY_PASSWORD(StringIds.actionCopyPassword, DrawableIds.icActionCopy),
    MAP(StringIds.actionMap, DrawableIds.icActionMap),
    WEB_SEARCH(StringIds.actionWebSearch, DrawableIds.icActionSearch),
    COPY(StringIds.actionCopy, DrawableIds.icActionCopy),
    SHARE(StringIds.actionShare, DrawableIds.icActionShare),
    VIEW_SHOP(StringIds.view_shop, DrawableIds.ic_shop),
    /**
     * YAHOO and RAKUTEN reuse the web-search icon, so only the titles differ among the three
     * search actions.
     */
    YAHOO(StringIds.actionYahoo, DrawableIds.icActionSearch),
    RAKUTEN(StringIds.actionRakuten, DrawableIds.icActionSearch);

    /**
     * title and icon are vars on a single shared constant, so any assignment changes them for
     * every later caller.
     */
    fun getTitleRes(): Int = title

    fun getIconRes(): Int = icon
}
