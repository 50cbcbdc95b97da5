package consent;

/**
 * Resource id of the integer read by show; a value of 0 makes it throw.
 */
public final class BuildTimeRes {
    public static int buildTimeId = 2131361796;
}
