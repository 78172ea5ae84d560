/*
 * Picks the intent whose regex patterns best match an input string and pulls slot values out of
 * the winning match. Scoring and extraction both read named capture groups from the pattern text:
 * a name beginning with required or optional sets the group's weight, and the part before 09
 * becomes the slot key. matchIntent drives the flow, calling scoreMatch for each matching pattern
 * and calling extractSlots only when a new best score appears.
 */
package com.sydeza.casttv.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class IntentMatcher {

    public static final IntentMatcher INSTANCE = new IntentMatcher();

    private IntentMatcher() {

    }

    // helper functions
    private final List getGroupNames(Pattern pattern) {
        String patternString = pattern.pattern();
        List groupNames = new ArrayList();
        // Finds each (?<name> opener in the pattern text; group 1 of each hit is the name, and
        // names are kept in order of appearance.
        Iterator iterator = WordGroup.findAll(new WordGroup("\\(\\?<([a-zA-Z][a-zA-Z0-9_]*)>"), patternString, 0, 2, null).iterator();

        while (iterator.hasNext()) {
            RegexMatch match = (RegexMatch) iterator.next();
            groupNames.add(match.getGroupValues().get(1));
        }

        return groupNames;
    }

    public final int scoreMatch(String asrResult, String regex, Matcher match) {
        Pattern pattern = Pattern.compile(regex);
        List groupNames = this.getGroupNames(pattern);

        int score = 0;
        Iterator iterator = groupNames.iterator();

        while (iterator.hasNext()) {
            String name = (String) iterator.next();
            if (match.group(name) != null) {
                String baseName;
                // A matched required group adds 20 when the number after required is at least 20,
                // adds 10 when it is at least 10, and adds 5 otherwise, including when no number
                // is found. So required25 adds 20, required12 adds 10 and required3 adds 5.
                if (StringUtils.startsWith(name, "required", false, 2, (Object) null)) {
                    // Only the text before the first 09 is used, so required2009city yields
                    // required20.
                    baseName = (String) StringUtils.split(name, new String[]{"09"}, false, 0, 6, (Object) null).get(0);
                    Integer i = StringUtils.toIntOrNull(StringUtils.removePrefix(baseName, "required"));
                    if (i != null) {
                        if (i >= 20) {
                            score += 20;
                            continue;
                        }
                        if (i >= 10) {
                            score += 10;
                            continue;
                        }
                    }
                    score += 5;
                } else if (StringUtils.startsWith(name, "optional", false, 2, (Object) null)) {
                    // A matched optional group adds 1; names with neither prefix add nothing.
                    ++score;
                }
            }
        }
        return score;
    }

    public final String getIntentKey() {
        return KEY_MATCHING_INTENT;
    }

    /**
     * Runs the pattern again and maps slot keys to the text captured by its first match; no match
     * gives an empty map.
     */
    public final Map extractSlots(String asrResult, String pattern) {
        Map extractedSlots = (Map) (new LinkedHashMap());
        Pattern compiled = Pattern.compile(pattern);
        Matcher matcher = compiled.matcher(asrResult);
        if (matcher.find()) {
            List groupNames = this.getGroupNames(compiled);
            Iterator iterator = groupNames.iterator();

            while (true) {
                while (true) {
                    String groupName;
                    do {
                        if (!iterator.hasNext()) {
                            return extractedSlots;
                        }

                        groupName = (String) iterator.next();
                    } while (!StringUtils.contains(groupName, "optional", false, 2, (Object) null) && !StringUtils.contains(groupName, "required", false, 2, (Object) null));

                    // Only names that contain 09 become slots, keyed by the text before the first
                    // 09. So requiredcity09a and requiredcity09b both map to requiredcity, and the
                    // later non-null capture wins.
                    if (StringUtils.contains(groupName, "09", false, 2, (Object) null)) {
                        String key = (String) CollectionUtils.first(StringUtils.split(groupName, new String[]{"09"}, false, 0, 6, (Object) null));
                        String value = matcher.group(groupName);
                        if (value != null) {
                            extractedSlots.put(key, value);
                        }
                    }
                }
            }
        } else {
            return extractedSlots;
        }
    }

    public final IntentResult matchIntent(String asrResult, Map patterns) {
        // Lower-cases with the root locale and then trims, so patterns must match lower-case
        // input.
        String lowerCased = asrResult.toLowerCase(Locale.ROOT);
        asrResult = StringUtils.trim(lowerCased).toString();
        String logLine = "asr_result: " + asrResult;

        System.out.println(logLine);
        Map extractedSlots;
        Map result = (Map) (new LinkedHashMap());
        extractedSlots = (Map) (new LinkedHashMap());
        int numMatched = 0;
        int bestScore = 0;
        String bestIntent = "";
        // Maps each intent to a list of regex strings, which are compiled anew on every call.
        Iterator entryIterator = patterns.entrySet().iterator();

        while (true) {
            while (entryIterator.hasNext()) {
                Map.Entry entry = (Map.Entry) entryIterator.next();
                String intent = (String) entry.getKey();
                Iterator patternIterator = ((List) entry.getValue()).iterator();

                while (patternIterator.hasNext()) {
                    String pattern = (String) patternIterator.next();
                    Pattern compile = Pattern.compile(pattern);
                    Matcher match = compile.matcher(asrResult);
                    boolean matched = match.find();
                    // Counts every pattern that finds a match, not only the winners.
                    if (matched) {
                        ++numMatched;
                        int score = this.scoreMatch(asrResult, pattern, match);
                        // The test is strictly greater, so on a tie the earlier pattern in
                        // iteration order wins, and a match scoring 0 never sets an intent. With
                        // no winner, the result holds an empty intent, a score of 0 and no slots.
                        if (score > bestScore) {
                            extractedSlots = this.extractSlots(asrResult, pattern);
                            bestScore = score;
                            bestIntent = intent;
                        }
                    }
                }
            }

            result.put(KEY_MATCHING_INTENT, bestIntent);
            result.put(KEY_SCORE, bestScore);
            result.put(KEY_EXTRACTED_SLOTS, extractedSlots);
            return new IntentResult(numMatched, result);
        }
    }

    private static final String KEY_MATCHING_INTENT = "matching_intent";
    private static final String KEY_FUNCTION = "function";
    private static final String KEY_SCORE = "score";
    private static final String KEY_EXTRACTED_SLOTS = "extracted_slots";
}
