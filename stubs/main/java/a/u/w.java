package a.u;

/**
 * Stand-in for an obfuscated library's precondition helper: a null check.
 */
public class w {

    /** Returns the object, or throws a NullPointerException with the message when it is null. */
    public static <T> T a(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
