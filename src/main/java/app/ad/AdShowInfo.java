package app.ad;

import com.bytedance.msdk.api.GMAdEcpmInfo;

import java.util.UUID;

/**
 * What the reports need about one ad show: the slot's code id, the type tag and kind the caller
 * gives, and the network, network placement, request id and eCPM of the shown ad (empty and 0 when
 * the SDK gave no eCPM info). The callers name the same values under several names: the show id
 * is the ad id, the network placement the source name, ad type and unit id, the request id the
 * scenario and extra info.
 */
public class AdShowInfo {
    public final String placementId;
    public final String adsourceId;
    public final String typeTag;
    public final String adSourceAppType;
    public final String networkPlacementId;
    public final String networkName;
    public final String requestId;
    public final double ecpm;
    /** Unique for each show: the id that reportOnce sends once. */
    public final String showId = UUID.randomUUID().toString();
    /** The names AdSourceReporter's event report reads. */
    public final String eventId = showId;
    public final String showTag;
    public final String adNetwork;
    public final String adUnitId;

    public AdShowInfo(String placementId, String typeTag, String kind, GMAdEcpmInfo ecpmInfo) {
        this.placementId = placementId;
        this.adsourceId = placementId;
        this.typeTag = typeTag;
        this.adSourceAppType = kind;
        this.networkPlacementId = ecpmInfo == null ? "" : ecpmInfo.getAdNetworkRitId();
        this.networkName = ecpmInfo == null ? "" : ecpmInfo.getAdnName();
        this.requestId = ecpmInfo == null ? "" : ecpmInfo.getRequestId();
        double price = 0;
        try {
            price = ecpmInfo == null ? 0 : Double.parseDouble(ecpmInfo.getPreEcpm());
        } catch (NumberFormatException | NullPointerException ignored) {
        }
        this.ecpm = price;
        this.showTag = typeTag;
        this.adNetwork = networkName;
        this.adUnitId = networkPlacementId;
    }

    public String getAdId() { return showId; }
    public String getScenario() { return requestId; }
    public String getExtraInfo() { return requestId; }
    public String getUnitId() { return networkPlacementId; }
    public String getSourceName() { return networkPlacementId; }
    public String getAdType() { return networkPlacementId; }
    public String getPlatform() { return networkName; }
    public String getNetwork() { return networkName; }
    public String getAdNetworkName() { return networkName; }
    public String getAdSourceName() { return networkName; }
    public String getAdStyle() { return networkName; }
    public String getMAdSourceId() { return adsourceId; }
    public String getMNetWorkName() { return networkName; }
    public String getMRitId() { return networkPlacementId; }
    public double getMEcpm() { return ecpm; }
    public String getMShowId() { return showId; }
    public String getMTopOnPlacementId() { return requestId; }
}
