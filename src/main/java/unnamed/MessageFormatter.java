/*
 * Builds text by replacing each %s in a template with the next argument in order. Every argument
 * is first turned into a string by safeToString, which never lets a throwing toString escape.
 * Arguments left over after the placeholders run out are appended in brackets, so no argument is
 * lost.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class MessageFormatter {
    public static String format(String template, Object... args) {
        // String.valueOf turns a null template into the text "null".
        String text = String.valueOf(template);
        int i = 0;
        for (int j = 0; j < args.length; j++) {
            // The caller's args array is overwritten in place with the string forms.
            args[j] = safeToString(args[j]);
        }
        // The starting capacity is the template length plus 16 characters per argument.
        StringBuilder sb = new StringBuilder(text.length() + (args.length * 16));
        int start = 0;
        while (i < args.length) {
            // Only the literal %s is a placeholder, and other specifiers stay as written. Example:
            // format("a %s b %s", 1) replaces the first one, then stops when the arguments run
            // out, giving "a 1 b %s".
            int indexOf = text.indexOf("%s", start);
            if (indexOf == -1) {
                break;
            }
            sb.append(text, start, indexOf);
            sb.append(args[i]);
            start = indexOf + 2;
            i++;
        }
        sb.append(text, start, text.length());
        // Example: format("x=%s", 1, 2, 3) fills the one placeholder with 1, then appends " [2,
        // 3]", giving "x=1 [2, 3]".
        if (i < args.length) {
            sb.append(" [");
            sb.append(args[i]);
            for (int j = i + 1; j < args.length; j++) {
                sb.append(", ");
                sb.append(args[j]);
            }
            sb.append(']');
        }
        return sb.toString();
    }

    public static String safeToString(Object obj) {
        String message;
        if (obj == null) {
            return "null";
        }
        try {
            return obj.toString();
        } catch (Exception e) {
            String className = obj.getClass().getName();
            String hexString = Integer.toHexString(System.identityHashCode(obj));
            StringBuilder sb = new StringBuilder(className.length() + 1 + hexString.length());
            sb.append(className);
            sb.append('@');
            sb.append(hexString);
            String objectText = sb.toString();
            String text = String.valueOf(objectText);
            if (text.length() != 0) {
                message = "Exception during lenientFormat for ".concat(text);
            } else {
                message = new String("Exception during lenientFormat for ");
            }
            Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", message, e);
            String exceptionName = e.getClass().getName();
            // 9 is the length of the fixed pieces "<", " threw " and ">".
            StringBuilder sb2 = new StringBuilder(9 + String.valueOf(objectText).length() + exceptionName.length());
            sb2.append("<");
            sb2.append(objectText);
            sb2.append(" threw ");
            sb2.append(exceptionName);
            sb2.append(">");
            return sb2.toString();
        }
    }
}
