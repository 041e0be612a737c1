package idm.manager.videohd2018.util;

public final class TextUtils {

    private TextUtils() { }

    /**
     * Returns the index of the first character at or after {@code from} that is not a letter or
     * digit, or the length of {@code path} if there is none: for "a.ts?x=1" from 2 it gives 4.
     */
    public static int findExtensionEnd(String path, int from) {
        // A from at or past the length returns path.length(), and a negative from makes charAt
        // throw. Non-ASCII letters count as letters.
        for (int i = from; i < path.length(); i++) {
            if (!Character.isLetterOrDigit(path.charAt(i))) {
                return i;
            }
        }

        return path.length();
    }

}
