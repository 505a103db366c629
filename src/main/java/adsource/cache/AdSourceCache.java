/*
 * Static fields grouped by ad slot. Each full group has a Json text, a first code id, the source
 * object and an int hash; some groups have only the source and the hash. NativeDelayedCallback and
 * VideoNormalCallback write their groups from a background task. The strings start as "", the
 * sources start as null and the hashes start as 0.
 */
package adsource.cache;

import com.yd.make.mi.model.acs.adsource.VACSAdSource;

/**
 * Process-wide static holders, one group per ad slot, written by the source callbacks from
 * bolts Task tasks.
 */
public class AdSourceCache {

    /**
     * Written by NativeDelayedCallback in this order: source first, then hash, Json and code id,
     * which happen only if JSON serialization produced text.
     */
    public static String nativeDelayedJson = "";
    /**
     * Starts as "", but the callback copies the first source info's code id as is, so this can
     * become null.
     */
    public static String nativeDelayedCodeId = "";
    public static VACSAdSource nativeDelayedSource;
    public static int nativeDelayedHash;

    /**
     * Written by VideoNormalCallback in the same order as the native delayed group: source, hash,
     * Json, then code id.
     */
    public static String videoNormalJson = "";
    /**
     * Like the other code ids, this can become null after a callback when the first source info
     * has no code id.
     */
    public static String videoNormalCodeId = "";
    public static VACSAdSource videoNormalSource;
    /**
     * Holds AdSourceReporter.parseTargetHash of the stored Json; it stays 0 until a callback
     * serializes a source.
     */
    public static int videoNormalHash;

    public static String slot3Json = "";
    public static String slot3CodeId = "";
    public static VACSAdSource slot3Source;
    public static int slot3Hash;

    public static String slot4Json = "";
    public static String slot4CodeId = "";
    public static VACSAdSource slot4Source;
    public static int slot4Hash;

    public static String slot5Json = "";
    public static String slot5CodeId = "";
    public static VACSAdSource slot5Source;
    public static int slot5Hash;

    /**
     * slot6 to slot8 hold only a source and a hash, with no Json or code id fields.
     */
    public static VACSAdSource slot6Source;
    public static int slot6Hash;
    public static VACSAdSource slot7Source;
    public static int slot7Hash;
    public static VACSAdSource slot8Source;
    public static int slot8Hash;

    /**
     * legacy1 to legacy6 are full groups; legacy7 onward hold only a source and a hash.
     */
    public static String legacy1Json = "";
    public static String legacy1CodeId = "";
    public static VACSAdSource legacy1Source;
    public static int legacy1Hash;
    public static String legacy2Json = "";
    public static String legacy2CodeId = "";
    public static VACSAdSource legacy2Source;
    public static int legacy2Hash;
    public static String legacy3Json = "";
    public static String legacy3CodeId = "";
    public static VACSAdSource legacy3Source;
    public static int legacy3Hash;
    public static String legacy4Json = "";
    public static String legacy4CodeId = "";
    public static VACSAdSource legacy4Source;
    public static int legacy4Hash;
    public static String legacy5Json = "";
    public static String legacy5CodeId = "";
    public static VACSAdSource legacy5Source;
    public static int legacy5Hash;
    public static String legacy6Json = "";
    public static String legacy6CodeId = "";
    public static VACSAdSource legacy6Source;
    public static int legacy6Hash;
    public static VACSAdSource legacy7Source;
    public static int legacy7Hash;
    public static VACSAdSource legacy8Source;
    public static int legacy8Hash;
    public static VACSAdSource legacy9Source;
    public static int legacy9Hash;
    public static VACSAdSource legacy10Source;
    public static int legacy10Hash;
    public static VACSAdSource legacy11Source;
    public static int legacy11Hash;
    public static VACSAdSource legacy12Source;
    public static int legacy12Hash;
    public static VACSAdSource legacy13Source;
    public static int legacy13Hash;
    public static VACSAdSource legacy14Source;
    public static int legacy14Hash;
    public static VACSAdSource legacy15Source;
    public static int legacy15Hash;
    public static VACSAdSource legacy16Source;
    public static int legacy16Hash;
    public static VACSAdSource legacy17Source;
    public static int legacy17Hash;
    public static VACSAdSource legacy18Source;
    public static int legacy18Hash;
    public static VACSAdSource legacy19Source;
    public static int legacy19Hash;
    public static VACSAdSource legacy20Source;
    public static int legacy20Hash;

    /** The slots whose source callbacks write named fields (AdSourceConfig reads them). */
    public static String splashHotJson = "";
    /**
     * Same layout as the other full groups: the Json, the first code id, the source and the hash
     * for one slot.
     */
    public static String splashHotCodeId = "";
    public static VACSAdSource splashHotSource;
    public static int splashHotHash;

    public static String splashColdJson = "";
    public static String splashColdCodeId = "";
    public static VACSAdSource splashColdSource;
    public static int splashColdHash;

    public static String nativeComposeCardJson = "";
    public static String nativeComposeCardCodeId = "";
    public static VACSAdSource nativeComposeCardSource;
    public static int nativeComposeCardHash;

    public static String nativeWithdrawalUpJson = "";
    public static String nativeWithdrawalUpCodeId = "";
    public static VACSAdSource nativeWithdrawalUpSource;
    public static int nativeWithdrawalUpHash;

    public static String nativeWithdrawalDownJson = "";
    public static String nativeWithdrawalDownCodeId = "";
    public static VACSAdSource nativeWithdrawalDownSource;
    public static int nativeWithdrawalDownHash;

    /**
     * Of the withdrawal groups, only the dialog group has no matching action in AdReportBuilder's
     * fixed-code branches.
     */
    public static String nativeWithdrawalDialogJson = "";
    public static String nativeWithdrawalDialogCodeId = "";
    public static VACSAdSource nativeWithdrawalDialogSource;
    public static int nativeWithdrawalDialogHash;

    public static String videoHighJson = "";
    public static String videoHighCodeId = "";
    public static VACSAdSource videoHighSource;
    public static int videoHighHash;

    public static String interstitialVideoJson = "";
    public static String interstitialVideoCodeId = "";
    public static VACSAdSource interstitialVideoSource;
    public static int interstitialVideoHash;

    public static String interstitialHalfVideoJson = "";
    public static String interstitialHalfVideoCodeId = "";
    public static VACSAdSource interstitialHalfVideoSource;
    public static int interstitialHalfVideoHash;
}
