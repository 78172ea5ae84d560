/*
 * Static lookup tables that answer codec capability questions for a CodecProfile. The profile key
 * of a CodecProfile selects the allowed profile numbers in COMPATIBLE_PROFILES, and its level key
 * selects the allowed level numbers in COMPATIBLE_LEVELS; isSupported checks a decoder's reported
 * profile and level against both. getMaxLevel reads a per-MIME-type table. The two map methods
 * translate numbers through PROFILE_MAPPING and LEVEL_MAPPING. Every table is filled once in the
 * static initializer, and the methods here only read them.
 */
package com.sydeza.casttv.ui;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public abstract class CodecProfileTable {

  /**
   * Maps a profile key to the profile numbers accepted for it. Key 0 accepts both 8 and 10, while
   * keys 8 and 10 each accept only themselves.
   */
  public static final Map<Integer, Set<Integer>> COMPATIBLE_PROFILES = new HashMap<>();
  /**
   * Maps a level key to the accepted level numbers. Key 0 accepts 0 through 4 and key 2 accepts 1
   * through 4; keys 1, 3, 4, 5 and 6 each accept a single level.
   */
  public static final Map<Integer, Set<Integer>> COMPATIBLE_LEVELS = new HashMap<>();
  public static final Map<Integer, Integer> PROFILE_MAPPING = new HashMap<>();
  /**
   * Read by mapLevelToProfile. Its keys run from 0 to 4, so any other input reaches
   * Assertions.checkArgument as false.
   */
  public static final Map<Integer, Integer> LEVEL_MAPPING = new HashMap<>();
  /** Codec profile value for each {@link CodecProfile}, per video MIME type. */
  private static final Map<String, Map<CodecProfile, Integer>> MAX_LEVELS = new HashMap<>();

  static {
    List<Integer> singletonList = Collections.singletonList(8);
    COMPATIBLE_PROFILES.put(8, new HashSet<Integer>(singletonList));
    List<Integer> singletonList2 = Collections.singletonList(10);
    COMPATIBLE_PROFILES.put(10, new HashSet<Integer>(singletonList2));
    List<Integer> oneZeroP = Arrays.asList(8, 10);
    COMPATIBLE_PROFILES.put(0, new HashSet<Integer>(oneZeroP));
    List<Integer> List1Zero2345 = Arrays.asList(0, 1, 2, 3, 4);
    COMPATIBLE_LEVELS.put(0, new HashSet<Integer>(List1Zero2345));
    List<Integer> List4Zero = Collections.singletonList(0);
    COMPATIBLE_LEVELS.put(1, new HashSet<Integer>(List4Zero));
    List<Integer> List1Zero23 = Arrays.asList(1, 2, 3, 4);
    COMPATIBLE_LEVELS.put(2, new HashSet<Integer>(List1Zero23));
    List<Integer> List1Zero = Collections.singletonList(1);
    COMPATIBLE_LEVELS.put(3, new HashSet<Integer>(List1Zero));
    List<Integer> singletonList6 = Collections.singletonList(2);
    COMPATIBLE_LEVELS.put(4, new HashSet<Integer>(singletonList6));
    List<Integer> List1Zero098 = Collections.singletonList(3);
    COMPATIBLE_LEVELS.put(5, new HashSet<Integer>(List1Zero098));
    List<Integer> singletonList8 = Collections.singletonList(4);
    COMPATIBLE_LEVELS.put(6, new HashSet<Integer>(singletonList8));
    PROFILE_MAPPING.put(8, 8);
    PROFILE_MAPPING.put(10, 10);
    LEVEL_MAPPING.put(0, 1);
    LEVEL_MAPPING.put(1, 3);
    LEVEL_MAPPING.put(2, 4);
    LEVEL_MAPPING.put(3, 5);
    LEVEL_MAPPING.put(4, 6);
    Map<CodecProfile, Integer> hevcProfiles = new HashMap<>();
    hevcProfiles.put(CodecProfile.MAIN, 1);
    hevcProfiles.put(CodecProfile.MAIN_10, 2);
    hevcProfiles.put(CodecProfile.HDR10, 4096);
    hevcProfiles.put(CodecProfile.HDR10_PLUS, 8192);
    Map<CodecProfile, Integer> av1Profiles = new HashMap<>();
    av1Profiles.put(CodecProfile.MAIN, 1);
    av1Profiles.put(CodecProfile.MAIN_10, 2);
    av1Profiles.put(CodecProfile.HDR10, 4096);
    av1Profiles.put(CodecProfile.HDR10_PLUS, 8192);
    Map<CodecProfile, Integer> vp9Profiles = new HashMap<>();
    vp9Profiles.put(CodecProfile.MAIN, 1);
    vp9Profiles.put(CodecProfile.MAIN_10, 4);
    vp9Profiles.put(CodecProfile.HDR10, 4096);
    vp9Profiles.put(CodecProfile.HDR10_PLUS, 16384);
    Map<CodecProfile, Integer> dolbyVisionProfiles = new HashMap<>();
    dolbyVisionProfiles.put(CodecProfile.DOLBY_VISION_ST, 256);
    dolbyVisionProfiles.put(CodecProfile.DOLBY_VISION_SE, 512);
    MAX_LEVELS.put("video/hevc", hevcProfiles);
    MAX_LEVELS.put("video/av01", av1Profiles);
    MAX_LEVELS.put("video/x-vnd.on2.vp9", vp9Profiles);
    MAX_LEVELS.put("video/dolby-vision", dolbyVisionProfiles);
  }

  public CodecProfileTable() {
  }

  /**
   * Returns -1 both when the MIME type has no table and when its table lacks the profile. For
   * example, "video/x-vnd.on2.vp9" with MAIN_10 gives 4, while "video/dolby-vision" with MAIN
   * gives -1 because that table holds only the two Dolby Vision entries.
   */
  public static int getMaxLevel(String videoMimeType, CodecProfile profile) {
    Map<CodecProfile, Integer> map = MAX_LEVELS.get(videoMimeType);
    if (map != null) {
      Integer n = map.get(profile);
      if (n != null) {
        return n;
      }
    }
    return -1;
  }

  /**
   * Returns the set held in COMPATIBLE_PROFILES, or an immutable empty set when the profile key
   * has no entry, so callers never get null.
   */
  public static Set<Integer> getCompatibleProfiles(CodecProfile codecProfile) {
    Set<Integer> set = COMPATIBLE_PROFILES.get(codecProfile.getProfileKey());
    return (set == null) ? Collections.<Integer>emptySet() : set;
  }

  public static Set<Integer> getCompatibleLevels(CodecProfile codecProfile) {
    Set<Integer> set = COMPATIBLE_LEVELS.get(codecProfile.getLevelKey());
    return (set == null) ? Collections.<Integer>emptySet() : set;
  }

  /**
   * The first argument receives the decoder's profile number from isSupported. An unknown profile
   * key yields false rather than an exception.
   */
  private static boolean hasCompatibleProfile(int level, CodecProfile codecProfile) {
    Set<Integer> set = COMPATIBLE_PROFILES.get(codecProfile.getProfileKey());
    return (set != null) && (set.contains(level));
  }

  private static boolean hasCompatibleLevel(int level, CodecProfile codecProfile) {
    Set<Integer> set = COMPATIBLE_LEVELS.get(codecProfile.getLevelKey());
    if (set != null) {
      if (set.contains(level)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Both checks must pass. For example, a decoder reporting profile 10 and level 3, checked
   * against a CodecProfile whose profile key is 0 and level key is 2, is supported: 10 is in {8,
   * 10} and 3 is in {1, 2, 3, 4}. Level 0 would fail.
   */
  public static boolean isSupported(CodecInfo.CodecProfileLevel codecProfileLevel, CodecProfile codecProfile) {
    return hasCompatibleProfile(codecProfileLevel.getProfile(), codecProfile)
        && hasCompatibleLevel(codecProfileLevel.getLevel(), codecProfile);
  }

  /**
   * Translates through PROFILE_MAPPING, which maps 8 to 8 and 10 to 10. Presence of the key goes
   * to Assertions.checkArgument before the lookup, and requireNonNull guards the unboxing of the
   * result.
   */
  public static int mapProfileToLevel(int profile) {
    Map<Integer, Integer> mapping = PROFILE_MAPPING;
    Assertions.checkArgument(mapping.containsKey(profile));
    Integer value = mapping.get(profile);
    Objects.requireNonNull(value);
    return value;
  }

  /**
   * Follows the same pattern over LEVEL_MAPPING; for example, input 2 returns 4 and input 4
   * returns 6.
   */
  public static int mapLevelToProfile(int rangeDolbyVisionLevel) {
    Map<Integer, Integer> mapping = LEVEL_MAPPING;
    Assertions.checkArgument(mapping.containsKey(rangeDolbyVisionLevel));
    Integer value = mapping.get(rangeDolbyVisionLevel);
    Objects.requireNonNull(value);
    return value;
  }
}
