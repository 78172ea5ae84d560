/*
 * Serves the UPnP AVTransport actions for several playback instances by looking up each instance
 * id in a map of TransportPlayer objects and forwarding the call. Control actions drive the player
 * and then report the new TransportState to it, while queries return what the player holds.
 * setAVTransportURI checks the URI, infers a media type and title from the metadata text, and
 * hands them to the player.
 */
package com.sydeza.upnp.mediarenserer;

import java.net.URI;
import java.util.Map;

import org.jupnp.http.HttpFetch;
import org.jupnp.model.types.ErrorCode;
import org.jupnp.model.types.UnsignedIntegerFourBytes;
import org.jupnp.support.avtransport.AVTransportErrorCode;
import org.jupnp.support.avtransport.AVTransportException;
import org.jupnp.support.avtransport.AbstractAVTransportService;
import org.jupnp.support.lastchange.LastChange;
import org.jupnp.support.model.DeviceCapabilities;
import org.jupnp.support.model.MediaInfo;
import org.jupnp.support.model.PlayMode;
import org.jupnp.support.model.PositionInfo;
import org.jupnp.support.model.SeekMode;
import org.jupnp.support.model.StorageMedium;
import org.jupnp.support.model.TransportAction;
import org.jupnp.support.model.TransportInfo;
import org.jupnp.support.model.TransportSettings;
import org.jupnp.support.model.TransportState;
import org.jupnp.util.URIUtil;

public class MyAVTransportService extends AbstractAVTransportService {

    // Mapのhashnameがinstance値

    private Map<UnsignedIntegerFourBytes, TransportPlayer> mPlayersMap;

    /**
     * Keeps the caller's map itself, so players added or removed later are seen by every lookup
     * here.
     */
    public MyAVTransportService(LastChange lastChange, Map<UnsignedIntegerFourBytes,
                                TransportPlayer> playerMap) {
        super(lastChange);
        mPlayersMap = playerMap;
    }

    @Override
    public UnsignedIntegerFourBytes[] getCurrentInstanceIds() {
        // Copies the map's keys into an array sized before the loop, in the map's own iteration
        // order; an empty map gives an empty array.
        int i = 0;
        UnsignedIntegerFourBytes[] iID = new UnsignedIntegerFourBytes[mPlayersMap.size()];
        for (UnsignedIntegerFourBytes hashname : mPlayersMap.keySet()) {
            iID[i] = hashname;
            i++;
        }
        return iID;
    }

    @Override
    protected TransportAction[] getCurrentTransportActions(UnsignedIntegerFourBytes unsignedIntegerFourBytes) {
        return mPlayersMap.get(unsignedIntegerFourBytes).getCurrentTransportActions();
    }

    @Override
    public void record(UnsignedIntegerFourBytes instanceId) {
        // Only reports the RECORDING state to the player; no recording call is made on it.
        mPlayersMap.get(instanceId).transportStateChanged(TransportState.RECORDING);
    }

    @Override
    public DeviceCapabilities getDeviceCapabilities(UnsignedIntegerFourBytes unsignedIntegerFourBytes) {
        return new DeviceCapabilities(new StorageMedium[]{StorageMedium.NETWORK});
    }

    @Override
    public MediaInfo getMediaInfo(UnsignedIntegerFourBytes unsignedIntegerFourBytes) {
        return mPlayersMap.get(unsignedIntegerFourBytes).getMediaInfo();
    }

    @Override
    public PositionInfo getPositionInfo(UnsignedIntegerFourBytes unsignedIntegerFourBytes) {
        return mPlayersMap.get(unsignedIntegerFourBytes).getPositionInfo();
    }

    @Override
    public void setRecordQualityMode(UnsignedIntegerFourBytes arg0, String arg1) {

    }

    @Override
    public void next(UnsignedIntegerFourBytes instanceId) {
    }

    @Override
    public void previous(UnsignedIntegerFourBytes instanceId) {
    }

    @Override
    public void setNextAVTransportURI(UnsignedIntegerFourBytes instanceId,
                                      String nextURI,
                                      String nextURIMetaData) {
    }

    @Override
    public void setPlayMode(UnsignedIntegerFourBytes instanceId,
                            String newPlayMode) {
        // Can not change play mode
    }

    @Override
    public TransportInfo getTransportInfo(UnsignedIntegerFourBytes unsignedIntegerFourBytes) {
        TransportInfo result = mPlayersMap.get(unsignedIntegerFourBytes).getTransportInfo();

        return result;
    }

    @Override
    public TransportSettings getTransportSettings(UnsignedIntegerFourBytes instanceId) {
        // Can only play normally
        return new TransportSettings(PlayMode.NORMAL);
    }

    @Override
    public void pause(UnsignedIntegerFourBytes unsignedIntegerFourBytes) {
        // The player acts first and only then is told its new state; pause, play and stop all
        // follow this order.
        mPlayersMap.get(unsignedIntegerFourBytes).pause();
        mPlayersMap.get(unsignedIntegerFourBytes).transportStateChanged(TransportState.PAUSED_PLAYBACK);
    }

