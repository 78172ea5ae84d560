/*
 * Holds styleable attribute tables. Each int[] lists attribute values in ascending order, and the
 * int fields after it give the position of one attribute inside that array, so a lookup reads
 * array[index]. Within each group the index fields count up from 0 and cover the whole array: 37
 * entries for SmartRefreshLayout, 2 for SmartRefreshLayout_Layout, 18 for ClassicsFooter and 10
 * for MaterialHeader. Several values appear in more than one array at different positions, so an
 * index is valid only with its own array. Nothing here is final, so reassigning an array element
 * or an index field would break that pairing.
 */
package com.sydeza.casttv.ui;

public abstract class SmartRefreshStyleIds {
    /**
     * 37 ascending values, read by the 37 SmartRefreshLayout_srl* index fields numbered 0 to 36;
     * any added value needs a matching index field at its sorted position.
     */
    public static int[] SmartRefreshLayout = {2130969684, 2130969686, 2130969687, 2130969688, 2130969689, 2130969690,
            2130969697, 2130969698, 2130969699, 2130969700, 2130969701, 2130969702, 2130969703, 2130969705, 2130969706,
            2130969707, 2130969708, 2130969709, 2130969710, 2130969711, 2130969712, 2130969713, 2130969714, 2130969716,
            2130969717, 2130969718, 2130969719, 2130969720, 2130969721, 2130969722, 2130969723, 2130969724, 2130969725,
            2130969726, 2130969727, 2130969728, 2130969729};
    /**
     * Index 0 of both this array and ClassicsFooter holds the same value, 2130969684, so
     * srlAccentColor resolves alike in both groups.
     */
    public static int SmartRefreshLayout_srlAccentColor = 0;
    public static int SmartRefreshLayout_srlClipChildren = 1;
    public static int SmartRefreshLayout_srlClipToPadding = 2;
    public static int SmartRefreshLayout_srlDisableContentWhenLoading = 3;
    public static int SmartRefreshLayout_srlDisableContentWhenRefresh = 4;
    public static int SmartRefreshLayout_srlDragRate = 5;
    public static int SmartRefreshLayout_srlEnableAutoLoadMore = 6;
    public static int SmartRefreshLayout_srlEnableClipFooterWhenFixedBehind = 7;
    public static int SmartRefreshLayout_srlEnableClipHeaderWhenFixedBehind = 8;
    public static int SmartRefreshLayout_srlEnableFooterFollowWhenLoadFinished = 9;
    public static int SmartRefreshLayout_srlEnableFooterFollowWhenNoMoreData = 10;
    public static int SmartRefreshLayout_srlEnableFooterTranslationContent = 11;
    public static int SmartRefreshLayout_srlEnableHeaderTranslationContent = 12;
    public static int SmartRefreshLayout_srlEnableLoadMore = 13;
    public static int SmartRefreshLayout_srlEnableLoadMoreWhenContentNotFull = 14;
    public static int SmartRefreshLayout_srlEnableNestedScrolling = 15;
    public static int SmartRefreshLayout_srlEnableOverScrollBounce = 16;
    public static int SmartRefreshLayout_srlEnableOverScrollDrag = 17;
    public static int SmartRefreshLayout_srlEnablePreviewInEditMode = 18;
    public static int SmartRefreshLayout_srlEnablePureScrollMode = 19;
    public static int SmartRefreshLayout_srlEnableRefresh = 20;
    public static int SmartRefreshLayout_srlEnableScrollContentWhenLoaded = 21;
    public static int SmartRefreshLayout_srlEnableScrollContentWhenRefreshed = 22;
    /**
     * Index 23 reads 2130969716; the array skips 2130969715, which ClassicsFooter uses at index 8
     * for srlFinishDuration.
     */
    public static int SmartRefreshLayout_srlFixedFooterViewId = 23;
    public static int SmartRefreshLayout_srlFixedHeaderViewId = 24;
    public static int SmartRefreshLayout_srlFooterHeight = 25;
    public static int SmartRefreshLayout_srlFooterInsetStart = 26;
    public static int SmartRefreshLayout_srlFooterMaxDragRate = 27;
    public static int SmartRefreshLayout_srlFooterTranslationViewId = 28;
    public static int SmartRefreshLayout_srlFooterTriggerRate = 29;
    public static int SmartRefreshLayout_srlHeaderHeight = 30;
    public static int SmartRefreshLayout_srlHeaderInsetStart = 31;
    public static int SmartRefreshLayout_srlHeaderMaxDragRate = 32;
    public static int SmartRefreshLayout_srlHeaderTranslationViewId = 33;
    public static int SmartRefreshLayout_srlHeaderTriggerRate = 34;
    /**
     * Example of a shared value at different positions: 2130969728 sits at index 35 here, index 9
     * in ClassicsFooter and index 5 in MaterialHeader, each field named srlPrimaryColor.
     */
    public static int SmartRefreshLayout_srlPrimaryColor = 35;
    public static int SmartRefreshLayout_srlReboundDuration = 36;
    /**
     * Separate two-value table for attributes read from child views, indexed by the two layout_srl
     * fields below.
     */
    public static int[] SmartRefreshLayout_Layout = {2130969324, 2130969325};
    public static int SmartRefreshLayout_Layout_layout_srlBackgroundColor = 0;
    public static int SmartRefreshLayout_Layout_layout_srlSpinnerStyle = 1;
    /**
     * 18 ascending values; some come from the gaps in SmartRefreshLayout (2130969685, 2130969691
     * to 2130969696, 2130969715), and others lie beyond it, up to 2130969744.
     */
    public static int[] ClassicsFooter = {2130969684, 2130969685, 2130969691, 2130969692, 2130969693, 2130969694,
            2130969695, 2130969696, 2130969715, 2130969728, 2130969735, 2130969736, 2130969737, 2130969738, 2130969739,
            2130969740, 2130969741, 2130969744};
    public static int ClassicsFooter_srlAccentColor = 0;
    public static int ClassicsFooter_srlClassicsSpinnerStyle = 1;
    public static int ClassicsFooter_srlDrawableArrow = 2;
    public static int ClassicsFooter_srlDrawableArrowSize = 3;
    public static int ClassicsFooter_srlDrawableMarginRight = 4;
    public static int ClassicsFooter_srlDrawableProgress = 5;
    public static int ClassicsFooter_srlDrawableProgressSize = 6;
    public static int ClassicsFooter_srlDrawableSize = 7;
    public static int ClassicsFooter_srlFinishDuration = 8;
    /**
     * Index 9 reads 2130969728, the same value SmartRefreshLayout reaches through index 35.
     */
    public static int ClassicsFooter_srlPrimaryColor = 9;
    public static int ClassicsFooter_srlTextFailed = 10;
    public static int ClassicsFooter_srlTextFinish = 11;
    public static int ClassicsFooter_srlTextLoading = 12;
    public static int ClassicsFooter_srlTextNothing = 13;
    public static int ClassicsFooter_srlTextPulling = 14;
    public static int ClassicsFooter_srlTextRefreshing = 15;
    public static int ClassicsFooter_srlTextRelease = 16;
    public static int ClassicsFooter_srlTextSizeTitle = 17;
    /**
     * 10 values: five mh-prefixed entries from 2130969422 to 2130969426, then five srl-prefixed
     * entries starting at 2130969728.
     */
    public static int[] MaterialHeader = {2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969728,
            2130969730, 2130969731, 2130969732, 2130969733};
    public static int MaterialHeader_mhPrimaryColor = 0;
    public static int MaterialHeader_mhScrollableWhenRefreshing = 1;
    public static int MaterialHeader_mhShadowColor = 2;
    public static int MaterialHeader_mhShadowRadius = 3;
    public static int MaterialHeader_mhShowBezierWave = 4;
    /**
     * Index 5 reads 2130969728, the first srl-prefixed entry of this array.
     */
    public static int MaterialHeader_srlPrimaryColor = 5;
    public static int MaterialHeader_srlScrollableWhenRefreshing = 6;
    public static int MaterialHeader_srlShadowColor = 7;
    public static int MaterialHeader_srlShadowRadius = 8;
    public static int MaterialHeader_srlShowBezierWave = 9;
}
