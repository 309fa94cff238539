package unnamed;

import com.qc.sdk.ad.AdError2;
import com.qc.sdk.ad.AdEvent;
import com.qc.sdk.ad.AdEventListener;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * String and log-line helpers, and the helpers that make SDK events and send them to a listener.
 */
public class StringUtils {

    /** An event of the given type. */
    public static AdEvent newEvent(int type) {
        return new AdEvent().setType(type);
    }

    /** Sends an event of the given type to the listener, if there is one. */
    public static void sendEvent(int type, AdEventListener listener) {
        if (listener != null) {
            listener.onEvent(newEvent(type));
        }
    }

    /** Sets the error (code, message) on the event and sends it to the listener, if there is one. */
    public static void sendError(int code, String message, AdEvent event, AdEventListener listener) {
        if (listener != null) {
            listener.onEvent(event.setError(new AdError2(code, message)));
        }
    }

    /** A builder holding the parts one after another. */
    public static StringBuilder newBuilder(Object... parts) {
        return appendAll(new StringBuilder(), parts);
    }

    /** The parts one after another. */
    public static String concat(Object... parts) {
        return newBuilder(parts).toString();
    }

    public static StringBuilder appendAll(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /** Appends the counter's value, then counts it up; gives the whole text (e.g. a thread name). */
    public static String appendCount(AtomicInteger counter, StringBuilder builder) {
        return builder.append(counter.getAndIncrement()).toString();
    }

    /** The item at the index; a negative index counts from the end (-1 is the last). */
    public static Object getAt(List<?> list, int index) {
        return list.get(index < 0 ? list.size() + index : index);
    }

    /** Appends the text and logs the line under the tag. */
    public static void appendAndLog(StringBuilder builder, String text, String tag) {
        AdLogger.log(tag, builder.append(text).toString());
    }

    public static void appendAndLog(StringBuilder builder, String text, String text2, String tag) {
        AdLogger.log(tag, builder.append(text).append(text2).toString());
    }

    /** Appends the flag and logs the line under the tag. */
    public static void appendFlagAndLog(StringBuilder builder, boolean flag, String tag) {
        AdLogger.log(tag, builder.append(flag).toString());
    }

    /**
     * Reports the load's time to the waterfall and gives a builder holding it, for the load's log
     * line.
     */
    public static StringBuilder buildLogPrefix(AdRequest request, int platformId, float seconds) {
        AdUtils.reportWaterfall(request, platformId, seconds);
        return newBuilder("[", seconds, "s] ");
    }
}