    @Override
    public void play(UnsignedIntegerFourBytes unsignedIntegerFourBytes, String s) {
        // The speed argument s is not read.
        mPlayersMap.get(unsignedIntegerFourBytes).play();
        mPlayersMap.get(unsignedIntegerFourBytes).transportStateChanged(TransportState.PLAYING);
    }

    @Override
    public void stop(UnsignedIntegerFourBytes unsignedIntegerFourBytes) {
        mPlayersMap.get(unsignedIntegerFourBytes).stop();
        mPlayersMap.get(unsignedIntegerFourBytes).transportStateChanged(TransportState.STOPPED);

    }

    @Override
    public void seek(UnsignedIntegerFourBytes unsignedIntegerFourBytes, String unit, String target) {
        // Any exception in this block, including the unsupported-mode one thrown below, is caught
        // and printed, so the action itself returns normally.
        try {
            // valueOrExceptionOf rejects unknown unit strings; known modes other than REL_TIME are
            // refused here.
            if (!SeekMode.valueOrExceptionOf(unit).equals(SeekMode.REL_TIME)) {
                throw new AVTransportException(
                        AVTransportErrorCode.SEEKMODE_NOT_SUPPORTED, "Unsupported seek mode: " + unit
                );
            }

            // Example: target 01:02:03 gives 3723 seconds from getRealTime, so the player is asked
            // to seek to 3723000 ms.
            long milliseconds = getRealTime(target) * 1000;

            mPlayersMap.get(unsignedIntegerFourBytes).seek(milliseconds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAVTransportURI(UnsignedIntegerFourBytes instanceId, String currentURI, String currentURIMetaData) throws AVTransportException {
        // Если uri некоррекно выдать ошибку
        URI uri;
        try {
            // A null URI makes this constructor throw too, so null and malformed input both end as
            // INVALID_ARGS.
            uri = new URI(currentURI);
        } catch (Exception ex) {
            throw new AVTransportException(
                    ErrorCode.INVALID_ARGS, "CurrentURI can not be null or malformed"
            );
        }
        // The prefix test is exact and case-sensitive, so an https: URI does not match and is
        // rejected by the else branch.
        if (currentURI.startsWith("http:")) {
            try {

                // Any failure while validating the URL is reported as RESOURCE_NOT_FOUND with its
                // message.
                HttpFetch.validate(URIUtil.toURL(uri));
            } catch (Exception ex) {
                throw new AVTransportException(
                        AVTransportErrorCode.RESOURCE_NOT_FOUND, ex.getMessage()
                );
            }
        } else if (!currentURI.startsWith("file:"))
            throw new AVTransportException(
                    ErrorCode.INVALID_ARGS, "Only HTTP and file: resource identifiers are supported");

        // Null metadata is treated as empty, which leaves the type at image and the title empty.
        if (currentURIMetaData == null) currentURIMetaData = "";
        String nstrUriType = "image";
        // Class strings are tested in the order video, image, audio, so metadata containing
        // several takes the first match; none keeps image.
        if (currentURIMetaData.contains("object.item.videoItem")) {
            nstrUriType = "video";
        } else if (currentURIMetaData.contains("object.item.imageItem")) {
            nstrUriType = "image";
        } else if (currentURIMetaData.contains("object.item.audioItem")) {
            nstrUriType = "audio";
        }
        int titleStart = currentURIMetaData.indexOf("<dc:title>");
        int titleEnd = currentURIMetaData.indexOf("</dc:title>");
        // 10 is the length of <dc:title>; for <dc:title>Song</dc:title> start is 0 and end is 14,
        // giving substring(10, 14) = Song.
        String title = titleStart >= 0 && titleEnd >= titleStart + 10
                ? currentURIMetaData.substring(titleStart + 10, titleEnd) : "";
        mPlayersMap.get(instanceId).setURI(uri, nstrUriType, title, currentURIMetaData);
    }

    public TransportPlayer getPlayer(UnsignedIntegerFourBytes instanceId)
            throws AVTransportException {
        // Returns the player, or throws INVALID_INSTANCE_ID when the map is null or has no entry
        // for the id.
        TransportPlayer player = mPlayersMap != null ?
                mPlayersMap.get(instanceId) :
                null;
        if (player == null)
            throw new AVTransportException(AVTransportErrorCode.INVALID_INSTANCE_ID);

        return player;
    }

    public static long getRealTime(String curTime) {
        long result = 0;
        // Only strings with a colon after the first character are parsed; anything else gives 0.
        if (curTime.indexOf(":") > 0) {
            String[] arr = curTime.split(":");
            // Fields are hours, minutes, seconds; fractional seconds are cut by the long cast, so
            // 1:02:03.9 gives 3 + 120 + 3600 = 3723.
            result = (long) Double.parseDouble(arr[2]) + Integer.parseInt(arr[1]) * 60 + Integer.parseInt(arr[0]) * 3600;
        }
        return result;
    }
}
