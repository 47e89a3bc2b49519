/*
 * Builds two lookup tables when the class loads, turning a SortOrder or DownloadFilter ordinal
 * into a small case number for switch statements elsewhere. Each table is sized by its enum's
 * values() count and filled once in the static initializer, and slots that are not assigned stay
 * 0.
 */
package app.ui.callbacks;

import settings.DownloadFilter;
import settings.SortOrder;

public abstract class EnumSwitchMapHolder {
    /**
     * Indexed by SortOrder ordinal: ordinals 4, 5, 1, 0, 2 and 3 map to 1 through 6 in that order,
     * so a constant with ordinal 4 gives case 1 and ordinal 3 gives case 6.
     */
    public static final int[] $SwitchMap$model$SortOrder;
    /**
     * Indexed by DownloadFilter ordinal; each ordinal n from 0 to 6 maps to n + 1, so ordinal 6
     * gives case 7.
     */
    public static final int[] $SwitchMap$model$FilterType;

    // Array indices are the enum ordinals, fixed at compile time
    static {
        int[] sortOrderMap = new int[SortOrder.values().length];
        // A NoSuchFieldError from the enum reference is swallowed and leaves that slot 0, but an
        // index past the array's length is not caught and fails class initialization, so SortOrder
        // needs at least six constants and DownloadFilter at least seven.
        try {
            SortOrder sortOrder = SortOrder.NAME_A_Z;
            sortOrderMap[4] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            SortOrder sortOrder = SortOrder.NAME_A_Z;
            sortOrderMap[5] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            SortOrder sortOrder = SortOrder.NAME_A_Z;
            sortOrderMap[1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            SortOrder sortOrder = SortOrder.NAME_A_Z;
            sortOrderMap[0] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            SortOrder sortOrder = SortOrder.NAME_A_Z;
            sortOrderMap[2] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            SortOrder sortOrder = SortOrder.NAME_A_Z;
            sortOrderMap[3] = 6;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$model$SortOrder = sortOrderMap;
        int[] filterTypeMap = new int[DownloadFilter.values().length];
        try {
            DownloadFilter filterType = DownloadFilter.ALL;
            filterTypeMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            DownloadFilter filterType = DownloadFilter.ALL;
            filterTypeMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            DownloadFilter filterType = DownloadFilter.ALL;
            filterTypeMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            DownloadFilter filterType = DownloadFilter.ALL;
            filterTypeMap[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            DownloadFilter filterType = DownloadFilter.ALL;
            filterTypeMap[4] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            DownloadFilter filterType = DownloadFilter.ALL;
            filterTypeMap[5] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            DownloadFilter filterType = DownloadFilter.ALL;
            filterTypeMap[6] = 7;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$model$FilterType = filterTypeMap;
    }
}
