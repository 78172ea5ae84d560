/*
 * Builds, once during class initialisation, a map of eleven voice-command intents such as play
 * number, pause playing and audio increase, each holding one or more regular expressions. Synonym
 * lists are joined with a "|" separator into WordGroups and then spliced into larger regex
 * strings. Those strings mark their parts with named groups such as required0, optional0 and
 * required909name, and IntentPatterns.create pairs each one with its intent name. getIntents
 * returns that single map on every call.
 */
package com.sydeza.casttv.ui;

import java.util.Map;

public final class VoiceIntentPatterns {

    /**
     * The private constructor is empty, so creating INSTANCE before intentMap is assigned touches
     * no other state.
     */
    public static final VoiceIntentPatterns INSTANCE = new VoiceIntentPatterns();
    private static final Map intentMap;
    private static final WordGroup playPattern;
    private static final WordGroup resumePattern;
    private static final WordGroup stopPattern;
    private static final WordGroup increasePattern;
    private static final WordGroup decreasePattern;
    private static final WordGroup mutePattern;
    private static final WordGroup unmutePattern;
    private static final WordGroup channelNamePattern;
    private static final WordGroup numberPattern;
    private static final WordGroup previousPattern;
    private static final WordGroup volumeNumberPattern;

    static {
        // The word groups are assigned first because every intent regex below reads them; each
        // list is joined with the "|" separator and handed to a WordGroup.
        String playWords = ListUtils.joinToString(ListUtils
                        .asList("play", "switch to", "return to", "watch", "go back to", "turn on", "tune to",
                                "select", "show", "go to", "start", "activate", "launch", "open", "change to",
                                "put on", "bring up", "access", "hit play on", "load", "start streaming", "cut up",
                                "hit", "get", "move to", "jump to", "set to", "find", "turn to", "turn on", "rewatch",
                                "bring back", "switch back to", "revisit", "recall", "back to", "see", "put", "replay",
                                "display", "skip to", "advance to", "continue with", "forward to", "queue",
                                "go forward to", "goto"),

                        "|");
        playPattern = new WordGroup(playWords);
        String resumeWords = ListUtils.joinToString(ListUtils.asList(
                "continue", "resume", "start", "keep", "go on", "play"), "|");
        resumePattern = new WordGroup(resumeWords);
        String stopWords = ListUtils.joinToString(ListUtils.asList("stop", "halt", "cease", "terminate", "end", "cut", "finish", "cancel", "discontinue", "abort", "conclude", "deactivate"), "|");
        stopPattern = new WordGroup(stopWords);
        // Several words sit in more than one group: turn is in the increase, decrease and unmute
        // groups, cut is in stop, decrease and mute, and start and play are in both play and
        // resume. One phrase can therefore fit several intents, and these regexes alone do not
        // separate them.
        String increaseWords = ListUtils.joinToString(ListUtils.asList("increase", "turn up", "up", "louder", "boost", "amplify", "higher", "enhance", "more", "heighten", "raise", "pump up", "turn", "plus", "add", "volume up", "dial up", "bump up", "lift", "augment", "crank up", "elevate", "push volume up"), "|");
        increasePattern = new WordGroup(increaseWords);
        String decreaseWords = ListUtils.joinToString(ListUtils.asList("lower", "turn down", "decrease", "reduce", "drop", "less", "down", "soften", "turn", "quieter", "minus", "bring down", "cut", "dial down", "level down"), "|");
        decreasePattern = new WordGroup(decreaseWords);
        String muteWords = ListUtils.joinToString(ListUtils.asList("turn off", "shut off", "mute", "silence", "no", "quiet", "cut", "kill", "mute on"), "|");
        mutePattern = new WordGroup(muteWords);
        String unmuteWords = ListUtils.joinToString(ListUtils.asList("unmute", "restore", "reactivate", "resume", "cancel", "bring back", "switch off", "back on", "end", "lift", "turn on", "turn"), "|");
        unmutePattern = new WordGroup(unmuteWords);
        // The alternatives are tried in order: letters with optional digits and an optional
        // channel word, a few fixed multi-word names, or letters, spaces and digits. Under the $
        // anchor in playNameRegex, the name abc 7 first matches abc plus the space, fails at 7,
        // and backtracks to the last alternative, which takes the whole of abc 7.
        channelNamePattern = new WordGroup("(?<required909name>([A-Za-z]+(?:\\d+)?\\s*(channel)?)|cba|cable news network|france 24|hd phoenix chinese|([A-Za-z]+\\s*\\d+))");
        // Accepts digits of any length or the words one to nine, so 12 matches but twelve does
        // not.
        numberPattern = new WordGroup("(?<required909number>\\d+|one|two|three|four|five|six|seven|eight|nine)");
        previousPattern = new WordGroup("(?<required1009history>the previous|previous|last|the last|recently)");
        // Same number forms as numberPattern plus an optional trailing percent sign, so both 30%
        // and five match.
        volumeNumberPattern = new WordGroup("(?<required1109volume>(\\d+|one|two|three|four|five|six|seven|eight|nine)(%)?)");

        // numberPattern is spliced in by plain string concatenation, which uses the WordGroup's
        // string form, while playPattern goes through getPattern(). optional0 tries watched
        // channel, channel, the channel and one in that order, so in channel 5 it takes channel.
        IntentPattern playNumberIntent = IntentPatterns.create("play number", ListUtils.toPattern("(?:i want to|can i)?\\s*(?<required0>" + playPattern.getPattern() + ")?\\s*(my|me)?\\s*(?<optional0>watched channel|channel|the channel|one)?\\s*" + numberPattern +"?\\s*(please)?"));

        // The play word may be replaced by back. required2 takes episode, track or i, and the
        // trailing was, just and watching parts let a phrase end in i was just watching.
        String playPreviousRegex = "(?:i want to|can i)?\\s*(?<required0>" + playPattern.getPattern() + "|back)?\\s*(my|me|the)?\\s*" + previousPattern + "?\\s*(?<required1>watched channel|channel|the channel|one|one track)?\\s*(again|back on)?\\s*(one)?\\s*(?<required2>episode|track|i)?\\s*(was)?\\s*(just )?(watching)?\\s*(please)?";

        IntentPattern playPreviousIntent = IntentPatterns.create("play previous", ListUtils.toPattern(playPreviousRegex));

        // Only required10, the word next, is mandatory, so next alone matches, and so does play
        // next episode please.
        IntentPattern playNextIntent = IntentPatterns.create("play next", ListUtils.toPattern("(?:i want to|can i)?\\s*(?<required0>" + playPattern.getPattern() + ")?\\s*(my|the)?(?<required10>next)\\s*(?<optional0>channel|the channel|one)?\\s*(?<required1>episode|track|one)?\\s*(please)?"));

        // Unlike the other play intents, the play word here is required and the pattern ends in $,
        // so the channel name has to run to the end of the text.
        String playNameRegex = "(?:i want to|can i)?\\s*(?<required0>" + playPattern.getPattern() + ")\\s*(my)?\\s*(?<optional1>channel)?\\s*" + channelNamePattern + "$";
        IntentPattern playNameIntent = IntentPatterns.create("play name", ListUtils.toPattern(playNameRegex));

        // Fixed word list instead of a WordGroup: pause, hold on or freeze, optionally followed by
        // the playback or the frame.
        String pauseRegex = "(?<required0>pause|hold on|freeze)\\s*(?<optional0>the (playback|frame))?";

        IntentPattern pauseIntent = IntentPatterns.create("pause playing", ListUtils.toPattern(pauseRegex));

        // Here the verb group is required10 and the object word after it is required0, the reverse
        // of the play intents' numbering; the stop intent below follows the same layout.
        String continueRegex = "(?<required10>" + resumePattern.getPattern() + ")\\s*(?<required0>playing|the playback|playback)?";

        IntentPattern continueIntent = IntentPatterns.create("continue playing", ListUtils.toPattern(continueRegex));

        String stopRegex = "(?<required10>" + stopPattern.getPattern() + ")\\s*(?<required0>playing|the playing|the playback)?";

        IntentPattern stopIntent = IntentPatterns.create("stop playing", ListUtils.toPattern(stopRegex));

        // The negative lookahead stops required10 from taking volume when volume up follows, so in
        // turn volume up this regex cannot claim volume as the thing to lower.
        String decreaseRegex = "(it's)?\\s*(a little bit|a bit)?\\s*(?<required0>noisy|loud)?\\s*(please|can you)?\\s*(?<required1>" + decreasePattern.getPattern() + "|take|knock)?\\s*(the)?\\s*(?<required10>(?!volume\\s+up)(volume|sound|audio|voice))?\\s*(?<optional0>it)?\\s*(?<required2>" + decreasePattern.getPattern() + ")?\\s*(please)?";
        String decreaseByRegex = "(?<required0>" + decreasePattern.getPattern() + "|take|knock)?\\s*(the)?\\s*(?<required10>(?!volume\\s+up)(volume|sound|audio|voice))?\\s*(?<optional0>it)?\\s*(?<required1>" + decreasePattern.getPattern() + ")?\\s*(by|\\-)?\\s+" + volumeNumberPattern + "?\\s*(?<required2>units|steps)?\\s*(please)?";
        String tooLoudRegex = "(?<required11>too loud|\\bmute it a bit\\b|make it quieter|be quiet|quieter)?\\s*(please)?";

        // Decrease, increase and non mute each take a list of alternative regexes rather than one
        // pattern. Decrease accepts a plain request, a request followed by an amount after by or
        // -, or a complaint such as too loud.
        IntentPattern decreaseIntent = IntentPatterns.create("audio decrease", ListUtils.asList(decreaseRegex, decreaseByRegex, tooLoudRegex));

        String tooQuietRegex = "(?<required10>too quiet|make it louder|sound up|the audio is too faint)";
        String increaseRegex = "(?<required0>" + increasePattern.getPattern() + ")?\\s*(the)?\\s*(?<required10>volume|sound|audio|voice)?\\s*(?<required1>" + increasePattern.getPattern() + ")?\\s*(please)?";
        String increaseByRegex = "(?<required0>" + increasePattern.getPattern() + ")?\\s*(the)?\\s*(?<required10>volume|sound|audio|voice)?\\s*(?<required1>" + increasePattern.getPattern() + ")?\\s*(by|to|\\+)?\\s+" + volumeNumberPattern + "?\\s*(by)?(?<required11>volume|sound|audio)?";
        // tooQuietRegex needs one of its four fixed phrases, while in increaseRegex every group is
        // optional; increaseByRegex adds by, to or + before an amount.
        IntentPattern increaseIntent = IntentPatterns.create("audio increase", ListUtils.asList(tooQuietRegex, increaseRegex, increaseByRegex));

        // quiet is both in the mute word group and an extra alternative here. required11 lets off
        // or mute end the phrase, as in sound off.
        String muteRegex = "(?<required10>" + mutePattern.getPattern() + "|quiet)?\\s*(the)?\\s*(?<required0>audio|sound|volume|mode|voice)?\\s*(?<required11>off|mute)?";
        IntentPattern muteIntent = IntentPatterns.create("mute", ListUtils.toPattern(muteRegex));

        String nonMuteRegex = "(?<required10>" + unmutePattern.getPattern() + ")?\\s*(the)?\\s*(?<required0>audio|volume|sound|mute|voice)?\\s*(?<required11>on|back on|restore)?";
        // Second non mute form: open or turn on is required, followed by an optional the and
        // volume or voice, as in turn on the volume please.
        String turnOnVolumeRegex = "(?<required10>open|turn on)\\s*(the)?\\s*(?<required11>volume|voice)?\\s*(please)?";
        IntentPattern nonMuteIntent = IntentPatterns.create("non mute", ListUtils.asList(nonMuteRegex, turnOnVolumeRegex));
        // All eleven intents built above go into the one map that getIntents returns.
        intentMap = IntentMaps.of(playNumberIntent, playPreviousIntent, playNextIntent, playNameIntent, pauseIntent, continueIntent, stopIntent, decreaseIntent, increaseIntent, muteIntent, nonMuteIntent);
    }

    private VoiceIntentPatterns() {
    }

    /**
     * Returns the same static map on every call, whichever instance it is called on.
     */
    public final Map getIntents() {
        return intentMap;
    }
}
