package translate;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text from the translation service, whose results come with HTML entities (&amp;quot; &amp;#39; ...).
 */
public abstract class StringUtils {
    private static final Pattern ENTITY = Pattern.compile("&(#[0-9]{1,7}|#[xX][0-9a-fA-F]{1,6}|amp|lt|gt|quot|apos|nbsp);");

    /**
     * Replaces the numeric entities and the named ones XML knows (and &amp;nbsp;); others, and
     * numbers that are no character, stay as they are.
     */
    public static String decodeHtmlEntities(String text) {
        if (text == null || text.indexOf('&') < 0) {
            return text;
        }
        Matcher matcher = ENTITY.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String name = matcher.group(1);
            String value;
            switch (name) {
                case "amp": value = "&"; break;
                case "lt": value = "<"; break;
                case "gt": value = ">"; break;
                case "quot": value = "\""; break;
                case "apos": value = "'"; break;
                case "nbsp": value = "\u00a0"; break;
                default:
                    boolean hex = name.charAt(1) == 'x' || name.charAt(1) == 'X';
                    int codePoint = Integer.parseInt(name.substring(hex ? 2 : 1), hex ? 16 : 10);
                    value = Character.isValidCodePoint(codePoint) ? new String(Character.toChars(codePoint)) : matcher.group();
            }
            matcher.appendReplacement(sb, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
