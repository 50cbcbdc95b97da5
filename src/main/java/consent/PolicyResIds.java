/*
 * Holds two mutable static int resource ids, named for policy title and body.
 */
package consent;

public final class PolicyResIds {
    public static int policyTitleId = 2131492931;
    public static int policyBodyId = 2131492936;
}
