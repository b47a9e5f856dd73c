/*
 * Matches a cheat line against each given pattern in order and reformats the first full match as
 * address, separator and value, with the value left-padded with zeros to 8 characters.
 */
package com.norvinor

import cheat.CheatDialogListener
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * 按给定正则逐行匹配作弊码，并将匹配结果格式化为“地址-值”或“地址:值”。
 */
class CheatLineMatcher(private val patterns: List<Pattern>) : CheatDialogListener.LineMatcher {
    override fun findMatchingPattern(line: String): Matcher? {
        for (pattern in patterns) {
            val matcher = pattern.matcher(line)
            if (matcher.matches()) return matcher
        }
        return null
    }

    /**
     * The separator is chosen by comparing the pattern text with the space-tolerant Gecko regex.
     * Example: "1208B334 27C" matched by the AR pattern gives "1208B334-0000027C".
     */
    override fun formatCheatMatch(line: String, matcher: Matcher): String {
        val group1 = matcher.group(1) ?: ""
        var group2 = matcher.group(2) ?: ""
        while (group2.length < 8) {
            group2 = "0$group2"
        }
        // Gecko 格式以冒号分隔，AR 格式以横线分隔
        val separator = if (matcher.pattern().pattern() == " *([A-Z0-9]{8}):([A-Z0-9]{1,8}) *") ":" else "-"
        return group1 + separator + group2
    }
}
