/*
 * Exposes three public, non-final static int attribute identifier fields.
 */
package app.ids;

public final class AttrIds {
    public static int appendToPatternInAttrIds = 2130969457;
    public static int pintMarkerTranslationXAttrId = 2130969193;
    public static int attrId3 = 2130968631;
}
