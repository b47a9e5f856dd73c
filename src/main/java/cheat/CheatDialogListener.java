package cheat;

import android.text.TextUtils;

import com.norvinor.library.bean.CheatChildBean;
import com.norvinor.library.bean.CheatGroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import overlay.CheatManager;

/**
 * The cheat provider as the application writes it (MyApp): overlay.CheatManager, with the parser of
 * the batch-add text.
 */
public interface CheatDialogListener extends CheatManager {

    /**
     * Parses "#desc" followed by its code lines, and groups opened by "D#desc" (one choice) or
     * "F#desc" (several) and closed by "E". A cheat's code lines are joined with commas; codes are
     * taken in capitals, lines the matcher does not know are skipped, and so is a cheat left without a code.
     */
    static List<CheatGroupBean> parseCheatLines(String allCode, LineMatcher matcher) {
        List<CheatGroupBean> result = new ArrayList<>();
        if (TextUtils.isEmpty(allCode)) {
            return result;
        }
        CheatGroupBean group = null;
        String desc = null;
        StringBuilder code = new StringBuilder();
        for (String raw : (allCode + "\nE").split("\n")) {
            String line = raw.replace("\r", "").trim();
            boolean opensGroup = line.startsWith("D#") || line.startsWith("F#");
            if (line.startsWith("#") || opensGroup || line.equals("E")) {
                if (desc != null && code.length() > 0) {
                    if (group != null) {
                        group.getChildren().add(new CheatChildBean(desc, code.toString()));
                    } else {
                        result.add(new CheatGroupBean(desc, code.toString()));
                    }
                }
                desc = line.startsWith("#") ? line.substring(1).trim() : null;
                code.setLength(0);
                if (group != null && !line.startsWith("#")) {
                    result.add(group);
                    group = null;
                }
                if (opensGroup) {
                    group = new CheatGroupBean(line.substring(2).trim(), new ArrayList<CheatChildBean>(), line.startsWith("F"));
                }
            } else if (desc != null) {
                String codeLine = line.toUpperCase();
                Matcher match = matcher.findMatchingPattern(codeLine);
                if (match != null) {
                    code.append(code.length() > 0 ? "," : "").append(matcher.formatCheatMatch(codeLine, match));
                }
            }
        }
        return result;
    }

    interface LineMatcher {
        Matcher findMatchingPattern(String line);

        String formatCheatMatch(String line, Matcher matcher);
    }
}
