/*
 * Holds fixed lookup tables built once in static blocks when the class loads. They cover page
 * steps, language names, error-code resource ids, two reminder types' notification resource ids
 * and small integer thresholds. Each map is a LinkedHashMap, so iteration follows insertion order.
 * Each is filled in a local variable before being assigned to its public static final field.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import ru.ixteto.apps.sixpractices.notifications.AppNotificationReceiver;

public final class NotificationMaps {
    public static final Map<Integer, Integer> nextPage;
    // static Initialize
    static {
        // The map is an anonymous LinkedHashMap subclass whose instance initializer runs the puts;
        // the serial warning is suppressed because that subclass declares no serialVersionUID.
        @SuppressWarnings("serial")
        Map<Integer, Integer> newNextPage = new LinkedHashMap<Integer, Integer>() {
            {
                // Each key from 2 to 7 maps to the key one below it (for example 4 to 3), and key
                // 1 wraps round to 6.
                put(1, 6);
                put(2, 1);
                put(3, 2);
                put(4, 3);
                put(5, 4);
                put(6, 5);
                put(7, 6);
            }
        };
        nextPage = newNextPage;
    };

    /**
     * Language codes mapped to each language's own name; iteration yields ru before en.
     */
    public static final Map<String, String> languageNames;
    //static Initialize
    static {
        @SuppressWarnings("serial")
        Map<String, String> newLanguageNames = new LinkedHashMap<String, String>() {
            {
                put("ru", "Русский");
                put("en", "English");
            }
        };
        languageNames = newLanguageNames;
    }

    /**
     * Error code strings mapped to string resource ids; get returns null for any code not listed
     * here.
     */
    public static final Map<String, Integer> errorMessageIds;
    static {
        @SuppressWarnings("serial")
        Map<String, Integer> newMap = new LinkedHashMap<String, Integer>() {
            {
                put("EMAIL_ALREADY_IN_USE", 2131755313);
                put("EXCEPTION", 2131755295);
                put("NETWORK_EXCEPTION", 2131755301);
                put("OBJECT_NOT_FOUND", 2131755287);
                put("USER_DOES_NOT_EXIST", 2131755314);
                put("RETRY_LIMIT_EXCEEDED", 2131755300);
                put("WRONG_EMAIL_OR_PASSWORD", 2131755315);
                put("WRONG_PASSWORD", 2131755316);
                put("VERIFICATION_FAILED_NOT_AUTHORIZED", 2131755302);
                put("VERIFICATION_FAILED_ALREADY_VERIFIED", 2131755286);
                put("VERIFICATION_FAILED_PURCHASE_INVALID", 2131755306);
                put("OPERATION_ALREADY_EXECUTING", 2131755303);

            }
        };
        errorMessageIds = newMap;
    }

    /**
     * Notification field keys to the morning reminder's resource ids; it must be built before
     * reminderIdsByType, because that map refers to it.
     */
    public static final Map<String, Integer> morningReminderIds;
    static {
        @SuppressWarnings("serial")
        Map<String, Integer> newMap = new LinkedHashMap<String, Integer>() {
            {
                // The keys are constants from AppNotificationReceiver; if two of them held the
                // same string, the later put would replace the earlier one and leave fewer than
                // five entries.
                put(AppNotificationReceiver.titleKey, 2131755180);
                put(AppNotificationReceiver.contentKey, 2131755178);
                put(AppNotificationReceiver.channelIdKey, 2131755319);
                put(AppNotificationReceiver.channelNameKey, 2131755320);
                put(AppNotificationReceiver.channelDescKey, 2131755318);
            }
        };
        morningReminderIds = newMap;
    }

    /**
     * Same keys as morningReminderIds, pointing to the evening reminder's resources; both maps
     * should keep the same key set.
     */
    public static final Map<String, Integer> eveningReminderIds;
    static {
        @SuppressWarnings("serial")
        Map<String, Integer> newMap = new LinkedHashMap<String, Integer>() {
            {
                put(AppNotificationReceiver.titleKey, 2131755151);
                put(AppNotificationReceiver.contentKey, 2131755150);
                put(AppNotificationReceiver.channelIdKey, 2131755068);
                put(AppNotificationReceiver.channelNameKey, 2131755069);
                put(AppNotificationReceiver.channelDescKey, 2131755067);
            }
        };
        eveningReminderIds = newMap;
    }

    /**
     * Type 0 selects the morning ids and type 1 the evening ids; static blocks run in source order,
     * so both maps already hold values here.
     */
    public static final Map<Integer, Map<String, Integer>> reminderIdsByType;
    static {
        @SuppressWarnings("serial")
        Map<Integer, Map<String, Integer>> newMap = new LinkedHashMap<Integer, Map<String, Integer>>() {
            {
                put(0, morningReminderIds);
                put(1, eveningReminderIds);
            }
        };
        reminderIdsByType = newMap;
    }

    /**
     * Keys 0, 1 and 2 map to 50, 60 and 85, rising with the key; any other key gets null.
     */
    public static final Map<Integer, Integer> thresholds;
    static {
        @SuppressWarnings("serial")
        Map<Integer, Integer> newMap = new LinkedHashMap<Integer, Integer>() {
            {
                put(0, 50);
                put(1, 60);
                put(2, 85);
            }
        };
        thresholds = newMap;
    }

}
